/*
 * Plays a recorded audio note passed in as JSON and lets the user pause, seek, rename, delete or
 * copy it. onCreate binds views, then initUI parses the note. Only if parsing succeeds does it
 * configure the toolbar, register a player callback, wire the seek bar and start playback at once.
 * The player callback drives the UI: it updates the seek bar and time labels, tracks play state in
 * mIsPlay and marks the end in playeEnd, which the play button reads to choose between start and
 * pause. Leaving the screen releases the player and, for editable notes, saves the edited title.
 */
package com.privetia.conference.libs.recordwave;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.recordwave.Player.AudioPlayerManager;
import com.privetia.conference.libs.recordwave.Player.PlayerCallback;
import com.privetia.conference.libs.recordwave.Player.ProxyTools;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.DownloadUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.NetworkUtils;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class WavePlayActivity2 extends BaseActivity {


    /**
     * These view fields are assigned by the generated binder when onCreate calls ButterKnife.bind;
     * they are null before that call.
     */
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
    @Bind(R.id.xet_title)
    XEditText xetTitle;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;

    private long mDuration;
    /**
     * From the readonly extra; true disables title editing, skips saving on back and swaps which
     * menu action is visible.
     */
    private boolean mReadonly;
    /**
     * From the audition extra; true hides the title field and attaches no toolbar menu listener or
     * overflow icon.
     */
    private boolean mAudition;
    /**
     * Parsed from the note_model JSON extra; null makes initUI close the screen.
     */
    NoteModel mNoteModel;
    private long currentSecond = 0;
    private static final int UPDATE_TIME = 0;
    //定时器
    private Timer timer;
    private Timer timerUpdate;
    private TimerTask taskUpdate = null;

    /**
     * Copied from intent extras into any note created by saveNewNote; each is null if its extra is
     * absent.
     */
    private String groupKey;
    private String mediaKey;
    private String shopKey;
    private String libraryKey;
    /**
     * Obtained in initPlayer; stays null when note parsing fails, which is why the release calls
     * check it.
     */
    AudioPlayerManager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_play);
        StatusBarUtils.StatusBarLightMode(this);

        // Binding must come before initAnim and initUI, which both read the bound views.
        ButterKnife.bind(this);
        groupKey = getIntent().getStringExtra("group_key");
        mediaKey = getIntent().getStringExtra("media_key");
        shopKey = getIntent().getStringExtra("shop_key");
        libraryKey = getIntent().getStringExtra("library_key");
        initAnim();
        initUI();
    }

    /**
     * Frame animations taken from the four ImageViews: the record pair is shown while playing, the
     * stop pair while paused or finished.
     */
    private AnimationDrawable stopLeft;
    private AnimationDrawable stopRight;
    private AnimationDrawable playLeft;
    private AnimationDrawable playRight;


    /**
     * Each cast requires the ImageView's drawable in the layout to be an AnimationDrawable,
     * otherwise a ClassCastException is thrown here.
     */
    private void initAnim() {
        stopLeft = (AnimationDrawable) ivStopLeft.getDrawable();
        stopRight = (AnimationDrawable) ivStopRight.getDrawable();
        playLeft = (AnimationDrawable) ivRecordLeft.getDrawable();
        playRight = (AnimationDrawable) ivRecordRight.getDrawable();
    }
    /**
     * Swaps to the stop pair. The isRunning checks keep an animation that is already running from
     * being started again, so repeated calls leave the same state.
     */
    private void recordStop(){
        ivStopLeft.setVisibility(View.VISIBLE);
        ivStopRight.setVisibility(View.VISIBLE);
        ivRecordLeft.setVisibility(View.GONE);
        ivRecordRight.setVisibility(View.GONE);
        if (playLeft.isRunning()) {
            //播放
            playLeft.stop();
        }
        if (playRight.isRunning()) {
            playRight.stop();
        }

        if (!stopLeft.isRunning()) {
            //暂停
            stopLeft.start();

        }
        if (!stopRight.isRunning()) {
            stopRight.start();
        }
    }
    /**
     * Mirror of recordStop: shows and animates the record pair and stops the stop pair.
     */
    private void recordStart(){
        ivStopLeft.setVisibility(View.GONE);
        ivStopRight.setVisibility(View.GONE);
        ivRecordLeft.setVisibility(View.VISIBLE);
        ivRecordRight.setVisibility(View.VISIBLE);
        if (stopLeft.isRunning()) {
            //暂停
            stopLeft.stop();
        }
        if (stopRight.isRunning()) {
            stopRight.stop();
        }
        if (!playLeft.isRunning()) {
            //播放
            playLeft.start();
        }
        if (!playRight.isRunning()) {
            playRight.start();
        }
    }

    private void initUI() {

        String noteJson = getIntent().getStringExtra("note_model");
        mReadonly = getIntent().getBooleanExtra("readonly", false);
        mAudition = getIntent().getBooleanExtra("audition", false);
        // Gson returns null for a null or empty JSON string, so a missing extra also lands in the
        // error branch.
        mNoteModel = new Gson().fromJson(noteJson, NoteModel.class);
        if (null == mNoteModel) {
            ToastUtil.show("数据解析错误！");
            // At this point manager and mNoteModel are both null, so the override neither releases
            // nor saves; it only closes.
            onBackPressed();
            return;
        }
        xetTitle.setText(mNoteModel.getTitle());
        xetTitle.setEnabled(!mReadonly);

        xetTitle.setVisibility(mAudition ? View.GONE : View.VISIBLE);
        // Order matters: initPlayer must set the data source before manager.start(), and
        // recordStart matches the animations to that immediate playback.
        initActionBar();
        initPlayer();
        initEvent();
        manager.start();
        recordStart();
    }


    private void initActionBar() {


        final Toolbar toolbar = initToolBarAsHome("语音速记");
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);      //让导航按钮显示出来
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        // The navigation arrow goes through this class's onBackPressed, so it releases and saves
        // just like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // In audition mode no item listener is attached, so tapping menu items has no effect here.
        if (!mAudition) {
            toolbar.setOverflowIcon((ContextCompat.getDrawable(this, R.drawable.ic_more)));
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // Copy is the action onPrepareOptionsMenu shows for read-only notes;
                        // delete is shown for editable ones.
                        case R.id.action_richedit_change:
                            saveNewNote();
                            break;
                        case R.id.action_richedit_delete:
                            deleteNote();
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
        }
    }


    boolean seekBarTouch;

    private void initPlayer() {
        manager = AudioPlayerManager.get();

        PlayerCallback playerCallback = new PlayerCallback() {

            @Override
            public void onPreparing(Object data, AudioPlayerManager manager) {
            }

            @Override
            public void onPlaying(Object data, AudioPlayerManager manager) {
                mIsPlay = true;
            }

            @Override
            public void onPause(Object data, AudioPlayerManager manager) {
                mIsPlay = false;
            }

            @Override
            public void onStop(Object data, AudioPlayerManager manager) {

            }

            // On natural end the player is released and playeEnd is set, so the next play tap
            // takes the restart branch. The seek bar and elapsed label are pinned to the full
            // length.
            @Override
            public void onFinished(Object data, AudioPlayerManager manager) {
                tvPlay.setText("播放");
                mIsPlay = false;
                playeEnd = true;
                // This manager is the callback parameter, which shadows the activity field.
                manager.release();
                seekbar.setProgress(maxValue);
                recordStop();
                tvProgress.setText(tvSize.getText());
            }

            @Override
            public void onError(Object data, AudioPlayerManager manager) {
                recordStop();
                ToastUtil.show("播放出现异常");

            }

            @Override
            public void onBufferingUpdate(int percent, AudioPlayerManager manager) {

            }

            @Override
            public void onSeeking(Object data, AudioPlayerManager manager) {

            }

            // Durations are in milliseconds. For 3725000: seconds are 3725, hours 3725/60/60 = 1,
            // minutes 3725/60 % 60 = 2, seconds 3725 % 60 = 5, giving 01:02:05. The seek bar max
            // uses the same milliseconds, so seek bar progress and seekTo share that unit.
            @Override
            public void onGetMaxDuration(int maxDuration) {
                tvSize.setText(String.format("%02d:%02d:%02d",
                        (maxDuration / 1000) / 60 / 60, (maxDuration / 1000) / 60 % 60,
                        maxDuration / 1000 % 60));
                seekbar.setMax(maxDuration);
                // Kept so onFinished can move the seek bar to its end.
                maxValue = maxDuration;
            }

            @Override
            public void onProgress(int progress, Object data, AudioPlayerManager manager) {
                Log.e("whl", "onProgress==" + progress);
                seekbar.setProgress(progress);
                // Same hours:minutes:seconds formatting as onGetMaxDuration, applied to the
                // elapsed position.
                tvProgress.setText(String.format("%02d:%02d:%02d",
                        (progress / 1000) / 60 / 60, (progress / 1000) / 60 % 60, progress / 1000 % 60));
            }
        };
        // The callback is wrapped by ProxyTools before registration; the note's file path may be
        // local or remote, as saveNewNote checks.
        manager.setDataSource(mNoteModel.getFilePath())
                .setCallback(ProxyTools.getShowMethodInfoProxy(playerCallback));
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
                // Seeking happens only when the drag ends, so dragging does not issue a seek for
                // every step.
                manager.seekTo(seekBar.getProgress());
            }

        });
    }

    /**
     * Copies a remote recording into a new local note. Without a connection it stops with a toast.
     * Only file paths starting with the fixed remote prefix are downloaded; other paths produce no
     * new note.
     */
    private void saveNewNote() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络连接失败，请检查您的网络情况");
            return;
        }
        // The destination uses a fresh random name in the note-record directory, so each copy gets
        // its own file.
        final String filePath = PathUtils.getNoteRecordPath() + UUID.randomUUID() + ".tsmp3";

        if (mNoteModel.getFilePath().startsWith("https://tianshuedu.oss-cn-shanghai.aliyuncs.com/")) {
            showProgressDialog();
            DownloadUtil.get().download(mNoteModel.getFilePath(), filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();

                    // The copy gets a new id and a prefixed title. It takes its group, media, shop
                    // and library keys from this screen's intent extras rather than from the
                    // source note.
                    NoteModel note = new NoteModel();
                    note.setId(UUID.randomUUID().toString());
                    note.setFilePath(filePath);
                    note.setFileType(EnumValues.MediaType.音频.value);
                    note.setExtension("mp3");
                    note.setTitle("复制 " + mNoteModel.getTitle());
                    note.setGroupKey(groupKey);
                    note.setMediaKey(mediaKey);
                    note.setShopKey(shopKey);
                    note.setLibraryKey(libraryKey);
                    note.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
                    note.save();
                    ToastUtil.show("转存成功");
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("转存失败，请重试");
                }
            });
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_richedit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Editable notes show delete and hide copy; read-only notes show copy and hide delete.
        if (!mReadonly) {
            menu.findItem(R.id.action_richedit_delete).setVisible(true);
            menu.findItem(R.id.action_richedit_change).setVisible(false);
        } else {
            menu.findItem(R.id.action_richedit_delete).setVisible(false);
            menu.findItem(R.id.action_richedit_change).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void deleteNote() {
        this.showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                // Deletes only when the dialog reports button 0; any other button leaves the note
                // untouched.
                if (0 == which) {
                    mNoteModel.delete();
                    setResult(RESULT_OK);
                    // Calls the base onBackPressed directly, skipping this class's override, so
                    // the deleted note is not saved again; releasing the player is left to
                    // onDestroy.
                    WavePlayActivity2.super.onBackPressed();
                }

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
        // Releases the player only if it was created, because initPlayer never runs when note
        // parsing fails.
        if (manager != null) {
            manager.release();
        }
    }


    //重写此方法则停止播放录音或音频
    @Override
    public void onBackPressed() {
        Log.e("whl", "onBackPressed");
        // The player is released before saving and closing.
        if (manager != null) {
            manager.release();
        }
        // Every back path through this method returns RESULT_OK, whether or not anything was
        // saved.
        setResult(RESULT_OK);
        // Read-only notes and failed parses are never saved.
        if (!mReadonly && mNoteModel != null)
            save();
        super.onBackPressed();
    }

    private void save() {
        // An empty title field keeps the note's previous title instead of blanking it.
        if (!TextUtils.isEmpty(xetTitle.getText().toString())) {
            mNoteModel.setTitle(xetTitle.getText().toString());
        }
        mNoteModel.save();
    }

    private long mCurDuration;
    int maxValue = 0;
    /**
     * Set only by onFinished and cleared by the next tap on the play button.
     */
    private boolean playeEnd = false;
    /**
     * Starts true because initUI starts playback without waiting for onPlaying, so the first tap
     * pauses.
     */
    private boolean mIsPlay = true;

    @OnClick(R.id.tv_play)
    public void onClick() {
        // Checked first because mIsPlay is also false after onFinished; this branch clears
        // playeEnd so later taps fall back to pause and resume.
        if (playeEnd) {
            manager.start();
            tvPlay.setText("暂停");
            playeEnd = false;
            recordStart();
        } else if (mIsPlay) {
            tvPlay.setText("播放");
            manager.pause();
            recordStop();
        } else {
            tvPlay.setText("暂停");
            manager.start();
            recordStart();
        }

    }

}
