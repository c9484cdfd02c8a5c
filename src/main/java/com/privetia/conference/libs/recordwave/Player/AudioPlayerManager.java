/*
 * Keeps one shared MediaPlayer wrapper whose state is the player, a prepared flag, the current
 * source and one callback. start() creates a player and prepares it asynchronously. onPrepared
 * reports the duration and starts playing, and a main-thread Runnable then reports the position
 * every 200 ms until playback stops. setDataSource, errors and release() all go through release(),
 * which clears the player so the next start() builds a new one.
 */
package com.privetia.conference.libs.recordwave.Player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * The one audio player of the app (a recorded note, a PDF annotation's sound): plays a file or URL
 * and reports to a PlayerCallback, with the position every 200 ms while playing. release() stops
 * and frees the player; the next start() plays the same source from the beginning.
 */
public class AudioPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
    private static final int PROGRESS_INTERVAL_MS = 200;
    private static AudioPlayerManager instance;

    /**
     * Uses the main looper, so progress calls reach the callback on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private String dataSource;
    private PlayerCallback callback;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while playing; once paused, finished or released, it stops
            // without having to be removed.
            if (player != null && prepared && player.isPlaying()) {
                if (callback != null) {
                    callback.onProgress(player.getCurrentPosition(), dataSource, AudioPlayerManager.this);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized AudioPlayerManager get() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /** A new source: the player of the previous one is released. */
    public AudioPlayerManager setDataSource(String dataSource) {
        // release() runs before the source changes, so the current callback gets onStop with the
        // old source.
        release();
        this.dataSource = dataSource;
        return this;
    }

    public AudioPlayerManager setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts from the beginning when nothing is loaded, else resumes. */
    public void start() {
        // With no player, this builds and prepares one; playing begins in onPrepared, not here.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            try {
                player.setDataSource(dataSource);
                if (callback != null) {
                    callback.onPreparing(dataSource, this);
                }
                // Exceptions from setDataSource, such as for a null or unreadable source, go to
                // fail() and so reach the callback as onStop, then onError.
                player.prepareAsync();
            } catch (Exception e) {
                fail();
            }
        } else if (prepared && !player.isPlaying()) {
            // Reached when prepared but not playing. After a pause this resumes; after completion,
            // where prepared stays true, MediaPlayer.start plays again from the beginning. While
            // still preparing or already playing, start() does nothing.
            play();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (callback != null) {
                callback.onPause(dataSource, this);
            }
        }
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        }
    }

    /** Stops and frees the player; calling it again does nothing. */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (player == null) {
            return;
        }
        MediaPlayer old = player;
        // The field is cleared before old.release(), so a start() made from inside onStop builds a
        // fresh player.
        player = null;
        prepared = false;
        old.release();
        if (callback != null) {
            callback.onStop(dataSource, this);
        }
    }

    private void play() {
        player.start();
        if (callback != null) {
            callback.onPlaying(dataSource, this);
        }
        // Removing the task first keeps a resume from running two progress loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void fail() {
        release();
        if (callback != null) {
            callback.onError(dataSource, this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            // The duration arrives before onPlaying and the first progress call, so the UI can set
            // its range first.
            callback.onGetMaxDuration(mp.getDuration());
        }
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops position updates; the player stays loaded, so start() can replay it.
        handler.removeCallbacks(progressTask);
        if (callback != null) {
            callback.onFinished(dataSource, this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(percent, this);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onSeeking(dataSource, this);
            // The prepared check skips reading the position once release() has run.
            if (prepared) {
                callback.onProgress(mp.getCurrentPosition(), dataSource, this);
            }
        }
    }
}
