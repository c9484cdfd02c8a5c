/*
 * Shows one image, given by path or URL, in a paging gallery and lets the user save it to the
 * photo album or open it in the whiteboard editor. The list mImageUrls and the page index
 * mPosition are the shared state: saving, editing and the result returned on back all read the
 * entry at mPosition. Editing a remote image first downloads it to a local file and puts that path
 * into the list, and the editor's result then replaces the entry again. On API 23 and later, both
 * save and edit ask for storage permissions before any file work.
 */
package com.privetia.conference.ui.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ImageGalleryAdapter;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.conference.utils.DownloadUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class PDFImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageGalleryAdapter.CallBack{
    /**
     * Request code for the whiteboard editor; onActivityResult only acts on results that carry it.
     */
    public static final int EWB_REQUEST_CODE = 101;
    public static final int CAMERA_REQUEST_CODE = 102;

    @Bind(R.id.viewPager)
    XViewPager mViewPager;
    @Bind(R.id.ll_gallery_edit)
    LinearLayout llGalleryEdit;

    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    /**
     * Starts as ADD, but parseExtra overwrites it from the intent; only READONLY changes
     * behaviour, by hiding the edit menu.
     */
    private EnumValues.AttivityType mAttivityType= EnumValues.AttivityType.ADD;
    ImageGalleryAdapter mAdapter;
    /**
     * Holds the gallery's image sources. initUI fills it with exactly one entry, so 0 is the only
     * valid index after that.
     */
    private List<String> mImageUrls =new LinkedList<>();
    /**
     * Index of the page on screen, kept current by onPageSelected and used as the list index by
     * save, edit and back.
     */
    private int mPosition;
    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_image_gallery);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this);
        // parseExtra must run before initUI, which reads mImageUrl and mAttivityType.
        parseExtra();
        initToolBar();
        initUI();

    }

    private void parseExtra() {
        this.mAttivityType= (EnumValues.AttivityType) this.getIntent().getSerializableExtra("attivity_type");
        mImageUrl = getIntent().getStringExtra("image_url");
    }

    private void initUI(){
        mImageUrls.clear();
        // The list is rebuilt from the single intent extra, so it holds one element at this point.
        mImageUrls.add(mImageUrl);

        if (mImageUrls != null && mImageUrls.size() > 0) {
            mViewPager.setOnTouch(true);
            mAdapter = new ImageGalleryAdapter(mImageUrls, this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);
        }
        // READONLY hides the edit menu; any other type, including the default ADD, shows it.
        llMenu.setVisibility(mAttivityType == EnumValues.AttivityType.READONLY?View.GONE:View.VISIBLE);

        setTitle("图片");

    }

    private void initToolBar(){
        Toolbar mToolBar= initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }

        // The navigation arrow goes through onBackPressed so that the current image path is
        // returned to the caller as the result.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_gallery_image_save) {
                    if (mImageUrls.size() > 0) {
                        // Runtime permission requests exist only from API 23; on older versions
                        // storage access is granted at install time, so the save runs directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            XXPermissions.with(mActivity)
                                    .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {

                                            // all is true only when every requested permission was
                                            // granted; a partial grant shows a toast and saves
                                            // nothing.
                                            if (all) {
                                                saveToAlbum();
                                            } else {
                                                ToastUtils.showToast("权限未正常授予");
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            // never marks a permanent denial, and the toast then
                                            // asks the user to grant the permission by hand.
                                            if (never) {
                                                ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                            } else {
                                                ToastUtils.showToast("获取权限失败");
                                            }
                                        }
                                    });
                        } else {
                            saveToAlbum();
                        }

                    }
                }

                // Returning false reports the click as not consumed, whichever item was tapped.
                return false;
            }
        });
    }

    //保存到相册
    private void saveToAlbum() {
        // Each save writes a new, randomly named .jpg into the image cache folder, so repeated
        // saves of the same image do not collide.
        String filePath = PathUtils.getImageCachePath() + UUID.randomUUID().toString() + ".jpg";
        String url=mImageUrls.get(mPosition);
        // Only URLs with the remote storage prefix are downloaded; any other value is treated as a
        // local file path and copied.
        if(url.startsWith("https://media.storage.example/")) {
            // The progress dialog stays up until the listener reports success or failure, and both
            // paths dismiss it.
            showProgressDialog();
            DownloadUtil.get().download(url, filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    //将下载的图片复制到系统相册中
                    sendBroadcast(filePath);
                }
                @Override
                public void onDownloading(int progress) {
                }
                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("保存失败，请重试");
                }
            });
        }else{
            // sendBroadcast then checks that the destination exists, which is how a failed copy is
            // reported.
            Util.copyFile(url,filePath);
            //将下载的图片复制到系统相册中
            sendBroadcast(filePath);
        }
    }

    //将下载的图片复制到系统相册中
    private void sendBroadcast(String filePath){
        // Existence of the file is the only success test, for the download path and the copy path
        // alike.
        if(Util.fileIsExists(filePath)) {
            // Asks the media scanner to index the new file so that it shows up in the photo album.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(Uri.fromFile(new File(filePath)));
            sendBroadcast(localIntent);
            ToastUtil.show("已保存到相册");
        }else{
            ToastUtil.show("保存失败，请重试");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_gallery,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Of the three items in the gallery menu, only save is shown here; change and delete stay
        // hidden.
        menu.findItem(R.id.action_gallery_image_save).setVisible(true);
        menu.findItem(R.id.action_note_change).setVisible(false);
        menu.findItem(R.id.action_gallery_image_delete).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemClick(int position) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that save, edit, editor results and back all address the image on screen.
        this.mPosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the whiteboard editor is handled; a cancelled edit leaves
        // the list unchanged.
        if(requestCode==EWB_REQUEST_CODE&&resultCode==RESULT_OK){
            final String flag = data.getStringExtra("flag");
            ArrayList<EwbResultBean> mEwbResultBeans = data.getParcelableArrayListExtra("result_beans");
            // The replacement needs a result list and a non-empty flag, and only the first
            // result's URL replaces the current image.
            if (mEwbResultBeans != null && (data != null) && !TextUtils.isEmpty(flag)) {
                mImageUrls.set(mPosition, mEwbResultBeans.get(0).getUrl());
                // Handing the list back and notifying redraws the page, and setCurrentItem returns
                // the pager to the edited page.
                mAdapter.setImageUrls(mImageUrls);
                mAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(mPosition);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The current image, which an edit may have replaced, goes back to the caller under the
        // same image_url key the activity was started with.
        intent.putExtra("image_url", mImageUrls.get(mPosition));
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @OnClick({R.id.iv_gallery_edit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_gallery_edit:
                // Same permission flow as saving, but a full grant opens the editor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {

                                    if (all) {
                                        editImage();
                                    } else {
                                        ToastUtils.showToast("权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    } else {
                                        ToastUtils.showToast("获取权限失败");
                                    }
                                }
                            });
                } else {
                   editImage();
                }

                
                break;
        }
    }

    //编辑图片
    private void editImage(){
        // Returns early on an empty list, before it is indexed with mPosition.
        if(mImageUrls.size()==0){
            return;
        }
        String url=mImageUrls.get(mPosition);
        // Remote images are downloaded to a new .tsimage file in the note image folder, and that
        // local copy is what the editor receives.
        String filePath = PathUtils.getNoteImagePath() + UUID.randomUUID().toString() + ".tsimage";
        if(url.startsWith("https://media.storage.example/")) {
            showProgressDialog();
            DownloadUtil.get().download(url, filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    // The local path replaces the remote URL in the list, so later saves and the
                    // back result use the local file even if the edit is cancelled.
                    mImageUrls.set(mPosition, filePath);
                    toEditImage();
                }
                @Override
                public void onDownloading(int progress) {
                }
                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("打开失败，请重试");
                }
            });
        }else{
            // Local paths go to the editor directly, with no copy made.
            toEditImage();
        }
    }

    private void toEditImage() {
        Intent mIntent = new Intent(this, WhiteboardActivity.class);
        // The image path travels as the background_bitmap_url extra with flag set to modify; the
        // editor's reply arrives in onActivityResult under EWB_REQUEST_CODE.
        mIntent.putExtra("flag", "modify");
        mIntent.putExtra("background_bitmap_url", mImageUrls.get(mPosition));
        startActivityForResult(mIntent, EWB_REQUEST_CODE);
    }



}
