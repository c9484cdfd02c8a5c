// Stand-in for Banner 1.4's OnBannerListener, written from this app's callers: a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
