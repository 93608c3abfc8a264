/*
 * Plays the game's menus through the Game harness, tapping rectangles read from the game's own
 * layout fields and checking the static screen state, saved preferences, the music player and
 * window flags. Every test begins with Game.atMainMenu, and restart builds a second activity under
 * the same application, so preferences saved in the first run are read back by the second. The
 * after-method empties StoreService.owned so that a full-version purchase added by one test is
 * gone before the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Main menu, settings, profiles, credits, the back key and the menu music, played through sc.apk.Main. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	@After
	public void tearDown() {
		StoreService.owned.clear();
	}

	/** Leaves the game as a user does and starts it again. */
	private static Game restart(Game game) {
		// Pausing, stopping and destroying the activity before building a new one is the order a
		// user's exit takes; the SharedPreferences of the application outlive it, which is what
		// the restart checks rely on.
		game.controller.pause().stop().destroy();
		return Game.atMainMenu();
	}

	/** A tap in the middle of rect {x, y, width, height}, moved down by dy. */
	private static void tap(Game game, int[] rect, int dy) {
		// Integer halves round down: rect {100, 200, 81, 40} with dy 0 taps (140, 220), and dy 200
		// taps (140, 420), which reaches a row below the rectangle.
		game.tap(rect[0] + rect[2] / 2, rect[1] + rect[3] / 2 + dy);
	}

	private static void back(Game game) {
		// A full down and up press goes through the activity's dispatch rather than the view, and
		// the single frame afterwards lets the change show in screenState.
		game.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.frames(1);
	}

	private static SharedPreferences prefs(Game game, String name) {
		return game.main.getSharedPreferences(name, 0);
	}

	private static String opened(Game game) {
		// Each call takes one started intent off the shadow's queue, so the link taps below are
		// checked one at a time in the order they were made.
		return shadowOf(game.main).getNextStartedActivity().getDataString();
	}

	@Test
	public void mainMenuOpensEachScreenAndLink() {
		Game game = Game.atMainMenu();
		int[][] items = game.view.gameState.layout.itemPositions;
		// The menu music follows the activity: pausing it stops playback and resuming starts it
		// again.
		assertTrue(game.view.musicPlayer.isPlaying());
		game.controller.pause();
		assertFalse(game.view.musicPlayer.isPlaying());
		game.controller.resume();
		assertTrue(game.view.musicPlayer.isPlaying());
		// The one-time bonus banner opens the extras and is gone for good.
		game.tap(120, 550);
		assertEquals(7, GameSurfaceView.screenState);
		assertFalse(prefs(game, "Settings").getBoolean("Bonus", true));
		back(game);
		// The same spot tapped again leaves the menu at screen 1, which shows the banner is no
		// longer there.
		game.tap(120, 550);
		assertEquals(1, GameSurfaceView.screenState);
		// Survival needs the full version.
		tap(game, items[1], 0);
		assertEquals(1, GameSurfaceView.screenState);
		// Indexed by menu item; -1 marks items that the loop does not visit (survival and the four
		// link items). For example, item 3 leads to screen 5.
		int[] screens = {2, -1, 4, 5, 7, -1, -1, -1, -1, 6};
		for (int i : new int[] {0, 2, 3, 4, 9}) {
			tap(game, items[i], 0);
			assertEquals(screens[i], GameSurfaceView.screenState);
			back(game);
			assertEquals(1, GameSurfaceView.screenState);
		}
		// These three screens also have an on-screen back button, so they are left through backPos
		// instead of the back key.
		for (int i : new int[] {2, 3, 9}) {
			tap(game, items[i], 0);
			tap(game, game.view.gameState.backPos, 0);
			assertEquals(1, GameSurfaceView.screenState);
		}
		tap(game, items[5], 0);
		assertEquals("http://www.facebook.com/ExampleStudio", opened(game));
		tap(game, items[6], 0);
		assertEquals("http://www.twitter.com/ExampleStudio", opened(game));
		tap(game, items[7], 0);
		assertEquals("http://www.youtube.com/watch?v=EXAMPLEVID01", opened(game));
		tap(game, items[8], 0);
		assertEquals("market://details?id=sc.apk", opened(game));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void settingsTakeEffectAndTheNextStartReadsThemBack() {
		Game game = Game.atMainMenu();
		GameMenu m = game.view.gameState;
		tap(game, m.layout.itemPositions[2], 0);
		assertEquals(4, GameSurfaceView.screenState);
		tap(game, m.soundPos, 0);
		assertFalse((Boolean) Game.get(game.view, "soundEnabled"));
		assertFalse(game.view.musicPlayer.isPlaying());
		assertFalse(prefs(game, "Settings").getBoolean("Music", true));
		// The music slider is greyed out while sound is off.
		game.tap(m.musicSteps[3][0] + 5, m.musicPos[1] + 40);
		assertEquals(0.6f, game.view.volume, 0);
		tap(game, m.soundPos, 0);
		assertTrue(game.view.musicPlayer.isPlaying());
		// Step 0 of the slider turns music off instead of playing it at zero volume.
		game.tap(m.musicSteps[0][0] + 5, m.musicPos[1] + 40);
		assertFalse((Boolean) Game.get(game.view, "musicOn"));
		assertFalse(game.view.musicPlayer.isPlaying());
		// Sliding along the bar sets the volume where the finger is let go.
		game.touch(MotionEvent.ACTION_DOWN, m.musicSteps[2][0] + 5, m.musicPos[1] + 40);
		game.touch(MotionEvent.ACTION_MOVE, m.musicSteps[7][0] + 5, m.musicPos[1] + 40);
		game.touch(MotionEvent.ACTION_UP, m.musicSteps[7][0] + 5, m.musicPos[1] + 40);
		assertTrue(game.view.musicPlayer.isPlaying());
		assertEquals(0.7f, shadowOf(game.view.musicPlayer).getLeftVolume(), 0.001f);
		assertEquals(0.7f, prefs(game, "Settings").getFloat("MusicVol", 0), 0.001f);
		tap(game, m.vibratePos, 0);
		assertFalse((Boolean) Game.get(game.view, "vibrationOn"));
		tap(game, m.vibratePos, 0);
		// Turning vibration back on gives a 500 ms buzz, read from the shadow vibrator.
		assertEquals(500, shadowOf(game.view.vibrator).getMilliseconds());
		tap(game, m.detailsPos, 0);
		tap(game, m.texturePos, 0);
		// The texture change sets the loading flag; two frames are enough for it to clear.
		game.frames(2);
		assertFalse(game.view.loading);
		tap(game, m.keepScreenPos, 0);
		assertTrue((game.main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Sound off last: the next start stays silent.
		tap(game, m.soundPos, 0);
		back(game);
		assertEquals(1, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());

		game = restart(game);
		// Each value here is the last one set before the restart: sound off, music off, volume
		// 0.7, vibration toggled twice, the details and texture toggles flipped once, and
		// keep-screen-on set, including on the new window.
		assertFalse((Boolean) Game.get(game.view, "soundEnabled"));
		assertFalse((Boolean) Game.get(game.view, "musicOn"));
		assertFalse(game.view.musicPlayer.isPlaying());
		assertEquals(0.7f, game.view.volume, 0.001f);
		assertTrue((Boolean) Game.get(game.view, "vibrationOn"));
		assertFalse((Boolean) Game.get(game.view, "animationOn"));
		assertEquals(1, Game.get(game.view, "resolution"));
		assertTrue((Boolean) Game.get(game.view, "keepScreenOn"));
		assertTrue((game.main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void profilesKeepTheirOwnProgressAndResetOnlyAfterTheConfirm() {
		Game game = Game.atMainMenu();
		GameMenu m = game.view.gameState;
		// Buy galaxy 0 on profile 1.
		tap(game, m.layout.itemPositions[0], 0);
		// The galaxy is bought from the starting 10000 LY, leaving 8000, which the profiles screen
		// then shows for profile 1.
		game.tap(m.nodes[0].screenPos[0] + 40, m.nodes[0].screenPos[1] + 40);
		game.tap(m.galaxyButtonPos[0] + 50, m.galaxyButtonPos[1] + 25);
		assertEquals(8000, game.view.credits);
		back(game);
		tap(game, m.layout.itemPositions[3], 0);
		assertEquals(5, GameSurfaceView.screenState);
		assertEquals(8000, game.view.profileCredits[0]);
		assertEquals(1, game.view.galaxiesCleared[0]);
		// A tap 200 lower selects profile 2, which starts at 10000 LY with galaxy 0 locked again
		// (state 1), and the index saved in Settings counts from 1.
		tap(game, m.profileRect, 200);
		assertEquals(2, game.view.currentProfile);
		assertEquals(10000, game.view.credits);
		assertEquals(1, m.nodes[0].state);
		assertEquals(2, prefs(game, "Settings").getInt("Current_Profile", 0));
		// Going back to profile 1 restores its 8000 LY and its bought galaxy.
		tap(game, m.profileRect, 0);
		assertEquals(8000, game.view.credits);
		assertEquals(2, m.nodes[0].state);
		// Reset: cancel and back leave the profile as it was, yes resets it.
		tap(game, m.profilePos, 0);
		assertEquals(501, GameSurfaceView.screenState);
		tap(game, m.okPos, 0);
		assertEquals(5, GameSurfaceView.screenState);
		tap(game, m.profilePos, 0);
		back(game);
		assertEquals(5, GameSurfaceView.screenState);
		assertEquals(8000, prefs(game, "Profile1").getLong("LY", 0));
		tap(game, m.profilePos, 0);
		tap(game, m.confirmPos, 0);
		assertEquals(5, GameSurfaceView.screenState);
		assertEquals(10000, game.view.credits);
		assertEquals(1, m.nodes[0].state);
		assertEquals(10000, game.view.profileCredits[0]);
		assertEquals(0, game.view.galaxiesCleared[0]);
		tap(game, m.backPos, 0);
		assertEquals(1, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void fullVersionOpensSurvivalAndChaosRise() {
		StoreService.owned.add("starshipcommander_fullversion");
		Game game = Game.atMainMenu();
		// The full-version flag may only be set after some frames, so the loop waits at most 100
		// frames for it.
		for (int i = 0; i < 100 && !(Boolean) Game.get(game.view, "fullVersion"); i++)
			game.frames(1);
		tap(game, game.view.gameState.layout.itemPositions[1], 0);
		assertEquals(9, GameSurfaceView.screenState);
		assertTrue((Boolean) Game.get(game.view, "survivalMode"));
		game.frames(2);
		back(game);
		assertEquals(1, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());

		// The next start offers Chaos Rise to the profiles.
		game = restart(game);
		GameMenu m = game.view.gameState;
		tap(game, m.layout.itemPositions[3], 0);
		tap(game, m.chaosPos, 0);
		assertEquals(502, GameSurfaceView.screenState);
		tap(game, m.okPos, 0);
		assertEquals(5, GameSurfaceView.screenState);
		assertFalse(prefs(game, "Profile1").getBoolean("Chaos", false));
		tap(game, m.chaosPos, 0);
		tap(game, m.confirmPos, 0);
		assertEquals(5, GameSurfaceView.screenState);
		assertTrue(prefs(game, "Profile1").getBoolean("Chaos", false));
		assertTrue(game.view.chaosMode[0]);
		assertTrue((Boolean) Game.get(game.view, "chaosActive"));
		game.frames(1);
		assertFalse(game.view.menuBackgroundStale);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void backKeyOnTheMenuAsksBeforeTheGameEnds() {
		Game game = Game.atMainMenu();
		GameMenu m = game.view.gameState;
		// On the main menu, back opens screen 101 along with a dialog, which is dismissed before
		// okPos returns to screen 1.
		back(game);
		assertEquals(101, GameSurfaceView.screenState);
		Dialog moreGames = ShadowDialog.getLatestDialog();
		assertNotNull(moreGames);
		assertTrue(moreGames.isShowing());
		moreGames.dismiss();
		tap(game, m.okPos, 0);
		assertEquals(1, GameSurfaceView.screenState);
		// One back opens the prompt and a second closes it, so the menu stays at screen 1; the
		// third back followed by confirmPos finishes the activity.
		back(game);
		back(game);
		assertEquals(1, GameSurfaceView.screenState);
		back(game);
		tap(game, m.confirmPos, 0);
		assertTrue(game.main.isFinishing());
		assertEquals("", game.stackTraces());
	}
}
