/*
 * Runs the whole game as static shared state: initialise builds the player, entity arrays and
 * pools, reset starts a new game, and update is then called once per frame. Each frame draws the
 * HUD (which may start the next level), moves smoke, the player, boats, bullets and effects and
 * tests hits, then picks and fires enemy attackers. Depth is z, with the player near -1 and boats
 * at 1 to 9, and screen movement is scaled by 1/(z+1). Removal loops run backwards so removeIndex
 * doesn't skip entries, and removed objects are freed to their pools.
 */
package uk.co.gartaro.gunboat.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.co.gartaro.gunboat.ControlSystems;
import uk.co.gartaro.gunboat.GameController;
import uk.co.gartaro.gunboat.LevelOutro;
import uk.co.gartaro.gunboat.ResourceManager;
import uk.co.gartaro.gunboat.renderers.FaderRenderer;
import uk.co.gartaro.gunboat.renderers.GuiRenderer;

public class GameWorld {

	/**
	 * Bullets fired by boats; they lose depth over time and hit the player when crossing z = -1.
	 * They share shotPool with the player's shots.
	 */
	private static Array<Bullet> enemyShots;

	private static Array<SmokeParticle> smoke;
	private static Pool<SmokeParticle> smokePool;

	public static Player player;

	public static Array<Boat> boats;
	public static Array<Bullet> shots;
	private static Array<Effect> effects;

	/**
	 * Pooled objects keep old field values, so every obtain here is followed by init.
	 */
	public static Pool<Boat> boatPool;
	public static Pool<Bullet> shotPool;
	public static Pool<Effect> effectPool;

	public static void initialise ()
	{
		player = new Player();

		boats = new Array<Boat>();
		effects = new Array<Effect>();
		shots = new Array<Bullet>();
		enemyShots = new Array<Bullet>();

		smoke = new Array<SmokeParticle>();

		smokePool = new Pool<SmokeParticle>() {
			@Override
			protected SmokeParticle newObject()
			{
				return new SmokeParticle();
			}
		};

		boatPool = new Pool<Boat>() {
			@Override
			protected Boat newObject()
			{
				return new Boat();
			}
		};

		shotPool = new Pool<Bullet>() {
			@Override
			protected Bullet newObject()
			{
				return new Bullet();
			}
		};

		effectPool = new Pool<Effect>() {
			@Override
			protected Effect newObject()
			{
				return new Effect();
			}
		};
	}

	public static int score = 0;
	public static int level = 0;

	public static int enemies = 10;
	/**
	 * Chance per second that pickAttackers starts an attack.
	 */
	public static float aggression = 0.5f;
	public static int maxAttackers = 1;
	private static int health;
	/**
	 * Seconds since the last volley, compared with 1/fireRate.
	 */
	private static float lastShot;

	/**
	 * From reset's values, the first call gives level 2, 15 enemies and aggression 0.3;
	 * maxAttackers rises when the level reaches 5, 10, and so on.
	 */
	public static void levelUp ()
	{
		enemies += 5;
		aggression += 0.2f;
		level++;

		if (level % 5 == 0) {
			maxAttackers++;
		}
	}
	
	/**
	 * Relies on initialise having built the player and pools. The arrays are cleared without
	 * freeing their entries, and level 1 is spawned directly, so no outro plays first.
	 */
	public static void reset ()
	{
		player.x = 400;
		health = 100;
		score = 0;
		lastShot = 0;

		shotPool.clear();
		boatPool.clear();
		effectPool.clear();

		shots.clear();
		boats.clear();
		effects.clear();

		multColor.set(Color.WHITE);
		multiplier = 1;

		betweenLevels = false;
		ended = false;
		ending = false;
		endTime = 0;

		level = 1;
		enemies = 10;
		aggression = 0.1f;
		maxAttackers = 1;

		startLevel();
	}

	/**
	 * Spawns boats at random x in 0..800 and depth 1..9, moving left or right at 20 to 100 units
	 * per second before depth scaling.
	 */
	private static void startLevel ()
	{
		for (int i = 0; i < enemies; i++) {
			Boat boat = boatPool.obtain();
			boat.init();
			boat.x = MathUtils.random(800);
			boat.z = MathUtils.random(1, 9);
			boat.dx = 20 * MathUtils.random(1, 5) * (MathUtils.randomBoolean() ? 1 : -1);
			boats.add(boat);
		}
	}

	/**
	 * Volleys per second; 1.5 means at least about 0.67 s between volleys.
	 */
	private static float fireRate = 1.5f;

