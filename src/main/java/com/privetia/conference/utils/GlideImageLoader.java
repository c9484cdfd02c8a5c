/*
 * Supplies the image picker's ImageLoader with Glide-backed loading and plain ImageView creation.
 */
package com.privetia.conference.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.imnjh.imagepicker.ImageLoader;

/**
 * 编辑器，选择图片后的加载图片工具类
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * override fixes the decoded size at width by height instead of the target view's measured
     * size.
     */
    @Override
    public void bindImage(ImageView imageView, Uri uri, int width, int height) {
        // Loads through the application context, so the request follows the app's lifecycle rather
        // than the screen's; pic_defaut shows while loading and on error.
        Glide.with(MainApplication.getContext())
                .load(uri)
                .placeholder(R.drawable.pic_defaut)
                .error(R.drawable.pic_defaut)
                .override(width,height)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public void bindImage(ImageView imageView, Uri uri) {
        Glide.with(MainApplication.getContext())
                .load(uri)
                .placeholder(R.drawable.pic_defaut)
                .error(R.drawable.pic_defaut)
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view and crops any overflow, while createFakeImageView keeps the
        // default scale type.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public ImageView createFakeImageView(Context context) {
        return new ImageView(context);
    }

}
