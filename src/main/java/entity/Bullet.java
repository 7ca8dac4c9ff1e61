/*
 * A player shot that climbs the screen and asks gameplay to remove it once it leaves the top or
 * hits an alien.
 */
package entity;

import state.Gameplay;

public class Bullet extends Entity {

	Gameplay gp;
	
	public Bullet(Gameplay gp, Sprite sprite, int x, int y) {
		super(sprite, x, y);
		dy = -0.12;
		this.gp = gp;
	}

	@Override
	public void move(long delta) {
		super.move(delta);
		if (y < 0)
			gp.remove(this);
	}
	
	@Override
	public void collidedWith(Entity other) {	
		if (other instanceof Alien)
			gp.remove(this);
	}	
}
