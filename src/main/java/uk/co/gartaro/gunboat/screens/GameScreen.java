/*
 * Runs one play session on top of the static GameWorld: each frame advances the world, updates the
 * GUI, then draws sky before sea. Once the world reports it has ended, control goes back to the
 * title screen. Each show starts a fade-in and resets the world.
 */
package uk.co.gartaro.gunboat.screens;

import com.badlogic.gdx.Gdx;

import uk.co.gartaro.gunboat.GunBoat;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;
import uk.co.gartaro.gunboat.renderers.SkyRenderer;

public class GameScreen extends abstractScreen {
    private GunBoat parent;

    public GameScreen(GunBoat parent) {
        this.parent = parent;
    }

    @Override
    public void onRender(float delta) {
        GameWorld.update(delta);

        GuiRenderer.update();
        SkyRenderer.render(delta);
        SeaRenderer.render(delta);

        // The check runs after drawing, so the last world frame is still rendered before
        // switching.
        if (GameWorld.ended) {
            parent.switchScreen(GunBoat.ScreenType.TITLE);
        }
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void show() {
        Gdx.app.log("", "Entering GAME screen");
        FaderRenderer.fadeIn(2F);
        GameWorld.reset();
    }

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void dispose() {}
}
