// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView, written from this app's callers: the
// footer row that BaseQuickAdapter shows under the data while paging. It builds a one-line text
// footer in code; a subclass may give its own layout instead (getLayoutId and the three view ids,
// each shown in its state).
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    /** 0: the footer is built in code. */
    public int getLayoutId() {
        return 0;
    }

    public int getLoadingViewId() {
        return 0;
    }

    public int getLoadFailViewId() {
        return 0;
    }

    public int getLoadEndViewId() {
        return 0;
    }

    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        Context context = parent.getContext();
        TextView text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** Shows the current status in a footer made by createView. */
    public void convert(View footer) {
        if (getLayoutId() != 0) {
            show(footer, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
            show(footer, getLoadFailViewId(), status == STATUS_FAIL);
            show(footer, getLoadEndViewId(), status == STATUS_END);
        } else {
            ((TextView) footer).setText(status == STATUS_FAIL ? "加载失败，点击重试"
                    : status == STATUS_END ? "没有更多了" : "正在加载…");
        }
    }

    private static void show(View footer, int id, boolean visible) {
        View view = id == 0 ? null : footer.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
