/*
 * Drives the extras screen (7), store purchases and the promo code screen (701) by tapping the
 * game view, then checks game fields, shared preferences, the latest alert and started activities.
 * StoreService.paid and owned are static, so unpaid resets them after every test to keep tests
 * apart. openExtras must run before the helpers, because it sets game and menu. tapIn taps the
 * centre of an x, y, width, height rectangle and runs two frames so the tap is handled before the
 * next check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Extras (7), in-app billing through BillingHelper and the store stand-in, promo codes (701). */
@RunWith(RobolectricTestRunner.class)
public class ExtrasJobsTest {
	/**
	 * Null until openExtras runs; every helper but alert reads one of these fields.
	 */
	private Game game;
	private GameMenu menu;

	@After
	public void unpaid() {
		StoreService.paid = false;
		StoreService.owned.clear();
	}

	/** Starts the game, skips the intro with a tap and opens extras from the main menu. */
	private void openExtras() {
		game = Game.atMainMenu();
		menu = game.view.gameState;
		tapIn(menu.layout.itemPositions[4]);
		assertEquals(7, GameSurfaceView.screenState);
	}

	private void tapIn(int[] rect) {
		// For {100, 200, 80, 40} this taps (140, 220).
		game.tap(rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
		game.frames(2);
	}

	private boolean fullVersion() {
		return (boolean) Game.get(game.view, "fullVersion");
	}

	private SharedPreferences prefs(String name) {
		return game.main.getSharedPreferences(name, 0);
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown yet, as after an unpaid purchase.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private String opened() {
		// Each call takes the next started intent off the queue, so consecutive checks see
		// separate taps; null means the tap opened nothing.
		Intent intent = shadowOf(game.main).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/** Types a code on the keypad: keys 0 to 8 are the digits 1 to 9, key 9 is 0. */
	private void type(String digits) {
		// For "120" this taps keys 0, 1 and 9.
		for (char c : digits.toCharArray())
			tapIn(menu.keyPos[c == '0' ? 9 : c - '1']);
	}

	@Test
	public void extrasOpenTheLinksAndBuyTheFullVersionOnlyWhenTheStoreSaysPaid() throws Exception {
		openExtras();
		tapIn(menu.facebookPos);
		assertEquals("http://on.fb.me/example", opened());
		tapIn(menu.ratePos);
		assertEquals("market://details?id=sc.apk", opened());

		// The stand-in store answers unpaid: the purchase fails and the game stays free.
		tapIn(menu.fullGamePos);
		// Unpaid leaves no flag, no saved key and no alert.
		assertFalse(fullVersion());
		assertFalse(prefs("Settings").contains("Full_Version"));
		assertNull(alert());

		StoreService.paid = true;
		tapIn(menu.fullGamePos);
		assertTrue(fullVersion());
		assertTrue(prefs("Settings").getBoolean("Full_Version", false));
		assertEquals("Thank you for upgrading to full version!", alert());
		// The buy and rate buttons are gone with the free version.
		tapIn(menu.ratePos);
		// Null shows the rate button no longer answers.
		assertNull(opened());

		tapIn(menu.backPos);
		assertEquals(1, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void billingRestoresOwnedItemsAtStartAndConsumesBoughtCreditPacks() throws Exception {
		// Added before openExtras so that the game finds them owned when it starts.
		for (String item : new String[] { "fullversion", "extraship", "primeship", "wings", "hexafire", "rocket", "ly5" })
			StoreService.owned.add("starshipcommander_" + item);
		openExtras();
		LevelData assets = game.view.assets;
		assertTrue(fullVersion());
		for (String key : new String[] { "Alienship_Purchased", "Primeship_Purchased", "Wings_Purchased", "Hexafire_Purchased", "Rocket_Purchased" })
			assertTrue(key, prefs("Settings").getBoolean(key, false));
		assertTrue(assets.ships[3].unlocked && assets.ships[5].unlocked && assets.fireModes[13].owned && assets.upgrades[51].owned
				&& assets.gadgets[48].owned);
		// The 1s at positions 3 and 5 match the two ships checked as unlocked above.
		assertEquals("100101", prefs("Profile1").getString("Shop_Ships", ""));
		// The owned credit pack is consumed and its LY added to the profile's 10,000.
		assertFalse(StoreService.owned.contains("starshipcommander_ly5"));
		// The starting 10,000 plus the 500,000 of the pack gives 510,000.
		assertEquals(510000L, prefs("Profile1").getLong("LY", 0));
		assertEquals("You gained 500,000 Credits.", alert());

		// A credit pack from the hangar's LY list (survival opens it with the full version).
		tapIn(menu.backPos);
		tapIn(menu.layout.itemPositions[1]);
		assertEquals(9, GameSurfaceView.screenState);
		// coinPos is a point, so an 80x80 rectangle around it makes tapIn tap 40 right of it and
		// 40 below it.
		tapIn(new int[] { menu.coinPos[0], menu.coinPos[1], 80, 80 });
		assertEquals(Arrays.asList(-1, 0, 1, 2), Arrays.asList(menu.pageItems[0], menu.pageItems[1], menu.pageItems[2], menu.pageItems[3]));
		// listPos[2] is the row height: row 3 lies three rows below listPos[1], and its item is
		// pack 2.
		int[] row3 = { menu.listPos[0], menu.listPos[1] + 3 * menu.listPos[2], 400, menu.listPos[2] };
		tapIn(row3);
		assertEquals(91, GameSurfaceView.screenState);
		// Unpaid, the purchase fails and nothing changes.
		tapIn(menu.confirmPos);
		assertEquals(9, GameSurfaceView.screenState);
		// Credits stay at 510,000 because the purchase failed.
		assertEquals(510000L, game.view.credits);
		StoreService.paid = true;
		tapIn(row3);
		tapIn(menu.confirmPos);
		// 510,000 plus 2,000,000 gives 2,510,000.
		assertEquals(2510000L, prefs("Profile1").getLong("LY", 0));
		assertEquals("You gained 2,000,000 Credits.", alert());
		assertFalse(StoreService.owned.contains("starshipcommander_ly2k"));

		// Pentafire from the fire-mode list: once paid it is owned, saved, and equips.
		tapIn(menu.mapBackPos);
		tapIn(new int[] { menu.shieldSlotPos[0][0], menu.shieldSlotPos[0][1], 80, 80 });
		// The row holding fire mode 12; it must not be row 0.
		int row = Arrays.asList(menu.pageItems[0], menu.pageItems[1], menu.pageItems[2], menu.pageItems[3], menu.pageItems[4], menu.pageItems[5]).indexOf(12);
		assertTrue(row > 0);
		int[] pentafire = { menu.listPos[0], menu.listPos[1] + row * menu.listPos[2], 400, menu.listPos[2] };
		tapIn(pentafire);
		assertEquals(91, GameSurfaceView.screenState);
		tapIn(menu.confirmPos);
		assertTrue(game.view.assets.fireModes[12].owned);
		assertTrue(prefs("Settings").getBoolean("Pentafire_Purchased", false));
		// The character at index 12 follows fireModes[12].
		assertEquals('1', prefs("Profile1").getString("Shop_Modifiers", "").charAt(12));
		tapIn(pentafire);
		// Once the mode is owned, the tap no longer opens the confirm screen (91).
		assertEquals(9, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void promoCodesUnlockWhatTheySayOnceAndWrongCodesAreRefused() {
		openExtras();
		tapIn(menu.promoPos);
		assertEquals(701, GameSurfaceView.screenState);
		type("12345678901");
		// Eleven digits are typed, but the input keeps only the first ten, and that ten-digit code
		// is refused.
		assertEquals("1234567890", game.view.codeInput);
		assertEquals("Invalid code.", game.view.codeMessage);
		// Key 11 clears the message; key 10 is pressed before each new code.
		tapIn(menu.keyPos[11]);
		assertEquals("", game.view.codeMessage);
		tapIn(menu.keyPos[10]);

		type("0712541475");
		assertEquals("10,000 LY added.", game.view.codeMessage);
		// The starting 10,000 plus the code's 10,000.
		assertEquals(20000L, prefs("Profile1").getLong("LY", 0));
		tapIn(menu.keyPos[10]);
		type("9981114474");
		assertEquals("Crystal of Destruction added.", game.view.codeMessage);
		assertTrue(game.view.assets.gadgets[31].owned);
		tapIn(menu.keyPos[10]);
		type("0174241487");
		assertTrue(game.view.assets.fireModes[8].available);
		// One character per code; the three redeemed codes set positions 0, 1 and 5.
		assertEquals("110001000000", prefs("Settings").getString("Promo", ""));

		// A redeemed code is refused the second time.
		tapIn(menu.keyPos[10]);
		type("0712541475");
		assertEquals("Invalid code.", game.view.codeMessage);
		// Credits stay at 20,000 after the refusal.
		assertEquals(20000L, game.view.credits);
		tapIn(menu.backPos);
		assertEquals(7, GameSurfaceView.screenState);
		assertEquals("", game.stackTraces());
	}
}
