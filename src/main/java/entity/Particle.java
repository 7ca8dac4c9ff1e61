/*
 * A four-dot explosion that starts at one point and spreads its dots diagonally toward the four
 * corners until any dot crosses the top or left edge.
 */
package entity;

import java.awt.Color;
import java.awt.Graphics;

import state.Gameplay;

public class Particle {
	final double dx = 0.4;
	final double dy = 0.4;
	
	/**
	 * Four dots, each an x,y pair, and all of them start at the explosion point.
	 */
	double[][] pc;
	Gameplay gp;
	
	public Particle(Gameplay gp, int x, int y) {
		
		this.gp = gp;
		
		pc = new double[4][2];
		for (int i = 0; i < pc.length; i++) {
			pc[i][0] = x;
			pc[i][1] = y;
		}
	}
	
	public void move(long delta) {
		
		// delta is in nanoseconds, so dividing by 1,000,000 moves each dot 0.4 pixels per
		// millisecond on each axis: a 16 ms frame adds 6.4.
		pc[0][0] += delta * (-dx) / 1000000.0f;
		pc[0][1] += delta * (-dy) / 1000000.0f;
		
		pc[1][0] += delta * dx / 1000000.0f;
		pc[1][1] += delta * (-dy) / 1000000.0f;
		
		pc[2][0] += delta * dx / 1000000.0f;
		pc[2][1] += delta * dy / 1000000.0f;
		
		pc[3][0] += delta * (-dx) / 1000000.0f;
		pc[3][1] += delta * dy / 1000000.0f;
		
		for (int i = 0; i < pc.length; i++) {
			if ((pc[i][0] < 0) || (pc[i][1] < 0)) {
				gp.removeParticle(this);
				break;
			}
		}
	}
	
	public void draw(Graphics g) {
		g.setColor(Color.orange);
		for (int i = 0; i < pc.length; i++)
			g.fillOval((int)pc[i][0], (int)pc[i][1], 4, 4);
	}
}
