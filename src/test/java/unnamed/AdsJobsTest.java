package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Ads in the free version and keep-screen-on, as the view asks sc.apk.Main through its Handler. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
	@After
	public void unpaid() {
		StoreService.paid = false;
		StoreService.owned.clear();
	}

	/** Main shows the banner beside the game view, in the view's parent. */
	private static boolean bannerShown(Game game) {
		View banner = ((ViewGroup) game.view.getParent()).getChildAt(1);
		assertTrue(banner instanceof AdBanner);
		return banner.getVisibility() == View.VISIBLE;
	}

	private static boolean screenKeptOn(Game game) {
		return (game.main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/** Moves the ad clock past adIntervalMs + the given millis, where the game would wait that long. */
	private static void passAdClock(Game game, int millis) throws Exception {
		Game.set(game.view, "adTimer", (float) ((int) Game.get(game.view, "adIntervalMs") + millis + 1));
		game.frames(1);
	}

	/** A press held over one frame, as the draw code sees a held button, then the release. */
	private static void press(Game game, float x, float y) {
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.frames(1);
		game.touch(MotionEvent.ACTION_UP, x, y);
		game.frames(1);
	}

	private static void back(Game game) {
		game.main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.frames(1);
	}

	/** Main menu Play, buy and open the first galaxy with the start credits: the play button there sends 5. */
	private static void enterFirstGalaxy(Game game) {
		press(game, 340, 182);
		assertEquals(2, GameSurfaceView.screenState);
		press(game, 410, 620);
		int[] button = game.view.gameState.galaxyButtonPos;
		press(game, button[0] + 50, button[1] + 25);
		press(game, 410, 620);
		press(game, button[0] + 50, button[1] + 25);
		assertTrue(game.runUntil(8, 5000));
	}

	@Test
	public void freeVersionShowsBannersAndInterstitialsFromMenuToMissionAndBack() throws Exception {
		Game game = Game.atMainMenu();
		assertFalse(bannerShown(game));
		// Menu screens: message 1 after adIntervalMs + 10 s, message 0 after adIntervalMs + 45 s.
		passAdClock(game, 10000);
		assertTrue(bannerShown(game));
		passAdClock(game, 45000);
		assertFalse(bannerShown(game));

		// Leaving for a mission: the galaxy's play button, then closing the mission panel.
		assertEquals(null, ShadowDialog.getLatestDialog());
		enterFirstGalaxy(game);
		Dialog galaxyAd = ShadowDialog.getLatestDialog();
		assertTrue(galaxyAd.isShowing());
		galaxyAd.dismiss();
		press(game, 85, 705);
		press(game, 300, 540);
		assertNotSame(galaxyAd, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// In play: the pause screen shows the banner (2); back in play it goes (0).
		press(game, 85, 705);
		press(game, 160, 540);
		assertEquals(10, GameSurfaceView.screenState);
		assertFalse(bannerShown(game));
		back(game);
		assertEquals(108, GameSurfaceView.screenState);
		assertTrue(bannerShown(game));
		back(game);
		game.frames(1);
		assertEquals(10, GameSurfaceView.screenState);
		assertFalse(bannerShown(game));

		// Quitting the mission from the pause screen: interstitial (5), and on the mission map the
		// banner that was up goes (0).
		back(game);
		assertTrue(bannerShown(game));
		Dialog before = ShadowDialog.getLatestDialog();
		press(game, 144, 348);
		game.frames(1);
		assertEquals(8, GameSurfaceView.screenState);
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(bannerShown(game));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void theResultScreenShowsTheBanner() throws Exception {
		Game game = Game.atMainMenu();
		enterFirstGalaxy(game);
		press(game, 85, 705);
		press(game, 160, 540);
		assertEquals(10, GameSurfaceView.screenState);
		assertFalse(bannerShown(game));
		// The ship stays put until it is shot down: the result screen follows (resultPhase 1).
		long end = System.currentTimeMillis() + 60000;
		while ((int) Game.get(game.view, "resultPhase") == 0 && System.currentTimeMillis() < end)
			game.frames(10);
		game.frames(1);
		assertEquals(10, GameSurfaceView.screenState);
		assertTrue((int) Game.get(game.view, "resultPhase") > 0);
		assertTrue(bannerShown(game));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void fullVersionShowsNoAdsAndTakesDownTheBannerThatIsUp() throws Exception {
		Game game = Game.atMainMenu();
		passAdClock(game, 10000);
		assertTrue(bannerShown(game));
		// Extras, "Buy Full Version", with a store that answers paid.
		StoreService.paid = true;
		press(game, 340, 502);
		assertEquals(7, GameSurfaceView.screenState);
		press(game, 144, 572);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(bannerShown(game));
		// The ad clock stops: no banner, and the galaxy's play button sends no interstitial.
		passAdClock(game, 10000);
		assertFalse(bannerShown(game));
		back(game);
		assertEquals(1, GameSurfaceView.screenState);
		Dialog alert = ShadowDialog.getLatestDialog();
		enterFirstGalaxy(game);
		assertSame(alert, ShadowDialog.getLatestDialog());
		assertFalse(bannerShown(game));
		assertEquals("", game.stackTraces());
	}

	@Test
	public void keepScreenOnFollowsTheSettingAtStartAndWhenToggled() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putBoolean("Keepscreen", true).commit();
		Game game = new Game();
		game.frames(1);
		assertTrue(screenKeptOn(game));
		assertTrue(game.runUntil(711, 5000));
		assertTrue(game.runUntil(1, 20000));
		// Settings, then the keep-screen row: off, then on again.
		game.tap(340, 342);
		assertEquals(4, GameSurfaceView.screenState);
		game.tap(240, 540);
		assertFalse(screenKeptOn(game));
		assertFalse(game.main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Keepscreen", true));
		game.tap(240, 540);
		assertTrue(screenKeptOn(game));
		assertTrue(game.main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Keepscreen", false));
		assertEquals("", game.stackTraces());
	}
}
