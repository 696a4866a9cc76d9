/*
 * A pooled effect drawn with the octostar texture. init sets its timers and takes a sprite from
 * SeaRenderer, and reset returns that sprite.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Effect extends GameObject implements Pool.Poolable
{
    public float dt;
    public float t;
    public float dx;
    public float ds;
    public float life;
    
    private Color color = new Color();
    
    public SeaRenderer.Renderable sprite;
    
    public void init()
    {
        alive = true;
        dt = 0.0f;
        dx = 0.0f;
        life = 0.5f;
        sprite = SeaRenderer.newSprite();
        sprite.tx = ResourceManager.octostar;
        // The sprite holds this instance's own Color object, so changing its components tints the
        // sprite.
        sprite.color = color;
        sprite.parent = this;
    }
    
    @Override
    public void reset()
    {
        SeaRenderer.releaseSprite(sprite);
    }
}
