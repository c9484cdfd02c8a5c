/*
 * Shows the details of one goods item inside a detail screen and lets the user buy, collect,
 * follow the author, share, report or rate it. On view creation the fragment reads the goods key
 * from its arguments, configures the share SDKs, builds the share dialog and asks the presenter
 * for goods details. Each successful detail callback passes the returned data's string form to
 * initUI, which parses it into goodsModel and redraws every bound view. Action clicks go through
 * the presenter, and their success callbacks request the details again so counters and states
 * refresh. goodsModel, goodskey and mediaType are the state shared by all these paths.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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
 * Extends CourseMvpFragment, which supplies mvpPresenter; each overridden success or fail callback
 * below calls super first, then reacts to the presenter's result.
 */
public class WareAndNoteIntroductionFragment extends CourseMvpFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.txv_course_name)
    XTextView txvCourseName;
    @Bind(R.id.xtv_look_num)
    XTextView xtvLookNum;
    @Bind(R.id.xtv_teacher)
    XTextView xtvTeacher;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;
    @Bind(R.id.txv_consultation)
    XTextView txvConsultation;
    @Bind(R.id.txv_buy)
    XTextView txvBuy;
    @Bind(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @Bind(R.id.xtv_university)
    XTextView xtvUniversity;
    @Bind(R.id.iv_creator_head)
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)
    XTextView xtvCreatorName;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    @Bind(R.id.xtv_down_num)
    XTextView xtvDownNum;
    @Bind(R.id.xtv_collection_count)
    XTextView xtvCollectionCount;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.xtv_share_count)
    XTextView xtvShareCount;
    @Bind(R.id.xtv_iv_rating)
    XTextView xtvIvRating;
    @Bind(R.id.iv_rating)
    ImageView ivRating;
    @Bind(R.id.ll_rat)
    LinearLayout llRat;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.ll_ware_info)
    LinearLayout llWareInfo;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.iv_consultation)
    ImageView ivConsultation;
    @Bind(R.id.xtv_iv_rating_ai)
    XTextView xtvIvRatingAi;
    @Bind(R.id.xtv_iv_rating_tea)
    XTextView xtvIvRatingTea;

    /**
     * Last parsed detail of the item. It stays null until initUI parses a response, which is why
     * the share, collect, follow and profile paths check it before use.
     */
    private GoodsModel goodsModel;
    /**
     * Key of the displayed item; it is read from the fragment arguments and reused by every
     * refresh request.
     */
    private String goodskey;
    private String groupKey;
    /**
     * Only initUI assigns this, and the callbacks in this class pass the field's own current value
     * back in; its value is forwarded to the settlement screen on buy.
     */
    private int mediaType;
    /**
     * Share menu dialog, created once in initDialog and only shown or dismissed afterwards.
     */
    private Dialog shareDialog;
    private CBDialogBuilder cbDialogBuilder;
    private SocialApi mSocialApi;
    private Tencent mTencent;
    private LinearLayout llWx;
    private LinearLayout llFriend;
    private LinearLayout llQQ;
    private LinearLayout llWb;
    /**
     * Bundle of the most recent QQ share; it is rebuilt on every shareToQQ call.
     */
    private Bundle params;
    /**
     * One listener instance handles QQ share results both in the direct shareToQQ call and when
     * results come back through onActivityResult.
     */
    private MyIUiListener myIUiListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View  rootView = inflater.inflate(R.layout.fragment_ware_note_introduction, container, false);
        // Binding here, before onViewCreated, guarantees the fields exist when initUI and the
        // click handlers run.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * The order matters: the key and SDK setup come first, then the share dialog, then the detail
     * request, because initUI and the share handlers depend on all of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the fragment to be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        goodskey = getArguments().getString("goodskey");


        // The share platforms are configured before SocialApi.get is called below, so the share
        // tasks find their app ids.
        PlatformConfig.setWeixin(AppConfig.WX_APPID);//微信
        PlatformConfig.setQQ(AppConfig.QQ_APPID);//QQ
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);//微博
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSocialApi = SocialApi.get(getActivity());
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID,getActivity());
        myIUiListener = new MyIUiListener();
        // Builds the share dialog now so the ll_share click can show it right away.
        initDialog();


        //获取当前商品信息
        mvpPresenter.goodsDetail(goodskey);
    }

    /**
     * Parses the detail JSON into goodsModel and fills every view from it. It is called after each
     * successful detail fetch, so it must redraw every view and not assume an earlier state.
     */
    public void initUI(String data,int mediaType,String goodskey) {
        this.mediaType = mediaType;
        // Empty data shows a toast and returns early, leaving the views as they were and
        // goodsModel unchanged.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("课件信息错误！");
            return;
        }
        // Gson maps the JSON onto GoodsModel; a null result also stops the redraw.
        goodsModel = new Gson().fromJson(data, GoodsModel.class);
        if (goodsModel == null) {
            ToastUtil.show("课件信息错误！");
            return;
        }

        // goodskey normally comes from the arguments, so the parameter is used only when the
        // arguments gave none.
        if (this.goodskey == null){
            this.goodskey = goodskey;
        }



        // Hides the follow button when the logged-in user, read from saved preferences, is the
        // item's author, since there is no one to follow.
        if (UserModel.fromPrefJson().getUid() == goodsModel.getUid()){
            xbIsFollow.setVisibility(View.GONE);
        }else {
            xbIsFollow.setVisibility(View.VISIBLE);
        }

        //课件名称
        txvCourseName.setText(goodsModel.getTitle());
        //学校
        xtvUniversity.setText(("".equals(goodsModel.getUserModel().getUnivName()) || goodsModel.getUserModel().getUnivName() == null) ? "暂无学校信息" : goodsModel.getUserModel().getUnivName());
        //播放量
        formatNum(goodsModel.getCountViews(),xtvLookNum);
        //下载量
        formatNum(goodsModel.getCountPays(),xtvDownNum);
        //收藏量
        formatNum(goodsModel.getCountCollections(),xtvCollectionCount);
        //分享量
        formatNum(goodsModel.getCountShares(),xtvShareCount);
        //是否评价
        if (goodsModel.getIsRating() != 1){
            // Items the user has not rated show a plain label instead of a percentage.
            xtvIvRating.setText("评分");
        }else {
            // Turns the average rating into a percentage. For example, 4.5 becomes "45.0", the
            // trailing ".0" is removed to give "45", which is parsed and shown as "45%". A value
            // like 8.65 becomes "86.5", which intValue cuts down to 86, so the label shows "86%".
            String rating = 10 * goodsModel.getAvgRating()  + "";
            String reg = ".0";
            rating = rating.endsWith(reg)? rating.replace(reg, "") : rating;
            Float aFloat = new Float(rating);
            xtvIvRating.setText(aFloat.intValue() + "%");
        }
        // The AI rating and the teacher rating below use the same times-ten conversion, but
        // without the isRating check, so they are always filled in.
        String rating = 10 * goodsModel.getAiRating()  + "";
        String reg = ".0";
        rating = rating.endsWith(reg)? rating.replace(reg, "") : rating;
        Float aFloat = new Float(rating);
        xtvIvRatingAi.setText(aFloat.intValue() + "%");
        String ratings = 10 * goodsModel.getTeacherRating()  + "";
        String regs = ".0";
        ratings = ratings.endsWith(regs)? ratings.replace(regs, "") : ratings;
        Float aFloats = new Float(ratings);
        xtvIvRatingTea.setText(aFloats.intValue() + "%");
        //是否收藏
        if (goodsModel.getCollectionId() == null || goodsModel.getCollectionId() == 0){
            ivCollection.setImageResource(R.drawable.collection_off);
        }else {
            ivCollection.setImageResource(R.drawable.collection_on);
        }
        //讲师
        xtvTeacher.setText(goodsModel.getUserModel().getNickname());
        //时间
        xtvTime.setText(DateTimeUtils.getFormatString(goodsModel.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        //内容
        xtvContent.setText(goodsModel.getDetails());


        //判断是否已购买
        if (goodsModel.isBuy()){
            bottomMenu.setVisibility(View.GONE);
            llRat.setVisibility(View.VISIBLE);
        }else {
            bottomMenu.setVisibility(View.VISIBLE);
            llRat.setVisibility(View.GONE);
        }
        //作者信息
        GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead, goodsModel.getUserModel().getAvatarFilename());

        //设置用户昵称
        xtvCreatorName.setText(goodsModel.getUserModel().getNickname());

        //设置粉丝数量  <1000 是普通数量   >=1000 为Xk+
        if (goodsModel.getUserModel().getBeFollowedTotal() < 1000){
            xtvFansCount.setText(goodsModel.getUserModel().getBeFollowedTotal() + "粉丝");
        }else if (goodsModel.getUserModel().getBeFollowedTotal() >= 1000){
            xtvFansCount.setText(String.format("%sk+", goodsModel.getUserModel().getBeFollowedTotal() / 1000) + "粉丝");
        }

        // Follow status 1 and statuses 0 and 2 each get their own label, and any other value, such
        // as 3, falls to the third label. follow() treats 1 and 3 as already followed.
        if (goodsModel.getUserModel().getFollowStatus() == 1){
            xbIsFollow.setText("已关注");
        }else if (goodsModel.getUserModel().getFollowStatus() == 2 || goodsModel.getUserModel().getFollowStatus() == 0){
            xbIsFollow.setText("关注");
        }else {
            xbIsFollow.setText("互相关注");
        }


        // The gender icon goes to the right of the author name. Trimmed values matching any of the
        // four listed strings choose the male drawable, and every other non-null value chooses the
        // other drawable.
        if(goodsModel.getUserModel().getGender() != null){
            int id;
            if(goodsModel.getUserModel().getGender() != null) {
                //判断性别
                id = (goodsModel.getUserModel().getGender().trim().equals("男") ||
                        goodsModel.getUserModel().getGender().trim().equals("0") ||
                        goodsModel.getUserModel().getGender().trim().equals("male") ||
                        goodsModel.getUserModel().getGender().trim().equals("m")) ? R.drawable.sex_m_white : R.drawable.sex_w_white;

                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), id), null);
            }else {//为空
                xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // The buy button text includes the price as returned by getPrice.
        txvBuy.setText("立即购买(￥" + goodsModel.getPrice()+")");
    }

    /**
     * Builds the share dialog once. Each of its four entries dismisses the dialog, starts the
     * share for its platform, then records the share with that platform's way id.
     */
    private void initDialog() {
        cbDialogBuilder = new CBDialogBuilder(getActivity(), CBDialogBuilder.DIALOG_STYLE_NORMAL, 1.0f)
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

        // shareRecord runs right after the share task starts, without waiting for the share
        // result, so a cancelled share is still recorded.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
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
        // The QQ share builds its bundle on the calling thread; the WeChat and Weibo entries use
        // AsyncTasks because they first load a cover bitmap.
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
     * Reports a share of the current item to the server; it does nothing while goodsModel is null.
     * shareRecordSuccess then refreshes the details so the share count updates.
     */
    private void shareRecord(final int wayId) {
        if (goodsModel == null) {
            return;
        }
        mvpPresenter.shareRecord(EnumValues.CollectionValueType.商品.value,goodsModel.getGoodskey(),wayId);
    }

    /**
     * Builds a new rating dialog on every call, held in a local builder, so the share dialog's
     * builder field is not touched.
     */
    private void initRatingDialog() {
        CBDialogBuilder cbDialogBuilder = new CBDialogBuilder(getActivity(),R.layout.layout_rating_dialog_layout,0.8f)
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .setTitle("觉得内容不错，给作者点鼓励哦！")
                .setMessage("")
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL)
                .setDialoglocation(CBDialogBuilder.DIALOG_ANIM_NORMAL);

        final Dialog ratingDialog = cbDialogBuilder.create();
        Button confirmButton = (Button) cbDialogBuilder.getView(R.id.dialog_posi_btn);
        final SimpleRatingBar starBar = (SimpleRatingBar) cbDialogBuilder.getView(R.id.starBar);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's stars are doubled and rounded before submitting; for example 3.5 stars
                // become 7. A zero rating keeps the dialog open and shows a toast asking for a
                // rating.
                if(starBar.getRating() > 0){
                    mvpPresenter.ratingSubmit(EnumValues.CollectionValueType.商品.value
                    ,goodsModel.getGoodskey(), Math.round(starBar.getRating() * 2));

                    ratingDialog.dismiss();
                }else{
                    ToastUtil.show("请选择您的评分！");
                }

            }
        });
        ratingDialog.show();
    }

    /**
     * Server code 1000 is treated as success throughout this class; on success the details are
     * fetched again so the rating percentage updates.
     */
    @Override
    public void ratingSubmitSuccess(XBaseModel model) {
        super.ratingSubmitSuccess(model);
        if(model.getCode() == 1000){
            ToastUtil.show(model.getMessage());
            mvpPresenter.goodsDetail(goodskey);
        }else{
            ToastUtil.show("评价失败！原因："+model.getMessage());
        }
    }

    @Override
    public void ratingSubmitFail(String message) {
        super.ratingSubmitFail(message);
        ToastUtil.show("评价失败！原因："+message);
    }

    /**
     * Returns early while goodsModel is null. Otherwise it fills the QQ share bundle with the
     * title, the details as summary, the item's share page and a cover image, falling back to a
     * default image when the cover filename is empty.
     */
    private void shareToQQ() {
        if (goodsModel == null) {
            return;
        }
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", goodsModel.getTitle());
        params.putString("summary",  goodsModel.getDetails());
        params.putString("targetUrl",  String.format("http://share-host.example/share/goods.html?goodskey=%s",goodsModel.getGoodskey()));
        if(!TextUtils.isEmpty(goodsModel.getCoverFilename())){
            params.putString("imageUrl",goodsModel.getCoverFilename());
        }else{
            params.putString("imageUrl","http://share-host.example/share/images/default_ware_bg.png");
        }

        params.putString("cflag",  "其它附加功能");
        // The result arrives through myIUiListener, either directly or via onActivityResult.
        mTencent.shareToQQ(mActivity, params, myIUiListener);
    }

    /**
     * Undoes onCreateView's binding and onViewCreated's EventBus registration, so neither the
     * views nor the subscriber outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single handler for every bound clickable view; the case chosen follows the clicked view's
     * id. Most actions need LoginUtil.checkLogin to return true first.
     */
    @OnClick({R.id.txv_course_name, R.id.txv_consultation, R.id.txv_buy, R.id.xb_is_follow,R.id.xtv_creator_name
            ,R.id.ll_report,R.id.iv_creator_head,R.id.ll_share,R.id.ll_collection,R.id.ll_rat
            ,R.id.ll_ware_info,R.id.iv_consultation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_course_name:
                // Course name clicks are disabled before playback starts so repeated taps do not
                // start it again. The cast requires the host activity to be a
                // WareAndNoteDetailActivity.
                txvCourseName.setClickable(false);
                ((WareAndNoteDetailActivity)getActivity()).playClick();
                break;
            case R.id.iv_creator_head:
            case R.id.xtv_creator_name:
                // The intent is built before the null check, but the profile only opens once
                // goodsModel is loaded, passing the author's uid.
                Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
                if (goodsModel == null) {
                    break;
                }
                intent.putExtra("uid",goodsModel.getUid());
                startActivity(intent);
                break;
            case R.id.txv_buy://立即购买
                // The settlement screen receives the item as goodsModel.toString() together with
                // the current mediaType.
                if(LoginUtil.checkLogin(getActivity())){
                    intent = new Intent();
                    intent.setClass(getActivity(), SettlementActivity.class);
                    intent.putExtra("goods_model", goodsModel.toString());
                    intent.putExtra("mediaType", mediaType);
                    startActivity(intent);
                }
                break;
            case R.id.ll_collection:
                if(LoginUtil.checkLogin(getActivity())){
                    collection();
                }
                break;
            case R.id.xb_is_follow://关注
                if(LoginUtil.checkLogin(getActivity())){
                    follow();
                }

                break;
            case R.id.ll_report://举报
                if(LoginUtil.checkLogin(getActivity())) {
                    // A report first fetches the service account; serviceAccountSuccess then asks
                    // for confirmation and opens the chat.
                    mvpPresenter.serviceAccount();
                }
                break;
            case R.id.ll_share://分享
                if(LoginUtil.checkLogin(getActivity())) {
                    shareDialog.show();
                }
                break;
            case R.id.ll_rat://评分
                if(LoginUtil.checkLogin(getActivity())){
                    // Only an item that can be rated and has not been rated opens the rating
                    // dialog. One that can be rated but already was does nothing, and one that
                    // cannot be rated shows the same toast whether or not it was rated.
                    if(goodsModel.canRat() && goodsModel.getIsRating() == 0){//可评分，但未评过分
                        initRatingDialog();
                    }else if(goodsModel.canRat() && goodsModel.getIsRating() != 0){//可评分，并已评过分

                    }else if(!goodsModel.canRat() && goodsModel.getIsRating()  != 0){//不可评分，但已评过分
                        ToastUtil.show("请浏览后再评分");
                    }else if(!goodsModel.canRat() && goodsModel.getIsRating()  == 0){//不可评分，未评过分
                        ToastUtil.show("请浏览后再评分");
                    }
                }

                break;
        }
    }

    /**
     * Does nothing until goodsModel is loaded. A non-zero collection id cancels that collection,
     * and otherwise the item is added by its goods key; the result callbacks refresh the details.
     */
    private void collection(){
        if (goodsModel != null){
            if (goodsModel.getCollectionId() != null && goodsModel.getCollectionId() != 0){
                mvpPresenter.collectionCancel(goodsModel.getCollectionId());
            }else {
                mvpPresenter.collectionAdd(EnumValues.CollectionValueType.商品.value,goodsModel.getGoodskey());
            }
        }
    }

    /**
     * Statuses 1 and 3 count as already following, so the user is asked to confirm before
     * following is cancelled. Any other status follows the author straight away.
     */
    private void follow() {
        if (goodsModel != null){
            if (goodsModel.getUserModel().getFollowStatus() == 1 || goodsModel.getUserModel().getFollowStatus() == 3){
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int isPositiveBtn) {
                        // Only the callback value 0 runs the cancellation; any other value leaves
                        // the follow state unchanged.
                        if (isPositiveBtn == 0) {
                            mvpPresenter.followCancel(goodsModel.getUid());
                        }
                    }
                });
                return;
            }else {
                //关注
                mvpPresenter.followAdd(goodsModel.getUid());
            }
        }
    }

    //收藏成功
    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> model) {
        // On success the details are refetched, and initUI then switches the collection icon and
        // count.
        super.collectionAddSuccess(model);
        if (model.getCode() == 1000){
            mvpPresenter.goodsDetail(goodskey);
            ToastUtil.show("收藏成功！");
        }else {
            ToastUtil.show("收藏失败！原因："+model.getMessage());
        }
    }

    @Override
    public void collectionAddFail(String message) {
        super.collectionAddFail(message);
        ToastUtil.show("收藏失败！原因："+message);
    }

    @Override
    public void collectionCancelSuccess(XBaseModel model) {
        // Same flow as adding: a refetch on code 1000, otherwise a toast with the server message.
        super.collectionCancelSuccess(model);
        if (model.getCode() == 1000){
            mvpPresenter.goodsDetail(goodskey);
            ToastUtil.show("取消收藏成功！");
        }else {
            ToastUtil.show("取消收藏失败！原因："+model.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String message) {
        super.collectionCancelFail(message);
        ToastUtil.show("取消收藏失败！原因："+message);
    }

    @Override
    public void followAddSuccess(XBaseModel model) {
        // Success shows no toast; the refreshed details change the follow button label instead.
        super.followAddSuccess(model);
        if (model.getCode() == 1000){
            mvpPresenter.goodsDetail(goodskey);
        }else {
            ToastUtil.show("关注失败！原因："+model.getMessage());
        }
    }

    @Override
    public void followAddFail(String message) {
        super.followAddFail(message);
        ToastUtil.show("关注失败！原因："+message);
    }

    @Override
    public void followCancelSuccess(XBaseModel model) {
        // As with following, only the refreshed details show that the cancellation succeeded.
        super.followCancelSuccess(model);
        if (model.getCode() == 1000){
            mvpPresenter.goodsDetail(goodskey);
        }else {
            ToastUtil.show("取消关注失败！原因："+model.getMessage());
        }
    }

    @Override
    public void followCancelFail(String message) {
        super.followCancelFail(message);
        ToastUtil.show("取消关注失败！原因："+message);
    }

    @Override
    public void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> model) {
        // Course media details also feed initUI; a non-success code closes the whole activity, not
        // just this fragment.
        super.mediaDetailCourseSuccess(model);
        if (model.getCode() == 1000){
            initUI(model.getData().toString(),mediaType,goodskey);
        }else {
            ToastUtil.show("媒体信息获取失败！原因："+model.getMessage());
            getActivity().finish();
        }

    }

    @Override
    public void mediaDetailCourseFail(String message) {
        // A failed fetch also finishes the activity, so the screen is never left without item
        // data.
        super.mediaDetailCourseFail(message);
        ToastUtil.show("媒体信息获取失败！原因："+message);
        getActivity().finish();
    }

    @Override
    public void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> model) {
        // Market media details take the same path as course media details.
        super.mediaDetailMarketSuccess(model);
        if (model.getCode() == 1000){
            initUI(model.getData().toString(),mediaType,goodskey);
        }else {
            ToastUtil.show("媒体信息获取失败！原因："+model.getMessage());
            getActivity().finish();
        }
    }

    @Override
    public void mediaDetailMarketFail(String message) {
        super.mediaDetailMarketFail(message);
        ToastUtil.show("媒体信息获取失败！原因："+message);
        getActivity().finish();
    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {
        // Main detail callback for the requests from onViewCreated, onResume and every action; it
        // redraws through initUI.
        super.goodsDetailSuccess(model);
        if (model.getCode() == 1000){
            initUI(model.getData().toString(),mediaType,goodskey);
        }else {
            ToastUtil.show("媒体信息获取失败！原因："+model.getMessage());
            getActivity().finish();
        }
    }

    @Override
    public void goodsDetailFail(String message) {
        super.goodsDetailFail(message);
        // Because this finishes the activity, a failed refresh after an action closes the screen
        // too.
        ToastUtil.show("媒体信息获取失败！原因："+message);
        getActivity().finish();
    }

    @Override
    public void serviceAccountSuccess(final XBaseModel<IMAccountModel> model) {
        // On success the user confirms the report, then a one-to-one chat opens with the returned
        // service account, prefilled with a link to this item's share page.
        super.serviceAccountSuccess(model);
        if (model.getCode() == 1000){
            showAskDialog("您确定要举报当前内容吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int isPositiveBtn) {
                    if (isPositiveBtn == 0){
                        //跳转到即时通讯界面
                        ChatActivity.navToChat(getActivity(),""+model.getData().getImAccount(),TIMConversationType.C2C,"举报内容链接："+String.format("http://share-host.example/share/goods.html?goodskey=%s",goodsModel.getGoodskey()));
                    }
                }
            });
        }else {
            ToastUtil.show("系统管理员信息获取失败！原因："+model.getMessage());
        }
    }

    @Override
    public void serviceAccountFail(String message) {
        super.serviceAccountFail(message);
        ToastUtil.show("系统管理员信息获取失败！原因："+message);
    }

    @Override
    public void shareRecordSuccess(XBaseModel model) {
        // The refetch only updates the shown share count; a failed record, handled below, is
        // ignored apart from the super call.
        super.shareRecordSuccess(model);
        if(model.getCode() == 1000){
            mvpPresenter.goodsDetail(goodskey);
        }
    }

    @Override
    public void shareRecordFail(String message) {
        super.shareRecordFail(message);
    }

    //设置数量 <1000 是普通数量   >=1000 为Xk+
    private void formatNum(Integer num,XTextView xTextView){
        // Counts under 1000 are shown as they are; for example 2345 becomes "2k+" through integer
        // division.
        if (num <1000){
            xTextView.setText(""+num);
        }else if (num >= 1000){
            xTextView.setText(String.format("%sk+", num / 1000));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the QQ SDK first so it can deliver share results to myIUiListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,myIUiListener);
        //QQ分享回调
        if(requestCode == 10100){
            // For this request code and these result codes the data is also passed to
            // handleResultData with the same listener.
            if(resultCode == 10103 || resultCode == 10104 || resultCode == 11103){
                Tencent.handleResultData(data, myIUiListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made on other screens, such as a finished
        // purchase, show up when the user comes back.
        mvpPresenter.goodsDetail(goodskey);
    }


    /**
     * 收到登录事件后刷新服务
     */
    @Subscribe
    public void getEventBus(LoginEvent loginEvent){
        // Delivered because onViewCreated registered this fragment. A login event makes the
        // presenter refresh its service.
        if(loginEvent != null){
            mvpPresenter.refreshService();
        }
    }

    /**
     * *
     * *  微信朋友圈
     * *
     */
    class WxFriendTask extends AsyncTask<String, Integer, String> {

        /**
         * Media built in doInBackground and read in onPostExecute on the main thread.
         */
        private IShareMedia shareMedia;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... values) {
            // Loads the cover as a 50 by 50 thumbnail off the main thread, falling back to a
            // default image when no cover filename is set, then fills the title, description and
            // share page.
            shareMedia = new ShareWebMedia();
            if (goodsModel == null){
                ToastUtil.show("分享信息获取失败");
                return null;
            }else {
                if(!TextUtils.isEmpty(goodsModel.getCoverFilename())){
                    ((ShareWebMedia)shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(),50,50));
                }else{
                    ((ShareWebMedia)shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share-host.example/share/images/default_ware_bg.png",50,50));
                }
                 ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                // Details of up to 32 characters are used as they are; longer text is cut to its
                // first 30 characters, so a 40-character text becomes 30.
                if(goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32){
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                }else{
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share-host.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the media is built and shares it to WeChat Moments. A
            // completed share is silent, while errors and cancellations show a toast.
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String msg) {
                    ToastUtil.show("分享失败："+msg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * *
     * *  微信分享
     * *
     */
    class WxTask extends AsyncTask<String, Integer, String> {
        /**
         * Same pattern as WxFriendTask, but it targets a WeChat chat and uses a 100 by 100
         * thumbnail.
         */
        private IShareMedia shareMedia;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... values) {
            shareMedia = new ShareWebMedia();
            if (goodsModel == null){
                ToastUtil.show("分享信息获取失败");
                return null;
            }else {
                if(!TextUtils.isEmpty(goodsModel.getCoverFilename())){
                    ((ShareWebMedia)shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(),100,100));
                }else{
                    ((ShareWebMedia)shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse("http://share-host.example/share/images/default_ware_bg.png",100,100));
                }
                ((ShareWebMedia) shareMedia).setTitle(goodsModel.getTitle());
                // Same 32-character limit with a 30-character cut as for Moments.
                if(goodsModel.getDetails() == null || goodsModel.getDetails().length() <= 32){
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails());
                }else{
                    ((ShareWebMedia) shareMedia).setDescription(goodsModel.getDetails().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl(String.format("http://share-host.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);

        }

        @Override
        protected void onPostExecute(String result) {
            // Shares to a WeChat chat with the same result handling as the Moments task.
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String msg) {
                    ToastUtil.show("分享失败："+msg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * *
     * *	新浪微博
     * *
     */
    class WbTask extends AsyncTask<String, Integer, String> {

        /**
         * Builds a text and image media instead of a web page, since the Weibo share sends the
         * page link as text.
         */
        private IShareMedia shareMedia;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... values) {
            shareMedia = new ShareTextImageMedia();
            if (goodsModel == null){
                ToastUtil.show("分享信息获取失败");
                return null;
            }else {
                // The media is created again here, so the instance from the line before this
                // branch is replaced.
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia)shareMedia).setText(String.format("http://share-host.example/share/goods.html?goodskey=%s", goodsModel.getGoodskey()));
                // The image is loaded at 400 by 300, larger than the WeChat thumbnails, with the
                // same default-image fallback.
                if(!TextUtils.isEmpty(goodsModel.getCoverFilename())){
                    ((ShareTextImageMedia)shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(goodsModel.getCoverFilename(),400,300));
                }else{
                    ((ShareTextImageMedia)shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse("http://share-host.example/share/images/default_ware_bg.png",400,300));
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
        }

        @Override
        protected void onPostExecute(String result) {
            // Shares to Weibo with the same toast handling as the WeChat tasks.
            mSocialApi.doShare(getActivity(), PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onComplete(PlatformType platformType) {
                }

                @Override
                public void onError(PlatformType platformType, String msg) {
                    ToastUtil.show("分享失败："+msg);
                }

                @Override
                public void onCancel(PlatformType platformType) {
                    ToastUtil.show("取消分享");
                }
            });
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Receives QQ share results from both shareToQQ and onActivityResult. Completion is silent,
     * while errors show the SDK's message and cancellations show a toast.
     */
    class MyIUiListener implements IUiListener{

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
}
