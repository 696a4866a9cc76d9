/*
 * Kills every level 1 boat and checks that the level stays 1 while the outro runs, with
 * LevelOutro.time near the 5 s played. It then checks that touching CONTINUE moves to level 2 with
 * 15 boats.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.*;

import org.junit.Test;

import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.GameWorld;

public class LevelTest extends GameTest
{
    @Test
    public void clearingTheBoatsShowsThePanelUntilContinueStartsTheNextLevel() throws Exception
    {
        onGL(() -> {
            game.switchScreen(GunBoat.ScreenType.GAME);
            for (Boat boat : GameWorld.boats)
            {
                // The boats are only marked dead; the size check below shows the game's own update
                // removes them.
                boat.alive = false;
            }
            play(5);
            assertEquals(0, GameWorld.boats.size);
            assertEquals(1, GameWorld.level);
            assertEquals(5, LevelOutro.time, 0.05f);
            
            // CONTINUE is drawn at (300, 100), downwards; touches count from the top of the window.
            touch = new int[] { 320, 480 - 90 };
            play(0.1f);
            assertEquals(2, GameWorld.level);
            assertEquals(15, GameWorld.boats.size);
        });
    }
}
