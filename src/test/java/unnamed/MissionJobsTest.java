package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A mission from its start to the result screen (10, 108, 102): combat, pause, result, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {
	private static SharedPreferences profile() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Profile1", 0);
	}

	/** From the main menu to mission 0 of galaxy 0. */
	private static Game startMission(int difficultyX) {
		return launch(Game.atMainMenu(), 0, 0, difficultyX);
	}

	/**
	 * The mission map of the galaxy with the mission picked as its touch handler picks it, the
	 * difficulty tapped (Easy 130, Medium 240), the launch button.
	 */
	private static Game launch(Game game, int galaxy, int mission, int difficultyX) {
		GameMenu menu = game.view.gameState;
		menu.selectedGalaxy = galaxy;
		menu.selectedPlanet = mission;
		GameSurfaceView.screenState = 8;
		game.frames(2);
		game.tap(difficultyX, 350);
		game.tap(160, 540);
		assertEquals(10, GameSurfaceView.screenState);
		return game;
	}

	private static Game startMission() {
		return startMission(240);
	}

	/** The raw sound ids that SoundManager played since the last call. */
	private static java.util.Set<Integer> soundsPlayed() {
		SoundPool pool = (SoundPool) Game.get(SoundManager.class, "pool");
		java.util.Set<Integer> ids = new java.util.HashSet<>();
		for (int id = 1; id <= 44; id++) {
			int res = RuntimeEnvironment.getApplication().getResources().getIdentifier("sound_" + id, "raw", "sc.apk");
			if (res != 0 && shadowOf(pool).wasResourcePlayed(res))
				ids.add(id);
		}
		shadowOf(pool).clearPlayed();
		return ids;
	}

	/** Draws frames until the condition holds, at most for the given real milliseconds. */
	private static boolean play(Game game, java.util.function.BooleanSupplier until, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!until.getAsBoolean() && System.currentTimeMillis() < end)
			game.frames(1);
		return until.getAsBoolean();
	}

	/** The dialogs show once per process; an earlier test may have shown one. */
	@Before
	public void dialogsNotShownYet() {
		Game.set(RatingPrompts.class, "rateShown", false);
		Game.set(RatingPrompts.class, "promoShown", false);
	}

	@Test
	public void missionReadsItsWavesAndTheShipSteersFiresKillsAndCollectsWhatDrops() {
		Game game = startMission();
		GameSurfaceView view = game.view;
		GameSurfaceView.DisplaySettings ship = view.player;
		LevelData.Ship hull = view.assets.ships[ship.ship];
		assertEquals(29, view.config.current.eventCount);
		assertEquals(240 - hull.spriteWidth / 2, ship.x, 0);
		assertEquals(700 - hull.spriteHeight, ship.y, 0);
		assertTrue(soundsPlayed().contains(25));
		// Drag to steer and hold to fire.
		game.touch(MotionEvent.ACTION_DOWN, 240, 500);
		game.touch(MotionEvent.ACTION_MOVE, 265, 480);
		assertEquals(240 - hull.spriteWidth / 2 + 25 * ship.moveSpeed / 10, ship.x, 0.01);
		assertEquals(700 - hull.spriteHeight - 20 * ship.moveSpeed / 10, ship.y, 0.01);
		assertTrue(play(game, () -> !view.bullets.isEmpty(), 1000));
		assertEquals(-2 * view.assets.weapons[0].bulletSpeed, -view.bullets.get(0).velocityY, 0);
		// The waves of level_0 come: two messages, then the first enemy.
		assertTrue(play(game, () -> !view.enemies.isEmpty(), 6000));
		assertEquals(1, view.enemies.get(0).type);
		// Hold the next wave, bring the enemy over the guns; its kill scores and drops (luck 100).
		Game.set(view, "nextEventTime", Long.MAX_VALUE);
		Game.set(view, "eventDue", false);
		GameSurfaceView.Enemy enemy = view.enemies.get(0);
		view.enemies.retainAll(java.util.Collections.singleton(enemy));
		ship.luck = 100;
		int score = (int) Game.get(view, "runScore");
		enemy.x = ship.x + hull.turretSlots[0][0] - 26;
		enemy.y = ship.y - 200;
		soundsPlayed();
		assertTrue(play(game, () -> enemy.hitPoints == 0, 2000));
		assertEquals(score + 60, Game.get(view, "runScore"));
		assertTrue(soundsPlayed().contains(7));
		assertTrue(play(game, () -> !view.pickups.isEmpty(), 3000));
		// Steer onto the pickup: its LY, shield or hull is collected.
		GameSurfaceView.Pickup pickup = view.pickups.get(0);
		EntityDefinitions.Item item = view.entityDefs.items[pickup.type];
		game.touch(MotionEvent.ACTION_UP, 265, 480);
		ship.shield = 0;
		ship.shieldRegen = 0;
		score = (int) Game.get(view, "runScore");
		game.touch(MotionEvent.ACTION_DOWN, 240, 500);
		game.touch(MotionEvent.ACTION_MOVE, 240 + (pickup.x - ship.x) * 10 / ship.moveSpeed, 500 + (pickup.y - ship.y) * 10 / ship.moveSpeed);
		assertTrue(play(game, () -> pickup.removeTime >= 0, 1000));
		assertEquals(score + item.lyReward, Game.get(view, "runScore"));
		assertEquals(Math.min(item.shieldBonus, ship.maxShield), ship.shield);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void cycleButtonsPickWeaponAndFireModeTheWingGunsJoinAndItemButtonsUseTheirSkills() {
		profile().edit().putInt("SpaceShip_Turret2", 3).putInt("SpaceShip_Modifier2", 4).putInt("SpaceShip_Upgrade1", 51).commit();
		Game game = startMission();
		GameSurfaceView view = game.view;
		GameSurfaceView.DisplaySettings ship = view.player;
		game.tap(40, 760);
		game.tap(120, 760);
		assertEquals(1, ship.activeSlot);
		assertEquals(1, ship.activeFireMode);
		// Photon torpedo from item button 1, instant shield from button 3.
		soundsPlayed();
		game.tap(200, 760);
		assertTrue(play(game, () -> !view.bullets.isEmpty(), 500));
		assertEquals(view.assets.gadgets[7].projectileSprite, view.bullets.get(0).sprite);
		assertEquals(view.assets.gadgets[7].damage, view.bullets.get(0).damage);
		assertFalse(ship.skillReady[0]);
		assertTrue(soundsPlayed().contains(view.assets.gadgets[7].triggerSound));
		game.tap(360, 760);
		assertTrue(play(game, () -> ship.maxShield == 20, 500));
		// The cooldown of button 1 runs out (its clock set back by the cooldown).
		ship.skillTimes[0] -= view.assets.gadgets[7].cooldown * 1100L;
		game.frames(1);
		assertTrue(ship.skillReady[0]);
		// One volley of weapon 3 in W-Fire, and the two wing guns at half damage.
		view.bullets.clear();
		LevelData.Weapon weapon = view.assets.weapons[3];
		game.touch(MotionEvent.ACTION_DOWN, 240, 500);
		assertTrue(play(game, () -> view.bullets.size() >= 5, 1000));
		float[] angles = new float[5];
		for (int i = 0; i < 5; i++)
			angles[i] = view.bullets.get(i).angle;
		assertArrayEquals(new float[] {0, -30, 30, 0, 0}, angles, 0);
		assertEquals(weapon.damage, view.bullets.get(0).damage);
		assertEquals(weapon.damage / 2, view.bullets.get(3).damage);
		assertEquals(2 * weapon.bulletSpeed, view.bullets.get(4).velocityY, 0);
		assertTrue(soundsPlayed().contains(weapon.shotSound));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void backPausesTheMissionResumeShiftsItsTimersAndQuitReturnsToTheMissionMapAllSilentWithSoundOff() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putBoolean("Sound", false).commit();
		Game game = startMission();
		GameSurfaceView view = game.view;
		game.tap(200, 760); // a torpedo starts the cooldown of button 1
		assertTrue(play(game, () -> !view.player.skillReady[0] && !view.bullets.isEmpty(), 500));
		long used = view.player.skillTimes[0];
		GameSurfaceView.Bullet torpedo = view.bullets.get(0);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(game.main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(108, GameSurfaceView.screenState);
		float y = torpedo.y;
		long start = System.currentTimeMillis();
		play(game, () -> false, 500);
		assertEquals(y, torpedo.y, 0);
		game.main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		long paused = System.currentTimeMillis() - start;
		assertEquals(10, GameSurfaceView.screenState);
		assertEquals(used + paused, view.player.skillTimes[0], 40);
		assertTrue(play(game, () -> torpedo.y < y, 500));
		// Leaving the app pauses the same way; coming back resumes.
		game.controller.pause();
		assertTrue((boolean) Game.get(view, "paused"));
		game.controller.resume();
		assertFalse((boolean) Game.get(view, "paused"));
		// Pause again and quit: back to the mission map, whose menu art loads again.
		game.main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		game.tap(144, 348);
		assertEquals(8, GameSurfaceView.screenState);
		assertEquals(-1, view.gameState.selectedPlanet);
		game.frames(3);
		assertFalse((boolean) Game.get(view, "screenLoadPending"));
		long clock = (long) Game.get(view, "gameTime"); // the menus' clock runs again
		assertTrue(play(game, () -> (long) Game.get(view, "gameTime") > clock, 500));
		assertTrue(soundsPlayed().isEmpty());
		assertEquals("", game.stackTraces());
	}

	@Test
	public void clearedMissionTalliesBanksLyGradeAndHighscoreSavesThemAndOffersTheRating() {
		profile().edit().putString("Mission_Status", "03").putLong("LY", 5000).commit();
		Game game = startMission();
		GameSurfaceView view = game.view;
		GameMenu.Planet mission = view.gameState.planets[0];
		assertEquals(1, mission.grade); // played
		// The last wave event comes at once and the field is empty: the mission is cleared.
		Game.set(view, "runScore", 840);
		view.enemies.clear();
		Game.set(view, "eventIndex", view.config.current.eventCount - 1);
		Game.set(view, "nextEventTime", 0L);
		soundsPlayed();
		assertTrue(play(game, () -> (int) Game.get(view, "resultPhase") > 0, 1000));
		assertTrue(soundsPlayed().contains(36));
		assertEquals(5000 + 840 + mission.reward, view.credits);
		assertEquals(3, mission.grade); // finished on Medium: Hard opens
		assertEquals(840, mission.bestRun);
		assertEquals(5000 + 840 + mission.reward, profile().getLong("LY", 0));
		assertTrue(profile().getString("Mission_Status", "").startsWith("33"));
		assertEquals(2, profile().getInt("Mission_Completed", 0));
		assertTrue(profile().getString("Mission_Highscore", "").startsWith("840 0 "));
		// The tally: banner, LY into the total, then the result screen waits for a tap.
		assertTrue(play(game, () -> GameSurfaceView.screenState == 102, 5000));
		assertTrue(soundsPlayed().contains(38));
		game.tap(340, 650); // the link button opens the game's page
		assertEquals("http://on.fb.me/example", shadowOf(game.main).getNextStartedActivity().getDataString());
		assertEquals(102, GameSurfaceView.screenState);
		game.tap(240, 400);
		assertEquals(8, GameSurfaceView.screenState);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(
				d -> d.isShowing() && "Rate Starship Commander".equals(shadowOf(d).getTitle())));
		assertFalse(game.main.getSharedPreferences("Settings", 0).getBoolean("Rate_Firsttime", true));
		game.frames(3);
		assertEquals("", game.stackTraces());
	}

	/** Moves the enemy onto the ship; the next step rams it. */
	private static void ram(Game game, GameSurfaceView.Enemy enemy) {
		enemy.x = game.view.player.x;
		enemy.y = game.view.player.y;
		assertTrue(play(game, () -> !enemy.active, 500));
	}

	@Test
	public void enemiesFireAndRamTheShieldThenTheHullAndALostMissionEndsWithNothingBanked() {
		profile().edit().putLong("LY", 5000).commit();
		Game game = startMission();
		GameSurfaceView view = game.view;
		GameSurfaceView.DisplaySettings ship = view.player;
		game.touch(MotionEvent.ACTION_DOWN, 240, 500);
		game.touch(MotionEvent.ACTION_MOVE, 0, 500); // out of the way of the first waves
		game.touch(MotionEvent.ACTION_UP, 0, 500);
		assertEquals(0, ship.x, 0);
		ship.shieldRegen = 0;
		soundsPlayed();
		assertTrue(play(game, () -> view.enemies.size() == 3 && !view.enemyBullets.isEmpty(), 8000));
		Game.set(view, "nextEventTime", Long.MAX_VALUE);
		Game.set(view, "eventDue", false);
		assertTrue(soundsPlayed().contains(19));
		// An enemy shot hits the shield with its type's damage.
		GameSurfaceView.Bullet shot = view.enemyBullets.get(0);
		assertEquals(view.entityDefs.entityTypes[1].shotDamage, shot.damage);
		shot.x = ship.x + 20;
		shot.y = ship.y + 20;
		assertTrue(play(game, () -> !shot.active, 500));
		assertEquals(10 - shot.damage, ship.shield);
		// Rams: damage on the shield, the overflow on the hull, and at zero hull the ship is lost.
		int ramDamage = (int) view.entityDefs.entityTypes[1].ramDamage;
		ship.shield = 6;
		ram(game, view.enemies.get(0));
		assertEquals(6 - ramDamage, ship.shield);
		assertEquals(10, ship.hull);
		ship.shield = 2;
		ram(game, view.enemies.get(1));
		assertEquals(0, ship.shield);
		assertEquals(10 + 2 - ramDamage, ship.hull);
		ship.hull = 3;
		ram(game, view.enemies.get(2));
		assertEquals(0, ship.hull);
		assertFalse(ship.alive);
		assertEquals(0, Game.get(view, "runScore")); // rams score nothing
		assertTrue(soundsPlayed().contains(view.assets.ships[ship.ship].deathSound));
		// The explosion, the failed banner, the result screen; back leaves it for the map.
		assertTrue(play(game, () -> GameSurfaceView.screenState == 102, 10000));
		assertTrue(soundsPlayed().containsAll(java.util.Arrays.asList(37, 38)));
		assertEquals(5000, view.creditsBeforeRun); // the total that the failed tally shows
		game.main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(8, GameSurfaceView.screenState);
		assertEquals(5000, view.credits);
		assertEquals(1, view.gameState.planets[0].grade);
		assertEquals(5000, profile().getLong("LY", 0));
		game.frames(3);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void easyWeakensEnemiesHalvesTheirLyEasesRamsAndItsFirstClearGivesGradeTwoAndThePromo() {
		profile().edit().putString("Mission_Status", "0333330").putLong("LY", 0).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putLong("launch_count", 1).commit();
		Game game = startMission(130);
		GameSurfaceView view = game.view;
		GameSurfaceView.DisplaySettings ship = view.player;
		ship.shieldRegen = 0;
		game.touch(MotionEvent.ACTION_DOWN, 240, 500);
		game.touch(MotionEvent.ACTION_MOVE, 0, 500);
		game.touch(MotionEvent.ACTION_UP, 0, 500);
		assertTrue(play(game, () -> view.enemies.size() == 2, 6000));
		Game.set(view, "nextEventTime", Long.MAX_VALUE);
		Game.set(view, "eventDue", false);
		assertEquals(1, view.enemies.get(0).hitPoints); // 2 on Medium
		ram(game, view.enemies.get(0));
		assertEquals(10 - 3, ship.shield); // 4 on Medium
		GameSurfaceView.Enemy enemy = view.enemies.get(1);
		enemy.x = ship.x + view.assets.ships[ship.ship].turretSlots[0][0] - 26;
		enemy.y = ship.y - 200;
		game.touch(MotionEvent.ACTION_DOWN, 0, 500);
		assertTrue(play(game, () -> enemy.hitPoints == 0, 2000));
		assertEquals(30, Game.get(view, "runScore")); // 60 on Medium
		view.enemies.clear();
		Game.set(view, "eventIndex", view.config.current.eventCount - 1);
		Game.set(view, "nextEventTime", 0L);
		assertTrue(play(game, () -> (int) Game.get(view, "resultPhase") > 0, 1000));
		assertEquals(2, view.gameState.planets[0].grade);
		assertEquals(30 + view.gameState.planets[0].reward, view.credits);
		assertTrue(play(game, () -> GameSurfaceView.screenState == 102, 5000));
		game.tap(240, 400);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> "Promotional Codes".equals(shadowOf(d).getTitle())));
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> "Rate Starship Commander".equals(shadowOf(d).getTitle())));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void theFirstClearOfMission102ShowsTheEndDialogAndALaterClearDoesNot() {
		StoreService.owned.add("starshipcommander_fullversion"); // mission 102 is in the full version
		Game game = Game.atMainMenu();
		GameSurfaceView view = game.view;
		boolean full = play(game, () -> (boolean) Game.get(view, "fullVersion"), 2000);
		StoreService.owned.clear();
		assertTrue(full);
		for (int run = 1; run <= 2; run++) {
			Game.set(RatingPrompts.class, "endShown", false);
			launch(game, 15, 102, 130);
			view.enemies.clear();
			Game.set(view, "eventIndex", view.config.current.eventCount - 1);
			Game.set(view, "nextEventTime", 0L);
			assertTrue(play(game, () -> GameSurfaceView.screenState == 102, 6000));
			game.tap(240, 400);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(8, GameSurfaceView.screenState);
			// shown after the first clear, and not again after the second
			assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> "Congratulation!".equals(shadowOf(d).getTitle())).count());
		}
		assertEquals("", game.stackTraces());
	}
}
