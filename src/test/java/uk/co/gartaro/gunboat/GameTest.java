package uk.co.gartaro.gunboat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.MathUtils;

/**
 * Starts the game as Main does, once per test JVM, in a real LwjglApplication (under Xvfb). Each
 * test does its work on the GL thread through onGL and advances the current screen with play, in
 * fixed frames. Gdx.input answers for the keys and touch in keys and touch, and hands the rest to
 * the real input.
 */
public abstract class GameTest
{
    protected static GunBoat game;
    protected static final Set<Integer> keys = new HashSet<Integer>();
    protected static int[] touch;
    
    @BeforeClass
    public static void start() throws Exception
    {
        Main.main(new String[0]);
        game = (GunBoat) ((LwjglApplication) Gdx.app).getApplicationListener();
        final Input real = Gdx.input;
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(),
                new Class<?>[] { Input.class }, new InvocationHandler()
                {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception
                    {
                        String name = method.getName();
                        if (name.equals("isKeyPressed"))
                        {
                            return keys.contains(args[0]);
                        }
                        if (args == null && (name.equals("justTouched") || name.equals("isTouched")))
                        {
                            return touch != null;
                        }
                        if (args == null && touch != null && (name.equals("getX") || name.equals("getY")))
                        {
                            return touch[name.equals("getX") ? 0 : 1];
                        }
                        return method.invoke(real, args);
                    }
                });
        onGL(() -> {});
    }
    
    /**
     * Runs work on the GL thread with MathUtils.random seeded, waits for it and rethrows what it
     * threw.
     */
    protected static void onGL(final Runnable work) throws Exception
    {
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try
            {
                MathUtils.random.setSeed(1);
                work.run();
            }
            catch (Throwable t)
            {
                thrown[0] = t;
            }
            done.countDown();
        });
        if (!done.await(120, TimeUnit.SECONDS))
        {
            throw new AssertionError("the GL thread did not run the test");
        }
        if (thrown[0] instanceof Exception)
        {
            throw (Exception) thrown[0];
        }
        if (thrown[0] != null)
        {
            throw (Error) thrown[0];
        }
    }
    
    /**
     * Renders the current screen for the given game time in frames of 1/60 s. A touch lasts one
     * frame, as a click does.
     */
    protected static void play(float seconds)
    {
        for (int i = Math.round(seconds * 60); i > 0; i--)
        {
            game.getScreen().render(1 / 60f);
            touch = null;
        }
    }
    
    /**
     * Reads or, with a value, writes a private field; owner is the object, or the class for a
     * static.
     */
    protected static Object field(Object owner, String name, Object... value)
    {
        try
        {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            if (value.length > 0)
            {
                f.set(owner, value[0]);
            }
            return f.get(owner);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
