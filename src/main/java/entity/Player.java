/*
 * The player's ship moves sideways and is held inside the screen. Its shots are rationed by a
 * cooldown that gameplay reads through canShot and starts through shooted. It reacts to falling
 * pickups, and a cencor hides it behind a text label for five seconds.
 */
package entity;

import game.Game;
import game.Sound;

import java.awt.Color;
import java.awt.Graphics;

import state.Gameplay;

public class Player extends Entity {

	final double SPEED = 0.4;
	/**
	 * Cooldown in nanoseconds, 0.3 seconds: after shooted, canShot stays false until more than
	 * this much delta has built up.
	 */
	final long SHOT = 300000000L;
	boolean shotAllow = true;
	long shotTime, cencorTime;
	
	Gameplay gp;
	
	public Player(Gameplay gp, Sprite sprite, int x, int y) {
		super(sprite, x, y);
		this.gp = gp;
	}
	
	private boolean cencored = false;
	public boolean canShot() {
		return shotAllow;
	}
	
	@Override
	public void move(long delta) {
		super.move(delta);
		
		// save on left
		if ((dx < 0) && (x < 0))
			x = 0;
		// save on right
		if ((dx > 0) && (x > Game.WIDTH - sprite.getWidth()))
			x = Game.WIDTH - sprite.getWidth();
		
		// shot idle
		if (!shotAllow) {
			shotTime += delta;
			if (shotTime > SHOT) {
				shotAllow = true;
				shotTime = 0L;
			}
		}
		
		// cencored idle
		if (cencored) {
			cencorTime += delta;
			if (cencorTime > 5000000000L) {
				cencored = false;
				cencorTime = 0L;
			} 
		}
	}
	
	@Override
	public void setHorizontalMovement(double dx) {
		// Gameplay passes -1 or 1, so the ship's speed becomes -0.4 or 0.4.
		super.setHorizontalMovement(dx * SPEED);
	}
	
	@Override
	public void collidedWith(Entity other) {
		if (other instanceof Speed) {
			gp.notifyScore(true);
			Sound.GET.play();
		} else if (other instanceof Cencor) {
			// Catching another cencor while cencored restarts the five-second timer instead of
			// stacking.
			if (cencored)
				cencorTime = 0L;
			else {
				cencored = true;
				Sound.BAH.play();
			}
		}
	}
	
	@Override
	public void draw(Graphics g) {
		if (!cencored)
			super.draw(g);
		else {
			g.setColor(Color.white);
			g.drawString("YOUR SHIP IS CENCORED", (int)x, (int)y);
		}
	}
	
	public void shooted() {
		shotAllow = false;
	}
}
