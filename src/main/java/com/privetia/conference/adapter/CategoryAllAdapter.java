/*
 * Binds a list of course categories to rows that show only each category's name, and hands a
 * tapped category to the CallBack given at construction; with a null CallBack, taps do nothing.
 */
package com.privetia.conference.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;

import java.util.List;

public class CategoryAllAdapter extends BaseQuickAdapter<CourseCategoryModel, BaseViewHolder> {

    CallBack callBack;

    public CategoryAllAdapter(List<CourseCategoryModel> data, CallBack callBack) {
        super(R.layout.adapter_item_categroy, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseCategoryModel item) {
        helper.setText(R.id.xtv_name, item.getName());
        // A new listener is set on every bind, so a recycled row reports the item it shows now,
        // not the one it was first bound to.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });
    }


    /**
     * Implemented by the screen that owns the list, to react to a chosen category.
     */
    public interface CallBack {
        void onItemClick(CourseCategoryModel data);
    }

}
