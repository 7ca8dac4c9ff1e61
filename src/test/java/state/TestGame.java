package state;

import game.Game;

/**
 * The Game as its init() joins it, keeping hold of its two states and of the current one's name.
 */
class TestGame extends Game {

	static final long MS = 1000000L;
	static final int FIRE = 0, LEFT = 1, RIGHT = 2;
	
	Menu menu;
	Gameplay play;
	String current;
	
	TestGame() {
		init();
	}
	
	@Override
	public void addState(State state) {
		if (current == null)
			current = state.getName();
		super.addState(state);
		if (state instanceof Menu)
			menu = (Menu)state;
		else
			play = (Gameplay)state;
	}
	
	@Override
	public void changeToState(String name) {
		super.changeToState(name);
		current = name;
	}
	
	static boolean[] keys(int... down) {
		boolean[] keys = new boolean[5];
		for (int key : down)
			keys[key] = true;
		return keys;
	}
}
