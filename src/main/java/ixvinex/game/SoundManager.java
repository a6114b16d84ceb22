package ixvinex.game;

/**
 * Plays the game's sound effects and its background music.
 */
public abstract class SoundManager {

	public abstract void playEffect(int index, SoundCallback callback);

	public abstract void playEffect(int index);

	public abstract int playEffectSyn(int index);

	public abstract int loopEffect(int index);

	public abstract void stopEffect(int streamID);

	public abstract void pauseEffect(int streamID);

	public abstract void endBackground();

	public abstract void playBackground();

	public abstract void release();

	public abstract void start();

	public abstract void stop();

	/** One queued effect. */
	public static class SoundRequest {
		public int effectIndex;
		public SoundCallback callback;
	}

	/** Told the stream id once a queued effect plays. */
	public interface SoundCallback {
		void setStreamID(int streamID);
	}
}
