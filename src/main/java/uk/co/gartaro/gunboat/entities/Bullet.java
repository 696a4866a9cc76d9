/*
 * Pooled projectile: init marks it alive and takes a yellow front-layer sprite from SeaRenderer,
 * and reset hands that sprite back, so each init needs a matching reset.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class Bullet extends GameObject implements Pool.Poolable
{
    public float dx = 0.0f;
    
    public float prevz;
    
    public SeaRenderer.Renderable sprite;
    
    private static Array<Color> boatColors;
    /**
     * Each bullet owns one Color that init overwrites in place on every reuse, so no new Color is
     * allocated per shot.
     */
    private Color color = new Color();
    
    public void init()
    {
        alive = true;
        prevz = -1.0f;
        // Bullets take from the front sprite list, so reset must release to the front list as
        // well.
        sprite = SeaRenderer.newFrontSprite();
        sprite.tx = ResourceManager.blankTx;
        sprite.color = color.set(0.8f, 0.8f, 0.0f, 0.8f);
        sprite.parent = this;
    }
    
    @Override
    public void reset()
    {
        SeaRenderer.releaseFrontSprite(sprite);
    }
}
