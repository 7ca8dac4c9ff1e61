package game;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Does the applet host's part: shows the Game in a window, then inits and starts it.
 */
public class Main {

	public static void main(String[] args) {
		Game game = new Game();
		game.setPreferredSize(new Dimension(Game.WIDTH, Game.HEIGHT));
		
		Frame frame = new Frame();
		frame.add(game);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		// Game.run draws through getGraphics(), which is null until the applet is on screen.
		frame.setVisible(true);
		
		game.init();
		game.start();
		game.requestFocus();
	}
}
