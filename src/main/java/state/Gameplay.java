/*
 * The playing screen keeps every entity in one list, adds an alien group every twelve seconds, and
 * runs each frame as input, movement, pairwise collision, then queued changes. Entities call back
 * into it while its lists are being iterated. Removals therefore go into side lists that are
 * applied at the next update, and drops, edge reversals and explosions set a flag with a position
 * that is handled after the collision pass. enterState must run before update or draw, since it
 * builds the lists and the player.
 */
package state;

import entity.Alien;
import entity.Bullet;
import entity.Cencor;
import entity.Entity;
import entity.Particle;
import entity.Player;
import entity.Speed;
import entity.Store;

import game.Game;
import game.Sound;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class Gameplay implements State {

	// alien formations, 16 columns by 5 rows
	final int[][] PISOPA = new int[][] {
			{	0,1,1,0,0,1,0,0,1,1,0,0,0,1,0,0,
				1,0,0,0,1,0,1,0,1,0,1,0,1,0,1,0,
				0,1,0,0,1,0,1,0,1,1,0,0,1,0,1,0,
				0,0,1,0,1,0,1,0,1,0,0,0,1,1,1,0,
				1,1,0,0,0,1,0,0,1,0,0,0,1,0,1,0},
			{	1,1,0,0,0,1,0,0,1,1,0,0,0,1,0,0,
				1,0,1,0,0,1,0,0,1,0,1,0,1,0,1,0,
				1,1,0,0,0,1,0,0,1,1,0,0,1,0,1,0,
				1,0,0,0,0,1,0,0,1,0,0,0,1,1,1,0,
				1,0,0,0,0,1,0,0,1,0,0,0,1,0,1,0}
	};
	final String LINE = "-- bill accepted line --";
	
	Game game;
	Player player;
	ArrayList<Entity> elements, removes;
	ArrayList<Particle> remParticles, particles;
	
	/**
	 * groupIndex numbers the next group; logicIndex names the group to reverse, -1 when none;
	 * lineOfLose is the y of the ship's top edge.
	 */
	int groupIndex, logicIndex, playerWidth, playerHeight, alienSize, lineOfLose;
	boolean newGroup, updateLogic, bonus, explode;
	long time2Add = 0L;
	long shotTime = 0L;
	int score = 0;
	
	Point particle, bonusDrop;
	
	public Gameplay(Game game) {
		this.game = game;
	}
	
	public String getName() {
		return "game";
	}
	
	public void update(long delta, boolean[] keys) {
		
		time2Add += delta;
		// 12,000,000,000 ns is twelve seconds between extra groups.
		if (time2Add > 12000000000L) {
			time2Add = 0L;
			addGroup();
		}
		
		// Entities removed during the previous update are dropped only now, so they were drawn
		// once more after being hit.
		elements.removeAll(removes);
		removes.clear();
		
		particles.removeAll(remParticles);
		remParticles.clear();
		
		// Left takes priority over right, and fire is read only when neither arrow is held.
		player.resetMove();
		
		if (keys[1])
			player.setHorizontalMovement(-1.0f);
		else if (keys[2])
			player.setHorizontalMovement(1.0f);
		else if (keys[0]) {
			if (player.canShot()) {
				elements.add(new Bullet(this, Store.get().getSprite("shot"),
						player.getX() + playerWidth / 2, player.getY()));
				player.shooted();
				if (game.getSound())
					Sound.SHOT.play();
			}
		}
		
		for (Entity e : elements)
			e.move(delta);
		
		for (Particle p : particles)
			p.move(delta);
		
		// Each unordered pair is tested once, since j starts after i, and both entities get the
		// callback.
		for (int i = 0; i < elements.size(); i++) {
			Entity you = elements.get(i);
			for (int j = i + 1; j < elements.size(); j++) {
				Entity me = elements.get(j);
				if (you.collidesWith(me)) {
					me.collidedWith(you);
					you.collidedWith(me);
				}
			}
		}
		
		if (newGroup) {
			newGroup = false;
			addGroup();
		}
		
		// Every alien of a group that touched an edge this frame set the same index, so the group
		// reverses only once. If two groups hit edges in one frame, only the last index given is
		// used.
		if (updateLogic) {
			updateLogic = false;
			updateLogic();
			logicIndex = -1;
		}
		
		if (bonus) {
			bonus = false;
			elements.add(new Speed(this, Store.get().getSprite("speed"), bonusDrop.x, bonusDrop.y));
		}
		
		// explode, bonus and cencor each hold one point, so several requests in one frame create
		// one entity at the last position recorded.
		if (explode) {
			explode = false;
			particles.add(new Particle(this, particle.x, particle.y));
		}
		
		if (cencor) {
			cencor = false;
			elements.add(new Cencor(this, Store.get().getSprite("cencor"), cencorDrop.x, cencorDrop.y));
		}
	}
	
	public void draw(Graphics2D g) {	
		g.setFont(Store.get().getSmallFont());
		
		int w = g.getFontMetrics().stringWidth(LINE);
		int h = lineOfLose - 5;
		
		g.setColor(Color.black);
		g.fillRect(0, 0, Game.WIDTH, Game.HEIGHT);
		
		g.setColor(Color.red);
		g.drawLine(0, lineOfLose, Game.WIDTH, lineOfLose);
		g.drawString("Score " + score, 10, h);
		g.drawString(LINE, (Game.WIDTH - w) / 2, h);
		
		for (Entity e : elements)
			e.draw(g);
		
		for (Particle p : particles)
			p.draw(g);
	}
	
	public void enterState() {
		playerWidth = Store.get().getSprite("ship").getWidth();
		playerHeight = Store.get().getSprite("ship").getHeight();
		alienSize = Store.get().getSprite("alien").getHeight();
		// For example, a 20-pixel-tall ship puts this line at y 380.
		lineOfLose = Game.HEIGHT - playerHeight;
		
		player = new Player(this, Store.get().getSprite("ship"), (Game.WIDTH - playerWidth) / 2, lineOfLose);
		
		elements = new ArrayList<Entity>();
		removes = new ArrayList<Entity>();
		remParticles = new ArrayList<Particle>();
		particles = new ArrayList<Particle>();
		elements.add(player);
		score = 0;
		groupIndex = 0;
		shotTime = 0L;
		time2Add = 0L;
		explode = false;
		cencor = false;
		bonus = false;
		updateLogic = false;
		newGroup = false;
		logicIndex = -1;
		addGroup();
	}
	
	public void leaveState() {
		
	}
	
	private void addGroup() {
		// The formation picks one of the two shapes. All its aliens share groupIndex, which grows by
		// one per group.
		int formation = (int) (Math.random() * 2.0f);
		// Keeps all 16 columns on screen: with 20-pixel aliens, the offset ranges from 0 to 279.
		int offset = (int) (Math.random() *(Game.WIDTH - alienSize * 16));
		for (int i = 0; i < PISOPA[formation].length; i++)
			if (PISOPA[formation][i] == 1)
				elements.add(new Alien(this, Store.get().getSprite("alien"), groupIndex, i % 16 * alienSize + offset, i / 16 * alienSize));
		groupIndex++;
	}
	
	public void logicIndex(int index) {
		logicIndex = index;
		updateLogic = true;
	}
	
	public void remove(Entity e) {
		removes.add(e);
		if (e instanceof Alien) {
			// Only alien removals spawn an explosion, placed at the alien's position.
			particle = new Point(e.getX(), e.getY());
			explode = true;
		}
	}
	
	public void add(Entity e) {
		elements.add(e);
	}
	
	private void updateLogic() {
		for (Entity e : elements)
			if (e instanceof Alien) {
				if (((Alien)e).getIndex() == logicIndex)
					e.setHorizontalMovement(-e.getHorizontalMovement());
			}
	}

	public void notifyLose() {
		game.lose();
	}
	
	public int getPlayerHeight() {
		return playerHeight;
	}

	public void notifyScore(boolean bonusCaught) {
		// 100 per alien and 200 per bonus, so reaching 100,000 takes for example 1,000 aliens.
		score += bonusCaught ? 200 : 100;
		if (score >= 100000)
			game.notifyWin();
	}

	public void addBonus(int x, int y) {
		bonus = true;
		bonusDrop = new Point(x, y);
	}

	public void removeParticle(Particle particle) {
		remParticles.add(particle);
	}
	
	private boolean cencor;
	private Point cencorDrop;
	public void addCencor(int x, int y) {
		cencor = true;
		cencorDrop = new Point(x, y);
	}
}
