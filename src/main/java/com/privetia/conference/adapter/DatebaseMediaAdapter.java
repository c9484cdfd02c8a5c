/*
 * Binds each CourseWareModel into a swipeable media-library row. The upload, update and delete
 * buttons follow flags fixed at construction, so every row shows the same set. Each row also shows
 * a media-type label, a duration or file size, a title (highlighted when key is set, with a
 * 《group》 prefix whenever the group title is non-empty), and the creation time. Taps on the row
 * and on the three buttons go to the CallBack, and only an upload tap also closes the swipe menu.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FontUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * @describe 媒体库详情adapater
 */


public class DatebaseMediaAdapter extends BaseQuickAdapter<CourseWareModel, BaseViewHolder> {

    CallBack callBack;
    boolean isSlide;
    /**
     * Together with isShowDel and isShowUpdate, fixed per adapter and applied to every row, not
     * per item.
     */
    boolean isShowUpload;
    boolean isShowDel;
    boolean isShowUpdate;

    public interface CallBack {
        void onLayoutItemClick(CourseWareModel data);

        void onDelClick(CourseWareModel data);

        void onUploadClick(CourseWareModel data);

        void onUpdateClick(CourseWareModel data);
    }

    public DatebaseMediaAdapter(List<CourseWareModel> data, CallBack callBack, boolean isSlide, boolean isShowUpload, boolean isShowDel, boolean isShowUpdate) {
        super(R.layout.adapter_item_media_datebase, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isShowUpload = isShowUpload;
        this.isShowDel = isShowDel;
        this.isShowUpdate = isShowUpdate;
    }

    /**
     * Read at bind time; null leaves the title plain, otherwise FontUtils.setKeyWordColor
     * highlights the keyword.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWareModel item) {
        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(isSlide);
        // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so a hidden button
        // still keeps its space in the swipe menu.
        if (isShowUpload) {
            helper.setVisible(R.id.rl_upload, true);
        } else {
            helper.setVisible(R.id.rl_upload, false);
        }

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
        // The label is the enum constant's name(); a media type that matches none of these leaves
        // the previous text in xtv_media_type.
        if (item.getMediaType() == EnumValues.MediaType.视频.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.视频.name());
        } else if (item.getMediaType() == EnumValues.MediaType.图片.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.图片.name());
        } else if (item.getMediaType() == EnumValues.MediaType.音频.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.音频.name());
        } else if (item.getMediaType() == EnumValues.MediaType.文档.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.文档.name());
        } else if (item.getMediaType() == EnumValues.MediaType.笔记.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.笔记.name());
        } else if (item.getMediaType() == EnumValues.MediaType.图集.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.MediaType.图集.name());
        }
        // Video and audio show their duration via FileSourceModel.getTimeFormat; every other type
        // shows the formatted file size. With no file source, this text is cleared.
        if (item.getFileSource() != null) {
            if (item.getMediaType() == EnumValues.MediaType.视频.value || item.getMediaType() == EnumValues.MediaType.音频.value) {
                helper.setText(R.id.xtv_file_size, FileSourceModel.getTimeFormat(item.getFileSource().getSourceDuration()));
            } else {
                helper.setText(R.id.xtv_file_size, item.getFileSource().getFormatSize());
            }
        } else {
            helper.setText(R.id.xtv_file_size, "");
        }


        // Unlike the course detail list, the prefix does not depend on any ownership flag, e.g.
        // group "A" and title "B" show "《A》B".
        if (!TextUtils.isEmpty(item.getGroupTitle())) {
            if (key == null) {
                helper.setText(R.id.xtv_course_name, String.format("《%s》%s", item.getGroupTitle(), item.getTitle()));
            } else {
                helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(String.format("《%s》%s", item.getGroupTitle(), item.getTitle()), key));
            }
        } else {
            if (key == null) {
                helper.setText(R.id.xtv_course_name, item.getTitle());
            } else {
                helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(item.getTitle(), key));
            }
        }
        // The creation time is shown to the minute, using the same format as the course detail
        // rows.
        helper.setText(R.id.xtv_time, DateTimeUtils.getFormatString(item.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        // All listeners are set again on each bind so that a recycled row reports its current
        // item.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onLayoutItemClick(item);
            }
        });
        // The menu is closed only after a non-null callback has run; with no callback the tap does
        // nothing and the menu stays open.
        helper.getView(R.id.rl_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onUploadClick(item);
                    ((SwipeMenuLayout) helper.itemView).smoothClose();
                }
            }
        });
        // Delete and update leave the swipe menu open; closing it, if needed, is left to the
        // callback.
        helper.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onDelClick(item);
            }
        });
        helper.getView(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onUpdateClick(item);
            }
        });
    }
}
