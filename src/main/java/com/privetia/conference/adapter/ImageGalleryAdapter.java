/*
 * Pages through a list of image URLs, with one zoomable PhotoView per page loaded by Glide. If a
 * Context was given, each page load shows a progress dialog that is dismissed on success or
 * failure. Taps on a page report its index to the CallBack. getItemPosition makes the pager
 * rebuild every page whenever the data set changes.
 */
package com.privetia.conference.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.privetia.conference.app.MainApplication;

import java.util.List;

public class ImageGalleryAdapter extends PagerAdapter {

    /**
     * Only used to show the loading dialog; null with the two-argument constructor, which skips
     * the dialog.
     */
    Context context;
    CallBack callBack;
    private List<String> imageUrls;

    /**
     * Only replaces the list; the pager needs notifyDataSetChanged to redraw, and POSITION_NONE
     * below makes that rebuild every page.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ImageGalleryAdapter(List<String> imageUrls, CallBack callBack) {
        this.imageUrls = imageUrls;
        this.callBack = callBack;
    }

    public ImageGalleryAdapter(Context ctx, List<String> imageUrls, CallBack callBack) {
        this.imageUrls = imageUrls;
        this.callBack = callBack;
        this.context = ctx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        String url = imageUrls.get(position);

        PhotoView photoView = new PhotoView(container.getContext());

        // A dialog needs an Activity-level context, which is why it uses the stored context while
        // Glide loads with the application context.
        if (context != null) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中");
            progressDialog.show();
            Glide.with(MainApplication.getContext()).load(url).crossFade().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressDialog.dismiss();
                    // Returning false lets Glide carry on with its own handling, so the image or
                    // error state is still applied to the PhotoView.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressDialog.dismiss();
                    return false;
                }
            }).into(photoView);
        } else {
            Glide.with(MainApplication.getContext()).load(url).crossFade().into(photoView);
        }


        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(position);
                }
            }
        });

        return photoView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than throwing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, so replaced URLs are picked up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the PhotoView itself, so identity is the right
        // test.
        return view == object;
    }

    public interface CallBack {
        void onItemClick(int index);
    }
}
