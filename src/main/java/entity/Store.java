/*
 * Shared asset store. One instance hands out the fonts built by load and sprites read from GIFs on
 * the classpath. Each sprite is cached by name, so later requests return the same object.
 */
package entity;

import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class Store {
	
	private static Store single = new Store();
	
	public static Store get() {
		return single;
	}
	
	/**
	 * Keyed by the name given to getSprite, without the res/ prefix or the .gif suffix.
	 */
	private static HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();
	private static Font bigFont, smallFont, fancyFont;
	
	/**
	 * Must run before any font getter, which returns null until then.
	 */
	public void load() {
		try {
			bigFont = new Font("Courier", Font.PLAIN, 24);
			smallFont = new Font("Courier", Font.PLAIN, 16);
			fancyFont = new Font("Arial", Font.ITALIC, 14);
		}
		catch(Exception e) {
		}
	}
	
	public Sprite getSprite(String ref) {
		if (sprites.get(ref) != null)
			return sprites.get(ref);
		
		BufferedImage sourceImage = null;
		
		try {
			// A name such as "ship" resolves to res/ship.gif on the classpath.
			URL url = this.getClass().getClassLoader().getResource("res/" + ref + ".gif");
			sourceImage = ImageIO.read(url);
		} catch (IOException e) {
			fail("Failed to load: " + ref);
		}
		
		// Copied into an image that matches the default screen and uses bitmask transparency, so
		// pixels are either fully opaque or fully clear.
		Image image = getCompatibleImage(sourceImage.getWidth(), sourceImage.getHeight());
		image.getGraphics().drawImage(sourceImage,0,0,null);
		
		Sprite sprite = new Sprite(image);
		sprites.put(ref, sprite);
		
		return sprite;
	}
	
	public Image getCompatibleImage(int width, int height) {
		GraphicsConfiguration gc = 
			GraphicsEnvironment.getLocalGraphicsEnvironment().
			getDefaultScreenDevice().getDefaultConfiguration();
		return gc.createCompatibleImage(width, height, Transparency.BITMASK);
	}
	
	public Font getBigFont() {
		return bigFont;
	}
	
	public Font getSmallFont() {
		return smallFont;
	}
	
	public Font getFancyFont() {
		return fancyFont;
	}
	
	/**
	 * Prints the message and ends the whole JVM with status 0.
	 */
	private void fail(String message) {
		System.err.println(message);
		System.exit(0);
	}
}
