/*
 * Binds course rows inside a swipe menu, showing title, description, university, view count and a
 * rounded cover, with update, delete and upload buttons behind the swipe. Constructor flags set
 * which buttons show and whether swiping is on. The setters for key, page name, mainShow and
 * mineShowUpdate adjust this per screen and take effect the next time rows are bound. Several
 * checks compare the course's uid with the user read through UserModel.fromPrefJson, so ownership
 * can decide swipe, edit button and the "mine" tag. Taps go to the CallBack.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    /**
     * isSlide turns swiping on; isShowDel, isShowUpdate and isPush show the delete, update and
     * upload buttons on every row, before any ownership rule below.
     */
    boolean isSlide, isShowDel, isShowUpdate, isPush;
    /**
     * Search keyword: null shows plain title and university; non-null passes both through
     * FontUtils.setKeyWordColor.
     */
    private String key;
    //为true时，自己的课程显示“我的”标记
    private boolean isMainShow = true;
    //控制 是否显示编辑按钮 true 是
    private boolean isMineShowUpdate = false;
    CallBack callBack;
    /**
     * Only the value "myCourse" is checked; it makes swiping follow ownership instead of isSlide.
     */
    private String pageName;

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainShow(boolean mainShow) {
        isMainShow = mainShow;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public CourseAdapter(List<CourseModel> data, CallBack callBack, boolean isSlide, boolean isShowDel, boolean isShowUpdate, boolean isPush) {
        super(R.layout.adapter_item_course, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
        this.isShowDel = isShowDel;
        this.isShowUpdate = isShowUpdate;
        this.isPush = isPush;
    }

    public void setMineShowUpdate(boolean mineShowUpdate) {
        isMineShowUpdate = mineShowUpdate;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseModel item) {
        // The cast assumes the row layout's root view is a SwipeMenuLayout; any other root throws
        // ClassCastException here.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.itemView;
        swipeMenuLayout.setSwipeEnable(isSlide);
        // Runs after the isSlide default and overrides it on the myCourse page: the user's own
        // courses can swipe, other courses cannot.
        if ("myCourse".equals(pageName)) {
            if (item.getUid() == UserModel.fromPrefJson().getUid()) {
                swipeMenuLayout.setSwipeEnable(true);
            } else {
                swipeMenuLayout.setSwipeEnable(false);
            }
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
        if (isPush) {
            helper.setVisible(R.id.rl_upload, true);
        } else {
            helper.setVisible(R.id.rl_upload, false);
        }

        // Runs after the isShowUpdate choice and overrides it, so with this flag on, only courses
        // owned by the current user show the update button.
        if (isMineShowUpdate) {
            if (UserModel.fromPrefJson().getUid() == item.getUid()) {
                helper.setVisible(R.id.rl_update, true);
            } else {
                helper.setVisible(R.id.rl_update, false);
            }
        }

        if (key == null) {
            helper.setText(R.id.xtv_course_name, item.getTitle());
        } else {
            helper.setText(R.id.xtv_course_name, FontUtils.setKeyWordColor(item.getTitle(), key));
        }
        helper.setText(R.id.xtv_course_dec, item.getDescription());
        if (key == null) {
            helper.setText(R.id.xtv_university, item.getUniversity());
        } else {
            helper.setText(R.id.xtv_university, FontUtils.setKeyWordColor(item.getUniversity(), key));
        }

// 观看人数
        if (item.getCountView() < 1000) {
            helper.setText(R.id.xtv_teacher_name, item.getCountView() + "");
        } else if (item.getCountView() >= 1000) {
            helper.setText(R.id.xtv_teacher_name, String.format("%sk+", (item.getCountView() / 1000)));
        }
        // With isMainShow false, the tag's visibility is not set here at all.
        if (isMainShow) {
            if (item.getUid() == UserModel.fromPrefJson().getUid()) {
                helper.getView(R.id.xtv_mine).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.xtv_mine).setVisibility(View.GONE);
            }
        }


        // A null or empty cover name falls back to the default drawable as both image and
        // placeholder.
        if (!TextUtils.isEmpty(item.getCoverFilename())) {

            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_course_image), item.getCoverFilename(), R.drawable.default_ware_bg);
        } else {

            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_course_image), R.drawable.default_ware_bg, R.drawable.default_ware_bg);
        }

        // Each listener is reset on every bind so a recycled row reports its current item, and
        // each one forwards to its own CallBack method only when callBack is non-null.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });

        helper.getView(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDelClick(item);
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


        helper.getView(R.id.rl_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onUploadClick(item);
                }
            }
        });
    }


    /**
     * Gets the four row actions; a button hidden by the flags above cannot be tapped, so its
     * method is not reached from that row.
     */
    public interface CallBack {

        void onLayoutItemClick(CourseModel data);

        void onDelClick(CourseModel data);

        void onUpdateClick(CourseModel data);

        void onUploadClick(CourseModel data);
    }
}
