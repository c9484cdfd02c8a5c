/*
 * Shows the pictures of a note, or a single image, in a swipeable pager and lets the user save,
 * annotate, retake, delete or retitle them. When a goods record comes with the intent, it also
 * shows that record's creator, counters, ratings, comments and share actions. parseExtra fills the
 * fields from the intent, and initUI turns the note file into the shared list mImageUrls. Each
 * per-page action works on mImageUrls at mPosition, which onPageSelected keeps in step with the
 * pager, and in ADD and EDIT mode onBackPressed writes the edits back to the note file. Network
 * work goes through mvpPresenter; its Success and Fail callbacks refresh the goods detail and the
 * comment list, steered by the shared flags checkReplyModel, isNeedReloadComments and follwType.
 */
package com.privetia.conference.ui.note.richedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ImageGalleryAdapter;
import com.privetia.conference.adapter.WareAndNoteCommentAdapter;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.course.CommentChildActivity;
import com.privetia.conference.ui.course.CourseMvpActivity;
import com.privetia.conference.ui.course.SettlementActivity;
import com.privetia.conference.ui.note.WhiteboardActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.DownloadUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.NumberUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.conference.utils.Util;
import com.privetia.conference.utils.ViewUtils;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.tencent.connect.share.QQShare;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 图片浏览与编辑Activity
 */
