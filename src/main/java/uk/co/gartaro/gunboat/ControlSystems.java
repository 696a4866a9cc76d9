/*
 * Static registry of every added controller and the current one.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.utils.Array;

public class ControlSystems
{
    public static Array<GameController> controllers = new Array<GameController>();
    
    public static GameController current;
}
