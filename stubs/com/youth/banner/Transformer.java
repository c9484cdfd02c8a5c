// Stand-in for Banner 1.4's Transformer, written from this app's callers: the page transformers
// Banner.setBannerAnimation takes. Default leaves ViewPager's own slide as it is.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