public class ImageGalleryActivity extends CourseMvpActivity implements ViewPager.OnPageChangeListener, ImageGalleryAdapter.CallBack, WareAndNoteCommentAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code sent with the whiteboard intent in toEditImage; onActivityResult matches on it
     * to take back the annotated image.
     */
    public static final int EWB_REQUEST_CODE = 101;
    /**
     * Request code for the camera intent from startCamera; onActivityResult and
     * onRequestPermissionsResult both check for it.
     */
    public static final int CAMERA_REQUEST_CODE = 102;

    @Bind(R.id.viewPager)
    XViewPager mViewPager;
    @Bind(R.id.ib_annot)
    ImageButton ibAnnot;
    @Bind(R.id.iv_gallery_add)
    ImageView ivGalleryAdd;
    @Bind(R.id.ll_gallery_add)
    LinearLayout llGalleryAdd;
    @Bind(R.id.ll_gallery_edit)
    LinearLayout llGalleryEdit;

    @Bind(R.id.ll_gallery_note)
    LinearLayout llGalleryNote;
    /**
     * Not bound by ButterKnife: initToolBar assigns it from initToolBarAsHome, and initUI uses it
     * for the overflow icon and the menu listener, so initToolBar must run before initUI, as
     * onCreate orders it.
     */
    Toolbar mTitleToolBar;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.iv_creator_head)
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)
    XTextView xtvCreatorName;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.txv_course_name)
    XTextView txvCourseName;
    @Bind(R.id.xtv_look_num)
    XTextView xtvLookNum;
    @Bind(R.id.xtv_down_num)
    XTextView xtvDownNum;
    @Bind(R.id.iv_rating)
    ImageView ivRating;
    @Bind(R.id.xtv_iv_rating)
    XTextView xtvIvRating;
    @Bind(R.id.xtv_iv_rating_ai)
    XTextView xtvIvRatingAi;
    @Bind(R.id.xtv_iv_rating_tea)
    XTextView xtvIvRatingTea;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.xtv_collection_count)
    XTextView xtvCollectionCount;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.xtv_share_count)
    XTextView xtvShareCount;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.ll_rat)
    LinearLayout llRat;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    @Bind(R.id.xb_buy)
    XTextView xbBuy;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    private CBDialogBuilder cbDialogBuilder;
    private Dialog shareDialog;
    private LinearLayout llWx;
    private LinearLayout llFriend;
    private LinearLayout llQQ;
    private LinearLayout llWb;
    /**
     * mSocialApi carries the WeChat and Weibo shares started from the AsyncTasks, while mTencent
     * with myIUiListener carries the QQ share.
     */
    private SocialApi mSocialApi;
    private Tencent mTencent;
    private Bundle params;
    private MyIUiListener myIUiListener;
    /**
     * Created in initUI only when at least one image exists; the delete item, the camera result
     * and the whiteboard result all call it and assume it was set.
     */
    ImageGalleryAdapter mAdapter;
    /**
     * Defaults to ADD, but parseExtra overwrites it with the "attivity_type" extra, which is null
     * when the caller did not pass one.
     */
    private EnumValues.AttivityType mAttivityType = EnumValues.AttivityType.ADD;
    /**
     * URL the caller wants shown first; initUI looks it up in mImageUrls to pick the starting
     * page.
     */
    private String mCurrentImageUrl;
    private String mGroupKey;
    private String mMediaKey;
    private String mShopKey;
    private String mLibraryKey;
    /**
     * A fresh instance serves ADD mode; EDIT and READONLY replace it with the note parsed from
     * mJsonString.
     */
    private NoteModel mNoteModel = new NoteModel();
    /**
     * JSON of the note to show; doSaveAs replaces it with the new note's toString text before
     * calling initUI again, which parses it with Gson.
     */
    private String mJsonString;
    /**
     * Ordered image sources, each a local path or a remote URL; index mPosition is the page on
     * screen.
     */
    private List<String> mImageUrls = new LinkedList<>();
    /**
     * Text setTitle shows in front of the page counter.
     */
    private String mTtlte;
    /**
     * HTML body of the note file; in EDIT mode for a 笔记, image path swaps are made inside it, and
     * onBackPressed writes it back as is.
     */
    private String mHTMLString;
    /**
     * File the camera is told to write to; startCamera sets it and the camera result inserts it
     * into mImageUrls.
     */
    private String mImagePath;
    /**
     * Path handed to the whiteboard; onActivityResult replaces it inside mHTMLString with the
     * returned image.
     */
    private String mOldImagePath;
    private String mImageUrl;
    /**
     * Index of the page on screen in mImageUrls; onPageSelected, the delete item, the camera
     * result and doSaveAs update it.
     */
    private int mPosition;
    private boolean isOnlyShowPageNumber;
    /**
     * In this mode the toolbar menu listener is never attached and the bottom menu is not toggled
     * by taps.
     */
    private boolean mSuperReadonly;
    private boolean superReadonlyShowSave;
    private Dialog commentDialog;
    private ImageView commentClose;
    private XEditText commentMsg;
    private RecyclerView commentRec;
    private CBDialogBuilder commentDialogBuilder;
    private boolean isShowDetails = false;
    private GoodsModel goodsModel;
    private WareAndNoteCommentAdapter commentAdapter;
    /**
     * Page number sent to goodsComments; it starts at 1, grows in onLoadMoreRequested and goes
     * back to 1 after a comment is posted.
     */
    private int mCommentCurrentPage = 1;
    /**
     * Comment the user last acted on through its head, follow, more or all-replies control;
     * several callbacks read it and some clear it.
     */
    private WareOrNoteReplyModel checkReplyModel;
    private Dialog commentMoreDialog;

    /**
     * 1 for a report of the goods from its report row, 2 for a report from a comment's more
     * dialog; serviceAccountSuccess picks the chat message by it.
     */
    private int serviceAccountType;
    private String goodStr;
    /**
     * Set when the user leaves for a profile or a reply thread; it makes onResume, refreshDetail
     * and goodsCommentsSuccess patch the loaded comments instead of appending a page.
     */
    private boolean isNeedReloadComments = false;
    /**
     * 3 means no follow change is pending for a comment author, 1 a follow and 0 an unfollow sent
     * from onFollwClick; goodsDetailSuccess applies it to the comment list and then sets it back
     * to 3.
     */
    private int follwType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘弹出时平移窗口
        setContentView(R.layout.activity_image_gallery);
        ButterKnife.bind(this);

        // Registers the app ids for WeChat, QQ and Weibo before SocialApi.get and
        // Tencent.createInstance use them.
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);

        mSocialApi = SocialApi.get(this);
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, this);
        myIUiListener = new MyIUiListener();

        StatusBarUtils.StatusBarLightMode(this);
        // The guard keeps a second register from being attempted; onDestroy unregisters under the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: the extras must be read before initUI branches on mAttivityType, and
        // initToolBar must set mTitleToolBar before initUI uses it.
        parseExtra();
        initToolBar();
        initUI();
        initDialog();
    }

    /**
     * 获取传参数
     */
    private void parseExtra() {
        // A missing string extra stays null and a missing boolean extra is false; initUI needs
        // mImageUrl in ADD mode and mJsonString in EDIT and READONLY.
        mGroupKey = getIntent().getStringExtra("group_key");
        mMediaKey = getIntent().getStringExtra("media_key");
        mShopKey = getIntent().getStringExtra("shop_key");
        mLibraryKey = getIntent().getStringExtra("library_key");
        mAttivityType = (EnumValues.AttivityType) getIntent().getSerializableExtra("attivity_type");
        mCurrentImageUrl = getIntent().getStringExtra("current_image_url");
        mImageUrl = getIntent().getStringExtra("image_url");
        mJsonString = getIntent().getStringExtra("note_model");
        mSuperReadonly = getIntent().getBooleanExtra("superReadonly", false);
        superReadonlyShowSave = getIntent().getBooleanExtra("superReadonly_show_saveNote", false);
        isShowDetails = getIntent().getBooleanExtra("isShowDetails", false);
        goodStr = getIntent().getStringExtra("good_model");
        isOnlyShowPageNumber = getIntent().getBooleanExtra("isOnlyShowPageNumber", false);
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        // Cleared first because doSaveAs runs initUI a second time on the same activity.
        mImageUrls.clear();
        // ADD mode starts a new note that holds only the passed image, with a random id and file
        // path under the note folder, the 笔记 type and a title of "速照" plus the current time in
        // milliseconds, and stores it at once.
        if (mAttivityType == EnumValues.AttivityType.ADD) {
            mImageUrls.add(mImageUrl);
            mNoteModel.setId(UUID.randomUUID().toString());
            mNoteModel.setTitle("速照" + Calendar.getInstance().getTimeInMillis());
            mNoteModel.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
            mNoteModel.setFileType(EnumValues.MediaType.笔记.value);
            mNoteModel.setExtension("txt");
            mNoteModel.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
            mNoteModel.save();
        } else if (mAttivityType == EnumValues.AttivityType.EDIT || mAttivityType == EnumValues.AttivityType.READONLY) {
            // EDIT and READONLY parse the note and, if one was passed, the goods record; when
            // mAttivityType is none of the three modes, including null, the list stays empty and
            // no pager adapter is set.
            mNoteModel = new Gson().fromJson(mJsonString, NoteModel.class);
            goodsModel = new Gson().fromJson(goodStr, GoodsModel.class);
            if (goodsModel != null) {

                GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead,goodsModel.getUserModel().getAvatarFilename());
                // The follow button hides when the logged-in user's uid equals the goods creator's
                // uid.
                if (UserModel.fromPrefJson().getUid() == goodsModel.getUid()) {
                    xbIsFollow.setVisibility(View.GONE);
                } else {
                    xbIsFollow.setVisibility(View.VISIBLE);
                }

                txvCourseName.setText(goodsModel.getTitle());
                // NumberUtil.formatNum writes each counter into its text view, so the views get
                // formatted text rather than raw numbers.
                NumberUtil.formatNum(goodsModel.getCountViews(), xtvLookNum);
                NumberUtil.formatNum(goodsModel.getCountPays(), xtvDownNum);
                NumberUtil.formatNum(goodsModel.getCountCollections(), xtvCollectionCount);
                NumberUtil.formatNum(goodsModel.getCountShares(), xtvShareCount);


                if (goodsModel.getIsRating() == 1) {
                    // Scales the rating by ten and shows it as a whole percent: 8.5 gives "85.0",
                    // the ".0" is cut to "85", and the label reads "85%"; 8.57 gives 85.7, which
                    // intValue truncates to "85%".
                    String ratString = goodsModel.getAvgRating() * 10 + "";
                    if (ratString.endsWith(".0")) {
                        ratString = ratString.replace(".0", "");
                    }
                    Float r = new Float(ratString);
                    xtvIvRating.setText(r.intValue() + "%");
                } else {
                    xtvIvRating.setText("评分");
                }

                // The AI and teacher ratings use the same scaling, but they are shown whether or
                // not the user has rated.
                String aiString = goodsModel.getAiRating() * 10 + "";
                if (aiString.endsWith(".0")) {
                    aiString = aiString.replace(".0", "");
                }
                Float ai = new Float(aiString);
                xtvIvRatingAi.setText(ai.intValue() + "%");

                String teacherString = goodsModel.getTeacherRating() * 10 + "";
                if (teacherString.endsWith(".0")) {
                    teacherString = teacherString.replace(".0", "");
                }
                Float teac = new Float(teacherString);
                xtvIvRatingTea.setText(teac.intValue() + "%");

                // A non-null, non-zero collection id means the user has already collected this
                // goods.
                if (goodsModel.getCollectionId() != null && goodsModel.getCollectionId() != 0) {
                    ivCollection.setImageResource(R.drawable.collection_on);
                } else {
                    ivCollection.setImageResource(R.drawable.collection_off);
                }
                xtvTime.setText(DateTimeUtils.getFormatString(goodsModel.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
                xtvContent.setText(goodsModel.getDetails());
                xtvCreatorName.setText(goodsModel.getUserModel().getNickname());
                // With whole-number counts, 999 shows "999粉丝" and 2500 shows "2k+粉丝", because
                // dividing by 1000 drops the remainder.
                if (goodsModel.getUserModel().getBeFollowedTotal() < 1000) {
                    xtvFansCount.setText(goodsModel.getUserModel().getBeFollowedTotal() + "粉丝");
                } else if (goodsModel.getUserModel().getBeFollowedTotal() >= 1000) {
                    xtvFansCount.setText(String.format("%sk+", goodsModel.getUserModel().getBeFollowedTotal() / 1000) + "粉丝");
                }

                // Status 1 shows 已关注, status 2 or 0 shows 关注, and any other value shows 互相关注.
                if (goodsModel.getUserModel().getFollowStatus() == 1) {
                    xbIsFollow.setText("已关注");
                } else if (goodsModel.getUserModel().getFollowStatus() == 2 || goodsModel.getUserModel().getFollowStatus() == 0) {
                    xbIsFollow.setText("关注");
                } else {
                    xbIsFollow.setText("互相关注");
                }

                if (goodsModel.getUserModel().getGender() != null) {

                    if (goodsModel.getUserModel().getGender() != null) {
                        // After trimming, "男", "0", "male" or "m" pick the male icon and any other
                        // text picks the female one; the icon sits to the right of the nickname.
                        int drawableLeft = (goodsModel.getUserModel().getGender().trim().equals("男") || goodsModel.getUserModel().getGender().trim().equals("0") || goodsModel.getUserModel().getGender().trim().equals("male") || goodsModel.getUserModel().getGender().trim().equals("m")) ? R.drawable.sex_m_white : R.drawable.sex_w_white;
                        xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ImageGalleryActivity.this, drawableLeft), null);
                    } else {
                        xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        showLoading();
                    }
                }

                // Both comment dialogs are built only when a goods record exists;
                // initCommentDialog also loads the first comment page.
                initCommentDialog();
                initCommentMoreDialog();
                // A uid of 0 counts as not logged in, which hides the rating row.
                if (UserModel.fromPrefJson().getUid() != 0) {
                    llRat.setVisibility(View.VISIBLE);
                } else {
                    llRat.setVisibility(View.GONE);
                }
            }
            // Checked after the goods block; a note JSON that parses to null shows an error and
            // closes the screen.
            if (mNoteModel == null) {
                ToastUtil.show("数据解析错误！");
                finish();
                return;
            }
            // A 图片 note stored as a .tstxt or .txt file holds HTML, and its img sources become the
            // pages; any other path is the picture itself and becomes the only page.
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value) {
                if (mNoteModel.getFilePath().endsWith("tstxt") || mNoteModel.getFilePath().endsWith("txt")) {
                    mHTMLString = HTMLUtils.readFile(mNoteModel.getFilePath());
                    mImageUrls = HTMLUtils.getImgSrcList(mHTMLString);
                    mImageUrls = HTMLUtils.removeBadSrc(mImageUrls);
                } else {
                    mImageUrls.add(mNoteModel.getFilePath());
                }
            } else {
                // 笔记 and 图集 notes are read as HTML; removeBadSrc then filters the list of img
                // sources.
                mHTMLString = HTMLUtils.readFile(mNoteModel.getFilePath());
                mImageUrls = HTMLUtils.getImgSrcList(mHTMLString);
                mImageUrls = HTMLUtils.removeBadSrc(mImageUrls);
            }
        }
        // With no images the pager gets no adapter and mAdapter stays null.
        if (mImageUrls != null && mImageUrls.size() > 0) {
            mViewPager.setOnTouch(true);
            mAdapter = new ImageGalleryAdapter(mImageUrls, this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);
            // Opens on the requested image; a current URL that is absent or null gives -1, which
            // falls back to the first page.
            mPosition = mImageUrls.indexOf(mCurrentImageUrl); //当前显示的图片
            if (mPosition == -1) mPosition = 0;
            mViewPager.setCurrentItem(mPosition);
        }

        // Starts hidden; in READONLY it comes back for 图片 and 图集 notes when mSuperReadonly is
        // false or superReadonlyShowSave is true.
        ibAnnot.setVisibility(View.GONE);
        if (mAttivityType == EnumValues.AttivityType.READONLY) { //只读模式
            llMenu.setVisibility(View.GONE);
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value ||
                    mNoteModel.getFileType() == EnumValues.MediaType.图集.value) {
                if (!mSuperReadonly) {
                    ibAnnot.setVisibility(View.VISIBLE);
                }
                if (superReadonlyShowSave) {
                    ibAnnot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llMenu.setVisibility(View.VISIBLE);
            // Only whether the "isCammera" extra is present matters, not its value; it reveals the
            // take-photo and convert-to-note buttons.
            if (getIntent().getStringExtra("isCammera") != null) {
                llGalleryAdd.setVisibility(View.VISIBLE);
                llGalleryNote.setVisibility(View.VISIBLE);
            } else {
                llGalleryAdd.setVisibility(View.GONE);
                llGalleryNote.setVisibility(View.GONE);
            }
        }

        // The menu items react only when mSuperReadonly is false, because the listener is attached
        // only then.
        if (!mSuperReadonly) {
            mTitleToolBar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
            mTitleToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_gallery_image_save: //保存图片
                            if (mImageUrls.size() > 0) {
                                // From Android 6.0 the storage permissions are requested at run
                                // time, and saveToAlbum runs only when all of them are granted;
                                // older versions save directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    XXPermissions.with(mActivity)
                                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) saveToAlbum();
                                                    else ToastUtils.showToast("权限未正常授予");
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    if (never) ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                                    else ToastUtils.showToast("获取权限失败");
                                                }
                                            });
                                } else {
                                    saveToAlbum();
                                }
                            }
                            break;
                        // getCopyNote finishes this activity, so this toast appears as the screen
                        // closes.
                        case R.id.action_note_change: //转存笔记
                            getCopyNote();
                            ToastUtil.show("转出成功");
                            break;
                        case R.id.action_gallery_image_delete: //删除图片
                            if (mImageUrls.size() > 0) {
                                // Removes the page on display; the next image takes its index.
                                // Removing index 2 of three leaves position 1 and the title
                                // "(2/2)". An emptied list gives -1, so the title reads "(0/0)".
                                mImageUrls.remove(mPosition);
                                mAdapter.notifyDataSetChanged();
                                if (mPosition >= mImageUrls.size()) mPosition = mImageUrls.size() - 1;
                                setTitle(mTtlte, mPosition + 1, mImageUrls.size());
                            }
                            break;
                    }
                    // Returning false reports the item as not consumed by this listener.
                    return false;
                }
            });
        }

        // A 笔记 always labels its pages "图片"; other types use the note title, which editTitle can
        // change.
        if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) { //如果是笔记
            mTtlte = "图片"; //默认显示为图片
        } else {
            mTtlte = mNoteModel.getTitle();
        }
        // For a 笔记 with three images opened on the second, the title reads "图片(2/3)".
        setTitle(mTtlte, mPosition + 1, mImageUrls.size());


        // The goods detail panel shows only when the caller asked for it with isShowDetails.
        if (isShowDetails) {
            llDetails.setVisibility(View.VISIBLE);
        } else {
            llDetails.setVisibility(View.GONE);
        }
        // Lets long detail text scroll inside its own view.
        xtvContent.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whiteboard returns a flag and a list of result beans; only the first bean's URL is
        // used, and it replaces the page at mPosition.
        if (requestCode == EWB_REQUEST_CODE && resultCode == RESULT_OK) { //涂鸦返回
            String flag  = data.getStringExtra("flag");
            List<EwbResultBean> beanList = data.getParcelableArrayListExtra("result_beans");
            if (beanList == null || data == null || TextUtils.isEmpty(flag)) return;
            mImageUrls.set(mPosition, beanList.get(0).getUrl());
            mAdapter.setImageUrls(mImageUrls);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPosition);
            // Only an edited 笔记 keeps mHTMLString as its source, so the old path is swapped there;
            // other types rebuild the HTML from mImageUrls in save.
            if (mAttivityType == EnumValues.AttivityType.EDIT && mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                mHTMLString = mHTMLString.replace(mOldImagePath, mImageUrls.get(mPosition));
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) { //拍照返回
            // Inserts the new photo right after the current page and moves to it: at index 2 of
            // three images the index becomes 3, equal to the size, so the photo is appended; at
            // index 0 it is inserted at 1.
            mPosition++;
            if (mPosition == mImageUrls.size()) mImageUrls.add(mImagePath);
            else mImageUrls.add(mPosition, mImagePath);
            mAdapter.notifyDataSetChanged();
            setTitle(mTtlte, mPosition + 1, mImageUrls.size());
            mViewPager.setCurrentItem(mPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // ADD and EDIT store the note before closing; READONLY closes without writing anything.
        if (mAttivityType == EnumValues.AttivityType.ADD || mAttivityType == EnumValues.AttivityType.EDIT) {
            // An edited 笔记 writes its patched HTML unchanged; ADD and other EDIT notes rebuild the
            // HTML from the image list in save.
            if (mAttivityType == EnumValues.AttivityType.EDIT && mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                Util.writeFile(mNoteModel.getFilePath(), mHTMLString);
            } else {
                save(mNoteModel, mImageUrls);
            }
            // RESULT_OK tells the caller that the note was written.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Builds one img tag per image, with two line breaks before and after and an empty alt; a
     * click on it calls window.android.jsInvokeJava with the tag's src and alt.
     */
    private void save(NoteModel noteModel, List<String> imageUrls) {
        StringBuilder builder = new StringBuilder();
        for (String imageUrl : imageUrls) {
            builder.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", imageUrl, ""));
        }

        mHTMLString = builder.toString();

        // One image makes the note a 图片 and more make it a 图集; an empty list keeps the old type
        // but still writes an empty file and saves the record.
        if (imageUrls.size() == 1) {
            noteModel.setFileType(EnumValues.MediaType.图片.value);
        } else if (imageUrls.size() > 1) {
            noteModel.setFileType(EnumValues.MediaType.图集.value);
        }
        Util.writeFile(noteModel.getFilePath(), mHTMLString);
        noteModel.save();
    }

    /**
     * 设置页码显示
     */
    private void setTitle(String title, int current, int size) {
        // With isOnlyShowPageNumber, page 2 of 5 shows "2/5"; otherwise it shows the title
        // followed by "(2/5)". Both call the framework setTitle(CharSequence) overload.
        if (isOnlyShowPageNumber) {
            setTitle(String.format("%s/%s", current, size));
        } else {
            setTitle(String.format("%s(%s/%s)", title, current, size));
        }
    }

    /**
     * 初始化AppBar
     */
    private void initToolBar() {
        mTitleToolBar = initToolBarAsHome("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        }
        // The toolbar back arrow goes through onBackPressed, so it saves exactly as the system
        // back key does.
        mTitleToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 保存到系统相册
     */
    private void saveToAlbum() {
        // Saves the current page under a random .jpg name in the image cache folder: remote images
        // are downloaded behind a progress dialog, local ones are copied, and sendBroadcast then
        // checks the result.
        final String filePath = PathUtils.getImageCachePath() + UUID.randomUUID().toString() + ".jpg";
        String url = mImageUrls.get(mPosition);
        if (url.startsWith("https://media.files.example/")) {
            showProgressDialog();
            DownloadUtil.get().download(url, filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    sendBroadcast(filePath);
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("保存失败，请重试");
                }
            });
        } else {
            Util.copyFile(url, filePath);
            sendBroadcast(filePath);
        }
    }

    /**
     * 通知相册更新
     *
     * @param filePath
     */
    private void sendBroadcast(String filePath) {
        // Success is judged only by whether the file exists; the scan broadcast then lets the
        // media store pick the file up. This String overload is separate from
        // Context.sendBroadcast(Intent), which it calls.
        if (Util.fileIsExists(filePath)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            sendBroadcast(intent);
            ToastUtil.show("已保存到相册");
        } else {
            ToastUtil.show("保存失败，请重试");
        }
    }

    /**
     * 获取图片列表，保存为笔记格式
     */
    private void getCopyNote() {
        // model is the same object as mNoteModel, so the new file path and the type are set on the
        // open note itself.
        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
        NoteModel model = mNoteModel;
        model.setFilePath(PathUtils.getNotePath() + UUID.randomUUID() + ".tstxt");
        List<String> list = new LinkedList<>();
        // In READONLY the list is mImageUrls itself, and its sources are written unchanged.
        if (mAttivityType == EnumValues.AttivityType.READONLY) {
            list = mImageUrls;
        } else {
            // Remote images keep their URL; each local image is copied into the note image folder
            // as timestamp_index.tsimage, so with timestamp T the second image becomes
            // "T_2.tsimage".
            for (int i = 0; i < mImageUrls.size(); i++) {
                String imageUrl = mImageUrls.get(i);
                if (imageUrl.startsWith("https://media.files.example/")) {
                    list.add(imageUrl);
                } else {
                    String filePath = String.format("%s%s_%s%s", PathUtils.getNoteImagePath(), timeStamp, i + 1, ".tsimage");
                    File file = new File(filePath);
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Util.copyFile(imageUrl, filePath);
                    list.add(filePath);
                }
            }
        }
        save(model, list);
        // save sets 图片 or 图集 by the picture count; the copy is a 笔记.
        model.setFileType(EnumValues.MediaType.笔记.value);
        model.save();
        // Opens the new note in the rich editor in editable mode, passing 103 as the request code,
        // and then closes the gallery.
        Intent intent = new Intent(this, RichEdit2Activity.class);
        intent.putExtra("readonly", false);
        intent.putExtra("note_model", model.toString());
        startActivityForResult(intent, 103);
        finish();
    }

    /**
     * 另存为新笔记
     */
    private void saveAsNewNote() {
        // Returns at once when LoginUtil.checkLogin returns false.
        if (!LoginUtil.checkLogin(this)) return;
        // Keeps one note per media key: when one exists, the user must confirm with button 0
        // before it is deleted and replaced; any other button leaves everything as it was.
        final NoteModel model = NoteModel.queryByMediaKey(mMediaKey);
        if (model == null) {
            doSaveAs();
        } else {
            showAskDialog("您已经编辑过该内容，确定覆盖吗？\r\n注意：笔记覆盖后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    if (which == 0) {
                        model.delete();
                        doSaveAs();
                    }
                }
            });
        }
    }

    private void doSaveAs() {
        // Copies the media into a new note under the new-note folder, tagged with the group, shop,
        // library and media keys from the intent, then reopens this screen on it in EDIT mode and
        // starts annotating.
        String filePath = PathUtils.getNewNotePath() + UUID.randomUUID() + ".tstxt";
        NoteModel model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setTitle(mNoteModel.getTitle());
        model.setMediaKey(mMediaKey);
        model.setFilePath(filePath);

        // One image gives 图片 and more give 图集; with no images the type is left unset.
        if (mImageUrls.size() == 1) {
            model.setFileType(EnumValues.MediaType.图片.value);
        } else if (mImageUrls.size() > 1) {
            model.setFileType(EnumValues.MediaType.图集.value);
        }
        model.setExtension("txt");
        model.setGroupKey(mGroupKey);
        model.setShopKey(mShopKey);
        model.setLibraryKey(mLibraryKey);
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();

        // Writes the file only if it is not already there. A 图片 source becomes a one-image HTML
        // file built like save does, with a local picture copied into the note image folder first;
        // any other source copies the whole note file.
        if (!Util.fileIsExists(model.getFilePath())) {
            if (mNoteModel.getFileType() == EnumValues.MediaType.图片.value) {
                StringBuilder builder = new StringBuilder();
                String imagePath;
                if (mImageUrls.get(mPosition).startsWith("https://media.files.example/")) {
                    imagePath = mImageUrls.get(mPosition);
                } else {
                    imagePath = PathUtils.getNoteImagePath() + UUID.randomUUID() + ".tsimage";
                    Util.copyFile(mImageUrls.get(mPosition), imagePath);
                }
                builder.append(String.format("<br><br><img src=\"%s\" alt=\"%s\" onclick=\"window.android.jsInvokeJava(this.src, this.alt)\" /><br><br>", imagePath, ""));
                mHTMLString = builder.toString();
                Util.writeFile(model.getFilePath(), mHTMLString);
            } else {
                Util.copyFile(mNoteModel.getFilePath(), model.getFilePath());
            }
        }

        // Resets page and comment state before initUI runs again; the page listener is removed
        // first because initUI adds it again, which would otherwise register it twice.
        mPosition = 0;
        mCommentCurrentPage = 1;
        mViewPager.removeOnPageChangeListener(this);
        mAttivityType = EnumValues.AttivityType.EDIT;
        mJsonString = model.toString();
        isShowDetails = false;
        mSuperReadonly = false;
        // initUI parses mJsonString, so the new note becomes mNoteModel; invalidateOptionsMenu
        // then rebuilds the menu for EDIT mode, and editImage opens the first page.
        initUI();
        invalidateOptionsMenu();
        editImage();
    }


    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the photo by the current milliseconds and deletes any file left under that name,
        // so the camera writes a fresh one.
        mImagePath = PathUtils.getNoteImagePath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file = new File(mImagePath);
        if (file.exists()) {
            file.delete();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(this, "com.privetia.conference.provider", file);//通过FileProvider创建一个content类型的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Menu mMenu = menu;
        // Saving is offered in every mode and converting in none; deleting appears only outside
        // READONLY and not for an edited 笔记. superReadonlyShowSave then hides all three.
        if (mAttivityType == EnumValues.AttivityType.READONLY) {
            if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value) {
                mMenu.findItem(R.id.action_gallery_image_save).setVisible(true);
                mMenu.findItem(R.id.action_note_change).setVisible(false);
                mMenu.findItem(R.id.action_gallery_image_delete).setVisible(false);
            } else {
                mMenu.findItem(R.id.action_gallery_image_save).setVisible(true);
                mMenu.findItem(R.id.action_note_change).setVisible(false);
                mMenu.findItem(R.id.action_gallery_image_delete).setVisible(false);
            }
        } else if (mNoteModel.getFileType() == EnumValues.MediaType.笔记.value && mAttivityType == EnumValues.AttivityType.EDIT) {
            mMenu.findItem(R.id.action_gallery_image_save).setVisible(true);
            mMenu.findItem(R.id.action_note_change).setVisible(false);
            mMenu.findItem(R.id.action_gallery_image_delete).setVisible(false);
        } else {
            mMenu.findItem(R.id.action_gallery_image_save).setVisible(true);
            mMenu.findItem(R.id.action_note_change).setVisible(false);
            mMenu.findItem(R.id.action_gallery_image_delete).setVisible(true);
        }
        if (superReadonlyShowSave) {
            mMenu.findItem(R.id.action_gallery_image_save).setVisible(false);
            mMenu.findItem(R.id.action_note_change).setVisible(false);
            mMenu.findItem(R.id.action_gallery_image_delete).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mPosition in step with the pager, since save, edit, annotate and delete all act on
        // this index.
        mPosition = position;
        setTitle(mTtlte, mPosition + 1, mImageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(int position) {
        // A tap on an image toggles the chrome: the top bar slides up, and the menu and detail
        // panel slide down, and the next tap brings them back. The top bar's visibility decides
        // the direction.
        if (llTop.getVisibility() == View.VISIBLE) {
            viewHide(llTop, true);

            if (!mSuperReadonly) {
                viewHide(llMenu, false);
            }
            if (isShowDetails) {
                viewHide(llDetails, false);
            }
        } else {
            viewShow(llTop, true);
            if (!mSuperReadonly) {
                viewShow(llMenu, false);
            }
            if (isShowDetails) {
                viewShow(llDetails, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted result for CAMERA_REQUEST_CODE opens the camera; other request codes are
        // ignored here.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }


    /**
     * One handler for all bound buttons; the creator, buy, rating, comment, report, share,
     * collection and follow cases use goodsModel.
     */
    @OnClick({R.id.toolbar_title, R.id.iv_gallery_add, R.id.iv_gallery_edit, R.id.ib_annot,
            R.id.iv_gallery_note, R.id.ll_share, R.id.ll_report, R.id.iv_creator_head,
            R.id.xtv_creator_name, R.id.ll_rat, R.id.ll_collection, R.id.xb_is_follow,
            R.id.ll_comment, R.id.xb_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            // Annotating a read-only item first saves it as the user's own note through
            // saveAsNewNote.
            case R.id.ib_annot:
                saveAsNewNote();
                break;
            case R.id.iv_gallery_add: //拍摄照片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.PIC_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) startCamera();
                                    else ToastUtils.showToast("权限未正常授予");
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    else ToastUtils.showToast("获取权限失败");
                                }
                            });
                } else {
                    startCamera();
                }
                break;
            case R.id.iv_gallery_edit: //编辑图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) editImage();
                                    else ToastUtils.showToast("权限未正常授予");
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    else ToastUtils.showToast("获取权限失败");
                                }
                            });
                } else {
                    editImage();
                }
                break;
            case R.id.iv_gallery_note: //转为笔记
                getCopyNote();
                break;
            case R.id.toolbar_title: //编辑标题
                // The title can change only outside READONLY and not for a 笔记, whose pages are
                // labelled "图片" anyway.
                if (mAttivityType != EnumValues.AttivityType.READONLY &&
                        mNoteModel.getFileType() != EnumValues.MediaType.笔记.value) {
                    editTitle();
                }
                break;
            case R.id.ll_collection:
                if (LoginUtil.checkLogin(this)) collection();
                break;
            case R.id.iv_creator_head:
            case R.id.xtv_creator_name:
                // Flags the comments for a follow-status patch on return; a null checkReplyModel
                // tells refreshDetail to update the creator's comments.
                isNeedReloadComments = true;
                checkReplyModel = null;
                Intent intent = new Intent(this, PersonalInformation2Activity.class);
                intent.putExtra("uid", goodsModel.getUid());
                startActivity(intent);
                break;
            case R.id.xb_buy:
                if (LoginUtil.checkLogin(this)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, SettlementActivity.class);
                    intent1.putExtra("goods_model", goodsModel.toString());
                    startActivity(intent1);
                }
                break;
            case R.id.xb_is_follow:
                if (LoginUtil.checkLogin(this)) {
                    follow();
                }
                break;

            case R.id.ll_comment:
                commentDialog.show();
                break;
            case R.id.ll_report:
                if (LoginUtil.checkLogin(this)) {
                    // Type 1 makes the confirmed report send the goods share link to the account
                    // that serviceAccount returns.
                    serviceAccountType = 1;
                    mvpPresenter.serviceAccount();
                }
                break;
            case R.id.ll_rat:
                if (LoginUtil.checkLogin(this)) {
                    // A free goods that the user neither bought nor created is first claimed
                    // through goodsPay; goodsPaySuccess then opens the rating dialog.
                    if (goodsModel.getPrice() == 0 && goodsModel.getIsBuy() != 1 && goodsModel.getUid() != UserModel.fromPrefJson().getUid()) {
                        mvpPresenter.goodsPay(goodsModel.getGoodskey());
                    } else {
                        // When rating is allowed and not yet given, the dialog opens; an existing
                        // rating does nothing; when canRat is false, the user is asked to view the
                        // content first.
                        if (goodsModel.canRat() && goodsModel.getIsRating() == 0) {
                            initRatingDialog();
                        } else if (goodsModel.canRat() && goodsModel.getIsRating() != 0) {

                        } else if (!goodsModel.canRat() && goodsModel.getIsRating() != 0) {
                            ToastUtil.show("请浏览后再评分");
                        } else if (!goodsModel.canRat() && goodsModel.getIsRating() == 0) {
                            ToastUtil.show("请浏览后再评分");
                        }
                    }
                }
                break;
            case R.id.ll_share:
                if (LoginUtil.checkLogin(this)) {
                    shareDialog.show();
                }
                break;
        }
    }

    private void editImage() {
        // Annotation works on a local file, so a remote page is first downloaded into the note
        // image folder, and its URL is replaced by the local path in mHTMLString and in mImageUrls
        // before the whiteboard opens.
        if (mImageUrls.size() == 0) return;
        String imageUrl = mImageUrls.get(mPosition);
        final String filePath = PathUtils.getNoteImagePath() + UUID.randomUUID().toString() + ".tsimage";
        if (imageUrl.startsWith("https://media.files.example/")) {
            showProgressDialog();
            DownloadUtil.get().download(imageUrl, filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dismissProgressDialog();
                    mHTMLString = mHTMLString.replace(mImageUrls.get(mPosition), filePath);
                    mImageUrls.set(mPosition, filePath);
                    toEditImage();
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dismissProgressDialog();
                    ToastUtil.show("打开失败，请重试");
                }
            });
        } else {
            toEditImage();
        }
    }

    private void toEditImage() {
        // Remembers the path being edited so that onActivityResult can replace it in mHTMLString.
        mOldImagePath = mImageUrls.get(mPosition);
        Intent intent = new Intent(this, WhiteboardActivity.class);
        intent.putExtra("flag", "modify");
        intent.putExtra("background_bitmap_url", mOldImagePath);
        startActivityForResult(intent, EWB_REQUEST_CODE);
    }

    private void editTitle() {
        CBDialogBuilder dialogBuilder = getInputBuilder("修改标题");
        // The input starts filled with the current title.
        dialogBuilder.setMessage(mNoteModel.getTitle());
        final Dialog dialog = dialogBuilder.create();
        Button dialogPosi = (Button) dialogBuilder.getView(R.id.dialog_posi_btn);
        Button dialogNeg = (Button) dialogBuilder.getView(R.id.dialog_neg_btn);
        final XEditText msg = (XEditText) dialogBuilder.getView(R.id.dialog_message);
        final View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title is refused and the dialog stays open. The new title is only set
                // on mNoteModel; it reaches storage when onBackPressed calls save, which saves the
                // record.
                if (!"".equals(msg.getText().toString())) {
                    mNoteModel.setTitle(msg.getText().toString());
                    mTtlte = mNoteModel.getTitle();
                    setTitle(mTtlte, mPosition + 1, mImageUrls.size());
                    dialog.dismiss();
                } else {
                    ToastUtil.show("标题不能为空");
                }
            }
        };
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialogPosi.setOnClickListener(confirm);
        dialogNeg.setOnClickListener(cancel);
        dialog.show();
    }

    /**
     * 显示动画
     *
     * @param view
     * @param isTop true就是从顶部下来的显示动画，反之就是从底部上去的显示动画
     */
    private void viewShow(final View view, boolean isTop) {
        // clearAnimation stops a slide that is still running, so a quick second tap starts from
        // rest. The view moves in from one own height above or below over 200 ms and becomes
        // visible as the move starts.
        view.clearAnimation();
        Animation ac;
        if (isTop) {
            ac = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -view.getHeight(), Animation.ABSOLUTE, 0.0f);
        } else {
            ac = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, view.getHeight(), Animation.ABSOLUTE, 0.0f);
        }
        ac.setDuration(200);
        ac.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(ac);
    }

    /**
     * 隐藏动画
     *
     * @param view
     * @param isTop true就是向顶部上去的隐藏动画，反之就是向下部下去的隐藏动画
     */
    private void viewHide(final View view, boolean isTop) {
        // Mirrors viewShow: the view slides one own height up or down over 200 ms and is set to
        // GONE only when the move ends, so it stays on screen while it slides.
        view.clearAnimation();
        Animation ac;
        if (isTop) {
            ac = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -view.getHeight());
        } else {
            ac = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, view.getHeight());
        }
        ac.setDuration(200);
        ac.setAnimationListener(new Animation.AnimationListener() {
            //动画结束时将View隐藏
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        view.startAnimation(ac);
    }


    private void initDialog() {
        // Builds the bottom share sheet once; each of its four entries closes the sheet, starts
        // its share and reports the share way to the server.
        cbDialogBuilder = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 1.0f)
                .showIcon(false)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false).showConfirmButton(false)
                .setDialoglocation(11)
                .setView(R.layout.dialog_share_menu)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)
                .setTitle("分享");
        shareDialog = cbDialogBuilder.create();


        llWx = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wx);
        llFriend = (LinearLayout) cbDialogBuilder.getView(R.id.ll_friend);
        llQQ = (LinearLayout) cbDialogBuilder.getView(R.id.ll_qq);
        llWb = (LinearLayout) cbDialogBuilder.getView(R.id.ll_wb);
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                // The WeChat and Weibo shares run as AsyncTasks that build their media, cover
                // picture included, in doInBackground; the QQ share passes the image URL and runs
                // directly.
                new WxTask().execute();
                shareRecord(EnumValues.ShareWayType.微信.value);
            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                new WxFriendTask().execute();
                shareRecord(EnumValues.ShareWayType.朋友圈.value);
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareToQQ();
                shareRecord(EnumValues.ShareWayType.QQ.value);
            }
        });
        llWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                new WbTask().execute();
                shareRecord(EnumValues.ShareWayType.微博.value);
            }
        });
    }

    /**
     * 评论窗口
     */
    private void initCommentDialog() {
        commentDialogBuilder = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_NORMAL, 1.0f)
                .showIcon(false)
                .setTouchOutSideCancelable(true)
                .showCancelButton(false).showConfirmButton(false)
                .setDialoglocation(11)
                .setView(R.layout.dialog_comment)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)
                .setTitle(null);
        commentDialog = commentDialogBuilder.create();

        // Sizes the sheet to the full screen width and two thirds of the height, dividing first: a
        // 1920-pixel screen gives 640 × 2 = 1280, and a 1000-pixel screen gives 333 × 2 = 666.
        WindowManager.LayoutParams layoutParams = commentDialog.getWindow().getAttributes();
        WindowManager m = ImageGalleryActivity.this.getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels / 3 * 2;
        commentDialog.getWindow().setAttributes(layoutParams);
        commentClose = (ImageView) commentDialogBuilder.getView(R.id.iv_close);
        commentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDialog.dismiss();
            }
        });
        commentMsg = (XEditText) commentDialogBuilder.getView(R.id.xet_reply);
        XTextView xtvBecomment = (XTextView) commentDialogBuilder.getView(R.id.comment_btn);
        xtvBecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires login and non-empty text, then posts a top-level comment with parent id
                // 0; goodsCommentSuccess reloads the list.
                if (LoginUtil.checkLogin(ImageGalleryActivity.this)) {
                    if (!"".equals(commentMsg.getText().toString())) {
                        mvpPresenter.goodsComment(goodsModel.getGoodskey(), 0, commentMsg.getText().toString());
                    } else {
                        ToastUtil.show("评论内容不能为空");
                    }
                }
            }
        });

        SwipeRefreshLayout commentRefreshLayout = (SwipeRefreshLayout) commentDialogBuilder.getView(R.id.srl_comment);
        // Pull-to-refresh is off, so the list grows only through load-more.
        commentRefreshLayout.setEnabled(false);

        commentRec = (RecyclerView) commentDialogBuilder.getView(R.id.rcv_comment);
        // Starts empty, and the loadComments call at the end fills page 1; this activity handles
        // the head, follow, more and all-replies clicks from the rows.
        commentAdapter = new WareAndNoteCommentAdapter(new LinkedList<WareOrNoteReplyModel>(), this, this, true);
        commentAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.base_empty_data, null));
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.setOnLoadMoreListener(this, commentRec);
        commentAdapter.setLoadMoreView(new XLoadMoreView());
        commentRec.setLayoutManager(new GridLayoutManager(this, 1));
        commentRec.setItemAnimator(new DefaultItemAnimator());
        commentRec.setAdapter(commentAdapter);
        loadComments();
    }

    private void initCommentMoreDialog() {
        //评论更多提示
        commentMoreDialog = new Dialog(this, R.style.BottomDialog);
        // Bottom sheet with report, delete and cancel for one comment; moreClick sets which rows
        // show before opening it.
        View msgContainer = LayoutInflater.from(this).inflate(R.layout.dialog_comment_more, null);
        commentMoreDialog.setContentView(msgContainer);
        ViewGroup.LayoutParams layoutParams3 = msgContainer.getLayoutParams();
        layoutParams3.width = getResources().getDisplayMetrics().widthPixels;
        msgContainer.setLayoutParams(layoutParams3);
        commentMoreDialog.getWindow().setGravity(Gravity.BOTTOM);
        commentMoreDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initCommentMoreDialogEvent(msgContainer);
    }

    private void initCommentMoreDialogEvent(View msgContainer) {
        msgContainer.findViewById(R.id.xtv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentMoreDialog.dismiss();
                if (LoginUtil.checkLogin(ImageGalleryActivity.this)) {
                    // Type 2 marks a comment report, so serviceAccountSuccess sends the goods
                    // title instead of the link.
                    serviceAccountType = 2;
                    mvpPresenter.serviceAccount();
                }
            }
        });

        msgContainer.findViewById(R.id.xtv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentMoreDialog.dismiss();
                if (LoginUtil.checkLogin(ImageGalleryActivity.this)) {
                    // Deletes the comment chosen in moreClick; goodscommentDeleteSuccess then
                    // removes it from the list.
                    mvpPresenter.goodscommentDelete(checkReplyModel.getGcid());
                }
            }
        });

        msgContainer.findViewById(R.id.xtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentMoreDialog.dismiss();
            }
        });

    }


    /**
     * 记录分享
     */
    private void shareRecord(int smsType) {
        // Reports the share under the goods collection type, with the share way chosen in the
        // sheet.
        mvpPresenter.shareRecord(EnumValues.CollectionValueType.商品.value, goodsModel.getGoodskey(), smsType);
    }

    @Override
    public void shareRecordSuccess(XBaseModel response) {
        super.shareRecordSuccess(response);
        // A recorded share reloads the goods detail so the share counter updates.
        if (response.getCode() == 1000) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
        }
    }

    @Override
    public void shareRecordFail(String error) {
        super.shareRecordFail(error);
    }

    /**
     * QQ好友分享
     */
    private void shareToQQ() {
        // The target link carries the goods key; when the cover name is empty, a default image URL
        // is used instead.
        params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, goodsModel.getTitle());// 标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, goodsModel.getDetails());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));// 跳转链接

        if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, goodsModel.getCoverFilename());
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://share.example/share/images/default_ware_bg.png");
        }
        params.putString(QQShare.SHARE_TO_QQ_EXT_INT, "其它附加功能");
        mTencent.shareToQQ(mActivity, params, myIUiListener);
    }

    /**
     * 刷新界面
     */
    private void refreshDetail(GoodsModel goodsModel) {
        // Renders a freshly loaded goods record the way initUI does, and also switches between the
        // buy bar and the annotate button.
        if (goodsModel != null) {
            txvCourseName.setText(goodsModel.getTitle());
            NumberUtil.formatNum(goodsModel.getCountViews(), xtvLookNum);
            NumberUtil.formatNum(goodsModel.getCountPays(), xtvDownNum);
            NumberUtil.formatNum(goodsModel.getCountCollections(), xtvCollectionCount);
            NumberUtil.formatNum(goodsModel.getCountShares(), xtvShareCount);

            if (goodsModel.getIsRating() == 1) {
                String ratString = goodsModel.getAvgRating() * 10 + "";
                if (ratString.endsWith(".0")) {
                    ratString = ratString.replace(".0", "");
                }
                Float r = new Float(ratString);
                xtvIvRating.setText(r.intValue() + "%");
            } else {
                xtvIvRating.setText("评分");
            }

            String aiString = goodsModel.getAiRating() * 10 + "";
            if (aiString.endsWith(".0")) {
                aiString = aiString.replace(".0", "");
            }
            Float ai = new Float(aiString);
            xtvIvRatingAi.setText(ai.intValue() + "%");

            String teacherString = goodsModel.getTeacherRating() * 10 + "";
            if (teacherString.endsWith(".0")) {
                teacherString = teacherString.replace(".0", "");
            }
            Float teac = new Float(teacherString);
            xtvIvRatingTea.setText(teac.intValue() + "%");

            if (goodsModel.getCollectionId() != null && goodsModel.getCollectionId() != 0) {
                ivCollection.setImageResource(R.drawable.collection_on);
            } else {
                ivCollection.setImageResource(R.drawable.collection_off);
            }
            xtvTime.setText(DateTimeUtils.getFormatString(goodsModel.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
            xtvContent.setText(goodsModel.getDetails());
            xtvCreatorName.setText(goodsModel.getUserModel().getNickname());

            if (goodsModel.getUserModel().getBeFollowedTotal() < 1000) {
                xtvFansCount.setText(goodsModel.getUserModel().getBeFollowedTotal() + "粉丝");
            } else if (goodsModel.getUserModel().getBeFollowedTotal() >= 1000) {
                xtvFansCount.setText(String.format("%sk+", goodsModel.getUserModel().getBeFollowedTotal() / 1000) + "粉丝");

            }
            if (goodsModel.getUserModel().getFollowStatus() == 1) {
                xbIsFollow.setText("已关注");
            } else if (goodsModel.getUserModel().getFollowStatus() == 2 || goodsModel.getUserModel().getFollowStatus() == 0) {
                xbIsFollow.setText("关注");
            } else {
                xbIsFollow.setText("互相关注");
            }

            // A bought goods hides the buy bar and, outside EDIT, shows the annotate button;
            // otherwise the buy button shows the price and annotating is hidden.
            if (goodsModel.isBuy()) {
                llBuy.setVisibility(View.GONE);
                if(mAttivityType != EnumValues.AttivityType.EDIT){
                    ibAnnot.setVisibility(View.VISIBLE);
                }

            } else {
                xbBuy.setText("立即购买(￥" + goodsModel.getPrice() + ")");
                llBuy.setVisibility(View.VISIBLE);
                ibAnnot.setVisibility(View.GONE);
            }

            if (UserModel.fromPrefJson().getUid() != 0) {
                llRat.setVisibility(View.VISIBLE);
            } else {
                llRat.setVisibility(View.GONE);
            }
            // After a visit to the creator's profile, with checkReplyModel null, each loaded
            // comment by the creator takes the creator's new follow status, and the flag is
            // cleared.
            if (isNeedReloadComments && checkReplyModel == null) {
                for (WareOrNoteReplyModel it : commentAdapter.getData()) {
                    if (it.getUid() == goodsModel.getUid()) {
                        it.getUser().setFollowStatus(goodsModel.getUserModel().getFollowStatus());
                    }
                }
                commentAdapter.notifyDataSetChanged();
                isNeedReloadComments = false;
            }
        }
    }

    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> response) {
        super.serviceAccountSuccess(response);
        // The returned IM account receives the report; the chat opens only after the user confirms
        // with button 0.
        if (response.getCode() == 1000) {
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    if (which == 0) {
                        if (serviceAccountType != 2) {
                            ChatActivity.navToChat(ImageGalleryActivity.this, response.getData().getImAccount() + "", TIMConversationType.C2C, "举报内容链接：" + String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                        } else {
                            ChatActivity.navToChat(ImageGalleryActivity.this, response.getData().getImAccount() + "", TIMConversationType.C2C, goodsModel.getTitle() + ":\n", false);
                        }
                    }
                }
            });
        } else {
            ToastUtil.show("系统管理员信息获取失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String error) {
        super.serviceAccountFail(error);
        ToastUtil.show("系统管理员信息获取失败！原因：" + error);
    }

    /**
     * Builds a WeChat web-page share in doInBackground, with a 100 × 100 thumbnail, title,
     * description and goods link, then hands it to SocialApi in onPostExecute on the main thread.
     */
    class WxTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();
            if (goodsModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 100, 100));
                } else {
                    ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 100, 100));
                }
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                // Details up to 32 characters go in whole, while longer text is cut to its first
                // 30, so a 40-character text shares 30 characters.
                if (goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... params) {
            super.onProgressUpdate(params);
        }

        @Override
        protected void onPostExecute(String response) {
            mSocialApi.doShare(ImageGalleryActivity.this, PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {
                }

                @Override
                public void onError(PlatformType platform_type, String error) {
                    ToastUtil.show("分享失败：" + error);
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

    /**
     * Works like WxTask but shares to WeChat Moments with a 50 × 50 thumbnail.
     */
    class WxFriendTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareWebMedia();
            if (goodsModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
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
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... params) {
            super.onProgressUpdate(params);
        }

        @Override
        protected void onPostExecute(String response) {
            mSocialApi.doShare(ImageGalleryActivity.this, PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {
                }

                @Override
                public void onError(PlatformType platform_type, String error) {
                    ToastUtil.show("分享失败：" + error);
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

    /**
     * The Weibo share carries the goods link as its text, plus a 400 × 300 cover image.
     */
    class WbTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            shareMedia = new ShareTextImageMedia();

            if (goodsModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia) shareMedia).setText(String.format("http://share.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                if (!TextUtils.isEmpty(goodsModel.getCoverFilename())) {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(), 400, 300));
                } else {
                    ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse("http://share.example/share/images/default_ware_bg.png", 400, 300));
                }
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... params) {
            super.onProgressUpdate(params);
        }

        @Override
        protected void onPostExecute(String response) {
            mSocialApi.doShare(ImageGalleryActivity.this, PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platform_type) {
                }

                @Override
                public void onError(PlatformType platform_type, String error) {
                    ToastUtil.show("分享失败：" + error);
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

    /**
     * QQ分享回调
     */
    class MyIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        /**
         * Errors and cancels show a toast, while completion is silent.
         */
        @Override
        public void onError(UiError e) {
            ToastUtil.show("分享失败：" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消分享");
        }
    }

    private void initRatingDialog() {
        CBDialogBuilder cBDialogBuilder = new CBDialogBuilder(this, R.layout.layout_rating_dialog_layout, 0.8F)
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .setTitle("觉得内容不错，给作者点鼓励哦！")
                .setMessage("")
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL)
                .setDialoglocation(CBDialogBuilder.DIALOG_ANIM_NORMAL);

        final Dialog dialog = cBDialogBuilder.create();
        Button dialogPosi = (Button) cBDialogBuilder.getView(R.id.dialog_posi_btn);
        final SimpleRatingBar starBar = (SimpleRatingBar) cBDialogBuilder.getView(R.id.starBar);
        dialogPosi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star value is doubled and rounded for the server, so 3.5 stars send 7 and 4
                // stars send 8; zero stars are refused and the dialog stays open.
                if (starBar.getRating() > 0) {
                    mvpPresenter.ratingSubmit(EnumValues.CollectionValueType.商品.value, goodsModel.getGoodskey(), Math.round(starBar.getRating() * 2));
                    dialog.dismiss();
                } else {
                    ToastUtil.show("请选择您的评分！");
                }

            }
        });
        dialog.show();
    }

    //****************评分 BEGIN***************//
    @Override
    public void ratingSubmitSuccess(XBaseModel response) {
        super.ratingSubmitSuccess(response);
        // Shows the server message and reloads the detail so the new average appears.
        if (response.getCode() == 1000) {
            ToastUtil.show(response.getMessage());
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
        } else {
            ToastUtil.show("评价失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void ratingSubmitFail(String error) {
        super.ratingSubmitFail(error);
        ToastUtil.show("评价失败！原因：" + error);
    }

    //****************评分 END***************//


    //收藏 BEGIN//
    private void collection() {
        if (goodsModel != null) {
            // A null or zero collection id means the goods is not collected, so the tap adds it;
            // otherwise it cancels by that id. Both success callbacks reload the detail.
            if (goodsModel.getCollectionId() == null || goodsModel.getCollectionId() == 0) {
                mvpPresenter.collectionAdd(EnumValues.CollectionValueType.商品.value, goodsModel.getGoodskey());
            } else {
                mvpPresenter.collectionCancel(goodsModel.getCollectionId());
            }
        }
    }

    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> response) {
        super.collectionAddSuccess(response);
        if (response.getCode() == 1000) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
            ToastUtil.show("收藏成功！");
        } else {
            ToastUtil.show("收藏失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void collectionAddFail(String error) {
        super.collectionAddFail(error);
        ToastUtil.show("收藏失败！原因：" + error);
    }

    @Override
    public void collectionCancelSuccess(XBaseModel response) {
        super.collectionCancelSuccess(response);
        if (response.getCode() == 1000) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
            ToastUtil.show("取消收藏成功！");
        } else {
            ToastUtil.show("取消收藏失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String error) {
        super.collectionCancelFail(error);
        ToastUtil.show("取消收藏失败！原因：" + error);
    }
    //收藏 END//


    //关注 BEGIN//
    private void follow() {
        if (goodsModel != null) {
            // Statuses 1 and 3 count as following, so the tap asks before unfollowing; any other
            // status follows at once. Success reloads the detail, whose follow status sets the
            // button text.
            if (goodsModel.getUserModel().getFollowStatus() != 1 && goodsModel.getUserModel().getFollowStatus() != 3) {
                mvpPresenter.followAdd(goodsModel.getUid());
            } else {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            mvpPresenter.followCancel(goodsModel.getUid());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void followAddSuccess(XBaseModel response) {
        super.followAddSuccess(response);
        if (response.getCode() == 1000) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
        } else {
            ToastUtil.show("关注失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void followAddFail(String error) {
        super.followAddFail(error);
        ToastUtil.show("关注失败！原因：" + error);
    }

    @Override
    public void followCancelSuccess(XBaseModel response) {
        super.followCancelSuccess(response);
        if (response.getCode() == 1000) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
        } else {
            ToastUtil.show("取消关注失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void followCancelFail(String error) {
        super.followCancelFail(error);
        ToastUtil.show("取消关注失败！原因：" + error);
    }
    //关注 END//


    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> response) {
        super.goodsDetailSuccess(response);
        if (response.getCode() == 1000) {
            // Replaces goodsModel, so later actions use the fresh record.
            goodsModel = response.getData();
            refreshDetail(response.getData());
            // After a follow change on a comment author, each loaded comment by that author takes
            // status 0 after an unfollow or 1 after a follow, and the pending type returns to 3.
            // This is skipped while isNeedReloadComments is set, because goodsCommentsSuccess
            // handles that case.
            if (checkReplyModel != null && !isNeedReloadComments && follwType != 3) {
                List<WareOrNoteReplyModel> olist = commentAdapter.getData();
                if (follwType == 0) {
                    for (WareOrNoteReplyModel it : olist) {
                        if (it.getUid() == checkReplyModel.getUid()) {
                            it.getUser().setFollowStatus(0);
                        }
                    }
                } else {
                    for (WareOrNoteReplyModel it : olist) {
                        if (it.getUid() == checkReplyModel.getUid()) {
                            it.getUser().setFollowStatus(1);
                        }
                    }
                }

                commentAdapter.notifyDataSetChanged();
                follwType = 3;
            }
        } else {
            ToastUtil.show("媒体信息获取失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void goodsDetailFail(String error) {
        super.goodsDetailFail(error);
        ToastUtil.show("媒体信息获取失败！原因：" + error);
    }


    //******************评论 BEGIN***************//

    @Override
    public void onHeadImgClick(WareOrNoteReplyModel checkReplyModel1) {
        // Remembers the comment and flags a reload, so that onResume fetches this comment's
        // replies and goodsCommentsSuccess patches the follow statuses.
        checkReplyModel = checkReplyModel1;
        isNeedReloadComments = true;
        Intent intent = new Intent(this, PersonalInformation2Activity.class);
        intent.putExtra("uid", checkReplyModel1.getUid());
        startActivity(intent);
    }

    @Override
    public void onFollwClick(WareOrNoteReplyModel checkModel) {
        if (LoginUtil.checkLogin(this)) {
            checkReplyModel = checkModel;
            follwType = 3;
            // follwType becomes 1 when a follow is sent. An unfollow sets 0 and runs only after
            // the dialog returns button 0. Statuses 1 and 3 count as already followed.
            if (checkModel.getUser().getFollowStatus() != 1 && checkModel.getUser().getFollowStatus() != 3) {
                follwType = 1;
                mvpPresenter.followAdd(checkModel.getUid());
            } else {
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            follwType = 0;
                            mvpPresenter.followCancel(checkReplyModel.getUid());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(WareOrNoteReplyModel checkModel) {

    }

    @Override
    public void onMsgAllClick(WareOrNoteReplyModel checkReplyModel1) {
        // Opens the full reply thread with the comment and goods as text; on return, onResume
        // reloads this comment's replies.
        if (goodsModel != null) {
            isNeedReloadComments = true;
            checkReplyModel = checkReplyModel1;
            Intent intent = new Intent(this, CommentChildActivity.class);
            intent.putExtra("comment", checkReplyModel1.toString());
            intent.putExtra("mediaModel", goodsModel.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onMoreClick(WareOrNoteReplyModel checkModel) {
        moreClick(checkModel);
    }

    private void moreClick(WareOrNoteReplyModel checkModel) {
        checkReplyModel = checkModel;
        UserModel mUserModel = UserModel.fromPrefJson();

        if (goodsModel != null) {
            // Delete shows for the goods creator or the comment's author, and report hides on the
            // user's own comments. When goodsModel is null, the delete row keeps its last
            // visibility.
            if (goodsModel.getUid() == mUserModel.getUid() || checkReplyModel.getUid() == mUserModel.getUid()) {
                commentMoreDialog.findViewById(R.id.xtv_del).setVisibility(View.VISIBLE);
            } else {
                commentMoreDialog.findViewById(R.id.xtv_del).setVisibility(View.GONE);
            }
        }

        if (checkReplyModel.getUid() == mUserModel.getUid()) {
            commentMoreDialog.findViewById(R.id.xtv_report).setVisibility(View.GONE);
        } else {
            commentMoreDialog.findViewById(R.id.xtv_report).setVisibility(View.VISIBLE);
        }

        commentMoreDialog.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading; goodsCommentsFail steps it back if the request fails.
        mCommentCurrentPage++;
        loadComments();
    }

    /**
     * 获取评论
     */
    private void loadComments() {
        // Requests page mCommentCurrentPage of the comments under parent 0 for this goods.
        mvpPresenter.goodsComments(goodsModel.getGoodskey(), 0, 2, mCommentCurrentPage);

    }

    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> response) {
        super.goodsCommentsSuccess(response);
        if (response.getCode() == 1000) {
            // In reload mode the response holds the target comment and a page of its replies,
            // fetched by onResume for checkReplyModel's id.
            if (isNeedReloadComments) {
                WareOrNoteReplyModel lastCmt = response.getData().getTargetCmt();
                List<WareOrNoteReplyModel> onlist = commentAdapter.getData();
                if (lastCmt != null && checkReplyModel != null) {
                    // For each loaded comment, one by the selected author takes the target's
                    // follow status, then a reply by the same uid overrides it; the target comment
                    // keeps at most its first three replies plus the new pagination.
                    for (WareOrNoteReplyModel it : onlist) {
                        if (it.getUid() == checkReplyModel.getUid()) {
                            it.getUser().setFollowStatus(lastCmt.getUser().getFollowStatus());
                        }

                        for (int i = 0; i < response.getData().getList().size(); i++) {
                            if (response.getData().getList().get(i).getUid() == it.getUid()) {
                                it.getUser().setFollowStatus(response.getData().getList().get(i).getUser().getFollowStatus());
                                break;
                            }
                        }

                        if (lastCmt.getGcid() == it.getGcid()) {
                            it.getChildModel().setList(response.getData().getList().size() > 3 ? response.getData().getList().subList(0, 3) : response.getData().getList());
                            it.getChildModel().setPagination(response.getData().getPagination());
                        }
                    }
                } else {
                    // Without a target comment or a selection, the selected comment is dropped
                    // from the list.
                    onlist.remove(checkReplyModel);
                }
                commentAdapter.notifyDataSetChanged();
                checkReplyModel = null;
                isNeedReloadComments = false;
            } else {
                // Normal mode appends the page, then ends or completes load-more according to the
                // server's last-page flag.
                commentAdapter.addData(response.getData().getList());
                commentAdapter.notifyDataSetChanged();
                if (response.getData().getPagination().isLastPage()) {
                    commentAdapter.loadMoreEnd();
                } else {
                    commentAdapter.loadMoreComplete();
                }
            }
        } else {
            ToastUtil.show("评论获取失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void goodsCommentsFail(String error) {
        super.goodsCommentsFail(error);
        ToastUtil.show("获取失败！原因：" + error);
        // Undoes the step from onLoadMoreRequested so a retry asks for the same page; page 1 and
        // reloads are left as they are.
        if (mCommentCurrentPage > 1 && !isNeedReloadComments) mCommentCurrentPage--;
        commentAdapter.notifyDataSetChanged();
        commentAdapter.loadMoreFail();
    }

    @Override
    public void goodscommentDeleteSuccess(XBaseModel response) {
        super.goodscommentDeleteSuccess(response);
        if (response.getCode() == 1000) {
            List<WareOrNoteReplyModel> olist = commentAdapter.getData();

            // Removes the first comment with the chosen id; the break ends the loop right after
            // the removal, because continuing a for-each over a list that was just changed would
            // throw ConcurrentModificationException.
            for (WareOrNoteReplyModel it : olist) {
                if (it.getGcid() == checkReplyModel.getGcid()) {
                    olist.remove(it);
                    break;
                }
            }
            commentAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除评论失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void goodscommentDeleteFail(String error) {
        super.goodscommentDeleteFail(error);
        ToastUtil.show("删除评论失败！原因：" + error);
    }

    @Override
    public void goodsCommentSuccess(XBaseModel response) {
        super.goodsCommentSuccess(response);
        ViewUtils.hideKeyboard(this, llDetails);
        if (response.getCode() == 1000) {
            // A posted comment clears the list and reloads it from page 1, so the new comment
            // appears in server order; the input is then emptied.
            mCommentCurrentPage = 1;
            commentAdapter.setNewData(new ArrayList<WareOrNoteReplyModel>());
            commentAdapter.notifyDataSetChanged();
            loadComments();
            commentMsg.setText("");
        } else {
            ToastUtil.show("评论发送失败！原因：" + response.getMessage());
        }
    }

    @Override
    public void goodsCommentFail(String error) {
        super.goodsCommentFail(error);
        ViewUtils.hideKeyboard(this, llDetails);
        ToastUtil.show("评论失败！原因：" + error);
    }

    //******************评论 END***************//

    //评分 BEGIN//
    @Override
    public void goodsPaySuccess(XBaseModel response) {
        super.goodsPaySuccess(response);
        if (response.getCode() == 1000) {
            // Claiming a free goods leads straight into the rating dialog.
            initRatingDialog();
        } else {
            ToastUtil.show("文件详情获取失败：" + response.getMessage());
        }
    }

    @Override
    public void goodsPayFail(String error) {
        super.goodsPayFail(error);
        ToastUtil.show("文件详情获取失败：" + error);
    }


    //评分 END//
    @Subscribe
    public void getEventBus(LoginEvent event) {
        // A login event asks the presenter to refresh its service.
        if (event != null) {
            mvpPresenter.refreshService();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further event reaches this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the goods detail; if a comment was chosen and a reload
        // flagged, it also fetches page 1 of that comment's replies, which goodsCommentsSuccess
        // handles in reload mode.
        if (goodsModel != null) {
            mvpPresenter.goodsDetail(goodsModel.getGoodskey());
            if (checkReplyModel != null && isNeedReloadComments) {
                mvpPresenter.goodsComments(goodsModel.getGoodskey(), checkReplyModel.getGcid(), 2, 1);
            }
        }
    }
}
