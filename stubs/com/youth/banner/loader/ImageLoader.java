// Stand-in for Banner 1.4's loader.ImageLoader, written from this app's callers: the app's loaders
// extend it to put each banner item (a URL, a resource id...) into the ImageView Banner gives them.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
