/*
 * Base state shared by entities: x and z position, floating and alive flags.
 */
package uk.co.gartaro.gunboat.entities;

public abstract class GameObject
{
    public float x;
    public float z;
    
    public boolean floating;
    
    public boolean alive;
}
