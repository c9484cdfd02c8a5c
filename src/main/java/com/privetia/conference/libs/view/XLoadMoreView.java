package com.privetia.conference.libs.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.privetia.conference.R;

/**
 * The app's "load more" footer for its lists: loading, failed (tap to retry) and no more.
 */
public class XLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_x_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.x_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.x_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.x_load_more_end;
    }
}
