package uk.co.gartaro.gunboat.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;

import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;

/**
 * Base of the title and game screens. Each frame is cleared, the screen draws its scene in
 * onRender, then the queued GUI items are drawn and the fader goes over everything.
 */
public abstract class abstractScreen implements Screen {
    public abstract void onRender(float delta);

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0F, 0F, 0F, 1F);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        onRender(delta);

        GuiRenderer.render();
        FaderRenderer.render(delta);
    }
}
