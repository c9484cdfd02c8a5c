// Stand-in for the RadaeePDF SDK's Global (its renderer is native code and not rebuilt): the temp
// folder and the drawing defaults the annotation tools read. Init also starts the view library's
// AppContextUtil, which its pen sizes (WhiteBoardVariable) need before a tool menu opens.
package com.radaee.pdf;

import android.content.Context;

import com.radaee.util.AppContextUtil;

import java.io.File;

public class Global {
    public static String tmp_path;
    public static int def_view = 3;
    public static float inkWidth = 2;
    public static int inkColor = 0xFF222222;
    public static float rect_annot_width = 3;
    public static int rect_annot_color = 0x80E9402B;
    public static float ellipse_annot_width = 3;
    public static int ellipse_annot_color = 0x80E9402B;
    public static float line_annot_width = 3;
    public static int line_annot_color = 0x80E9402B;

    public static void Init(Context context) {
        AppContextUtil.init(context);
        File dir = new File(context.getCacheDir(), "rdtmp");
        dir.mkdirs();
        tmp_path = dir.getPath();
    }

    /** Deletes the files in the temp folder. */
    public static void RemoveTmp() {
        File[] files = tmp_path == null ? null : new File(tmp_path).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
