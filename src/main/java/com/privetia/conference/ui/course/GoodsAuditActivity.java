/*
 * Shows one goods item (a media entry) for review, lets the reviewer open its media, and sends an
 * approve or reject decision. onCreate sets up the sharing SDKs and initUI, which reads the keys
 * from the intent or deep link and asks the presenter for the goods detail. goodsDetailSuccess
 * stores the result in goodsModel and fills the views. Most click handlers, playback checks and
 * share tasks read goodsModel, which stays null until that first load succeeds. Opening media
 * depends on its type: documents, images and notes are downloaded through OSS and cached, audio
 * goes to WavePlayActivity2, and video plays inline under a preview limit.
 */
package com.privetia.conference.ui.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.player.newplayer.GSYBaseActivityDetail;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.account.PersonalInformationActivity;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.MIMEUtils;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.ScreenUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.oss.OSSUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.reader.PDFViewController;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：多媒体(商品)审核界面
 */

public class GoodsAuditActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements ViewPager.OnPageChangeListener{

    //是否播放过的标志
    private boolean isPlay;
    //是否暂停过的标志
    private boolean isPause;
    //是否允许弹出预览结束提示
    private boolean isShowMsg = true;

    /**
     * Bound by GoodsAuditActivity$$ViewBinder during ButterKnife.bind in onCreate, so these fields
     * are null before that call and must stay package-visible.
     */
    @Bind(R.id.ib_down)//返回键
    ImageButton ibDown;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_line)
    View viewLine;

    @Bind(R.id.iv_course_index_banner)//封面
    ImageView ivCourseIndexBanner;
    @Bind(R.id.layout_player)
    RelativeLayout layoutPlayer;
    /**
     * Stays hidden by the layout until showView picks an icon for the media type; the video branch
     * of openMyMedia hides it again once playback starts.
     */
    @Bind(R.id.ib_play)//播放图标（数据加载完成后判断类型设置）
    ImageView ibPlay;
    /**
     * Also returned by getGSYVideoPlayer, so the base class drives this same player, and every
     * progress tick from it goes through checkPlay.
     */
    @Bind(R.id.detail_player)//视频播放
    SampleControlVideo detailPlayer;
    @Bind(R.id.iv_creator_head)//创建者头像
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)//创建者昵称
    XTextView xtvCreatorName;
    @Bind(R.id.xtv_fans_count)//创建者粉丝
    XTextView xtvFansCount;
    @Bind(R.id.txv_course_name)//名字
    XTextView txvCourseName;
    @Bind(R.id.xtv_time)//时间
    XTextView xtvTime;
    @Bind(R.id.iv_rating)//评分图标
    ImageView ivRating;
    @Bind(R.id.xtv_iv_rating)//评分
    XTextView xtvIvRating;
    @Bind(R.id.ll_rat)//评分布局
    LinearLayout llRat;
    @Bind(R.id.iv_share)//分享图标
    ImageView ivShare;
    @Bind(R.id.xtv_share_count)//分享次数
    XTextView xtvShareCount;
    @Bind(R.id.iv_collection)//收藏图标
    ImageView ivCollection;
    @Bind(R.id.xtv_collection_count)//收藏次数
    XTextView xtvCollectionCount;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.ll_ware_info)
    LinearLayout llWareInfo;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    /**
     * Looked up inside detailPlayer in initUI rather than bound, because it belongs to the
     * player's own layout; it is hidden there and shown only while full screen.
     */
    private ImageView ivVideoMore;


    @Bind(R.id.bottom_line)
    View bottomLine;

    /**
     * Built once in initDialog and reused; each of its four entries dismisses it before starting
     * its share.
     */
    private android.app.Dialog shareDialog;
    private LinearLayout llWx;
    private LinearLayout llFriend;
    private LinearLayout llQQ;
    private LinearLayout llWb;
    private CBDialogBuilder cbDialogBuilder;

    /**
     * Created in onCreate with the QQ app ID and used only by shareToQQ, which reports back
     * through myIUiListener.
     */
    private Tencent mTencent;
    /**
     * Replaced with a new Bundle on every QQ share, so values from an earlier share never carry
     * over.
     */
    private Bundle params;
    private MyIUiListener myIUiListener;
    /**
     * Receives QQ share results. A completed share is silent, while an error or a cancel shows a
     * toast.
     */
    class MyIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show("分享失败："+uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }

    /**
     * Obtained in onCreate after PlatformConfig has registered the WeChat, QQ and Weibo IDs, and
     * used in each share task's onPostExecute.
     */
    private SocialApi mSocialApi;

    /**
     * onActivityResult matches this code; a RESULT_OK for it marks goodsModel as bought, which
     * lifts the preview limit in checkPlay.
     */
    public static final int VEDIO_PAY_REQUEST_CODE = 101;

    /**
     * The ViewPager.OnPageChangeListener callbacks are left empty, so implementing the interface
     * adds no behaviour.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Released in onDestroy only when the loaded media is video and the field is non-null.
     */
    private OrientationUtils orientationUtils;
    //视频时长的十分之一
    private double length = 0;

    /**
     * Starts from the intent extra (default 其它) and is overwritten by goodsDetailSuccess. It
     * chooses the title prefix that openMyMedia and openFileByType pass to the viewers.
     */
    private int tradeArea;
    /**
     * groupKey, shopKey and mediaKey come from the intent first and are replaced by the loaded
     * model. goodskey is only read from the intent or deep link, and it keys every request for
     * this item.
     */
    private String mediaKey,groupKey,shopKey,goodskey;
    /**
     * Copied from the loaded media type and passed on to PDFViewActivity as the mediaType extra.
     */
    private int mediaTypeValue;
    /**
     * Null until goodsDetailSuccess succeeds, and replaced by a new object after every reload
     * triggered by onRestart.
     */
    private GoodsModel goodsModel;

    /**
     * setContentView must come before ButterKnife.bind, and binding before initUI, because initUI
     * reaches into toolbar, banner and player fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_audit);
        ButterKnife.bind(this);

        //初始化sdk数据
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        // SocialApi.get comes after the three PlatformConfig calls so that the platform IDs are
        // set before the share API is used.
        mSocialApi = SocialApi.get(this);
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID,this);
        myIUiListener = new MyIUiListener();
        initUI();
    }

    /**
     * The extra names written here must match the ones initUI reads. Only goodskey is needed to
     * load the item, because the other keys and tradeArea are replaced once the detail arrives.
     */
    public static void navToWareAndNoteDetailActivity(Context context, int tradeArea, String shopKey, String groupKey, String mediaKey, String goodskey) {
        Intent intent = new Intent(context, GoodsAuditActivity.class);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("shopKey", shopKey);
        intent.putExtra("mediaKey", mediaKey);
        intent.putExtra("goodskey", goodskey);
        context.startActivity(intent);
    }

    /**
     * An empty token starts LoginActivity without finishing this screen, so it stays underneath;
     * when the user comes back, onRestart fetches the detail again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(UserModel.getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Reads the launch parameters, starts the detail request and sizes the cover. The view fields
     * must already be bound, and the result arrives later in goodsDetailSuccess or
     * goodsDetailFail.
     */
    private void initUI() {
        // Padding the toolbar by the status bar height keeps its content below the transparent
        // status bar set further down. mutate() gives the background its own state, so setting the
        // alpha to 0 does not change other views that share the drawable.
        int statusBarHeight = (int) getStatusBarHeight();
        toolbar.setPadding(0,statusBarHeight,0,0);
        toolbar.getBackground().mutate().setAlpha(0);
        //设置返回键可用
        Toolbar mToolBar = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }

        // The navigation icon behaves like the system back key.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //页面跳转参数赋值
        tradeArea = getIntent().getIntExtra("tradeArea", EnumValues.LocateValueType.其它.value);
        // Each value falls back to null when the extra is absent, for example when the screen is
        // opened from a link.
        goodskey = getIntent().getStringExtra("goodskey");
        mediaKey = getIntent().getStringExtra("mediaKey");
        groupKey = getIntent().getStringExtra("groupKey");
        shopKey = getIntent().getStringExtra("shopKey");
        // A link that opens the screen overrides goodskey with its goodskey query parameter. If
        // the link lacks that parameter, getQueryParameter yields null and goodskey becomes null,
        // even if an extra was supplied.
        Uri uri = getIntent().getData();
        if (uri != null) {
            goodskey = uri.getQueryParameter("goodskey");
        }

        StatusBarUtils.transparencyBar(this);
        // goodskey must be final before this call, because the request uses it and the reply fills
        // goodsModel.
        mvpPresenter.goodsDetail(goodskey);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //按屏幕宽度设置封面尺寸
        ViewGroup.LayoutParams layoutParams = ivCourseIndexBanner.getLayoutParams();
        // The cover fills the screen width at a 1125:645 ratio using integer math: a 1080 px wide
        // screen gives 1080 * 645 / 1125 = 619 px high.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = (dm.widthPixels * 645) / 1125;
        ivCourseIndexBanner.setLayoutParams(layoutParams);

        // The player's more button is hidden here, and onEnterFullscreen and onQuitFullscreen show
        // and hide it again.
        ivVideoMore = (ImageView) detailPlayer.findViewById(R.id.ic_more);
        ivVideoMore.setVisibility(View.GONE);
        initDialog();
    }

    private void resolveTypeUI(float speed) {
        detailPlayer.setSpeedPlaying(speed, true);
    }

    /**
     * Called from the video branch of openMyMedia each time playback starts. The progress listener
     * wires every tick into checkPlay before initVideoBuilderMode from the base class applies the
     * player options.
     */
    private void initPlayer() {
        resolveNormalVideoUI();
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        });
        detailPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // checkPlay runs on every progress callback, so previewEndMsg can be reached many
                // times; isShowMsg keeps it to one dialog at a time.
                checkPlay(currentPosition, duration);
                length = duration / 10;
            }
        });
        initVideoBuilderMode();
    }

    private void initDialog() {
        cbDialogBuilder = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 1f)
                .showIcon(false)//不显示顶部小图标
                .setTouchOutSideCancelable(true)
                .showCancelButton(false)//不显示取消按钮
                .showConfirmButton(false)//不显示确定按钮
                .setDialoglocation(11)//设置显示在底部
                .setView(R.layout.dialog_share_menu)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)//自定义弹出动画
                .setTitle("分享");

        // The four entries are taken from the builder's content view after create(), so they are
        // the rows inside this dialog instance.
        shareDialog = cbDialogBuilder.create();
        llWx = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wx);
        llFriend = (LinearLayout) cbDialogBuilder.getView(R.id.ll_friend);
        llQQ = (LinearLayout) cbDialogBuilder.getView(R.id.ll_qq);
        llWb = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wb);
        // WeChat, Moments and Weibo shares run as AsyncTasks because their doInBackground loads
        // the cover bitmap from a URL. The QQ share passes an image URL instead, so it runs
        // directly on the UI thread.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                new WxTask().execute();
            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                new WxFriendTask().execute();
            }
        });

        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    //检查预览时长  超过预览时长  则弹出提示框
    private void checkPlay(int currentPosition, int duration) {

        //自己的课件  直接播放完
        if (UserModel.fromPrefJson().getUid() == goodsModel.getUid()) {
            // The checks run in order: the owner, then a bought item, then a free item each play
            // to the end with no limit. goodsModel must be loaded, which holds once playback has
            // started, since openMyMedia reads it.
            return;
        }

        //购买过的课件  直接播放完
        if (goodsModel.getIsBuy() == 1) {
            return;
        }

        //免费课件  直接播放完
        if (goodsModel.getPrice() == 0) {
            return;
        }

        //把视频时长的十分之一当作预览时长
        double duration2 = (double) (duration / 10);

        // The preview is one tenth of the duration (integer division), capped at 5 minutes with a
        // floor of 1 minute. A 100-minute video (6,000,000 ms) gives 600,000, above the cap, so
        // playback stops at 5 minutes. A 30-minute video gives 180,000, so it stops at 180,000 ms.
        // A 5-minute video gives 30,000, below the floor, so it stops at 1 minute.
        if (duration2 > 5 * 60 * 1000) {
            //当前预览时间超过5分钟，进行提示
            double minutes = currentPosition / 1000.0 / 60.0;
            if (minutes >= 5) {
                previewEndMsg();
            }
        } else if (duration2 <= (5 * 60 * 1000) && duration2 >= 1 * 60 * 1000) {
            //预览时长在1到5分钟之间时，直接比较毫秒数
            if (currentPosition >= duration2) {
                previewEndMsg();
            }
        } else {
            //当预览时长低于1分钟时，按1分钟预览
            double minutes = currentPosition / 1000.0 / 60.0;
            if (minutes >= 1) {
                previewEndMsg();
            }
        }
    }


    //预览结束提示
    private void previewEndMsg() {
        // The screen is forced back to portrait and every player is released, so continuing needs
        // another tap on play, which re-initialises the player through openMyMedia.
        ScreenUtils.horizontalAndVerticalSwitch(this, Configuration.ORIENTATION_PORTRAIT);
        detailPlayer.getCurrentPlayer().onVideoPause();
        GSYVideoManager.releaseAllVideos();

        // isShowMsg is cleared before the delayed post, so progress ticks that arrive in the 500
        // ms gap cannot queue a second dialog.
        if (isShowMsg) {
            isShowMsg = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new CBDialogBuilder(GoodsAuditActivity.this)
                            .setTouchOutSideCancelable(false)//点击外部Dialog不消失
                            .showCancelButton(true)//显示取消按钮
                            .showIcon(false)//不显示顶部小图标
                            .setTitle("预览已结束，继续请购买")//设置标题
                            .setTitleTextSize(20)//设置标题字体大小
                            .setMessage(String.format("¥%.2f", goodsModel.getPrice())) //设置显示的message文本
                            .setMessageTextColor(Color.parseColor("#F05A2C"))
                            .setMessageTextSize(25)
                            .setConfirmButtonText("立即购买")//设置确定按钮文本
                            .setCancelButtonText("取消")//设置取消按钮文本
                            .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                                @Override
                                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                    // Both buttons only set isShowMsg back to true; neither starts
                                    // a purchase. Because touching outside is disabled, pressing a
                                    // button is the only way a later preview end can show the
                                    // dialog again.
                                    switch (whichBtn) {
                                        case 0://确定
                                            isShowMsg = true;
                                            break;
                                        case 1://取消
                                            isShowMsg = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                            .create()
                            .show();
                }
            }, 500);
        }


    }

    /**
     * Only request code 101 with RESULT_OK is handled; the 103 requests from openFileByType come
     * back here and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VEDIO_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            goodsModel.setIsBuy(1);
        }
    }

    /**
     * Returning to the screen, for example after login, reloads the detail, which replaces
     * goodsModel and refreshes the views through goodsDetailSuccess.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mvpPresenter.goodsDetail(goodskey);
    }

    /**
     * Called from goodsDetailSuccess right after the field is set, so the goodsModel parameter and
     * this.goodsModel are the same object.
     */
    private void showView(GoodsModel goodsModel) {

        GlideUtils.setPicIntoView(ivCourseIndexBanner, this.goodsModel.getCoverFilename(), R.drawable.default_ware_bg);
        //根据类型设置图标
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {
            ibPlay.setImageResource(R.drawable.ic_doc_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.音频.value) {
            ibPlay.setImageResource(R.drawable.ic_audio_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            ibPlay.setImageResource(R.drawable.ic_video_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value) {
            ibPlay.setImageResource(R.drawable.ic_doc_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            ibPlay.setImageResource(R.drawable.ic_note_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            ibPlay.setImageResource(R.drawable.ic_note_show);
        }
        ibPlay.setVisibility(View.VISIBLE);


        GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead, goodsModel.getUserModel().getAvatarFilename());//头像
        xtvCreatorName.setText(this.goodsModel.getUserModel().getNickname());//名字
        txvCourseName.setText(goodsModel.getTitle());//课件名



        xtvTime.setText(DateTimeUtils.getFormatString(goodsModel.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        // Counts of 1000 or more are shown in thousands with the remainder dropped: for an integer
        // count of 12,345, the division gives 12 and the text reads 12k+粉丝.
        if (goodsModel.getUserModel().getBeFollowedTotal() < 1000) {
            xtvFansCount.setText(goodsModel.getUserModel().getBeFollowedTotal() + "粉丝");
        } else if (goodsModel.getUserModel().getBeFollowedTotal() >= 1000) {
            String count = String.format("%sk+", goodsModel.getUserModel().getBeFollowedTotal() / 1000) + "粉丝";
            xtvFansCount.setText(count);
        }

        // The trimmed gender text 男, 0, male or m picks the male icon, and any other non-null
        // value picks the female icon. A null gender leaves the name's drawables as they were.
        if (goodsModel.getUserModel().getGender() != null) {
            if (goodsModel.getUserModel().getGender() != null) {
                int sexIcon = (goodsModel.getUserModel().getGender().trim().equals("男") || goodsModel.getUserModel().getGender().trim().equals("0") || goodsModel.getUserModel().getGender().trim().equals("male") || goodsModel.getUserModel().getGender().trim().equals("m")) ?
                        R.drawable.sex_m_white : R.drawable.sex_w_white;
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(GoodsAuditActivity.this, sexIcon), null);
            } else {
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        //详细简介
        xtvContent.setText(this.goodsModel.getDetails());
    }

    /**
     * Code 1000 is the success code used by every presenter callback here. Any other code, like a
     * failed request, shows the message and closes the screen, so no view is left without a model.
     */
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> xBaseModel) {
        super.goodsDetailSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            goodsModel = xBaseModel.getData();
            // isBuy is set to 1 on every load. For a viewer who is not the owner, playClick
            // therefore takes the direct-open branch, and checkPlay returns at the purchase check.
            goodsModel.setIsBuy(1);
            tradeArea = goodsModel.getTradeArea();
            groupKey = goodsModel.getGroupkey();
            shopKey = goodsModel.getShopkey();
            // The keys from the loaded model replace those from the intent, and the download,
            // viewer extras and cache file name all use these values.
            mediaKey = goodsModel.getMedia().getMediaKey();
            mediaTypeValue = goodsModel.getMedia().getMediaType();
            showView(goodsModel);
        } else {
            ToastUtil.show("媒体信息获取失败！原因：" + xBaseModel.getMessage());
            finish();
        }
    }

    /**
     * A request failure closes the screen, just as a non-1000 code does in goodsDetailSuccess.
     */
    @Override
    public void goodsDetailFail(String errorMessage) {
        super.goodsDetailFail(errorMessage);
        ToastUtil.show("媒体信息获取失败！原因：" + errorMessage);
        finish();
    }

    /**
     * Hides the player's own title and back button, since the activity's toolbar already gives
     * navigation.
     */
    private void resolveNormalVideoUI() {
        //隐藏title和返回键
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText("视频标题");
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * The placeholder is set before the Glide load so it shows while the cover downloads or if the
     * load fails.
     */
    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_ware_bg);
        GlideUtils.setPicIntoView(imageView, url, R.drawable.default_ware_bg);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Read by the base class when the video is set up, so goodsModel must be loaded first. Each
     * call creates a fresh thumbnail ImageView, and the video streams from the media's source file
     * name with caching during playback.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        loadCover(imageView, goodsModel.getCoverFilename());
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(goodsModel.getMedia().getSourceFilename())
                .setCacheWithPlay(true)
                .setVideoTitle(goodsModel.getTitle())
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * Returns true so that the base class may rotate the detail player with the device.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Left empty, so this screen adds no action of its own for the full-screen click.
     */
    @Override
    public void clickForFullScreen() {
    }


    //按媒体类型打开文件
    private void openMyMedia(GoodsModel goodsModel) {
        //媒体文件打开
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value
                || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value
                || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value
                || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            //涉及类型：图片、文档、笔记、图集

            String fileName = OSSUtils.getFileName(goodsModel.getMedia().getSourceFilename());
            // The cache name puts "ts" after the last dot: report.pdf becomes report.tspdf, and a
            // name without a dot gets "ts" at the front. This must stay in step with getDownPath
            // and the path built in downloadFile, otherwise the file is never found and is fetched
            // again on each open.
            int index = fileName.lastIndexOf(".");
            StringBuffer stringBuffer = new StringBuffer(fileName);
            stringBuffer.insert(index + 1, "ts");
            File file = new File(PathUtils.getCourseMediaPath() + mediaKey + stringBuffer.toString());
            // A missing file starts the chain token request, tokenSuccess, permission check,
            // downloadFile, and finally openFileByType. An existing file is opened straight away.
            if (!file.exists()) {
                mvpPresenter.token(EnumValues.OSSActionType.笔记文件.value, EnumValues.OSSFileType.文档.value);
            } else {
                openFileByType(goodsModel, PathUtils.getCourseMediaPath() + mediaKey + stringBuffer.toString());
            }
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.音频.value) {
            //音频
            NoteModel noteModel = new NoteModel();
            // Audio is not downloaded: the source file name goes to WavePlayActivity2 as the file
            // path, and the title is then chosen from tradeArea.
            noteModel.setTitle(goodsModel.getTitle());
            noteModel.setFilePath(goodsModel.getMedia().getSourceFilename());

            Intent wavePlayActivity = new Intent(GoodsAuditActivity.this, WavePlayActivity2.class);

            wavePlayActivity.putExtra("group_key", this.groupKey);
            wavePlayActivity.putExtra("media_key", this.mediaKey);
            wavePlayActivity.putExtra("shop_key", this.shopKey);
            // 发现 adds a library_key extra and keeps the plain title, while 课程 and 频道 prefix the
            // title with the group or shop name in 《》. The same rule appears in openFileByType.
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                wavePlayActivity.putExtra("library_key", "LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            } else {
                noteModel.setTitle(goodsModel.getTitle());
            }


            // readonly and audition open the audio player in view-only preview mode; the note is
            // passed as the string NoteModel.toString() returns.
            wavePlayActivity.putExtra("readonly", true);
            wavePlayActivity.putExtra("audition", true);
            wavePlayActivity.putExtra("note_model", noteModel.toString());

            startActivity(wavePlayActivity);

        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            //视频
            ibPlay.setVisibility(View.GONE);
            ivCourseIndexBanner.setVisibility(View.GONE);
            detailPlayer.setVisibility(View.VISIBLE);
            this.initPlayer();

            detailPlayer.getStartButton().performClick();
            isPause = false;
            detailPlayer.initSzie();

        }
    }

    /**
     * Three cases, for a viewer who is not the owner: if the item is priced and not bought, only
     * documents and videos open, as a preview, and other types show a toast. If it is free and not
     * yet claimed, goodsPay claims it first and goodsPaySuccess opens it. Otherwise, for the owner
     * or a bought item, the media opens directly.
     */
    public void playClick() {
        if (UserModel.fromPrefJson().getUid() != goodsModel.getUid() && goodsModel.getPrice() != 0 && goodsModel.getIsBuy() != 1) {
            //收费且未购买：文档、视频可预览
            if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value ||
                    goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
                openMyMedia(goodsModel);
            } else {
                ToastUtil.show("请您购买后再查看");
            }
        } else if (UserModel.fromPrefJson().getUid() != goodsModel.getUid() && goodsModel.getIsBuy() != 1) {
            //免费且未领取
            mvpPresenter.goodsPay(goodsModel.getGoodskey());
        } else {
            //自己的  或 已购买过的 --- 直接播放
            openMyMedia(goodsModel);
        }
    }

    /**
     * On code 1000 the claimed item opens at once; any other code leaves it unopened and shows the
     * server message.
     */
    @Override
    public void goodsPaySuccess(XBaseModel xBaseModel) {
        super.goodsPaySuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            openMyMedia(goodsModel);
        } else {
            ToastUtil.show("文件下载失败：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void goodsPayFail(String errorMessage) {
        super.goodsPayFail(errorMessage);
        ToastUtil.show("文件下载失败：" + errorMessage);
    }


    /**
     * The single click handler for every view listed in the annotation, reached through the
     * debounced listeners set up in GoodsAuditActivity$$ViewBinder.
     */
    @OnClick({R.id.ib_play, R.id.txv_course_name, R.id.xtv_creator_name, R.id.iv_creator_head, R.id.txv_ok, R.id.txv_fail, R.id.ib_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_play:
                playClick();
                break;
            case R.id.txv_course_name:
                playClick();
                break;
            case R.id.xtv_creator_name:
            // Both the avatar and the nickname open the creator's profile by uid, so goodsModel
            // must already be loaded.
            case R.id.iv_creator_head:

                Intent intent1 = new Intent(GoodsAuditActivity.this, PersonalInformationActivity.class);
                intent1.putExtra("uid", goodsModel.getUid());
                GoodsAuditActivity.this.startActivity(intent1);
                break;

            case R.id.ib_report:
                // Reporting first fetches the service account; the confirm dialog and chat open
                // only in serviceAccountSuccess.
                mvpPresenter.serviceAccount();
                break;

            case R.id.txv_ok:
                // whichBtn 0 is the confirm button, and only that sends 上架. Dismissing or
                // cancelling sends nothing.
                showAskDialog("您确定要通过当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        //0：确定
                        if (whichBtn == 0) {
                            mvpPresenter.usergoodsHostAudit(goodsModel.getGoodskey(), EnumValues.DoGoodsAuditStatus.上架.value);
                        }
                    }
                });
                break;
            case R.id.txv_fail:
                // Same flow as approval but sends 拒绝; the result comes back in
                // usergoodsHostAuditSuccess or usergoodsHostAuditFail.
                showAskDialog("您确定要拒绝当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                        //0：确定
                        if (whichBtn == 0) {
                            mvpPresenter.usergoodsHostAudit(goodsModel.getGoodskey(), EnumValues.DoGoodsAuditStatus.拒绝.value);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * On success RESULT_OK is set before finish(), so a caller that used startActivityForResult
     * can refresh its list. On failure the screen stays open for another try.
     */
    @Override
    public void usergoodsHostAuditSuccess(XBaseModel xBaseModel) {
        super.usergoodsHostAuditSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            ToastUtil.show("操作成功！");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.show("操作失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void usergoodsHostAuditFail(String errorMessage) {
        super.usergoodsHostAuditFail(errorMessage);
        ToastUtil.show("操作失败！原因：" + errorMessage);
    }

    /**
     * xBaseModel is final because the confirm callback reads it later. The chat is a one-to-one
     * conversation with the returned IM account, and its first message is a share link built from
     * the goodskey.
     */
    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> xBaseModel) {
        super.serviceAccountSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                    //0：确定
                    if (whichBtn == 0) {
                        // The title doubles as the loaded-data check, so a missing or empty title
                        // blocks the report.
                        if (goodsModel.getTitle() == null || "".equals(goodsModel.getTitle())) {
                            ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
                        } else {
                            ChatActivity.navToChat(GoodsAuditActivity.this, xBaseModel.getData().getImAccount() + "", TIMConversationType.C2C, "举报内容链接：" + String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                        }
                    }
                }
            });
        } else {
            ToastUtil.show("系统管理员信息获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String errorMessage) {
        super.serviceAccountFail(errorMessage);
        ToastUtil.show("系统管理员信息获取失败！原因：" + errorMessage);
    }


    /**
     * Opens a local file that already exists, either cached or just downloaded. Documents go to
     * the PDF viewer, notes to the rich editor, and images or galleries to the gallery; any other
     * type goes to the system chooser.
     */
    private void openFileByType(final GoodsModel goodsModel, String filePath) {

        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value) {
            Intent pdfActivityIntent = new Intent(this, PDFViewActivity.class);
            pdfActivityIntent.putExtra("group_key", this.groupKey);
            pdfActivityIntent.putExtra("media_key", this.mediaKey);
            pdfActivityIntent.putExtra("shop_key", this.shopKey);
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                pdfActivityIntent.putExtra("library_key", "LIBRARY_KEY");
                pdfActivityIntent.putExtra("pdf_name", goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                pdfActivityIntent.putExtra("pdf_name", String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                pdfActivityIntent.putExtra("pdf_name", String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            } else {
                pdfActivityIntent.putExtra("pdf_name", goodsModel.getTitle());
            }

            // The PDF is opened read-only with an empty password; the item is passed as the string
            // goodsModel.toString() returns.
            pdfActivityIntent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            pdfActivityIntent.putExtra("pdf_pswd", "");
            pdfActivityIntent.putExtra("pdf_path", filePath);
            pdfActivityIntent.putExtra("mediaType", mediaTypeValue);
            pdfActivityIntent.putExtra("courseware_model", goodsModel.toString());
            startActivity(pdfActivityIntent);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            Intent intent = new Intent(this, RichEdit2Activity.class);
            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(goodsModel.getMedia().getMediaType());
            noteModel.setExtension(goodsModel.getMedia().getFileExtension());
            noteModel.setFilePath(filePath);
            intent.putExtra("readonly", true);
            intent.putExtra("superReadonly", true);
            intent.putExtra("group_key", this.groupKey);
            intent.putExtra("media_key", this.mediaKey);
            intent.putExtra("shop_key", this.shopKey);

            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key", "LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            } else {
                noteModel.setTitle(goodsModel.getTitle());
            }


            intent.putExtra("note_model", noteModel.toString());
            // Notes and galleries start for result with code 103 and carry both readonly flags, so
            // the item opens as view-only.
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            this.startActivityForResult(intent, 103);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value
                || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {

            Intent intent = new Intent(this, ImageGalleryActivity.class);
            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(goodsModel.getMedia().getMediaType());
            noteModel.setExtension(goodsModel.getMedia().getFileExtension());
            noteModel.setFilePath(filePath);

            intent.putExtra("group_key", this.groupKey);
            intent.putExtra("media_key", this.mediaKey);
            intent.putExtra("shop_key", this.shopKey);

            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key", "LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            } else {
                noteModel.setTitle(goodsModel.getTitle());
            }


            intent.putExtra("superReadonly", true);
            intent.putExtra("note_model", noteModel.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            this.startActivityForResult(intent, 103);
        } else {

            //处理其他类型：交给系统打开
            File file = new File(filePath);
            Intent in = new Intent();
            in.setAction("android.intent.action.VIEW");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(GoodsAuditActivity.this, "com.privetia.conference.provider", file);
                in.setDataAndType(uri, MIMEUtils.getMIMEType(filePath));
            } else {
                in.setDataAndType(Uri.fromFile(file), MIMEUtils.getMIMEType(filePath));
                // setFlags replaces the flags rather than adding to them, so each branch sets
                // exactly one flag.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(in);

        }
    }

    /**
     * The OSS client is rebuilt from each new token, so it exists before downloadFile reads
     * mOSSUtils. On Android M and later, if checkPermission returns false, the download waits for
     * onRequestPermissionsResult with code 102.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> stsTokenModelXBaseModel) {
        super.tokenSuccess(stsTokenModelXBaseModel);

        if (stsTokenModelXBaseModel.getCode() == 1000) {
            mOSSUtils = new OSSUtils(stsTokenModelXBaseModel.getData());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }

        } else {
            ToastUtil.show("OSS Token获取失败！原因：" + stsTokenModelXBaseModel.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This resumes a download held back in tokenSuccess. It needs a granted first result; a
        // denial leaves the file undownloaded with no message.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        }
    }

    @Override
    public void tokenFail(String errorMessage) {
        super.tokenFail(errorMessage);
        ToastUtil.show("OSS Token获取失败！原因：" + errorMessage);
    }


    //下载关联对象
    private OSSUtils mOSSUtils;

    //在扩展名前插入"ts"，得到本地保存的文件名
    private String getDownPath(String fileName) {

        // Example: course.pdf has its last dot at index 6, so "ts" goes in at index 7, which gives
        // course.tspdf.
        int index = fileName.lastIndexOf(".");
        StringBuffer stringBuffer = new StringBuffer(fileName);
        stringBuffer.insert(index + 1, "ts");
        return stringBuffer.toString();
    }

    /**
     * Used on the error path, where the streams may be null or partly open; exceptions from
     * close() are ignored.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Requires both mOSSUtils and goodsModel. The loading indicator is shown here and hidden on
     * every outcome in the callbacks below.
     */
    private void downloadFile() {
        showLoading();
        // 构造下载文件请求
        Log.e("whl", "mediaUrl==" + getDownPath(goodsModel.getMedia().getSourceFilename()));
        mOSSUtils.downloadFile(
                goodsModel.getMedia().getSourceFilename(),
                new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    }
                },
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        // Copies the object stream to the cache file, then posts the open to the
                        // UI thread, because opening starts activities.
                        InputStream inputStream = result.getObjectContent();
                        FileOutputStream fileOutputStream = null;
                        byte[] buffer = new byte[2048];
                        int len;
                        try {
                            // The target is the cache directory plus mediaKey plus the file name
                            // with "ts" inserted, the path openMyMedia checks before downloading.
                            // The directory from PathUtils must already exist, or createNewFile
                            // throws and the error path runs.
                            File file = new File(PathUtils.getCourseMediaPath() + mediaKey + OSSUtils.getFileName(getDownPath(goodsModel.getMedia().getSourceFilename())));
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            Log.e("whl", "path==" + PathUtils.getCourseMediaPath());
                            fileOutputStream = new FileOutputStream(file);
                            // Copies in 2048-byte chunks until read returns -1, overwriting any
                            // earlier content, since FileOutputStream truncates the file.
                            while ((len = inputStream.read(buffer)) != -1) {
                                // 处理下载的数据
                                fileOutputStream.write(buffer, 0, len);
                            }
                            inputStream.close();
                            fileOutputStream.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    String fileName = OSSUtils.getFileName(goodsModel.getMedia().getSourceFilename());
                                    int index = fileName.lastIndexOf(".");
                                    StringBuffer stringBuffer = new StringBuffer(fileName);
                                    stringBuffer.insert(index + 1, "ts");
                                    openFileByType(goodsModel, PathUtils.getCourseMediaPath() + mediaKey + stringBuffer.toString());
                                }
                            });
                        } catch (IOException e) {
                            // On a write or read failure both streams are closed and a toast is
                            // shown; a partial file can remain on disk.
                            e.printStackTrace();
                            closeQuietly(fileOutputStream);
                            closeQuietly(inputStream);
                            hideLoading();
                            ToastUtil.show("文件下载失败");
                        }


                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        hideLoading();
                        // Client and service errors are checked separately, so if both are set,
                        // both are logged and two toasts appear.
                        if (clientExcepion != null) {
                            ToastUtil.show("网络异常 请稍后再试");
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常。
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                            ToastUtil.show("文件下载失败");
                        }
                    }
                }

        );
    }

    /**
     * The null check guards the case where the screen pauses before the detail has loaded; only
     * video needs pausing.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
     * The orientation listener is released before super.onDestroy, and only for video.
     */
    @Override
    protected void onDestroy() {
        if (goodsModel != null && goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
        super.onDestroy();
    }

    /**
     * Fullscreen shows the player's more button, and quitting hides it again.
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        ivVideoMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        ivVideoMore.setVisibility(View.GONE);
    }



    //QQ分享
    private void shareToQQ(){
        // A null model or an empty title means the detail has not loaded, so nothing is shared.
        if (goodsModel == null || goodsModel.getTitle() == null || "".equals(goodsModel.getTitle())) {
            ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
        } else {
            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", goodsModel.getTitle());
            params.putString("summary", goodsModel.getDetails());
            params.putString("targetUrl", String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            // An empty cover file name falls back to a default image, so the share always carries
            // an imageUrl.
            if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                params.putString("imageUrl",goodsModel.getCoverFilename());
            }else{
                params.putString("imageUrl","http://share.example/share/images/default_ware_bg.png");
            }
            params.putString("cflag", "其它附加功能");
            // mActivity comes from the base class and is the context passed to the QQ share.
            mTencent.shareToQQ(mActivity, params, myIUiListener);
        }
    }


    //微信好友分享
    class WxTask extends AsyncTask<String, Integer, String> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes writes from the
         * background step visible to the post-execute step.
         */
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the UI thread because GlideUtils fetches a 100 x 100 thumbnail from a URL. A
         * description longer than 32 characters is cut to its first 30: a 33-character text
         * becomes 30, while one of 31 or 32 stays whole.
         */
        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();
            // When the model is not loaded, shareMedia stays an empty ShareWebMedia, and
            // onPostExecute still passes it to doShare.
            if (goodsModel == null || goodsModel.getTitle() == null || "".equals(goodsModel.getTitle())) {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            } else {
                //图标
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 100, 100));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 100, 100));
                }
                //分享标题
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                //分享内容
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                //分享地址
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the media is built; PlatformType.WEIXIN sends the page
            // to a WeChat chat.
            mSocialApi.doShare(GoodsAuditActivity.this, PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {

                }

                @Override
                public void onError(PlatformType platform_type, String error_msg) {
                    ToastUtil.show("分享失败：" + error_msg);
                }

                @Override
                public void onCancel(PlatformType platform_type) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {
        }
    }


    //微信朋友圈分享
    class WxFriendTask extends AsyncTask<String, Integer, String> {

        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Same as WxTask except for a 50 x 50 thumbnail; the 32/30 description cut applies here
         * too.
         */
        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();

            if (goodsModel == null || goodsModel.getTitle() == null || "".equals(goodsModel.getTitle())) {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            } else {
                //图标
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 50, 50));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 50, 50));
                }
                //分享标题
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                //分享内容
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                //分享地址
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // PlatformType.WEIXIN_CIRCLE posts the same web page to WeChat Moments instead of a
            // chat.
            mSocialApi.doShare(GoodsAuditActivity.this, PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {

                }

                @Override
                public void onError(PlatformType platform_type, String error_msg) {
                    ToastUtil.show("分享失败：" + error_msg);
                }

                @Override
                public void onCancel(PlatformType platform_type) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {
        }
    }


    //微博分享
    class WbTask extends AsyncTask<String, Integer, String> {

        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Weibo receives text and an image, not a web page: the text is the share link and the
            // image is the cover, or the default, scaled to 400 x 300.
            shareMedia = new ShareTextImageMedia();
            if (goodsModel == null || goodsModel.getTitle() == null || "".equals(goodsModel.getTitle())) {
                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
            } else {

                shareMedia = new ShareTextImageMedia();
                //分享地址
                ((ShareTextImageMedia)shareMedia).setText(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareTextImageMedia)shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(),400,300));
                }else{
                    ((ShareTextImageMedia)shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png",400,300));
                }
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // PlatformType.SINA_WB sends the text-and-image media built in doInBackground.
            mSocialApi.doShare(GoodsAuditActivity.this, PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {

                }

                @Override
                public void onError(PlatformType platform_type, String error_msg) {
                    ToastUtil.show("分享失败：" + error_msg);
                }

                @Override
                public void onCancel(PlatformType platform_type) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {
        }
    }

}
