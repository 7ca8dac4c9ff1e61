/*
 * Base for moving game objects. A Sprite supplies the image and the size of the collision box.
 * move advances a double-precision position by a velocity. Subclasses decide what collidedWith
 * does.
 */
package entity;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class Entity {

	/**
	 * Position in pixels, speed in pixels per millisecond.
	 */
	protected double x, y, dx, dy;
	protected Sprite sprite;
	
	public Entity(Sprite sprite, int x, int y) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
	}
	
	public void move(long delta) {
		// Delta is in nanoseconds.
		x += delta * dx / 1000000.0;
		y += delta * dy / 1000000.0;
	}
	
	public void setHorizontalMovement(double dx) {
		this.dx = dx;
	}
	
	public double getHorizontalMovement() {
		return dx;
	}
	
	public void resetMove() {
		dx = 0;
	}
	
	public int getX() {
		return (int)x;
	}
	
	public int getY() {
		return (int)y;
	}
	
	public void draw(Graphics g) {
		sprite.draw(g, (int)x, (int)y);
	}
	
	public boolean collidesWith(Entity other) {
		// Both boxes use the truncated int position and the image size, and Rectangle.intersects
		// is false for boxes that only touch at an edge.
		return new Rectangle(getX(), getY(), sprite.getWidth(), sprite.getHeight()).intersects(
				new Rectangle(other.getX(), other.getY(), other.sprite.getWidth(), other.sprite.getHeight()));
	}
	
	public abstract void collidedWith(Entity other);
}
