package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.main.NoteFragment;
import com.privetia.conference.ui.note.NoteSearchActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.HTMLUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** J50..J67: notes, their editors and players, and the pages around them. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    private static int mobiles;

    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** The user agreed to the terms on an earlier start (J1) and allowed what the app asks; shared storage is mounted. */
    @Before
    public void agreedAndMounted() {
        ((MainApplication) RuntimeEnvironment.getApplication()).initSDK();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Registers a fresh mobile (the server wants the password twice) and keeps its session as the app does. */
    private static void signIn() throws Exception {
        String mobile = String.format("1377%07d", ++mobiles + (int) (System.nanoTime() % 9_000_000));
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", "secret12", "password_confirmation", "secret12",
                "mobile_code", AppHost.server.code(mobile));
        AppHost.signIn(mobile, "secret12");
    }

    /** The main screen on its notes tab. */
    private static MainActivity notesTab() {
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_note).performClick();
        AppHost.idle();
        return main;
    }

    /** The notes tab's own list (the home tab has a list with the same id). */
    private static RecyclerView noteList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteFragment) return (RecyclerView) f.getView().findViewById(R.id.rcv_base);
        }
        throw new AssertionError("no notes tab");
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void writesARichTextNoteThatTheListAndSearchShow() throws Exception {
        // J53: Notes → + opens the editor; a title and body are kept in the local DB and the note file.
        // J52: back on the notes tab the list shows it, and search by a title word finds it.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_add).performClick();
        Activity next = AppHost.next();
        assertTrue(next instanceof RichEdit2Activity);
        EditText title = (EditText) next.findViewById(R.id.xet_title);
        title.requestFocus();
        title.setText("Lecture one");
        RichEditor editor = (RichEditor) next.findViewById(R.id.editor);
        editor.setHtml("<p>Newton's laws</p>");
        next.findViewById(R.id.xtv_finish).performClick();
        assertTrue(next.isFinishing());
        NoteModel saved = NoteModel.queryByTitleKeyword("Lecture one").get(0);
        assertEquals("<p>Newton's laws</p>", HTMLUtils.readFile(saved.getFilePath()));

        main = notesTab();
        assertTrue(titles(noteList(main)).contains("Lecture one"));
        main.findViewById(R.id.iv_search).performClick();
        NoteSearchActivity search = (NoteSearchActivity) AppHost.next();
        ((EditText) search.findViewById(R.id.xet_search)).setText("one");
        search.findViewById(R.id.ib_search).performClick();
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("Lecture one"), titles((RecyclerView) search.findViewById(R.id.rcv_base)));
    }

    /** Writes a small solid picture where the camera was told to put its photo. */
    private static void takePhoto(Intent camera) throws Exception {
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The file provider's "external" root is the shared storage.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        try (OutputStream os = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    @Test
    public void takesAPhotoNoteThroughTheCamera() throws Exception {
        // J54: Notes → camera (105) → MainActivity hands the photo to NoteFragment.newImageNote → gallery (ADD) → back saves.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_photograph).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(105, camera.requestCode);
        takePhoto(camera.intent);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Activity gallery = AppHost.next();
        assertTrue(gallery instanceof ImageGalleryActivity);
        assertEquals("图片(1/1)", ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString());
        gallery.onBackPressed();
        NoteModel note = NoteModel.queryByTitleKeyword("速照").get(0);
        assertEquals(EnumValues.MediaType.图片.value, note.getFileType());
        List<String> images = HTMLUtils.getImgSrcList(HTMLUtils.readFile(note.getFilePath()));
        assertEquals(1, images.size());
        assertTrue(new File(images.get(0)).length() > 0);
    }
}
