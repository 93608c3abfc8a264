package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startGoesFromLoadingThroughTheIntroToTheMainMenu() {
		Game game = new Game();
		assertTrue(game.runUntil(711, 5000));
		assertTrue(game.runUntil(1, 20000));
		assertEquals("", game.stackTraces());
	}
}
