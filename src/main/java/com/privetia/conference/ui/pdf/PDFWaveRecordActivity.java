/*
 * Records audio to an MP3 file and hands the file's path back to the caller. onCreate binds the
 * views, picks a fresh file path, grabs the four wave animations and configures an Mp3Recorder
 * that writes to that path. The record button then toggles between recording and paused; mIsPause
 * decides which way each tap goes, and resolveUI with recordStart/recordStop keeps the buttons and
 * animations in step. While paused the user can reset or open PDFWavePlayActivity on the file.
 * Finishing or going back stops the recorder and returns the path under "audio_path" with
 * RESULT_OK, or RESULT_CANCELED if the user discards.
 */
package com.privetia.conference.ui.pdf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.AudioNoPermissionEvent;
import com.czt.mp3recorder.Mp3Recorder;
import com.czt.mp3recorder.Mp3RecorderUtil;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PDFWaveRecordActivity extends BaseActivity {
    private static final int RECORD_AUDIO_REQUEST_CODE = 101;
    @Bind(R.id.tv_time) XTextView tvTime;
    @Bind(R.id.xtv_finish) XTextView xtvFinish;
    @Bind(R.id.iv_reset) ImageView ivReset;
    @Bind(R.id.tv_record) XTextView tvRecord;
    @Bind(R.id.iv_play) ImageView ivPlay;
    @Bind(R.id.xtv_time) XTextView xtvTime;
    @Bind(R.id.iv_stop_left) ImageView ivStopLeft;
    @Bind(R.id.iv_stop_right) ImageView ivStopRight;
    @Bind(R.id.iv_record_left) ImageView ivRecordLeft;
    @Bind(R.id.iv_record_right) ImageView ivRecordRight;
    /**
     * Starts true so the first tap on the record button starts recording; only the tv_record
     * branch of onClick flips it.
     */
    boolean mIsPause = true;
    private Mp3Recorder mRecorder;
    /**
     * initAnim fills these from the image views' drawables; one pair is shown while recording and
     * the other while stopped, never both.
     */
    private AnimationDrawable stopLeft;
    private AnimationDrawable stopRight;
    private AnimationDrawable recordRight;
    private AnimationDrawable recordLeft;
    /**
     * Output file for the recorder and the value returned as audio_path; it is set once per
     * activity, so a reset records again into the same file.
     */
    String path;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_wave_record);
        StatusBarUtils.StatusBarLightMode(this);
        // Binding must come before any view field is touched below, since the fields are null
        // until then.
        ButterKnife.bind(this);
        // The title passed here is hidden right after, because the action bar title display is
        // turned off.
        final Toolbar toolbar = initToolBarAsHome("音频录制");
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The toolbar arrow goes through onBackPressed, so it gets the same stop-and-ask handling
        // as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runtime permission checks exist only from API 23 on; the recorder is still set up below
        // without waiting for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(Manifest.permission.RECORD_AUDIO, RECORD_AUDIO_REQUEST_CODE);
        }
        // Finish, reset and play stay hidden until the first tap on the record button.
        xtvFinish.setVisibility(View.GONE);
        // A random UUID name gives each opening of the screen its own file under the note record
        // directory, with the .tsmp3 extension.
        path = PathUtils.getNoteRecordPath() + UUID.randomUUID() + ".tsmp3";
        ivReset.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        // initAnim needs the bound views, and init must follow the path assignment because
        // setOutputFile reads path once.
        initAnim();
        init();
        // Lets onMessageEvent receive AudioNoPermissionEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initAnim() {
        // The casts assume the layout gives these image views animation-list drawables; any other
        // drawable throws ClassCastException here.
        stopLeft = (AnimationDrawable) ivStopLeft.getDrawable();
        stopRight = (AnimationDrawable) ivStopRight.getDrawable();
        recordLeft = (AnimationDrawable) ivRecordLeft.getDrawable();
        recordRight = (AnimationDrawable) ivRecordRight.getDrawable();
    }

    private void recordStop() {
        ivStopLeft.setVisibility(View.VISIBLE);
        ivStopRight.setVisibility(View.VISIBLE);
        ivRecordLeft.setVisibility(View.GONE);
        ivRecordRight.setVisibility(View.GONE);
        // The isRunning checks make each call a no-op when the animation is already in the wanted
        // state, so recordStop can run repeatedly, as finish and back both do.
        if (recordLeft.isRunning()) recordLeft.stop();
        if (recordRight.isRunning()) recordRight.stop();
        if (!stopLeft.isRunning()) stopLeft.start();
        if (!stopRight.isRunning()) stopRight.start();
    }

    private void recordStart() {
        ivStopLeft.setVisibility(View.GONE);
        ivStopRight.setVisibility(View.GONE);
        ivRecordLeft.setVisibility(View.VISIBLE);
        ivRecordRight.setVisibility(View.VISIBLE);
        if (stopLeft.isRunning()) stopLeft.stop();
        if (stopRight.isRunning()) stopRight.stop();
        if (!recordLeft.isRunning()) recordLeft.start();
        if (!recordRight.isRunning()) recordRight.start();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the toast can be shown whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioNoPermissionEvent event) {
        ToastUtil.show("没有录音权限");
    }

    private void init() {
        Mp3RecorderUtil.init(getApplicationContext(), true);//初始化
        mRecorder = new Mp3Recorder();
        // Only onRecording and onMaxDurationReached do anything; the record, pause and reset UI is
        // driven from onClick instead.
        mRecorder.setOutputFile(path).setMaxDuration(7200).setCallback(new Mp3Recorder.Callback() {
            @Override public void onStart() {
            }

            @Override public void onRecording(double mills, double db) {
                // mills is split into hours, minutes and seconds: 3723000 ms gives 1, 62 % 60 = 2
                // and 3, shown as 01:02:03. Hours are not wrapped.
                String format = String.format("%02d:%02d:%02d", (int) (mills / 1000 / 60 / 60),
                        (int) (mills / 1000 / 60 % 60), (int) (mills / 1000 % 60));
                tvTime.setText(format);
            }

            @Override public void onPause() {
            }

            @Override public void onResume() {
            }

            @Override public void onStop(int reason) {
            }

            @Override public void onMaxDurationReached() {
                // Shown when the limit passed to setMaxDuration is reached.
                ToastUtil.show("最长录音时间为120分钟");
            }

            @Override public void onReset() {
            }
        });
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder even if finish or back already did; mRecorder is non-null here
        // because init runs in onCreate.
        mRecorder.stop(3);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({ R.id.xtv_finish, R.id.iv_reset, R.id.tv_record, R.id.iv_play}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_finish:
                // Animations and the recorder are stopped before the path is handed back.
                recordStop();
                mRecorder.stop(3);
                saveAndExit();
                break;
            case R.id.iv_reset:
                // Returns the label and timer to their starting state. mIsPause is left true,
                // which it already is because reset is only shown while paused, so the next record
                // tap starts recording again.
                mRecorder.start();
                mRecorder.stop(3);
                mRecorder.reset();
                tvRecord.setText("开始");
                recordStop();
                tvTime.setText("00:00:00");
                break;
            case R.id.iv_play:
                resolvePlayWaveRecord();
                break;
            case R.id.tv_record:
                // Each tap flips mIsPause before resolveUI runs, so the buttons show the new
                // state: true to false starts or resumes recording, false to true pauses it.
                if (mIsPause) {
                    mRecorder.start();
                    mIsPause = false;
                    resolveUI();
                    recordStart();
                }
                else {
                    mRecorder.pause();
                    mIsPause = true;
                    resolveUI();
                    recordStop();
                }
                // Once shown, finish stays visible for the rest of the screen's life.
                if (xtvFinish.getVisibility() == View.GONE) xtvFinish.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void resolvePlayWaveRecord() {
        // Nothing is launched while the file does not exist yet.
        if (!Util.fileIsExists(path)) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PDFWavePlayActivity.class);
        // Uses the same extra key as the result set in saveAndExit.
        intent.putExtra("audio_path", path);
        startActivity(intent);
    }

    private void resolveUI() {
        // While paused, reset and play are offered and the button shows the resume label; while
        // recording both are hidden and it shows the pause label.
        if (mIsPause) {
            ivReset.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            tvRecord.setText("继续");
        } else {
            ivReset.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            tvRecord.setText("暂停");
        }
    }

    @Override
    public void onBackPressed() {
        // Recording and animations stop first, whichever way the user then leaves.
        recordStop();
        mRecorder.stop(3);
        // With no file there is nothing to save, so the screen closes without setting a result.
        if (Util.fileIsExists(path)) {
            showAskDialog("录音还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    // 0: save and exit, 1: discard and exit
                    switch (which) {
                        case 0:
                            saveAndExit();
                            break;
                        case 1:
                            setResult(RESULT_CANCELED);
                            // The outer class's super skips this override and its dialog; the
                            // recorded file is left on disk.
                            PDFWaveRecordActivity.super.onBackPressed();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the finish button and the save choice in the back dialog. It calls
     * super.onBackPressed rather than this class's override, so the save prompt is not shown
     * again.
     */
    public void saveAndExit() {
        Intent intent = new Intent();
        intent.putExtra("audio_path", path);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
