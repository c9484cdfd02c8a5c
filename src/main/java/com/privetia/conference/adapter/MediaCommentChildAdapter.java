/*
 * Binds reply models into rows that show the replier's nickname and the reply text. The two
 * constructors differ only in whether a CallBack is stored, and convert attaches no click
 * listeners.
 */
package com.privetia.conference.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;

import java.util.List;

public class MediaCommentChildAdapter extends BaseQuickAdapter<WareOrNoteReplyModel, BaseViewHolder> {
    CallBack callBack;

    public MediaCommentChildAdapter(List<WareOrNoteReplyModel> data,CallBack callBack) {
        super(R.layout.adapter_item_media_comment_child, data);
        this.callBack = callBack;
    }

    /**
     * Leaves callBack null.
     */
    public MediaCommentChildAdapter(List<WareOrNoteReplyModel> data) {
        super(R.layout.adapter_item_media_comment_child, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WareOrNoteReplyModel item) {
        helper.setText(R.id.xtv_name,item.getUser().getNickName());
        // The text gets a leading colon, e.g. "hi" shows as ":hi".
        helper.setText(R.id.xtv_msg,":"+item.getText());

    }


    public interface CallBack {
        void onItemClick(WareOrNoteReplyModel item);
         void onHeadImgClick(WareOrNoteReplyModel item);

    }

}
