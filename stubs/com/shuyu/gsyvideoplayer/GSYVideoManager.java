// Stand-in for GSYVideoPlayer's GSYVideoManager (no decoder here): tracks the players that were set
// up so they can all be released, and the one shown full screen so it can be left.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    public static void register(StandardGSYVideoPlayer player) {
        if (!PLAYERS.contains(player)) PLAYERS.add(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : new ArrayList<>(PLAYERS)) p.release();
        PLAYERS.clear();
    }

    /** Leaves full screen if a player of this context is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        for (StandardGSYVideoPlayer p : new ArrayList<>(PLAYERS)) {
            if (p.getContext() == context && p.isIfCurrentIsFullscreen()) {
                p.onBackFullscreen();
                return true;
            }
        }
        return false;
    }
}
