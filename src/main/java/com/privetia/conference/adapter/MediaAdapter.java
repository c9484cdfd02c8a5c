/*
 * Binds each CourseWareModel into a swipe-menu row showing type labels, the title with optional
 * keyword highlighting, an avatar, an ownership marker, the source, counters, the price state and
 * the time. Row, delete, update and avatar taps are forwarded to a CallBack with the bound item.
 * Three constructor flags are fixed per adapter and decide whether swiping is enabled and whether
 * the delete and update buttons show. setKey switches title highlighting on or off for rows bound
 * after the call.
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
import com.privetia.conference.utils.EnumValues.ClsValueType;
import com.privetia.conference.utils.EnumValues.LocateValueType;
import com.privetia.conference.utils.EnumValues.MediaType;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MediaAdapter extends BaseQuickAdapter<CourseWareModel, BaseViewHolder> {
    CallBack callBack;
    boolean isSlide;
    boolean isShowDel;
    boolean isShowUpdate;
    /**
     * When non-null, titles go through FontUtils.setKeyWordColor with this keyword; when null they
     * are set as plain text.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public MediaAdapter(List<CourseWareModel> data, CallBack callBack, boolean isSlide, boolean isShowDel, boolean isShowUpdate) {
        super(R.layout.adapter_item_media, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isShowDel = isShowDel;
        this.isShowUpdate = isShowUpdate;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CourseWareModel item) {
        //是否启用滑动
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.itemView;
        // The item layout's root view is cast to SwipeMenuLayout, so the layout must keep that
        // view as its root.
        swipeMenuLayout.setSwipeEnable(isSlide);

        // Visibility is set on every bind in both branches, so a recycled row never keeps a state
        // from an earlier bind.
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

        // The media type is matched against each enum value, and the enum constant's own name is
        // the label shown; an unmatched value leaves the label as it was.
        if (item.getMediaType() == MediaType.视频.value) {
            helper.setText(R.id.xtv_file_type, MediaType.视频.name());
        } else if (item.getMediaType() == MediaType.图片.value) {
            helper.setText(R.id.xtv_file_type, MediaType.图片.name());
        } else if (item.getMediaType() == MediaType.音频.value) {
            helper.setText(R.id.xtv_file_type, MediaType.音频.name());
        } else if (item.getMediaType() == MediaType.文档.value) {
            helper.setText(R.id.xtv_file_type, MediaType.文档.name());
        } else if (item.getMediaType() == MediaType.笔记.value) {
            helper.setText(R.id.xtv_file_type, MediaType.笔记.name());
        } else if (item.getMediaType() == MediaType.图集.value) {
            helper.setText(R.id.xtv_file_type, MediaType.图集.name());
        }

        // The classification label follows the same value-to-name matching as the media type
        // above.
        if (item.getCls_value() == ClsValueType.笔记.value) {
            helper.setText(R.id.xtv_media_type, ClsValueType.笔记.name());
        } else if (item.getCls_value() == ClsValueType.课件.value) {
            helper.setText(R.id.xtv_media_type, ClsValueType.课件.name());
        } else if (item.getCls_value() == ClsValueType.试题.value) {
            helper.setText(R.id.xtv_media_type, ClsValueType.试题.name());
        } else if (item.getCls_value() == ClsValueType.其它.value) {
            helper.setText(R.id.xtv_media_type, ClsValueType.其它.name());
        }


        // A non-empty group title is wrapped in 《》 ahead of the title, e.g. group "A" and title
        // "B" give "《A》B", and highlighting applies to the combined string.
        if (!TextUtils.isEmpty(item.getGroupTitle())) {
            if (key == null) {
                helper.setText(R.id.xtv_course_name, String.format("《%s》%s", item.getGroupTitle(), item.getTitle()));
            } else {
                helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(String.format("《%s》%s", item.getGroupTitle(), item.getTitle()), key));
            }

        } else {
            if (key != null) {
                helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(item.getTitle(), key));
            } else {
                helper.setText(R.id.xtv_course_name, item.getTitle());

            }
        }

        //有用户信息时显示用户头像,否则显示媒体自带的头像
        GlideUtils.setPicIntoViewCircularStroke((ImageView) helper.getView(R.id.iv_head), item.getUser() != null ? item.getUser().getAvatarFilenameX() : item.getAvatarFilename());


        //判断是否是自己的媒体
        if (UserModel.fromPrefJson().getUid() == item.getUid()) {
            // The marker shows only when the uid stored for the logged-in user equals the item's
            // uid.
            helper.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.xtv_mine).setVisibility(View.GONE);
        }

        //来源
        if (item.getLocate() == LocateValueType.课程.value) {
            // A course source appends the course title after a hyphen, while the channel source
            // appends fixed text.
            helper.setText(R.id.xtv_locate, LocateValueType.课程.name() + "-" + item.getCourseTitile());
        } else if (item.getLocate() == LocateValueType.发现.value) {
            helper.setText(R.id.xtv_locate, LocateValueType.发现.name());
        } else if (item.getLocate() == LocateValueType.频道.value) {
            helper.setText(R.id.xtv_locate, LocateValueType.频道.name() + "-" + "示例店铺");
        }


        // Counts below 1000 show as-is; from 1000 upward integer division gives thousands, e.g.
        // 2500 shows "2k+". This counter and xtv_good_num both take getCountPays.
        if (item.getCountPays() < 1000) {
            helper.setText(R.id.xtv_praise_num, item.getCountPays() + "");
        } else if (item.getCountPays() >= 1000) {
            helper.setText(R.id.xtv_praise_num, (item.getCountPays() / 1000) + "k+");
        }


        //评论数量
        if (item.getCountComments() < 1000) {
            // Comment counts use the same rule, e.g. 999 shows "999" and 1000 shows "1k+".
            helper.setText(R.id.xtv_comment_num, item.getCountComments() + "");
        } else if (item.getCountComments() >= 1000) {
            helper.setText(R.id.xtv_comment_num, (item.getCountComments() / 1000) + "k+");
        }


        if (item.getCountPays() < 1000) {
            helper.setText(R.id.xtv_good_num, item.getCountPays() + "");
        } else if (item.getCountPays() >= 1000) {
            helper.setText(R.id.xtv_good_num, (item.getCountPays() / 1000) + "k+");
        }


        // 适用价格（元），0免费 ，大于0则表示金额
        if (item.getPrice() == 0) {
            // The checks run in order: a price of 0 shows the free icon even when bought, isBuy 1
            // shows the bought icon, and otherwise the price is shown with two decimals, e.g. 12.5
            // shows "¥12.50".
            helper.setVisible(R.id.iv_ts_coin, true);
            ((ImageView) helper.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_free);

            helper.setVisible(R.id.xtv_price, false);
        } else if (item.getIsBuy() == 1) {
            helper.setVisible(R.id.iv_ts_coin, true);
            ((ImageView) helper.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_yes);

            helper.setVisible(R.id.xtv_price, false);
        } else {
            helper.setVisible(R.id.iv_ts_coin, false);

            helper.setVisible(R.id.xtv_price, true);
            helper.setText(R.id.xtv_price, String.format("¥%.2f", item.getPrice()));
        }


        //时间
        helper.setText(R.id.xtv_time, DateTimeUtils.getFormatString(item.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));


        // Listeners are replaced on each bind and capture the current item, so a recycled row
        // reports the item it now shows; each tap is ignored when callBack is null.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });
        // The delete listener is attached even when isShowDel hides the button.
        helper.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDelClick(item);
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
        helper.getView(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onUpdateClick(item);
                }
            }
        });

    }

    /**
     * Every method receives the item bound to the row that was tapped.
     */
    public interface CallBack {
        void onDelClick(CourseWareModel item);

        void onUpdateClick(CourseWareModel item);

        void onLayoutItemClick(CourseWareModel item);

        void onHeadImgClick(CourseWareModel item);

    }

}
