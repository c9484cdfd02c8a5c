package com.privetia.conference.utils;

import android.content.Context;
import android.widget.ImageView;

import com.privetia.conference.R;
import com.youth.banner.loader.ImageLoader;

/**
 * The home banner's pages: each slide's picture, cropped to fill the page.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.setPicIntoView(imageView, path, R.drawable.default_ware_bg);
    }
}
