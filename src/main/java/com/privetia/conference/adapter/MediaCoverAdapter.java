/*
 * Binds each GoodsModel to a swipeable media-cover row. It sets which action buttons show, the
 * media type icon and label, the classification label, a title highlighted by the search key, the
 * cover, the pay and comment counts, the rating, the location tag, the price badge and the
 * creation time, then wires each clickable view to the CallBack. The constructor fixes swipe,
 * delete, update and download for all rows, while the setters change the other flags, which take
 * effect only on the next convert, so set them before binding or refresh the list afterwards.
 * Owner checks compare the item's uid with the user that UserModel.fromPrefJson reads back.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 类功能：媒资库封面adapter
 */

public class MediaCoverAdapter extends BaseQuickAdapter<GoodsModel, BaseViewHolder> {
    boolean isShowDel;//是否显示删除按钮
    boolean isShowUpdate;//是否显示修改
    /**
     * Whether the download button rl_down is shown; set only through the constructor.
     */
    boolean isShowDown;
    /**
     * Receiver of every click in a row; when it is null, all taps are ignored.
     */
    CallBack callBack;
    boolean isSlide;//是否可滑动
    private boolean isMainShow = true;//是否显示我的标识
    private String key;//搜索关键字
    private boolean isLocateShow = false;//是否显示定位
    private boolean isMineShowUpdate = false;//仅对自己的条目显示修改

    public void setMainShow(boolean mainShow) {
        isMainShow = mainShow;
    }

    /**
     * With a null key titles are shown plain; any non-null key, even an empty one, sends the title
     * through FontUtils.setKeyWordColor.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLocateShow(boolean locateShow) {
        isLocateShow = locateShow;
    }

    public void setMineShowUpdate(boolean mineShowUpdate) {
        isMineShowUpdate = mineShowUpdate;
    }

    /**
     * When true, rl_live is shown only for live items owned by the current user; when false,
     * convert does not touch rl_live, so it keeps whatever visibility it had.
     */
    boolean isShowGetLiveUrl = false;
    public void setIsShowGetLiveUrl(boolean isShowGetLiveUrl){
        this.isShowGetLiveUrl = isShowGetLiveUrl;

    }

    /**
     * Each method receives the GoodsModel bound to the row whose view was tapped.
     */
    public interface CallBack {
        void onDelClick(GoodsModel goodsModel);

        void onLayoutItemClick(GoodsModel goodsModel);

        void onUpdateClick(GoodsModel goodsModel);

        void onHeadImgClick(GoodsModel goodsModel);

        void onDownClick(GoodsModel goodsModel);

        void onLiveClick(GoodsModel goodsModel);

    }

