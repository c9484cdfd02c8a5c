/*
 * Plays one audio file, whose path arrives in the intent, through AudioPlayerManager. The screen
 * has a play/pause text button, a seek bar, elapsed and total time labels, and two pairs of
 * animations for the playing and stopped states. Playback starts as soon as the activity is
 * created. Player callbacks update mIsPlay, the seek bar and the time labels, and onFinished
 * releases the player and sets playeEnd, so the next tap calls start again. The player is released
 * on back and again in onDestroy.
 */
package com.privetia.conference.ui.pdf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.recordwave.Player.AudioPlayerManager;
import com.privetia.conference.libs.recordwave.Player.PlayerCallback;
import com.privetia.conference.libs.recordwave.Player.ProxyTools;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

/**
 * 音频文件播放
 */
public class PDFWavePlayActivity extends BaseActivity {
    @Bind(R.id.tv_play)
    XTextView tvPlay;
    @Bind(R.id.tv_progress)
    XTextView tvProgress;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tv_size)
    XTextView tvSize;
    @Bind(R.id.iv_stop_left)
    ImageView ivStopLeft;
    @Bind(R.id.iv_stop_right)
    ImageView ivStopRight;
    @Bind(R.id.iv_record_left)
    ImageView ivRecordLeft;
    @Bind(R.id.iv_record_right)
    ImageView ivRecordRight;
    private String audioPath;// 外部Intent给的录音文件地址
    /**
     * Starts true because playback begins in onCreate. Callbacks set it true on playing and false
     * on pause and finish, and onClick reads it to choose between pause and start.
     */
    private boolean mIsPlay = true;// 判断录音是否正在播放
    /**
     * Set when playback finishes; the next tap then calls start and clears it instead of toggling
     * on mIsPlay.
     */
    private boolean playeEnd = false;
    /**
     * The stop pair runs while paused or finished and the play pair while playing; recordStart and
     * recordStop swap which pair is visible and running.
     */
    private AnimationDrawable stopLeft;
    private AnimationDrawable stopRight;
    private AnimationDrawable playLeft;
    private AnimationDrawable playdght;
    /**
     * Total duration in milliseconds from onGetMaxDuration, used to pin the seek bar at its end
     * when playback finishes.
     */
    int maxValue = 0;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_wave_play);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // initAnim must follow bind because it reads drawables from the bound image views.
        initAnim();
        initUI();
    }

    private void initAnim() {
        // These casts require the layout's images to be AnimationDrawable; any other drawable
        // throws ClassCastException here.
        stopLeft = (AnimationDrawable) ivStopLeft.getDrawable();
        stopRight = (AnimationDrawable) ivStopRight.getDrawable();
        playLeft = (AnimationDrawable) ivRecordLeft.getDrawable();
        playdght = (AnimationDrawable) ivRecordRight.getDrawable();
    }

    private void recordStop() {
        //停止播放动画
        ivStopLeft.setVisibility(View.VISIBLE);
        ivStopRight.setVisibility(View.VISIBLE);
        ivRecordLeft.setVisibility(View.GONE);
        ivRecordRight.setVisibility(View.GONE);
        // Each pair is stopped only if running and started only if not, so repeated calls leave
        // the animations as they are.
        if (playLeft.isRunning()) {
            playLeft.stop();
        }
        if (playdght.isRunning()) {
            playdght.stop();
        }
        if (!stopLeft.isRunning()) {
            stopLeft.start();
        }
        if (!stopRight.isRunning()) {
            stopRight.start();
        }
    }

    private void recordStart() {
        //正在播放动画
        ivStopLeft.setVisibility(View.GONE);
        ivStopRight.setVisibility(View.GONE);
        ivRecordLeft.setVisibility(View.VISIBLE);
        ivRecordRight.setVisibility(View.VISIBLE);
        if (stopLeft.isRunning()) {
            stopLeft.stop();
        }
        if (stopRight.isRunning()) {
            stopRight.stop();
        }
        if (!playLeft.isRunning()) {
            playLeft.start();
        }
        if (!playdght.isRunning()) {
            playdght.start();
        }
    }

    private void initUI() {

        audioPath = getIntent().getStringExtra("audio_path");
        initActionBar();
        initPlayer();
        initEvent();
        // Playback starts right after initPlayer has set the data source and callback, and
        // recordStart makes the animations match.
        manager.start();
        recordStart();
    }

    private void initActionBar() {
        initToolBarAsHome("音频播放");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
    }

    AudioPlayerManager manager;

    private void initPlayer() {
        manager = AudioPlayerManager.get();
        manager.setDataSource(audioPath).setCallback(ProxyTools.getShowMethodInfoProxy(new PlayerCallback() {
            @Override
            public void onPlaying(Object tag, AudioPlayerManager manager) {
                mIsPlay = true;
            }

            @Override
            public void onPause(Object tag, AudioPlayerManager manager) {
                mIsPlay = false;

            }

            @Override
            public void onStop(Object tag, AudioPlayerManager manager) {

            }

            @Override
            public void onFinished(Object tag, AudioPlayerManager manager) {
                tvPlay.setText("播放");
                mIsPlay = false;
                playeEnd = true;
                // After this release, onClick sees playeEnd and calls start instead of using
                // mIsPlay.
                manager.release();
                seekbar.setProgress(maxValue);
                //播放结束停止播放动画
                recordStop();
                // Copying the total-length label makes elapsed time equal the duration, matching
                // the full seek bar.
                tvProgress.setText(tvSize.getText());
            }

            @Override
            public void onError(Object tag, AudioPlayerManager manager) {
                recordStop();
                ToastUtil.show("播放出现异常");
            }

            @Override
            public void onPreparing(Object tag, AudioPlayerManager manager) {

            }

            @Override
            public void onSeeking(Object tag, AudioPlayerManager manager) {

            }

            @Override
            public void onGetMaxDuration(int duration) {
                // Milliseconds are split by integer division; for 3,725,000 ms, sec is 3725, min
                // is 62 and hour is 1, printed as 01:02:05.
                int sec = duration / 1000;
                int min = sec / 60;
                int hour = min / 60;
                tvSize.setText(String.format("%02d:%02d:%02d", hour, min % 60, sec % 60));
                // The seek bar's range is the duration in milliseconds, so progress values and
                // seekTo positions use that same unit.
                seekbar.setMax(duration);
                maxValue = duration;
            }

            @Override
            public void onProgress(int progress, Object tag, AudioPlayerManager manager) {
                Log.e("whl", "onProgress==" + progress);
                seekbar.setProgress(progress);
                int sec = progress / 1000;
                int min = sec / 60;
                int hour = min / 60;
                tvProgress.setText(String.format("%02d:%02d:%02d", hour, min % 60, sec % 60));
            }

            @Override
            public void onBufferingUpdate(int percent, AudioPlayerManager manager) {

            }
        }));

    }

    private void initEvent() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("whl", "onProgressChanged==" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the user lets go of the thumb, not on every drag
                // step.
                manager.seekTo(seekBar.getProgress());
            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("whl", "onDestroy");
        // This release also covers exits that skip onBackPressed; after a back press the manager
        // is released there first and then again here.
        manager.release();
    }

    @OnClick(R.id.tv_play)
    public void onClick() {
        // After playback has ended, a tap calls start once and shows the playing state, skipping
        // the mIsPlay check.
        if (playeEnd) {
            manager.start();
            tvPlay.setText("暂停");
            playeEnd = false;
            //正在播放动画
            recordStart();
            return;
        }
        // Otherwise the tap toggles, and the label switches to the action the next tap will take.
        if (mIsPlay) {
            tvPlay.setText("播放");
            manager.pause();
            //停止播放动画
            recordStop();
        } else {
            tvPlay.setText("暂停");
            manager.start();
            recordStart();
        }


    }

    @Override
    public void onBackPressed() {
        Log.e("whl", "onBackPressed");
        // Releases the player before finishing and returns RESULT_OK to the caller with no data.
        manager.release();
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
