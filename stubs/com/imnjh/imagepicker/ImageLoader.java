// Stand-in for SImagePicker's ImageLoader, written from this app's callers (utils/GlideImageLoader
// implements it): how the picking screen makes its image views and loads a picture into them.
package com.imnjh.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void bindImage(ImageView imageView, Uri uri, int width, int height);

    void bindImage(ImageView imageView, Uri uri);

    ImageView createImageView(Context context);

    ImageView createFakeImageView(Context context);
}
