/*
 * Shows the detail page for one purchasable courseware or note item. It takes the goods key from
 * the launching intent or a deep-link query, asks the presenter for goods details, and fills the
 * cover banner, the play-button icon and an introduction/comment tab pager. A tap on the play
 * button runs purchase and login checks, then opens the item by media type: video plays in the
 * embedded player with a timed preview cut-off for unpaid users, audio opens a wave player, and
 * documents, notes and images are read from a local cache or downloaded from OSS after a fresh STS
 * token arrives. Presenter callbacks such as goodsDetailSuccess, goodsPaySuccess and
 * downloadTokenSuccess continue these flows, and most of them need the shared goodsModel field to
 * be loaded first. A bottom share dialog posts the item's share page to WeChat, WeChat Moments, QQ
 * or Weibo.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import com.astuetz.PagerSlidingTabStrip;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.player.newplayer.GSYBaseActivityDetail;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：课件和笔记详情界面
 */
public class WareAndNoteDetailActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer>
        implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pager_note_detail)
    PagerSlidingTabStrip pagerNoteDetail;
    @Bind(R.id.view_line_underbanner)
    View viewLineUnderbanner;
    @Bind(R.id.vp_detail_note)
    XViewPager vpDetailNote;
    @Bind(R.id.ib_down)
    ImageButton ibDown;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.iv_course_index_banner)
    ImageView ivCourseIndexBanner;
    @Bind(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @Bind(R.id.ib_play)
    ImageView ibPlay;
    @Bind(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @Bind(R.id.iv_mask_bg)
    ImageView ivMaskBg;
    private boolean isPlay;
    /**
     * Set when onPause pauses the embedded video; cleared on resume and when a video is opened.
     */
    private boolean isPause;

    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter pagerAdapter;
    /**
     * These keys start as intent extras and are replaced by the server values in
     * goodsDetailSuccess; mediaKey also prefixes the local cache file name of downloaded media.
     */
    private String goodskey, mediaKey, shopKey, groupKey;
    private WareAndNoteIntroductionFragment wareAndNoteIntroductionFragment;
    private WareAndNoteCommentFragment wareAndNoteCommentFragment;
    private ImageView ivVideoMore;
    private GoodsModel goodsModel;
    private OSSUtils mOSSUtils;
    /**
     * Chooses how viewer titles are built in openMyMedia and openFileByType: 课程 and 频道 prefix the
     * group or shop name in 《》, and 发现 also passes a library key.
     */
    private int tradeArea;//根据交易区判断
    private SocialApi mSocialApi;//第三方分享
    private Tencent mTencent;//QQ
    private MyIUiListener myIUiListener;
    private Bundle params;
    private CBDialogBuilder cbDialogBuilder;
    private Dialog shareDialog;
    private LinearLayout llWx, llFriend, llQQ, llWb;
    /**
     * 0x65 is 101, the same request code gotoSettlement passes, so onActivityResult matches the
     * settlement screen's result.
     */
    public static final int VEDIO_PAY_REQUEST_CODE = 0x65;
    /**
     * Keeps previewEndMsg from stacking dialogs while the progress listener keeps calling it. It
     * is set back to true when the dialog's cancel button is pressed, when a purchase starts after
     * a login check, and in onRestart.
     */
    private boolean isShowMsg = true;
    /**
     * Media type copied from the goods data; it is forwarded to the settlement screen and the PDF
     * viewer.
     */
    private int mediaTypeValue;
    /**
     * One tenth of the video duration, refreshed by the progress listener; checkPlay(Editable)
     * compares against it as the preview length.
     */
    private double length = 0;
    private OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initUI because initUI reads the bound views. The
        // PlatformConfig app ids are set before SocialApi.get so the later share calls find them.
        // The isRegistered check keeps register from being called for a subscriber that is already
        // registered, which EventBus rejects.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_and_note_detail);
        ButterKnife.bind(this);
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSocialApi = SocialApi.get(this);
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, this);//只传APPID
        myIUiListener = new MyIUiListener();
        initUI();
    }

    /**
     * 跳转到详情界面
     *
     * @param context
     * @param tradeArea
     * @param shopKey
     * @param Groupkey
     * @param mediaKey
     * @param goodskey
     */
    public static void navToWareAndNoteDetailActivity(Context context, int tradeArea, String shopKey, String Groupkey, String mediaKey, String goodskey) {
        // Packs the five values as extras under the keys initUI reads back; the parameter order
        // differs from the extra order, so callers must pass shopKey before the group key.
        Intent intent = new Intent(context, WareAndNoteDetailActivity.class);
        intent.putExtra("tradeArea", tradeArea);
        intent.putExtra("groupKey", Groupkey);
        intent.putExtra("shopKey", shopKey);
        intent.putExtra("mediaKey", mediaKey);
        intent.putExtra("goodskey", goodskey);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initUI() {
        // Top padding equal to the status bar height keeps the toolbar content below the
        // transparent status bar set later in initUI. mutate() gives this toolbar its own drawable
        // state, so the zero alpha, and later changes in changeAphla, do not touch other views
        // that share the same background drawable.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        //默认toolbar透明度为0
        toolbar.getBackground().mutate().setAlpha(0);
        Toolbar homeToolbar = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏左上角app名称
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_gray);
        }
        homeToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // tradeArea falls back to 其它 when the extra is missing.
        tradeArea = getIntent().getIntExtra("tradeArea", EnumValues.LocateValueType.其它.value);
        goodskey = getIntent().getStringExtra("goodskey");
        mediaKey = getIntent().getStringExtra("mediaKey");
        groupKey = getIntent().getStringExtra("groupKey");
        shopKey = getIntent().getStringExtra("shopKey");
        // A deep link replaces goodskey with its goodskey query parameter; if the link lacks that
        // parameter, getQueryParameter returns null and goodskey becomes null.
        Uri linkData = getIntent().getData();
        if (null != linkData) {
            goodskey = linkData.getQueryParameter("goodskey");
        }
        StatusBarUtils.transparencyBar(this);
        // The order matters. Fragments are built with the final goodskey, and initTab needs the
        // mFragments list that getFragments fills. The goods request then fills goodsModel
        // asynchronously through goodsDetailSuccess.
        getFragments();
        initTab();
        mvpPresenter.goodsDetail(goodskey);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The banner and mask share one LayoutParams sized to the screen width with a 1125:645
        // ratio; on a 1080-pixel-wide screen the height is 1080 * 645 / 1125 = 619 after integer
        // division.
        ViewGroup.LayoutParams pa = ivCourseIndexBanner.getLayoutParams();
        pa.width = dm.widthPixels;//屏幕宽
        pa.height = dm.widthPixels * 645 / 1125;
        ivCourseIndexBanner.setLayoutParams(pa);
        ivMaskBg.setLayoutParams(pa);
        // The player's more button stays hidden in portrait; onEnterFullscreen shows it and
        // onQuitFullscreen hides it again.
        ivVideoMore = (ImageView) detailPlayer.findViewById(R.id.ic_more);
        ivVideoMore.setVisibility(View.GONE);

        initDialog();
    }

    private void resolveTypeUI(float speed) {
        // The second argument is passed through to the player together with the new speed.
        detailPlayer.setSpeedPlaying(speed, true);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // openMyMedia calls this each time a video is opened. The progress listener runs the
        // preview check on every tick and refreshes length to one tenth of the duration; the
        // division is integer division, done before the result is widened to double.
        resolveNormalVideoUI();
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        });
        detailPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            checkPlay(currentPosition, duration);
            length = duration / 10;
        });

        // initVideoBuilderMode is inherited; the option builder this class supplies reads
        // goodsModel, so the player setup must not run before goodsDetailSuccess has stored it.
        initVideoBuilderMode();
    }

    /**
     * 显示分享dialog
     */
    private void initDialog() {
        // The share dialog is built once here and reused by every ib_share click; the four option
        // views are looked up in its inflated dialog_share_menu layout.
        cbDialogBuilder = new CBDialogBuilder(WareAndNoteDetailActivity.this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 1)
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

        // Each option dismisses the dialog first and shares only if isGoodsLoaded confirms a
        // titled goodsModel. The WeChat, Moments and Weibo paths use AsyncTasks because the cover
        // bitmap is fetched in doInBackground.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                if (isGoodsLoaded()) {
                    new WxTask().execute();
                }
            }
        });
        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                if (isGoodsLoaded()) {
                    new WxFriendTask().execute();
                }
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                // shareToQQ does its own loaded check, so none is made here.
                shareToQQ();
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                if (isGoodsLoaded()) {
                    new WbTask().execute();
                }
            }
        });
    }

    /**
     * 播放时判断是否需要预览结束
     * editable 是音频播放时间String
     */
    private void checkPlay(Editable editable) {
        // Applies the same preview rule as checkPlay(int, int), but reads the position from player
        // time text parsed by DateTimeUtils.getHMSToInt and compares it against the length field.
        // goodsModel must already be loaded.
        if (UserModel.fromPrefJson().getUid() != goodsModel.getUid()
                && goodsModel.getIsBuy() != 1
                && goodsModel.getPrice() != 0) {
            if (length > 300000) {
                if (DateTimeUtils.getHMSToInt(editable.toString(), ":") >= 300000) {
                    previewEndMsg();
                }
            } else if (length <= 300000 && length >= 60000) {
                if (DateTimeUtils.getHMSToInt(editable.toString(), ":") >= length) {
                    previewEndMsg();
                }
            } else {
                if (DateTimeUtils.getHMSToInt(editable.toString(), ":") >= 60000) {
                    previewEndMsg();
                }
            }
        }
    }

    /**
     * 播放时判断是否需要预览结束
     * currentPosition 是播放位置，单位是毫秒
     */
    private void checkPlay(int currentPosition, int duration) {
        // The preview limit applies only when the current user is not the uploader, has not bought
        // the item and the price is non-zero; owners and buyers of paid items, and anyone watching
        // a free item, play in full.
        if (UserModel.fromPrefJson().getUid() != goodsModel.getUid()
                && goodsModel.getIsBuy() != 1
                && goodsModel.getPrice() != 0) {
            // length is one tenth of the duration, so the preview is 10% of the video, held
            // between one and five minutes. A 60-minute video (3,600,000 ms) gives 360,000, which
            // is over the 300,000 cap, so playback stops at 5 minutes. A 20-minute video gives
            // 120,000 and stops at 2 minutes. A 5-minute video gives 30,000, which is under
            // 60,000, so it stops at 1 minute.
            double length = duration / 10;
            if (length > 300000) {
                // currentPosition is in milliseconds, so dividing by 1000 and then by 60 gives
                // minutes.
                if ((double) currentPosition / 1000 / 60 >= 5) {
                    previewEndMsg();
                }
            } else if (length <= 300000 && length >= 60000) {
                if (currentPosition >= length) {
                    previewEndMsg();
                }
            } else {
                if ((double) currentPosition / 1000 / 60 >= 1) {
                    previewEndMsg();
                }
            }
        }
    }

    /**
     * 预览结束
     */
    private void previewEndMsg() {
        // Switches back to portrait, pauses the player and releases every player held by
        // GSYVideoManager before offering the purchase. This can be reached on each progress tick
        // past the limit, so the isShowMsg gate lets only the first call schedule the dialog,
        // which appears 500 ms later.
        ScreenUtils.horizontalAndVerticalSwitch(WareAndNoteDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        detailPlayer.getCurrentPlayer().onVideoPause();
        GSYVideoManager.releaseAllVideos();
        if (isShowMsg) {
            isShowMsg = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The price is shown with two decimals: a price of 9.9 reads ¥9.90.
                    new CBDialogBuilder(WareAndNoteDetailActivity.this)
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
                                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                    // Button 0 starts settlement only when LoginUtil.checkLogin
                                    // passes, and then re-arms the gate. Button 1 only re-arms it,
                                    // so a later call can prompt again.
                                    switch (whichBtn) {
                                        case 0:
                                            if (LoginUtil.checkLogin(WareAndNoteDetailActivity.this)) {
                                                gotoSettlement();
                                                isShowMsg = true;
                                            }
                                            break;
                                        case 1:
                                            isShowMsg = true;
                                            break;
                                    }
                                }
                            })
                            .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                            .create().show();
                }
            }, 500);
        }
    }

    //跳转到支付
    private void gotoSettlement() {
        // The goods travel in their toString form together with the media type; request code 101
        // equals VEDIO_PAY_REQUEST_CODE, the code onActivityResult checks.
        Intent intent = new Intent();
        intent.setClass(this, SettlementActivity.class);
        intent.putExtra("goods_model", goodsModel.toString());
        intent.putExtra("mediaType", mediaTypeValue);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VEDIO_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            // A successful settlement marks the goods as bought in memory, so the next checkPlay
            // and playClick treat the user as a buyer without waiting for a refetch.
            goodsModel.setIsBuy(1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen re-arms the preview prompt and refetches the goods
        // details, which refreshes isBuy and the keys.
        isShowMsg = true;
        mvpPresenter.goodsDetail(goodskey);
    }

    /**
     * 设置界面
     */
    private void showView(GoodsModel goodsModel) {
        // Loads the cover with a default drawable and picks the play-button icon by media type. An
        // unmatched type keeps whatever icon the layout set, and the button is made visible in
        // every case.
        GlideUtils.setPicIntoView(ivCourseIndexBanner, goodsModel.getCoverFilename(), R.drawable.default_ware_bg);
        //播放按钮显示判断
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {
            ibPlay.setImageResource(R.drawable.ic_image_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.音频.value) {
            ibPlay.setImageResource(R.drawable.ic_audio_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            ibPlay.setImageResource(R.drawable.ic_video_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value) {
            ibPlay.setImageResource(R.drawable.ic_pdf_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value) {
            ibPlay.setImageResource(R.drawable.ic_images_show);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            ibPlay.setImageResource(R.drawable.ic_note_show);
        }
        ibPlay.setVisibility(View.VISIBLE);

    }

    /**
     * 课件信息获取
     *
     * @param wareAndNoteDetailsModel
     */
    //获取来访媒体信息市场接口
    @Override
    public void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> wareAndNoteDetailsModel) {
        super.mediaDetailMarketSuccess(wareAndNoteDetailsModel);
    }

    @Override
    public void mediaDetailMarketFail(String message) {
        super.mediaDetailMarketFail(message);
        // A failed market or course media lookup closes the screen; a failed channel lookup below
        // only shows a toast.
        ToastUtil.show("媒体信息获取失败！原因：" + message);
        finish();
    }

    //获取来访媒体信息课程接口
    @Override
    public void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> wareAndNoteDetailsModel) {
        super.mediaDetailCourseSuccess(wareAndNoteDetailsModel);
    }

    @Override
    public void mediaDetailCourseFail(String message) {
        super.mediaDetailCourseFail(message);
        ToastUtil.show("媒体信息获取失败！原因：" + message);
        finish();
    }

    //获取来访媒体信息频道接口
    @Override
    public void mediaDetailSuccess(XBaseModel<CourseWareModel> wareAndNoteDetailsModel) {
        super.mediaDetailSuccess(wareAndNoteDetailsModel);
    }

    @Override
    public void mediaDetailFail(String message) {
        super.mediaDetailFail(message);
        ToastUtil.show("媒体信息获取失败！原因：" + message);
    }


    /**
     * 商品接口回调
     *
     * @param xBaseModel
     */
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> xBaseModel) {
        super.goodsDetailSuccess(xBaseModel);
        // Code 1000 is the success code checked across these callbacks. The server values
        // overwrite the intent keys, so later viewer intents and cache paths use them.
        if (xBaseModel.getCode() == 1000) {
            goodsModel = xBaseModel.getData();
            tradeArea = goodsModel.getTradeArea();
            groupKey = goodsModel.getGroupkey();
            shopKey = goodsModel.getShopkey();
            mediaKey = goodsModel.getMedia().getMediaKey();
            mediaTypeValue = goodsModel.getMedia().getMediaType();
            showView(goodsModel);
        } else {
            ToastUtil.show("媒体信息获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void goodsDetailFail(String message) {
        super.goodsDetailFail(message);
        ToastUtil.show("媒体信息获取失败！原因：" + message);
    }


    /**
     * TAB 设置
     */
    private void initTab() {
        // The tab strip takes its titles from MyPagerAdapter.getPageTitle, so setViewPager must
        // follow setAdapter. The activity registers itself as page-change listener, and its
        // handlers do nothing.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vpDetailNote.setAdapter(pagerAdapter);
        vpDetailNote.addOnPageChangeListener(this);
        pagerNoteDetail.setIndicatorColorResource(R.color.colorBtnBackground);
        pagerNoteDetail.setUnderlineHeight(1);
        pagerNoteDetail.setUnderlineColorResource(R.color.colorLine);
        pagerNoteDetail.setViewPager(vpDetailNote);
    }

    /**
     * fragment设置
     */
    private void getFragments() {
        // Both tab fragments receive goodskey through their arguments, so goodskey must be final,
        // including the deep-link override, before this runs. The list order sets the tab order
        // and must match TITLES in MyPagerAdapter.
        Bundle args = new Bundle();
        mFragments = new ArrayList<>();

        wareAndNoteIntroductionFragment = new WareAndNoteIntroductionFragment();
        args.putString("goodskey", goodskey);
        wareAndNoteIntroductionFragment.setArguments(args);

        wareAndNoteCommentFragment = new WareAndNoteCommentFragment();
        args.putString("goodskey", goodskey);
        wareAndNoteCommentFragment.setArguments(args);

        mFragments.add(wareAndNoteIntroductionFragment);
        mFragments.add(wareAndNoteCommentFragment);
    }


    /**
     * tab切换变化
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 改变toolbar的透明度变化
     */
    private void changeAphla(int oldScrollY, int scrollY) {
        // Fades the toolbar in as the player scrolls up beneath it, using the player's Y position
        // in the window. From y = 0 down to -(playerH - toolbarH), alpha grows linearly with |y|.
        // For example, with toolbarH 150 and playerH 650, y = -250 gives 250 / 500 = 0.5, so alpha
        // is 127.
        int toolbarH = toolbar.getMeasuredHeight();
        int playerH = detailPlayer.getMeasuredHeight();
        int[] location = new int[2];
        detailPlayer.getLocationInWindow(location);
        int y = location[1];
        //设置顶部透明度
        if (y >= 0) {
            //当播放器移到或低于toolbar底部之前，toolbar为透明背景
            toolbar.getBackground().mutate().setAlpha(0);
        }
        //滑动的是播放器的Y坐标
        if (y < toolbarH && y >= -(playerH - toolbarH)) {
            //阶梯增加，   可见部分 除以  高度部分
            double d = 1.0 * Math.abs(y) / (1.0 * (playerH - toolbarH));
            int alpha = (int) (d * 255);
            // The alpha is applied only when the scroll position changed; equal old and new
            // positions leave the current alpha in place.
            if (scrollY > oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
            } else if (scrollY < oldScrollY) {
                toolbar.getBackground().mutate().setAlpha(alpha);
            }


        }
        // Below this point the player's bottom edge lies above the toolbar's bottom edge, so the
        // player sits wholly behind it and alpha is pinned at 255.
        if (y < -(playerH - toolbarH)) {
            //之下不能让透明度再有改变
            toolbar.getBackground().mutate().setAlpha(255);
        }


    }

    /**
     * 设置，播放器的属性
     */
    private void resolveNormalVideoUI() {
        // Hides the title and back button of the embedded player; the title text is set even
        // though it stays hidden.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText("视频标题");
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * 加载封面
     */
    private void loadCover(ImageView imageView, String url) {
        // Shows the default cover at once, then lets GlideUtils load the image at url into the
        // view, passing the same default drawable along.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_ware_bg);
        GlideUtils.setPicIntoView(imageView, url, R.drawable.default_ware_bg);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new ImageView is built on each call to serve as the thumbnail. The builder reads
        // goodsModel for the cover, source URL and title, so goodsModel must be loaded before this
        // is called.
        ImageView coverView = new ImageView(this);
        loadCover(coverView, goodsModel.getCoverFilename());
        //内置封面可参考SampleCoverVideo
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverView)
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

    @Override
    public void clickForFullScreen() {
    }

    /**
     * 是否启动旋转横竖屏
     *
     * @return
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returns true for every item, enabling the base class's automatic rotation setting.
        return true;
    }

    private void openMyMedia(GoodsModel goodsModel) {
        // For the four file-based types, the item opens from the local cache when the file is
        // present. Otherwise a download token is requested and the flow continues in
        // downloadTokenSuccess. For a source file named lesson.pdf and media key K, the cache path
        // is the course media path + K + lesson.tspdf, built through getDownPath.
        if ((goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value ||
                goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value ||
                goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value ||
                goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value)) {
            //媒体文件在本地的路径
            String localPath = PathUtils.getCourseMediaPath() + mediaKey + getDownPath(OSSUtils.getFileName(goodsModel.getMedia().getSourceFilename()));
            File mediaData = new File(localPath);
            if (mediaData.exists()) {
                openFileByType(goodsModel, localPath);
            } else {
                mvpPresenter.downloadToken();
            }
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.音频.value) {
            // Audio opens the wave player read-only. The title gets a 《group》 or 《shop》 prefix in
            // the 课程 and 频道 trade areas, as openFileByType does.
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
            ibPlay.setClickable(true);
            NoteModel noteModel = new NoteModel();
            noteModel.setTitle(goodsModel.getTitle());
            noteModel.setFilePath(goodsModel.getMedia().getSourceFilename());
            Intent intent = new Intent(WareAndNoteDetailActivity.this, WavePlayActivity2.class);
            intent.putExtra("group_key",groupKey);
            intent.putExtra("media_key",mediaKey);
            intent.putExtra("shop_key",shopKey);//频道时用这个参数
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key","LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            } else {
                noteModel.setTitle(goodsModel.getTitle());
            }
            intent.putExtra("readonly", true);
            intent.putExtra("note_model", noteModel.toString());
            startActivity(intent);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
            // Video replaces the play button, banner and mask with the embedded player, configures
            // it, then starts playback by clicking the player's own start button; checkPlay
            // enforces the preview limit from then on.
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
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
    }

    //播放按钮显示
    public void playClick() {
        // Covers three cases. For an owner, a buyer or a free item, the item opens directly. For a
        // paid item not yet bought, documents and video still open, video under the checkPlay
        // preview; any other type re-enables the buttons and asks the user to buy first.
        if (UserModel.fromPrefJson().getUid() == goodsModel.getUid()
                || goodsModel.getPrice() == 0
                || goodsModel.getIsBuy() == 1) {
            // Reaching here as a non-owner who has not bought means the price is 0. A logged-in
            // user first goes through the presenter's goodsPay, and opening continues in
            // goodsPaySuccess; a logged-out user opens the item at once.
            if (UserModel.fromPrefJson().getUid() != goodsModel.getUid() && goodsModel.getIsBuy() != 1) {
                if (UserModel.isLogin()) {
                    mvpPresenter.goodsPay(goodsModel.getGoodskey());
                    return;
                }
            }
            openMyMedia(goodsModel);
        } else {
            if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value) {
                openMyMedia(goodsModel);
            } else {
                wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
                ibPlay.setClickable(true);
                ToastUtil.show("请您购买后再查看");
            }
        }
    }

    /**
     * 支付回调
     *
     * @param xBaseModel
     */

    @Override
    public void goodsPaySuccess(XBaseModel xBaseModel) {

        super.goodsPaySuccess(xBaseModel);
        // Opening continues only on code 1000; any other result re-enables the two controls that
        // the play flow keeps unclickable.
        if (xBaseModel.getCode() == 1000) {
            openMyMedia(goodsModel);
        } else {
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
            ibPlay.setClickable(true);
            ToastUtil.show("文件下载失败：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void goodsPayFail(String message) {
        super.goodsPayFail(message);
        wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
        ibPlay.setClickable(true);
        ToastUtil.show("文件下载失败：" + message);

    }

    //点击事件
    @OnClick({R.id.ib_report, R.id.ib_share, R.id.ib_play})
    public void onClick(View view) {
        // ib_play is made unclickable before playClick, so repeat taps are ignored while a
        // payment, token request or download is in flight. The completion and failure paths of
        // those flows make it clickable again, together with the introduction fragment's course
        // name.
        switch (view.getId()) {
            case R.id.ib_report:
                // Reporting first fetches the admin IM account; the flow continues in
                // serviceAccountSuccess.
                mvpPresenter.serviceAccount();
                break;
            case R.id.ib_share:
                shareDialog.show();
                break;
            case R.id.ib_play:
                ibPlay.setClickable(false);
                playClick();
                break;
            default:
                break;
        }
    }

    /**
     * IM接口回调
     *
     * @param imAccountModelXBaseModel
     */
    @Override
    public void serviceAccountSuccess(XBaseModel<IMAccountModel> imAccountModelXBaseModel) {
        super.serviceAccountSuccess(imAccountModelXBaseModel);
        if (imAccountModelXBaseModel.getCode() == 1000) {
            // Button 0 opens a C2C chat with the admin's IM account, prefilled with a report line
            // holding the goods share link. The title check stops this when the goods data has not
            // loaded yet.
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                    switch (whichBtn) {
                        case 0:
                            if (goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                                ChatActivity.navToChat(WareAndNoteDetailActivity.this,
                                        imAccountModelXBaseModel.getData().getImAccount() + "", TIMConversationType.C2C,
                                        "举报内容链接：" + String.format("http://share.example/share/goods.html?goodskey=%s",
                                                goodsModel.getGoodskey()));
                            } else {
                                ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
                            }
                            break;
                        case 1:
                            break;
                    }
                }
            });
        } else {
            ToastUtil.show("系统管理员信息获取失败！原因：" + imAccountModelXBaseModel.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String message) {
        super.serviceAccountFail(message);
        ToastUtil.show("系统管理员信息获取失败！原因：" + message);
    }

    /**
     * 根据类型打开文件
     *
     * @param goodsModel
     * @param filePath
     */
    private void openFileByType(GoodsModel goodsModel, String filePath) {
        // Routes a local file to the viewer for its media type: documents go to PDFViewActivity,
        // notes to RichEdit2Activity, image sets and single images to ImageGalleryActivity, and
        // any other type to a system ACTION_VIEW intent. Whichever branch runs, the play button
        // and course name are made clickable again afterwards.
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.文档.value) {
            Intent intent = new Intent(WareAndNoteDetailActivity.this, PDFViewActivity.class);
            intent.putExtra("group_key",groupKey);
            intent.putExtra("media_key",mediaKey);
            intent.putExtra("shop_key",shopKey);//频道时用这个参数
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key","LIBRARY_KEY");
                intent.putExtra("pdf_name",goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                intent.putExtra("pdf_name",String.format("《%s》 %s", AppConfig.GROUP_NAME,goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                intent.putExtra("pdf_name",String.format("《%s》 %s", AppConfig.SHOP_NAME,goodsModel.getTitle()));
            } else {
                intent.putExtra("pdf_name",goodsModel.getTitle());
            }
            // Logged-in users get VIEW_READ and others VIEW_READONLY.
            if (LoginUtil.checkLogin()) {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ);
            } else {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            }
            intent.putExtra("pdf_pswd","");
            intent.putExtra("pdf_path", filePath);
            intent.putExtra("mediaType", mediaTypeValue);
            intent.putExtra("courseware_model", goodsModel.toString());
            startActivity(intent);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.笔记.value) {
            // Notes open in the rich editor with the read-only flags set, under request code 103,
            // the same code the gallery branch uses.
            Intent intent = new Intent(WareAndNoteDetailActivity.this, RichEdit2Activity.class);
            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(goodsModel.getMedia().getMediaType());
            noteModel.setExtension(goodsModel.getMedia().getFileExtension());
            noteModel.setFilePath(filePath);
            //设置只读属性
            intent.putExtra("readonly", true);
            intent.putExtra("superReadonly", true);
            intent.putExtra("superReadonlyButShowMore", true);
            intent.putExtra("group_key",groupKey);
            intent.putExtra("media_key",mediaKey);
            intent.putExtra("shop_key",shopKey);//频道时用这个参数
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key","LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME,goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME,goodsModel.getTitle()));
            } else {
                noteModel.setTitle(goodsModel.getTitle());
            }
            intent.putExtra("note_model", noteModel.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            startActivityForResult(intent, 103);
        } else if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value
                || goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {
            Intent intent = new Intent(WareAndNoteDetailActivity.this, ImageGalleryActivity.class);
            NoteModel noteModel1 = new NoteModel();
            noteModel1.setFileType(goodsModel.getMedia().getMediaType());
            noteModel1.setExtension(goodsModel.getMedia().getFileExtension());
            noteModel1.setFilePath(filePath);
            intent.putExtra("group_key",groupKey);
            intent.putExtra("media_key",mediaKey);
            intent.putExtra("shop_key",shopKey);//频道时用这个参数
            if (tradeArea == EnumValues.LocateValueType.发现.value) {
                intent.putExtra("library_key","LIBRARY_KEY");
                noteModel1.setTitle(goodsModel.getTitle());
            } else if (tradeArea == EnumValues.LocateValueType.课程.value) {
                noteModel1.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME,goodsModel.getTitle()));
            } else if (tradeArea == EnumValues.LocateValueType.频道.value) {
                noteModel1.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME,goodsModel.getTitle()));
            } else {
                noteModel1.setTitle(goodsModel.getTitle());
            }
            intent.putExtra("superReadonly", true);
            intent.putExtra("superReadonly_show_saveNote", true);
            intent.putExtra("note_model", noteModel1.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            intent.putExtra("isShowDetails", true);
            startActivityForResult(intent, 103);
        } else {
            File file = new File(filePath);
            Intent openFileIntent = new Intent();
            openFileIntent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //根据Android系统版本判断
                openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        WareAndNoteDetailActivity.this, "com.privetia.conference.provider", file);
                // The MIME type is derived from the file path, so the cached name's extension
                // decides which apps are offered.
                openFileIntent.setDataAndType(contentUri, MIMEUtils.getMIMEType(filePath));
            } else {
                openFileIntent.setDataAndType(Uri.fromFile(file), MIMEUtils.getMIMEType(filePath));
                openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(openFileIntent);
        }
        wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
        ibPlay.setClickable(true);
    }


    /**
     * 播放器全屏事件
     *
     * @param url
     * @param objects
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // The more button appears only while the player is fullscreen.
        ivVideoMore.setVisibility(View.VISIBLE);
    }

    /**
     * 竖屏事件
     *
     * @param url
     * @param objects
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        ivVideoMore.setVisibility(View.GONE);
    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> xBaseModel) {
        // A new OSSUtils is built from the STS token for each download. On API 23 and later the
        // download starts here only if checkPermission reports the write permission as held;
        // otherwise it resumes from onRequestPermissionsResult under request code 102.
        super.downloadTokenSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            mOSSUtils = new OSSUtils(xBaseModel.getData());
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
            ibPlay.setClickable(true);
            ToastUtil.show("OSS Token获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void downloadTokenFail(String message) {
        super.downloadTokenFail(message);
        wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
        ibPlay.setClickable(true);
        ToastUtil.show("OSS Token获取失败！原因：" + message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 102 is the storage request made by the token callbacks. A grant starts the
        // download; a denial only makes the two controls clickable again.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else if (requestCode == 102) {
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
            ibPlay.setClickable(true);
        }
    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> xBaseModel) {
        // Handles the presenter's other token callback exactly as downloadTokenSuccess does.
        super.tokenSuccess(xBaseModel);
        if (xBaseModel.getCode() == 1000) {
            mOSSUtils = new OSSUtils(xBaseModel.getData());
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    downloadFile();
                }
            } else {
                downloadFile();
            }
        } else {
            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
            ibPlay.setClickable(true);
            ToastUtil.show("OSS Token获取失败！原因：" + xBaseModel.getMessage());
        }
    }

    @Override
    public void tokenFail(String message) {
        super.tokenFail(message);
        wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
        ibPlay.setClickable(true);
        ToastUtil.show("OSS Token获取失败！原因：" + message);
    }

    /*改变文件后缀名*/
    private String getDownPath(String mediaUrl) {
        // Inserts "ts" right after the last dot, so "lesson.pdf" becomes "lesson.tspdf". With no
        // dot, lastIndexOf gives -1 and "ts" goes to the front, so "lesson" becomes "tslesson".
        // The result names the locally cached copy.
        int position = mediaUrl.lastIndexOf(".");
        StringBuffer stringBuffer = new StringBuffer(mediaUrl);
        stringBuffer.insert(position + 1, "ts");
        return stringBuffer.toString();
    }


    /**
     * 下载OSS文件
     */
    private void downloadFile() {
        // Shows a loading indicator, then fetches the source file through mOSSUtils, which a token
        // callback must have set. The success callback copies the object stream to the cache file
        // and posts the open step to the UI thread. Failures hide the loader, show a toast and
        // make the two controls clickable again.
        showLoading();
        Log.e("qrs", "mediaUrl==" + getDownPath(goodsModel.getMedia().getSourceFilename()));
        mOSSUtils.downloadFile(goodsModel.getMedia().getSourceFilename(), new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream is = result.getObjectContent();
                // The stream is copied in 2048-byte chunks until read returns -1 at the end of the
                // object.
                byte[] buffer = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // The cache name is built from the full source path with "ts" inserted and
                    // then reduced to a file name; an existing file is overwritten because
                    // FileOutputStream truncates it.
                    File file = new File(PathUtils.getCourseMediaPath() + mediaKey + OSSUtils.getFileName(getDownPath(goodsModel.getMedia().getSourceFilename())));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Log.e("qrs", "path==" + PathUtils.getCourseMediaPath());
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                    // UI work goes through runOnUiThread because the OSS callback may run off the
                    // main thread; the file name is rebuilt here with the same "ts" insertion
                    // before opening.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            String fileName = OSSUtils.getFileName(goodsModel.getMedia().getSourceFilename());
                            int position = fileName.lastIndexOf(".");
                            StringBuffer stringBuffer = new StringBuffer(fileName);
                            stringBuffer.insert(position + 1, "ts");
                            openFileByType(goodsModel, PathUtils.getCourseMediaPath() + mediaKey + stringBuffer.toString());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
                            ibPlay.setClickable(true);
                            ToastUtil.show("文件下载失败");
                        }
                    });
                } finally {
                    // Closing again in finally covers the IOException path; errors from closing,
                    // including on streams already closed above, are swallowed.
                    try {
                        is.close();
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // The toast and button reset go to the UI thread, while logging of the client or
                // service error stays on the callback thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        ToastUtil.show("文件下载失败");
                        wareAndNoteIntroductionFragment.txvCourseName.setClickable(true);
                        ibPlay.setClickable(true);
                    }
                });
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only a loaded video item touches the player, since other media types never show it.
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

    @Subscribe
    public void getEventBus(LoginEvent event) {
        // Any LoginEvent posted on the default bus triggers the presenter's refreshService after a
        // login elsewhere in the app.
        if (event != null) {
            mvpPresenter.refreshService();
        }
    }

    @Override
    protected void onDestroy() {
        if (goodsModel != null && goodsModel.getMedia().getMediaType() == EnumValues.MediaType.视频.value)
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        // Unregistering before super.onDestroy matches the registration made in onCreate, so the
        // bus stops delivering events to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 分享到QQ好友
     */
    private void shareToQQ() {
        // Builds the QQ share bundle from the goods title, details and share page link, falling
        // back to the default cover image when the goods have no cover. It hands the bundle to the
        // Tencent SDK, with myIUiListener receiving the result. Without a titled goodsModel it
        // only shows a toast.
        if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", goodsModel.getTitle());
            params.putString("summary", goodsModel.getDetails());
            params.putString("targetUrl",
                    String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                params.putString("imageUrl", goodsModel.getCoverFilename());
            } else {
                params.putString("imageUrl", "http://share.example/share/images/default_ware_bg.png");
            }
            params.putString("cflag", "其它附加功能");
            //分享操作要在主线程中完成
            mTencent.shareToQQ(mActivity, params, myIUiListener);
        } else {
            ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
        }
    }

    private boolean isGoodsLoaded() {
        // Returns true only when goodsModel exists with a non-empty title; otherwise it shows a
        // toast and returns false, so callers skip the share.
        if (goodsModel != null && goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
            return true;
        }
        ToastUtil.show("课件/笔记信息还未加载完成，请稍后再试");
        return false;
    }

    /**
     * Prepares a web-page share for a WeChat chat. The thumbnail bitmap is loaded in
     * doInBackground, off the main thread, and onPostExecute, on the main thread, hands the media
     * to SocialApi.
     */
    class WxTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... strings) {
            shareMedia = new ShareWebMedia();
            if (goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 100, 100));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 100, 100));
                }
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                // A null description, or one of up to 32 characters, passes as is; a longer one is
                // cut to its first 30, so a 40-character text becomes 30 characters.
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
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
        protected void onPostExecute(String s) {
            // Errors and cancels show a toast; a completed share is silent.
            mSocialApi.doShare(WareAndNoteDetailActivity.this, PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String s) {
                    ToastUtil.show("分享失败：" + s);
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
     * Works like WxTask but shares to WeChat Moments and uses a 50x50 thumbnail instead of
     * 100x100.
     */
    class WxFriendTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... strings) {
            shareMedia = new ShareWebMedia();
            if (goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 50, 50));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 50, 50));
                }
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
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
        protected void onPostExecute(String s) {
            mSocialApi.doShare(WareAndNoteDetailActivity.this, PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String s) {
                    ToastUtil.show("分享失败：" + s);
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
     * The Weibo share sends the share page link as text with a 400x300 cover image, rather than a
     * web-page card with a description.
     */
    class WbTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected String doInBackground(String... strings) {
            shareMedia = new ShareTextImageMedia();
            if (goodsModel.getTitle() != null && !"".equals(goodsModel.getTitle())) {
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia) shareMedia).setText(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 400, 300));
                } else {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 400, 300));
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
        protected void onPostExecute(String s) {
            mSocialApi.doShare(WareAndNoteDetailActivity.this, PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String s) {
                    ToastUtil.show("分享失败：" + s);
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

    //QQ分享回调
    class MyIUiListener implements IUiListener {
        /**
         * Receives the result of the QQ share started in shareToQQ; success is silent, while
         * errors and cancels show a toast.
         */
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show("分享失败：" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }

    /**
     * 适配器
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds two titles, one per fragment. getPageTitle indexes this array, so a third fragment
         * in the list would need a third title or ArrayIndexOutOfBoundsException is thrown.
         */
        private final String[] TITLES = {"介绍", "评论"};
        private List<Fragment> fragmentlist;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not TITLES.
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

    }
}
