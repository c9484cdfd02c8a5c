/*
 * Shows one live-broadcast product. It takes its keys from the launch intent or a deep link and
 * asks the presenter for the goods detail. Once goodsDetailSuccess stores the result in
 * goodsModel, it fills the header, teacher and price views. Playback goes through the ib_play
 * click, which checks the start and end times; playClick then either opens the stream, sends a pay
 * request for a free item, or refuses. openMyMedia builds the player, whose progress callback runs
 * checkPlay to stop unpaid viewers with a purchase dialog. Follow, report and share need login and
 * end in presenter calls or share SDKs. Nearly every handler reads goodsModel, so they assume the
 * detail request has already succeeded.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.player.newplayer.GSYBaseActivityDetail;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.ScreenUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SocialApi;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.share_media.IShareMedia;
import com.tsy.sdk.social.share_media.ShareTextImageMedia;
import com.tsy.sdk.social.share_media.ShareWebMedia;
import com.zhl.cbdialog.CBDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The generic base supplies mvpPresenter, orientationUtils, isPause and mActivity, which are used
 * below but not declared here. This class answers the base class's callbacks by returning its
 * player and an option builder.
 */
public class LiveDetailActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {


    /**
     * Request code for the settlement screen; onActivityResult matches it to mark the goods as
     * bought.
     */
    public static final int VEDIO_PAY_REQUEST_CODE = 101;
    /**
     * These fields are package-private so the binder class in the same package can assign them;
     * their names must match what it writes.
     */
    @Bind(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @Bind(R.id.txv_course_name)
    XTextView txvCourseName;
    @Bind(R.id.iv_creator_head)
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)
    XTextView xtvCreatorName;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.xtv_university)
    XTextView xtvUniversity;
    @Bind(R.id.xtv_teacher)
    XTextView xtvTeacher;
    @Bind(R.id.xtv_look_num)
    XTextView xtvLookNum;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.xtv_share_count)
    XTextView xtvShareCount;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.ll_ware_info)
    LinearLayout llWareInfo;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    @Bind(R.id.iv_consultation)
    ImageView ivConsultation;
    @Bind(R.id.txv_consultation)
    XTextView txvConsultation;
    @Bind(R.id.txv_buy)
    XTextView txvBuy;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.ib_report)
    ImageButton ibReport;
    @Bind(R.id.ib_share)
    ImageButton ibShare;
    @Bind(R.id.ib_down)
    ImageButton ibDown;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_course_index_banner)
    ImageView ivCourseIndexBanner;
    @Bind(R.id.ib_play)
    ImageView ibPlay;
    @Bind(R.id.iv_mask_bg)
    ImageView ivMaskBg;
    /**
     * Share sheet built once in initDialog. Its four rows start the WeChat, Moments, QQ and Weibo
     * shares respectively.
     */
    private Dialog shareDialog;
    private LinearLayout llWx, llFriend, llQQ, llWb;


    private CBDialogBuilder cbDialogBuilder;
    /**
     * goodsModel is null until the first successful detail response, and is replaced on every
     * reload (onRestart, and after a successful follow).
     */
    private GoodsModel goodsModel;
    /**
     * tradeArea, groupKey, shopKey and mediaKey start from the intent and are overwritten from the
     * model in goodsDetailSuccess.
     */
    private int tradeArea;
    private String goodskey, groupKey, shopKey, mediaKey;
    private ImageView ivVideoMore;
    /**
     * Media type from the latest detail response, forwarded to the settlement screen by
     * gotoSettlement.
     */
    private int mediaTypeValue;
    /**
     * Guards the preview-ended dialog so that repeated progress ticks show it only once. The
     * dialog buttons and onRestart set it back to true.
     */
    private boolean isShowMsg = true;
    /**
     * Set to one tenth of the stream duration on every progress tick.
     */
    private double length = 0.0;

    private SocialApi mSocialApi;

    /**
     * QQ share client plus the Bundle and listener reused by shareToQQ.
     */
    private Tencent mTencent;
    private Bundle params;
    private MyIUiListener myIUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view must exist before ButterKnife.bind, because the binder requires every
        // bound id to be present in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        ButterKnife.bind(this);
        // The platform app ids are registered before SocialApi.get, so that the share tasks can
        // reach WeChat and Weibo later.
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        //注册本类到EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws on a second registration of the same subscriber, hence the check;
            // the LoginEvent subscriber below depends on this registration.
            EventBus.getDefault().register(this);
        }

        mSocialApi = SocialApi.get(this);
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, this);
        myIUiListener = new MyIUiListener();
        initUI();
        // This is a static flag on the player class, so it affects every SampleControlVideo
        // instance, not only this screen's.
        SampleControlVideo.isShowMore = false;
    }

    /**
     * The extra names must match what initUI reads, including the lower-case goodskey and the
     * capitalised shopKey. No new-task flag is added, so context should be an Activity.
     */
    public static void navToLiveDetailActivity(Context context, int tradeArea, String shopkey,
                                               String groupKey, String mediaKey, String goodsKey) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("shopKey", shopkey);
        intent.putExtra("mediaKey", mediaKey);
        intent.putExtra("goodskey", goodsKey);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void initUI() {
        // Padding by the status bar height keeps the toolbar's icons below the status bar, which
        // is made transparent further down. mutate() gives the toolbar its own drawable state, so
        // setting alpha to 0 does not also clear other views that share that background.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        toolbar.getBackground().mutate().setAlpha(0);
        Toolbar tool = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }
        tool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tradeArea = getIntent().getIntExtra("tradeArea", EnumValues.LocateValueType.其它.value);
        goodskey = getIntent().getStringExtra("goodskey");
        mediaKey = getIntent().getStringExtra("mediaKey");
        groupKey = getIntent().getStringExtra("groupKey");
        shopKey = getIntent().getStringExtra("shopKey");

        // A deep-link URI overrides the goods key from the extras. The other keys keep their extra
        // values until the detail response replaces them.
        Uri uri = getIntent().getData();
        if (uri != null) {
            goodskey = uri.getQueryParameter("goodskey");
        }
        StatusBarUtils.transparencyBar(this);
        // The request is asynchronous: the model arrives in goodsDetailSuccess or goodsDetailFail,
        // and until then goodsModel stays null.
        mvpPresenter.goodsDetail(goodskey);
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        // Banner and mask share one LayoutParams, sized to the screen width at a 1125:645 ratio.
        // For example, a 1080 px wide screen gives 1080*645/1125 = 619 px with integer division.
        ViewGroup.LayoutParams layoutParams = ivCourseIndexBanner.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels * 645 / 1125;
        ivCourseIndexBanner.setLayoutParams(layoutParams);
        ivMaskBg.setLayoutParams(layoutParams);

        // The more button is looked up inside the player view rather than the activity layout,
        // then hidden.
        ivVideoMore = (ImageView) detailPlayer.findViewById(R.id.ic_more);
        ivVideoMore.setVisibility(View.GONE);
        initDialog();
    }

    private void resolveTypeUI(float speed) {
        detailPlayer.setSpeedPlaying(speed, true);
    }

    /**
     * Called from openMyMedia each time playback is opened, so both listeners are attached again
     * on each open.
     */
    private void initPlayer() {
        resolveNormalVideoUI();

        //播放中能否锁屏
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        });

        // The preview limit is enforced here: every tick passes the current position and the
        // duration to checkPlay.
        detailPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition,
                                   int duration) {
                checkPlay(currentPosition, duration);
                length = duration / 10;
            }
        });
        initVideoBuilderMode();

    }

    /*
    * 分享Dialog 添加、布局加载、分享方式
    * */
    private void initDialog() {
        // The rows of dialog_share_menu are reached through cbDialogBuilder.getView after
        // create(), and each row's listener refers to the created shareDialog.
        cbDialogBuilder = new CBDialogBuilder(this,
                                              CBDialogBuilder.DIALOG_STYLE_NORMAL, 1.0f)
                .showIcon(false)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)
                .showConfirmButton(false)
                .setDialoglocation(11)
                .setView(R.layout.dialog_share_menu)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)
                .setTitle("分享");
        shareDialog = cbDialogBuilder.create();
        llWx = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wx);
        llFriend = (LinearLayout) cbDialogBuilder.getView(R.id.ll_friend);
        llQQ = (LinearLayout) cbDialogBuilder.getView(R.id.ll_qq);
        llWb = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wb);

        // Each row dismisses the dialog before starting its share. WeChat, Moments and Weibo run
        // through AsyncTasks because their bitmaps are fetched in doInBackground. QQ passes an
        // image URL instead and runs on the UI thread.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxTask().execute();

            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WxFriendTask().execute();
            }
        });

        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToQQ();
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                new WbTask().execute();
            }
        });

    }


    /**
     * Applies only to a viewer who is not the owner, has not bought, and faces a non-zero price;
     * goodsModel must already be loaded. scale is duration/10 computed in integer milliseconds. A
     * 60-minute stream (3,600,000) gives 360,000, which is above five minutes, so playback stops
     * at 5 minutes. A 20-minute stream gives 120,000 and stops at 2 minutes. A 5-minute stream
     * gives 30,000, which is under a minute, so the last branch stops it at 1 minute.
     */
    private void checkPlay(int currentPosition, int duration) {
        if (UserModel.fromPrefJson().getUid() != goodsModel.getUid() && goodsModel.getIsBuy() != 1 &&
            goodsModel.getPrice() != 0) {

            double scale = duration / 10;
            if (scale > 5 * 60 * 1000) {
                if ((currentPosition / 1000d / 60) >= 5) {
                    previewEndMsg();
                }
            } else if (scale <= 5 * 60 * 1000 && scale >= 1000 * 60) {
                if (currentPosition >= scale) {
                    previewEndMsg();
                }
            } else if ((currentPosition / 1000d / 60) >= 1) {
                previewEndMsg();
            }

        }
    }

    /**
     * Each call forces portrait, pauses the current player and releases all videos. Only the first
     * call while isShowMsg is true shows the buy dialog, posted 500 ms later on a Handler bound to
     * the calling thread's looper.
     */
    private void previewEndMsg() {
        ScreenUtils.horizontalAndVerticalSwitch(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        detailPlayer.getCurrentPlayer().onVideoPause();
        GSYVideoManager.releaseAllVideos();
        if (isShowMsg) {
            isShowMsg = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The price is shown with two decimals, so 9.9 appears as ¥9.90. Button index
                    // 0 goes to settlement after a login check and then sets the flag back to
                    // true. Index 1 only sets the flag back. If the login check fails, the flag
                    // stays false until onRestart.
                    new CBDialogBuilder(LiveDetailActivity.this)
                            .setTouchOutSideCancelable(false)
                            .showCancelButton(true)
                            .showIcon(false)
                            .setTitle("预览已结束，继续请购买")
                            .setTitleTextSize(20)
                            .setMessage(String.format("¥%.2f", goodsModel.getPrice()))
                            .setMessageTextColor(Color.parseColor("#F05A2C"))
                            .setMessageTextSize(25)
                            .setConfirmButtonText("立即购买")
                            .setCancelButtonText("取消")
                            .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                @Override
                                public void onDialogbtnClick(Context context, Dialog dialog, int
                                        which) {
                                    if (which == 0) {
                                        if (LoginUtil.checkLogin(LiveDetailActivity.this)) {
                                            gotoSettlement();
                                            isShowMsg = true;
                                        }

                                    } else if (which == 1) {
                                        isShowMsg = true;
                                    }
                                }
                            }).setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP).create().show();
                }
            }, 500);
        }

    }

    /**
     * Started for result so that a RESULT_OK return marks the goods bought here. The model travels
     * as its toString() form.
     */
    private void gotoSettlement() {
        Intent intent = new Intent();
        intent.setClass(LiveDetailActivity.this, com.privetia.conference.ui.course.SettlementActivity.class);
        intent.putExtra("goods_model", goodsModel.toString());
        intent.putExtra("mediaType", mediaTypeValue);
        startActivityForResult(intent, VEDIO_PAY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VEDIO_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the local flag changes, which is enough for checkPlay and playClick to stop
            // gating. The bottom menu is refreshed by the detail reload in onRestart when this
            // screen was stopped.
            goodsModel.setIsBuy(1);

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen sets the dialog flag back to true and reloads the
        // detail, which picks up purchases or follow changes made elsewhere.
        isShowMsg = true;
        mvpPresenter.goodsDetail(goodskey);
    }

    /**
     * Called with the field itself, so the parameter and this.goodsModel refer to the same object.
     */
    private void showView(GoodsModel goodsModel) {
        GlideUtils.setPicIntoView(ivCourseIndexBanner, goodsModel.getCoverFilename(),
                                  R.drawable.default_ware_bg);
        ibPlay.setImageResource(R.drawable.ic_live_show);
        ibPlay.setVisibility(View.VISIBLE);
        if (goodsModel == null) {
            ToastUtil.show("直播信息错误！");
            return;
        }
        // Covers launches whose intent and deep link carried no key, so the later stream and share
        // URLs still have one.
        if (goodskey == null) {
            goodskey = goodsModel.getGoodskey();
        }

        // The follow button is hidden when the signed-in user is the content's owner.
        if (UserModel.fromPrefJson().getUid() == this.goodsModel.getUid()) {
            xbIsFollow.setVisibility(View.GONE);
        } else {
            xbIsFollow.setVisibility(View.VISIBLE);
        }
        txvCourseName.setText(this.goodsModel.getTitle());
        // Falls back to the placeholder text when the university name is null or empty.
        xtvUniversity.setText(!"".equals(this.goodsModel.getUserModel().getUnivName()) && this.goodsModel.getUserModel().getUnivName() != null ? this.goodsModel.getUserModel().getUnivName() : "暂无学校信息");
        xtvTeacher.setText(this.goodsModel.getUserModel().getNickname());
        xtvTime.setText(DateTimeUtils.getFormatString(this.goodsModel.getStartTime(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS) + " — " + DateTimeUtils.getFormatString(this.goodsModel.getEndTime(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        xtvContent.setText(this.goodsModel.getDetails());
        // Goods already bought hide the bottom buy bar.
        if (this.goodsModel.isBuy()) {
            bottomMenu.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);
        }
        //头像
        GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead, this.goodsModel.getUserModel().getAvatarFilename());

        xtvCreatorName.setText(this.goodsModel.getUserModel().getNickname());
        // Counts under 1000 are printed as they are. Larger counts print thousands followed by k+;
        // for example, an integer count of 2500 gives 2k+.
        if (this.goodsModel.getUserModel().getBeFollowedTotal() < 1000) {
            xtvFansCount.setText(this.goodsModel.getUserModel().getBeFollowedTotal() + "粉丝");
        } else if (this.goodsModel.getUserModel().getBeFollowedTotal() >= 1000) {
            xtvFansCount.setText(String.format("%sk+", this.goodsModel.getUserModel().getBeFollowedTotal() / 1000) + "粉丝");
        }

        // Status 1 shows followed, 0 and 2 show follow, and any other value shows mutual. follow()
        // treats 1 and 3 as already followed.
        if (this.goodsModel.getUserModel().getFollowStatus() == 1) {
            xbIsFollow.setText("已关注");
        } else if (this.goodsModel.getUserModel().getFollowStatus() == 2 || this.goodsModel.getUserModel().getFollowStatus() == 0) {
            xbIsFollow.setText("关注");
        } else {
            xbIsFollow.setText("互相关注");
        }

        if (this.goodsModel.getUserModel().getGender() != null) {
            if (this.goodsModel.getUserModel().getGender() != null) {
                // Any of the four listed values, after trimming, selects the male icon. Every
                // other non-null value selects the female icon.
                int drawableRes = this.goodsModel.getUserModel().getGender().trim().equals("男") || this.goodsModel.getUserModel().getGender().trim().equals("0") || this.goodsModel.getUserModel().getGender().trim().equals("male") || this.goodsModel.getUserModel().getGender().trim().equals("m") ? R.drawable.sex_m_white : R.drawable.sex_w_white;
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, drawableRes), null);
            } else {
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }


        txvBuy.setText("立即购买(￥" + this.goodsModel.getPrice() + ")");

    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        super.goodsDetailSuccess(model);
        // 1000 is the success code that each success callback in this class checks.
        if (model.getCode() == 1000) {
            goodsModel = model.getData();
            // Server values replace the keys that were taken from the intent.
            tradeArea = goodsModel.getTradeArea();
            groupKey = goodsModel.getGroupkey();
            shopKey = goodsModel.getShopkey();
            mediaKey = goodsModel.getMedia().getMediaKey();
            mediaTypeValue = goodsModel.getMedia().getMediaType();
            showView(goodsModel);
            // Both times are compared as strings against the current time in the same format, so
            // lexical order stands for time order only while the strings share that fixed layout.
            // A broadcast already in progress (start <= now < end) starts through the same ib_play
            // path without a tap.
            if (goodsModel.getStartTime().compareTo(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS).toString()) <= 0 && goodsModel.getEndTime().compareTo(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS).toString()) > 0) {
                ibPlay.performClick();
            }
        } else {
            ToastUtil.show("媒体信息获取失败！原因：" + model.getMessage());
        }

    }

    @Override
    public void goodsDetailFail(String msg) {
        super.goodsDetailFail(msg);

        // goodsModel is left unchanged here, so it stays null if this is the first load.
        ToastUtil.show("媒体信息获取失败！原因：" + msg);

    }


    private void resolveNormalVideoUI() {
        // The player's own title and back button are hidden; the title text set here stays
        // invisible.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText("视频标题");
        detailPlayer.getBackButton().setVisibility(View.GONE);


    }

    private void loadCover(ImageView imageView, String url) {
        // The placeholder is set at once, so the thumbnail shows it while Glide loads the URL.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_ware_bg);
        GlideUtils.setPicIntoView(imageView, url, R.drawable.default_ware_bg);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Needs goodsModel and goodskey to be set: the thumbnail comes from the cover, and the rtmp
     * stream address is built from the live host constant plus the goods key. Swipe gestures are
     * turned off both inline and in full screen.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        loadCover(imageView, goodsModel.getCoverFilename());
        String source = "rtmp://" + AppConfig.LIVE_PLAY_URL + "/live/" + goodskey;
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(source)
                .setCacheWithPlay(true)
                .setVideoTitle(goodsModel.getTitle())
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f);
    }

    /**
     * Swaps the cover for the player and starts playback by clicking the player's own start
     * button. It re-enables ibPlay, which onClick disabled. isPause is the base class's pause
     * flag, which onPause and onResume also update.
     */
    private void openMyMedia(GoodsModel goodsModel) {
        ibPlay.setClickable(true);
        ibPlay.setVisibility(View.GONE);
        ivCourseIndexBanner.setVisibility(View.GONE);
        ivMaskBg.setVisibility(View.GONE);
        detailPlayer.setVisibility(View.VISIBLE);
        initPlayer();
        detailPlayer.getStartButton().performClick();
        isPause = false;
        detailPlayer.initSzie();

    }

    /**
     * Checks four cases in order. First, a paying stranger who has not bought can still open
     * documents and videos, where checkPlay's preview limit applies; other media types are
     * refused. Second, the owner or a buyer opens directly. Third, reaching the last two branches
     * means the price is 0: a logged-in user first sends a goodsPay request, whose success opens
     * the media. Fourth, a logged-out user opens the free item directly.
     */
    public void playClick() {
        if (UserModel.fromPrefJson().getUid() != goodsModel.getUid() && goodsModel.getPrice() != 0 && goodsModel.getIsBuy() != 1) {
            if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
                openMyMedia(goodsModel);
            } else {
                ibPlay.setClickable(true);
                ToastUtil.show("请您购买后再查看");
            }
        } else if (UserModel.fromPrefJson().getUid() == goodsModel.getUid() || goodsModel.getIsBuy() == 1) {
            openMyMedia(goodsModel);
        } else if (UserModel.isLogin()) {
            mvpPresenter.goodsPay(goodsModel.getGoodskey());
        } else {
            openMyMedia(goodsModel);
        }
    }

    @Override
    public void goodsPaySuccess(XBaseModel model) {
        super.goodsPaySuccess(model);
        // Every path that does not open the media, here and in goodsPayFail, re-enables ibPlay so
        // the user can tap play again.
        if (model.getCode() == 1000) {
            openMyMedia(goodsModel);

        } else {
            ibPlay.setClickable(true);
            ToastUtil.show("文件下载失败：" + model.getMessage());
        }
    }


    @Override
    public void goodsPayFail(String msg) {
        super.goodsPayFail(msg);
        ibPlay.setClickable(true);
        ToastUtil.show("文件下载失败：" + msg);
    }


    /**
     * Single dispatch point for the eight ids wired up by the binder.
     */
    @OnClick({R.id.ib_play, R.id.iv_creator_head, R.id.xtv_creator_name, R.id.ll_report, R.id.ll_share, R.id.txv_buy, R.id.txv_course_name, R.id.xb_is_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play:
                // A broadcast that has not started (start > now) or has already ended (end <= now)
                // returns here, before ibPlay is disabled, so the button stays usable.
                if (goodsModel.getStartTime().compareTo(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS).toString()) > 0) {
                    ToastUtil.show("直播还未开始，请稍后再试");
                    return;
                } else if (goodsModel.getEndTime().compareTo(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS).toString()) <= 0) {
                    ToastUtil.show("直播已经结束，下次早点来哦");
                    return;
                }
                // ibPlay stays disabled until openMyMedia or a failure path re-enables it, so taps
                // during a pending pay request do not send another one.
                ibPlay.setClickable(false);
                playClick();
                break;
            case R.id.txv_course_name:
                // The course title works as a second play button.
                ibPlay.performClick();
                break;
            case R.id.iv_creator_head:
            case R.id.xtv_creator_name:
                Intent intent = new Intent(this, PersonalInformation2Activity.class);
                intent.putExtra("uid", goodsModel.getUid());
                startActivity(intent);
                break;

            case R.id.ll_share:
                // Share, report, follow and buy all go through LoginUtil.checkLogin; nothing
                // happens here when it returns false.
                if (LoginUtil.checkLogin(this))
                    shareDialog.show();
                break;

            case R.id.ll_report:
                if (LoginUtil.checkLogin(this))
                    mvpPresenter.serviceAccount();
                break;
            case R.id.xb_is_follow:
                if (LoginUtil.checkLogin(this))
                    follow();
                break;
            // Unlike gotoSettlement, this starts settlement without a result, so a purchase made
            // here is seen only after the detail reload in onRestart.
            case R.id.txv_buy: {
                if (LoginUtil.checkLogin(this)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, com.privetia.conference.ui.course.SettlementActivity.class);
                    intent1.putExtra("goods_model", goodsModel.toString());
                    intent1.putExtra("mediaType", goodsModel.getMedia().getMediaType());
                    startActivity(intent1);
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Statuses 1 and 3 ask for confirmation before unfollowing; any other status follows directly.
     * Both presenter calls are keyed by the owner's uid.
     */
    private void follow() {
        if (goodsModel != null) {
            if (goodsModel.getUserModel().getFollowStatus() == 1 || goodsModel.getUserModel().getFollowStatus() == 3) {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            mvpPresenter.followCancel(goodsModel.getUid());
                        }
                    }
                });
            } else {
                mvpPresenter.followAdd(goodsModel.getUid());
            }
        }
    }

    @Override
    public void followAddSuccess(XBaseModel model) {
        super.followAddSuccess(model);
        if (model.getCode() == 1000) {
            // A successful follow reloads the whole detail, so the button label and fan count come
            // from the server.
            mvpPresenter.goodsDetail(goodskey);

        } else {
            ToastUtil.show("关注失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void followAddFail(String msg) {
        super.followAddFail(msg);
        ToastUtil.show("关注失败！原因：" + msg);
    }

    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> model) {
        super.serviceAccountSuccess(model);
        // On confirmation (button 0), it opens a one-to-one IM chat with the returned service
        // account, prefilled with a link to this goods' share page. The title check is what
        // confirms that the model has loaded.
        if (model.getCode() == 1000) {
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    if (which == 0) {
                        if (goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                            ChatActivity.navToChat(LiveDetailActivity.this, "" + model.getData().getImAccount(), TIMConversationType.C2C, "举报内容链接：" + String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                        } else {
                            ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
                        }

                    }
                }
            });
        } else {
            ToastUtil.show("系统管理员信息获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String msg) {
        super.serviceAccountFail(msg);
        ToastUtil.show("系统管理员信息获取失败！原因：" + msg);
    }


    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only video media pause the player and set isPause here; onResume uses the same condition
        // to resume.
        if (goodsModel != null && goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            detailPlayer.onVideoPause();
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goodsModel != null && goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            detailPlayer.onVideoResume();
            isPause = false;
        }
    }

    /**
     * Any posted LoginEvent asks the presenter to refresh; a null event is ignored.
     */
    @Subscribe
    public void getEventBus(LoginEvent event) {

        if (event != null) {
            mvpPresenter.refreshService();
        }

    }

    @Override
    protected void onDestroy() {
        // orientationUtils comes from the base class; its listener is released before
        // super.onDestroy, and only for video media.
        if (goodsModel != null && goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }

        //解除注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistered before super.onDestroy, so no LoginEvent is delivered after this point.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * 分享至QQ
     */

    private void shareToQQ() {
        // Needs a loaded model with a non-empty title; otherwise it only shows the not-loaded
        // toast. An empty cover falls back to a default image URL, and the result comes back to
        // myIUiListener.
        if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {

            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", goodsModel.getTitle());
            params.putString("summary", goodsModel.getDetails());
            params.putString("targetUrl", String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                params.putString("imageUrl", goodsModel.getCoverFilename());
            } else {
                params.putString("imageUrl", "http://share.example/share/images/default_ware_bg.png");
            }
            params.putString("cflag", "其它附加功能");
            mTencent.shareToQQ(mActivity, params, myIUiListener);
        } else {
            ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
        }
    }


    /**
     * Answers the base class's auto-rotate question; this screen always returns true.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void clickForFullScreen() {

    }


    /**
     * Shared QQ callback: errors and cancels show a toast, and completion is silent.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show("分享失败：" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }

    /**
     * 新浪微博分享
     */
    class WbTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, so the 400x300 cover bitmap can be fetched synchronously.
            // The result is a text-plus-image post whose text is the share page link.
            shareMedia = new ShareTextImageMedia();
            if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia) shareMedia).setText(String.format("http://share.example/share/goods.html?goodskey=%s", LiveDetailActivity.this.goodsModel.getGoodskey()));
                //设置封面图
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 400, 300));
                } else {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg" + ".png", 400, 300));
                }
            } else {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String bitmap) {
            // onPostExecute runs on the UI thread and starts the Weibo share with the media built
            // in doInBackground.
            mSocialApi.doShare(LiveDetailActivity.this, PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String error) {
                    ToastUtil.show("分享失败：" + error);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }

                @Override
                public void onComplete(PlatformType platformType) {
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * 微信朋友圈分享
     */
    class WxFriendTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... params) {
            // Builds a Moments web-page card: a 50x50 thumbnail fetched in the background, the
            // title, a shortened description and the share page link.
            shareMedia = new ShareWebMedia();
            if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 50, 50));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 50, 50));
                }
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                // Descriptions of up to 32 characters are kept whole; longer ones are cut to their
                // first 30, so a 40-character text shares 30 characters.
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());

                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", LiveDetailActivity.this.goodsModel.getGoodskey()));
            } else {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String bitmap) {
            // WEIXIN_CIRCLE sends the card to Moments; errors and cancels show a toast.
            mSocialApi.doShare(LiveDetailActivity.this, PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String error) {
                    ToastUtil.show("分享失败：" + error);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }

                @Override
                public void onComplete(PlatformType platformType) {
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * 微信分享
     */
    class WxTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... params) {
            // Builds the same card as the Moments task, but with a 100x100 thumbnail, and sends it
            // to a WeChat chat instead.
            shareMedia = new ShareWebMedia();
            if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 100, 100));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 100, 100));
                }
                ((ShareWebMedia) shareMedia).setTitle(LiveDetailActivity.this.goodsModel.getTitle());
                // Same 32/30 cut as the Moments task.
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());

                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", LiveDetailActivity.this.goodsModel.getGoodskey()));
            } else {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String bitmap) {
            mSocialApi.doShare(LiveDetailActivity.this, PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String error) {
                    ToastUtil.show("分享失败：" + error);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }

                @Override
                public void onComplete(PlatformType platformType) {
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }


}
