/*
 * Plays two rounds from the title in one GL task: each round clicks PLAY, checks the new game
 * starts at score 0, sets a score and forces the ending through the private ending flag. The test
 * expects a return to the very same TitleScreen instance, with lastScore the round's score and
 * bestScore the highest so far, so 1200 then 500 leaves the best at 1200.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.*;

import org.junit.Test;

import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.screens.GameScreen;
import uk.co.gartaro.gunboat.screens.TitleScreen;

public class GameOverTest extends GameTest
{
    @Test
    public void theEndingReturnsToTheTitleWithTheLastAndBestScores() throws Exception
    {
        onGL(() -> {
            TitleScreen title = (TitleScreen) game.getScreen();
            int[][] games = { { 1200, 1200 }, { 500, 1200 } };
            for (int[] scores : games)
            {
                // PLAY is drawn at (500, 100), downwards.
                touch = new int[] { 540, 480 - 80 };
                play(1.6f);
                assertTrue(game.getScreen() instanceof GameScreen);
                assertEquals(0, GameWorld.score);
                
                GameWorld.score = scores[0];
                field(GameWorld.class, "ending", true);
                // The ending must still be running after 9.9 s and hand back to the title within
                // the next 0.2 s.
                play(9.9f);
                assertTrue(game.getScreen() instanceof GameScreen);
                play(0.2f);
                assertSame(title, game.getScreen());
                assertEquals(scores[0], title.lastScore);
                assertEquals(scores[1], title.bestScore);
            }
        });
    }
}
