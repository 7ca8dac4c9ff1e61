/*
 * Wraps an Image so entities can draw it at a point and read its pixel size for collision boxes.
 */
package entity;

import java.awt.Graphics;
import java.awt.Image;

public class Sprite {

	private Image image;
	
	public Sprite(Image image) {
		this.image = image;
	}
	
	public int getWidth() {
		return image.getWidth(null);
	}
	
	public int getHeight() {
		return image.getHeight(null);
	}
	
	public void draw(Graphics g, int x, int y) {
		g.drawImage(image, x, y, null);
	}
}
