/*
 * Darkens the screen by drawing an 800 by 480 black quad whose alpha, fade, drifts toward 0 or 1.
 * initialise must create the shared instance before any static call.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.co.gartaro.gunboat.ResourceManager;

public class FaderRenderer {
	private FaderRenderer() {
	}

	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) instance = new FaderRenderer();
		
		instance.batch = batch;
		instance.camera = camera;
	}
	
	
	private float fade = 0f;
	private boolean fading = false;
	private float fadeDirection = 0f;

	public void renderFader(float delta) {
		if (fading) {
			// fade moves by fadeDirection per second. At speed 2 and delta 0.1 it gains 0.2 per
			// frame, and it is clamped and stops fading on reaching 0 or 1.
			fade += fadeDirection * delta;
			if (fade <= 0f) {
				fade = 0f;
				fading = false;
			} else if (fade >= 1f) {
				fade = 1f;
				fading = false;
			}
		}

		batch.begin();
		batch.setColor(0, 0, 0, fade);
		batch.draw(ResourceManager.blankTx, 0, 0, 800, 480);
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}

	public static void render(float delta) {
		instance.renderFader(delta);
	}

	public static void fadeIn(float speed) {
		instance.fading = true;
		instance.fadeDirection = -1f * speed;
	}

	public static void fadeOut(float speed) {
		instance.fading = true;
		instance.fadeDirection = speed;
	}
	
	public static FaderRenderer instance;
	private OrthographicCamera camera;
	private SpriteBatch batch;
}
