/*
 * Binds university rows showing the logo and the name, with an optional search key highlighted in
 * the name. Unless the adapter is built with onlyShowName, the row also fills in four counts from
 * the item's goods object. With onlyShowName the block holding those counts is hidden. Row taps go
 * to the CallBack.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class UniversityAdapter extends BaseQuickAdapter<UniversityModel, BaseViewHolder> {


    CallBack callBack;

    private String key;

    /**
     * Fixed at construction; when true, getGoods() is never read, so it only has to be non-null
     * when this is false.
     */
    private boolean onlyShowName;

    public UniversityAdapter(List<UniversityModel> data, CallBack callBack, boolean onlyShowName) {
        super(R.layout.adapter_item_university, data);
        this.callBack = callBack;
        this.onlyShowName = onlyShowName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UniversityModel item) {


        // A null key shows the plain name; any other key goes through FontUtils for highlighting.
        if (key == null) {

            helper.setText(R.id.xtv_name, item.getUnivName());

        } else {

            helper.setText(R.id.xtv_name, FontUtils.setKeyWordColor(item.getUnivName(), key));
        }

        GlideUtils.setPicIntoViewCircularStroke(helper.<ImageView>getView(R.id.iv_head), item.getLogoFilename());

        if (!onlyShowName) {
            helper.setVisible(R.id.ll_date, true);
            // Each count is turned into text by appending an empty string, so a count of 0 shows
            // as 0.
            helper.setText(R.id.xtv_note_count, item.getGoods().getA() + "");
            helper.setText(R.id.xtv_ware_count, item.getGoods().getB() + "");
            helper.setText(R.id.xtv_test_count, item.getGoods().getC() + "");
            helper.setText(R.id.xtv_other_count, item.getGoods().getD() + "");
        } else {
            helper.setVisible(R.id.ll_date, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });

    }

    public interface CallBack {
        void onItemClick(UniversityModel universityModel);
    }
}
