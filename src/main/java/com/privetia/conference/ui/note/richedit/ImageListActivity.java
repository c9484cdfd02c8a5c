/*
 * Shows a note's images as a swipeable gallery and lets the user add camera photos, redraw or
 * remove the current image, retitle the gallery, copy it into a new note, or delete the note.
 * initUI either creates and saves a fresh note around one incoming image (ADD) or parses a note
 * passed as JSON and reads its image list back from the note file (EDIT, READONLY). The URL list
 * mImageUrls and the current index mPosition are shared by the menu handler, the page listener and
 * onActivityResult, and every change rebuilds the "title(current/total)" heading. save writes the
 * list as HTML img tags, and onBackPressed calls it in ADD and EDIT mode.
 */
package com.privetia.conference.ui.note.richedit;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ImageGalleryAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ImageListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageGalleryAdapter.CallBack {
    /**
     * Request codes that let onActivityResult tell a whiteboard edit result from a camera capture;
     * CAMERA_REQUEST_CODE also matches the permission callback.
     */
    public final static int EWB_REQUEST_CODE = 101;
    public final static int CAMERA_REQUEST_CODE = 102;

    private NoteModel mNoteModel = new NoteModel();

    @Bind(R.id.viewPager)
    XViewPager mViewPager;

    ImageGalleryAdapter mAdapter;

    /**
     * Backing list handed to ImageGalleryAdapter; in EDIT and READONLY mode it is replaced by the
     * list read from the note file.
     */
    private List<String> mImageUrls = new LinkedList<>();
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;

    /**
     * Zero-based index of the shown image; -1 marks "no image yet" in the camera path of
     * onActivityResult.
     */
    private int mPosition;
    /**
     * Target file of the last camera request, kept so onActivityResult can add it after the camera
     * returns.
     */
    private String imgPath;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);
        initUI();
    }

    private void initUI() {

        // If the extra is absent the type becomes null, neither branch runs and the gallery starts
        // empty.
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            String imageUrl = getIntent().getStringExtra("image_url");
            mImageUrls.add(imageUrl);
            // A new note gets its own random id and a random .tstxt file name under the note
            // directory, and is saved at once, before any content is written to that file.
            mNoteModel.setId(UUID.randomUUID().toString());
            mNoteModel.setTitle("速照" + Calendar.getInstance().getTimeInMillis());
            mNoteModel.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
            mNoteModel.setFileType(EnumValues.MediaType.图集.value);
            mNoteModel.setExtension("txt");
            mNoteModel.save();
        } else if (mAttivityType == EnumValues.AttivityType.EDIT || mAttivityType == EnumValues.AttivityType.READONLY) {
            String mNoteModelJson = getIntent().getStringExtra("note_model");
            mNoteModel = new Gson().fromJson(mNoteModelJson, NoteModel.class);
            // A null parse result leaves through onBackPressed; its null check on mNoteModel then
            // skips the save.
            if (mNoteModel == null) {
                ToastUtil.show("数据解析错误！");
                onBackPressed();
                return;
            }
            // The note file is read and its image sources become the list, which is the reverse of
            // what save writes.
            mImageUrls = HTMLUtils.getImgSrcList(HTMLUtils.readFile(mNoteModel.getFilePath()));

        }

        // With an empty or null list no adapter is set, so mAdapter stays null until the first
        // camera result creates it.
        if (mImageUrls != null && mImageUrls.size() > 0) {
            mViewPager.setOnTouch(true);
            mAdapter = new ImageGalleryAdapter(mImageUrls, this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);
            if (mPosition == -1) {
                mPosition = 0;
            }
            mViewPager.setCurrentItem(mPosition);
        }
        initToolBar();
    }

    private void initToolBar() {
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);

        // Alpha 112 of 255 makes the toolbar background semi-transparent; mutate keeps the change
        // from reaching other users of the same drawable.
        toolbar.getBackground().mutate().setAlpha(112);
        // Heading starts at image 1, e.g. title "Trip" with 3 images gives "Trip(1/3)".
        Toolbar toolbar = initToolBarAsHome(String.format("%s(%s/%s)", mNoteModel.getTitle(), 1, mImageUrls.size()));

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_back_white);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_note_save://转成图集
                        getCopyNote(EnumValues.MediaType.图集);
                        ToastUtil.show("转出成功");
                        break;
                    case R.id.action_note_change://转成笔记
                        getCopyNote(EnumValues.MediaType.笔记);
                        ToastUtil.show("转出成功");
                        break;
                    case R.id.action_note_delete://删除笔记
                        deleteNote();
                        break;

                    case R.id.action_gallery_edit://改
                        // The whiteboard gets the current image as its background; its result is
                        // applied to mPosition in onActivityResult.
                        Intent intent = new Intent(ImageListActivity.this, WhiteboardActivity.class);
                        intent.putExtra("flag", "modify");
                        intent.putExtra("background_bitmap_url", mImageUrls.get(mPosition));
                        startActivityForResult(intent, EWB_REQUEST_CODE);
                        break;
                    case R.id.action_gallery_delete://删
                        // Out-of-range positions (e.g. -1 after the list was emptied) do nothing.
                        if (mPosition < 0 || mPosition >= mImageUrls.size()) {
                            break;
                        }
                        mImageUrls.remove(mPosition);
                        // The view moves to the previous image, or stays at 0 if the first was
                        // removed. Example: 3 images at 0, remove gives 2 images at 0, "(1/2)"; 1
                        // image at 0, remove leaves -1, no page change and "(0/0)".
                        int newPosition = mPosition - 1;
                        if (newPosition == -1 && mImageUrls.size() > 0) {
                            newPosition = 0;
                        }
                        mAdapter.notifyDataSetChanged();
                        mPosition = newPosition;
                        if (mPosition >= 0) {
                            mViewPager.setCurrentItem(mPosition);
                        }
                        setTitle(String.format("%s(%s/%s)", mNoteModel.getTitle(), mPosition + 1, mImageUrls.size()));
                        break;

                    case R.id.action_gallery_add://增
                        // From Android 6.0 the camera permission is checked first; when it is not
                        // yet held, onRequestPermissionsResult starts the camera later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                                startCamera();
                            }
                        } else {
                            startCamera();
                        }
                        break;
                }
                // Returning false reports the item as not consumed by this listener.
                return false;
            }
        });
    }

    /**
     * Builds a new note of the given type from a copy of the current one, with a fresh file path.
     * In READONLY mode the new note reuses the same image paths; otherwise each image is copied to
     * its own file first. Both paths end in save.
     */
    private void getCopyNote(EnumValues.MediaType type) {
        String time = "" + Calendar.getInstance().getTimeInMillis();
        NoteModel model = mNoteModel.copy();
        model.setFileType(type.value);
        model.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
        List<String> listUrl = new LinkedList<>();

        // This assigns the very list the gallery uses, not a copy.
        if (mAttivityType == EnumValues.AttivityType.READONLY) {
            listUrl = mImageUrls;
        } else {
            for (int i = 0; i < mImageUrls.size(); i++) {
                String imgUrl = mImageUrls.get(i);

                // One timestamp is shared by all images, and i + 1 keeps names distinct, e.g. time
                // 12345 gives "12345_1.tsimage", "12345_2.tsimage" under the note image directory.
                String path = String.format(
                        "%s%s_%s%s",
                        PathUtils.getNoteImagePath(),
                        time, i + 1,
                        ".tsimage"
                );

                File file = new File(path);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The copy is made even if createNewFile failed, and the path is added to the list
                // either way.
                Util.copyFile(imgUrl, path);
                listUrl.add(path);
            }
        }


        save(model, listUrl);
    }

    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp names the photo; an existing file of that name is deleted so the
        // camera writes a fresh one.
        imgPath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".jpg";

        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        // From API 24 a content URI from the FileProvider with that authority is passed, with read
        // permission granted; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imgUri = FileProvider.getUriForFile(
                    this,
                    "com.privetia.conference.provider",
                    imgFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        }

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void deleteNote() {
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                // Only button index 0 deletes; any other button just closes the dialog.
                if (whichBtn == 0) {
                    mImageUrls.clear();
                    mNoteModel.delete();
                    // finish is called directly rather than onBackPressed, so the deleted note is
                    // not saved again.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // READONLY gets a separate menu resource; ADD, EDIT and a null type get the full editing
        // menu.
        if (mAttivityType != EnumValues.AttivityType.READONLY) {
            getMenuInflater().inflate(R.menu.menu_image_gallery, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_image_gallery_readonly, menu);
        }

        return true;
    }


    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mPosition in step with swipes so edit, delete and insert act on the visible image.
        mPosition = position;
        setTitle(String.format("%s(%s/%s)", mNoteModel.getTitle(), mPosition + 1, mImageUrls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since only the camera permission is requested
        // with this code.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EWB_REQUEST_CODE && resultCode == RESULT_OK) {
            String flag = data.getStringExtra("flag");
            List<EwbResultBean> list = data.getParcelableArrayListExtra("result_beans");
            if (list != null && data != null && !TextUtils.isEmpty(flag)) {
                // Only the first result bean is used; it replaces the image at mPosition and the
                // adapter is given the list again.
                String url = list.get(0).getUrl();
                mImageUrls.set(mPosition, url);
                mAdapter.setImageUrls(mImageUrls);
                mAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(mPosition);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // When the gallery started empty, the adapter is created here and mPosition is set to
            // -1 so the increment below lands on 0.
            if (mAdapter == null) {
                mPosition = -1;
                mViewPager.setOnTouch(true);
                mAdapter = new ImageGalleryAdapter(mImageUrls, this);
                mViewPager.setAdapter(mAdapter);
                mViewPager.addOnPageChangeListener(this);
            }
            // The photo is inserted right after the current image. Example: at 1 of 3, mPosition
            // becomes 2 and it is inserted at 2, giving "(3/4)"; at 2 of 3, mPosition becomes 3,
            // equal to the size, so it is appended.
            mPosition++;
            if (mPosition == mImageUrls.size()) {
                mImageUrls.add(imgPath);
            } else {
                mImageUrls.add(mPosition, imgPath);
            }
            mAdapter.notifyDataSetChanged();
            setTitle(String.format("%s(%s/%s)", mNoteModel.getTitle(), mPosition + 1, mImageUrls.size()));
            mViewPager.setCurrentItem(mPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // READONLY notes are never rewritten; ADD and EDIT notes are saved with the current list
        // and title, and RESULT_OK tells the caller to refresh.
        if (mNoteModel != null && (mAttivityType == EnumValues.AttivityType.ADD || mAttivityType == EnumValues.AttivityType.EDIT)) {
            save(mNoteModel, mImageUrls);
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    private void save(NoteModel model, List<String> urls) {
        StringBuilder contentBuilder = new StringBuilder();
        for (String url : urls) {
            // Each image becomes an img tag between two pairs of line breaks, with an empty alt
            // and an onclick calling window.android.jsInvokeJava with the tag's src and alt; an
            // empty list writes an empty file.
            String imgTag = String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", url, "");
            contentBuilder.append(imgTag);
        }

        // The whole file is overwritten, then the create time is set to now and the model saved.
        Util.writeFile(model.getFilePath(), contentBuilder.toString());
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();
    }

    /**
     * 点击标题修改标题
     *
     * @param view
     */
    @OnClick(R.id.toolbar_title)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title:
                final CBDialogBuilder inputBuilder = getInputBuilder("修改图集标题");
                inputBuilder.setMessage(mNoteModel.getTitle());
                final Dialog dialog = inputBuilder.create();
                Button dialog_posi_btn = (Button) inputBuilder.getView(R.id.dialog_posi_btn);
                Button dialog_neg_btn = (Button) inputBuilder.getView(R.id.dialog_neg_btn);
                final XEditText msg = (XEditText) inputBuilder.getView(R.id.dialog_message);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty title is refused with a toast and the dialog stays open; a new
                        // title changes the model only in memory, and is written by save on
                        // leaving in ADD or EDIT mode.
                        if (!"".equals(msg.getText().toString())) {
                            mNoteModel.setTitle(msg.getText().toString());
                            setTitle(String.format("%s(%s/%s)", mNoteModel.getTitle(), mPosition + 1, mImageUrls.size()));
                            dialog.dismiss();
                        } else {
                            ToastUtil.show("标题不能为空");
                        }

                    }
                };
                View.OnClickListener neglistener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                };
                dialog_posi_btn.setOnClickListener(listener);
                dialog_neg_btn.setOnClickListener(neglistener);
                dialog.show();
                break;
        }

    }
}
