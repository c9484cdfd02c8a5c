/*
 * Binds each NoticeModel to a row with its title, content and creation time. Unread notices, where
 * isRead is -1, get the xtv_is_read badge and the colorContent title colour, while read ones get
 * colorSubtitle. Taps on the row and on its delete view pass the bound notice to the CallBack, and
 * nothing happens if that is null.
 */
package com.privetia.conference.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.notice.NoticeModel;

import java.util.List;

/**
 * 类功能：通知adapter
 */

public class NoticeAdapter extends BaseQuickAdapter<NoticeModel, BaseViewHolder> {
    CallBack callBack;

    public interface CallBack {
        void onDelClick(NoticeModel noticeModel);

        void onLayoutItemClick(NoticeModel noticeModel);
    }

    public NoticeAdapter(List<NoticeModel> data, CallBack callBack) {
        super(R.layout.adapter_item_notice, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeModel item) {
        helper.setText(R.id.xtv_notice_title, item.getTitle());
        helper.setText(R.id.xtv_notice_dec, item.getContent());
        helper.setText(R.id.xtv_notice_time, item.getCreateTime());
        //-1 为未读
        helper.getView(R.id.xtv_is_read).setVisibility(item.getIsRead() == -1 ? View.VISIBLE : View.GONE);
        // Any isRead value other than -1 counts as read; colours are resolved through
        // ContextCompat from the row view's context.
        if (item.getIsRead() == -1) {
            helper.getView(R.id.xtv_is_read).setVisibility(View.VISIBLE);
            ((XTextView) helper.getView(R.id.xtv_notice_title)).setTextColor(ContextCompat.getColor(helper.getConvertView().getContext(), R.color.colorContent));
        } else {
            helper.getView(R.id.xtv_is_read).setVisibility(View.GONE);
            ((XTextView) helper.getView(R.id.xtv_notice_title)).setTextColor(ContextCompat.getColor(helper.getConvertView().getContext(), R.color.colorSubtitle));
        }
        // Set on every bind so that a recycled row reports the notice it now shows.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });
        helper.getView(R.id.ic_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDelClick(item);
                }
            }
        });
    }
}
