package com.privetia.conference.libs.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The "load more" footer of the app's lists (loading, failed: tap to retry, no more), in the
 * footer LoadMoreView builds.
 */
public class XLoadMoreView extends LoadMoreView {
}
