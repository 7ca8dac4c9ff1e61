package game;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public enum Sound {
	SHOT, EXPLODE, GET, BAH;
	
	private static boolean muted = false;
	private Clip clip;
	
	Sound() {
		try {
			// Each effect plays res/<name>.wav from the classpath. Without a sound device or the
			// file, it stays silent.
			Clip c = AudioSystem.getClip();
			c.open(AudioSystem.getAudioInputStream(
					Sound.class.getClassLoader().getResource("res/" + name().toLowerCase() + ".wav")));
			clip = c;
		}
		catch(Exception e) {
		}
	}
	
	public void play() {
		if (muted || clip == null)
			return;
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}
	
	public static void mute() {
		muted = true;
	}
	
	public static void unmute() {
		muted = false;
	}
}
