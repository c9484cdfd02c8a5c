/*
 * Drives the app's note features end to end under Robolectric: each test clicks through real
 * screens, hands back camera, picker and editor results with receiveResult, and then checks the
 * local note database, the files on shared storage and the rows the lists lay out. The backend is
 * started once for the class, and most tests sign in a newly registered mobile before launching
 * any screen. Per-test setup marks the app as past its first start, grants its permissions, mounts
 * storage and empties the file provider's root cache. Shared helpers do the plumbing: they lay out
 * lists so their rows exist, build touch strokes and taps, write sample photos, PDFs and videos,
 * and take screens started for a result off both queues.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.libs.recordwave.WaveRecordActivity2;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.notice.NoticeModel;
import com.privetia.conference.ui.setting.NoticeActivity;
import com.privetia.conference.ui.setting.NoticeDetailActivity;
import com.privetia.conference.ui.localOpen.LocalOpenActivity;
import com.privetia.conference.ui.course.MyMediaActivity;
import com.privetia.conference.ui.main.AccountInfoFragment;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.myContent.ContentActivity;
import com.privetia.conference.ui.myContent.VideoPlayerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.ui.pdf.PDFWavePlayActivity;
import com.privetia.conference.ui.pdf.PDFWaveRecordActivity;
import com.radaee.pdf.Document;
import com.radaee.reader.PDFLayoutView;
import com.privetia.conference.ui.main.NoteFragment;
import com.privetia.conference.ui.note.NoteSearchActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.o2ewblibs.view.EWBControl;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.university.UnivActivity;
import com.privetia.conference.ui.university.UnivCotentActivity;
import com.privetia.conference.ui.university.UnivFragment;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.privetia.conference.utils.HTMLUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** J50..J67: notes, their editors and players, and the pages around them. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    /**
     * Counter bumped before each registration and added into the generated mobile number, so two
     * sign-ins in one run are less likely to collide on the server.
     */
    private static int mobiles;

    /**
     * Runs once before any test. The registration and upload calls made through AppHost, and the
     * screens that load lists over the network, all need this backend already up.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** The user agreed to the terms on an earlier start (J1) and allowed what the app asks; shared storage is mounted. */
    @Before
    public void agreedAndMounted() throws Exception {
        // The flag is written before initSDK, so the stored preference is already in place when
        // the application finishes its own start-up work.
        SPUtils.put(RuntimeEnvironment.getApplication(), "IS_FRIST_START", false);
        ((MainApplication) RuntimeEnvironment.getApplication()).initSDK();
        // Permissions are granted on the application shadow, so runtime checks for camera,
        // microphone and storage pass without any request dialog appearing in the tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the state set to mounted, the shared-storage folders that takePhoto, samplePdf and
        // the video test write into are reported as available to the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own storage folder, while the file provider keeps the first one it saw.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, so reflection must unlock it, and get(null) reads it
        // without an instance. Emptying it makes FileProvider rebuild its roots from this test's
        // folders. Otherwise camera output URIs would map to an earlier test's storage and
        // takePhoto would write to the wrong place.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Registers a fresh mobile (the server wants the password twice) and keeps its session as the app does. */
    private static void signIn() throws Exception {
        // Builds an 11-digit number: "1377" followed by seven zero-padded digits. For example, if
        // the counter becomes 1 and nanoTime % 9_000_000 is 123456, the digits are 0123457, giving
        // 13770123457. The remainder stays below 9,000,000, so the sum fits in seven digits for
        // any realistic counter.
        String mobile = String.format("1377%07d", ++mobiles + (int) (System.nanoTime() % 9_000_000));
        // Asks the server to issue a code of type "1" for this mobile. The register call that
        // follows reads that code back from the test server through AppHost.server.code.
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", "secret12", "password_confirmation", "secret12",
                "mobile_code", AppHost.server.code(mobile));
        // Signing in stores the session the way the app does. Later tests read the token back from
        // PrefUtils under "TOKEN" for their upload calls.
        AppHost.signIn(mobile, "secret12");
    }

    /** The main screen on its notes tab. */
    private static MainActivity notesTab() {
        MainActivity main = AppHost.launch(MainActivity.class);
        // The click switches the main screen's fragment. The idle call lets that switch and any
        // list load run before callers look for the notes list.
        main.findViewById(R.id.tv_tab_note).performClick();
        AppHost.idle();
        return main;
    }

    /** The notes tab's own list (the home tab has a list with the same id). */
    private static RecyclerView noteList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first NoteFragment found. That fragment's view must already
            // be created; if it is not, getView() returns null and this line throws.
            if (f instanceof NoteFragment) return (RecyclerView) f.getView().findViewById(R.id.rcv_base);
        }
        // Reached only when no NoteFragment is attached, for example when the tab click has not
        // taken effect.
        throw new AssertionError("no notes tab");
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.tv_title);
    }

    /** The texts of the view with the id in each row the list lays out. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new java.util.ArrayList<>();
        // Nothing draws under Robolectric, so the list is measured and laid out at a fixed 1080 by
        // 5000 pixels to make it bind rows. Without this, getChildCount can be zero. Only rows
        // that fit into that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(id);
            // Rows that lack a view with the id, such as headers or other row types, are skipped
            // rather than adding nulls. The returned list follows layout order.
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
        // The add button should start the editor. The started screen is then taken from
        // AppHost.next() and its type is checked.
        main.findViewById(R.id.iv_add).performClick();
        Activity next = AppHost.next();
        assertTrue(next instanceof RichEdit2Activity);
        EditText title = (EditText) next.findViewById(R.id.xet_title);
        // Focus is taken before typing, as a user would do it. Elsewhere in this class the editor
        // is shown to write nothing for a note whose fields were only changed programmatically.
        title.requestFocus();
        title.setText("Lecture one");
        RichEditor editor = (RichEditor) next.findViewById(R.id.editor);
        editor.setHtml("<p>Newton's laws</p>");
        // Finish both saves the note and closes the editor, which is why the screen is finishing
        // straight after the click.
        next.findViewById(R.id.xtv_finish).performClick();
        assertTrue(next.isFinishing());
        // get(0) throws if the save made no row, so this line already proves the note exists
        // before its file is read.
        NoteModel saved = NoteModel.queryByTitleKeyword("Lecture one").get(0);
        assertEquals("<p>Newton's laws</p>", HTMLUtils.readFile(saved.getFilePath()));

        // The tab is launched again so the list is read after the save, not from the rows laid out
        // before the editor opened.
        main = notesTab();
        assertTrue(titles(noteList(main)).contains("Lecture one"));
        main.findViewById(R.id.iv_search).performClick();
        NoteSearchActivity search = (NoteSearchActivity) AppHost.next();
        ((EditText) search.findViewById(R.id.xet_search)).setText("one");
        search.findViewById(R.id.ib_search).performClick();
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("Lecture one"), titles((RecyclerView) search.findViewById(R.id.rcv_base)));
        // Renaming from the search list: the dialog's 提交 keeps the new title.
        ((RecyclerView) search.findViewById(R.id.rcv_base)).getChildAt(0).findViewById(R.id.ic_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.dialog_message)).setText("Lecture two");
        // The user taps the button that reads 提交, whichever it is.
        Button confirm = (Button) rename.findViewById(R.id.dialog_posi_btn);
        ("提交".contentEquals(confirm.getText()) ? confirm : rename.findViewById(R.id.dialog_neg_btn)).performClick();
        // Exactly one note must carry the new title, which shows the rename changed the existing
        // note rather than adding a copy.
        assertEquals(1, NoteModel.queryByTitleKeyword("Lecture two").size());
    }

    /** The screen the activity started for a result, taken off the app's queue of started screens too. */
    private static ShadowActivity.IntentForResult forResult(Activity activity) {
        // Pops the intent the activity started for a result, together with its request code, from
        // that activity's shadow.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The same start was also queued on the application. Popping it here means the next
        // started screen taken from the application is the one that follows, not this intent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started;
    }

    /** Writes a small solid picture where the camera was told to put its photo. */
    private static void takePhoto(Intent camera) throws Exception {
        // The URI the app placed in EXTRA_OUTPUT. The camera is expected to write its photo there,
        // and the app reads it back after the result.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The file provider's "external" root is the shared storage.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        try (OutputStream os = new FileOutputStream(file)) {
            // Stored as a JPEG at quality 90, so the file is non-empty and can be decoded. The
            // tests' later length checks depend on this.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    @Test
    public void takesAPhotoNoteThroughTheCamera() throws Exception {
        // J54: Notes → camera (105) → MainActivity hands the photo to NoteFragment.newImageNote → gallery (ADD) → back saves.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_photograph).performClick();
        ShadowActivity.IntentForResult camera = forResult(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test fixes 105 as the request code for the note camera. MainActivity must receive
        // the result with this same code for it to reach the note fragment.
        assertEquals(105, camera.requestCode);
        takePhoto(camera.intent);
        // The result data is null because the photo already sits at the EXTRA_OUTPUT location, so
        // the app must look there rather than in the returned intent.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Activity gallery = AppHost.next();
        assertTrue(gallery instanceof ImageGalleryActivity);
        // The gallery title shows the current picture and the total count, here one of one.
        assertEquals("图片(1/1)", ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString());
        // Leaving the gallery is what keeps the note. The query that follows finds it by the
        // default title word 速照.
        gallery.onBackPressed();
        NoteModel note = NoteModel.queryByTitleKeyword("速照").get(0);
        assertEquals(EnumValues.MediaType.图片.value, note.getFileType());
        List<String> images = HTMLUtils.getImgSrcList(HTMLUtils.readFile(note.getFilePath()));
        assertEquals(1, images.size());
        // The note's body must name exactly one image, and that file must exist with content, as a
        // copy of the photo in the note's own storage.
        assertTrue(new File(images.get(0)).length() > 0);
    }

    /** A finger stroke across the view. */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        // All events share downTime t. The DOWN event sits at the start point, each MOVE at i
        // tenths of the way, and the UP event at the end point 120 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each MOVE is spaced 10 ms apart. For example, from (10,10) to (200,150), step i=5
            // lands at (105,80). The float arithmetic avoids any rounding.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets handlers queued by the touch events run, so drawing state is updated before the
        // caller checks buttons or saves.
        AppHost.idle();
    }

    @Test
    public void annotatesAPhotoOnTheWhiteboard() throws Exception {
        // J55: a photo note's gallery → edit → whiteboard; a stroke and 完成 hand the drawn picture back in place of the photo.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_photograph).performClick();
        ShadowActivity.IntentForResult camera = forResult(main);
        takePhoto(camera.intent);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageGalleryActivity gallery = (ImageGalleryActivity) AppHost.next();
        // The edit button starts the whiteboard for a result. The test reads that request and
        // launches the screen itself with the same intent.
        gallery.findViewById(R.id.iv_gallery_edit).performClick();
        ShadowActivity.IntentForResult edit = forResult(gallery);
        // Launching with the gallery's own intent passes along its extras, among them the
        // background picture path that is compared at the end of the test.
        Activity board = AppHost.launch(WhiteboardActivity.class, edit.intent);
        // Touches go to the control's inner canvas. That canvas, not the outer control, receives
        // the stroke.
        View canvas = ((EWBControl) board.findViewById(R.id.view_ewb)).getEPCanvas();
        // The pen tool is chosen first so that the stroke draws instead of doing nothing.
        board.findViewById(R.id.tv_menu_ped).performClick();
        stroke(canvas, 10, 10, 200, 150);
        View finish = board.findViewById(R.id.xtv_finish);
        // The finish button must be showing after a stroke, since it can only be clicked if
        // visible.
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(board.isFinishing());
        // Hands the whiteboard's own result code and data back to the gallery, in the way the
        // system would do when the screen closes.
        shadowOf(gallery).receiveResult(edit.intent, shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
        gallery.onBackPressed();
        NoteModel note = NoteModel.queryByTitleKeyword("速照").get(0);
        String image = HTMLUtils.getImgSrcList(HTMLUtils.readFile(note.getFilePath())).get(0);
        // The saved image path differs from the background the whiteboard was given, so the drawn
        // picture took the photo's place in the note.
        assertNotEquals(edit.intent.getStringExtra("background_bitmap_url"), image);
        assertTrue(image, new File(image).length() > 0);
    }

    /** Taps the list row that shows the title. */
    private static void tapRow(RecyclerView list, String title) {
        // The click goes to the row's layout_item child, the view in the row whose click opens the
        // note.
        row(list, title).findViewById(R.id.layout_item).performClick();
    }

    /** The list row that shows the title. */
    private static View row(RecyclerView list, String title) {
        // Called only for its measure and layout side effect, so rows are bound before they are
        // searched. The returned titles are not used.
        titles(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            // Returns the first row in layout order whose title matches exactly. With duplicate
            // titles, later rows are never returned.
            if (text != null && title.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void recordsAVoiceNoteAndPlaysItFromTheList() throws Exception {
        // J56: Notes → 速记 records, pauses and keeps the note; its row opens the player, which plays it.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_record).performClick();
        Activity recorder = AppHost.next();
        assertTrue(recorder instanceof WaveRecordActivity2);
        TextView record = (TextView) recorder.findViewById(R.id.tv_record);
        record.performClick();
        // The record control's label changes to 暂停 while recording, which shows that the click
        // started the recorder.
        assertEquals("暂停", record.getText().toString());
        // Moves the clock on so the recording has some length before it is paused.
        AppHost.idleFor(1500);
        record.performClick();
        assertEquals("继续", record.getText().toString());
        AppHost.idle();
        // The play button only appears once recording has paused. Idling first lets that change be
        // applied.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_play).getVisibility());
        ((EditText) recorder.findViewById(R.id.xet_title)).setText("Seminar voice");
        recorder.findViewById(R.id.xtv_finish).performClick();
        NoteModel note = NoteModel.queryByTitleKeyword("Seminar voice").get(0);
        assertEquals(EnumValues.MediaType.音频.value, note.getFileType());

        // The phone's decoder reads a 3 s recording from the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getFilePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        main = notesTab();
        tapRow(noteList(main), "Seminar voice");
        Activity player = AppHost.next();
        assertTrue(player instanceof WavePlayActivity2);
        AppHost.idleFor(500);
        // The registered 3000 ms duration shows as hours, minutes and seconds, here 00:00:03.
        assertEquals("00:00:03", ((TextView) player.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("Seminar voice", ((EditText) player.findViewById(R.id.xet_title)).getText().toString());
    }

    /** A two-page PDF, written out by hand, in the phone's Download folder. */
    static File samplePdf(String name) throws Exception {
        // The header is nine characters long, so object 1 starts at offset 9.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // Four objects, numbered 1 to 4 in order: the catalog, the page tree and two blank 300 by
        // 400 pages with no content streams.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >>"};
        List<Integer> offsets = new java.util.ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            // Each object's offset is taken before its "N 0 obj" line is written. All the text is
            // ASCII, so the character count equals the byte offset.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The table covers objects 0 to 4. Entry 0 is the free list head, with generation 65535.
        pdf.append("xref\n0 5\n0000000000 65535 f \n");
        // Each entry is 20 bytes: a ten-digit offset, a space, a five-digit generation, a space,
        // the letter n, a space and a newline. The first entry is "0000000009 00000 n".
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        // /Size 5 matches the table's entry count, and startxref gives the byte offset where
        // "xref" begins.
        pdf.append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // The Download folder may not exist yet on the fresh storage of each test.
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(pdf.toString().getBytes("US-ASCII"));
        }
        return file;
    }

    /** The controller's toolbar button with the text. */
    private static View button(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // first match in the decor view's traversal order is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no button " + text, !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void opensAPdfFromAnotherAppAnnotatesAndSavesIt() throws Exception {
        // J60: another app's "open with" hands a PDF to LocalOpen, which keeps it as a 文档 note and opens the viewer.
        // J57: in the viewer the pen draws on the page and 保存 writes the annotation into the note's file.
        signIn();
        File pdf = samplePdf("syllabus.pdf");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf));
        view.setClass(RuntimeEnvironment.getApplication(), LocalOpenActivity.class);
        // LocalOpen finishes at once after handing the file on. The note and the viewer are then
        // checked separately.
        Activity open = AppHost.launch(LocalOpenActivity.class, view);
        assertTrue(open.isFinishing());
        NoteModel note = NoteModel.queryByTitleKeyword("syllabus").get(0);
        assertEquals(EnumValues.MediaType.文档.value, note.getFileType());
        Activity viewer = AppHost.next();
        assertTrue(viewer instanceof PDFViewActivity);
        AppHost.idleFor(1000);
        // Waiting one second lets the viewer load the document. Two pages come from the sample
        // file's page tree.
        assertEquals(2, ((PDFLayoutView) viewer.findViewById(R.id.pdf_view)).PDFGetDoc().GetPageCount());

        button(viewer, "画笔").performClick();
        AppHost.idle();
        stroke(viewer.findViewById(R.id.pdf_view), 60, 120, 200, 220);
        button(viewer, "保存").performClick();
        AppHost.idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Document saved = new Document();
        // Opens the note's own file with an empty password. Open returns 0 when it succeeds.
        assertEquals(0, saved.Open(note.getFilePath(), ""));
        int annots = 0;
        // Counts annotations over all pages. Exactly one shows that a single stroke became a
        // single annotation in the saved file.
        for (int i = 0; i < saved.GetPageCount(); i++) annots += saved.GetPage(i).GetAnnotCount();
        assertEquals(1, annots);
    }

    /** A finger tap at the spot. */
    private static void tap(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down 50 ms later at the same spot, so the sequence reads as a tap and not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the clock on 400 ms so tap handling that runs after a delay has happened before
        // the caller checks for a started screen.
        AppHost.idleFor(400);
    }

    /** Opens the sample PDF as another app would, and returns the viewer LocalOpen starts. */
    private static Activity openPdf(String name) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(samplePdf(name)));
        // setClass returns the same intent, so the call can be chained into the launch.
        AppHost.launch(LocalOpenActivity.class, view.setClass(RuntimeEnvironment.getApplication(), LocalOpenActivity.class));
        Activity viewer = AppHost.next();
        AppHost.idleFor(1000);
        return viewer;
    }

    @Test
    public void recordsAudioOntoAPdfPageAndPlaysItBack() throws Exception {
        // J58: the viewer's 录音 tool and a tap on the page open the recorder; its recording sits on the page and a tap plays it.
        signIn();
        Activity viewer = openPdf("reader.pdf");
        View page = viewer.findViewById(R.id.pdf_view);
        button(viewer, "录音").performClick();
        AppHost.idle();
        // With the recording tool chosen, a tap on the page should ask for a recorder for a result
        // instead of drawing.
        tap(page, 150, 250);
        ShadowActivity.IntentForResult ask = forResult(viewer);
        assertEquals(PDFWaveRecordActivity.class.getName(), ask.intent.getComponent().getClassName());
        Activity recorder = AppHost.launch(PDFWaveRecordActivity.class, ask.intent);
        recorder.findViewById(R.id.tv_record).performClick();
        AppHost.idleFor(1200);
        recorder.findViewById(R.id.tv_record).performClick();
        AppHost.idle();
        recorder.findViewById(R.id.xtv_finish).performClick();
        assertTrue(recorder.isFinishing());
        Intent recorded = shadowOf(recorder).getResultIntent();
        // The recorder reports the recorded file's path under audio_path. The test keeps the path
        // to check the player later.
        String audio = recorded.getStringExtra("audio_path");
        shadowOf(viewer).receiveResult(ask.intent, shadowOf(recorder).getResultCode(), recorded);
        AppHost.idle();

        // The duration is registered before the second tap, so the player can prepare the recorded
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Tapping the same spot again hits the mark the recording left on the page, which opens
        // the player.
        tap(page, 150, 250);
        Activity player = AppHost.next();
        assertTrue(player instanceof PDFWavePlayActivity);
        // The player receives the same path the recorder returned, which ties the page mark to
        // that recording.
        assertEquals(audio, player.getIntent().getStringExtra("audio_path"));
    }

    /** The fragment of the type that the activity holds. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The unchecked cast is guarded by the isInstance check just before it. The first
            // matching fragment wins.
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void addsAVideoToMyContentAndPlaysIt() throws Exception {
        // J50: Me → 我的内容 → + → 视频 keeps the picked video as a note in my content's note list.
        // J59: tapping that note opens the player on the video, which starts playing.
        signIn();
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_account).performClick();
        AppHost.idle();
        fragment(main, AccountInfoFragment.class).getView().findViewById(R.id.txv_content).performClick();
        Activity content = AppHost.next();
        assertTrue(content instanceof ContentActivity);
        content.findViewById(R.id.iv_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.xtv_add_video).performClick();
        ShadowActivity.IntentForResult pick = forResult(content);
        // The video option asks another app to pick a file. The test answers with a file it writes
        // itself.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        File video = new File(dir, "lab-demo.mp4");
        try (OutputStream os = new FileOutputStream(video)) {
            // The content is 2048 zero bytes, not a real video. Playback later works only because
            // the media info is registered with ShadowMediaPlayer.
            os.write(new byte[2048]);
        }
        // The picked file comes back as a file URI in the result data. Its name, lab-demo, becomes
        // the note's title word.
        shadowOf(content).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        NoteModel note = NoteModel.queryByTitleKeyword("lab-demo").get(0);
        assertEquals(EnumValues.MediaType.视频.value, note.getFileType());

        NoteFragment notes = fragment((android.support.v4.app.FragmentActivity) content, NoteFragment.class);
        // Forces the content screen's note list to reload, so the new note's row is present before
        // it is tapped.
        notes.onRefresh();
        AppHost.idle();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        tapRow((RecyclerView) notes.getView().findViewById(R.id.rcv_base), "lab-demo");
        Activity player = AppHost.next();
        assertTrue(player instanceof VideoPlayerActivity);
        StandardGSYVideoPlayer view = (StandardGSYVideoPlayer) player.findViewById(R.id.player);
        assertEquals(video.getPath(), view.getUrl());
        AppHost.idleFor(500);
        // After half a second of clock time, the prepared player should have moved into its
        // playing state.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, view.getCurrentState());
    }

    @Test
    public void listsMyDownloadsAndMyCourseware() throws Exception {
        // J51: Me → 我的下载 lists my published notes (classification 1), 我的课件 my courseware (2).
        signIn();
        String token = PrefUtils.getString("TOKEN", "");
        // The server answers code 1000 for a successful upload. cls_value 1 places the media under
        // downloads, and 2 under courseware.
        assertEquals(1000, AppHost.call("media/upload", token, "source_filename", "n.pdf", "media_title", "Optics summary",
                "cls_value", "1", "locate", "2").get("code").getAsInt());
        assertEquals(1000, AppHost.call("media/upload", token, "source_filename", "w.pdf", "media_title", "Optics slides",
                "cls_value", "2", "locate", "2").get("code").getAsInt());
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_account).performClick();
        AppHost.idle();
        View me = fragment(main, AccountInfoFragment.class).getView();
        me.findViewById(R.id.xtv_note).performClick();
        final Activity downloads = AppHost.next();
        assertTrue(downloads instanceof MyMediaActivity);
        // The rows load over the network, so the test waits until the list lays out a non-empty
        // name before comparing.
        AppHost.waitFor(() -> !texts((RecyclerView) downloads.findViewById(R.id.rcv_base), R.id.xtv_course_name).isEmpty());
        assertEquals(java.util.Arrays.asList("Optics summary"), texts((RecyclerView) downloads.findViewById(R.id.rcv_base), R.id.xtv_course_name));
        // Gives the downloads screen time to settle before the second entry is opened from the
        // same Me view.
        AppHost.idleFor(1000);
        me.findViewById(R.id.xtv_courseware).performClick();
        final Activity courseware = AppHost.next();
        AppHost.waitFor(() -> !texts((RecyclerView) courseware.findViewById(R.id.rcv_base), R.id.xtv_course_name).isEmpty());
        assertEquals(java.util.Arrays.asList("Optics slides"), texts((RecyclerView) courseware.findViewById(R.id.rcv_base), R.id.xtv_course_name));
    }

    @Test
    public void browsesUniversitiesAndOpensOne() throws Exception {
        // J61: Home → 名校 lists the schools (all tab) and a school opens its own pages.
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.xtv_unv).performClick();
        final Activity univ = AppHost.next();
        assertTrue(univ instanceof UnivActivity);
        // The second fragment the manager holds is taken as the all tab.
        final UnivFragment all = (UnivFragment) ((android.support.v4.app.FragmentActivity) univ).getSupportFragmentManager().getFragments().get(1);
        final RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.rcv_base);
        // Waits for the network load until the named school appears among the laid-out rows.
        AppHost.waitFor(() -> texts(list, R.id.xtv_name).contains("北京大学"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.xtv_name);
            if (name != null && "北京大学".equals(name.getText().toString())) {
                // The row reads as the school's name over its four named counts.
                ViewGroup counts = (ViewGroup) list.getChildAt(i).findViewById(R.id.ll_date);
                assertEquals(View.VISIBLE, counts.getVisibility());
                assertEquals("笔记", ((TextView) counts.getChildAt(0)).getText().toString());
                // The note count view lies inside the same ll_date group as the first label. This
                // checks that the counts share one row block.
                assertEquals(counts, list.getChildAt(i).findViewById(R.id.xtv_note_count).getParent());
                list.getChildAt(i).performClick();
            }
        }
        Activity school = AppHost.next();
        assertTrue(school instanceof UnivCotentActivity);
        // The school screen receives the tapped school's name under univName.
        assertEquals("北京大学", school.getIntent().getStringExtra("univName"));
    }

    @Test
    public void readsALocalNoticeAndMarksItRead() throws Exception {
        // J66: a notice kept for the user (push arrives outside the program here) shows in Me → 消息 → 通知,
        // unread; opening it shows it and marks it read.
        signIn();
        UserModel user = UserModel.fromPrefJson();
        NoticeModel notice = new NoticeModel();
        notice.setId(java.util.UUID.randomUUID().toString());
        notice.setTitle("Course dissolved");
        notice.setContent("The course Optics was dissolved by its host.");
        notice.setUserID(user.getUid());
        notice.setCreateTime("2026-12-16 07:00:00");
        // -1 marks the notice as unread, which is why the unread badge must show for it in the
        // list.
        notice.setIsRead(-1);
        notice.save();
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_account).performClick();
        AppHost.idle();
        fragment(main, AccountInfoFragment.class).getView().findViewById(R.id.ll_msg).performClick();
        Activity messages = AppHost.next();
        messages.findViewById(R.id.ll_notice).performClick();
        Activity notices = AppHost.next();
        assertTrue(notices instanceof NoticeActivity);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rcv_base);
        assertEquals(java.util.Arrays.asList("Course dissolved"), texts(list, R.id.xtv_notice_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.xtv_is_read).getVisibility());
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        ShadowActivity.IntentForResult open = forResult(notices);
        Activity detail = AppHost.launch(NoticeDetailActivity.class, open.intent);
        assertEquals("The course Optics was dissolved by its host.", ((TextView) detail.findViewById(R.id.xtv_notice_dec)).getText().toString());
        detail.onBackPressed();
        // Relays the detail screen's result to the list, so it can refresh the notice's read
        // state.
        shadowOf(notices).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Called again only to re-lay out the list, so the row rebinds with the updated read state
        // before it is checked.
        texts(list, R.id.xtv_notice_title);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.xtv_is_read).getVisibility());
    }

    /** A text note kept in the local DB with the body in its file, as the editor keeps one. */
    private static NoteModel textNote(String id, String title, String html) {
        NoteModel note = new NoteModel();
        note.setId(id);
        note.setTitle(title);
        // The body file is named after the id with a .tstxt extension inside the note folder, so
        // distinct ids keep distinct files.
        note.setFilePath(com.privetia.conference.utils.PathUtils.getNotePath() + id + ".tstxt");
        note.setFileType(EnumValues.MediaType.笔记.value);
        note.setExtension("txt");
        note.setCreateTime("2026-12-16 07:00:00");
        // The body is written before the row is saved, so a list reading the note can already open
        // its file.
        com.privetia.conference.utils.Util.writeFile(note.getFilePath(), html);
        note.save();
        return note;
    }

    @Test
    public void theEditorKeepsANoteUntouchedUntilEditedAndTitlesAnEmptyOne() throws Exception {
        // J53 rules: opening and closing a note without touching it writes nothing; an emptied title is saved as 无标题笔记.
        signIn();
        NoteModel note = textNote("n-untouched", "Draft", "<p>kept</p>");
        // The stored update time is taken before the editor opens, so it can be compared after an
        // untouched close.
        String stamped = NoteModel.queryById("n-untouched").getUpdateTime();
        // Time passes between the stamp and the reopen, so an equal stamp afterwards means no
        // resave took place.
        AppHost.idleFor(1500);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RichEdit2Activity.class)
                .putExtra("readonly", false).putExtra("note_model", note.toString());
        Activity editor = AppHost.launch(RichEdit2Activity.class, open);
        ((RichEditor) editor.findViewById(R.id.editor)).setHtml("<p>not typed by the user</p>");
        editor.onBackPressed();
        assertEquals("<p>kept</p>", HTMLUtils.readFile(note.getFilePath()));
        assertEquals(stamped, NoteModel.queryById("n-untouched").getUpdateTime());

        // The same intent reopens the note. The title is then changed after focusing it, which
        // counts as an edit.
        editor = AppHost.launch(RichEdit2Activity.class, open);
        EditText title = (EditText) editor.findViewById(R.id.xet_title);
        title.requestFocus();
        title.setText("");
        editor.onBackPressed();
        assertEquals("无标题笔记", NoteModel.queryById("n-untouched").getTitle());
    }

    @Test
    public void deletingANoteAsksFirstThenRemovesItAndItsImages() throws Exception {
        // J52 rules: delete asks; cancel keeps the note, confirm removes the row, the body file and the images it names.
        signIn();
        // A small image file in the note image folder, named in the body, so the delete can be
        // checked to remove it.
        File image = new File(com.privetia.conference.utils.PathUtils.getNoteImagePath(), "board.tsimage");
        try (OutputStream os = new FileOutputStream(image)) {
            os.write(new byte[16]);
        }
        NoteModel note = textNote("n-delete", "Board photo", "<img src=\"" + image.getPath() + "\" alt=\"\">");
        MainActivity main = notesTab();
        RecyclerView list = noteList(main);
        row(list, "Board photo").findViewById(R.id.ic_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling must keep the note row, which the query right after checks.
        ask.findViewById(R.id.dialog_neg_btn).performClick();
        assertNotNull(NoteModel.queryById("n-delete"));
        row(list, "Board photo").findViewById(R.id.ic_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        assertEquals(null, NoteModel.queryById("n-delete"));
        // Both the body file and the image it names are removed from disk together with the row.
        assertTrue(!new File(note.getFilePath()).exists() && !image.exists());
        // titles lays out the list again, so a stale row left from before the delete would still
        // show up here.
        assertTrue(!titles(list).contains("Board photo"));
    }

    @Test
    public void localOpenRefusesTheAppsOwnFilesAndOpensPicturesWithoutANote() throws Exception {
        // J60 rules: a path inside the app's data folder, a kind of file no note opens and a file that can't be copied are
        // refused; a picture opens in the gallery and keeps no note until saved there.
        signIn();
        // A file inside the app's own data folder, which LocalOpen must refuse to copy into a
        // note.
        File own = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "databases/tsnote_local.db");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(own)).setClass(RuntimeEnvironment.getApplication(), LocalOpenActivity.class);
        Activity open = AppHost.launch(LocalOpenActivity.class, view);
        assertTrue(open.isFinishing());
        assertEquals("转存本地笔记失败", ShadowToast.getTextOfLatestToast());
        // No screen was started after the refusal.
        assertEquals(null, AppHost.next());
        assertTrue(NoteModel.queryByTitleKeyword("tsnote_local").isEmpty());

        // a file no note can open, and a PDF that can't be copied, are refused and leave no note
        File minutes = new File(Environment.getExternalStorageDirectory(), "minutes.txt");
        java.nio.file.Files.write(minutes.toPath(), "会议纪要".getBytes("UTF-8"));
        // minutes.txt exists but is a kind no note opens. gone.pdf is never written, so copying it
        // fails.
        for (File file : new File[]{minutes, new File(Environment.getExternalStorageDirectory(), "gone.pdf")}) {
            // The toast is cleared on each pass, so each check reads the toast raised by that file
            // only.
            ShadowToast.reset();
            view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClass(RuntimeEnvironment.getApplication(), LocalOpenActivity.class);
            open = AppHost.launch(LocalOpenActivity.class, view);
            assertTrue(open.isFinishing());
            assertEquals("转存本地笔记失败", ShadowToast.getTextOfLatestToast());
            assertEquals(null, AppHost.next());
        }
        assertTrue(NoteModel.queryByTitleKeyword("minutes").isEmpty() && NoteModel.queryByTitleKeyword("gone").isEmpty());

        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/slide.jpg");
        photo.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo)).setClass(RuntimeEnvironment.getApplication(), LocalOpenActivity.class);
        AppHost.launch(LocalOpenActivity.class, view);
        Activity gallery = AppHost.next();
        assertTrue(gallery instanceof ImageGalleryActivity);
        // The gallery receives the picture's own path under image_url, not a copy kept as a note.
        assertEquals(photo.getPath(), gallery.getIntent().getStringExtra("image_url"));
    }

    @Test
    public void aSecondPhotoMakesTheNoteAnImageSetThatConvertsToANote() throws Exception {
        // J54 rules: one photo keeps the note a 图片; a second one taken in the gallery makes it a 图集 of both;
        // 转成笔记 makes it a 笔记 that reopens in the editor with both pictures and the text typed after.
        signIn();
        MainActivity main = notesTab();
        main.findViewById(R.id.iv_photograph).performClick();
        ShadowActivity.IntentForResult camera = forResult(main);
        takePhoto(camera.intent);
        // The first photo opens the gallery for a single-picture note, as in the earlier camera
        // test.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageGalleryActivity gallery = (ImageGalleryActivity) AppHost.next();
        // The add button in the gallery asks the camera for a second photo for the same note.
        gallery.findViewById(R.id.iv_gallery_add).performClick();
        AppHost.idle();
        ShadowActivity.IntentForResult second = forResult(gallery);
        takePhoto(second.intent);
        shadowOf(gallery).receiveResult(second.intent, Activity.RESULT_OK, null);
        // The title ends in (2/2) once the second picture is added.
        assertTrue(((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString().endsWith("(2/2)"));
        gallery.onBackPressed();
        // The newly signed-in user has only this note, so the first row of all notes is the one
        // just made.
        NoteModel note = NoteModel.queryAll().get(0);
        assertEquals(EnumValues.MediaType.图集.value, note.getFileType());
        assertEquals(2, HTMLUtils.getImgSrcList(HTMLUtils.readFile(note.getFilePath())).size());
        tapRow(noteList(notesTab()), note.getTitle());
        gallery = (ImageGalleryActivity) AppHost.next();
        ((android.support.v7.widget.Toolbar) gallery.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_note_change, 0);
        Activity editor = AppHost.next();
        RichEditor body = (RichEditor) editor.findViewById(R.id.editor);
        // Focus from touch makes the following change count as a user edit, so finish saves it.
        body.requestFocusFromTouch();
        body.setHtml(body.getHtml() + "<p>第二章小结</p>");
        editor.findViewById(R.id.xtv_finish).performClick();
        tapRow(noteList(notesTab()), note.getTitle());
        Activity reopened = AppHost.next();
        assertTrue(reopened instanceof RichEdit2Activity);
        String html = ((RichEditor) reopened.findViewById(R.id.editor)).getHtml();
        assertTrue(html, html.contains("第二章小结"));
        assertEquals(2, HTMLUtils.getImgSrcList(html).size());
        // A tap on a picture opens the gallery on the note; leaving it keeps the note's text.
        ((RichEdit2Activity) reopened).imageClick("file://" + HTMLUtils.getImgSrcList(html).get(0), "");
        AppHost.idle();
        // The gallery opened by the picture click is closed. The note's file should still hold the
        // text typed before.
        AppHost.next().onBackPressed();
        AppHost.idle();
        String kept = HTMLUtils.readFile(NoteModel.queryAll().get(0).getFilePath());
        assertTrue(kept, kept.contains("第二章小结"));
    }

    @Test
    public void myContentListsWhatIUploaded() throws Exception {
        // J50: 我的内容's 上传 tab lists the media I created (usermedia/created).
        signIn();
        AppHost.call("media/upload", PrefUtils.getString("TOKEN", ""), "source_filename", "c.pdf", "media_title", "Lab manual",
                "cls_value", "2", "locate", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        ContentActivity content = AppHost.launch(ContentActivity.class, intent);
        ((android.support.v4.view.ViewPager) content.findViewById(R.id.vp_detail)).setCurrentItem(2);
        AppHost.idle();
        Fragment tab = null;
        for (Fragment f : content.getSupportFragmentManager().getFragments()) {
            // The upload tab is found by its pageName argument of content_upload, since fragments
            // without arguments are skipped.
            if (f.getArguments() != null && "content_upload".equals(f.getArguments().getString("pageName"))) tab = f;
        }
        final RecyclerView uploads = (RecyclerView) tab.getView().findViewById(R.id.rcv_base);
        // The list loads over the network, so the test waits until the uploaded title is among the
        // laid-out rows.
        AppHost.waitFor(() -> texts(uploads, R.id.xtv_course_name).contains("Lab manual"));
    }
}