	/**
	 * drawGUI runs first, so a finished outro starts the next level before physics. The check
	 * after logic sets betweenLevels, so LevelOutro.reset runs once per cleared level.
	 */
	public static void update (float delta)
	{
		lastShot += delta;

		drawGUI(delta);

		updatePhysics(delta);
		updateLogic(delta);

		if ((boats.size == 0) && !betweenLevels) {
			LevelOutro.reset();
			betweenLevels = true;
		}
	}

	private static void updateLogic (float delta)
	{
		// Ending timeline: random explosions near the player until 6 s, fade out from 4 to 6 s,
		// then fade in with GAME OVER, and after 10 s every boat, effect and bullet is freed and
		// ended is set.
		if (ending) {
			endTime += delta;

			if (endTime < 6) {
				// A chance of 3*delta per frame gives about three explosions per second.
				if (MathUtils.random() < 3 * delta) {
					ResourceManager.explosion.play();
					explode(player.x + MathUtils.random(-100, 100), -0.5f, Color.BLACK);
				}
			}

			if (endTime > 4 && endTime < 6) {
				FaderRenderer.fadeOut(1);
			}

			if (endTime > 6) {
				FaderRenderer.fadeIn(1);
				GuiRenderer.Text("GAME OVER", 100, 300, Color.RED);
			}

			if (endTime > 10) {
				ended = true;
				for (int i = boats.size - 1; i >= 0; i--) {
					boatPool.free(boats.get(i));
					boats.removeIndex(i);
				}

				for (int i = effects.size - 1; i >= 0; i--) {
					effectPool.free(effects.get(i));
					effects.removeIndex(i);
				}

				for (int i = shots.size - 1; i >= 0; i--) {
					shotPool.free(shots.get(i));
					shots.removeIndex(i);
				}

				for (int i = enemyShots.size - 1; i >= 0; i--) {
					shotPool.free(enemyShots.get(i));
					enemyShots.removeIndex(i);
				}
			}
		}

		if (betweenLevels || ending) {
			return;
		}

		pickAttackers(delta);

		for (int i = (boats.size - 1); i >= 0; i--) {
			Boat boat = boats.get(i);

			if (boat.attacking) {
				boat.attackTime -= delta;

				// True when attackTime crosses a multiple of 0.2, giving about five rings over the
				// one-second countdown. Example: with delta 0.02, 0.41 drops to 0.39, int(1.95)=1
				// differs from int(2.05)=2, so a ring fires.
				if ((int) (boat.attackTime * 5) != (int) ((boat.attackTime + delta) * 5)) {
					ring(boat.x, boat.z, boat.dx, boat.sprite.color);
					ResourceManager.alert.play();
				}

				if (boat.attackTime <= 0) {
					fireAtPlayer(boat);
				}
			}
		}
	}

	/**
	 * Enemy shots sink 2 depth units per second, so a shot from depth z takes z/2 s to reach depth
	 * 0. Example: boat at x 600 and z 4, player at 400: 2 s, so dx = -100 per second. Clearing
	 * attacking limits each attack to one shot.
	 */
	private static void fireAtPlayer (Boat boat)
	{
		Bullet bullet = shotPool.obtain();
		bullet.init();

		bullet.sprite.color.set(1.f, 0.f, 1.f, 0.5f);

		bullet.x = boat.x - 25;

		float timeToTarget = boat.z / 2.f;

		float distance = player.x - boat.x;

		bullet.dx = (distance / timeToTarget);
		bullet.z = boat.z;

		enemyShots.add(bullet);

		boat.attacking = false;
	}

	/**
	 * The roll passes with probability aggression*delta, about 0.0083 per frame at 0.5 and 60 fps.
	 * It then picks 1..maxAttackers random boats; boats that are repeated or already attacking are
	 * skipped, so fewer may start.
	 */
	private static void pickAttackers (float delta)
	{
		float chance = aggression * delta;

		float roll = MathUtils.random();

		if (roll > chance) {
			return;
		}

		int targets = 1;

		if (maxAttackers > 1) {
			targets = MathUtils.random(maxAttackers - 1) + 1;
		}

		for (int i = 0; i < targets; i++) {
			Boat attacker = boats.random();

			// Array.random returns null when the array is empty.
			if (attacker != null) {
				if (!attacker.attacking) {
					attacker.attacking = true;
					attacker.attackTime = 1;
				}
			}
		}
	}

	/**
	 * One shared Color whose alpha is overwritten for each puff just before it is drawn.
	 */
	private static Color SmokeColor = new Color(0.1f, 0.1f, 0.1f, 1);

