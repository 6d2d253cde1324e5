/*
 * Plays one audio source at a time through a single shared MediaPlayer. play requests music focus,
 * notifies the previous listener with REASON_FORCE, resets the player and prepares asynchronously.
 * onPrepared starts playback and reports onStart. Completion, focus loss and play failures all go
 * through stop, which gives up focus, notifies the listener with a reason and clears msgId. Player
 * errors take a separate path that reports onError instead.
 */
package com.tencent.qqsport.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.tencent.qqsport.QQSportApplication;

public class MediaUtil implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	public static final int REASON_COMPLETE = 0;

	public static final int REASON_FORCE = 1;

	public static final int REASON_ERROR = 2;

	private static final String TAG = "MediaUtil";

	private MediaPlayer player;

	private static MediaUtil instance = new MediaUtil();

	private EventListener eventListener;

	/**
	 * Identifies what is playing; set by play and reset to 0 whenever playback stops or fails.
	 */
	long msgId;

	AudioManager audioManager;

	public static MediaUtil getInstance() {
		return instance;
	}

	private MediaUtil() {
		player = new MediaPlayer();
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		audioManager = (AudioManager) QQSportApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
	}

	public long getMsgId() {
		return msgId;
	}

	public void play(String path, EventListener eventListener) {
		play(path, eventListener, 0);
	}

	public void play(String path, EventListener eventListener, long msgId) {

		Log.d(TAG, "play url=" + path);
		requestMusicFocus(this);

		try {

			// The listener being replaced hears REASON_FORCE before the new one is stored.
			if (this.eventListener != null) {

				this.eventListener.onStop(MediaUtil.REASON_FORCE);
			}

			this.msgId = msgId;
			this.eventListener = eventListener;
			// reset is required before setDataSource whatever state the last playback left the
			// player in.
			player.reset();
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Throwable e) {

			Log.e(TAG, "play error: from test, maybe network proxy lead here");
			// The new listener and msgId are already stored, so the failure is reported to the
			// caller of this play with REASON_ERROR.
			stop(REASON_ERROR);
		}
	}

	public boolean isPlaying() {

		return player.isPlaying();
	}

	public void stop(int reason) {
		Log.d(TAG, "stop msgId=" + msgId);
		abandonAudioFocus(this);
		// A playing player is stopped and otherwise reset; either way the next play resets it
		// again before use.
		if (player.isPlaying()) {

			player.stop();
		} else {

			player.reset();
		}

		if (eventListener != null) {

			eventListener.onStop(reason);
		}
		msgId = 0;
	}

	@Deprecated
	public long getDuration(String path) {
		// Always returns 0; the path is ignored.
		return 0;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "onCompletion msgId=" + msgId);
		stop(REASON_COMPLETE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onError msgId=" + msgId + ",what=" + what + ",extra=" + extra);
		abandonAudioFocus(this);
		if (eventListener != null) {

			eventListener.onError();
		}
		msgId = 0;
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion
		// and the listener gets onError without a following onStop.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "onPrepared msgId=" + msgId);
		player.start();
		if (eventListener != null) {

			eventListener.onStart();
		}
	}

	public interface EventListener {

		void onStart();

		void onError();

		void onStop(int reason);
	}

	private boolean requestMusicFocus(AudioManager.OnAudioFocusChangeListener listener) {
		return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	private void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(listener);
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Transient and permanent loss end playback; duckable loss and focus gains are ignored.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			stop(REASON_FORCE);
		}
	}

}
