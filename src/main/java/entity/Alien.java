/*
 * An invader that drifts diagonally and reports to gameplay when it reaches the player's row or a
 * side edge. A bullet hit makes it explode and score, and sometimes drop a pickup.
 */
package entity;

import game.Game;
import game.Sound;

import state.Gameplay;

public class Alien extends Entity {

	int index;
	Gameplay gp;
	
	public Alien(Gameplay gp, Sprite sprite, int index, int x, int y) {
		super(sprite, x, y);
		dx = 0.02;
		dy = 0.01;
		this.index = index;
		this.gp = gp;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public void move(long delta) {
		super.move(delta);
		// This is true once the alien's bottom edge passes the top of the player's row.
		if (y > Game.HEIGHT - gp.getPlayerHeight() - sprite.getHeight())
			gp.notifyLose();
		
		// Moving into either side asks gameplay to reverse every alien that shares this group index.
		if ((x < 0 && dx < 0) || (x > Game.WIDTH - 20 && dx > 0))
			gp.logicIndex(index);
	}
	
	@Override
	public void collidedWith(Entity other) {
		if (other instanceof Bullet) {
			
			Sound.EXPLODE.play();
			gp.remove(this);
			gp.notifyScore(false);
			
			// About 11% of kills drop a speed bonus (rnd above 0.89), about 13% drop a cencor
			// (above 0.76 up to 0.89), and the rest drop nothing.
			double rnd = Math.random();
			if (rnd > 0.89)
				gp.addBonus((int)x,(int)y);
			else if (rnd > 0.76)
				gp.addCencor((int)x,(int)y);
		}
	}
}