    /**
     * The four booleans apply alike to every row, with adapter_item_media_cover as the row layout.
     */
    public MediaCoverAdapter(List<GoodsModel> data, CallBack callBack, boolean isSlide, boolean isShowDel, boolean isShowUpdate, boolean isShowDown) {
        super(R.layout.adapter_item_media_cover, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isShowDel = isShowDel;
        this.isShowUpdate = isShowUpdate;
        this.isShowDown = isShowDown;
    }

    /**
     * Runs each time a row is bound, including a recycled row being reused for another item, which
     * is why most views are set in both branches instead of only when shown.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GoodsModel item) {
        //----------------------------为底部按钮做装饰--------------------------
        //滑动
        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(isSlide);
        //显示修改
        if (isShowUpdate) {
            helper.setVisible(R.id.rl_update, true);
        } else {
            helper.setVisible(R.id.rl_update, false);
        }
        //显示删除
        if (isShowDel) {
            helper.setVisible(R.id.rl_del, true);
        } else {
            helper.setVisible(R.id.rl_del, false);
        }
        if (isShowDown) {
            helper.setVisible(R.id.rl_down, true);
        } else {
            helper.setVisible(R.id.rl_down, false);
        }
        //显示修改
        if (isMineShowUpdate) {
            // Runs after the isShowUpdate branch, so when isMineShowUpdate is on it overrides that
            // choice per row: rl_update shows only when the item's uid equals the logged-in
            // user's.
            if (UserModel.fromPrefJson().getUid() == item.getUid()) {
                helper.setVisible(R.id.rl_update, true);
            } else {
                helper.setVisible(R.id.rl_update, false);
            }
        }
        if(isShowGetLiveUrl){
            // The live button needs both a live media type and ownership by the current user;
            // either failing hides it.
            if (item.getMedia().getMediaType() == EnumValues.MediaType.直播.value &&
                    UserModel.fromPrefJson().getUid() == item.getUid()) {
                helper.setVisible(R.id.rl_live, true);
            } else {
                helper.setVisible(R.id.rl_live, false);
            }
        }

        //----------------------------for 图片装饰--------------------------
        helper.getView(R.id.iv_media_type).setAlpha(0.8f);
        // The icon and the label follow the media type, the label being the enum constant's name;
        // a type matching none of the seven leaves both as they were.
        if (item.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_video);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.视频.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_image);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.图片.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.音频.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_audio);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.音频.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.文档.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_pdf);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.文档.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_note);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.笔记.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_images);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.图集.name());
        } else if (item.getMedia().getMediaType() == EnumValues.MediaType.直播.value) {
            helper.setImageResource(R.id.iv_media_type, R.drawable.ic_media_type_live);
            helper.setText(R.id.xtv_file_type, EnumValues.MediaType.直播.name());
        }
        // Same pattern for the classification label; a value outside the four listed leaves
        // xtv_media_type unchanged.
        if (item.getClsValue() == EnumValues.ClsValueType.笔记.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.ClsValueType.笔记.name());
        } else if (item.getClsValue() == EnumValues.ClsValueType.课件.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.ClsValueType.课件.name());
        } else if (item.getClsValue() == EnumValues.ClsValueType.试题.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.ClsValueType.试题.name());
        } else if (item.getClsValue() == EnumValues.ClsValueType.其它.value) {
            helper.setText(R.id.xtv_media_type, EnumValues.ClsValueType.其它.name());
        }
        //标题
        if (key == null) {
            helper.setText(R.id.xtv_course_name, item.getTitle());
        } else {
            helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(item.getTitle(), key));
        }
        //封面
        if (!TextUtils.isEmpty(item.getCoverFilename())) {
            // A null or empty cover name falls back to the default drawable as both image and
            // placeholder.
            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_head), item.getCoverFilename(), R.drawable.default_ware_bg);
        } else {
            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_head), R.drawable.default_ware_bg, R.drawable.default_ware_bg);
        }
        GlideUtils.setPicIntoView((ImageView) helper.getView(R.id.iv_mask_bg), R.drawable.ic_mask_bg, R.drawable.ic_mask_bg);
        //----------------------------我的标识--------------------------
        if (isMainShow) {
            // The mine tag shows only on the user's own items; when isMainShow is false this block
            // is skipped and xtv_mine keeps its previous visibility.
            if (UserModel.fromPrefJson().getUid() == item.getUid()) {
                helper.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.xtv_mine).setVisibility(View.GONE);
            }
        }
        //----------------------------点赞好评评论--------------------------
        //点赞数
        if (item.getCountPays() < 1000) {
            // Counts under 1000 are shown as they are; larger ones show the thousands followed by
            // k+, so with integer division 2345 becomes 2k+. The comment count below uses the same
            // rule.
            helper.setText(R.id.xtv_praise_num, item.getCountPays() + "");
        } else if (item.getCountPays() >= 1000) {
            helper.setText(R.id.xtv_praise_num, String.format("%sk+", item.getCountPays() / 1000));
        }
        //评论数
        if (item.getCountComments() < 1000) {
            helper.setText(R.id.xtv_comment_num, item.getCountComments() + "");
        } else if (item.getCountComments() >= 1000) {
            helper.setText(R.id.xtv_comment_num, String.format("%sk+", item.getCountComments() / 1000));
        }
        //好评度
        String good = (item.getAvgRating() * 10.0f) + "";
        if (good.endsWith(".0")) {
            good = good.replace(".0", "");
        }
        helper.setText(R.id.xtv_good_num, good + "%");
        //----------------------------定位标签--------------------------
        if (isLocateShow) {
            helper.setVisible(R.id.xtv_locate, true);
            // The discovery value shows only the host name, while channel and course prefix their
            // enum name and a middle dot; any other trade area leaves the previous text.
            if (item.getTradeArea() == EnumValues.LocateValueType.发现.value) {
                helper.setText(R.id.xtv_locate, item.getHostName());
            } else if (item.getTradeArea() == EnumValues.LocateValueType.频道.value) {
                helper.setText(R.id.xtv_locate, EnumValues.LocateValueType.频道.name() + "·" + item.getHostName());
            } else if (item.getTradeArea() == EnumValues.LocateValueType.课程.value) {
                helper.setText(R.id.xtv_locate, EnumValues.LocateValueType.课程.name() + "·" + item.getHostName());
            }
        } else {
            helper.setVisible(R.id.xtv_locate, false);
        }
        //----------------------------价格标签--------------------------
        if (item.getPrice() == 0) {
            helper.setVisible(R.id.iv_ts_coin, true);
            ((ImageView) helper.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_free);
            helper.setVisible(R.id.xtv_price, false);
        } else {
            if (item.getIsBuy() == 1) {
                helper.setVisible(R.id.iv_ts_coin, true);
                ((ImageView) helper.getView(R.id.iv_ts_coin)).setImageResource(R.drawable.coursewave_pay_yes);//1已购买
                helper.setVisible(R.id.xtv_price, false);
            } else {
                helper.setVisible(R.id.iv_ts_coin, false);
                helper.setVisible(R.id.xtv_price, true);
                helper.setText(R.id.xtv_price, String.format("¥%.2f", item.getPrice()));
            }
        }
        //时间
        helper.setText(R.id.xtv_time, DateTimeUtils.getFormatString(item.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        //----------------------------回调事件--------------------------
        //点击条目
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are created again on every bind and capture this row's item, so a
                // recycled row always reports the item it now shows.
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });
        //点击删除
        helper.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDelClick(item);
                }
            }
        });
        //点击头像
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onHeadImgClick(item);
                }
            }
        });
        //点击修改
        helper.getView(R.id.rl_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onUpdateClick(item);
                }
            }
        });
        //点击下载
        helper.getView(R.id.rl_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDownClick(item);
                }
            }
        });

        //点击直播
        helper.getView(R.id.rl_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLiveClick(item);
                }
            }
        });
    }
}
