package com.privetia.conference.libs.player.newplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privetia.conference.R;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's player: the standard player with a "more" button (ic_more) that steps through the
 * playback speeds.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    /** Whether the more button offers the speeds; a screen that plays live clears it. */
    public static boolean isShowMore = true;

    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.75f};

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        findViewById(R.id.ic_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowMore) {
                    return;
                }
                int i = 0;
                while (i < SPEEDS.length && SPEEDS[i] != getSpeed()) {
                    i++;
                }
                float next = SPEEDS[(i + 1) % SPEEDS.length];
                setSpeedPlaying(next, true);
                ToastUtil.show("播放速度 " + next + "x");
            }
        });
    }

    /** Sizes the player to the screen's width at 16:9. */
    public void initSzie() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            setLayoutParams(params);
        }
    }
}
