/*
 * Shows a bottom dialog for walking folders under a root path and returns the absolute path of the
 * file the user taps. show builds the views and opens the root; open fills the list for one
 * folder. An "up" row is added except at the root. Choosing a folder, including the up row, opens
 * it in place. Choosing a file dismisses the dialog and calls the listener. The setters must run
 * before show, since show and open read rootPath, the sort and hidden-file flags, and the icons.
 */
package com.privetia.conference.libs.FilePicker.src.main.java.cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A dialog that browses folders from a root path down and hands back the file the user taps.
 * Folders come first, by name, or newest first when sorted by time; the first row goes up a
 * level, but never above the root.
 */
public class FilePicker {
    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }

    private static final String UP = "..";

    private final Activity activity;
    private String rootPath;
    private boolean showHideDir = true;
    private boolean sortByTime;
    private Drawable fileIcon;
    private Drawable folderIcon;
    private OnFilePickListener listener;
    private Dialog dialog;
    private TextView pathView;
    private ArrayAdapter<File> adapter;
    /**
     * Set by open to the folder being listed.
     */
    private File current;
    /**
     * True when row 0 is the parent folder, which getView labels "..".
     */
    private boolean hasUp;

    /** mode 1 picks a file, the only mode the app uses. */
    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public void setSortByTime(boolean sortByTime) {
        this.sortByTime = sortByTime;
    }

    public void setFileIcon(Drawable fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFolderIcon(Drawable folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Padding is 12dp converted to pixels, e.g. 36px at density 3.
        final int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        pathView = new TextView(activity);
        pathView.setPadding(pad, pad, pad, pad);
        pathView.setTextColor(Color.parseColor("#666666"));
        root.addView(pathView);
        adapter = new ArrayAdapter<File>(activity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only if it is a TextView, as every row built here is.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                File f = getItem(position);
                boolean up = hasUp && position == 0;
                row.setText(up ? UP : f.getName());
                row.setTextColor(Color.parseColor("#222222"));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setCompoundDrawablePadding(pad);
                // The up row holds the parent folder, so it gets the folder icon.
                Drawable icon = f.isDirectory() ? folderIcon : fileIcon;
                row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                return row;
            }
        };
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = adapter.getItem(position);
                // A folder opens inside the same dialog; only a file ends the pick.
                if (f.isDirectory()) {
                    open(f);
                } else {
                    // The dialog is dismissed before the listener runs.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onFilePicked(f.getAbsolutePath());
                    }
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // rootPath must be set before show; new File(null) throws a NullPointerException.
        File start = new File(rootPath);
        // Creates the root if it does not exist, so the picker opens even on a fresh device.
        start.mkdirs();
        open(start);
        dialog.show();
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        List<File> items = new ArrayList<>();
        // listFiles returns null for an unreadable folder or one that is not a directory, and this
        // leaves the list empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Names starting with "." are dropped only when showHideDir is false; it is true
                // by default.
                if (showHideDir || !f.getName().startsWith(".")) {
                    items.add(f);
                }
            }
        }
        Collections.sort(items, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders always sort before files. Within each kind, the order is newest
                // modification first when sortByTime is set, or by name ignoring case.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                if (sortByTime) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        File parent = dir.getParentFile();
        // There is no up row at the root or at the top of the file system. For example, with root
        // /sdcard, opening /sdcard/Download adds /sdcard as row 0, while opening /sdcard adds
        // none.
        hasUp = parent != null && !dir.getAbsoluteFile().equals(new File(rootPath).getAbsoluteFile());
        if (hasUp) {
            // The parent is added after sorting, so it always stays in row 0.
            items.add(0, parent);
        }
        adapter.clear();
        adapter.addAll(items);
    }
}
