/*
 * Binds each WareOrNoteReplyModel into the same adapter_item_ware_note_comment row layout, reading
 * avatar, time, name, text and floor straight from the item. Replies come from an optional child
 * model. Its pagination total drives the count labels, and its list feeds a nested RecyclerView
 * through MediaCommentChildAdapter. The follow button gets a label and a color but stays hidden.
 * Taps are forwarded with the bound item to the optional CallBack, and showCount, fixed at
 * construction, toggles the count block in every row.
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
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.GlideUtils;

import java.util.List;

public class WareAndNoteCommentAdapter extends BaseQuickAdapter<WareOrNoteReplyModel, BaseViewHolder> {
    /**
     * May be null, in which case every tap is ignored.
     */
    CallBack callBack;
    /**
     * Needed for the nested layout manager and for resolving the follow-label colors.
     */
    Context context;
    boolean showCount;

    public WareAndNoteCommentAdapter(List<WareOrNoteReplyModel> data, CallBack callBack, Context context, boolean showCount) {
        super(R.layout.adapter_item_ware_note_comment, data);
        this.callBack = callBack;
        this.context = context;
        this.showCount = showCount;
    }

    /**
     * Runs for every bound row, reused views included. Each branch sets state that the other
     * branch would otherwise leave stale.
     */
    @Override
    protected void convert(BaseViewHolder helper, final WareOrNoteReplyModel item) {
        GlideUtils.setPicIntoViewCircularStroke((ImageView) helper.getView(R.id.iv_head), item.getUser().getAvatarFilename());
        helper.setText(R.id.xtv_time, DateTimeUtils.getTimeRange(item.getCreatedAt()));
        helper.setText(R.id.xtv_name, item.getUser().getNickName());
        helper.setText(R.id.xtv_content, item.getText());
        // Falls back to "0" when either the child model or its pagination is missing. A total of 7
        // shows "7".
        if (item.getChildModel() != null && item.getChildModel().getPagination() != null)
            helper.setText(R.id.xtv_msg_count, item.getChildModel().getPagination().getTotal() + "");
        else
            helper.setText(R.id.xtv_msg_count, "0");
        // Floor 0 is not blanked here, unlike in the GoodsReplyChildModel adapter, and shows as
        // "0#".
        helper.setText(R.id.xtv_layer, item.getFloor() + "#");

        if (showCount)
            helper.setVisible(R.id.ll_msg_count, true);
        else
            helper.setVisible(R.id.ll_msg_count, false);

        // A null child model hides the reply block. When a child model is present, only a total of
        // 0 hides it.
        if (item.getChildModel() == null || item.getChildModel().getPagination().getTotal() == 0) {
            helper.getView(R.id.ll_child).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_child).setVisibility(View.VISIBLE);
        }

        if (item.getUid() == UserModel.fromPrefJson().getUid()) {
            helper.setVisible(R.id.xtv_is_follow, false);
        } else {
            helper.setVisible(R.id.xtv_is_follow, true);
        }
        // The follow button is always hidden in this list
        helper.setVisible(R.id.xtv_is_follow, false);
        // The label and color are still chosen by status even though the view stays hidden. Status
        // 1 gives 已关注, 0 or 2 give 关注 in blue, and any other value gives 互相关注.
        if (item.getUser().getFollowStatus() == 1) {
            helper.setText(R.id.xtv_is_follow, "已关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.colorSubtitle));
        } else if (item.getUser().getFollowStatus() == 2 || item.getUser().getFollowStatus() == 0) {
            helper.setText(R.id.xtv_is_follow, "关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.text_blue1));
        } else {
            helper.setText(R.id.xtv_is_follow, "互相关注");
            ((XTextView) helper.getView(R.id.xtv_is_follow)).setTextColor(context.getResources().getColor(R.color.colorSubtitle));
        }

        // Without a child model, the nested list and the footer total are left untouched, so a
        // reused view keeps what the previous row set there.
        if (item.getChildModel() != null) {
            MediaCommentChildAdapter childAdapter = new MediaCommentChildAdapter(item.getChildModel().getList());
            RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.rcv_base);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(childAdapter);

            // For example, a total of 12 gives 共12条回复>.
            helper.setText(R.id.xtv_msg_count2, "共" + item.getChildModel().getPagination().getTotal() + "条回复>");
        }


        // Listeners are reset on each bind so that the captured final item matches the row
        // currently shown.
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
        // The icon, the count and the footer total all call onMsgAllClick.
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
     * Host callbacks, each given the model of the tapped row.
     */
    public interface CallBack {
        void onItemClick(WareOrNoteReplyModel item);

        void onHeadImgClick(WareOrNoteReplyModel item);

        void onFollwClick(WareOrNoteReplyModel item);

        void onMsgAllClick(WareOrNoteReplyModel item);

        void onMoreClick(WareOrNoteReplyModel item);
    }
}
