/*
 * Shows the title text, last and best scores, logo and a PLAY button, and waits for a touch, Space
 * or button press. That input starts a fade-out and sets a switch to the game screen 1.5 seconds
 * of summed frame time later. The transition flag stops repeated presses from moving that
 * deadline. show() clears this state and records GameWorld.score from the finished game.
 */
package uk.co.gartaro.gunboat.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import uk.co.gartaro.gunboat.GunBoat;
import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class TitleScreen extends abstractScreen {
    private float time = 0F;
    public int bestScore = 0;
    public int lastScore = 0;
    private boolean transition = false;
    private float switchTime;
    private GunBoat parent;

    public TitleScreen(GunBoat parent)
    {
        this.parent = parent;
    }

    @Override
    public void onRender(float delta) {
        GuiRenderer.Text("GUN", 320, 400);
        GuiRenderer.Text("BOAT", 300, 300);
        GuiRenderer.Text("A game about guns.", 0, 200, .5F);
        GuiRenderer.Text("And boats.", 0, 150, .5F);

        GuiRenderer.Text(String.format("LAST GAME : %06d", lastScore), 10, 470, .2F);
        GuiRenderer.Text(String.format("BEST : %06d", bestScore), 620, 470, .2F);
		
		GuiRenderer.Sprite(ResourceManager.logo, 0, -30, 1F);
		
        time += delta;
		
        // Because || short-circuits, the PLAY button call is skipped on any frame that already has
        // a touch or Space press.
        if ((Gdx.input.justTouched() || Gdx.input.isKeyPressed(Input.Keys.SPACE) || GuiRenderer.Button("PLAY", 500, 100)) && !transition) {
            transition = true;
            FaderRenderer.fadeOut(1F);
            // For example, a press at time 3.2 switches on the first frame where time reaches 4.7.
            switchTime = time + 1.5F;
        }

        if (transition && time >= switchTime) {
            parent.switchScreen(GunBoat.ScreenType.GAME);
        }
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void show() {
        transition = false;
        time = 0F;

        if (GameWorld.score > bestScore) {
            bestScore = GameWorld.score;
        }
        lastScore = GameWorld.score;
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
