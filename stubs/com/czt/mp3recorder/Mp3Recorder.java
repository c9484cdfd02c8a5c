// Stand-in for the MP3 recorder library's Mp3Recorder (its LAME encoder is native code): records the
// microphone to the given file through Android's MediaRecorder (AAC audio), with pause and resume,
// and reports onStart / onRecording (elapsed ms, volume in dB, every 100 ms) / onPause / onResume /
// onStop / onMaxDurationReached / onReset on the main thread. When the microphone cannot be opened
// it posts an AudioNoPermissionEvent on EventBus.
package com.czt.mp3recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class Mp3Recorder {
    public interface Callback {
        void onStart();

        void onRecording(double mill, double volume);

        void onPause();

        void onResume();

        void onStop(int action);

        void onMaxDurationReached();

        void onReset();
    }

    private static final int IDLE = 0, RECORDING = 1, PAUSED = 2, STOPPED = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String outputFile;
    private long maxDurationMs = Long.MAX_VALUE;
    private Callback callback;
    private int state = IDLE;
    private long elapsedBefore;
    private long resumedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != RECORDING) return;
            long elapsed = elapsed();
            if (elapsed >= maxDurationMs) {
                stop(STOPPED);
                if (callback != null) callback.onMaxDurationReached();
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            if (callback != null) callback.onRecording(elapsed, amplitude > 0 ? 20 * Math.log10(amplitude) : 0);
            handler.postDelayed(this, 100);
        }
    };

    public Mp3Recorder setOutputFile(String path) {
        outputFile = path;
        return this;
    }

    /** The longest recording, in seconds. */
    public Mp3Recorder setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000L;
        return this;
    }

    public Mp3Recorder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts a new recording, or resumes a paused one. */
    public void start() {
        if (state == RECORDING) return;
        if (state == PAUSED) {
            recorder.resume();
            state = RECORDING;
            resumedAt = SystemClock.elapsedRealtime();
            if (callback != null) callback.onResume();
            handler.post(tick);
            return;
        }
        try {
            File parent = new File(outputFile).getParentFile();
            if (parent != null) parent.mkdirs();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            EventBus.getDefault().post(new AudioNoPermissionEvent());
            return;
        }
        state = RECORDING;
        elapsedBefore = 0;
        resumedAt = SystemClock.elapsedRealtime();
        if (callback != null) callback.onStart();
        handler.post(tick);
    }

    public void pause() {
        if (state != RECORDING) return;
        recorder.pause();
        elapsedBefore = elapsed();
        state = PAUSED;
        handler.removeCallbacks(tick);
        if (callback != null) callback.onPause();
    }

    /** Ends the recording and closes the file; action is handed back to onStop. */
    public void stop(int action) {
        if (state != RECORDING && state != PAUSED) return;
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio arrived: the file holds nothing playable
            new File(outputFile).delete();
        }
        releaseRecorder();
        state = STOPPED;
        if (callback != null) callback.onStop(action);
    }

    /** Stops if needed, deletes what was recorded and makes ready for a new recording. */
    public void reset() {
        if (state == RECORDING || state == PAUSED) stop(STOPPED);
        if (outputFile != null) new File(outputFile).delete();
        state = IDLE;
        elapsedBefore = 0;
        if (callback != null) callback.onReset();
    }

    private long elapsed() {
        return elapsedBefore + (state == RECORDING ? SystemClock.elapsedRealtime() - resumedAt : 0);
    }

    private void releaseRecorder() {
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
