package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Galaxy map (2, 28), mission select (8), hangar and shop (9, 91) and survival mode, played by taps. */
@RunWith(RobolectricTestRunner.class)
public class MapAndHangarJobsTest {
	@After
	public void unpaid() {
		StoreService.paid = false;
		StoreService.owned.clear();
	}

	private static SharedPreferences profile() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Profile1", 0);
	}

	/** From the main menu: Play, galaxy 0 and its enter button, the zoom, the mission map. */
	private static void enterFirstGalaxy(Game game) {
		game.tap(340, 182);
		game.tap(410, 620);
		game.tap(254, 605);
		assertEquals(28, GameSurfaceView.screenState);
		assertTrue(game.runUntil(8, 5000));
	}

	/** Taps the row of the open hangar list that shows item, paging forward to it. */
	private static void tapItem(Game game, int item) {
		int[] rows = game.view.gameState.pageItems;
		for (int row = 0; row < 6; row++)
			if (rows[row] == item) {
				game.tap(200, 184 + 88 * row);
				return;
			}
		assertTrue(game.view.gameState.page < game.view.gameState.pageCount - 1);
		game.tap(380, 738);
		tapItem(game, item);
	}

	@Test
	public void galaxyUnlocksForItsLyPriceOnlyAndAnOpenGalaxyZoomsToItsMissions() {
		profile().edit().putString("Galaxy_Status", "2110100000000000").putLong("LY", 5000).commit();
		Game game = Game.atMainMenu();
		GameMenu menu = game.view.gameState;
		game.tap(340, 262); // survival needs the full game
		assertEquals(1, GameSurfaceView.screenState);
		game.tap(340, 182);
		assertEquals(2, GameSurfaceView.screenState);
		game.tap(410, 740); // galaxy 1, 4000 LY
		game.tap(254, 725);
		assertEquals(2, menu.nodes[1].state);
		assertEquals(1, menu.nodes[3].state);
		assertEquals(1000, game.view.credits);
		assertEquals("2211100000000000", profile().getString("Galaxy_Status", ""));
		assertEquals(1000, profile().getLong("LY", 0));
		game.tap(240, 620); // galaxy 2, 4000 LY: too dear
		game.tap(330, 605);
		assertEquals(1, menu.nodes[2].state);
		assertEquals(1000, game.view.credits);
		game.tap(56, 28); // back to the menu, and Play again
		assertEquals(1, GameSurfaceView.screenState);
		game.tap(340, 182);
		game.tap(410, 620);
		game.tap(254, 605);
		assertEquals(28, GameSurfaceView.screenState);
		assertTrue(game.runUntil(8, 5000));
		assertEquals(0, menu.selectedGalaxy);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void missionSelectTakesDifficultyHardOnlyAfterMediumAndStartsTheMission() {
		profile().edit().putString("Galaxy_Status", "2").putString("Mission_Status", "03").commit();
		Game game = Game.atMainMenu();
		GameMenu menu = game.view.gameState;
		enterFirstGalaxy(game);
		game.tap(85, 705); // mission 0, not played
		assertEquals(0, menu.selectedPlanet);
		assertEquals(1, menu.difficulty);
		game.tap(340, 350); // hard
		assertEquals(2, menu.difficulty);
		game.tap(160, 540); // launch: locked on hard
		assertEquals(8, GameSurfaceView.screenState);
		game.tap(320, 540); // cancel
		assertEquals(-1, menu.selectedPlanet);
		game.tap(240, 375); // the space station opens the hangar
		assertEquals(9, GameSurfaceView.screenState);
		game.tap(56, 28); // back to the mission map
		assertEquals(8, GameSurfaceView.screenState);
		game.tap(240, 735); // mission 1, finished on Medium: Hard is preset
		assertEquals(1, menu.selectedPlanet);
		assertEquals(2, menu.difficulty);
		game.tap(130, 350);
		assertEquals(0, menu.difficulty);
		game.tap(56, 28); // back closes the panel, then goes to the map
		assertEquals(-1, menu.selectedPlanet);
		game.tap(56, 28);
		assertEquals(2, GameSurfaceView.screenState);
		game.tap(410, 620);
		game.tap(254, 605);
		assertTrue(game.runUntil(8, 5000));
		game.tap(240, 735);
		game.tap(160, 540); // launch on Hard
		assertEquals(10, GameSurfaceView.screenState);
		assertEquals(2, menu.difficulty);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void hangarBuysWithLyEquipsSavesAndRefusesLockedItems() {
		profile().edit().putString("Galaxy_Status", "2002").putLong("LY", 120000).commit();
		Game game = Game.atMainMenu();
		GameMenu menu = game.view.gameState;
		LevelData assets = game.view.assets;
		enterFirstGalaxy(game);
		game.tap(240, 375);
		assertEquals(9, GameSurfaceView.screenState);
		assertEquals(assets.ships[0].shield, game.view.player.maxShield);
		assertEquals(0, game.view.player.weaponSlots[0]);
		game.tap(80, 220); // weapon slot 0
		assertTrue(menu.statsPage);
		assertEquals(2, menu.pageCount);
		game.tap(380, 738);
		assertEquals(1, menu.page);
		game.tap(100, 738);
		assertEquals(0, menu.page);
		tapItem(game, 4); // Plasma Gun II needs Plasma Gun
		assertFalse(assets.weapons[4].owned);
		assertEquals(120000, game.view.credits);
		tapItem(game, 1); // Laser Cannon II, 7000 LY
		assertFalse(menu.statsPage);
		assertTrue(assets.weapons[1].owned);
		assertEquals(1, game.view.player.weaponSlots[0]);
		assertEquals(113000, game.view.credits);
		assertEquals("110000000000000000", profile().getString("Shop_Turrets", ""));
		assertEquals(113000, profile().getLong("LY", 0));
		game.tap(80, 550); // upgrade slot 0
		tapItem(game, 15); // Plasma Shield, +10 shield
		assertEquals(assets.ships[0].shield + 10, game.view.player.maxShield);
		assertEquals(15, profile().getInt("SpaceShip_Upgrade1", -1));
		game.tap(180, 550);
		tapItem(game, 30); // needs the full game
		assertEquals(7, GameSurfaceView.screenState);
		assertFalse(assets.upgrades[30].owned);
		game.tap(240, 728);
		assertEquals(9, GameSurfaceView.screenState);
		game.tap(56, 28); // back closes the list
		assertFalse(menu.statsPage);
		game.tap(80, 110); // the ship list
		tapItem(game, 4); // Sidewalker, 100000 LY
		assertEquals(4, game.view.player.ship);
		assertEquals(3000, game.view.credits);
		assertEquals(4, profile().getInt("SpaceShip_Type", 0));
		assertEquals("100010", profile().getString("Shop_Ships", ""));
		game.tap(80, 110);
		tapItem(game, 0); // switching back costs nothing
		assertEquals(0, game.view.player.ship);
		assertEquals(3000, game.view.credits);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void storeItemOpensTheStorePromptAndItsPurchaseEndsUnpaid() {
		profile().edit().putString("Galaxy_Status", "2").commit();
		Game game = Game.atMainMenu();
		enterFirstGalaxy(game);
		game.tap(240, 375);
		game.tap(80, 330); // fire mode slot 0
		tapItem(game, 12);
		assertEquals(91, GameSurfaceView.screenState);
		assertEquals("starshipcommander_pentafire", game.view.pendingSku);
		game.tap(336, 348); // cancel
		assertEquals(9, GameSurfaceView.screenState);
		tapItem(game, 12);
		game.tap(144, 348); // continue to the store
		game.frames(2);
		assertEquals(9, GameSurfaceView.screenState);
		assertFalse(game.view.assets.fireModes[12].owned);
		assertFalse(game.view.assets.pentaFireUnlocked);
		assertEquals("", game.stackTraces());
	}

	@Test
	public void survivalStartsTheSavedStageAndAClearedStageSavesTheNextInConfirmButtonPosOrder() throws Exception {
		StoreService.owned.add("starshipcommander_fullversion");
		profile().edit().putInt("Survival_Level", 89).putInt("Survival_Difficulty", 1).commit();
		Game game = Game.atMainMenu();
		game.tap(340, 262);
		assertEquals(9, GameSurfaceView.screenState);
		game.tap(80, 750); // cancel
		assertEquals(1, GameSurfaceView.screenState);
		game.tap(340, 262);
		game.tap(400, 750); // confirm: the last stage of round 2
		assertEquals(10, GameSurfaceView.screenState);
		assertEquals(102, game.view.gameState.selectedPlanet);
		// Play on to the stage's last wave event; running out of events clears it.
		Game.set(game.view, "eventIndex", game.view.config.current.eventCount - 1);
		assertTrue(game.runUntil(102, 10000));
		assertEquals(0, profile().getInt("Survival_Level", -1));
		assertEquals(2, profile().getInt("Survival_Difficulty", -1));
		game.tap(240, 400); // leave the result
		assertEquals(9, GameSurfaceView.screenState);
		game.frames(2);
		game.tap(400, 750);
		assertEquals(0, game.view.gameState.selectedPlanet);
		assertEquals("", game.stackTraces());
	}
}
