// Stand-in for the tsy social SDK's text-and-image share.
package com.tsy.sdk.social.share_media;

import android.graphics.Bitmap;

public class ShareTextImageMedia implements IShareMedia {
    private String text;
    private Bitmap image;

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public boolean isEmpty() {
        return (text == null || text.isEmpty()) && image == null;
    }
}
