/*
 * Draws a layered sea of ten depth rows, going from the farthest row to the nearest. Each sprite
 * is placed by its object's z so that it sits behind the rows nearer than it. A second pass draws
 * front sprites, followed by a grey foreground strip and the player's gun. Objects take a
 * Renderable from newSprite or newFrontSprite, fill in its texture, colour, scale and parent, and
 * return it through the matching release method. Position, depth and floating are read from the
 * parent every frame. initialise must run before any static call.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Comparator;

import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.entities.GameObject;
import uk.co.gartaro.gunboat.entities.GameWorld;

public class SeaRenderer {
	
	private SeaRenderer() {
		renderablePool = new Pool<Renderable>() {
			protected Renderable newObject() {
				return new Renderable();
			}
		};
		// ZMap[i] = 1/(i+1) is the size factor for row i: 1 at row 0, 0.5 at row 1 and 0.1 at row
		// 9. Higher rows are therefore smaller and farther away.
		int ZCellCount = 10;
		ZMap = new float[ZCellCount];
		for (int i = 0; i < ZCellCount; ++i) {
			ZMap[i] = 1f / (i + 1);
		}

		time = 0f;
		seaColor = new Color();
		renderables = new Array<SeaRenderer.Renderable>();
		frontRenderables = new Array<SeaRenderer.Renderable>();
	}

	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null)
			instance = new SeaRenderer();

		instance.camera = camera;
		instance.batch = batch;
	}

	public static void render(float delta) {
		instance.renderSea(delta);
	}
	
	private Comparator<Renderable> renderComparator = new Comparator<Renderable>() {
		@Override
		public int compare(Renderable first, Renderable second) {
			// Sorts by descending z, so the farthest objects come first and match the row loop
			// running from 9 down to 0.
			return Float.compare(second.parent.z, first.parent.z);
		}
	};

	private void renderSea(float delta) {
		time += delta;

		float y = 200;
		batch.begin();

		seaColor.set(0.2f, 0.3f, 1f, 1f);
		
		renderables.sort(renderComparator);
		frontRenderables.sort(renderComparator);
		int currentBoat = 0;
		for (int z = 9; z >= 0; --z) {
			// Column width for this row: 800/40 = 20 at row 0 and 0.1 × 20 = 2 at row 9, never
			// less than 2.
			float width = Math.max(2f, ZMap[z] * 800f / 40f);
			batch.setColor(1, 1, 1, 1);
			while (currentBoat < renderables.size) {
				Renderable b = renderables.get(currentBoat);
				// An object is drawn in the first row z where its z exceeds z-1, before that row's
				// water. An object at z 4.5 is placed at row 5 and is overlapped by row 5 and
				// every nearer row.
				if (b.parent.z <= z - 1) break;
				currentBoat++;
				float boatx = b.parent.x;
				float yOffset = 0f;
				if (b.parent.floating) {
					// Floating objects bob on the same sine wave as this row's water. The
					// amplitude is scaled by ZMap, so far rows move less.
					yOffset = 18f * ZMap[z] * (0.5f + MathUtils.sinDeg(y + boatx * 1.5f + time * (100 + z * 10) * ZMap[z]));
				}
				// Sprites are centred 100 above the row's base y, which is also the height of each
				// water block.
				float boaty = y + 100f + yOffset;
				float spriteWidth = b.tx.getRegionWidth() * b.scale;
				float spriteHeight = b.tx.getRegionHeight() * b.scale;
				batch.setColor(b.color);
				
				float w2 = spriteWidth / 2f * ZMap[z];
				float h2 = spriteHeight / 2f * ZMap[z];
				batch.draw(b.tx, boatx-w2, boaty-h2, w2, h2, spriteWidth * ZMap[z], spriteHeight * ZMap[z], 1,1, b.rotation);
			}
			
			float x = 0;
			batch.setColor(seaColor);
			while (x < 800) {
				// The phase depends on the row's y, the column's x and the time, so each column
				// rises and falls at its own offset.
				float blockOffset =  20 * ZMap[z] *	MathUtils.sinDeg(y + x * 1.5f + time * (100 + z*10) * ZMap[z]);
				batch.draw(ResourceManager.blankTx, x, y+blockOffset, width, 100f);
				x += width;
			}
			// Each nearer row loses 20% of its red and green and sits ZMap × 80 lower. Row 9
			// lowers y by 8, and row 0 lowers it by 80.
			seaColor.r -= seaColor.r * 0.2f;
			seaColor.g -= seaColor.g * 0.2f;
			y -= ZMap[z] * 80;
		}
		
		currentBoat = 0;
		y = 200f;
		float lastY = 200f;		
		for (int z = 9; z >= 0; --z) {
			while (currentBoat < frontRenderables.size) {
				Renderable b = frontRenderables.get(currentBoat);
				if (b.parent.z <= z - 1) break;
				currentBoat++;
				float boatx = b.parent.x;
				float boaty = y + 100f;
				// shift towards the previous row by the fractional part of z
				float remainder = b.parent.z - ((int)b.parent.z);
				// Because y falls as rows get nearer, diff is negative and the sprite is raised.
				// For z 8.5 in the row at y 192 with a last y of 200, diff is -4, so the sprite
				// moves up 4.
				float diff = (y-lastY)*remainder;
				boaty -= diff;
				float spriteWidth = b.tx.getRegionWidth() * b.scale;
				float spriteHeight = b.tx.getRegionHeight() * b.scale;
				batch.setColor(b.color);
				// Front sprites are centred on x but take boaty as their bottom edge, and they are
				// never rotated.
				batch.draw(b.tx, boatx-spriteWidth/2*ZMap[z], boaty, spriteWidth * ZMap[z], spriteHeight * ZMap[z]);				
			}

			lastY = y;
			y -= ZMap[z] * 80;
		}
		
		// Foreground strip covering the bottom 100 units, drawn over the sea rows, with two darker
		// bands across it.
		batch.setColor(0.4f, 0.45f, 0.4f, 1f);
		batch.draw(ResourceManager.blankTx, 0, 0, 800, 100f);
		
		batch.setColor(0.2f, 0.25f, 0.2f, 1f);
		batch.draw(ResourceManager.blankTx, 0, 60f, 800, 10);
		batch.draw(ResourceManager.blankTx, 0, 30f, 800, 10);
		
		float gunx = GameWorld.player.x; 
		batch.setColor(1, 1, 1, 1);
		// The gun is drawn at the player's x less 64, and 10 above the bottom.
		batch.draw(ResourceManager.gun, gunx-64, 10);
		
		batch.end();
	}

	public static Renderable newSprite() {
		Renderable r = instance.renderablePool.obtain();
		instance.renderables.add(r);
		return r;
	}
	
	public static Renderable newFrontSprite() {
		Renderable r = instance.renderablePool.obtain();
		instance.frontRenderables.add(r);
		return r;
	}
	
	/**
	 * Removes the sprite by identity, then returns it to the pool, whose reset clears parent,
	 * scale, rotation and texture.
	 */
	public static void releaseSprite(Renderable sprite)  {
		instance.renderables.removeValue(sprite, true);
		instance.renderablePool.free(sprite);
	}
	
	public static void releaseFrontSprite(Renderable sprite)  {
		instance.frontRenderables.removeValue(sprite,  true);
		instance.renderablePool.free(sprite);
	}
	
	private static SeaRenderer instance;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private float [] ZMap;
	private Color seaColor;
	private float time;
	private Pool<Renderable> renderablePool;
	private Array<Renderable> renderables;
	private Array<Renderable> frontRenderables;
	
	/**
	 * Drawing settings for one object. Where and how deep it is drawn comes from its parent.
	 */
	public class Renderable implements Pool.Poolable {
		public Renderable() {
			reset();
		}
		
		public void reset() {
			parent = null;
			scale = 1f;
			rotation = 0f;
			tx = null;
		}
		
		public GameObject parent;
		public Color color;
		public TextureRegion tx;
		public float scale;
		public float rotation;
	}
}
