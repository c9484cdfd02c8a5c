/*
 * Shows a course name with a QR code and lets the user save the pair as an image. onCreate reads
 * courseName and groupKey from the launching intent. initUI then sets up the toolbar, has a QR
 * image for the groupKey written to a fresh file under the course QR path, and loads that file
 * into the image view. Choosing the save menu item renders the llQrcode container to a bitmap,
 * writes it as a JPEG under the image cache path and asks the media scanner to index it.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.ZxingUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.io.File;
import java.util.UUID;

public class CourseQRCodeActivity extends BaseActivity {

    @Bind(R.id.tv_course_name)
    XTextView tvCourseName;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;
    @Bind(R.id.ll_qrcode)
    LinearLayout llQrcode;
    private String courseName;
    private String groupKey;
    /**
     * Path of the generated QR image; it stays empty until initUI builds a unique name from the
     * course QR directory and a random UUID, so each visit writes a new file.
     */
    private String mQrcodeImg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_qrcode);
        StatusBarUtils.StatusBarLightMode(this);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout, and initUI below uses those fields.
        ButterKnife.bind(this);
        courseName = getIntent().getStringExtra("courseName");
        groupKey = getIntent().getStringExtra("groupKey");
        initUI();
    }

    private void initUI() {
        Toolbar mToolbar = initToolBarAsHome("二维码");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.actionbar_save) {
                    viewSaveToImage(llQrcode);
                }
                // Returning false reports the item as not consumed; the save has already run by
                // then.
                return false;
            }
        });
        tvCourseName.setText(courseName);
        mQrcodeImg = PathUtils.getCourseQrcodePath() + UUID.randomUUID().toString() + ".jpg";
        //生成二维码
        if(ZxingUtils.createQRImage("http://share.example/share/index.html?groupkey=" + groupKey,
                800,
                800,
                BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_tianshu_note),
                mQrcodeImg))
        {
            // Reached only when createQRImage returns true; the image is loaded from the file just
            // written rather than kept in memory, and on false the view stays empty with no
            // message.
            GlideUtils.setPicIntoView(ivQrcode,mQrcodeImg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.course_qrcode_menu, menu);
        return true;
    }

    /**
     * 保存图片至相册
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        //根据view获取Bitmap
        Bitmap bitmap = loadBitmapFromView(view);
        //释放资源
        view.destroyDrawingCache();
        //定义路径
        String filePath = PathUtils.getImageCachePath() + UUID.randomUUID().toString() + ".jpg";
        // A null bitmap and a failed write end in the same retry message.
        if (bitmap != null) {
            //保存bitmap到文件
            File file = Util.saveBitmapToFile(bitmap, filePath, Bitmap.Config.ARGB_8888, Bitmap.CompressFormat.JPEG);
            // The bitmap is recycled once written, whether or not the write succeeded, so it must
            // not be used after this point.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (file != null && file.exists()) {//保存成功
                // Broadcasts the saved file's URI so the media scanner indexes it and the gallery
                // can list it.
                Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(new File(filePath));
                i.setData(uri);
                this.sendBroadcast(i);
                ToastUtil.show("已保存到相册");
            } else {//保存失败
                ToastUtil.show("保存失败，请重试");
            }
        } else {//保存失败
            ToastUtil.show("保存失败，请重试");
        }

    }

    /**
     * 获取bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        // Renders at the view's current laid-out size; a view not yet measured has width or height
        // zero, for which createBitmap throws. The white fill shows through transparent areas, so
        // the saved JPEG gets no black background.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

}
