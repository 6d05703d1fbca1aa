// Stand-in for the ad service's ad screen, which is not part of this project and is not rebuilt.
// The game's settings say the view is not mandatory, so it shows no ad and hands on at once, as
// its Continue would: at the start to the game's own start, at the end to ending the MIDlet.
package basket;

import java.util.Hashtable;

public class VSERV_BCI_CLASS_000 {

	private final SlamDunk game;

	public VSERV_BCI_CLASS_000(SlamDunk midlet, Hashtable config) {
		game = midlet;
	}

	public void showAtStart() {
		game.VSERV_BCI_orgApp_Start_000();
		game.VSERV_BCI_orgApp_Start_001();
	}

	public void showAtEnd() {
		game.destroyApp(true);
		game.notifyDestroyed();
	}
}
