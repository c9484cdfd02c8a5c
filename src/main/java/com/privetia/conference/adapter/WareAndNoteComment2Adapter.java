/*
 * Binds each GoodsReplyChildModel into one row of the adapter_item_ware_note_comment layout.
 * Avatar, time, name, text, floor and follow state come from the item's target comment, and the
 * reply total comes from its pagination. Each row also hosts a nested RecyclerView that lists the
 * item's child replies through MediaCommentChildAdapter. The showCount flag is fixed at
 * construction and decides whether the count block appears in every row. Taps are forwarded with
 * the bound item to the optional CallBack, so the host decides what each tap does.
 */
package com.privetia.conference.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class WareAndNoteComment2Adapter extends BaseQuickAdapter<GoodsReplyChildModel, BaseViewHolder> {
    /**
     * May be null. Every click handler checks it, so a null callback makes all taps do nothing.
     */
    CallBack callBack;
    /**
     * Builds the nested list's layout manager and resolves the follow-label colors, so it must
     * stay valid for as long as rows are being bound.
     */
    Context context;
    boolean showCount;

    public WareAndNoteComment2Adapter(List<GoodsReplyChildModel> data, CallBack callBack, Context context, boolean showCount) {
        super(R.layout.adapter_item_ware_note_comment, data);
        this.callBack = callBack;
        this.context = context;
        this.showCount = showCount;
    }

    /**
     * BaseQuickAdapter calls this for every row it binds, reused views included. Each visibility
     * and text is therefore set in both branches, overwriting whatever a previous item left in the
     * view.
     */
    @Override
    protected void convert(BaseViewHolder helper, final GoodsReplyChildModel item) {
        GlideUtils.setPicIntoViewCircularStroke((ImageView) helper.getView(R.id.iv_head), item.getTargetCmt().getUser().getAvatarFilename());
        helper.setText(R.id.xtv_time, DateTimeUtils.getTimeRange(item.getTargetCmt().getCreatedAt()));
        helper.setText(R.id.xtv_name, item.getTargetCmt().getUser().getNickName());
        helper.setText(R.id.xtv_content, item.getTargetCmt().getText());
        // Concatenating with an empty string makes this the CharSequence form of setText rather
        // than the form that takes an int.
        helper.setText(R.id.xtv_msg_count, item.getPagination().getTotal() + "");
        // A floor of 0 leaves the layer label empty. Floor 3 shows "3#".
        if (item.getTargetCmt().getFloor() != 0)
            helper.setText(R.id.xtv_layer, item.getTargetCmt().getFloor() + "#");
        else
            helper.setText(R.id.xtv_layer, "");


        if (showCount)
            helper.setVisible(R.id.ll_msg_count, true);
        else
            helper.setVisible(R.id.ll_msg_count, false);

        // A total of 0 hides the nested reply block. A total of 4 shows it, and the footer below
        // reads 共4条回复>.
        if (item.getPagination().getTotal() == 0) {
            helper.getView(R.id.ll_child).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_child).setVisibility(View.VISIBLE);
        }

        // No follow button on the current user's own comments
        if (item.getTargetCmt().getUid() == UserModel.fromPrefJson().getUid()) {
            helper.setVisible(R.id.xtv_is_follow, false);
        } else {
            helper.setVisible(R.id.xtv_is_follow, true);
        }
        // Status 1 gives 已关注 in the subtitle color, and 0 or 2 give 关注 in blue. Any other value
        // falls through to 互相关注 in the subtitle color.
        if (item.getTargetCmt().getUser().getFollowStatus() == 1) {
            helper.setText(R.id.xtv_is_follow, "已关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.colorSubtitle));
        } else if (item.getTargetCmt().getUser().getFollowStatus() == 2 || item.getTargetCmt().getUser().getFollowStatus() == 0) {
            helper.setText(R.id.xtv_is_follow, "关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.text_blue1));
        } else {
            helper.setText(R.id.xtv_is_follow, "互相关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.colorSubtitle));
        }

        // A new child adapter and a single-span GridLayoutManager are created on every bind. They
        // replace whatever a reused row's nested list showed before.
        MediaCommentChildAdapter childAdapter = new MediaCommentChildAdapter(item.getList());
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.rcv_base);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(childAdapter);

        helper.setText(R.id.xtv_msg_count2, "共" + item.getPagination().getTotal() + "条回复>");

        // Listeners are set again on every bind so that the captured final item matches the row
        // now shown. A reused view would otherwise report the item it held earlier.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onHeadImgClick(item);
                }
            }
        });
        helper.getView(R.id.xtv_is_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onFollwClick(item);
                }
            }
        });
        // This icon, the count and the footer total all route to onMsgAllClick.
        helper.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMsgAllClick(item);
                }
            }
        });
        helper.getView(R.id.xtv_msg_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMsgAllClick(item);
                }
            }
        });
        helper.getView(R.id.xtv_msg_count2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMsgAllClick(item);
                }
            }
        });
        helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMoreClick(item);
                }
            }
        });
    }

    /**
     * Implemented by the host. Each method receives the model of the row that was tapped.
     */
    public interface CallBack {
        void onItemClick(GoodsReplyChildModel item);

        void onHeadImgClick(GoodsReplyChildModel item);

        void onFollwClick(GoodsReplyChildModel item);

        void onMsgAllClick(GoodsReplyChildModel item);

        void onMoreClick(GoodsReplyChildModel item);
    }
}
