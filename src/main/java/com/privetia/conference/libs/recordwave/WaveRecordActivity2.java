/*
 * Records a voice note to an MP3 file and saves it as a NoteModel. onCreate builds the note with a
 * random file path and a timestamped title, then configures an Mp3Recorder that writes to that
 * path. The record button toggles between recording and paused through the mIsPause flag.
 * resolveUI and recordStart/recordStop keep the buttons and the two pairs of animations in step
 * with that flag. Leaving the screen by Finish or back stops the recorder. Back asks whether to
 * save only when the file exists. An EventBus subscription shows a message when the recorder
 * reports no audio permission.
 */
package com.privetia.conference.libs.recordwave;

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
import android.text.TextUtils;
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
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音录音
 */

public class WaveRecordActivity2 extends BaseActivity {
    @Bind(R.id.xtv_finish)
    XTextView xtvFinish;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.tv_time)
    XTextView tvTime;
    @Bind(R.id.xet_title)
    XEditText xetTitle;
    @Bind(R.id.iv_reset)
    ImageView ivReset;
    @Bind(R.id.tv_record)
    XTextView tvRecord;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.iv_stop_left)
    ImageView ivStopLeft;
    @Bind(R.id.iv_stop_right)
    ImageView ivStopRight;
    @Bind(R.id.iv_record_left)
    ImageView ivRecordLeft;
    @Bind(R.id.iv_record_right)
    ImageView ivRecordRight;
    /**
     * Pulled from the four ImageViews in initAnim; the stop pair runs while paused and the record
     * pair runs while recording.
     */
    private AnimationDrawable stopLeft;
    private AnimationDrawable stopRight;
    private AnimationDrawable recordLeft;
    private AnimationDrawable recordRight;

    boolean mIsRecord = false;
    private static final int RECORD_AUDIO_REQUEST_CODE = 101;
    private Mp3Recorder mRecorder;
    /**
     * True whenever the recorder is not capturing. It starts true, so the first tap on the record
     * button starts recording.
     */
    boolean mIsPause = true;
    NoteModel mNoteModel;
    /**
     * Set once in onCreate, before init(), because init passes it to the recorder as the output
     * file.
     */
    String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_record);
        StatusBarUtils.StatusBarLightMode(this);
        // Binding must precede every use of the @Bind fields below; before it they are null.
        ButterKnife.bind(this);
        String title = String.format("语音速记_%s", Calendar.getInstance().getTimeInMillis());
        xetTitle.setText(title);
        final Toolbar toolbar = initToolBarAsHome("语音速记");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题
            actionBar.setDisplayShowTitleEnabled(false);//隐藏标题
            //设置工具栏图片为箭头样式（替换默认的汉堡样式）
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);//设置返回键图标
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(Manifest.permission.RECORD_AUDIO, RECORD_AUDIO_REQUEST_CODE);
        }
        xtvFinish.setVisibility(View.GONE);
        // Each screen instance gets a fresh random file name, so a new session never appends to an
        // earlier note's file.
        path = PathUtils.getNoteRecordPath() + UUID.randomUUID() + ".tsmp3";
        mNoteModel = new NoteModel();
        mNoteModel.setId(UUID.randomUUID().toString());
        mNoteModel.setTitle(title);
        mNoteModel.setFilePath(path);
        mNoteModel.setFileType(EnumValues.MediaType.音频.value);
        mNoteModel.setExtension("mp3");
        mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        ivReset.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        // initAnim must run before any click handler, since recordStop and recordStart dereference
        // the drawables it sets.
        initAnim();
        init();
        EventBus.getDefault().register(this);
    }

    private void initAnim() {
        // Assumes each of these ImageViews has an animation-list drawable in the layout; any other
        // drawable type fails this cast.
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
        // Checking isRunning first avoids restarting an animation that is already playing and
        // stopping one that is not.
        if (recordLeft.isRunning()) recordLeft.stop();
        if (recordRight.isRunning()) recordRight.stop();
        if (!stopLeft.isRunning()) stopLeft.start();
        if (!stopRight.isRunning()) stopRight.start();
    }

    /**
     * Mirror of recordStop: shows the record pair, hides the stop pair and swaps which animations
     * run.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioNoPermissionEvent event) {
        ToastUtil.show("没有录音权限");
    }

    private void init() {
        Mp3RecorderUtil.init(getApplicationContext(), true);
        mRecorder = new Mp3Recorder();
        mRecorder.setOutputFile(path).setMaxDuration(7200)
                .setCallback(new Mp3Recorder.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onRecording(double mill, double volume) {
                        // Splits elapsed milliseconds into hours, minutes and seconds. For
                        // example, mill = 3723000 gives 3723000/3600000 = 1, 62.05 % 60 = 2 and
                        // 3723 % 60 = 3, shown as "01:02:03".
                        String time = String.format("%02d:%02d:%02d",
                                (int) (mill / 1000 / 60 / 60),
                                (int) (mill / 1000 / 60 % 60),
                                (int) (mill / 1000 % 60));
                        tvTime.setText(time);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onStop(int state) {
                    }

                    // Only informs the user; mIsPause and the animations are left unchanged here.
                    @Override
                    public void onMaxDurationReached() {
                        ToastUtil.show("最长录音时间为120分钟");
                    }

                    @Override
                    public void onReset() {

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
        // Releases the recorder even when the screen closes without Finish or back. unregister
        // pairs with the register call at the end of onCreate.
        mRecorder.stop(3);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.xtv_finish, R.id.tv_record, R.id.iv_reset, R.id.iv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play: {
                resolvePlayWaveRecord();
                break;
            }
            case R.id.iv_reset: {
                // Restores the initial labels, animations and timer text. mIsPause is not changed
                // here: reset is only visible while paused, so the next record tap starts again.
                mRecorder.start();
                mRecorder.stop(3);
                mRecorder.reset();
                tvRecord.setText("开始");
                recordStop();
                tvTime.setText("00:00:00");
                break;
            }
            case R.id.tv_record: {
                // The flag is flipped before resolveUI because resolveUI reads it to choose labels
                // and button visibility.
                if (mIsPause) {
                    mRecorder.start();
                    mIsPause = false;
                    resolveUI();
                    recordStart();
                } else {
                    mRecorder.pause();
                    mIsPause = true;
                    resolveUI();
                    recordStop();
                }
                // Finish stays hidden until the first record tap, so an untouched screen cannot
                // save an empty note.
                if (xtvFinish.getVisibility() == View.GONE) xtvFinish.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.xtv_finish: {
                recordStop();
                mRecorder.stop(3);
                save();
                setResult(RESULT_OK);
                // Calls the superclass directly to skip this class's onBackPressed, which would
                // stop the recorder again and ask to save a second time.
                super.onBackPressed();
                break;
            }
        }
    }

    /**
     * Opens the player only when the output file exists. The whole note is passed as its string
     * form, with a flag marking the playback as a preview.
     */
    private void resolvePlayWaveRecord() {
        if (!Util.fileIsExists(mNoteModel.getFilePath())) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, WavePlayActivity2.class);
        intent.putExtra("audition", true);
        intent.putExtra("note_model", mNoteModel.toString());
        startActivity(intent);
    }

    private void resolveUI() {
        // Reset and play are offered only while paused, so neither acts on a file that is still
        // being written.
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
        recordStop();
        mRecorder.stop(3);
        // The dialog appears only when something was recorded. Otherwise the screen closes at once
        // with no result set.
        if (Util.fileIsExists(mNoteModel.getFilePath())) {
            showAskDialog("录音还未保存，是否保存后退出？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    // Button 0 saves and returns RESULT_OK; button 1 leaves without saving. Both
                    // use the outer superclass call so the prompt is not shown again.
                    switch (which) {
                        case 0: {
                            save();
                            setResult(RESULT_OK);
                            WaveRecordActivity2.super.onBackPressed();
                        }
                        break;
                        case 1:
                            WaveRecordActivity2.super.onBackPressed();
                            break;
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void save() {
        // An empty title field falls back to the same timestamped pattern used in onCreate, so a
        // saved note always has a title.
        if (TextUtils.isEmpty(xetTitle.getText().toString())) {
            mNoteModel.setTitle(String.format("语音速记_%s", Calendar.getInstance().getTimeInMillis()));
        } else {
            mNoteModel.setTitle(xetTitle.getText().toString());
        }
        mNoteModel.save();
    }
}
