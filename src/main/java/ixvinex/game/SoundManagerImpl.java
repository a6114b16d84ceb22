/*
 * Plays short sound effects from a SoundPool and a looping background track from a MediaPlayer,
 * and queues effect requests so a worker thread can play them later. Requests go into a chain of
 * preallocated Entry slots: playEffect fills the slot at _current and advances it, and run()
 * polls, plays every slot from _linkHead up to that point, then moves the used slots to the end of
 * the chain. The chain is empty when _current equals _linkHead and full when _current reaches
 * _linkTail. init must run before any playback, and start() before queued effects are heard.
 */
package ixvinex.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

public class SoundManagerImpl extends SoundManager implements Runnable {

	public static final int RADIO = 100;

	protected Context context;
	
	protected MediaPlayer player;
	
	protected SoundPool soundPool;
	
	protected volatile Thread soundThread;
	
	protected int maxSound;

	protected int capacity;
	
	/**
	 * Holds capacity+1 slots, each with its own request object, so queuing never allocates; the
	 * extra slot always stays unfilled at the end of the chain.
	 */
	protected Entry[] _allEntity;
	
	/**
	 * Next free slot; slots from _linkHead up to but not including this one are waiting to be
	 * played.
	 */
	protected  volatile Entry _current = null; 
	
	protected volatile  Entry _linkHead = null;
	
	protected volatile  Entry _linkTail = null;
	
	private volatile boolean _newlyadded;

	protected boolean backgroundPlaying = false;
	
	private boolean debug = false;
	
	private boolean interrupt = false;
	
	protected boolean running = false;

	protected int[] soundids = null;

	protected float volume = 1f;

	/**
	 * For example, capacity 3 builds slots 0 to 3 linked 0, 1, 2, 3, with head and _current at 0
	 * and tail at 3.
	 */
	public SoundManagerImpl(int maxSound, int capacity) {
		super();
		this.maxSound = maxSound;
		this.capacity = capacity;
		_allEntity = new Entry[capacity+1];
		for (int i = 0; i <= capacity; i++) {
			_allEntity[i] = new Entry(i);
		}
		resetEntities();
	}
	
	/**
	 * Drops any queued requests; start() calls it before a new worker thread begins.
	 */
	public void resetEntities() {
		for (int i = 0; i < capacity; i++) {
			_allEntity[i]._next = _allEntity[i+1];
		}
		_allEntity[capacity]._next = null;
		_current = _linkHead = _allEntity[0];
		_linkTail =  _allEntity[capacity];
	}
	
