/*
 * Collects immediate-mode GUI requests (text, buttons and sprites) as pooled items during a frame
 * and draws them all in one batch pass. Each frame, update reads the touch state and unprojects it
 * into camera coordinates. Button, Text and Sprite then queue items, and Button also tests the
 * latest just-touched point against its text bounds. Finally render draws the queue and empties
 * it. Every static call goes through the instance that initialise sets up.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ResourceManager;

public class GuiRenderer {
	private interface GuiItem {
	}
		
	private class TextItem implements GuiItem, Pool.Poolable {
		public String text;
		public BitmapFont font;
		public float x, y;
		public float scale;
		public Color color = new Color();
		/**
		 * Restores scale 1 and white so that an item reused from the pool starts from neutral
		 * values.
		 */
		public void reset() {
			text = null;
			font = null;
			x = y = 0f;
			scale = 1f;
			color.set(1,1,1,1);
		}
	}
	
	private class SpriteItem implements GuiItem, Pool.Poolable {
		public TextureRegion tx;
		public float x, y;
		public float scalex, scaley;
		public Color color = new Color();
		public void reset() {
			tx = null;
			x = y = 0f;
			scalex = scaley = 1f;
			color.set(1,1,1,1);
		}
	}
		
	private Pool<TextItem> textPool = new Pool<TextItem>() {
		protected TextItem newObject() {
			return new TextItem();
		}
	};
	private Pool<SpriteItem> spritePool = new Pool<SpriteItem>() {
		protected SpriteItem newObject() {
			return new SpriteItem();
		}
	};
	
	private GuiRenderer()  {
		items = new Array<GuiRenderer.GuiItem>();
	}

	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null) instance = new GuiRenderer();
		
		instance.camera = camera;
		instance.batch = batch;
	}

	public static void update() {
		instance.touched = Gdx.input.isTouched();
		instance.justtouched = Gdx.input.justTouched();
		instance.touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Input y grows downward from the top of the screen, so unprojecting moves the point into
		// the same camera space as the positions Button checks.
		instance.camera.unproject(instance.touchpos);
	}
	
	public static void render() {
		instance.renderItems();
	}
	
	public void renderItems() {
		batch.begin();
		// Items are inserted at index 0, so walking from the end draws them in call order.
		// Removing index i while counting down leaves the unvisited indices unchanged, and the
		// list is empty afterwards.
		for (int i = items.size-1; i >= 0; --i) {
			GuiItem g = items.get(i);
			renderItem(g);
			items.removeIndex(i);
		}
		batch.end();
	}
	
	private void renderItem(GuiItem g) {
		if (g instanceof TextItem) {
			TextItem t = (TextItem) g;
			// The font object is shared, so its scale and colour are set for this item and put
			// back to 1 and white after drawing.
			t.font.setScale(t.scale);
			t.font.setColor(t.color);
			t.font.draw(batch, t.text, t.x, t.y);
			t.font.setScale(1f);
			t.font.setColor(1, 1, 1, 1);
			textPool.free(t);
		} else if (g instanceof SpriteItem) {
			SpriteItem s = (SpriteItem) g;
			batch.setColor(s.color);
			float w = s.tx.getRegionWidth();
			float h = s.tx.getRegionHeight();
			float w2 = w / 2f;
			float h2 = h / 2f;
			// Setting the origin to half the region size makes scaling happen about the centre,
			// while x and y still place the unscaled bottom-left corner.
			batch.draw(s.tx, s.x, s.y, w2, h2, w, h, s.scalex, s.scaley, 0);
			batch.setColor(1,1,1,1);
		}
	}
	
	/**
	 * Every Button overload forwards to the full version with the default font, using scale 1
	 * where none is given and white where no colour is given.
	 */
	public static boolean Button(String text, float x, float y, float scale) {
		return Button(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE);
	}

	public static boolean Button(String text, float x, float y) {
		return Button(ResourceManager.defaultFont, text, x, y, 1f, Color.WHITE);
	}

	private static boolean Button(BitmapFont font, String text, float x, float y, float scale) {
		return Button(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE);
	}
	
	public static boolean Button(String text, float x, float y, float scale, Color color) {
		return Button(ResourceManager.defaultFont, text, x, y, scale, color);
	}

	public static boolean Button(String text, float x, float y, Color color) {
		return Button(ResourceManager.defaultFont, text, x, y, 1f, color);
	}
	
	/**
	 * Scratch rectangle that every Button call overwrites.
	 */
	private static Rectangle r = new Rectangle();
	private static boolean Button(BitmapFont font, String text, float x, float y, float scale, Color color) {
		TextItem item = instance.textPool.obtain();
		item.font = font;
		item.text = text;
		item.color.set(color);
		item.x = x;
		item.y = y;
		item.scale = scale;
		instance.items.insert(0, item);
		
		// Bounds are measured at the requested scale, and then the shared font is set back to 1.
		font.setScale(scale);
		BitmapFont.TextBounds b = font.getBounds(text);
		font.setScale(1f);
		
		// BitmapFont draws downward from y, so the hit box runs from y minus the text height up to
		// y. For text at y 300 that is 20 high, a touch at y 290 is inside.
		r.set(x, y-b.height, b.width, b.height);

		if (instance.justtouched) Gdx.app.log("", String.format("Checking touch point %s against %s", instance.touchpos, r));
		// Only a touch that began this frame counts, so holding a finger down does not fire again.
		// The item is queued either way, so the button is still drawn.
		if (instance.justtouched && r.contains(instance.touchpos.x, instance.touchpos.y))
			return true;
		
		return false;
	}

	/**
	 * The Text overloads fill in the default font, scale 1 and white in the same way as Button,
	 * but only queue an item and report no touch.
	 */
	public static void Text(String text, float x, float y, float scale) {
		Text(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE);
	}

	public static void Text(String text, float x, float y) {
		Text(ResourceManager.defaultFont, text, x, y, 1f, Color.WHITE);
	}

	private static void Text(BitmapFont font, String text, float x, float y, float scale) {
		Text(ResourceManager.defaultFont, text, x, y, scale, Color.WHITE);
	}
	
	public static void Text(String text, float x, float y, float scale, Color color) {
		Text(ResourceManager.defaultFont, text, x, y, scale, color);
	}

	public static void Text(String text, float x, float y, Color color) {
		Text(ResourceManager.defaultFont, text, x, y, 1f, color);
	}
	
	/**
	 * Nothing is drawn here; the item waits in the queue until render.
	 */
	private static void Text(BitmapFont font, String text, float x, float y, float scale, Color color) {
		TextItem item = instance.textPool.obtain();
		item.font = font;
		item.text = text;
		item.color.set(color);
		item.x = x;
		item.y = y;
		item.scale = scale;
		instance.items.insert(0, item);
	}
	
	public static void Sprite(TextureRegion tx, float x, float y, float scalex, float scaley) {
		Sprite(tx, x, y, scalex, scaley, Color.WHITE);
	}

	public static void Sprite(TextureRegion tx, float x, float y, float scale) {
		Sprite(tx, x, y, scale, Color.WHITE);
	}

	/**
	 * A single scale value is copied to both axes.
	 */
	public static void Sprite(TextureRegion tx, float x, float y, float scale, Color color) {
		Sprite(tx, x, y, scale, scale, color);
	}

	public static void Sprite(TextureRegion tx, float x, float y, float scalex, float scaley, Color color) {
		SpriteItem item = instance.spritePool.obtain();
		item.tx = tx;
		item.x = x;
		item.y = y;
		item.scalex = scalex;
		item.scaley = scaley;
		item.color.set(color);
		instance.items.insert(0, item);
	}
	
	public static GuiRenderer instance;
	public OrthographicCamera camera;
	private SpriteBatch batch;
	private Vector3 touchpos = new Vector3();
	private boolean touched;
	private boolean justtouched;
	/**
	 * Pending items, newest first, emptied on each render.
	 */
	private Array<GuiItem> items;
}
