/*
 * Binds each CourseWareModel into a swipeable row of adapter_item_course_detail; BaseQuickAdapter
 * calls convert once per row bind. Each bind sets a media-type badge, a free, paid or price
 * marker, the owner-only update and delete controls, a title that can be keyword-highlighted,
 * counters, time and avatar, then routes taps to the CallBack. What a row shows depends on the
 * constructor flags (isSlide, isMy, and either courseUid or isAdminContent) and on key from
 * setKey, which convert reads at bind time, so a new key only reaches rows bound after it is set.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * @describe 课件详情adapater
 */


public class CourseDetailAdapter extends BaseQuickAdapter<CourseWareModel, BaseViewHolder> {

    /**
     * Starts at -1 and only the first constructor sets it; while it is -1 the course-owner delete
     * check in convert is skipped and rl_del's visibility is left as it is.
     */
    int courseUid = -1;
    CallBack callBack;
    /**
     * Passed to SwipeMenuLayout.setSwipeEnable on every bind, so all rows share one swipe setting.
     */
    boolean isSlide;
    /**
     * When true, a priced item shows the paid icon instead of its price, and a non-empty group
     * title is prefixed to the title.
     */
    boolean isMy;
    /**
     * Only the second constructor sets it; when true, convert hides update and shows delete on
     * every row, and because that step runs after the owner checks it overrides them.
     */
    boolean isAdminContent;

    /**
     * Every listener checks callBack for null first, so a null callback makes all four taps do
     * nothing.
     */
    public interface CallBack {
        /**
         * 点击条目
         */
        void onLayoutItemClick(CourseWareModel data);

        /**
         * 点击更新
         */
        void onUpdateClick(CourseWareModel data);

        /**
         * 点击头像
         */
        void onHeadImgClick(CourseWareModel data);

        /**
         * 点击删除
         *
         * @param data
         */
        void onDelClick(CourseWareModel data);
    }

