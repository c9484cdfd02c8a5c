/*
 * Shows one image full screen in a zoomable PhotoView, loaded by Glide from the intent's faceUrl
 * and closed by a tap. start puts the two extras that onCreate reads back, so their keys must
 * match.
 */
package com.privetia.conference.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.privetia.conference.R;
import com.privetia.conference.im.utils.FileUtil;

public class HeadImageViewActivity extends Activity {

    private static final String TAG = HeadImageViewActivity.class.getSimpleName();
    private PhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_head_image_view);
        String faceUrl = getIntent().getStringExtra("faceUrl");
        String defultImg = getIntent().getStringExtra("defultImg");

        // The head image is the fallback unless defultImg selects the image mode below.
        int imgId = R.drawable.head_me;
        //判断是否是net图片地址
        if (!defultImg.equals("faceUrl")) {
            // With "imgUrl" the source becomes the path FileUtil.getCacheFilePath returns, and the
            // fallback becomes the ware background; any other value keeps faceUrl and the head
            // image.
            if (defultImg.equals("imgUrl")) {
                imgId = R.drawable.default_ware_bg;
                faceUrl = FileUtil.getCacheFilePath(faceUrl);
            }
        }
        imageView = (PhotoView) findViewById(R.id.photo_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fallback drawable shows while loading and stays if loading fails.
        Glide.with(this).load(faceUrl).error(imgId).placeholder(imgId).into(imageView);
    }


    /**
     * 打开对应的视图
     *
     * @param context
     */
    public static void start(Context context, String faceUrl, String defultImg) {
        Intent starter = new Intent(context, HeadImageViewActivity.class);
        // Needed when context is not an Activity, since Android refuses such starts without a
        // new-task flag.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("faceUrl", faceUrl);
        starter.putExtra("defultImg", defultImg);
        context.startActivity(starter);

    }
}