	private static void updatePhysics (float delta)
	{
		for (int i = smoke.size - 1; i >= 0; i--) {
			SmokeParticle s = smoke.get(i);
			s.y += s.dy * delta;

			SmokeColor.a = s.alpha;

			// Alpha shrinks by the factor (1-delta) each frame, so a puff falls below 0.01 and is
			// freed after roughly 4.6 s.
			s.alpha *= (1 - delta);

			float x = s.x + MathUtils.sinDeg((s.y * s.frequency * delta) + s.offset) * s.amplitude;

			GuiRenderer.Sprite(ResourceManager.blankTx, x, s.y, MathUtils.random(0.9f, 1.1f), SmokeColor);

			if (s.alpha <= 0.01f) {
				smokePool.free(s);
				smoke.removeIndex(i);
			}
		}

		if (health <= 50) {
			spawnSmoke();
		}

		// Input is read only during play; speed is 100 units per second per unit of getX, and x is
		// kept within 30..770.
		if (!betweenLevels && !ending) {

			GameController ctrl = ControlSystems.current;
			if (ctrl != null) {
				ctrl.update(delta, GuiRenderer.instance.camera);

				player.x += ctrl.getX() * delta * 100;
				player.x = Math.max(30, Math.min(770, player.x));

				if (ctrl.getFire() && (lastShot > (1 / fireRate))) {
					fire();
					lastShot = 0;
				}
			}
		}

		// A player shot hits a boat when its x is within the boat's half-width scaled by 1/(z+1)
		// and its depth passed the boat's between the last two steps. Example: a boat 100 wide at
		// z 4 has half-width 10.
		for (int i = 0; i < boats.size; i++) {
			Boat boat = boats.get(i);

			for (int j = 0; j < shots.size; j++) {
				Bullet bullet = shots.get(j);

				if (!bullet.alive || !boat.alive) {
					continue;
				}

				float zScale = 1.f / (boat.z + 1.f);
				float w2 = (boat.width / 2.f) * zScale;

				if ((bullet.x < boat.x - w2) || (bullet.x > boat.x + w2)) {
					continue;
				}

				if (bullet.prevz < boat.z && bullet.z > boat.z) {
					Gdx.app.log("", "Collided bullet with boat");
					bullet.alive = false;
					boat.alive = false;
					explode(boat.x, boat.z, boat.sprite.color);

					// Kills of the same colour in a row raise the multiplier; a new colour resets
					// it to 1. The third same-colour kill in a row scores 300.
					if (boat.sprite.color.equals(multColor)) {
						multiplier++;
					} else {
						multColor.set(boat.sprite.color);
						multiplier = 1;
					}

					ResourceManager.boatKilled.play();
					score += (100 * multiplier);

				}
			}
		}

		if (!betweenLevels) {
			for (int j = 0; j < enemyShots.size; j++) {
				Bullet bullet = enemyShots.get(j);

				if (!bullet.alive) {
					continue;
				}

				// The player is treated as 100 units wide.
				float w2 = 50.f;

				if ((bullet.x < player.x - w2) || (bullet.x > player.x + w2)) {
					continue;
				}

				if ((bullet.prevz > -1.f) && (bullet.z < -1.f)) {
					Gdx.app.log("", "Collided bullet with player");
					bullet.alive = false;

					explode(player.x, -.9f, Color.BLACK);

					// Each hit costs 10, so ten hits from 100 start the ending; the !ending test
					// starts the timer only once.
					health -= 10;
					if (health < 0) {
						health = 0;
					}

					ResourceManager.playerHit.play();

					if ((health <= 0) && !ending) {
						ending = true;
						endTime = 0;
					}
				}
			}
		}

		// Boats wrap 150*zScale beyond either edge. Dead boats are removed only after they have
		// moved.
		for (int i = (boats.size - 1); i >= 0; i--) {
			Boat b = boats.get(i);
			float zScale = 1.f / (b.z + 1.f);
			b.x += b.dx * delta * zScale;

			if (b.x > (800 + (150 * zScale))) {
				b.x = -(150 * zScale);
			}

			if (b.x < -(150 * zScale)) {
				b.x = 800 + (150 * zScale);
			}

			if (!b.alive) {
				boats.removeIndex(i);
				boatPool.free(b);
			}
		}

		// Player shots gain 5 depth per second, so from -0.5 they expire at 10 after 2.1 s.
		for (int i = (shots.size - 1); i >= 0; i--) {
			Bullet b = shots.get(i);
			b.prevz = b.z;
			b.z += 5 * delta;
			b.x += b.dx * delta;

			if ((b.z >= 10.f) || !b.alive) {
				shots.removeIndex(i);
				shotPool.free(b);
			}
		}

		// Removed once below -2, past the player's depth of -1.
		for (int i = (enemyShots.size - 1); i >= 0; i--) {
			Bullet b = enemyShots.get(i);
			b.prevz = b.z;
			b.z -= 2 * delta;
			b.x += b.dx * delta;

			if ((b.z < -2.f) || !b.alive) {
				enemyShots.removeIndex(i);
				shotPool.free(b);
			}
		}

		for (int i = (effects.size - 1); i >= 0; i--) {
			Effect b = effects.get(i);
			float zScale = 1.f / (b.z + 1.f);
			b.sprite.rotation += b.dt * delta;
			b.sprite.scale += b.ds * delta;
			b.sprite.parent.x += b.dx * delta * zScale;
			b.life -= delta;

			if (!b.alive || (b.life <= 0)) {
				effects.removeIndex(i);
				effectPool.free(b);
			}
		}
	}

