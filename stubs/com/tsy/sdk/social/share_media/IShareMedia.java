// Stand-in for the tsy social SDK's share media type: whether the media holds something to share.
package com.tsy.sdk.social.share_media;

public interface IShareMedia {
    boolean isEmpty();
}
