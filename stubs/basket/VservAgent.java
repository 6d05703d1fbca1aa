// Stand-in for the ad service's analytics agent, which is not part of this project and is not
// rebuilt: it takes the game's settings (analyticsName, propId), shows nothing and does nothing.
package basket;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent {

	public VservAgent(MIDlet midlet, Hashtable config) {
	}

	public void showAtStart() {
	}

	public void showAtEnd() {
	}
}
