/*
 * Drives Gameplay through TestGame one update at a time, passing each frame's length in
 * nanoseconds and a fresh key array, then checks ship movement, firing, hits, drops, alien groups
 * and the win and loss endings. Each test starts in the game state with the random formation
 * removed and places its own aliens. Rendering checks paint gp.draw into a 600×400 image and read
 * single pixel colours.
 */
package state;

import static org.junit.jupiter.api.Assertions.*;
import static state.TestGame.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import entity.Alien;
import entity.Bullet;
import entity.Cencor;
import entity.Entity;
import entity.Speed;
import entity.Sprite;
import entity.Store;

class GameplayTest {

	TestGame game = new TestGame();
	Gameplay gp = game.play;
	
	@BeforeEach
	void start() {
		game.changeToState("game");
		// The formation's place is random: the tests set out their own aliens.
		gp.elements.removeIf(e -> e instanceof Alien);
	}
	
	@Test
	void arrowsMoveTheShipUntilTheEdges() {
		// From 280, 100 ms of LEFT moves 40 px, a speed of 0.4 px per ms; with both arrows held
		// the ship still moves left.
		gp.update(100 * MS, keys(LEFT));
		assertEquals(240, gp.player.getX());
		gp.update(100 * MS, keys(RIGHT));
		assertEquals(280, gp.player.getX());
		gp.update(100 * MS, keys(LEFT, RIGHT));
		assertEquals(240, gp.player.getX());
		// 1000 ms left would take the ship 400 px past 240, but it stops at 0, and 2000 ms right
		// stops at 560.
		gp.update(1000 * MS, keys(LEFT));
		assertEquals(0, gp.player.getX());
		gp.update(2000 * MS, keys(RIGHT));
		assertEquals(560, gp.player.getX());
		gp.update(100 * MS, keys(LEFT));
		gp.update(100 * MS, keys());
		assertEquals(520, gp.player.getX(), "the ship stops when no arrow is held");
	}
	
	@Test
	void fireShootsFromTheShipTopOnceACooldown() {
		gp.update(MS, keys(FIRE));
		assertEquals(1, count(Bullet.class));
		Entity bullet = gp.elements.get(gp.elements.size() - 1);
		assertEquals(300, bullet.getX());
		assertEquals(379, bullet.getY());
		// The cooldown is judged at a frame's start, and the 298 ms and 2 ms frames begin under
		// 300 ms after the first shot; the next frame begins at least 300 ms after it.
		gp.update(298 * MS, keys(FIRE));
		gp.update(2 * MS, keys(FIRE));
		assertEquals(1, count(Bullet.class), "0.3 s have not passed when this frame starts");
		gp.update(MS, keys(FIRE));
		assertEquals(2, count(Bullet.class));
		
		gp.update(400 * MS, keys());
		gp.update(MS, keys(FIRE, LEFT));
		assertEquals(2, count(Bullet.class), "no shot while an arrow is held");
		
		// The long frame plus one more update leave no bullet in the list.
		gp.update(4000 * MS, keys());
		gp.update(MS, keys());
		assertEquals(0, count(Bullet.class));
	}
	
	@Test
	void aHitRemovesBothScoresAndBursts() {
		// The bullet at 108,215 overlaps the alien at 100,200. The score shows after the first
		// update, removal and the orange burst after the second, and the burst is gone after 1000
		// ms more.
		Alien alien = hit();
		gp.update(MS, keys());
		assertEquals(100, gp.score);
		gp.update(MS, keys());
		assertFalse(gp.elements.contains(alien));
		assertEquals(0, count(Bullet.class));
		assertEquals(1, gp.particles.size());
		assertEquals(Color.orange.getRGB(), frame().getRGB(101, 201));
		gp.update(1000 * MS, keys());
		gp.update(MS, keys());
		assertTrue(gp.particles.isEmpty());
	}
	
