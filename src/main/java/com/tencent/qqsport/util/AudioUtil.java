package com.tencent.qqsport.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * One shared player for the songs of the listen-together table. It is released when a song ends
 * or fails, so getPlayCurrentPosition returns -1 from then on.
 */
public class AudioUtil {
    private static final String TAG = "AudioUtil";

    private static MediaPlayer sPlayer;

    /**
     * Plays uri from the start on a new player (stopping the old one). Unless async, the player
     * is prepared before this returns, so the length and seeking are known at once. A source that
     * can't be opened is reported to errorListener like a playback error.
     */
    public static synchronized void mediaPlayerStart(Uri uri, boolean looping, boolean async,
                                                     final MediaPlayer.OnErrorListener errorListener) {
        mediaPlayerStop();
        final MediaPlayer player = new MediaPlayer();
        sPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(looping);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean handled = errorListener != null && errorListener.onError(mp, what, extra);
                if (handled) {
                    // completion is not delivered, so release here
                    release(mp);
                }
                return handled;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
            }
        });
        try {
            player.setDataSource(uri.toString());
            if (async) {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } else {
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            Log.w(TAG, "mediaPlayerStart " + uri, e);
            release(player);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public static synchronized void mediaPlayerStop() {
        if (sPlayer != null) {
            MediaPlayer player = sPlayer;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            release(player);
        }
    }

    public static synchronized void mediaSetSeek(int msec) {
        if (sPlayer != null) {
            sPlayer.seekTo(msec);
        }
    }

    /**
     * The position in ms, or -1 when no song is playing (ended, failed or stopped).
     */
    public static synchronized int getPlayCurrentPosition() {
        return sPlayer == null ? -1 : sPlayer.getCurrentPosition();
    }

    /**
     * The song's length in ms, 0 when there is no song.
     */
    public static synchronized int getPlayTotalLength() {
        return sPlayer == null ? 0 : sPlayer.getDuration();
    }

    /**
     * Silences or restores the song itself (the player's volume), not the device's music stream.
     */
    public static synchronized void mediaMute(boolean mute, Context context) {
        if (sPlayer != null) {
            float volume = mute ? 0f : 1f;
            sPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Asks for (request) or gives back the music audio focus. Returns whether it was granted.
     */
    public static boolean muteAudioFocus(Context context, boolean request,
                                         AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int result = request
                ? audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                : audioManager.abandonAudioFocus(listener);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private static synchronized void release(MediaPlayer player) {
        player.release();
        if (sPlayer == player) {
            sPlayer = null;
        }
    }
}
