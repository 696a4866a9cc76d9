/*
 * Smoke puff pooled by GameWorld; reset does nothing, so each obtain is followed by init, which
 * re-randomises its rise speed and sideways wobble.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class SmokeParticle extends GameObject implements Pool.Poolable
{

	public float alpha = 1;
	public float y;
	public float x;
	public int dy;
	public int offset;
	public int amplitude;
	public int frequency;

	@Override
	public void reset ()
	{
	}

	public void init ()
	{
		alpha = 1;
		y = 50;
		dy = 10 * MathUtils.random(10, 20);

		offset = MathUtils.random(360);
		amplitude = MathUtils.random(5, 10);
		frequency = MathUtils.random(10, 40) * 10;
	}

}
