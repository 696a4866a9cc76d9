/*
 * Loads every shared texture, the font and the sounds into public static fields that the rest of
 * the game reads directly. All fields stay null until initialise runs. It uses Gdx.files and
 * Gdx.audio, so it must be called once the application exists, as GunBoat.create does before
 * setting up the renderers.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ResourceManager
{
    public static TextureRegion blankTx;
    public static TextureRegion boat;
    public static TextureRegion gun;
    public static TextureRegion octostar;
    public static TextureRegion logo;
    
    public static BitmapFont defaultFont;
    
    public static Sound gunshot;
    public static Sound playerHit;
    public static Sound explosion;
    public static Sound boatKilled;
    public static Sound alert;
    
    public static TextureRegion ring;

    /**
     * All members are static, so instances hold no state.
     */
    public ResourceManager()
    {
    }

    public static void initialise()
    {
        // Each texture is wrapped in a region covering the whole image.
        blankTx = new TextureRegion(new Texture(Gdx.files.internal("textures/blank.png")));
        boat = new TextureRegion(new Texture(Gdx.files.internal("textures/boat.png")));
        gun = new TextureRegion(new Texture(Gdx.files.internal("textures/gun.png")));
        octostar = new TextureRegion(new Texture(Gdx.files.internal("textures/octostar.png")));
        logo = new TextureRegion(new Texture(Gdx.files.internal("textures/gartaro.png")));
        ring = new TextureRegion(new Texture(Gdx.files.internal("textures/ring.png")));
        
        // The false flag leaves the glyphs unflipped on the y axis.
        defaultFont = new BitmapFont(Gdx.files.internal("fonts/default.fnt"), false);
        
        gunshot   = Gdx.audio.newSound(Gdx.files.internal("sounds/gun.wav"));
        playerHit = Gdx.audio.newSound(Gdx.files.internal("sounds/hit.wav"));
        explosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explode.wav"));
        boatKilled = Gdx.audio.newSound(Gdx.files.internal("sounds/kill.wav"));
        alert = Gdx.audio.newSound(Gdx.files.internal("sounds/alert.wav"));
    }

}
