/*
 * Reads the keyboard once per update call and stores the result, so getX and getFire return the
 * state from the most recent update.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Implementation of GameController interface for a keyboard
 */
public class KeyboardController implements GameController
{
    private float x;
    private boolean fire;
    
    @Override
    public float getX()
    {
        return x;
    }
    
    @Override
    public boolean getFire()
    {
        return fire;
    }
    
    @Override
    public void update(float dt, OrthographicCamera cam)
    {
        // Both values are cleared on every call, so a released key stops counting on the next
        // update. If left and right are both held, right wins because it is tested last.
        x = 0.0f;
        if (Gdx.input.isKeyPressed(Keys.LEFT))
        {
            x = -1.0f;
        }
        if (Gdx.input.isKeyPressed(Keys.RIGHT))
        {
            x = 1.0f;
        }
        
        fire = false;
        if (Gdx.input.isKeyPressed(Keys.SPACE) ||
                Gdx.input.isKeyPressed(Keys.CONTROL_LEFT))
        {
            fire = true;
        }
    }
    
    @Override
    public void drawUIElements()
    {
    }
    
}
