// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video decoder is not rebuilt): a player
// view built in code that holds the URL and title, shows the thumbnail with start, back and full
// screen controls, and reports its state through its text and VideoAllCallBack; nothing is decoded.
// A subclass may give getLayoutId() a layout that is inflated over the controls.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected float mSpeed = 1;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mProgressListener;
    protected LockClickListener mLockClickListener;
    protected FrameLayout mThumbContainer;
    protected TextView mTitleTextView;
    protected TextView mStateTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    /** The full screen copy while one is shown, and for that copy the player it came from. */
    protected StandardGSYVideoPlayer mFullPlayer;
    protected StandardGSYVideoPlayer mSmallPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStateTextView = new TextView(context);
        mStateTextView.setTextColor(Color.WHITE);
        addView(mStateTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmallPlayer != null) onBackFullscreen();
                else if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** A layout of the subclass's own inflated over the built controls; none here. */
    public int getLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        GSYVideoManager.register(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * The progress listener is only stored, and copied to the full screen player. Nothing here
     * ever calls it, since nothing is decoded; GSYVideoPlayer reports playback progress to it.
     */
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * The lock listener is stored but never called, and this stub has no lock button.
     */
    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /**
     * This only records the speed and ignores soundTouch, where GSYVideoPlayer changes the
     * playback speed of its decoder.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The player on screen: the full screen copy while one is shown, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mFullPlayer != null;
    }

    /** Start from normal, pause while playing, resume while paused. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else {
            startPlayLogic();
        }
    }

    /**
     * The state jumps to playing at once and onPrepared fires in the same call. GSYVideoPlayer
     * instead prepares the stream first and reports onPrepared later, when its decoder is ready.
     */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    /**
     * Only the state and controls change here; GSYVideoPlayer also pauses its decoder.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /**
     * Only the full screen copy and the state are reset here; GSYVideoPlayer also releases its
     * decoder.
     */
    public void release() {
        if (mFullPlayer != null) onBackFullscreen();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbContainer.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        mStateTextView.setText(state == CURRENT_STATE_PLAYING ? "播放中" : state == CURRENT_STATE_PAUSE ? "已暂停" : state == CURRENT_STATE_ERROR ? "播放出错" : "");
        if (mSmallPlayer != null) mSmallPlayer.mCurrentState = state;
    }

    /** Shows a copy of this player over the whole activity; the copy's back button leaves it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, where GSYVideoPlayer hides the
        // bars they name while in full screen.
        if (mFullPlayer != null || !(context instanceof Activity)) return mFullPlayer;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.mSmallPlayer = this;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mProgressListener = mProgressListener;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mSpeed = mSpeed;
        full.mTitleTextView.setText(mTitle);
        full.mFullscreenButton.setVisibility(GONE);
        full.setStateAndUi(mCurrentState);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Closes the full screen copy (called on it or on its player) and keeps its state. */
    public void onBackFullscreen() {
        StandardGSYVideoPlayer small = mSmallPlayer != null ? mSmallPlayer : this;
        StandardGSYVideoPlayer full = small.mFullPlayer;
        if (full == null) return;
        small.mFullPlayer = null;
        if (full.getParent() != null) ((ViewGroup) full.getParent()).removeView(full);
        small.setStateAndUi(full.mCurrentState);
        if (small.mVideoAllCallBack != null) small.mVideoAllCallBack.onQuitFullscreen(small.mUrl, small.mTitle, full);
    }
}
