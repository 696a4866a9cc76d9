/*
 * Runs the game as a libGDX Game. create builds one 800x480 camera and one sprite batch, loads
 * shared resources, hands the camera and batch to the four renderers, initialises the world, then
 * builds both screens and starts on the title screen. switchScreen later moves between those two
 * prebuilt screens, which are reused rather than recreated. addController registers input sources
 * in the shared ControlSystems list.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;
import uk.co.gartaro.gunboat.renderers.SkyRenderer;
import uk.co.gartaro.gunboat.screens.GameScreen;
import uk.co.gartaro.gunboat.screens.TitleScreen;

public class GunBoat extends Game implements ApplicationListener
{
    private OrthographicCamera camera;
    private SpriteBatch batch;
    
    private GameScreen game;
    private TitleScreen title;
    
    @Override
    public void create()
    {
        camera = new OrthographicCamera(800, 480);
        // The camera is centred on the origin at first, so shifting it by half the viewport puts
        // (0,0) at the bottom-left and (800,480) at the top-right of the view.
        camera.translate(400, 240);
        camera.update();
        
        batch = new SpriteBatch();
        
        ResourceManager.initialise();
        SkyRenderer.initialise(camera, batch);
        FaderRenderer.initialise(camera, batch);
        GuiRenderer.initialise(camera, batch);
        SeaRenderer.initialise(camera, batch);
        
        GameWorld.initialise();
        
        game = new GameScreen(this);
        title = new TitleScreen(this);
        
        this.setScreen(title);
    }
    
    public void switchScreen(ScreenType screen)
    {
        Gdx.app.log("", "Switching to screen " + screen.toString());
        switch (screen)
        {
            case GAME:
            {
                this.setScreen(game);
                break;
            }
            case TITLE:
            {
                this.setScreen(title);
                break;
            }
        }
    }
    
    @Override
    public void dispose()
    {
        batch.dispose();
    }
    
    @Override
    public void pause()
    {
    }
    
    @Override
    public void resume()
    {
    }
    
    public void addController(GameController controller)
    {
        // The first controller added becomes current; later ones are only listed.
        ControlSystems.controllers.add(controller);
        if (ControlSystems.current == null)
        {
            ControlSystems.current = controller;
        }
    }
    
    public static enum ScreenType
    {
        GAME, TITLE;
    }
}
