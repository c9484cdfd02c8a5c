/*
 * Binds shop rows inside a swipe menu layout. Each row shows the name, intro, owner nickname, view
 * count and banner, with update and delete actions. Constructor flags decide whether swiping is
 * enabled and which actions are shown. setKey turns on keyword highlighting for the name and
 * owner, and setMainShow decides whether the marker for the current user's own shops is updated.
 * Ownership is checked by comparing the item's uid with the user read from preferences on each
 * bind. Taps on the row body and on each action go to matching CallBack methods.
 */
package com.privetia.conference.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopModel, BaseViewHolder> {

    CallBack callBack;

    private String key;

    /**
     * Defaults to true; when false, bind leaves the mine marker's visibility as it was.
     */
    private boolean isMainShow = true;

    /**
     * convert casts the item view to SwipeMenuLayout, so the layout's root view must be that type.
     */
    boolean isSlide;

    boolean isShowDel;

    boolean isShowUpdate;

    public ShopAdapter(List<ShopModel> data, CallBack callBack, boolean isSlide, boolean isShowDel,boolean isShowUpdate) {
        super(R.layout.adapter_item_shop, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isShowDel = isShowDel;
        this.isShowUpdate = isShowUpdate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainShow(boolean mainShow) {
        isMainShow = mainShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopModel item) {

        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(isSlide);

        if (isShowUpdate) {
            helper.setVisible(R.id.rl_update, true);
        } else {
            helper.setVisible(R.id.rl_update, false);
        }

        if (isShowDel) {
            helper.setVisible(R.id.rl_del, true);
        } else {
            helper.setVisible(R.id.rl_del, false);
        }

        // Runs after the isShowDel check, so the current user's own shops never show delete, even
        // when deletion is enabled.
        if (item.getUid() == UserModel.fromPrefJson().getUid()) {
            helper.setVisible(R.id.rl_del, false);
        }


        if (key == null) {
            helper.setText(R.id.xtv_shop_name, item.getName());
        } else {
            helper.setText(R.id.xtv_shop_name, FontUtils.setKeyWordColor(item.getName(), key));
        }

        helper.setText(R.id.xtv_shop_dec, item.getIntro());

        if (key == null) {
            // getUser() must be non-null for every item, since its nickname is read in both
            // branches.
            helper.setText(R.id.xtv_user, item.getUser().getNickname());
        } else {
            helper.setText(R.id.xtv_user, FontUtils.setKeyWordColor(item.getUser().getNickname(), key));
        }

        // Counts under 1000 are shown in full; for integer counts 1500 becomes 1k+.
        if( item.getCountViews() < 1000){
            helper.setText(R.id.xtv_look_bum, "" + item.getCountViews());
        }else if( item.getCountViews() >= 1000){
            helper.setText(R.id.xtv_look_bum, String.format("%sk+", item.getCountViews() / 1000));
        }


        //是否是我的店铺
        if (isMainShow) {
            if (item.getUid() == UserModel.fromPrefJson().getUid()) {
                helper.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.xtv_mine).setVisibility(View.GONE);
            }
        }
        GlideUtils.setPicIntoViewRound(helper.<ImageView>getView(R.id.iv_shop_image), item.getBannerFilename(), R.drawable.default_ware_bg);


        // Row taps are taken on ll_root, and the delete and update views below have their own
        // listeners and callbacks.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });

        helper.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onDelClick(item);
                }
            }
        });

        helper.getView(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onUpdateClick(item);
                }
            }
        });

    }

    public interface CallBack {
        void onLayoutItemClick(ShopModel shop);

        void onDelClick(ShopModel shop);

        void onUpdateClick(ShopModel shop);
    }
}
