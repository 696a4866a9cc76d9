/*
 * Checks that start-up has loaded the default font and the alert resource, picked the keyboard
 * controller and shown the title screen. It then renders one frame and reads back a pixel of the
 * logo.
 */
package uk.co.gartaro.gunboat;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

import uk.co.gartaro.gunboat.screens.TitleScreen;

public class StartTest extends GameTest
{
    @Test
    public void startLoadsResourcesAndShowsTheTitle() throws Exception
    {
        onGL(() -> {
            assertNotNull(ResourceManager.defaultFont);
            assertNotNull(ResourceManager.alert);
            assertTrue(ControlSystems.current instanceof KeyboardController);
            assertTrue(game.getScreen() instanceof TitleScreen);
            
            // The logo, a white placeholder, is drawn by the GUI queue at the bottom left.
            play(1 / 60f);
            // glReadPixels counts from the bottom left of the framebuffer. The red byte is masked
            // to 0 to 255 and must be nearly full.
            ByteBuffer pixel = ByteBuffer.allocateDirect(4);
            Gdx.gl.glReadPixels(100, 50, 1, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixel);
            assertTrue((pixel.get(0) & 0xff) > 250);
        });
    }
}
