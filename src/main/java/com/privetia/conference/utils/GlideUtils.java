package com.privetia.conference.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;

/**
 * Image loading through Glide: a URL, file path or drawable id into a view (plain, with rounded
 * corners, or as a circle), a bitmap for sharing, and clearing the disk cache.
 */
public class GlideUtils {

    public static void setPicIntoView(ImageView view, Object model) {
        Glide.with(view.getContext()).load(model).into(view);
    }

    /** The placeholder shows while loading and stays when the image cannot be had. */
    public static void setPicIntoView(ImageView view, Object model, int placeholder) {
        Glide.with(view.getContext()).load(model).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void setPicIntoViewRound(ImageView view, Object model) {
        setPicIntoViewRound(view, model, 0);
    }

    public static void setPicIntoViewRound(ImageView view, Object model, int placeholder) {
        final float radius = PixelUtils.dip2px(view.getContext(), 6);
        Glide.with(view.getContext()).load(model).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        d.setCornerRadius(radius);
                        view.setImageDrawable(d);
                    }
                });
    }

    /** A head picture cut to a circle; the default head when there is none. */
    public static void setPicIntoViewCircularStroke(ImageView view, Object model) {
        BitmapRequestBuilder<Object, Bitmap> request = Glide.with(view.getContext()).load(model).asBitmap().centerCrop();
        request.placeholder(R.drawable.head_me).error(R.drawable.head_me).into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                d.setCircular(true);
                view.setImageDrawable(d);
            }
        });
    }

    /** The image at url scaled to width x height; null when it cannot be had. Call off the main thread. */
    public static Bitmap getBitMapFromUrlForCourse(String url, int width, int height) {
        try {
            return Glide.with(MainApplication.getContext()).load(url).asBitmap().into(width, height).get();
        } catch (Exception e) {
            LoggerUtil.getLogger().e(String.valueOf(e));
            return null;
        }
    }

    /** Clears Glide's disk cache on a thread of its own, as Glide requires. */
    public static void clearCacheDiskSelf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainApplication.getContext()).clearDiskCache();
            }
        }).start();
    }
}
