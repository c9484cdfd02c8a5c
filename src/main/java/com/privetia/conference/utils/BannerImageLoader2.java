package com.privetia.conference.utils;

import android.content.Context;
import android.widget.ImageView;

import com.privetia.conference.R;
import com.youth.banner.loader.ImageLoader;

/**
 * The card banners (activities, courses, shops, goods): pictures with rounded corners.
 */
public class BannerImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.setPicIntoViewRound(imageView, path, R.drawable.default_ware_bg);
    }
}
