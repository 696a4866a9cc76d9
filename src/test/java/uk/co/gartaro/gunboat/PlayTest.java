/*
 * Drives a real game through keys and touches to check steering limits, fire rate, the draw order
 * of shots, scoring, enemy attacks and the end of a game. Each test starts with newGame, which
 * parks all boats still at x 600 and sets aggression to 0 so that none starts an attack unasked;
 * attacks are then forced with attack. fire holds SPACE for exactly one frame, and keys is cleared
 * after each held phase so that nothing stays pressed.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import uk.co.gartaro.gunboat.entities.Boat;
import uk.co.gartaro.gunboat.entities.Bullet;
import uk.co.gartaro.gunboat.entities.GameWorld;
import uk.co.gartaro.gunboat.renderers.SeaRenderer;

public class PlayTest extends GameTest
{
    /**
     * Starts a fresh game and parks its boats out of the shots' way, still, with no attacks picked.
     */
    private static Array<Boat> newGame()
    {
        game.switchScreen(GunBoat.ScreenType.GAME);
        GameWorld.aggression = 0;
        for (Boat boat : GameWorld.boats)
        {
            boat.x = 600;
            boat.dx = 0;
        }
        return GameWorld.boats;
    }
    
    private static void fire()
    {
        keys.add(Keys.SPACE);
        play(1 / 60f);
        keys.clear();
    }
    
    /**
     * attackTime is the countdown in seconds before the boat shoots; 0.01 runs out on the next
     * 1/60 s frame.
     */
    private static void attack(Boat boat, float countdown)
    {
        boat.attacking = true;
        boat.attackTime = countdown;
    }
    
    private static int attackers()
    {
        int count = 0;
        for (Boat boat : GameWorld.boats)
        {
            count += boat.attacking ? 1 : 0;
        }
        return count;
    }
    
    @Test
    public void arrowsSteerTheGunWithinTheShoreAndSpaceFiresTwoShotsAtTheFireRate() throws Exception
    {
        onGL(() -> {
            newGame();
            keys.add(Keys.LEFT);
            play(1);
            // One second of LEFT takes the gun to x 300; three more pin it at the left limit 30.
            assertEquals(300, GameWorld.player.x, 0.1f);
            play(3);
            assertEquals(30, GameWorld.player.x, 0);
            // LEFT is still held, but the controller checks RIGHT last, so the gun runs to the
            // right limit 770.
            keys.add(Keys.RIGHT);
            play(8);
            assertEquals(770, GameWorld.player.x, 0);
            keys.clear();
            
            // A volley is two shots. Holding SPACE for 0.6 s more adds none and by 0.7 s a second
            // volley has fired, so the fire interval lies between those times.
            fire();
            assertEquals(2, GameWorld.shots.size);
            keys.add(Keys.SPACE);
            play(0.6f);
            assertEquals(2, GameWorld.shots.size);
            play(0.1f);
            assertEquals(4, GameWorld.shots.size);
            keys.clear();
        });
    }
    
    @Test
    public void shotsLessThanADepthApartAreDrawnNearestLast() throws Exception
    {
        onGL(() -> {
            newGame();
            play(1);
            fire();
            play(0.7f);
            fire();
            // Each shot is 0.6 farther than the one before; the rows need them farthest first.
            for (int i = 0; i < 4; i++)
            {
                GameWorld.shots.get(i).z = 2 + i * 0.6f;
            }
            // One frame rebuilds the sea's private frontRenderables; each farther shot must come
            // before the nearer one, so nearer shots are drawn over it.
            play(1 / 60f);
            @SuppressWarnings("unchecked")
            Array<SeaRenderer.Renderable> front = (Array<SeaRenderer.Renderable>) field(
                    field(SeaRenderer.class, "instance"), "frontRenderables");
            for (int i = 1; i < 4; i++)
            {
                int farther = front.indexOf(GameWorld.shots.get(i).sprite, true);
                assertTrue(farther < front.indexOf(GameWorld.shots.get(i - 1).sprite, true));
            }
        });
    }
    
    @Test
    public void hitsRemoveBoatsAndKillsOfOneColourRaiseTheMultiplier() throws Exception
    {
        onGL(() -> {
            Array<Boat> boats = newGame();
            Boat first = boats.get(0), second = boats.get(1), other = boats.get(2);
            // The first two boats share a colour and the third is black, so the kills run same,
            // same, different.
            second.sprite.color = first.sprite.color;
            other.sprite.color = Color.BLACK;
            play(1);
            
            // Kill scores step by 100, 200, 100: the second same-coloured kill is doubled and the
            // black boat drops back. boats.get(0) is the next target each time because each kill
            // removes it.
            int[] scores = { 100, 300, 400 };
            for (int i = 0; i < 3; i++)
            {
                Boat target = boats.get(0);
                // One shot of the pair passes 20 units from the boat's centre, the other misses.
                target.x = GameWorld.player.x - 40;
                target.z = 1;
                fire();
                play(0.8f);
                assertEquals(scores[i], GameWorld.score);
                assertEquals(9 - i, boats.size);
                assertFalse(boats.contains(target, true));
            }
            
            // Both shots of a volley cross a boat dead ahead in the same frame: one kill.
            boats.get(0).x = GameWorld.player.x;
            boats.get(0).z = 1;
            fire();
            play(0.8f);
            assertEquals(500, GameWorld.score);
        });
    }
    
    @Test
    public void attackingBoatsFireAfterTheirCountdownAndTenHitsEndTheGame() throws Exception
    {
        onGL(() -> {
            Boat boat = newGame().get(0);
            Array<?> enemyShots = (Array<?>) field(GameWorld.class, "enemyShots");
            boat.x = GameWorld.player.x;
            boat.z = 1;
            attack(boat, 1);
            // With a 1 s countdown there is no shot at 0.9 s and one at 1.1 s; 1.1 s later it has
            // landed, taking health from 100 to 90.
            play(0.9f);
            assertEquals(0, enemyShots.size);
            play(0.2f);
            assertEquals(1, enemyShots.size);
            play(1.1f);
            assertEquals(90, field(GameWorld.class, "health"));
            
            // Each pass restarts the countdown and waits 2.2 s for the shot to fire and land;
            // ending must stay false until the tenth hit brings health to 0.
            for (int hit = 2; hit <= 10; hit++)
            {
                assertEquals(false, field(GameWorld.class, "ending"));
                attack(boat, 1);
                play(2.2f);
            }
            assertEquals(0, field(GameWorld.class, "health"));
            assertEquals(true, field(GameWorld.class, "ending"));
        });
    }
    
    @Test
    public void aPickStartsUpToMaxAttackers() throws Exception
    {
        onGL(() -> {
            newGame();
            // With aggression 1000 a single frame's pick starts more than one boat; with the cap
            // at 1 and all attackers cleared, exactly one starts.
            GameWorld.aggression = 1000;
            GameWorld.maxAttackers = 5;
            play(1 / 60f);
            assertTrue(attackers() > 1);
            
            for (Boat boat : GameWorld.boats)
            {
                boat.attacking = false;
            }
            GameWorld.maxAttackers = 1;
            play(1 / 60f);
            assertEquals(1, attackers());
        });
    }
    
    @Test
    public void enemyShotsAreMagentaAndThePlayersKeepTheBulletColour() throws Exception
    {
        onGL(() -> {
            Boat boat = newGame().get(0);
            play(1);
            // The countdown ends on the next frame, so enemyShots holds a shot before fire adds
            // the player's pair.
            attack(boat, 0.01f);
            play(1 / 60f);
            fire();
            Bullet enemyShot = (Bullet) ((Array<?>) field(GameWorld.class, "enemyShots")).get(0);
            assertEquals(new Color(1, 0, 1, 0.5f), enemyShot.sprite.color);
            assertEquals(new Color(0.8f, 0.8f, 0, 0.8f), GameWorld.shots.get(0).sprite.color);
            assertEquals(new Color(0.8f, 0.8f, 0, 0.8f), GameWorld.shots.get(1).sprite.color);
        });
    }
}
