package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Implementation of GameController interface for a keyboard
 */

public class KeyboardController implements GameController {

    private float x;
    private boolean fire;

    @Override
    public float getX() {
        return x;
    }

    @Override
    public boolean getFire() {
        return fire;
    }

    @Override
    public void drawUIElements() {

    }

    @Override
    public void update(float delta, OrthographicCamera camera) {
        // Reset every update, so x stays 0 when no arrow key is held; it only ever holds -1, 0 or
        // 1.
        x = 0.0f;
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            x = -1.0f;
        }
        // Checked after LEFT, so holding both arrows gives 1.
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            x = 1.0f;
        }
        fire = Gdx.input.isKeyPressed(Input.Keys.SPACE) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT);
    }
}
