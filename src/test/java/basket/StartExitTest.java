/*
 * Checks start, through the intro to the main menu on item 2, and Exit, which saves to the slamrec
 * store.
 */
package basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartExitTest {

	@Test
	public void startShowsTheIntroThenTheMainMenu() {
		// launch rather than start, so the intro's logo can be seen before the menu.
		SlamDunk game = Host.launch();
		Host.waitFor(() -> game.wIntro == 1 && game.logoSprite.isVisible());
		Host.waitFor(() -> game.state == 1);
		assertEquals(2, game.wMenu);
		assertTrue(game.gameView.isShown());
	}

	@Test
	public void exitSavesAndEndsTheMidlet() throws Exception {
		SlamDunk game = Host.start();
		// Four DOWNs from item 2 reach item 6, Exit.
		for (int i = 0; i < 4; i++)
			Host.press(game, Host.DOWN);
		Host.waitFor(() -> game.wMenu == 6);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.stopped && game.r == null && MIDletBridge.getCurrentMIDlet() != game);
		RecordStore store = RecordStore.openRecordStore("slamrec", false);
		assertTrue(store.getNumRecords() > 0);
		store.closeRecordStore();
	}
}
