/*
 * Runs a four-player basketball game as a MIDP MIDlet, with menus, an intro, a timed match and a
 * saved game. The nested GameView canvas runs one thread whose loop switches on the shared `state`
 * field: values below 5 go through renderScreen and updateMenu for the intro, main menu, team
 * select, help and credits, and 5 runs the match through updateClock, updatePlayers, handleInput
 * and drawFrame. Nearly all game state lives in fields of the outer SlamDunk object, which
 * GameView reads and writes through its `game` reference. Scores, clock, opponent speed, ball
 * holder and team go to a record store on pause and destroy and come back in
 * VSERV_BCI_orgApp_Start_001. That method uses the canvas that VSERV_BCI_orgApp_Start_000 builds,
 * so _000 must run first.
 */
package basket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// --------------------------------------------------------
public class SlamDunk extends MIDlet {
//---------------------------------------------------------
 GameView gameView;
 /**
  * Shared random source for the opponents' direction draws and the coin flips that decide ball
  * steals.
  */
 public Random rnd;
 LayerManager layerManager;
 TiledLayer courtLayer;
 TiledLayer menuLayer;
 Image courtImage;
 Image tileImage;
 Image logoImage;
 Image promoImage;
 Image presentImage;
 Sprite logoSprite;
 Sprite promoSprite;
 Sprite presentSprite;
 Image player1Image;
 Image ballImage;
 Image player2Image;
 Image player3Image;
 Image player4Image;
 Image resultImage;
 Sprite player1Sprite;
 Sprite ballSprite;
 Sprite player2Sprite;
 Sprite player3Sprite;
 Sprite player4Sprite;
 Sprite resultSprite;
 /**
  * Set when a match is entered from a menu; handleInput moves the ball with its holder only while
  * this is true.
  */
 boolean gameStarted;
 boolean gameOver;
 boolean stopped;
 /**
  * Which sprite holds the ball: 1 is the user, 3 the user's teammate (same team image), 2 and 4
  * the opponents, 0 nobody.
  */
 int player;
 /**
  * Upper field of the match clock, starting at 30; updateClock lowers it each time mTimer2 wraps
  * below 0.
  */
 int gameTimer;
 /**
  * Lower field of the clock, kept in 0..59.
  */
 int mTimer2;
 /**
  * Zero-padded two-digit text for the clock fields, built in updateClock and drawn as "mText :
  * sText".
  */
 String mText;
 String sText;
 /**
  * Counts game-loop passes from 0 to 49; each full cycle lowers the clock by one step.
  */
 int mTimer;
 /**
  * Counts result-screen frames up to 3. At 1 the result image is chosen; at 3 FIRE returns to the
  * menu.
  */
 int endCount;
 /**
  * Walking frames 0,1,2,1. The jump sequence holds frame 3 on all four steps.
  */
 int[] runAnimation;
 int[] shootAnimation;
 int x;
 int xBall;
 /**
  * Top-left of the 176-pixel play square in layer coordinates, set to centre minus 88 by both
  * layer loaders.
  */
 int xScreen;
 int y;
 int yBall;
 int yScreen;
 int p2x;
 int p2y;
 int p2pos;
 int p3x;
 int p3y;
 int p3pos;
 int p4x;
 int p4y;
 int p4pos;
 /**
  * Origin of the 176x176 view window into the court layer. Left and right movement scroll it.
  */
 int cx;
 int cy;
 /**
  * How far the user has walked inside the view before it scrolls. It starts at -20 and stays in
  * -20..30.
  */
 int xadjust;
 int yadjust;
 int myScore;
 int TheirScore;
 /**
  * True while a scoring dunk plays out. This hides the clock, shows "Slam Dunk !" and blocks the
  * user's movement.
  */
 boolean dunk;
 /**
  * Pixels per pass that players 2 and 4 move.
  */
 int opponentSpeed;
 /**
  * 1 puts the user on blue and the opponents on red, 2 the other way round, 0 means not chosen
  * yet.
  */
 int Team;
 int t2;
 /**
  * Tick for the user's walk animation. It wraps at 30, so every tenth pass advances a frame.
  */
 int t;
 /**
  * Each opponent counter runs 1..30 and draws a new random direction at 1, so each direction lasts
  * 30 passes.
  */
 int p2moveCount;
 int p3moveCount;
 int p4moveCount;
 int ballTick;
 /**
  * Facing of each player: 0 faces right and 2 faces left. The ball is drawn 8 px out on the facing
  * side.
  */
 short p1Direction;
 short p2Direction;
 short p3Direction;
 short p4Direction;
 /**
  * Passes into the user's jump, 1..20.
  */
 short shootCount;
 /**
  * Frames of the "Ready !" countdown; at 50 play starts.
  */
 short startCount;
 short p2shootCount;
 short tcount;
 short p4shootCount;
 /**
  * True while the user's jump runs; it blocks movement until shootCount reaches 20.
  */
 boolean gameshoot;
 /**
  * False during the Ready countdown, so the clock and the other players stand still.
  */
 boolean gameOn;
 /**
  * True while player 2 or 4 runs its dunk sequence; it pauses that player's random walk.
  */
 boolean p2dunk;
 boolean p3stop;
 boolean p4dunk;
 /**
  * At most one sound at a time: playSound closes the current player before opening another.
  */
 Player soundPlayer;
 /**
  * Screen mode: 0 intro, 1 main menu, 2 team select, 3 how to play, 4 credits, 5 match.
  */
 short state;
 /**
  * Highlighted menu item: 1..6 on the main menu, 7 and 8 for blue and red on team select.
  */
 short wMenu;
 /**
  * 2 means sound on and 1 means off. Every sound call checks for 2.
  */
 short wSound;
 /**
  * Key debounce. Any menu action sets wait and wait2 to 1, and updateMenu ignores keys until wait2
  * climbs to 20 and resets to 0.
  */
 int wait2;
 /**
  * Intro phase 0..4, with wIntroEnd counting frames inside a phase.
  */
 int wIntro;
 int wIntroEnd;
 boolean wait;
 /**
  * True until the first loadAssets creates the LayerManager; later calls reuse it.
  */
 boolean lManager;
 String recordStoreName;
 /**
  * Open record store, or null when it failed to open or has been closed. Save and load do nothing
  * while it is null.
  */
 RecordStore r;
 /**
  * Config table rebuilt before each agent call.
  */
 static Hashtable vservConfigHashTable;

//---------------------------------------------------------
	public void VSERV_BCI_orgApp_Start_001(){
		// Shows the canvas and starts its thread, then sets the persisted fields to defaults and
		// lets loadGame overwrite them. openRecord must come before loadGame because loading needs
		// `r`.
		Display d = Display.getDisplay(this);
		gameView.startThread();
		d.setCurrent(gameView);
		gameOver = false;
		openRecord();

		// The defaults stand when the record store cannot be opened or holds no saved game.
		myScore = 0;
		TheirScore = 0;
		gameTimer = 30;
		mTimer2 = 0;
		opponentSpeed = 1;
		player=1;
		Team = 1;
		if (r != null) {
			// Record store opened, restore the saved game
			loadGame();

		}
	}


	/**
	* Called when MIDlet is paused.
	*/
	public void pauseApp() {
		// Setting stopped ends the run loop. The save must come before the close, since
		// closeRecord sets `r` to null and saveGame then skips.
		stopped = true;
		saveGame();
		closeRecord();
	}
	/**
	* Called to signal the MIDlet to terminate.
	* @param unconditional if true MIDlet must cleanup and release all resources.
	*/

