/*
 * Drives the main menu by keys: the mark wMenu runs from 1 to 6 and stops at both ends, and FIRE
 * on an item opens a screen or flips a setting.
 */
package basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MenuTest {

	@Test
	public void upAndDownMoveTheMarkAndStopAtTheEnds() {
		SlamDunk game = Host.start();
		// The menu opens on item 2, so a second UP must leave it at 1.
		Host.press(game, Host.UP);
		assertEquals(1, game.wMenu);
		Host.press(game, Host.UP);
		assertEquals(1, game.wMenu);
		for (int item = 2; item <= 6; item++) {
			Host.press(game, Host.DOWN);
			assertEquals(item, game.wMenu);
		}
		Host.press(game, Host.DOWN);
		assertEquals(6, game.wMenu);
	}

	@Test
	public void fireOpensHowToPlayAndAboutAndGoesBack() {
		SlamDunk game = Host.start();
		// Item 4 opens state 3 and item 5 state 4; FIRE goes back with the mark left where it was.
		Host.press(game, Host.DOWN);
		Host.press(game, Host.DOWN);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.state == 3);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.state == 1);
		Host.press(game, Host.DOWN);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.state == 4);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.state == 1);
		assertEquals(5, game.wMenu);
	}

	@Test
	public void soundTogglesAndOnlyWhileOnTheStartTunePlays() {
		SlamDunk game = Host.start();
		// Item 3 flips wSound on each FIRE; UP then returns to item 2, New Game.
		Host.press(game, Host.DOWN);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.wSound == 1);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.wSound == 2);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.wSound == 1);
		Host.press(game, Host.UP);
		Host.newGame(game, false);
		Host.waitFor(() -> game.gameOn);
		assertNull(game.soundPlayer);

		SlamDunk next = Host.start();
		Host.newGame(next, false);
		Host.waitFor(() -> next.gameOn);
		assertNotNull(next.soundPlayer);
	}
}
