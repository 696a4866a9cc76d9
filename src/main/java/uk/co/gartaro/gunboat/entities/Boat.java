/*
 * A pooled boat on the sea. init takes a sprite from SeaRenderer and gives it the boat texture and
 * a random colour from a palette shared by all boats. reset, which the pool runs when it frees the
 * boat, hands its sprites back. The palette is built by the first constructor call and kept for
 * the life of the class.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Boat extends GameObject implements Pool.Poolable
{
    public float dx = 0.0f;
    public float width = 200.0f;
    
    public SeaRenderer.Renderable sprite;
    public SeaRenderer.Renderable attackWarning;
    
    public boolean attacking;
    public float attackTime;
    
    private static Array<Color> boatColors;
    
    public Boat()
    {
        if (boatColors == null)
        {
            initColors();
        }
        
        // Set here rather than in init, so it survives pool reuse.
        this.floating = true;
    }
    
    public void init()
    {
        alive = true;
        sprite = SeaRenderer.newSprite();
        sprite.tx = ResourceManager.boat;
        // The Color is taken from the static palette by reference, so changing sprite.color
        // changes it for every boat holding that colour.
        sprite.color = boatColors.random();
        sprite.parent = this;
    }
    
    private void initColors()
    {
        boatColors = new Array<Color>();
        boatColors.add(colourFromHex("FF0686"));
        boatColors.add(colourFromHex("FFFB06"));
        boatColors.add(colourFromHex("06FF7F"));
        boatColors.add(colourFromHex("7F06FF"));
        boatColors.add(colourFromHex("0687FF"));
        boatColors.add(colourFromHex("06FFFB"));
    }
    
    private Color colourFromHex(String hex)
    {
        Gdx.app.log("", "colour from hex : " + hex);
        String xr = hex.substring(0, 2);
        String xg = hex.substring(2, 4);
        String xb = hex.substring(4, 6);
        
        Gdx.app.log("", "R=" + xr + " G=" + xg + " B=" + xb);
        float r = Integer.valueOf(xr, 16) / 255.0f;
        float g = Integer.valueOf(xg, 16) / 255.0f;
        float b = Integer.valueOf(xb, 16) / 255.0f;
        
        Gdx.app.log("", "R=" + r + " G=" + g + " B=" + b);
        
        return new Color(r, g, b, 1.0f);
    }
    
    @Override
    public void reset()
    {
        Gdx.app.log("", "Releasing boat");
        SeaRenderer.releaseSprite(sprite);
        // The warning sprite is optional, so it is released only when one exists.
        if (attackWarning != null)
        {
            SeaRenderer.releaseSprite(attackWarning);
        }
    }
}