	public void destroyApp(boolean unconditional) {

		// Menu layers are always removed. Match sprites are in the manager only while a match is
		// on screen, hence the state check.
		layerManager.remove(logoSprite);
		layerManager.remove(promoSprite);
		layerManager.remove(presentSprite);
		layerManager.remove(menuLayer);
		if (state==5){
			layerManager.remove(ballSprite);
			layerManager.remove(player1Sprite);
			layerManager.remove(player2Sprite);
			layerManager.remove(player3Sprite);
			layerManager.remove(player4Sprite);
			layerManager.remove(resultSprite);
			layerManager.remove(courtLayer);
		}
		stopped = true;

		// Releases the audio player before shutdown.
		if (soundPlayer !=null){
		soundPlayer.close();
		soundPlayer = null;
		}

		// Same save-then-close order as pauseApp.
		saveGame();
		closeRecord();

	}
//---------------------------------------------------------
	public void VSERV_BCI_orgApp_Start_000(){
		// Puts two settings in a fresh table, builds an agent from this MIDlet and the table, and
		// calls showAtStart.
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "SIM_CARD_1");
		vservConfigHashTable.put("propId", "YOUR_PROP_ID");

		VservAgent VSERV_BCI_agent = new VservAgent(this, vservConfigHashTable);
		VSERV_BCI_agent.showAtStart();

		// From here on the menu and match fields get their first values, before the canvas exists.
		rnd = new Random();

		gameStarted = false;
		gameOver = false;
		stopped = false;
		mTimer = 0;
		endCount = 0;
		runAnimation = new int[]{0,1,2,1};
		shootAnimation = new int[]{3,3,3,3};


		dunk = false;
		t = 0;
		p2moveCount = 0;
		p3moveCount = 0;
		p4moveCount = 0;
		ballTick = 0;
		p1Direction = 0;
		p2Direction = 0;
		p3Direction = 0;
		p4Direction = 0;
		shootCount = 0;
		startCount = 0;
		gameshoot = false;
		gameOn = false;
		p2dunk = false;
		p3stop = false;
		p4dunk = false;
		state = 0;
		// The main menu opens with New Game highlighted and sound on.
		wMenu = 2;
		wSound = 2;
		wait2 = 0;
		wIntro = 0;
		wIntroEnd = 0;
		wait = false;
		lManager = true;
		recordStoreName = "slamrec";
		// Built last. Its constructor reads the canvas size once to fix centreX and centreY.
		gameView = new GameView(this);

	}
//---------------------------------------------------------

	protected void startApp() {
		// Builds a first table for an agent and calls showAtStart. It then replaces the static
		// reference with a second table for another view object and calls showAtStart again.
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "SIM_CARD_1");
		vservConfigHashTable.put("propId", "YOUR_PROP_ID");

		VservAgent VSERV_BCI_Start = new VservAgent(this, vservConfigHashTable);
		VSERV_BCI_Start.showAtStart();

		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("appId_start", "YOUR_APP_ID");
		vservConfigHashTable.put("viewMandatory_start", "false");

		VSERV_BCI_CLASS_000 CREATEVIEW_BCI_Start = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
		CREATEVIEW_BCI_Start.showAtStart();

	}

// ===============================================================
	public Sprite getPlayer1Sprite() {
		// handleInput uses this accessor for the user's collision checks.
		return player1Sprite;
	}
// ===============================================================
	public Sprite getPlayer3Sprite() {
		return player3Sprite;
	}

public void resetGame(){
		// Returns match and menu fields to their starting values and the state to the intro.
		// Unlike the startup defaults, player and Team become 0, and wSound, lManager and the
		// layers are left alone.
		gameStarted = false;
		gameOver = false;
		stopped = false;
		player=0;
		gameTimer = 30;
		mTimer2 = 0;
		mTimer = 0;
		endCount = 0;
		myScore = 0;
		TheirScore = 0;
		dunk = false;
		opponentSpeed=1;
		t = 0;
		p2moveCount = 0;
		p3moveCount = 0;
		p4moveCount = 0;
		ballTick = 0;
		p1Direction = 0;
		p2Direction = 0;
		p3Direction = 0;
		p4Direction = 0;
		shootCount = 0;
		startCount = 0;
		p2shootCount = 0;
		p4shootCount = 0;
		gameshoot = false;
		gameOn = false;
		p2dunk = false;
		p3stop = false;
		p4dunk = false;
		state = 0;
		wMenu = 2;
		Team = 0;
		wait2 = 0;
		wIntro = 0;
		wIntroEnd = 0;
		wait = false;
 }
// ---------------------------------------------------------

// ---------------------------------------------------------
/*
 * This is where all the game graphics are created and where all the gameplay
 * calculations are made.
 */
public static class GameView extends GameCanvas implements Runnable {

  /** Reference to the containing midlet */
  private final SlamDunk game;
	/**
	 * Fixed in the constructor. Every draw offsets from the centre so the 176-pixel play square
	 * sits in the middle of the screen.
	 */
	final int centreX;
	final int centreY;
	static Hashtable vservConfigHashTable;

