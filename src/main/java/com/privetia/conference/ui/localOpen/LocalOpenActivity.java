/*
 * Takes a file passed in by a view intent, turns its URI into a filesystem path, and refuses any
 * path inside the app's own data directory. getFileMsg fills the shared fields filePath, fileName,
 * type and suffix, and onCreate checks them. Images go straight to the gallery screen. PDF and MP3
 * files are copied into the note folder and recorded as a NoteModel by saveAsNote, and openNote
 * then starts the viewer for the stored type. The activity finishes itself on every path.
 */
package com.privetia.conference.ui.localOpen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.privetia.conference.R;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FileUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.reader.PDFViewController;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 本地文件打开转存
 */

public class LocalOpenActivity extends BaseActivity {

    /**
     * Media type value chosen from the path ending; saveAsNote stores it on the note and openNote
     * uses it to pick the viewer.
     */
    private int type;
    private String filePath;
    private String suffix;
    private String fileName;
    NoteModel model;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_open);

        progressDialog = ProgressDialog.show(LocalOpenActivity.this, "请稍候", "正在转存为本地笔记......", true);

        // Must run before the check below, which relies on the filePath and type it sets.
        getFileMsg();

        // filePath is null when the intent was not ACTION_VIEW, when the URI gave no path, or when
        // the path lies in this app's data directory. type stays 0 for an ending no note can open.
        if (filePath == null || type == 0) {
            progressDialog.dismiss();
            ToastUtil.show("转存本地笔记失败");
            finish();
            return;
        }

        // Images open in the gallery without creating a note. The test is case-sensitive, so
        // "a.JPG" has no type and was refused above.
        if(filePath.endsWith("jpg")|| filePath.endsWith("png") || filePath.endsWith("gif") || filePath.endsWith("jpeg"))
        {
            progressDialog.dismiss();
            Intent intent = new Intent(LocalOpenActivity.this, ImageGalleryActivity.class);
            intent.putExtra("image_url", filePath);
            intent.putExtra("isCammera", "1");
            intent.putExtra("attivity_type", EnumValues.AttivityType.ADD);
            gotoNextActivity(intent);
        }else
        {
            //转存为本地笔记
            saveAsNote();

            progressDialog.dismiss();
            if (model != null) {
                openNote(model);
            } else {
                finish();
            }
        }


    }

    /**
     * Starts the next screen with request code 103 and then finishes at once, so this activity is
     * gone before that screen could return a result.
     */
    private void gotoNextActivity(Intent intent)
    {
        startActivityForResult(intent, 103);
        finish();
    }

    private void getFileMsg()
    {
        Intent intent = getIntent();
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            filePath = getPath(LocalOpenActivity.this, intent.getData());
            if (filePath == null) {
                return;
            }
            fileName = FileUtil.getFileName(filePath);
            // Endings are matched without a dot and case-sensitively, so "report.PDF" leaves type
            // at 0, while "xpdf" counts as a PDF.
            if(filePath.endsWith("pdf"))
            {
                type = EnumValues.MediaType.文档.value;
                suffix = "pdf";
            }else if(filePath.endsWith("mp3"))
            {
                type = EnumValues.MediaType.音频.value;
                suffix = ".tsmp3";
            }else if(filePath.endsWith("jpg") || filePath.endsWith("png") || filePath.endsWith("gif") || filePath.endsWith("jpeg"))
            {
                type = EnumValues.MediaType.图片.value;
                suffix = ".tstxt";
            }
        }
    }

    /**
     * Resolves the URI to a path, then withholds any path inside the app's private data directory,
     * so an intent from outside cannot make this screen copy the app's own files into a note.
     */
    public String getPath(Context context, Uri uri) {
        String path = resolvePath(context, uri);
        if (path != null && isInAppDataDir(context, path)) {
            return null;
        }
        return path;
    }

    /**
     * Both paths are made canonical first, so "..", symlinks and doubled separators cannot hide a
     * path under the data directory. The separator suffix stops a sibling such as
     * "/data/user/0/appx/f" from matching the data directory "/data/user/0/app". If either path
     * cannot be resolved, the path counts as inside and the file is refused.
     */
    private boolean isInAppDataDir(Context context, String path) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private String resolvePath(Context context, Uri uri) {
        // For content URIs the _data column is read. If the provider lacks that column, returns no
        // row or throws any exception, the method returns null; file URIs carry the path directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private void saveAsNote()
    {
        // The copy gets a fresh random name ending in .tspdf whatever the source type, while the
        // note id comes from a second, separate random UUID.
        String fileSavePath = PathUtils.getNotePdfPath() + UUID.randomUUID() + ".tspdf";
        model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setTitle(fileName);
        model.setFilePath(fileSavePath);
        model.setFileType(type);
        model.setExtension(suffix);
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        // The record is stored before the copy, so the catch below has a saved row it can delete.
        model.save();

        try{
            // With a new random name the target normally does not exist; if it does exist, it is
            // kept and nothing is copied.
            if (!Util.fileIsExists(model.getFilePath()))
            {
                Util.copyFileByThrows(filePath, model.getFilePath());
            }
        }catch(Exception ex){
            ex.printStackTrace();
            // The record saved above would point at a file that was not written.
            model.delete();
            model = null;
            progressDialog.dismiss();
            ToastUtil.show("转存本地笔记失败");
        }
    }

    /**
     * Picks the viewer from the stored file type. Notes built by this screen are document or
     * audio, but the branches also cover notes and image sets. When no branch matches, no screen
     * starts and the activity just finishes.
     */
    private void openNote(NoteModel model)
    {
        if (model.getFileType() == EnumValues.MediaType.笔记.value) {

            Intent intent = new Intent(LocalOpenActivity.this, RichEdit2Activity.class);
            intent.putExtra("readonly", false);
            intent.putExtra("note_model", model.toString());
            startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.图集.value) {
            Intent intent = new Intent(LocalOpenActivity.this, ImageGalleryActivity.class);
            intent.putExtra("note_model", model.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.EDIT);
            startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.音频.value) {
            Intent intent = new Intent(LocalOpenActivity.this, WavePlayActivity2.class);
            intent.putExtra("readonly", false);
            intent.putExtra("note_model", model.toString());
            startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.文档.value) {
            Intent intent = new Intent(LocalOpenActivity.this, PDFViewActivity.class);
            intent.putExtra("pdf_name", model.getTitle());
            // One fixed id opens read-only; every other document opens for reading and writing,
            // with an empty password.
            if(model.getId().equals("com.tianshunote.welcome")) {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            }else{
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ_WRITE);
            }
            intent.putExtra("pdf_pswd", "");
            intent.putExtra("pdf_path", model.getFilePath());
            startActivityForResult(intent, 103);
        }
        finish();
    }

}
