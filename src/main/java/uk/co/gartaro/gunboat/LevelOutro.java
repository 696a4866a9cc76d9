/*
 * Draws the end-of-level sequence one frame per update call, driven by a static clock that update
 * advances. A central sprite grows to full height over the first half second, and the title text
 * appears after 0.5s. After 0.6s the bonus text, coloured shapes and a CONTINUE button are drawn.
 * update returns true only on the frame the button reports a click; reset rewinds the clock so the
 * sequence can replay.
 */
package uk.co.gartaro.gunboat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class LevelOutro
{
    public static float time = 0.0f;
    
    private static boolean setup = false;
    
    private static Color spudColor1;
    private static Color spudColor2;
    
    public static boolean update(float dt)
    {
        // The scale uses the time before this frame's dt is added. At time 0.25 it is 0.5, and
        // from 0.5 onward it stays at 1.
        float scale = Math.min(time * 2, 1.0f);
        GuiRenderer.Sprite(ResourceManager.blankTx, 400.0f, 240.0f, 25.0f, 25.0f * scale);
        
        time += dt;
        
        if (time > 0.5f)
        {
            GuiRenderer.Text("LEVEL CLEAR", 220, 430, 0.5f, Color.BLACK);
        }
        if (time > 0.6f)
        {
            // The colours are built once, on first need. reset clears only time, so the colours
            // are kept across replays.
            if (!setup)
            {
                doSetup();
            }
            GuiRenderer.Text("EPIC SPUD BONUS!!!", 240, 360, 0.25f, Color.BLACK);
            
            GuiRenderer.Sprite(ResourceManager.blankTx, 400.0f, 240.0f, 6.25f, 9.375f, spudColor2);
            GuiRenderer.Sprite(ResourceManager.blankTx, 380.0f, 200.0f, 6.25f, 9.375f, spudColor2);
            
            GuiRenderer.Sprite(ResourceManager.blankTx, 380.0f, 290.0f, 2.0f, 2.0f, spudColor1);
            GuiRenderer.Sprite(ResourceManager.blankTx, 425.0f, 185.0f, 2.0f, 2.0f, spudColor1);
            
            GuiRenderer.Sprite(ResourceManager.blankTx, 360.0f, 160.0f, 2.0f, 2.0f, spudColor1);
            GuiRenderer.Sprite(ResourceManager.blankTx, 370.0f, 240.0f, 2.0f, 2.0f, spudColor1);
            
            if (GuiRenderer.Button("CONTINUE", 300.0f, 100.0f, 0.5f, Color.BLACK))
            {
                Gdx.app.log("GUI", "Button clicked");
                return true;
            }
        }
        
        return false;
    }
    
    private static void doSetup()
    {
        setup = true;
        spudColor1 = colourFromHex("b36f04");
        spudColor2 = colourFromHex("dcd172");
    }
    
    public static void reset()
    {
        time = 0.0f;
    }
    
    private static Color colourFromHex(String hex)
    {
        Gdx.app.log("", "colour from hex : " + hex);
        String xr = hex.substring(0, 2);
        String xg = hex.substring(2, 4);
        String xb = hex.substring(4, 6);
        
        Gdx.app.log("", "R=" + xr + " G=" + xg + " B=" + xb);
        // Each two-digit hex pair maps to the range 0..1, for example "ff" gives 255/255 = 1.0.
        // The input needs at least six characters, or substring throws.
        float r = Integer.valueOf(xr, 16) / 255.0f;
        float g = Integer.valueOf(xg, 16) / 255.0f;
        float b = Integer.valueOf(xb, 16) / 255.0f;
        
        Gdx.app.log("", "R=" + r + " G=" + g + " B=" + b);
        
        return new Color(r, g, b, 1.0f);
    }
}
