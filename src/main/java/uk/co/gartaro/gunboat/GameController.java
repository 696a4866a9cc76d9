/*
 * Contract for an input source: per-frame update, horizontal axis, fire state, UI drawing.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.graphics.OrthographicCamera;

public interface GameController
{
    public void update(float dt, OrthographicCamera cam);
    
    public float getX();
    
    public boolean getFire();
    
    public void drawUIElements();
}