  public GameView(SlamDunk midlet) {
		// Passing true suppresses key events, so input comes only from polling getKeyStates.
		super(true);

		game = midlet;
		centreX = this.getWidth() / 2;
		centreY = this.getHeight() / 2;


  }

// ===============================================================
void loadAssets(){
	// Loads the intro images, gives each sprite a centred reference pixel and hides it until
	// renderScreen's intro phases show it.
	try{
		game.logoImage = Image.createImage("/Xing.png");
		game.promoImage = Image.createImage("/Promo.png");
		game.presentImage = Image.createImage("/Present.png");
		game.logoSprite = new Sprite(game.logoImage,86,68);
		game.promoSprite = new Sprite(game.promoImage,128,128);
		game.presentSprite = new Sprite(game.presentImage,52,9);
		game.logoSprite.defineReferencePixel(game.logoImage.getWidth()/2,game.logoImage.getHeight()/2);
		game.promoSprite.defineReferencePixel(game.promoImage.getWidth()/2,game.promoImage.getHeight()/2);
		game.presentSprite.defineReferencePixel(game.presentImage.getWidth()/2,game.presentImage.getHeight()/2);
		game.logoSprite.setRefPixelPosition(centreX,centreY);
		game.promoSprite.setRefPixelPosition(centreX,centreY);
		game.presentSprite.setRefPixelPosition(centreX,centreY+40);
		game.logoSprite.setVisible(false);
		game.promoSprite.setVisible(false);
		game.presentSprite.setVisible(false);
		// Only the first call creates the manager; after returnToMenu the same manager gets the
		// intro layers again.
		if(game.lManager ==true){
			game.layerManager = new LayerManager();
		}
		game.lManager = false;
		// Layers appended earlier paint on top, so the menu tiles appended last form the
		// background.
		game.layerManager.append(game.logoSprite);
		game.layerManager.append(game.promoSprite);
		game.layerManager.append(game.presentSprite);
		loadMenuBackground();
		game.layerManager.append(game.menuLayer);
	}catch(IOException e){}
}
void drawTeamSelect(Graphics g){
	// Puts arrow markers on whichever team wMenu 7 or 8 highlights.
	g.setColor(0x0000ff);
	if(game.wMenu== 7)
		g.drawString("> BLUE Team <",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
	else
		g.drawString("BLUE Team",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
	g.setColor(0xED2D23);
	if(game.wMenu== 8)
		g.drawString("> RED Team <",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
	else
		g.drawString("RED Team",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
 }
void drawCredits(Graphics g){
		g.setColor(0x0000ff);
		g.drawString(" Presented by :",centreX,centreY-58,Graphics.TOP | Graphics.HCENTER);
		g.setColor(0xED2D23);
		g.drawString("Acme Games",centreX,centreY-27,Graphics.TOP | Graphics.HCENTER);
		g.drawString("and",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
		g.drawString("Sample Studio",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x0000ff);
		g.drawString("> Press FIRE to Menu <",centreX,centreY+32,Graphics.TOP | Graphics.HCENTER);
	}
void drawHowToPlay(Graphics g){
		g.setColor(0xED2D23);
		g.drawString("To move use LEFT,",centreX,centreY-58,Graphics.TOP | Graphics.HCENTER);
		g.drawString("RIGHT,UP,or DOWN.",centreX,centreY-43,Graphics.TOP | Graphics.HCENTER);
		g.drawString("To slam dunk use",centreX,centreY-27,Graphics.TOP | Graphics.HCENTER);
		g.drawString("FIRE, only if you get",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
		g.drawString("ball. Find the center",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
		g.drawString("far right to slam dunk.",centreX,centreY+17,Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x0000ff);
		g.drawString("> Press FIRE to Menu <",centreX,centreY+47,Graphics.TOP | Graphics.HCENTER);
	}
void drawMainMenu(Graphics g){
		g.setColor(0xED2D23);
		g.drawString("Slam Dunk",centreX,centreY-73,Graphics.TOP | Graphics.HCENTER);
		g.drawString("Basket Ball 2006",centreX,centreY-58,Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x0000ff);
		// Each of items 1..6 gets arrow markers when wMenu equals its number. The sound row's
		// label follows wSound.
		if(game.wMenu==1)
			g.drawString("> Continue Game <",centreX,centreY-27,Graphics.TOP | Graphics.HCENTER);
		else
			g.drawString("Continue Game",centreX,centreY-27,Graphics.TOP | Graphics.HCENTER);
		if(game.wMenu==2)
			g.drawString("> New Game <",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
		else
			g.drawString("New Game",centreX,centreY-13,Graphics.TOP | Graphics.HCENTER);
		if(game.wMenu==3){
			if(game.wSound==2)
				g.drawString("> Sound ON <",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString("> Sound OFF <",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
		}else{
			if(game.wSound==2)
				g.drawString("Sound ON",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString("Sound OFF",centreX,centreY+2,Graphics.TOP | Graphics.HCENTER);
		}
		if(game.wMenu==4)
			g.drawString("> How to Play <",centreX,centreY+17,Graphics.TOP | Graphics.HCENTER);
		else
			g.drawString("How to Play",centreX,centreY+17,Graphics.TOP | Graphics.HCENTER);
		if(game.wMenu==5)
			g.drawString("> About <",centreX,centreY+32,Graphics.TOP | Graphics.HCENTER);
		else
			g.drawString("About",centreX,centreY+32,Graphics.TOP | Graphics.HCENTER);
		if(game.wMenu==6)
			g.drawString("> Exit <",centreX,centreY+47,Graphics.TOP | Graphics.HCENTER);
		else
			g.drawString("Exit",centreX,centreY+47,Graphics.TOP | Graphics.HCENTER);
	}

// ===============================================================
void playSound(String music, String soundType, int loop){

		// Closes the previous sound so only one player is open.
		if (game.soundPlayer !=null){
		game.soundPlayer.close();
		game.soundPlayer = null;
		}

	try {
		// Loads the resource and sets its loop count (1 plays once), then prefetches and starts
		// it. Any failure is printed and no sound plays.
		InputStream in = getClass().getResourceAsStream(music);
		game.soundPlayer = Manager.createPlayer(in,soundType);
		game.soundPlayer.setLoopCount(loop);
		game.soundPlayer.prefetch();
		game.soundPlayer.start();

	} catch (Exception e) {
		System.out.println(e.getMessage());
	}
}
// ===============================================================
void setupPlayers(){
		try{
			// With Team 1 the user and teammate use the blue image and the opponents the red one;
			// with any other value the colours swap.
			if(game.Team==1){
			game.player1Image = Image.createImage("/blueP.png");
			}else {
			game.player1Image = Image.createImage("/redP.png");
			}
			// The user starts at centreX+112, centreY. For example, with centreX 88 that is x=200.
			// The opponents start 45 and 75 px to the right and the teammate 30 px to the left.
			game.x=centreX-88+220;
			game.y=centreY-88+88;
			game.x=game.x-20;
			game.xadjust=-20;
			game.yadjust=0;
			// Frames are 24x36 cells of the image, and the reference pixel is the frame centre.
			game.player1Sprite = new Sprite(game.player1Image,24,36);
			game.player1Sprite.defineReferencePixel(game.player1Sprite.getWidth()/2, game.player1Sprite.getHeight()/2);
			game.player1Sprite.setRefPixelPosition(game.x, game.y);
			game.player1Sprite.setFrameSequence(game.runAnimation);

			if(game.Team==1){
			game.player2Image = Image.createImage("/redP.png"); //2nd player image
			}else {
			game.player2Image = Image.createImage("/blueP.png"); //2nd player image
			}
			game.p2x =game.x+45;
			game.p2y =game.y;

			game.player2Sprite = new Sprite(game.player2Image,24,36); //2nd player Sprite
			game.player2Sprite.defineReferencePixel(game.player2Sprite.getWidth()/2, game.player2Sprite.getHeight()/2); //2nd player Sprite
			game.player2Sprite.setRefPixelPosition(game.p2x, game.p2y); //2nd player Sprite
			game.player2Sprite.setFrameSequence(game.runAnimation);
			// The opponents start mirrored, facing left toward the user.
			game.player2Sprite.setTransform(Sprite.TRANS_MIRROR);
			game.player2Sprite.setFrame(1);

			if(game.Team==1){
			game.player3Image = Image.createImage("/blueP.png"); //3 player image
			}else {
			game.player3Image = Image.createImage("/redP.png"); //3 player image
			}
			game.p3x =game.x-30;
			game.p3y =game.y;

			game.player3Sprite = new Sprite(game.player3Image,24,36); //3rd player Sprite
			game.player3Sprite.defineReferencePixel(game.player3Sprite.getWidth()/2, game.player3Sprite.getHeight()/2); //3rd player Sprite
			game.player3Sprite.setRefPixelPosition(game.p3x, game.p3y); //3rd player Sprite
			game.player3Sprite.setFrameSequence(game.runAnimation);
			game.player3Sprite.setTransform(Sprite.TRANS_NONE);
			game.player3Sprite.setFrame(1);

			if(game.Team==1){
			game.player4Image = Image.createImage("/redP.png"); //4th player image
			}else {
			game.player4Image = Image.createImage("/blueP.png"); //4th player image
			}
			game.p4x =game.x+75;
			game.p4y =game.y;

			game.player4Sprite = new Sprite(game.player4Image,24,36); //4th player Sprite
			game.player4Sprite.defineReferencePixel(game.player4Sprite.getWidth()/2, game.player4Sprite.getHeight()/2); //4th player Sprite
			game.player4Sprite.setRefPixelPosition(game.p4x, game.p4y); //4th player Sprite
			game.player4Sprite.setFrameSequence(game.runAnimation);
			game.player4Sprite.setTransform(Sprite.TRANS_MIRROR);
			game.player4Sprite.setFrame(1);

	        game.ballImage = Image.createImage("/ball.png");
			// Ball frames are 5x18, and the reference is at the top centre so the ball hangs at
			// the holder's y.
			game.ballSprite = new Sprite(game.ballImage,5,18);
			game.xBall = game.x+22;
			game.yBall = game.y-5;
			game.ballSprite.defineReferencePixel(game.ballSprite.getWidth()/2, 0);
		    game.ballSprite.setRefPixelPosition(game.xBall, game.yBall);

	        // A hidden placeholder result sprite; drawFrame builds the real one when the match
	        // ends.
	        game.resultImage = Image.createImage("/TieGame.png");
			game.resultSprite = new Sprite(game.resultImage,150,65);
			game.resultSprite.defineReferencePixel(game.resultSprite.getWidth()/2, game.resultSprite.getHeight()/2);
		    game.resultSprite.setRefPixelPosition(centreX-88+220, centreY-88+88);
			game.resultSprite.setVisible(false);
		    game.layerManager.append(game.resultSprite);




			// Append order keeps the result on top, then the players, then the ball, with the
			// court at the bottom.
			game.layerManager.append(game.player1Sprite);
			game.layerManager.append(game.player2Sprite);
			game.layerManager.append(game.player3Sprite);
			game.layerManager.append(game.player4Sprite);
			game.layerManager.append(game.ballSprite);

		loadCourtLayer();
		game.layerManager.append(game.courtLayer);

		}catch(IOException e){			System.err.println(e);		}
}
//=================================================================
public void resetPositions(){
	// Puts everyone back at their setupPlayers starting spots and facings after a dunk.
	game.x=centreX-88+220;
	game.y=centreY-88+88;
	game.x=game.x-20;
	game.xadjust=-20;
	game.yadjust=0;
	game.player1Sprite.setTransform(Sprite.TRANS_NONE);
	game.player1Sprite.setFrame(1);
	game.player1Sprite.setRefPixelPosition(game.x, game.y);

	game.p2x =game.x+45;
	game.p2y =game.y;
	game.player2Sprite.setTransform(Sprite.TRANS_MIRROR);
	game.player2Sprite.setFrame(1);
	game.player2Sprite.setRefPixelPosition(game.p2x, game.p2y); //2nd player Sprite

	game.p3x =game.x-30;
	game.p3y =game.y;
	game.player3Sprite.setTransform(Sprite.TRANS_NONE);
	game.player3Sprite.setFrame(1);
    game.player3Sprite.setRefPixelPosition(game.p3x, game.p3y); //3rd player Sprite

	game.p4x =game.x+75;
	game.p4y =game.y;
	game.player4Sprite.setTransform(Sprite.TRANS_MIRROR);
	game.player4Sprite.setFrame(1);
    game.player4Sprite.setRefPixelPosition(game.p4x, game.p4y); //4th player Sprite

	// The holder gets the ball at its start spot: 8 px right of the user, or 8 px left of player 2
	// because player 2 faces left. Any other holder leaves the ball where it was.
	if (game.player==1){
	game.xBall = game.x+8;
	game.yBall = game.y;
	}
	if (game.player==2){
	game.xBall = game.p2x-8;
	game.yBall = game.p2y;
	}
	game.ballSprite.setFrame(0);
	game.ballSprite.setRefPixelPosition(game.xBall, game.yBall);

	// Recentres the view at layer offset 132,-11, the same origin loadCourtLayer sets.
	game.cx=game.xScreen+220-88;

	game.cy=game.yScreen+77-88;
	game.layerManager.setViewWindow(game.cx, game.cy, 176, 176);
	game.ballSprite.setVisible(true);
}

public void startThread() {
  new Thread(this).start();
}
public void updateClock(){
			// Each 50 passes lower the clock by one step. From 30:00 the first step wraps mTimer2
			// from -1 to 59 and gameTimer to 29, giving "29 : 59".
			game.mTimer ++;
			if (game.mTimer==50){
			game.mTimer=0;
			game.mTimer2--;
				if (game.mTimer2<0){
				game.mTimer2=59;
				game.gameTimer--;
				}
			}
			// Zero-pads single digits, so 5 becomes "05".
			if (game.mTimer2<10){
			game.sText = '0'+Integer.toString(game.mTimer2);
			}else{
			game.sText = Integer.toString(game.mTimer2);
			}

			if (game.gameTimer<10){
			game.mText = '0'+Integer.toString(game.gameTimer);
			}else{
			game.mText = Integer.toString(game.gameTimer);
			}
			// These checks run on each of the 50 passes a value lasts, which only sets the same
			// speed again. Opponents 2 and 4 move opponentSpeed px per pass: 1 at first, 2 from
			// 20 : 00 and 3 from 10 : 00.
			if(game.gameTimer== 20 && game.mTimer2==0)
				game.opponentSpeed=2;
			if(game.gameTimer== 10 && game.mTimer2==0)
				game.opponentSpeed=3;
			// At 00:00 the match ends. The fields are reset to 30:00, but mText and sText keep
			// "00", which the result screen shows because updateClock no longer runs.
			if(game.gameTimer== 0 && game.mTimer2==0){
				game.mTimer=0;
				game.mTimer2=0;
				game.gameTimer=30;
				game.gameOver= true;
			}
}
// ===============================================================
public void run() {
  // This Graphics object is held for updatePlayers, which paints and flushes at once when a dunk
  // starts.
  Graphics g = getGraphics();
  while (!game.stopped) {
		// Menus update only below state 5. In a match the clock and other players advance only
		// during live play, while input and drawing also run during Ready and the result screen.
		if(game.state<5){
			renderScreen(getGraphics());
			updateMenu();
		}
		if (game.state==5 && game.gameOn && !game.gameOver){
			updateClock();
			updatePlayers(g);
		}
		if (game.state==5){
			handleInput(g);
			// FIRE on the result screen leaves state 5 in handleInput; the match is not drawn then.
			if (game.state==5)
				drawFrame(getGraphics());
		}
  }
  try {
    Thread.currentThread().sleep(1);
  } catch (Exception e) {
    // empty body
    }
  }
// -------------------------------------------------------------
private void drawFrame(Graphics g){
  // Fills the screen with the light background and the play square with black before the layers
  // paint over it.
  g.setColor(0xFFFCCC);
  g.fillRect(0, 0, this.getWidth(), this.getHeight());
  g.setColor(0x000000);
  g.fillRect(centreX-88,centreY-88,176,176);
	// Ready phase: the user is pinned at the start spot, and after 50 frames gameOn lets play
	// begin.
	if (!game.gameOn){
		if(!game.gameOver){
			game.startCount++;
			g.setColor(0x00ff00);
			g.drawString("Ready !",centreX,centreY-88,Graphics.TOP | Graphics.HCENTER);
			game.player1Sprite.setRefPixelPosition(centreX-88+220- 20, centreY-88+88); //starting position for the player
				// The start tune plays only on the countdown's first frame and only while
				// gameTimer is still 30, so restarts after a dunk are silent.
				if (game.startCount==1){
					if(game.gameTimer==30 && game.wSound==2){
						playSound("/start.mid","audio/midi",1);
						}
				}
			if (game.startCount==50){
			game.startCount=0;
			game.gameOn=true;
        	}
		}
	}else{
		// Scoreboard: the user's score on the left in the user's team colour, the opponents' on
		// the right in theirs, and the clock in between.
		if(!game.dunk){
			if(game.Team==1){
			g.setColor(0x2ACFED);
			}else {
			g.setColor(0xff0000);
			}
		g.drawString(Integer.toString(game.myScore),(centreX-50),(centreY-88),Graphics.TOP | Graphics.HCENTER);

			if(game.Team==1){
				g.setColor(0xff0000);
			}else {
				g.setColor(0x2ACFED);
			}
		g.drawString(Integer.toString(game.TheirScore),(centreX+50),(centreY-88),Graphics.TOP | Graphics.HCENTER);

			g.setColor(0x00ff00);
			g.drawString(game.mText+" : "+game.sText,centreX,centreY-88,Graphics.TOP | Graphics.HCENTER);
		}

		if(game.dunk && !game.gameOver){
			g.setColor(0x00ff00);
			g.drawString("Slam Dunk !",centreX,centreY-88,Graphics.TOP | Graphics.HCENTER);
		}
	}


	// endCount climbs to 3 and stays there, so the result image is picked and inserted only once,
	// on the first end frame.
	if (game.gameOver){
			if(game.Team==1){
			g.setColor(0x2ACFED);
			}else {
			g.setColor(0xff0000);
			}
		g.drawString(Integer.toString(game.myScore),(centreX-50),(centreY-88),Graphics.TOP | Graphics.HCENTER);

			if(game.Team==1){
			g.setColor(0xff0000);
			}else {
			g.setColor(0x2ACFED);
			}
		g.drawString(Integer.toString(game.TheirScore),(centreX+50),(centreY-88),Graphics.TOP | Graphics.HCENTER);

		g.setColor(0x00ff00);
		g.drawString(game.mText+" : "+game.sText,centreX,centreY-88,Graphics.TOP | Graphics.HCENTER);
		if(game.endCount<3){
		game.endCount++;
		}
		if(game.endCount==1){

			if(game.wSound==2)
				playSound("/start.mid","audio/midi",1);
		if (game.myScore==game.TheirScore){
			try{
			game.resultImage = Image.createImage("/TieGame.png");
			}catch(IOException e){}
			}
		if (game.myScore>game.TheirScore){
			try{
				if (game.Team==1){
					game.resultImage = Image.createImage("/BlueWin.png");
				}else {
					game.resultImage = Image.createImage("/RedWin.png");
				}
			}catch(IOException e){}
			}
		if (game.myScore<game.TheirScore){
			try{
				if (game.Team==1){
					game.resultImage = Image.createImage("/RedWin.png");
				}else {
					game.resultImage = Image.createImage("/BlueWin.png");
				}
			}catch(IOException e){}
			}
	    // The new result sprite goes in at index 0 so it paints above every other layer.
	    game.resultSprite = new Sprite(game.resultImage,150,65);
		game.resultSprite.defineReferencePixel(game.resultSprite.getWidth()/2, game.resultSprite.getHeight()/2);
	    game.resultSprite.setRefPixelPosition(centreX-88+220, centreY-88+88);
		game.resultSprite.setVisible(true);
	    game.layerManager.insert(game.resultSprite,0);

		// Recentres the view so the result image, placed at offset 132,0, shows in the middle.
		game.cx=game.xScreen+220-88;
		game.cy=game.yScreen+77-88;
		game.layerManager.setViewWindow(game.cx, game.cy, 176, 176);
		}
	}


	// Painting 11 px below the square's top leaves that strip for the score and clock text drawn
	// at centreY-88.
	game.layerManager.paint(g,centreX-88,centreY-77);
	flushGraphics();
  }
public void returnToMenu(){
	// Takes the match layers out and resets the fields. loadAssets then rebuilds the intro sprites
	// and menu layer into the existing manager.
	game.layerManager.remove(game.ballSprite);
	game.layerManager.remove(game.player1Sprite);
	game.layerManager.remove(game.player2Sprite);
	game.layerManager.remove(game.player3Sprite);
	game.layerManager.remove(game.player4Sprite);
	game.layerManager.remove(game.resultSprite);
	game.layerManager.remove(game.courtLayer);
	game.resetGame();
	loadAssets();
}
// -------------------------------------------------------------
public void updatePlayers(Graphics g){
			// Each of players 2, 3 and 4 walks in a random direction drawn every 30 passes. y
			// stays in centreY-44..centreY+38 and x in xScreen+75..xScreen+365; at a bound the
			// move is skipped.
			if(!game.p2dunk){
				game.p2moveCount++;
				if(game.p2moveCount==1){
				game.p2pos = game.rnd.nextInt(4);
				// While holding the ball, player 2 never draws right; a right draw becomes left,
				// toward its dunk zone.
				if (game.player==2 && game.p2pos==1){
				game.p2pos=3;
				}
				}
				switch(game.p2pos) {
				case 0 : //up

				if(game.p2y>centreY -44) {
					game.p2y-=game.opponentSpeed;
				}
				break;
				case 1 : //right
				if(game.p2x<(game.xScreen+365)){
					game.p2x+=game.opponentSpeed;
				}
				game.p2Direction = 0;
				game.player2Sprite.setTransform(Sprite.TRANS_NONE);
				break;
				case 2 : //dwn

				if(game.p2y<centreY+38){
					game.p2y+=game.opponentSpeed;
				}
				break;
				case 3 : //left
				if(game.p2x>(game.xScreen+75)){
					game.p2x-=game.opponentSpeed;
				}
				game.p2Direction = 2;
				game.player2Sprite.setTransform(Sprite.TRANS_MIRROR);
				break;
				}

				// The walk frame advances every tenth pass.
				if ((game.p2moveCount%10)==0){
				game.player2Sprite.nextFrame();
				}

				game.player2Sprite.setRefPixelPosition(game.p2x, game.p2y); //2nd player Sprite


				if (game.p2moveCount==30){
				game.p2moveCount=0;
				}
			}

			//3 player
			if(!game.p3stop){
				game.p3moveCount++;
				if(game.p3moveCount==1){
				game.p3pos = game.rnd.nextInt(4);
				}
				switch(game.p3pos) {
				case 0 : //up

				if(game.p3y>centreY -44) {
					// Player 3 always moves 1 px per pass, whatever opponentSpeed is.
					game.p3y-=1;
				}
				break;
				case 1 : //right
				if(game.p3x<(game.xScreen+365)){
					game.p3x+=1;
				}
				game.p3Direction = 0;
				game.player3Sprite.setTransform(Sprite.TRANS_NONE);
				break;
				case 2 : //dwn

				if(game.p3y<centreY+38){
					game.p3y+=1;
				}
				break;
				case 3 : //left
				if(game.p3x>(game.xScreen+75)){
					game.p3x-=1;
				}
				game.p3Direction = 2;
				game.player3Sprite.setTransform(Sprite.TRANS_MIRROR);
				break;
				}

				if ((game.p3moveCount%10)==0){
				game.player3Sprite.nextFrame();
				}

				game.player3Sprite.setRefPixelPosition(game.p3x, game.p3y); //3rd player Sprite

				if (game.p3moveCount==30){
				game.p3moveCount=0;
				}
			}
			//4 player move
			if(!game.p4dunk){
				game.p4moveCount++;
				if(game.p4moveCount==1){
				game.p4pos = game.rnd.nextInt(4);
				}
				// Player 4's right-to-left override runs on every pass, so it also turns player 4
				// around when it gets the ball mid-walk.
				if (game.player==4 && game.p4pos==1){
				game.p4pos=3;
				}

				switch(game.p4pos) {
				case 0 : //up

				if(game.p4y>centreY -44) {
					game.p4y-=game.opponentSpeed;
				}
				break;
				case 1 : //right
				if(game.p4x<(game.xScreen+365)){
					game.p4x+=game.opponentSpeed;
				}
				game.p4Direction = 0;
				game.player4Sprite.setTransform(Sprite.TRANS_NONE);
				break;
				case 2 : //dwn

				if(game.p4y<centreY+38){
					game.p4y+=game.opponentSpeed;
				}
				break;
				case 3 : //left
				if(game.p4x>(game.xScreen+75)){
					game.p4x-=game.opponentSpeed;
				}
				game.p4Direction = 2;
				game.player4Sprite.setTransform(Sprite.TRANS_MIRROR);
				break;
				}

				if ((game.p4moveCount%10)==0){
				game.player4Sprite.nextFrame();
				}

				game.player4Sprite.setRefPixelPosition(game.p4x, game.p4y); //4th player Sprite


				if (game.p4moveCount==30){
				game.p4moveCount=0;
				}
			}
			// Player 2 dunks only while holding the ball inside a small zone. For example, with
			// centreX 88 and centreY 88, p2x must be 74..76 and p2y 78..82.
			if(game.p2x-centreX>=-14&&game.p2x-centreX<=-12 &&game.p2y-centreY>=-10 && game.p2y-centreY<=-6 && game.player==2){
				game.p2dunk=true;
			}
			// The dunk lasts 20 passes of this method. On pass 1 the opponents score, the player
			// jumps 30 up and 5 forward, the ball is hidden, and the view is set and painted at
			// once.
			if(game.p2dunk){
			game.p2shootCount++;
				if(game.p2shootCount==1){
						game.TheirScore++;
                        game.dunk = true;

				if(game.wSound==2)
					playSound("/ball.mid", "audio/midi", 1);

					game.p2y-=30;
					if (game.p2Direction==0){
						game.p2x+=5;
					}
					else{
						game.p2x-=5;
					}
					game.ballSprite.setVisible(false);

					game.player2Sprite.setFrameSequence(game.shootAnimation );
					game.player2Sprite.setFrame(0);
					game.layerManager.setViewWindow(centreX-82, centreY-99, 176, 176);
					game.layerManager.paint(g,centreX-88,centreY-77);
					flushGraphics();
				}
				if(game.p2shootCount<=19){
					game.player2Sprite.setRefPixelPosition(game.p2x, game.p2y);
				}
				// On pass 20 the player lands, walking resumes and the counter clears.
				if(game.p2shootCount==20){
					game.p2y+=30;
					if (game.p2Direction==0){
						game.p2x-=5;
					} else{
						game.p2x+=5;
					}
					game.player2Sprite.setFrameSequence(game.runAnimation);
					game.player2Sprite.setFrame(1);
					game.player2Sprite.setRefPixelPosition(game.p2x, game.p2y);
					game.p2dunk=false;
					game.p2shootCount=0;

				// After a one-second pause the user gets the ball and everyone resets. Clearing
				// gameOn runs the Ready countdown again.
				if(game.dunk){
					try{
					Thread.currentThread().sleep(1000);
					}catch (Exception e){
					//empty body
					}
					game.player=1;
					//Reset positions
					game.p1Direction = 0;
					resetPositions();
					game.dunk =false;
					game.gameOn = false;
				}
				}
			}

			// Player 4 dunks the same way; while p4dunk is set, its random walk halts.
			if(game.p4x-centreX>=-14&&game.p4x-centreX<=-12 &&game.p4y-centreY>=-10 && game.p4y-centreY<=-6 && game.player==4){
				game.p4dunk=true;
			}
			if(game.p4dunk){
			game.p4shootCount++;
				if(game.p4shootCount==1){
						game.TheirScore++;
                        game.dunk = true;

				if(game.wSound==2)
					playSound("/ball.mid", "audio/midi", 1);

					game.p4y-=30;
					if (game.p4Direction==0){
						game.p4x+=5;
					}
					else{
						game.p4x-=5;
					}
					game.ballSprite.setVisible(false);

					game.player4Sprite.setFrameSequence(game.shootAnimation );
					game.player4Sprite.setFrame(0);
					game.layerManager.setViewWindow(centreX-82, centreY-99, 176, 176);
					game.layerManager.paint(g,centreX-88,centreY-77);
					flushGraphics();
				}
				if(game.p4shootCount<=19){
					game.player4Sprite.setRefPixelPosition(game.p4x, game.p4y);
				}
				if(game.p4shootCount==20){
					game.p4y+=30;
					if (game.p4Direction==0){
						game.p4x-=5;
					} else{
						game.p4x+=5;
					}
					game.player4Sprite.setFrameSequence(game.runAnimation);
					game.player4Sprite.setFrame(1);
					game.player4Sprite.setRefPixelPosition(game.p4x, game.p4y);
					game.p4dunk=false;
					game.p4shootCount=0;

				if(game.dunk){
					try{
					Thread.currentThread().sleep(1000);
					}catch (Exception e){
					//empty body
					}
					game.player=1;
					//Reset positions
					game.p1Direction = 0;
					resetPositions();
					game.dunk =false;
					game.gameOn = false;
				}
				}
			}
  }
// -------------------------------------------------------------
private void handleInput(Graphics g) {
  // Key states latch presses between polls, so a short tap between passes is still seen.
  int keyStates = this.getKeyStates();
  // FIRE returns to the menu only once the result screen has settled (endCount 3). The intro then
  // resumes at the promo phase, which also stops renderScreen from calling loadAssets again.
  if (game.endCount==3 && game.gameOver){
  		if ((keyStates & FIRE_PRESSED) != 0){
				returnToMenu();
				game.wIntro=2;

		}
  }

  // Movement keys are checked in the order LEFT, RIGHT, UP, DOWN, and only the first pressed one
  // acts each pass. FIRE starts a jump only when the user holds the ball.
  if (!game.gameOver){
  game.t++;
	  //shooting
	  if ((keyStates & FIRE_PRESSED) != 0) {
		 if (game.player==1){
			game.gameshoot = true;
		}
	  }else if (!game.gameshoot && !game.dunk) {
		  if ((keyStates & LEFT_PRESSED) != 0) {
			game.p1Direction = 2;
			game.player1Sprite.setTransform(Sprite.TRANS_MIRROR);
			// The sprite walks inside the view until xadjust reaches -20, and after that the view
			// scrolls with it. Starting at -20, the first left press scrolls at once, and the view
			// stops at cx = centreX-82, 126 px left of its start. Player and view then both stop.
			if (game.xadjust>-20){
				game.xadjust--;
				game.x--;
				}else{
				if (game.cx > centreX-88+6)
					{game.x--;game.cx=game.cx-1;game.layerManager.setViewWindow(game.cx, game.cy, 176, 176);}
				}
			if ((game.t%10)==0){
			game.player1Sprite.nextFrame();
			}
		  game.player1Sprite.setRefPixelPosition(game.x, game.y);
	  }else {if ((keyStates & RIGHT_PRESSED) != 0){
			game.p1Direction = 0;
			game.player1Sprite.setTransform(Sprite.TRANS_NONE);
			// To the right the user walks 50 px (xadjust -20 to 30) before the view scrolls, and
			// the view stops at cx = centreX+158, 114 px right of its start.
			if (game.xadjust<30){
				game.xadjust++;
				game.x++;
				}else{
				if (game.cx < centreX-88+246)
					{game.x++;game.cx=game.cx+1;game.layerManager.setViewWindow(game.cx, game.cy, 176, 176);}
				}
			if ((game.t%10)==0){
			game.player1Sprite.nextFrame();
			}
  			game.player1Sprite.setRefPixelPosition(game.x, game.y);
	  }else {if ((keyStates & UP_PRESSED) != 0){
			if(game.y>centreY -44){
				game.y--;
				}
			if ((game.t%10)==0){
			game.player1Sprite.nextFrame();
			}
  			game.player1Sprite.setRefPixelPosition(game.x, game.y);
	  }else{if ((keyStates & DOWN_PRESSED) != 0){
			if(game.y<centreY+38){
				game.y++;
				}
			if ((game.t%10)==0){
			game.player1Sprite.nextFrame();
			}
  			game.player1Sprite.setRefPixelPosition(game.x, game.y);
	  }else{
			// With no direction held, the user shows the standing frame.
			game.player1Sprite.setFrame(1);
		}}}}

	}

		// Pixel-level collisions move the ball only while it is visible, so never mid-jump. When
		// the user touches player 2 and either of them holds it, a coin flip on every touching
		// pass picks the holder.
		if(game.getPlayer1Sprite().collidesWith(game.player2Sprite,true) && game.ballSprite.isVisible()){
			game.t2 = game.rnd.nextInt(2);
				if (game.player==1 || game.player==2) {
				if (game.t2==0) {
					game.player=1;
				}else{
					game.player=2;
				}
			}
		}

		// The teammate hands the ball to the user on contact, with no coin flip.
		if(game.getPlayer1Sprite().collidesWith(game.player3Sprite,true) && game.ballSprite.isVisible()){
			if (game.player==3) {
				game.player=1;
				}
			}

		if(game.getPlayer1Sprite().collidesWith(game.player4Sprite,true) && game.ballSprite.isVisible()){
			game.t2 = game.rnd.nextInt(2);
				if (game.player==1 || game.player==4) {
				if (game.t2==0) {
					game.player=1;
				}else{
					game.player=4;
				}
			}
		}

		// The teammate and each opponent contest the ball with the same per-pass coin flip.
		if (game.getPlayer3Sprite().collidesWith(game.player2Sprite,true) && game.ballSprite.isVisible()){
			game.t2 = game.rnd.nextInt(2);
				if (game.player==3 || game.player==2) {
				if (game.t2==0) {
					game.player=3;
				}else{
					game.player=2;
				}
			}
		}

		if (game.getPlayer3Sprite().collidesWith(game.player4Sprite,true) && game.ballSprite.isVisible()){
			game.t2 = game.rnd.nextInt(2);
				if (game.player==3 || game.player==4) {
				if (game.t2==0) {
					game.player=3;
				}else{
					game.player=4;
				}
			}
		}
	//ball
	if(game.gameStarted){
		game.ballTick++;
		switch(game.player) {
		case 0 : //none
			break;
		case 1 : //p1
			if (game.p1Direction==0){
				game.xBall = game.x+8;
				}else{
				game.xBall = game.x-8;
				}
			game.yBall = game.y;
			break;
		case 2 : //p2
			if (game.p2Direction==0){
			game.xBall = game.p2x+8;
			}else {
			game.xBall = game.p2x-8;
			}
			game.yBall = game.p2y;
			break;
		case 3 : //p3
			if (game.p3Direction==0){
			game.xBall = game.p3x+8;
			}else {
			game.xBall = game.p3x-8;
			}
			game.yBall = game.p3y;
			break;
		case 4 : //p4
			if (game.p4Direction==0){
			game.xBall = game.p4x+8;
			}else {
			game.xBall = game.p4x-8;
			}
			game.yBall = game.p4y;
			break;
		}
	game.ballSprite.setRefPixelPosition(game.xBall, game.yBall);
	if ((game.ballTick%5)==0){
		game.ballSprite.nextFrame();
	}
	if(game.ballTick==30){
		game.ballTick=0;
	}
	}

	// Wrapping at 30 keeps t small without changing the every-tenth-pass frame timing.
	if (game.t==30){
		game.t=0;
	}
	if (game.gameshoot){
		game.shootCount++;
		// The jump always animates, but it scores only if on its first pass x-centreX is exactly
		// 276 and y-centreY is -13..-3. For example, with centreX 88 x must be 364.
		if (game.shootCount==1){
			if(game.x-centreX==276&&game.y-centreY>=-13&&game.y-centreY<=-3){
			game.myScore++;
			game.dunk = true;
			if(game.wSound==2)
				playSound("/ball.mid", "audio/midi", 1);
			}
			game.ballSprite.setVisible(false);

			game.player1Sprite.setFrameSequence(game.shootAnimation );
			game.player1Sprite.setFrame(0);
			game.y-=35;
			if (game.p1Direction==0){
			game.x+=5;}
			else{
			game.x-=5;}
		}

		game.player1Sprite.setRefPixelPosition(game.x, game.y);
		// On pass 20 the user lands and the ball reappears. After a score, player 2 gets the ball
		// and the Ready countdown reruns; after a miss the user keeps it.
		if(game.shootCount==20){
        game.y+=35;
		if (game.p1Direction==0){
		game.x-=5;}
		else{
		game.x+=5;}
		game.player1Sprite.setFrameSequence(game.runAnimation );
		game.player1Sprite.setFrame(1);
		game.player1Sprite.setRefPixelPosition(game.x, game.y);
		game.gameshoot=false;
		game.shootCount=0;
		game.ballSprite.setVisible(true);
		if(game.dunk){
				try{
				Thread.currentThread().sleep(1000);
			  }catch (Exception e){
				//empty body
			  }
			game.player=2;
			//Reset positions
			resetPositions();
			game.dunk =false;
			game.gameOn = false;
			}
		}
	}
  }
  try {
	Thread.currentThread().sleep(1);
  } catch (Exception e) {
    // empty body
  }
}
// -------------------------------------------------------------
private void updateMenu(){
	// Each menu action is taken only while wait2 is 0, and then restarts the debounce.
	int keyStates = this.getKeyStates();

	if (game.state==1){
		if ((keyStates & FIRE_PRESSED) != 0){
			if(game.wMenu==1 && game.wait2==0){
				game.layerManager.remove(game.menuLayer);
				game.gameStarted = true;
				// After a finished game resetGame, and a save made then, leave player and Team at
				// 0, so Continue fills in playable values.
				if (game.player==0)
					game.player=1;
				if (game.Team==0)
					game.Team=1;
				if (game.opponentSpeed==0)
					game.opponentSpeed=1;
				// setupPlayers builds the sprites for the restored Team, and play begins from the
				// restored clock and scores.
				setupPlayers();
				game.state=5;
				game.wait2=1;game.wait=true;
				}
			if(game.wMenu==2 && game.wait2==0){
				// New Game clears the saved match fields and moves to team select with blue
				// highlighted.
				game.myScore = 0;
				game.TheirScore = 0;
				game.gameTimer = 30;
				game.mTimer2 = 0;
				game.opponentSpeed = 1;
				game.Team = 0;
				game.wMenu =7;
				game.state =2;
				game.wait2=1;game.wait=true;
				}
			if(game.wMenu==3 && game.wait2==0){
				// Toggles 2 to 1 and 1 to 2.
				if(game.wSound<2){
					game.wSound++;
				}else{
					game.wSound=1;
				}
				game.wait2=1;game.wait=true;
				}
				//How to Play
				if(game.wMenu==4 && game.wait2==0){
				game.state=3;
				game.wait2=1;game.wait=true;
				}
				if(game.wMenu==5 && game.wait2==0){
				game.state=4;
				game.wait2=1;game.wait=true;
				}
				if(game.wMenu==6 && game.wait2==0){
				// Exit stops the game loop, then gives two config tables to an agent and a view
				// object and calls showAtEnd on each.
				game.stopped = true;

				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("analyticsName", "SIM_CARD_1");
				vservConfigHashTable.put("propId", "YOUR_PROP_ID");

				VservAgent VSERV_BCI_End = new VservAgent(game, vservConfigHashTable);
				VSERV_BCI_End.showAtEnd();

				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
				vservConfigHashTable.put("showAt", "both");
				vservConfigHashTable.put("cancelLabel", "Continue");
				vservConfigHashTable.put("viewMandatory_end", "false");

				VSERV_BCI_CLASS_000 CREATEVIEW_BCI_End = new VSERV_BCI_CLASS_000(game, vservConfigHashTable);
				CREATEVIEW_BCI_End.showAtEnd();
				return;
			}
		}
        // Keeps the main-menu highlight within items 1..6.
        if (((keyStates & UP_PRESSED) != 0) && game.wMenu>1 && game.wait2==0){
			game.wMenu--;
			game.wait2=1;game.wait=true;
		}else if (((keyStates & DOWN_PRESSED) != 0) && game.wMenu<6 && game.wait2==0){
			game.wMenu++;
			game.wait2=1;game.wait=true;
		}
	}
	if(game.state==2){
	// Keeps the team-select highlight within 7..8.
	if(game.wait2==0 && game.wMenu>7 && ((keyStates & UP_PRESSED) != 0)){
			game.wMenu--;
			game.wait2=1;game.wait=true;
		}
	if(game.wait2==0 && game.wMenu<8 && ((keyStates & DOWN_PRESSED) != 0)){
			game.wMenu++;
			game.wait2=1;game.wait=true;
		}
	if ((keyStates & FIRE_PRESSED) != 0 && game.wait2==0){
			if(game.wMenu==7){
				game.Team=1;
			}
			if(game.wMenu==8){
				game.Team=2;
			}
			game.layerManager.remove(game.menuLayer);
			game.gameStarted = true;
			// A new match always starts with the user holding the ball.
			game.player=1;
			setupPlayers();
			game.state=5;
			game.wait2=1;game.wait=true;
		}

	}
	// FIRE on the help or credits screen goes back to the main menu; wMenu still points at the
	// item that opened it.
	if (game.state==4||game.state==3){
		if(game.wait2==0 && (keyStates & FIRE_PRESSED) != 0){
			game.state=1;
			game.wait2=1;game.wait=true;
			}
	}
		// Counts the debounce from 1 to 20 passes and then reopens input.
		if (game.wait){
			game.wait2++;
		}
		if (game.wait2==20){
			game.wait2=0;
			game.wait=false;
		}


  try {
	Thread.currentThread().sleep(1);
  } catch (Exception e) {
    // empty body
  }


}

private void renderScreen(Graphics g)
{
	// Paints the light background and the orange play square. Above state 0 the menu tiles paint
	// before the text, so the text sits over them.
	g.setColor(0xFFFCCC);
	g.fillRect(0,0,this.getWidth(),this.getHeight());
	g.setColor(0xF0A860);
	g.fillRect(centreX-88,centreY-88,176,176);
	if (game.state>0){
	game.layerManager.paint(g,centreX-88,centreY-88);
	}

	if(game.state==0){//Intro
		// Intro phases: load the assets; show the logo for 100 frames, with the caption joining at
		// frame 50; show the promo for 100 frames; remove the intro sprites; go to the main menu.
		if(game.wIntro==0){
			loadAssets();
			game.wIntro=1;
			}
		if(game.wIntro==1){
			game.logoSprite.setVisible(true);
			game.wIntroEnd++;
			if(game.wIntroEnd==50){
			game.presentSprite.setVisible(true);
			}
			if(game.wIntroEnd==100){
			game.wIntroEnd=0;
			game.logoSprite.setVisible(false);
			game.presentSprite.setVisible(false);
			game.wIntro=2;
			}
		}
		if(game.wIntro==2){
			game.promoSprite.setVisible(true);
			game.wIntroEnd++;

			if(game.wIntroEnd==100){
			game.wIntroEnd=0;
			game.promoSprite.setVisible(false);
			game.wIntro=3;
			}
		}
		if(game.wIntro==3){
			game.layerManager.remove(game.logoSprite);
			game.layerManager.remove(game.promoSprite);
			game.layerManager.remove(game.presentSprite);
			game.wIntro=4;
			}
		if(game.wIntro==4){
			game.state=1;
			}
		}

	if(game.state==1)
		drawMainMenu(g);
	if(game.state==2)
		drawTeamSelect(g);
	if(game.state==3)
		drawHowToPlay(g);
	if(game.state==4)
		drawCredits(g);
	// Resets the view window to the layer origin so the menu tiles line up with the play square.
	game.layerManager.setViewWindow(game.xScreen,game.yScreen, 176, 176);
	if(game.state==0)
		game.layerManager.paint(g,centreX-88,centreY-88);
	flushGraphics();
  }
// -------------------------------------------------------------
  private void loadMenuBackground() throws IOException{

	// An 8x8 grid of 22-pixel tiles covers exactly the 176-pixel square, every cell showing tile
	// 1.
	game.tileImage = Image.createImage("/Tile.png");
	game.menuLayer = new TiledLayer(8,8,game.tileImage,22,22);

    final int[] layoutMain = {
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1
    };
	for (int i=0; i<layoutMain.length; i++){
		// Row-major index to cell. For example, i=13 gives column 5, row 1.
		int columnIndex =  i%8;
		int rowIndex = (i-columnIndex)/8;
		game.menuLayer.setCell(columnIndex,rowIndex,layoutMain[i]);
	}
	game.xScreen =centreX-88;
	game.yScreen =centreY-88;
	game.menuLayer.setPosition(game.xScreen,game.yScreen);
}

// --------------
private void loadCourtLayer() throws IOException{

	// The court is 20x7 tiles of 22 px, 440x154 in all. The layout array fills its 140 cells row
	// by row.
	game.courtImage = Image.createImage("/finalT.png");

	game.courtLayer = new TiledLayer(20,7,game.courtImage,22,22);
	final int[] layoutCourt = {
		//full court
		1,1,1,2,3,3,3,3,3,3,3,3,3,3,3,3,4,1,1,1,
		5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,49,49,49,49,50,
		51,49,49,49,49,49,52,53,54,55,56,57,58,59,49,49,49,49,49,60,61,49,49,49,49,49,62,63,64,65,66,67,68,69,49,49,49,49,49,70,
		71,49,49,49,49,49,72,73,74,75,76,77,77,77,77,77,77,77,77,77,78,77,77,77,77,77,77,77,77,79
  	};
	for (int i=0; i<layoutCourt.length; i++){
		// For example, i=45 gives column 5, row 2.
		int columnIndex =  i%20;
		int rowIndex = (i-columnIndex)/20;
		game.courtLayer.setCell(columnIndex,rowIndex,layoutCourt[i]);
	}
	game.xScreen =centreX-88;
	game.yScreen =centreY-88;
	game.courtLayer.setPosition(game.xScreen,game.yScreen);
	// The view starts 132 px, six tiles, into the court and 11 px above its top. That matches
	// painting at centreY-77, so the court's top edge meets the screen's centreY-88.
	game.cx=game.xScreen+220-88;
	game.cy=game.yScreen+77-88;
	game.layerManager.setViewWindow(game.cx, game.cy, 176, 176);
}
}

// ---------------- Record Management ----------------

void openRecord() {

	try {
	// Passing true creates the store if it does not exist. On failure `r` stays null, and save and
	// load skip.
	r = RecordStore.openRecordStore(recordStoreName, true);
	System.out.println("Open File " + recordStoreName);

	} catch( RecordStoreException re ) {
		System.out.println(re.getMessage() + " open problem");
	}

	}
	void closeRecord() {

		// Nulling `r` after closing makes any later save or load do nothing until the store is
		// reopened.
		if (r != null) {
			try {
			r.closeRecordStore();
			r= null;
			System.out.println("Close File " + recordStoreName);
			} catch (RecordStoreException re) {
				System.out.println(re.getMessage() + " close problem");
			}
		}

	}

void saveGame(){

	// Each field is cast to one byte, so values above 127 wrap. For example, a score of 130 is
	// stored as -126.
	byte[] bytes = new byte[7];

	if (r != null){

		bytes[0] = (byte)myScore;
		bytes[1] = (byte)TheirScore;
		bytes[2] = (byte)gameTimer;
		bytes[3] = (byte)mTimer2;
		bytes[4] = (byte)opponentSpeed;
		bytes[5] = (byte)player;
		bytes[6] = (byte)Team;

		try {
			// Each save writes the same seven bytes to records 1 to 7, and loadGame takes field i
			// from record i+1. A store that lacks them gets them added first.
			while (r.getNumRecords() < 7)
				r.addRecord(bytes, 0, bytes.length);
			r.setRecord(1, bytes, 0, bytes.length);
			r.setRecord(2, bytes, 0, bytes.length);
			r.setRecord(3, bytes, 0, bytes.length);
			r.setRecord(4, bytes, 0, bytes.length);
			r.setRecord(5, bytes, 0, bytes.length);
			r.setRecord(6, bytes, 0, bytes.length);
			r.setRecord(7, bytes, 0, bytes.length);


		} catch (InvalidRecordIDException e) {
			// A missing record ID falls back to adding one record with the same bytes.
			try {
				r.addRecord(bytes,0,bytes.length);

			} catch (RecordStoreException re) {
				System.out.println(re.getMessage() + " save problem 1");
			}
		} catch (RecordStoreException re) {
			System.out.println(re.getMessage() + " save problem 2");
		}
	}

}

void loadGame(){

	byte[] bytes = null;
	if (r != null) {

		try {
			// A store with nothing saved throws at once, and every field keeps its default.
			bytes = r.getRecord(1);
			// Bytes are sign-extended on the way back, so a value stored after wrapping comes back
			// negative.
			myScore = bytes[0];
			bytes = r.getRecord(2);
			TheirScore = bytes[1];
			bytes = r.getRecord(3);
			gameTimer = bytes[2];
			bytes = r.getRecord(4);
			mTimer2 = bytes[3];
			bytes = r.getRecord(5);
			opponentSpeed = bytes[4];
			bytes = r.getRecord(6);
			player = bytes[5];
			bytes = r.getRecord(7);
			Team = bytes[6];

		} catch (RecordStoreException re) {}

	}

}

} //SlamDunk
