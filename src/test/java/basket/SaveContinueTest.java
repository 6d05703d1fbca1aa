/*
 * One game plays to a score with file record stores and is paused; a second launch picks Continue
 * and must read back the same seven fields.
 */
package basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveContinueTest {

	@BeforeClass
	public static void freshFileStores() throws Exception {
		// MicroEmulator keeps file record stores under user.home; this JVM gets a new, empty one.
		System.setProperty("user.home", Files.createTempDirectory("slamdunk").toString());
	}

	@Test
	public void continueGamePlaysOnFromTheSavedMatch() {
		SlamDunk first = Host.start("--rms", "file");
		Host.newGame(first, true);
		Host.slamDunk(first);
		Host.waitFor(() -> first.player == 2 && !first.gameOn);
		// pauseApp is called as the host would on a pause, saving the match for the next launch.
		Host.access(first).pauseApp();
		int[] saved = {first.myScore, first.TheirScore, first.gameTimer, first.mTimer2, first.opponentSpeed, first.player, first.Team};
		assertEquals(1, saved[0]);
		// The clock must have run, so the load cannot pass by starting a fresh match.
		assertFalse(saved[2] == 30 && saved[3] == 0);

		SlamDunk next = Host.start("--rms", "file");
		Host.press(next, Host.UP);
		Host.press(next, Host.FIRE);
		Host.waitFor(() -> next.state == 5);
		int[] loaded = {next.myScore, next.TheirScore, next.gameTimer, next.mTimer2, next.opponentSpeed, next.player, next.Team};
		assertEquals(Arrays.toString(saved), Arrays.toString(loaded));
	}

	@Test
	public void continueOnAnEmptyStoreStartsAFullMatch() {
		// Without --rms the store is in memory and empty, so Continue starts a full match.
		SlamDunk game = Host.start();
		Host.press(game, Host.UP);
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.state == 5 && game.gameOn);
		assertEquals(30, game.gameTimer);
		Host.waitFor(() -> game.gameTimer == 29);
		assertFalse(game.gameOver);
	}
}
