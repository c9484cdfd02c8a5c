// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects the options and sets up a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumb;
    private String url;
    private boolean cacheWithPlay;
    private String title;
    private boolean touchWidget = true;
    private boolean touchWidgetFull = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private float seekRatio = 1;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumb = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
        cacheWithPlay = cache;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        this.title = title;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) {
        touchWidget = b;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean b) {
        touchWidgetFull = b;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) {
        rotateViewAuto = b;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean b) {
        lockLand = b;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) {
        showFullAnimation = b;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean b) {
        needLockFull = b;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float ratio) {
        seekRatio = ratio;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * This build passes on only the thumb, callback, URL, cache flag and title. The touch, rotate,
     * landscape-lock, animation, full-lock and seek-ratio options are stored but never used,
     * whereas GSYVideoPlayer's build applies them to the player.
     */
    public void build(StandardGSYVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setVideoAllCallBack(callBack);
        player.setUp(url, cacheWithPlay, title);
    }
}
