// Stand-in for the MP3 recorder library's Mp3RecorderUtil (its LAME encoder is native code):
// keeps the application context for the recorder.
package com.czt.mp3recorder;

import android.content.Context;

public class Mp3RecorderUtil {
    static Context context;
    static boolean debug;

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext();
        debug = isDebug;
    }
}
