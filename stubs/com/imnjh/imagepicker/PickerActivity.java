// Stand-in for SImagePicker's picking screen, written from this app's callers: a grid of the
// device's pictures (MediaStore, newest first) with an optional camera tile first. Mode 1 toggles
// up to the maximum count and "完成" returns them; modes 2 and 3 return the one tapped picture,
// written to the crop path. The paths come back under "EXTRA_RESULT_SELECTION".
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code from the intent extras, with no layout resources, and fills its list
 * of paths once at start; taps and camera results both go through pick, which either toggles the
 * mark or writes the file and finishes; an empty result finishes as cancelled.
 */
public class PickerActivity extends Activity {

    static final String MAX_COUNT = "max_count";
    static final String ROW_COUNT = "row_count";
    static final String SHOW_CAMERA = "show_camera";
    static final String PICK_MODE = "pick_mode";
    static final String CROP_FILE_PATH = "crop_file_path";
    private static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    private static final int CAMERA_REQUEST = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int pickMode;
    private boolean showCamera;
    private int cellSize;
    private TextView title;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(MAX_COUNT, 1);
        pickMode = getIntent().getIntExtra(PICK_MODE, 1);
        showCamera = getIntent().getBooleanExtra(SHOW_CAMERA, false);
        int rows = getIntent().getIntExtra(ROW_COUNT, 4);
        cellSize = getResources().getDisplayMetrics().widthPixels / rows;
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF0288D1);
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(cellSize / 6, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setVisibility(pickMode == 1 ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(rows);
        adapter = new Cells();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                } else {
                    pick(images.get(position - (showCamera ? 1 : 0)));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) images.add(path);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void pick(String path) {
        if (pickMode != 1) {
            finishWith(crop(path));
        } else if (selected.remove(path)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() < maxCount) {
            selected.add(path);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
        }
        showCount();
    }

    private void showCount() {
        title.setText(pickMode == 1 ? "选择图片 (" + selected.size() + "/" + maxCount + ")" : "选择图片");
    }

    /** Writes the picture to the crop path (mode 2: its centred square) and returns that path. */
    private ArrayList<String> crop(String path) {
        String out = getIntent().getStringExtra(CROP_FILE_PATH);
        ArrayList<String> result = new ArrayList<>();
        Bitmap bitmap = decode(path, 1080);
        if (out == null || bitmap == null) {
            result.add(path);
            return result;
        }
        if (pickMode == 2) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        File file = new File(out);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return result;
        }
        result.add(out);
        return result;
    }

    /** The picture scaled down by powers of two until its longer side is at most max. */
    private static Bitmap decode(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void finishWith(ArrayList<String> paths) {
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = data == null || resultCode != RESULT_OK ? null : (Bitmap) data.getParcelableExtra("data");
        if (requestCode != CAMERA_REQUEST || photo == null) return;
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return;
        }
        images.add(0, file.getPath());
        pick(file.getPath());
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(PickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            cell.setPadding(2, 2, 2, 2);
            if (showCamera && position == 0) {
                TextView camera = new TextView(PickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            String path = images.get(position - (showCamera ? 1 : 0));
            ImageLoader loader = SImagePicker.imageLoader;
            ImageView image;
            if (loader != null) {
                image = loader.createImageView(PickerActivity.this);
                loader.bindImage(image, Uri.fromFile(new File(path)), cellSize, cellSize);
            } else {
                image = new ImageView(PickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(decode(path, cellSize));
            }
            cell.addView(image);
            int index = selected.indexOf(path);
            if (index >= 0) {
                TextView mark = new TextView(PickerActivity.this);
                mark.setText(String.valueOf(index + 1));
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.TOP | Gravity.END);
                mark.setPadding(8, 4, 8, 4);
                mark.setBackgroundColor(0x660288D1);
                cell.addView(mark);
            }
            return cell;
        }
    }
}