    /**
     * Used where deleting depends on who owns the course; isAdminContent stays false.
     */
    public CourseDetailAdapter(List<CourseWareModel> data, CallBack callBack, boolean isSlide, boolean isMy,int courseUid) {
        super(R.layout.adapter_item_course_detail, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isMy = isMy;
        this.courseUid=courseUid;
    }

    /**
     * courseUid stays -1 here, so rl_del is set only when isAdminContent is true.
     */
    public CourseDetailAdapter(List<CourseWareModel> data, CallBack callBack, boolean isSlide, boolean isMy, boolean isAdminContent) {
        super(R.layout.adapter_item_course_detail, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isMy = isMy;
        this.isAdminContent = isAdminContent;
    }

    /**
     * Null means plain titles; otherwise FontUtils.setKeyWordColor highlights the keyword in the
     * title text.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseWareModel item) {
        ((SwipeMenuLayout) holder.itemView).setSwipeEnable(isSlide);
        // The badge text is the enum constant's name(), e.g. 视频. 图片 and 音频 share one drawable, and
        // 文档, 笔记 and 图集 share another; a media type that matches none of these leaves xtv_type
        // unchanged.
        if (item.getMediaType() == EnumValues.MediaType.视频.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_vidoe);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.视频.name());
        } else if (item.getMediaType() == EnumValues.MediaType.图片.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_sound);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.图片.name());
        } else if (item.getMediaType() == EnumValues.MediaType.音频.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_sound);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.音频.name());
        } else if (item.getMediaType() == EnumValues.MediaType.文档.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_doc);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.文档.name());
        } else if (item.getMediaType() == EnumValues.MediaType.笔记.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_doc);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.笔记.name());
        } else if (item.getMediaType() == EnumValues.MediaType.图集.value) {
            holder.setBackgroundRes(R.id.xtv_type, R.drawable.shape_course_type_doc);
            holder.setText(R.id.xtv_type, EnumValues.MediaType.图集.name());
        }
        // A price of exactly 0 shows the free icon. Otherwise the item shows the paid icon if isMy
        // is set or isBuy is 1, and if neither holds it shows the price with two decimals, e.g.
        // 12.5 becomes "¥12.50".
        if (item.getPrice() == 0f) {
            holder.setVisible(R.id.iv_ts_coin, true);
            ((ImageView) holder.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_free);
            holder.setVisible(R.id.xtv_price, false);
        } else {
            if (isMy || item.getIsBuy() == 1) {
                holder.setVisible(R.id.iv_ts_coin, true);
                ((ImageView) holder.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_yes);
                holder.setVisible(R.id.xtv_price, false);
            } else {
                holder.setVisible(R.id.iv_ts_coin, false);
                holder.setVisible(R.id.xtv_price, true);
                holder.setText(R.id.xtv_price, String.format("¥%.2f", item.getPrice()));
            }
        }
        // The logged-in user's uid is read from preferences and compared with the item's author;
        // only the author sees the mine label and the update control.
        if (UserModel.fromPrefJson().getUid() == item.getUid()) {
            holder.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_update).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.xtv_mine).setVisibility(View.GONE);
            holder.getView(R.id.rl_update).setVisibility(View.GONE);
        }

        // When a course owner uid is given, delete shows for the course owner or the item's author
        // and is hidden for everyone else.
        if(-1!=courseUid){
            if(UserModel.fromPrefJson().getUid() == courseUid ||UserModel.fromPrefJson().getUid() == item.getUid()){
                holder.getView(R.id.rl_del).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.rl_del).setVisibility(View.GONE);
            }
        }
        if (isAdminContent){
            holder.getView(R.id.rl_update).setVisibility(View.GONE);
            holder.getView(R.id.rl_del).setVisibility(View.VISIBLE);
        }

        // The 《group》 prefix needs both isMy and a non-empty group title, e.g. group "A" and title
        // "B" give "《A》B".
        if (isMy && !TextUtils.isEmpty(item.getGroupTitle())) {
            if (key == null) {
                holder.setText(R.id.xtv_course_name, String.format("《%s》%s", item.getGroupTitle(), item.getTitle()));
            } else {
                holder.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(String.format("《%s》%s", item.getGroupTitle(), item.getTitle()), key));
            }
        } else {
            if (key == null) {
                holder.setText(R.id.xtv_course_name, item.getTitle());
            } else {
                holder.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(item.getTitle(), key));
            }
        }
        // Counts below 1000 show as they are; larger ones use integer division by 1000, e.g. 2500
        // gives "2k+".
        if (item.getCountComments() < 1000) {
            holder.setText(R.id.xtv_comment_num, "" + item.getCountComments());
        } else if (item.getCountComments() >= 1000) {
            holder.setText(R.id.xtv_comment_num, String.format("%sk+", item.getCountComments() / 1000));
        }

        holder.setText(R.id.xtv_praise_num, "" + item.getCountViews());
        // The pays count uses the same rule, e.g. 1999 gives "1k+".
        if (item.getCountPays() < 1000) {
            holder.setText(R.id.xtv_praise_num, "" + item.getCountPays());
        } else if (item.getCountPays() >= 1000) {
            holder.setText(R.id.xtv_praise_num, String.format("%sk+", item.getCountPays() / 1000));
        }
        holder.setText(R.id.xtv_time, DateTimeUtils.getFormatString(item.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        // Uses the nested user's getAvatarFilenameX when a user is attached, and falls back to the
        // item's own avatar filename when getUser() is null.
        GlideUtils.setPicIntoViewCircularStroke(((ImageView) holder.getView(R.id.iv_head)), item.getUser() != null ? item.getUser().getAvatarFilenameX() : item.getAvatarFilename());
        // Listeners are set again on every bind so that a recycled row reports the item it shows
        // now, not the one it was first bound to.
        holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onLayoutItemClick(item);
            }
        });


        holder.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.onDelClick(item);
            }
        });
        holder.getView(R.id.iv_head).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null)
                            callBack.onHeadImgClick(item);
                    }
                });
        holder.getView(R.id.rl_update).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null)
                            callBack.onUpdateClick(item);
                    }
                });
    }
}
