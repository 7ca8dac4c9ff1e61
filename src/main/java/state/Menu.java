/*
 * The title screen has three options in a row: start, sound toggle and quit. Left and right pick
 * one and fire activates it, and a message line shows text that the game chooses on return.
 */
package state;

import entity.Store;

import game.Game;

import java.awt.Color;
import java.awt.Graphics2D;

public class Menu implements State {

	final String[] MSG = new String[] {
			"\"score 100,000 to protest againt PI/SO-PA\"",
			"\"You make it! Hope the bills rejected\"",
			"\"you're banned!\""
	};
	
	int menu = 0;
	int msgIndex = 0;
	Game game;
	
	/**
	 * Each flag is set whenever its key is up and cleared when it acts, so holding a key acts only
	 * once per press.
	 */
	boolean spacePressed = false,
			leftPressed = false,
			rightPressed = false;
	
	public Menu(Game game) {
		this.game = game;
	}
	
	public String getName() {
		return "menu";
	}
	
	public void update(long delta, boolean[] keys) {
		if (keys[1] && menu > 0) {
			if (leftPressed) {
				menu--;
				leftPressed = false;
			}
		} else leftPressed = true;
		if (keys[2] && menu < 2) {
			if (rightPressed) {
				menu++;
				rightPressed = false;
			}
		} else rightPressed = true;
		if (keys[0]) {
			if (spacePressed) {
				switch (menu) {
				case 0: 
					game.changeToState("game");
					break;
				case 1:
					game.setSound(!game.getSound());
					// Clearing the flag means a fresh press is needed to toggle again. Starting
					// and quitting leave the screen, and enterState clears the flags on the next
					// visit.
					spacePressed = false;
					break;
				case 2:
					System.exit(0);
					break;
				}
			}
		} else spacePressed = true;
	}
	public void draw(Graphics2D g) {
		
		g.setColor(Color.black);
		g.fillRect(0, 0, Game.WIDTH, Game.HEIGHT);
		
		Store.get().getSprite("logo").draw(g, (Game.WIDTH - Store.get().getSprite("logo").getWidth()) / 2, 50);
		
		g.setColor(Color.white);
		if (menu == 0)
			g.setColor(Color.yellow);
		// The options use the big font that the loop sets each frame, before the font changes
		// below.
		g.drawString("STRIKE", 150.0f, 300.0f);
		
		g.setColor(Color.white);
		if (menu == 1)
			g.setColor(Color.yellow);
		g.drawString("SFX " + game.getSound(), 300.0f, 300.0f);
		
		g.setColor(Color.white);
		if (menu == 2)
			g.setColor(Color.yellow);
		g.drawString("QUIT", 450.0f, 300.0f);
		
		g.setColor(Color.white);
		g.setFont(Store.get().getSmallFont());
		g.drawString("written in 48 hours (c) pixelsmith 2012", 10, 385);
		
		g.setFont(Store.get().getFancyFont());
		g.drawString(MSG[msgIndex], (Game.WIDTH - g.getFontMetrics().stringWidth(MSG[msgIndex])) / 2, 200.0f);
	}
	
	/**
	 * Flags start false, so a key still held when the menu appears, such as fire from gameplay,
	 * must be released before it acts.
	 */
	public void enterState() {
		menu = 0;
		rightPressed = false;
		leftPressed = false;
		spacePressed = false;
	}
	
	public void leaveState() {
	
	}
	
	public void setMsgIndex(int msgIndex) {
		this.msgIndex = msgIndex;
	}
}
