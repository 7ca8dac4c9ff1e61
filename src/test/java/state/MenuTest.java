/*
 * Drives the Menu state and the Game's state switching through TestGame. A selection moves only on
 * a fresh press, never while a key is held, and fire acts on the chosen item. Escape typed during
 * play returns to the menu. Stopping and restarting the applet leaves one game loop thread. A
 * press is made by an update with the key up followed by one with it down.
 */
package state;

import static org.junit.jupiter.api.Assertions.*;
import static state.TestGame.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import entity.Alien;
import entity.Entity;

class MenuTest {

	TestGame game = new TestGame();
	Menu menu = game.menu;
	
	@Test
	void arrowsMoveTheSelectionOneStepAPressWithinTheEnds() {
		// Starting from a frame with no keys makes the next RIGHT count as a fresh press.
		menu.update(MS, keys());
		menu.update(MS, keys(RIGHT));
		assertEquals(1, menu.menu);
		menu.update(MS, keys(RIGHT));
		assertEquals(1, menu.menu, "a held key acts once");
		menu.update(MS, keys());
		menu.update(MS, keys(RIGHT));
		menu.update(MS, keys());
		menu.update(MS, keys(RIGHT));
		assertEquals(2, menu.menu);
		menu.update(MS, keys());
		menu.update(MS, keys(LEFT));
		menu.update(MS, keys());
		menu.update(MS, keys(LEFT));
		menu.update(MS, keys());
		// Three LEFT presses from 2 stop at 0, the lower end.
		menu.update(MS, keys(LEFT));
		assertEquals(0, menu.menu);
	}
	
	@Test
	void strikeStartsAFreshGameEachTime() {
		menu.update(MS, keys());
		menu.update(MS, keys(FIRE));
		assertEquals("game", game.current);
		Gameplay gp = game.play;
		assertEquals(0, gp.score);
		assertTrue(gp.elements.contains(gp.player));
		// Keeps one alien so the restart can be shown to replace the formation.
		Entity alien = gp.elements.stream().filter(e -> e instanceof Alien).findFirst().orElseThrow();
		
		gp.score = 500;
		gp.update(100 * MS, keys(LEFT));
		game.lose();
		menu.update(MS, keys(FIRE));
		assertEquals("menu", game.current, "fire still held from play does not act");
		menu.update(MS, keys());
		menu.update(MS, keys(FIRE));
		assertEquals("game", game.current);
		assertEquals(0, gp.score);
		// 280 is the ship's starting place, and it had moved to 240 before the loss.
		assertEquals(280, gp.player.getX());
		assertFalse(gp.elements.contains(alien));
		assertTrue(gp.elements.stream().anyMatch(e -> e instanceof Alien));
	}
	
	@Test
	void sfxTogglesTheSoundOnEachFreshPress() {
		menu.update(MS, keys());
		// RIGHT selects item 1, the sound toggle, and fire held into a second frame does not
		// toggle it back.
		menu.update(MS, keys(RIGHT));
		menu.update(MS, keys(FIRE));
		assertFalse(game.getSound());
		menu.update(MS, keys(FIRE));
		assertFalse(game.getSound());
		menu.update(MS, keys());
		menu.update(MS, keys(FIRE));
		assertTrue(game.getSound());
	}
	
	@Test
	void escapeTypedDuringPlayReturnsToTheMenuWithThePrompt() {
		menu.setMsgIndex(2);
		game.changeToState("game");
		// Escape reaches the first key listener as a typed character.
		game.getKeyListeners()[0].keyTyped(
				new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char)KeyEvent.VK_ESCAPE));
		assertEquals("menu", game.current);
		assertEquals(0, menu.msgIndex);
	}
	
	@Test
	void stoppingAndStartingTheAppletAgainLeavesOneGameLoop() throws InterruptedException {
		Frame frame = new Frame();
		frame.add(game);
		frame.pack();
		frame.setVisible(true);
		game.start();
		game.stop();
		game.start();
		// The pause gives the restarted thread time to enter Game.run before threads are counted.
		Thread.sleep(100);
		assertEquals(1, loops());
		game.stop();
		// The count is read with no pause, so stop returns only after the loop thread has ended.
		assertEquals(0, loops());
		frame.dispose();
	}
	
	static long loops() {
		// Counts live threads that have game.Game.run anywhere on their stack.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
				frame -> frame.getClassName().equals("game.Game") && frame.getMethodName().equals("run"))).count();
	}
}
