/*
 * Starts a game from the title, once with SPACE and once with a click. It checks the fade timing
 * and that the new game is reset: score 0, level 1 and 10 boats at depths from 1 to 9.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.screens.GameScreen;
import uk.co.gartaro.gunboat.screens.TitleScreen;

public class TitleTest extends GameTest
{
    /** Starts the game from the title with the given input, pressed for one frame. */
    private static void startFromTitle(Runnable press)
    {
        game.switchScreen(GunBoat.ScreenType.TITLE);
        // A non-zero score here shows that starting a game resets it.
        GameWorld.score = 500;
        play(0.5f);
        press.run();
        play(1 / 60f);
        keys.clear();
        play(0.5f);
        // Half a second after the press the fader is about half way; the screen must still be the
        // title 1.4 s after the press and the game 0.2 s later.
        assertEquals(0.5f, (Float) field(FaderRenderer.instance, "fade"), 0.03f);
        play(0.9f);
        assertTrue(game.getScreen() instanceof TitleScreen);
        play(0.2f);
        assertTrue(game.getScreen() instanceof GameScreen);
        
        assertEquals(0, GameWorld.score);
        assertEquals(1, GameWorld.level);
        assertEquals(10, GameWorld.boats.size);
        for (Boat boat : GameWorld.boats)
        {
            assertTrue(boat.z >= 1 && boat.z <= 9);
        }
    }
    
    @Test
    public void spaceStartsTheGameAfterTheFade() throws Exception
    {
        onGL(() -> startFromTitle(() -> keys.add(Keys.SPACE)));
    }
    
    @Test
    public void clickStartsTheGameAfterTheFade() throws Exception
    {
        onGL(() -> startFromTitle(() -> touch = new int[] { 400, 240 }));
    }
}
