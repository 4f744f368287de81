/*
 * Speaks a six-character digit code aloud by mapping each character to one of ten raw digit clips,
 * using three playback paths. initSounds with playSounds uses a shared SoundPool, initMedias with
 * startMedias chains cached MediaPlayers through completion callbacks and then notifies yyHandler,
 * and sount creates a fresh MediaPlayer for each digit. The pool, both maps and the volume ratio
 * are static, so they load once and every instance shares them until releaseSounds drops the
 * player cache. setStop raises a flag that each path checks between digits to end early.
 */
package otp.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralrinia.baoling.R;

public class MediaUtil {

	private Activity activity;

	/**
	 * Receives a message with what set to 0 when the MediaPlayer chain finishes or is stopped.
	 */
	private Handler yyHandler;

	private MediaPlayer player;

	private boolean isstop = false;

	/**
	 * Pause in milliseconds between digits in playSounds and sount.
	 */
	private int time = 500;

	/**
	 * Position in the current player list: reset by the public startMedias and advanced in each
	 * completion callback.
	 */
	private int index;
	
	private Object lock = new Object();
//	 声明SoundPool  
    private static SoundPool soundPool;
    
	// 0:zero 1:one 2:two 3:three 4:four 5:five 6:six 7:seven 8:eight 9:nine
	private static Map spMap;
	private static Map mediaMap;
	/**
	 * Volume for both channels, set in initSounds as the current music-stream volume over its
	 * maximum.
	 */
	private static float volumnRatio = 0;
	
	

	public MediaUtil(Activity activity, Handler yyHandler) {
		this.activity = activity;
		this.yyHandler = yyHandler;
	}
	
	// 初始化等待语音（SoundPool）
	public void initSounds() {
		synchronized (lock) {
			// Only the first call loads anything; a later call finds the map and returns, even if
			// an earlier load threw part way and left it short.
			if (spMap == null) {
				spMap = new HashMap();
				try {
					if (soundPool == null)
						soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
					AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					// Casting before the division keeps the fraction, so volume 6 of maximum 15
					// gives 0.4 instead of integer 0.
					volumnRatio = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// Each key is a digit and each value is the sample ID SoundPool returns, which
					// playSound looks up later.
					spMap.put(0, soundPool.load(activity, R.raw.zero, 1));
					spMap.put(1, soundPool.load(activity, R.raw.one, 1));
					spMap.put(2, soundPool.load(activity, R.raw.two, 1)); 
					spMap.put(3, soundPool.load(activity, R.raw.three, 1));
					spMap.put(4, soundPool.load(activity, R.raw.four, 1)); 
					spMap.put(5, soundPool.load(activity, R.raw.five, 1)); 
					spMap.put(6, soundPool.load(activity, R.raw.six, 1)); 
					spMap.put(7, soundPool.load(activity, R.raw.seven, 1)); 
					spMap.put(8, soundPool.load(activity, R.raw.eight, 1)); 
					spMap.put(9, soundPool.load(activity, R.raw.nine, 1));  
				}catch (Exception ex) {
				}
				
			}
		}
	}
	
