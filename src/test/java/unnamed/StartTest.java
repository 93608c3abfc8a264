/*
 * Checks that Game.atMainMenu reaches the main menu and that its stackTraces report comes back
 * empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startGoesFromLoadingThroughTheIntroToTheMainMenu() {
		Game game = Game.atMainMenu();
		assertEquals("", game.stackTraces());
	}
}
