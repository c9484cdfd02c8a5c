package com.privetia.conference.libs.recordwave.Player;

/**
 * What AudioPlayerManager reports while it plays; data is the playing source. Times are in
 * milliseconds.
 */
public interface PlayerCallback {
    void onPreparing(Object data, AudioPlayerManager manager);

    void onPlaying(Object data, AudioPlayerManager manager);

    void onPause(Object data, AudioPlayerManager manager);

    void onStop(Object data, AudioPlayerManager manager);

    void onFinished(Object data, AudioPlayerManager manager);

    void onError(Object data, AudioPlayerManager manager);

    void onBufferingUpdate(int percent, AudioPlayerManager manager);

    void onSeeking(Object data, AudioPlayerManager manager);

    void onGetMaxDuration(int maxDuration);

    void onProgress(int progress, Object data, AudioPlayerManager manager);
}
