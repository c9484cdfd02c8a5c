/*
 * Plays one video whose title, cover image URL and video URL arrive as intent extras. onCreate
 * reads those extras and hides the more icon, then initUI sets up the player. The title and back
 * button are hidden, progress and lock listeners are attached, and the options from
 * getGSYVideoOptionBuilder are built onto the player with this activity as the callback. The more
 * icon is shown only while in full screen. The lifecycle methods pause playback in onPause, click
 * the start button again in onResume and release the orientation listener in onDestroy.
 */
package com.privetia.conference.ui.myContent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.player.newplayer.GSYBaseActivityDetail;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    @Bind(R.id.player)
    SampleControlVideo player;
    private String title;
    private String cover;
    private String videoUrl;
    private ImageView ivVideoMore;

    private double length = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        StatusBarUtils.transparencyBar(this);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // The more icon lives inside the player's own layout, so it is looked up through player
        // after binding, and it starts hidden.
        ivVideoMore = (ImageView) player.findViewById(R.id.ic_more);
        ivVideoMore.setVisibility(View.GONE);
        initUI();
    }

    private void initUI() {
        initPlayer();
        // isPause is a base-class field. It is false after setup and is set true in onPause until
        // onResume clears it.
        isPause = false;
        player.initSzie();
    }

    private void resolveTypeUI(float type) {
        player.setSpeedPlaying(type, true);
    }

    private void initPlayer() {
        resolveNormalVideoUI();
        player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        });
        player.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // The integer division happens before widening to double, so a duration of 12345
                // stores 1234.0.
                length = duration / 10;
            }
        });
        initVideoBuilderMode();
    }

    /**
     * 设置播放显示状态
     */
    private void resolveNormalVideoUI() {
        player.getTitleTextView().setVisibility(View.GONE);
        player.getTitleTextView().setText("视频标题");
        player.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void initVideoBuilderMode() {
        // initVideo runs first to create orientationUtils and wire the full-screen button. build
        // then applies the options to the player and registers this activity for the video
        // callbacks.
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    @Override
    public void initVideo() {
        //设置旋转
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        // Sensor-driven rotation is turned off, so full screen is entered through the button.
        orientationUtils.setEnable(false);
        //设置全屏按键功能
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickForFullScreen();
                }
            });
        }
    }

    /**
     * @param imageView
     * @param url
     * @description 加载封面图片
     */
    private void loadCover(ImageView imageView, String url) {
        // The default background is shown at once and is also passed to GlideUtils together with
        // the URL for loading the cover.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_ware_bg);
        GlideUtils.setPicIntoView(imageView, url, R.drawable.default_ware_bg);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return player;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new ImageView is created on each call, so every builder gets its own thumbnail view
        // carrying the cover.
        ImageView imageView = new ImageView(this);
        loadCover(imageView, cover);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {
        showFull();
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // The more icon is visible only in full screen and is hidden again on leaving it.
        ivVideoMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        ivVideoMore.setVisibility(View.GONE);
    }

    /**
     * 暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
        isPause = true;
    }

    /**
     * 恢复时点击开始按钮
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback by clicking the player's start button rather than calling a resume
        // method.
        player.getStartButton().performClick();
        isPause = false;
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // orientationUtils is created in initVideo, so it is null if the activity is destroyed
        // before setup. Its listener is released before the base class tears down.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

}
