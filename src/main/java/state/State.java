/*
 * Contract every screen meets: a lookup name, a per-frame update and draw, and enter and leave
 * hooks.
 */
package state;

import java.awt.Graphics2D;

public interface State {
	
	public String getName();
	public void update(long delta, boolean[] keys);
	public void draw(Graphics2D g);
	public void enterState();
	public void leaveState();
}
