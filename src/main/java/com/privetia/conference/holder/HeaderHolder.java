package com.privetia.conference.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privetia.conference.mvp.model.XHeaderModel;

/**
 * The header row of a grouped list (item_header, a TextView): the group's title.
 */
public class HeaderHolder<T> extends RecyclerView.ViewHolder {

    public HeaderHolder(View itemView) {
        super(itemView);
    }

    public void update(XHeaderModel<T> header) {
        ((TextView) itemView).setText(header.getTitle());
    }
}
