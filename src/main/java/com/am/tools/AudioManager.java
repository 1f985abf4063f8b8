package com.am.tools;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's MP3 samples and music through MMAPI.
 */
public class AudioManager {
	public static final String MUSIC = "/audio/mp3/music.mp3";

	private static AudioManager instance;

	private Player sample;
	private Player music;

	public static AudioManager getInstance() {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	/** A new sample stops and closes the one still playing. */
	public void playSample(String path) {
		close(sample);
		sample = play(path, false);
	}

	public void playMusic() {
		close(music);
		music = play(MUSIC, true);
	}

	public void stopMusic() {
		close(music);
		music = null;
	}

	/** A sound that can't be played is logged and gives null. */
	private Player play(String path, boolean loop) {
		try {
			InputStream in = getClass().getResourceAsStream(path);
			Player player = Manager.createPlayer(in, "audio/mpeg");
			if (loop) {
				player.setLoopCount(-1);
			}
			player.start();
			return player;
		} catch (Exception e) {
			Logger.errLog("AudioManager: can't play " + path + ": " + e);
			return null;
		}
	}

	private void close(Player player) {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
				Logger.errLog("AudioManager: " + e);
			}
			player.close();
		}
	}
}
