// Stand-in for the tsy social SDK's web page share: title, description, link and thumbnail.
package com.tsy.sdk.social.share_media;

import android.graphics.Bitmap;

public class ShareWebMedia implements IShareMedia {
    private String title;
    private String description;
    private String webPageUrl;
    private Bitmap thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    @Override
    public boolean isEmpty() {
        return webPageUrl == null || webPageUrl.isEmpty();
    }
}
