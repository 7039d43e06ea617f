/*
 * Plays one sound file at a time through a single MediaPlayer, with every change of that player
 * made under the object lock. playSound releases any earlier player, builds a new one tagged for
 * sonification and prepares it asynchronously. The prepared callback starts playback only if that
 * player is still current. mIsInitialized is set once a data source has been accepted, and
 * isPlaying and stop check it before touching the player.
 */
package com.iflytek.inputmethod.common.recorder;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import app.AudioCompletionListener;
import app.AudioErrorListener;
import app.AudioPreparedListener;

import com.iflytek.common.util.log.Logging;

import java.io.IOException;

/**
 * Plays short sound files (skin sound eggs, speech tones) through one MediaPlayer: each playSound
 * replaces what is playing. Playback events go to the listener set with setMediaListener.
 */
public class MediaAudioPlayer {

    private static final String TAG = "AudioPlayer";

    /**
     * Events of the player.
     */
    public interface MediaListener {
        void onPrepared(MediaPlayer mp);

        void onCompleted(MediaPlayer mp);

        void onError(MediaPlayer mp, int what, int extra);
    }

    public volatile MediaListener mMediaListener;
    public volatile boolean mIsInitialized;

    private final Context mContext;
    private MediaPlayer mPlayer;
    private float mVolume = 1f;

    public MediaAudioPlayer(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * Plays the file at the volume 0..1 (values outside are clamped); false when it can't be
     * opened.
     */
    public synchronized boolean playSound(String path, float volume) {
        // The volume is kept in a field because it is applied only once preparation finishes. For
        // example, 1.5 becomes 1 and -0.2 becomes 0.
        mVolume = Math.max(0f, Math.min(1f, volume));
        // Releasing first cuts off any sound still playing, so a new call always replaces the old
        // one.
        release();
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        player.setOnPreparedListener(new AudioPreparedListener(this) {
            @Override
            public void onPrepared(MediaPlayer mp) {
                super.onPrepared(mp);
                synchronized (MediaAudioPlayer.this) {
                    // A late onPrepared from a player already replaced by a newer playSound, or
                    // cleared by release, fails this check, so an old sound never starts over the
                    // current one.
                    if (mPlayer == mp) {
                        mp.setVolume(mVolume, mVolume);
                        mp.start();
                    }
                }
            }
        });
        player.setOnCompletionListener(new AudioCompletionListener(this));
        player.setOnErrorListener(new AudioErrorListener(this));
        try {
            player.setDataSource(path);
            // mPlayer is set after setDataSource succeeds but before prepareAsync, so the prepared
            // callback can recognise this player as current.
            mPlayer = player;
            mIsInitialized = true;
            player.prepareAsync();
            return true;
        } catch (IOException | IllegalArgumentException | IllegalStateException
                | SecurityException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "playSound " + path, e);
            }
            // The earlier player was already released at the top, so after a failure no player is
            // left at all.
            player.release();
            mPlayer = null;
            mIsInitialized = false;
            return false;
        }
    }

    public synchronized boolean isPlaying() {
        try {
            // A MediaPlayer in an unsuitable state throws IllegalStateException from isPlaying,
            // and this method reports that case as false.
            return mPlayer != null && mIsInitialized && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void stop() {
        if (mPlayer != null && mIsInitialized) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public synchronized void release() {
        // The fields are cleared before the release, so a pending prepared callback finds mPlayer
        // changed and does not start.
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mIsInitialized = false;
        if (player != null) {
            player.release();
        }
    }
}
