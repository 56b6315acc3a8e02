/*
 * Wraps a single MediaPlayer that is rebuilt on every play call. play releases the old player and
 * prepares the new one asynchronously; onPrepared then starts it and reports its duration. stop
 * reports the duration and the address before it drops the player. Completion and errors go to the
 * one listener, and every caller of getInstance shares that listener.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper.media;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice at a time from its address and tells the listener when it starts, stops,
 * completes or fails.
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * One instance for the whole process, created on the first getInstance call.
     */
    private static VoicePlayer instance;

    private MediaPlayer mediaPlayer;
    private VoicePlayerListener listener;
    /**
     * Kept so the start and stop callbacks can say which address was playing.
     */
    private String dataSource;

    /**
     * Every caller gets the same object, so a new setListener call replaces the previous caller's
     * listener.
     */
    public static VoicePlayer getInstance(Activity activity) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play(String url) {
        // The old player is released without stop, so onVoiceStop is not called for it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        dataSource = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so playback begins only in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // Read before release, because the player cannot be queried after it is released.
            long duration = mediaPlayer.getDuration();
            mediaPlayer.stop();
            mediaPlayer.release();
            // Cleared so that isPlaying returns false and a second stop does nothing.
            mediaPlayer = null;
            if (listener != null) {
                listener.onVoiceStop(duration, dataSource);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (listener != null) {
            listener.onVoiceStart(mp.getDuration(), dataSource);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(new Exception("voice error " + what + "/" + extra));
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion as
        // well.
        return true;
    }

    public interface VoicePlayerListener {
        void onVoiceStart(long duration, String dataSource);

        void onVoiceStop(long duration, String dataSource);

        void onComplete();

        void onError(Exception e);
    }
}