	public void init(Context context, int[] effects, String bgsound, int threads) {
		this.context = context.getApplicationContext();
		
		if (bgsound != null) {
			try (AssetFileDescriptor afd = context.getAssets().openFd(bgsound)) {
				player = new MediaPlayer();
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());  
				player.setLooping(true);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		int len = effects.length;
		
		// The threads argument is the SoundPool limit on streams that can sound at once.
		soundPool = new SoundPool(threads, AudioManager.STREAM_MUSIC, 0);
		soundids = new int[len];
		for (int i = 0; i < len; i++) {
			soundids[i] = soundPool.load(context, effects[i], 1);
		}
		return;
	}
	
	@Override
	public synchronized void playEffect(int index, SoundCallback callback) {
		if (index == -1) return;
		// With capacity 3, three calls fill slots 0, 1 and 2 and move _current onto the tail, so a
		// fourth call is dropped until run() recycles the slots.
		if (_current == _linkTail) return;
		
		Entry pointer = _current._next;
		if (pointer == null) return;
		
		// Fills the free slot first, then advances _current, and only then raises the flag, so run()
		// neither reads a slot before it is written nor takes its snapshot before the new end.
		SoundManager.SoundRequest request = _current._element;
		request.effectIndex = index;
		request.callback = callback;
		_current = pointer;
		_newlyadded = true;
		
	}

	@Override
	public void playEffect(int index) {
		playEffect(index, null);
	}
	
	@Override
	public int playEffectSyn(int index) {
		int id = 0;
		if (index != -1){
			id = soundPool.play(soundids[index], volume, volume, 1, 0, 1f);
			if(debug){
				Log.d("playEffectSyn", "id:"+id);
			}
		}
			
		return id;
	}
	
	@Override
	public int loopEffect(int index) {
		return (index == -1) ? 0 : soundPool.play(soundids[index], volume, volume, 1, -1, 1f);
	}
	
	@Override
	public void stopEffect(int streamID) {
		if (streamID != -1) {
			// Setting a finite loop count ends the endless loop set by loopEffect without cutting
			// off the part already playing.
			soundPool.setLoop(streamID, 1);
		}
	}

	@Override
	public void pauseEffect(int streamID) {
		if (streamID != -1) {
			soundPool.pause(streamID);
		}
	}
	
	@Override
	public synchronized void endBackground() {
		if (player != null) {
			try{
			if(player.isPlaying())
			player.stop();
			}catch(Exception e){
				
			}
		}

		backgroundPlaying = false;
	}

	@Override
	public synchronized void playBackground() {
		// MediaPlayer must be prepared again after stop(), so prepare runs here on each start, and
		// the flag keeps it from running on a player that is already playing.
		if (backgroundPlaying)
			return;

		backgroundPlaying = true;

		if (player != null) {
			try {
				player.prepare();
				player.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	@Override
	public void release() {
		stop();
		if (player != null) {
			player.stop();
			player.release();
		}
		soundPool.release();
	}
	
	@Override
	public synchronized void start() {
		if(soundThread != null)
			coreStop();
		resetEntities();
		interrupt = false;
		{
			soundThread = new Thread(this);
			soundThread.start();
		}
	}
	
	/**
	 * Asks the worker to leave through the flag first, and only interrupts its sleep if it has not
	 * exited within 100 ms.
	 */
	private void coreStop(){
		Thread temp = soundThread;
		if (temp != null) {
			interrupt = true;
			try {
				temp.join(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			temp.interrupt();
			try {
				temp.join(100);
			} catch (InterruptedException e) {
			}
			
		}
		soundThread = null;
	}
	
	@Override
	public synchronized void stop(){
		{
			coreStop();
		}
	}
	
	public void run() {
		Entry first = null;
		Entry tail  = null;
		Entry pointer  = null;
		Entry lastElement = null;
		while (!interrupt && !Thread.interrupted()) {
			
			if (_newlyadded) {
				_newlyadded = false;

				first = _linkHead;
				tail = _current;
				pointer = first;
				int count = 0;
				lastElement = null;
				// Walks a snapshot from head to the _current read above, so slots that playEffect
				// fills during the walk wait for the next pass.
				while(pointer != tail){	
					lastElement = pointer;
					if(pointer == null || pointer._element == null){
						pointer = pointer._next;
						continue;
					}
					final SoundManager.SoundRequest req = pointer._element;
					pointer = pointer._next;
					if(req == null){
						return;
					}
					count++;
					// count is raised before this test, so with maxSound 3 only the first two
					// requests of a batch are played; the rest are skipped but still recycled.
					if (count < maxSound) {
						int streamid = playEffectSyn(req.effectIndex);
						SoundCallback callback = req.callback;
						if (callback != null) {
							callback.setStreamID(streamid);
						}
					} 					
					req.callback = null;
				}
				// move the played entries back to the end of the free list
				if(lastElement != null){
					// With slots 0 to 3 and _current at 3, the played slots 0 to 2 are cut off,
					// slot 3 becomes the head, and the chain becomes 3, 0, 1, 2 with 2 as tail.
					lastElement._next = null;
					_linkHead = tail;
					_linkTail._next = first;
					_linkTail = lastElement;
				}
				
			} 
			else {
				try {
					// Polls every 10 ms while nothing is queued; an interrupt from coreStop ends
					// the loop here.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}
	
	protected static class Entry {
		
		public final int _id;
		public Entry _next = null;
		public SoundManager.SoundRequest _element = null;
		
		public Entry(int id){
			_element = new SoundManager.SoundRequest();
			_id = id;
		}
		
		public String toString(){
			StringBuilder sbuilder = new StringBuilder();
			sbuilder.append("entry:").append(_id).append(", next[")
			        .append((_next == null)?"-1":_next._id).append("]")
					.append(super.toString());
			return sbuilder.toString();
		}
	}
}