	// 初始化等待语音（MediaPlayer）
	public void initMedias() {
		synchronized (lock) {
			if (mediaMap == null) {
				// Keys are digits 0 to 9 and values are prepared players, released later by
				// releaseSounds.
				mediaMap = new HashMap();
				try {
					mediaMap.put(0, MediaPlayer.create(activity, R.raw.zero));
					mediaMap.put(1, MediaPlayer.create(activity, R.raw.one));
					mediaMap.put(2, MediaPlayer.create(activity, R.raw.two)); 
					mediaMap.put(3, MediaPlayer.create(activity, R.raw.three));
					mediaMap.put(4, MediaPlayer.create(activity, R.raw.four)); 
					mediaMap.put(5, MediaPlayer.create(activity, R.raw.five)); 
					mediaMap.put(6, MediaPlayer.create(activity, R.raw.six)); 
					mediaMap.put(7, MediaPlayer.create(activity, R.raw.seven)); 
					mediaMap.put(8, MediaPlayer.create(activity, R.raw.eight)); 
					mediaMap.put(9, MediaPlayer.create(activity, R.raw.nine));  
				}catch (Exception ex) {
				}
				
			}
		}
	}
	/**
	 * 报量
	 * 
	 * @param text
	 */
	public void startMedias(String text, int apil) {
		// Requires initMedias first; otherwise the lookup throws, the exception is swallowed and
		// nothing plays.
		synchronized (lock) {
			try {
				// Each of the first six characters must be a digit. A non-digit or text shorter
				// than six throws and nothing plays. A repeated digit adds the same player twice,
				// so "112345" replays one player.
				List list = new ArrayList();
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(0)))));
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(1)))));
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(2)))));
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(3)))));
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(4)))));
				list.add(mediaMap.get(Integer.parseInt(String.valueOf(text
						.charAt(5)))));
				index = 0;
				// Starts only the first clip; the rest are chained from completion listeners, so
				// this returns before the code has been spoken.
				startMedias( list, apil);
			} catch (Exception ex) {
			}
		}
	}

	private void startMedias(final List mlist, final int apil) {
		MediaPlayer mediaPlayer = (MediaPlayer) mlist.get(index);
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						index++;
						// With six entries, index reaches 6 after the sixth clip, which ends the
						// chain and notifies the handler; the stop flag ends it after the current
						// clip instead.
						if (index > 5 || isstop) {
							Message msg = yyHandler.obtainMessage();
							msg.what = 0;
							yyHandler.sendMessage(msg);
						} else {
							try {
								// apil picks the gap: below 14 it waits 366 ms before the next
								// clip, otherwise 88 ms. The sleep blocks whichever thread
								// delivers the completion callback.
								if(apil<14)Thread.sleep(366);
								else Thread.sleep(88);
							} catch (Exception ex) {
							}
							startMedias(mlist,apil);
						}
					}
				});
		mediaPlayer.start();
	}
	
	/**
	 * 报量
	 * @param dkey
	 */
	public void playSounds(String dkey) {
		// Blocks the caller through up to five 500 ms pauses. SoundPool.play returns at once, so
		// each gap runs from the start of one digit to the start of the next. Text shorter than
		// six throws after the digits already played.
		try {
			if(isstop)return;
			playSound(dkey.charAt(0));
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			playSound(dkey.charAt(1));
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			playSound(dkey.charAt(2));
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			playSound(dkey.charAt(3));
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			playSound(dkey.charAt(4));
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			playSound(dkey.charAt(5));
		} catch (Exception ex) {
		}
	}
	private void playSound(char n){
        // Any character outside '0' to '9' plays the zero sample. The arguments are equal left and
        // right volume, priority 0, no loop and normal rate.
        if (n=='0'){
            soundPool.play((Integer) spMap.get(0), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='1') {
        	soundPool.play((Integer) spMap.get(1), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='2') {
        	soundPool.play((Integer) spMap.get(2), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='3') {
        	soundPool.play((Integer) spMap.get(3), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='4') {
        	soundPool.play((Integer) spMap.get(4), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='5') {
        	soundPool.play((Integer) spMap.get(5), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='6') {
        	soundPool.play((Integer) spMap.get(6), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='7') {
        	soundPool.play((Integer) spMap.get(7), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='8') {
        	soundPool.play((Integer) spMap.get(8), volumnRatio, volumnRatio, 0, 0, 1);
        }else if(n=='9') {
        	soundPool.play((Integer) spMap.get(9), volumnRatio, volumnRatio, 0, 0, 1);
        }else{
        	soundPool.play((Integer) spMap.get(0), volumnRatio, volumnRatio, 0, 0, 1);
        }
	}

	/**
	 * Resolves all six resource IDs before playing, so short text throws before any sound. Unlike
	 * playSounds, each digit plays to its end before the 500 ms pause starts.
	 */
	public void sount(String text) {
		try {
			int n1 = getyynumRes(text.charAt(0));
			int n2 = getyynumRes(text.charAt(1));
			int n3 = getyynumRes(text.charAt(2));
			int n4 = getyynumRes(text.charAt(3));
			int n5 = getyynumRes(text.charAt(4));
			int n6 = getyynumRes(text.charAt(5));
			
			if(isstop)return;
			sound(n1);
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			sound(n2);
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			sound(n3);
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			sound(n4);
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			sound(n5);
			if(isstop)return;
			Thread.sleep(time);
			if(isstop)return;
			sound(n6);
		} catch (Exception ex) {
		}
	}

	private void sound(int n) {
		try {
			// Creates a new player for each digit and releases it in its completion listener.
			player = MediaPlayer.create(activity, n);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
			player.start();
			// Polls every 50 ms so the method returns only after the clip stops, which keeps sount
			// sequential.
			while (player.isPlaying()) {
				Thread.sleep(50);
			}
		} catch (Exception ee) {

		}
	}

	protected int getyynumRes(char n) {
		// Non-digit characters fall through to the zero clip, as in playSound.
		int numres = R.raw.zero;
		if (n == '0')
			numres = R.raw.zero;
		else if (n == '1')
			numres = R.raw.one;
		else if (n == '2')
			numres = R.raw.two;
		else if (n == '3')
			numres = R.raw.three;
		else if (n == '4')
			numres = R.raw.four;
		else if (n == '5')
			numres = R.raw.five;
		else if (n == '6')
			numres = R.raw.six;
		else if (n == '7')
			numres = R.raw.seven;
		else if (n == '8')
			numres = R.raw.eight;
		else if (n == '9')
			numres = R.raw.nine;
		return numres;
	}

	/**
	 * The class never resets this; after setStop(true), each playback path returns at its next
	 * check until setStop(false) is called.
	 */
	public void setStop(boolean isstop) {
		this.isstop = isstop;
	}
	
	/**
	 * Releases only the MediaPlayer cache, while the SoundPool and its samples stay loaded.
	 * Nulling the map lets a later initMedias build fresh players.
	 */
	public static void releaseSounds(){
		try{
			if(mediaMap!=null){
				Iterator it = mediaMap.values().iterator();
				while(it.hasNext()){
					MediaPlayer mediaPlayer = (MediaPlayer)it.next();
					mediaPlayer.release();
				}
				mediaMap = null;
			}

			
		}catch(Exception e){
			
		}
	}
	
}