	@Test
	void theShipCatchesDrops() {
		// A Speed drop placed on the ship is caught within two updates and adds 200 points from a
		// score of 0.
		Speed speed = new Speed(gp, sprite("speed"), 290, 375);
		gp.add(speed);
		gp.update(MS, keys());
		gp.update(MS, keys());
		assertEquals(200, gp.score);
		assertFalse(gp.elements.contains(speed));
		
		assertTrue(shipShown());
		gp.add(new Cencor(gp, sprite("cencor"), 290, 375));
		gp.update(MS, keys());
		assertFalse(shipShown());
		BufferedImage frame = frame();
		boolean text = false;
		for (int x = 280; x < 600; x++)
			for (int y = 360; y < 380; y++)
				text |= frame.getRGB(x, y) == Color.white.getRGB();
		assertTrue(text, "the cencored text stands in the ship's place");
		
		// 4900 + 1 + 4900 ms after the first Cencor is past 5 s, yet the ship stays hidden because
		// the second catch restarted the timer; the 200 ms that follow pass 5 s from it.
		gp.update(4900 * MS, keys());
		gp.add(new Cencor(gp, sprite("cencor"), 290, 375));
		gp.update(MS, keys());
		gp.update(4900 * MS, keys());
		assertFalse(shipShown(), "a second catch starts the 5 s again");
		gp.update(200 * MS, keys());
		assertTrue(shipShown());
	}
	
	@Test
	void aGroupTouchingASideTurnsAloneAndFormationsArriveEvery12s() {
		// edge and mate share the value 7 and other has 8. edge at x 579 touches the side, so
		// after 100 ms both 7s reverse to -0.02 while other keeps 0.02.
		Alien edge = new Alien(gp, sprite("alien"), 7, 579, 150);
		Alien mate = new Alien(gp, sprite("alien"), 7, 300, 150);
		Alien other = new Alien(gp, sprite("alien"), 8, 100, 150);
		gp.add(edge);
		gp.add(mate);
		gp.add(other);
		gp.update(100 * MS, keys());
		assertEquals(-0.02, edge.getHorizontalMovement());
		assertEquals(-0.02, mate.getHorizontalMovement());
		assertEquals(0.02, other.getHorizontalMovement());
		
		// 100 + 11900 ms make exactly 12 s with no new formation, and the next 1 ms frame passes
		// 12 s and adds one.
		gp.update(11900 * MS, keys());
		assertEquals(3, count(Alien.class));
		gp.update(MS, keys());
		assertTrue(count(Alien.class) > 3);
	}
	
	@Test
	void anAlienPassingTheLoseLineBansThePlayer() {
		// At y 359 the alien has not crossed after 1 ms but has after 100 ms more, and the loss
		// leaves message index 2.
		gp.add(new Alien(gp, sprite("alien"), 9, 100, 359));
		gp.update(MS, keys());
		assertEquals("game", game.current);
		gp.update(100 * MS, keys());
		assertEquals("menu", game.current);
		assertEquals(2, game.menu.msgIndex);
	}
	
	@Test
	void reaching100000PointsWins() {
		// 99900 plus the 100 for this hit reaches 100000, so the same update switches to the menu
		// with message index 1.
		gp.score = 99900;
		hit();
		gp.update(MS, keys());
		assertEquals("menu", game.current);
		assertEquals(1, game.menu.msgIndex);
	}
	
	private Alien hit() {
		Alien alien = new Alien(gp, sprite("alien"), 9, 100, 200);
		gp.add(alien);
		gp.add(new Bullet(gp, sprite("shot"), 108, 215));
		return alien;
	}
	
	private Sprite sprite(String ref) {
		return Store.get().getSprite(ref);
	}
	
	private long count(Class<?> type) {
		return gp.elements.stream().filter(type::isInstance).count();
	}
	
	private BufferedImage frame() {
		BufferedImage frame = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		gp.draw(frame.createGraphics());
		return frame;
	}
	
	private boolean shipShown() {
		// Pixel 285,395 lies where the ship is drawn and reads black when the ship is not shown.
		return frame().getRGB(285, 395) != Color.black.getRGB();
	}
}
