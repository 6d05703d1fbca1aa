/*
 * Each test launches a fresh SlamDunk and waits on its fields, as the game runs on its own thread;
 * keys drive the menus and the user, and positions, scores and the clock are written in directly
 * to force scores and the end of a match.
 */
package basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MatchTest {

	@Test
	public void newGameStartsARedMatchAtNilAllAndTheClockRunsDown() {
		SlamDunk game = Host.start();
		Host.newGame(game, true);
		// Picking RED with DOWN gives Team 2, and the user, player 1, starts with the ball.
		assertEquals(2, game.Team);
		assertEquals(0, game.myScore);
		assertEquals(0, game.TheirScore);
		assertEquals(30, game.gameTimer);
		assertEquals(0, game.mTimer2);
		assertEquals(1, game.player);
		Host.waitFor(() -> game.gameOn);
		// One tick from 30 and 0 gives 29 and 59, so mTimer2 counts down from 59 and borrows from
		// gameTimer.
		Host.waitFor(() -> game.gameTimer == 29 && game.mTimer2 == 59);
	}

	@Test
	public void arrowsMoveTheUserScrollTheCourtAndStopAtItsEdges() {
		SlamDunk game = Host.start();
		Host.newGame(game, false);
		Host.waitFor(() -> game.gameOn);
		int centreX = game.gameView.centreX, centreY = game.gameView.centreY, cx = game.cx, x = game.x;
		// Inside the dead zone only the user moves.
		for (int i = 0; i < 50; i++)
			Host.press(game, Host.RIGHT);
		// Each RIGHT moves x by one, so 50 presses give x + 50 while the scroll cx stays put.
		assertEquals(x + 50, game.x);
		assertEquals(cx, game.cx);
		Host.press(game, Host.RIGHT);
		assertEquals(cx + 1, game.cx);
		Host.hold(game, Host.RIGHT, () -> game.cx == centreX + 158);
		// The scroll stops at centreX + 158 and the user at centreX + 276, so one press more moves
		// neither.
		Host.press(game, Host.RIGHT);
		assertEquals(centreX + 158, game.cx);
		assertEquals(centreX + 276, game.x);
		Host.hold(game, Host.UP, () -> game.y == centreY - 44);
		Host.press(game, Host.UP);
		assertEquals(centreY - 44, game.y);
		Host.hold(game, Host.DOWN, () -> game.y == centreY + 38);
		Host.press(game, Host.DOWN);
		assertEquals(centreY + 38, game.y);

		// Player 2 touching the user takes the ball, and the ball goes with its holder.
		game.player = 1;
		// Player 2 is set onto the user at every poll, so the game cannot move it away before the
		// turnover; the holder then carries the ball 8 pixels to its side at its height.
		Host.waitFor(() -> {
			game.p2x = game.x;
			game.p2y = game.y;
			return game.player == 2 && game.yBall == game.p2y && Math.abs(game.xBall - game.p2x) == 8;
		});
	}

	@Test
	public void fireAtTheFarRightCentreScoresAndElsewhereOnlyJumps() {
		SlamDunk game = Host.start();
		Host.newGame(game, false);
		Host.clearTheWay(game);
		Host.waitFor(() -> game.gameOn);
		// FIRE away from the far right centre only jumps: gameshoot rises and falls with no score
		// and the ball kept.
		Host.press(game, Host.FIRE);
		Host.waitFor(() -> game.gameshoot);
		Host.waitFor(() -> !game.gameshoot);
		assertEquals(0, game.myScore);
		assertEquals(1, game.player);

		Host.slamDunk(game);
		Host.waitFor(() -> game.myScore == 1);
		Host.waitFor(() -> game.player == 2 && !game.gameOn);
		assertEquals(0, game.TheirScore);
	}

	@Test
	public void anOpponentAtTheFarLeftCentreScoresAndTheBallGoesBackToTheUser() {
		SlamDunk game = Host.start();
		Host.newGame(game, false);
		game.p2x = game.gameView.centreX - 13;
		game.p2y = game.gameView.centreY - 8;
		game.player = 2;
		Host.waitFor(() -> game.TheirScore == 1);
		Host.waitFor(() -> game.player == 1 && !game.gameOn);
		assertEquals(0, game.myScore);
	}

	@Test
	public void gameOverShowsTheBannerThatFitsTheScoreAndFireGoesBackToTheMenu() throws Exception {
		SlamDunk game = Host.start();
		// Each case is whether the user is RED, the user's score, the opponent's and the banner;
		// swapping teams swaps the winning colour.
		Object[][] cases = {
			{false, 0, 0, "/TieGame.png"},
			{false, 2, 1, "/BlueWin.png"},
			{false, 1, 2, "/RedWin.png"},
			{true, 2, 1, "/RedWin.png"},
			{true, 1, 2, "/BlueWin.png"},
		};
		for (Object[] c : cases) {
			Host.newGame(game, (Boolean) c[0]);
			game.myScore = (Integer) c[1];
			game.TheirScore = (Integer) c[2];
			// One tick is left on the clock, so the match ends at once.
			game.gameTimer = 0;
			game.mTimer2 = 1;
			Host.waitFor(() -> game.gameOver && game.endCount == 3);
			assertTrue(game.resultSprite.isVisible());
			// Banners are told apart by their top-left pixel.
			assertEquals((String) c[3], colour(Image.createImage((String) c[3])), colour(game.resultImage));
			Host.press(game, Host.FIRE);
			Host.waitFor(() -> game.wIntro == 2 && game.promoSprite.isVisible());
			Host.waitFor(() -> game.state == 1);
		}
	}

	private static int colour(Image image) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}
}
