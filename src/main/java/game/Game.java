/*
 * Applet that owns the screens and the frame loop. init wires keyboard input, loads assets and
 * registers the menu before gameplay. start runs a thread that each frame updates the current
 * screen, draws it off-screen and copies it to the applet. Win, lose and escape all switch back to
 * the menu with a chosen message.
 */
package game;

import entity.Store;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import state.Gameplay;
import state.Menu;
import state.State;

public class Game extends Applet implements Runnable {

	public static final int WIDTH = 600;
	public static final int HEIGHT = 400;
	
	/**
	 * Held-key flags shared with every screen: 0 is fire (space or up), 1 is left, 2 is right, and
	 * the remaining slots are never set.
	 */
	private boolean[] keys = new boolean[5];
	private volatile boolean gameRunning = true;
	private Thread loop;
	
	private HashMap<String, State> states = new HashMap<String, State>();
	private State currentState;
	private boolean sound = true;
	
	public void init() {
		
		addKeyListener(new KeyInput());
		
		// On Windows this starts a daemon thread that sleeps forever; because it is a daemon, it
		// does not keep the JVM running.
		if (System.getProperty("os.name").startsWith("Win"))
			new Thread() {
				{
					setDaemon(true);
					start();
				}
				public void run() {
					while (true) {
						try {
							Thread.sleep(Long.MAX_VALUE);
						} catch (Exception e) {
							
						}
					}
				}
			};
		
		initGame();
	}
	
	private void initGame() {
		Store.get().load();
		addState(new Menu(this));
		addState(new Gameplay(this));
	}
	
	public void addState(State state) {
		// The first state added becomes current, which in initGame is the menu.
		if (currentState == null)
			currentState = state;
		states.put(state.getName(), state);
	}
	
	public void notifyWin() {
		// It switches first so that the cast below applies to the menu; index 1 picks the win
		// message.
		changeToState("menu");
		((Menu)currentState).setMsgIndex(1);
	}
	
	public void changeToState(String name) {
		State newState = states.get(name);
		// An unknown name leaves the current state in place.
		if (newState == null)
			return;
		
		currentState.leaveState();
		currentState = newState;
		currentState.enterState();
	}
	
	public void continueLvl() {
		
	}
	
	public void startNewGame() {
		
	}
	
	public void shakeBG() {
		
	}
	
	public void run() {
		BufferedImage b = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		
		Graphics2D g = (Graphics2D)b.getGraphics();
		Graphics p = this.getGraphics();
		
		long delta = 0L;		
		
		long start = System.nanoTime();
		while (gameRunning) {
			synchronized (this) { currentState.update(delta, keys); }
			
			// The big font is reset every frame, so each screen starts drawing with it.
			g.setFont(Store.get().getBigFont());
			currentState.draw(g);
			p.drawImage(b, 0, 0, null);

			// Sleeps for what remains of a 16 ms frame. If the frame took longer, the negative
			// argument makes sleep throw and the catch skips the wait.
			try {Thread.sleep(16 - Math.round((System.nanoTime() - start) / 1000000.0)); }
			catch (Exception e) { }
			
			// delta covers the whole previous frame in nanoseconds, sleep included, which is about
			// 16,000,000 at the target rate.
			delta = System.nanoTime() - start;
			start = System.nanoTime();
		}
	}
	
	public void start() {
		
		// The game loop runs on its own thread. Key events arrive on the AWT thread and write keys
		// directly. Stop ends the loop before it returns, so a later start runs the only one.
		gameRunning = true;
		loop = new Thread(this);
		loop.start();
	}
	
	public void stop() {
		gameRunning = false;
		try { loop.join(); } catch (InterruptedException e) { }
	}
	
	class KeyInput extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_LEFT)
				keys[1] = true;
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
				keys[2] = true;
			else if ((e.getKeyCode() == KeyEvent.VK_SPACE) || (e.getKeyCode() == KeyEvent.VK_UP))
				keys[0] = true;
		}
		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_LEFT)
				keys[1] = false;
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
				keys[2] = false;
			else if ((e.getKeyCode() == KeyEvent.VK_SPACE) || (e.getKeyCode() == KeyEvent.VK_UP))
				keys[0] = false;
		}
		@Override
		public void keyTyped(KeyEvent e) {
			// Escape returns to the menu with message 0, never in the middle of the loop's update.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
				synchronized (Game.this) {
					changeToState("menu");
					((Menu)currentState).setMsgIndex(0);
				}
			}
		}
	}
	
	public void lose() {
		changeToState("menu");
		((Menu)currentState).setMsgIndex(2);
	}
	
	public boolean getSound() {
		return sound;
	}
	
	public void setSound(boolean b) {
		sound = b;
		if (sound)
			Sound.unmute();
		else
			Sound.mute();
	}
}
