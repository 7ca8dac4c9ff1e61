/*
 * Falls straight down and is removed past the bottom edge or when it touches the player, whose own
 * handler applies the cencor effect.
 */
package entity;

import game.Game;

import state.Gameplay;

public class Cencor extends Entity {

	Gameplay gp;
	
	public Cencor(Gameplay gp, Sprite sprite, int x, int y) {
		super(sprite, x, y);
		dx = 0;
		dy = 0.09;
		this.gp = gp;
	}
	
	public void move(long delta) {
		super.move(delta);
		if (y > Game.HEIGHT)
			gp.remove(this);
	}
	
	public void collidedWith(Entity other) {
		if (other instanceof Player)
			gp.remove(this);
	}
}
