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
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/** Starts a new SlamDunk and waits for its main menu. */
	static SlamDunk start(String... rms) {
		MIDlet before = MIDletBridge.getCurrentMIDlet();
		String[] args = new String[rms.length + 3];
		System.arraycopy(rms, 0, args, 0, rms.length);
		args[rms.length] = "--appclassloader";
		args[rms.length + 1] = "system";
		args[rms.length + 2] = "basket.SlamDunk";
		new Thread(() -> Headless.main(args)).start();
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof SlamDunk && MIDletBridge.getCurrentMIDlet() != before);
		SlamDunk game = (SlamDunk) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> game.state == 1);
		return game;
	}

	static MIDletAccess access(SlamDunk game) {
		return MIDletBridge.getMIDletAccess(game);
	}

	/** Presses and releases a key once the menus take keys again, and waits till the game reads it. */
	static void press(SlamDunk game, int key) {
		waitFor(() -> game.wait2 == 0 || game.state == 5);
		access(game).getDisplayAccess().keyPressed(key);
		access(game).getDisplayAccess().keyReleased(key);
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