	/**
	 * Colour of the last boat killed, shown beside the multiplier in the HUD.
	 */
	private static Color multColor = new Color();
	private static int multiplier;
	/**
	 * Starts true, so update runs the outro until reset clears it.
	 */
	private static boolean betweenLevels = true;
	private static float time = 0;
	/**
	 * Set after ten seconds of ending; callers read it to leave the game.
	 */
	public static boolean ended = false;
	private static boolean ending = false;
	private static float endTime = 0;

	/**
	 * Life bar length is health/16, so 100 health gives 6.25; it is green above 50, yellow from 50
	 * down to 21, and red at 20 or below.
	 */
	private static void drawGUI (float delta)
	{
		GuiRenderer.Text(String.format("%06d", score), 0, 470, 0.2f);
		GuiRenderer.Sprite(ResourceManager.blankTx, 220, 460, 1.f, multColor);
		GuiRenderer.Text(String.format("X%02d", multiplier), 240, 470, 0.2f);

		GuiRenderer.Text(String.format("LEVEL:%02d", level), 0, 450, 0.2f);

		GuiRenderer.Text("LIFE", 500, 470, 0.2f);

		Color lifeColor = Color.GREEN;
		if (health <= 50) {
			lifeColor = Color.YELLOW;
		}
		if (health <= 20) {
			lifeColor = Color.RED;
		}

		GuiRenderer.Sprite(ResourceManager.blankTx, 520, 440, health / 16.f, 1, lifeColor);

		if (betweenLevels) {
			if (LevelOutro.update(delta)) {
				betweenLevels = false;
				levelUp();
				startLevel();
			}
		}
	}

	/**
	 * Called once per frame while health is at most 50, within 50 units of the player.
	 */
	private static void spawnSmoke ()
	{
		SmokeParticle s = smokePool.obtain();
		s.init();
		s.x = player.x + MathUtils.random(-50, 50);

		smoke.add(s);
	}

	/**
	 * Warning ring that drifts with the attacking boat's dx, grows 5 per second and lasts 2 s.
	 */
	private static void ring (float x, float z, float dx, Color color)
	{
		Effect e = effectPool.obtain();
		e.init();
		e.x = x;
		e.dx = dx;
		e.z = z;
		e.sprite.tx = ResourceManager.ring;
		e.sprite.color.set(color);
		e.sprite.color.a = 0.8f;
		e.sprite.scale = 2;
		e.dt = 0;
		e.ds = 5;
		e.life = 2;
		effects.add(e);
	}

	/**
	 * Adds ten one-second effects: five spin at +180 degrees per second and grow 5 per second, and
	 * five spin at -180 degrees per second and grow at rates 5 down to 1.
	 */
	private static void explode (float x, float z, Color color)
	{
		for (int i = 5; i > 0; i--) {
			Effect e = effectPool.obtain();
			e.init();
			e.x = x;
			e.z = z;
			e.sprite.color.set(color);
			e.sprite.color.a = 0.1f;
			e.sprite.scale = 0;
			e.dt = 180;
			e.ds = 5;
			e.life = 1;
			effects.add(e);

			e = effectPool.obtain();
			e.init();
			e.x = x;
			e.z = z;
			e.sprite.color.set(color);
			e.sprite.color.a = 0.1f;
			e.sprite.scale = 0;
			e.dt = -180;
			e.ds = i;
			e.life = 1;
			effects.add(e);
		}
	}

	/**
	 * Two shots 50 apart move toward each other at 12.5 per second each, closing the gap in 2 s at
	 * depth 9.5.
	 */
	private static void fire ()
	{
		ResourceManager.gunshot.play();

		Bullet bullet = shotPool.obtain();
		bullet.init();
		bullet.x = player.x - 25;
		bullet.dx = 12.5f;
		bullet.z = -0.5f;
		shots.add(bullet);

		bullet = shotPool.obtain();
		bullet.init();
		bullet.x = player.x + 25;
		bullet.dx = -12.5f;
		bullet.z = -0.5f;
		shots.add(bullet);
	}
}
