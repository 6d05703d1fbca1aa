package basket;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs SlamDunk in MicroEmulator's headless host, in this JVM, and drives it as the host does. */
class Host {
	static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5;

	/** Starts a new SlamDunk, with record stores in memory or, given "--rms", "file", in files. */
	static SlamDunk launch(String... rms) {
		MIDlet before = MIDletBridge.getCurrentMIDlet();
		String[] args = new String[rms.length + 3];
		System.arraycopy(rms, 0, args, 0, rms.length);
		args[rms.length] = "--appclassloader";
		args[rms.length + 1] = "system";
		args[rms.length + 2] = "basket.SlamDunk";
		new Thread(() -> Headless.main(args)).start();
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof SlamDunk && MIDletBridge.getCurrentMIDlet() != before);
		return (SlamDunk) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts a new SlamDunk and waits for its main menu. */
	static SlamDunk start(String... rms) {
		SlamDunk game = launch(rms);
		waitFor(() -> game.state == 1);
		return game;
	}

	/** From the main menu: New Game, BLUE or RED, and the match's first Ready. */
	static void newGame(SlamDunk game, boolean red) {
		press(game, FIRE);
		waitFor(() -> game.state == 2);
		if (red)
			press(game, DOWN);
		press(game, FIRE);
		waitFor(() -> game.state == 5);
	}

	/** Puts the other players at the court's left edge, out of the user's way. */
	static void clearTheWay(SlamDunk game) {
		game.p2x = game.p3x = game.p4x = game.xScreen + 75;
	}

	/** In a match: the user, holding the ball, walks to the far right centre and dunks. */
	static void slamDunk(SlamDunk game) {
		clearTheWay(game);
		waitFor(() -> game.gameOn);
		hold(game, RIGHT, () -> game.x - game.gameView.centreX == 276);
		for (int i = 0; i < 8; i++)
			press(game, UP);
		press(game, FIRE);
	}

	static MIDletAccess access(SlamDunk game) {
		return MIDletBridge.getMIDletAccess(game);
	}

	/** Presses and releases a key once the menus take keys again, and waits till the game reads it. */
	static void press(SlamDunk game, int key) {
		waitFor(() -> game.wait2 == 0 || game.state == 5);
		// getKeyStates locks the canvas, so the game sees the press and the release as one.
		synchronized (game.gameView) {
			access(game).getDisplayAccess().keyPressed(key);
			access(game).getDisplayAccess().keyReleased(key);
		}
		waitFor(() -> latchedKeys(game.gameView) == 0);
	}

	/** The keys pressed since the game last polled them. */
	static int latchedKeys(GameCanvas canvas) {
		try {
			Field latched = GameCanvas.class.getDeclaredField("latchedKeyState");
			latched.setAccessible(true);
			return latched.getInt(canvas);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Holds a key down until the condition holds. */
	static void hold(SlamDunk game, int key, BooleanSupplier until) {
		access(game).getDisplayAccess().keyPressed(key);
		waitFor(until);
		access(game).getDisplayAccess().keyReleased(key);
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
