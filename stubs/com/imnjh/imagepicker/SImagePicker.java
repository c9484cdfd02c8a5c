// Stand-in for SImagePicker, written from this app's callers: opens the picking screen
// (PickerActivity) for a result. Pick mode 1 picks up to maxCount images; modes 2 and 3 pick one
// image and write it, cropped (2: a centred square; 3: whole), to cropFilePath. The chosen paths
// come back under "EXTRA_RESULT_SELECTION".
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class SImagePicker {

    static ImageLoader imageLoader;

    private final Activity activity;
    private final Intent intent;

    private SImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PickerActivity.class);
    }

    public static void init(PickerConfig config) {
        imageLoader = config.imageLoader;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker maxCount(int maxCount) {
        intent.putExtra(PickerActivity.MAX_COUNT, maxCount);
        return this;
    }

    public SImagePicker rowCount(int rowCount) {
        intent.putExtra(PickerActivity.ROW_COUNT, rowCount);
        return this;
    }

    public SImagePicker showCamera(boolean showCamera) {
        intent.putExtra(PickerActivity.SHOW_CAMERA, showCamera);
        return this;
    }

    public SImagePicker pickMode(int pickMode) {
        intent.putExtra(PickerActivity.PICK_MODE, pickMode);
        return this;
    }

    public SImagePicker cropFilePath(String cropFilePath) {
        intent.putExtra(PickerActivity.CROP_FILE_PATH, cropFilePath);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
