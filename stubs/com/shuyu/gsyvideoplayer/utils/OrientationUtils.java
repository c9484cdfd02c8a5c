// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity to landscape for full screen
// and back; it follows no sensor, so setEnable only records the wish.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (activity == null) return;
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if landscape; returns the delay before the player may shrink (none here). */
    public int backToProtVideo() {
        if (land) resolveByClick();
        return 0;
    }

    public int getIsLand() {
        return land ? 1 : 0;
    }

    public void releaseListener() {
        activity = null;
    }
}
