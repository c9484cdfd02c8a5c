/*
 * Shows a video screen. onCreate inflates the layout and looks up the player, and only then calls
 * initVideoBuilderMode, which needs getGSYVideoPlayer to return that player. The source and title
 * come from the starting intent, and the video pauses and resumes with the activity.
 */
package com.privetia.conference.libs.player;

import android.os.Bundle;

import com.privetia.conference.R;
import com.privetia.conference.libs.player.newplayer.GSYBaseActivityDetail;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays the video of extra "video_url" under the title of extra "title_name".
 */
public class PlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    private SampleControlVideo player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        player = (SampleControlVideo) findViewById(R.id.video_player);
        initVideoBuilderMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause is the base class's flag, set after the player has been told.
        player.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.getCurrentPlayer().onVideoResume();
        isPause = false;
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return player;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Reads the extras each time it is called; a missing extra gives null for the url or the
        // title.
        return new GSYVideoOptionBuilder()
                .setUrl(getIntent().getStringExtra("video_url"))
                .setVideoTitle(getIntent().getStringExtra("title_name"))
                .setCacheWithPlay(true)
                .setRotateViewAuto(false);
    }

    /**
     * Adds nothing beyond the full player that the base class has already shown.
     */
    @Override
    public void clickForFullScreen() {
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning true lets the base class turn on orientation following once the video is
        // prepared.
        return true;
    }
}
