/*
 * Draws the background sky in three passes. First come gradient bands, then a fan of translucent
 * sun rays held in a static mesh, then a pulsing square sun and drifting clouds built from
 * translucent rectangles. initialise builds the shared instance, the ray mesh, the shader on GL20
 * devices and a random set of clouds, so it must run before render.
 */
package uk.co.gartaro.gunboat.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;

import uk.co.gartaro.gunboat.ResourceManager;

public class SkyRenderer {
	private class Fragment {
		public Fragment() {
			// Fragment rectangles are offsets from their cloud's position, within ±100
			// horizontally and ±50 vertically.
			rect.x = MathUtils.random(-100, 100);
			rect.y = MathUtils.random(-50, 50);
			rect.width = MathUtils.random(20, 40);
			rect.height = MathUtils.random(10, 30);
			float c = MathUtils.random(0.8f, 1f);
			color = new Color(c, c, c, MathUtils.random(0.4f, 0.6f));
		}
		public Rectangle rect = new Rectangle();
		public Color color;
	}
	private class Cloud {
		public Cloud(int fragCount) {
			fragments = new Array<SkyRenderer.Fragment>(fragCount);
			position = new Vector2(MathUtils.random(800), MathUtils.random(300, 400));
			// Moves at 1 to 4 units per second in a random direction.
			speed = MathUtils.random(1f, 4f) * (MathUtils.randomBoolean() ? -1 : 1);
			for (int i = 0; i < fragCount; ++i) {
				fragments.add(new Fragment());
			}
		}
		public Vector2 position;
		public Array<Fragment> fragments;
		public float speed;
	}
	public static void initialise(OrthographicCamera camera, SpriteBatch batch) {
		if (instance == null)
			instance = new SkyRenderer();

		instance.camera = camera;
		instance.batch = batch;

		// On GL20 the mesh needs a shader, so the default SpriteBatch shader is created here. The
		// GL10 path draws the mesh without one.
		if (Gdx.graphics.isGL20Available())
			shader = SpriteBatch.createDefaultShader();

		Color rayColor = new Color();
		rayColor.set(1f, 0.713725490196f, 0.121568627451f, 0.5f);
		FloatArray verts = new FloatArray();
		IntArray idcs = new IntArray();
		int idx = 0;
		int sunx = 800;
		int suny = 480;
		// t takes the values 0, 20, …, 140, giving eight rays. Each ray is a triangle from the sun
		// corner at (800, 480), reaching 1000 units along angles t and t+10, so rays and gaps are
		// both 10 degrees wide.
		for (int t = 0; t < 150; t += 20) {
			verts.add(sunx);
			verts.add(suny);
			verts.add(0f);
			// Each vertex is four floats, x, y, z and a packed colour, matching the two vertex
			// attributes below.
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);
			float x = sunx - 1000f * MathUtils.cosDeg(t);
			float y = suny - 1000f * MathUtils.sinDeg(t);
			verts.add(x);
			verts.add(y);
			verts.add(0f);
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);
			x = sunx - 1000f * MathUtils.cosDeg(t + 10);
			y = suny - 1000f * MathUtils.sinDeg(t + 10);
			verts.add(x);
			verts.add(y);
			verts.add(0f);
			verts.add(rayColor.toFloatBits());
			idcs.add(idx++);
		}
		
		// usages: position and packed colour
		instance.mesh = new Mesh(true, verts.size, idcs.size, new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"));
		instance.mesh.setVertices(verts.items);
		// Mesh indices are shorts, and the 24 indices built above fit easily.
		short[] shortIdcs = new short[idcs.size];
		for (int i = 0; i < idcs.size; ++i)
			shortIdcs[i] = (short) idcs.get(i);

		instance.mesh.setIndices(shortIdcs);
		
		instance.clouds = new Array<SkyRenderer.Cloud>();
		// Three to eight clouds, each made of 20 to 35 fragments.
		int cloudCount = MathUtils.random(3, 8);
		for (int i = 0; i < cloudCount; ++i) {
			instance.clouds.add(instance.new Cloud(MathUtils.random(20, 35)));
		}
	}

	public static void render(float delta) {
		instance.renderSky(delta);
	}

	private Color skyColor = new Color();
	private Color sunColor = new Color();
	private void renderSky(float delta) {
		time += delta;
		
		batch.begin();
		skyColor.set(0.21568628f, 0.3647058824f, 1f, 1f);
		
		float start = 480;
		float height = 60f;
		// Bands start 60 high at the top and shrink by a factor of 0.75 (60, 45, 33.75, …) until
		// the height is 1 or below. Each band moves a quarter of the way closer to white.
		while (height > 1f) {
			batch.setColor(skyColor);
			batch.draw(ResourceManager.blankTx, 0, start - height, 800, height);
			skyColor.r += (1f - skyColor.r) * 0.25f;
			skyColor.g += (1f - skyColor.g) * 0.25f;
			skyColor.b += (1f - skyColor.b) * 0.25f;
			start -= height;
			height *= 0.75f;
		}
		// The batch is ended before the mesh is drawn directly through GL, and then begun again.
		batch.end();
		
		// Blending must be on for the rays' 0.5 alpha to show through.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (Gdx.graphics.isGL20Available()) {
			shader.begin();
			shader.setUniformMatrix("u_projTrans", camera.combined);
			mesh.render(shader, GL10.GL_TRIANGLES);
			shader.end();
		} else
			mesh.render(GL10.GL_TRIANGLES);
		
		batch.begin();
		sunColor.set(0.9843137255f, 1f, 0.1764705882f, 0.4f);
		batch.setColor(sunColor);
		batch.enableBlending();
		float x = 800 - 50;
		float y = 480f - 50;
		float width = 50;
		height = 50;
		// Two halos at alpha 0.4 grow and shrink by up to 10 on each side, 2 radians out of phase,
		// around the opaque 50 by 50 sun.
		float offset1 = 10f * MathUtils.sin(time);
		float offset2 = 10f * MathUtils.sin(time + 2f);
		batch.draw(ResourceManager.blankTx, x-offset1, y-offset1, width+offset1*2, height+offset1*2);
		batch.draw(ResourceManager.blankTx, x-offset2, y-offset2, width+offset2*2, height+offset2*2);
		sunColor.a = 1f;
		batch.setColor(sunColor);
		batch.draw(ResourceManager.blankTx, x, y, width, height);
		
		for (int i = 0; i < clouds.size; ++i) {
			Cloud c = clouds.get(i);
			for (int j = 0; j < c.fragments.size; ++j) {
				Fragment f = c.fragments.get(j);
				batch.setColor(f.color);
				batch.draw(ResourceManager.blankTx, c.position.x + f.rect.x, c.position.y + f.rect.y, f.rect.width, f.rect.height);
			}
			c.position.x += c.speed * delta;
			// Fragments reach no more than 100 left of the position and 140 right of it. Wrapping
			// at -200 and 1000 therefore moves a cloud only once it is entirely off the 800-wide
			// screen.
			if (c.position.x < -200)
				c.position.x = 1000f;
			else if (c.position.x > 1000)
				c.position.x = -200;
		}
		
		// Restores white so that later drawing with this batch is not tinted.
		batch.setColor(Color.WHITE);
		
		batch.end();
	}
	
	private static SkyRenderer instance;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private float time;
	private Mesh mesh;
	private static ShaderProgram shader;
	private Array<Cloud> clouds;
}
