/*
 * Shows one shop's detail page and its actions. The fragment reads a shopkey from its arguments
 * and asks the presenter for the shop detail in onViewCreated, on resume and after login; the
 * presenter answers through the success and fail callbacks, which store the ShopModel and fill the
 * bound views. Follow and collection clicks pass a login check before calling the presenter, and
 * the success callbacks either reload the detail or patch the counts and icon locally. Share
 * clicks open a bottom dialog whose four entries start a WeChat, WeChat Moments, Weibo or QQ share
 * and report the share way to the presenter.
 */
package com.privetia.conference.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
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

public class ShopDetailFragment extends ShopMvpFragment {


    @Bind(R.id.iv_creator_head)
    ImageView ivCreatorHead;
    @Bind(R.id.xtv_creator_name)
    XTextView xtvCreatorName;
    @Bind(R.id.xtv_fans_count)
    XTextView xtvFansCount;
    @Bind(R.id.xb_is_follow)
    XTextView xbIsFollow;
    @Bind(R.id.txv_name)
    XTextView txvName;
    @Bind(R.id.xtv_look_num)
    XTextView xtvLookNum;
    @Bind(R.id.xtv_time)
    XTextView xtvTime;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.xtv_share_count)
    XTextView xtvShareCount;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.xtv_collection_count)
    XTextView xtvCollectionCount;
    @Bind(R.id.xtv_content)
    XTextView xtvContent;

    /**
     * params holds the QQ share bundle and is rebuilt on each QQ share. shopkey identifies the
     * shop for every detail request, share record and share link. shopModel is null until the
     * first successful detail response and is replaced on each reload.
     */
    private Bundle params;
    private String shopkey;
    private ShopModel shopModel;
    /**
     * The four entries of the share dialog, looked up once in initDialog.
     */
    private LinearLayout llWx, llWb, llFriend, llQQ;

    private CBDialogBuilder cbDialogBuilder;

    /**
     * shareDialog is built once per view creation and reused for every share click. mTencent and
     * myIUiListener serve the QQ path, whose results come back through onActivityResult.
     */
    private Dialog shareDialog;
    private SocialApi mSocialApi;
    private Tencent mTencent;
    private MyIUiListener myIUiListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle; its "shopkey" string is the only
        // input the page needs.
        shopkey = getArguments().getString("shopkey");

        // EventBus throws if the same subscriber registers twice, hence the check; onDestroyView
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //三方结构
        PlatformConfig.setWeixin(AppConfig.WX_APPID);
        PlatformConfig.setQQ(AppConfig.QQ_APPID);
        PlatformConfig.setSinaWB(AppConfig.WB_APPID);
        mSocialApi = SocialApi.get(getActivity());
        mTencent = Tencent.createInstance(AppConfig.QQ_APPID, getActivity());
        myIUiListener = new MyIUiListener();
        // initDialog runs here so the share dialog and its entry handlers exist before any click
        // on ivShare can show it.
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //网络请求
        mvpPresenter.shopDetail(shopkey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The null checks in dataToUI and dataToCreator detect
        // this when a response arrives after the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the creator block from shopModel.getUser(), so the model must carry a non-null user.
     * The guard on ivCreatorHead skips everything when the views are unbound.
     */
    private void dataToCreator(ShopModel shopModel) {

        if (ivCreatorHead != null) {
            GlideUtils.setPicIntoViewCircularStroke(ivCreatorHead, shopModel.getUser().getAvatarFilename());
            xtvCreatorName.setText(shopModel.getUser().getNickname());


            // Counts under 1000 are shown as they are plus the fans suffix. From 1000 up, integer
            // division gives whole thousands: 2345 becomes "2k+" followed by the suffix, while 999
            // stays "999".
            if (shopModel.getUser().getBeFollowedTotal() < 1000) {
                xtvFansCount.setText(shopModel.getUser().getBeFollowedTotal() + "粉丝");
            } else if (shopModel.getUser().getBeFollowedTotal() >= 1000) {
                xtvFansCount.setText(String.format("%sk+", shopModel.getUser().getBeFollowedTotal() / 1000) + "粉丝");
            }

            formatNum(shopModel.getCountShares(), xtvShareCount);
            // The follow button is hidden when the user id stored in preferences equals the shop's
            // uid, and shown otherwise.
            if (UserModel.fromPrefJson().getUid() == shopModel.getUid()) {
                xbIsFollow.setVisibility(View.GONE);
            } else {
                xbIsFollow.setVisibility(View.VISIBLE);
            }

            //1已关注，2未关注
            if (shopModel.getUser().getFollowStatus() == 1) {
                xbIsFollow.setText("已关注");
            } else if (shopModel.getUser().getFollowStatus() == 2 || shopModel.getUser().getFollowStatus() == 0) {
                xbIsFollow.setText("关注");
            } else {
                xbIsFollow.setText("互相关注");
            }


            // Gender is trimmed, then compared with four exact strings. "男", "0", "male" and "m"
            // give the male icon; anything else, such as "M" or "female", gives the female icon,
            // drawn at the right end of the name. A null gender leaves whatever icon was set
            // before.
            if (shopModel.getUser().getGender() != null) {
                int dra;
                if (shopModel.getUser().getGender() != null) {
                    if (shopModel.getUser().getGender().trim().equals("男") || shopModel.getUser().getGender().trim().equals("0")
                            || shopModel.getUser().getGender().trim().equals("male") || shopModel.getUser().getGender().trim().equals("m")) {
                        dra = R.drawable.sex_m_white;
                    } else {
                        dra = R.drawable.sex_w_white;
                    }
                    xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), dra), null);
                } else {
                    xtvCreatorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

        }
    }

    /**
     * Fills the shop's own fields. It reads the shopModel field rather than a parameter, so
     * shopModel must be assigned first, as shopDetailSuccess does.
     */
    private void dataToUI() {
        if (txvName != null) {
            txvName.setText(shopModel.getName());

            formatNum(shopModel.getCountViews(), xtvLookNum);
            xtvTime.setText(DateTimeUtils.getFormatString(shopModel.getCreatedAt(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));

            xtvContent.setText(shopModel.getIntro());

            formatNum(shopModel.getCountCollection(), xtvCollectionCount);

            // A collectionId of null or 0 means the shop is not collected. collectionAddSuccess
            // stores the new id and collectionCancelSuccess resets it to 0, which keeps this icon
            // choice and collection() in step.
            if (shopModel.getCollectionId() == null || shopModel.getCollectionId() == 0) {
                ivCollection.setImageResource(R.drawable.collection_off);
            } else {
                ivCollection.setImageResource(R.drawable.collection_on);
            }

        }
    }

    /**
     * Builds the share menu once. The dialog has no buttons, closes on an outside touch, slides in
     * from the bottom and uses dialog_share_menu, whose four entries are wired below.
     */
    private void initDialog() {

        cbDialogBuilder = new CBDialogBuilder(getActivity(), CBDialogBuilder.DIALOG_STYLE_NORMAL, 1f)
                .showIcon(false) //title 默认图标
                .setTouchOutSideCancelable(true)//点击dialog之外关闭dialog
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

        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry closes the dialog, starts its share, then records the share way with
                // the presenter. The record is sent when the share starts, not when it completes,
                // since the share listeners' onComplete does nothing.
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
     * Reports a share of this shop, tagged with the 频道 value type and the chosen way.
     * shareRecordSuccess then raises the visible share count.
     */
    private void shareRecord(int shareWay) {
        mvpPresenter.shareRecord(EnumValues.CollectionValueType.频道.value, shopkey, shareWay);
    }

    @OnClick({R.id.iv_creator_head, R.id.xtv_creator_name, R.id.xb_is_follow, R.id.iv_share, R.id.iv_collection})
    public void onClick(View view) {
        // Head and name open the creator's profile and need only a loaded shopModel. Follow, share
        // and collection first pass LoginUtil.checkLogin and do nothing when it returns false.
        switch (view.getId()) {
            case R.id.iv_creator_head:
            case R.id.xtv_creator_name:
                if (shopModel == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), PersonalInformation2Activity.class);
                intent.putExtra("uid", shopModel.getUid());
                startActivity(intent);
                break;
            case R.id.xb_is_follow:
                if (LoginUtil.checkLogin(getActivity())) {
                    follow();
                }
                break;
            case R.id.iv_share:
                if (LoginUtil.checkLogin(getActivity())) {
                    shareDialog.show();
                }
                break;
            case R.id.iv_collection:
                if (LoginUtil.checkLogin(getActivity())) {
                    collection();
                }
                break;
        }
    }

    /**
     * Toggles collection from the current collectionId and does nothing before the detail has
     * loaded. The icon and count change only after the presenter reports success.
     */
    private void collection() {
        if (shopModel != null) {
            if (shopModel.getCollectionId() == null || shopModel.getCollectionId() == 0) {
                mvpPresenter.collectionAdd(EnumValues.CollectionValueType.频道.value, shopModel.getShopkey());
            } else {
                mvpPresenter.collectionCancel(shopModel.getCollectionId());
            }
        }

    }

    private void follow() {
        if (shopModel != null) {
            // Unfollowing asks for confirmation and calls followCancel only when the dialog
            // reports button index 0. Following is sent directly.
            if (shopModel.getUser().getFollowStatus() == 1 || shopModel.getUser().getFollowStatus() == 3) {//已关注
                showAskDialog("你确定取消关注此人吗？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            mvpPresenter.followCancel(shopModel.getUid());
                        }
                    }
                });
            } else {
                mvpPresenter.followAdd(shopModel.getUid());
            }
        }
    }

    @Override
    public void followAddSuccess(XBaseModel model) {
        super.followAddSuccess(model);
        // Code 1000 is treated as success. The detail is then reloaded rather than patched, so the
        // follow label and fan count come from the server.
        if (model.getCode() == 1000) {
            mvpPresenter.shopDetail(shopkey);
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
    public void followCancelSuccess(XBaseModel model) {
        super.followCancelSuccess(model);
        if (model.getCode() == 1000) {
            mvpPresenter.shopDetail(shopkey);
        } else {
            ToastUtil.show("取消关注失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void followCancelFail(String msg) {
        super.followCancelFail(msg);
        ToastUtil.show("取消关注失败！原因：" + msg);
    }

    @Override
    public void shareRecordSuccess(XBaseModel model) {
        super.shareRecordSuccess(model);
        // The count is raised only when the text is an exact number, for example "41" becomes
        // "42". Once formatNum shows "k+" the exact value is lost, so "3k+" is left as it is.
        if (xtvShareCount != null && !xtvShareCount.getText().toString().endsWith("k+")) {
            int count = Integer.valueOf(xtvShareCount.getText().toString());
            xtvShareCount.setText((count + 1) + "");
        }
    }

    @Override
    public void shareRecordFail(String msg) {
        super.shareRecordFail(msg);
    }

    @Override
    public void shopDetailSuccess(XBaseModel<ShopModel> model) {
        super.shopDetailSuccess(model);
        // A successful response replaces shopModel and redraws both blocks. dataToUI must run
        // after the assignment because it reads the field.
        if (model.getCode() == 1000) {
            shopModel = model.getData();
            dataToUI();
            dataToCreator(shopModel);
        } else {
            ToastUtil.show("获取失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void shopDetailFail(String msg) {
        super.shopDetailFail(msg);
        ToastUtil.show("获取失败！原因：" + msg);
    }

    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> model) {
        super.collectionAddSuccess(model);
        if (model.getCode() == 1000) {
            // The returned collection id is kept so a later tap cancels that exact collection. The
            // new count goes through formatNum, so 999 becomes "1k+"; a count already shown as
            // "k+" is left unchanged.
            shopModel.setCollectionId(model.getData().getCollectionId());
            if (!xtvCollectionCount.getText().toString().endsWith("k+")) {
                int count = Integer.valueOf(xtvCollectionCount.getText().toString());
                formatNum(count + 1, xtvCollectionCount);
            }
            ivCollection.setImageResource(R.drawable.collection_on);
            ToastUtil.show("收藏成功！");
        } else {
            ToastUtil.show("收藏失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void collectionAddFail(String msg) {
        super.collectionAddFail(msg);
        ToastUtil.show("收藏失败！原因：" + msg);
    }

    @Override
    public void collectionCancelSuccess(XBaseModel model) {
        super.collectionCancelSuccess(model);
        if (model.getCode() == 1000) {
            // Resetting the id to 0 marks the shop as not collected for both collection() and
            // dataToUI. The count is lowered by one unless it is shown as "k+".
            shopModel.setCollectionId(0);
            if (!xtvCollectionCount.getText().toString().endsWith("k+")) {
                int count = Integer.valueOf(xtvCollectionCount.getText().toString());
                formatNum(count - 1, xtvCollectionCount);
            }
            ivCollection.setImageResource(R.drawable.collection_off);
            ToastUtil.show("取消收藏成功！");
        } else {
            ToastUtil.show("取消收藏失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String msg) {
        super.collectionCancelFail(msg);
        ToastUtil.show("取消收藏失败！原因：" + msg);
    }

    /**
     * Receives QQ share results delivered through onActivityResult. Completion is silent, while
     * errors and cancellation show a toast.
     */
    class MyIUiListener implements IUiListener {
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
     * Needs a loaded shopModel, since the title, summary and image come from it. The link carries
     * the shopkey as a query parameter, and the result reaches myIUiListener.
     */
    private void shareToQQ() {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shopModel.getName());
        params.putString("summary", shopModel.getIntro());
        params.putString("targetUrl", "http://share.example/share/shop.html?shopkey=" + shopkey);
        params.putString("imageUrl", shopModel.getBannerFilename());
        params.putString("cflag", "其它附加功能");
        mTencent.shareToQQ(mActivity, params, myIUiListener);
    }

    /**
     * Shows numbers below 1000 exactly and larger ones as whole thousands with "k+": 1500 gives
     * "1k+" and 12000 gives "12k+". Callers that later adjust a count parse this text back, so
     * they skip values ending in "k+".
     */
    private void formatNum(Integer num, XTextView textView) {

        if (num < 1000) {
            textView.setText(num + "");
        } else if (num >= 1000) {
            textView.setText(String.format("%sk+", num / 1000));
        }
    }

    //微信
    class WxTask extends AsyncTask<String, Integer, String> {
        /**
         * The media is built on the background thread and read in onPostExecute on the main
         * thread; AsyncTask runs these two steps in that order.
         */
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Loads a 100 by 100 thumbnail off the main thread. A description of up to 32
            // characters is kept whole, and a longer one is cut to its first 30, so 40 characters
            // become 30. When shopModel is null the media stays unfilled.
            shareMedia = new ShareWebMedia();
            if (shopModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(shopModel.getBannerFilename(), 100, 100));
                ((ShareWebMedia) shareMedia).setTitle(shopModel.getName());
                if (shopModel.getIntro().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(shopModel.getIntro());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(shopModel.getIntro().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share.example/share/shop.html?shopkey=" + shopkey);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String aVoid) {
            // doShare runs on the main thread after the background work finishes, using the media
            // built there. Errors and cancellation show a toast.
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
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

    //微信朋友圈
    class WxFriendTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Works like WxTask, except the thumbnail is 50 by 50 and the share goes to WeChat
            // Moments.
            shareMedia = new ShareWebMedia();
            if (shopModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                ((ShareWebMedia) shareMedia).setThumb(GlideUtils.getBitMapFromUrlForCourse(shopModel.getBannerFilename(), 50, 50));
                ((ShareWebMedia) shareMedia).setTitle(shopModel.getName());
                if (shopModel.getIntro().length() <= 32) {
                    ((ShareWebMedia) shareMedia).setDescription(shopModel.getIntro());
                } else {
                    ((ShareWebMedia) shareMedia).setDescription(shopModel.getIntro().substring(0, 30));
                }
                ((ShareWebMedia) shareMedia).setWebPageUrl("http://share.example/share/shop.html?shopkey=" + shopkey);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String aVoid) {
            mSocialApi.doShare(getActivity(), PlatformType.WEIXIN_CIRCLE, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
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

    //微博
    class WbTask extends AsyncTask<String, Integer, String> {
        private IShareMedia shareMedia;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // The Weibo share sends the shop link as text plus a 400 by 300 banner image, with no
            // title or description.
            shareMedia = new ShareTextImageMedia();
            if (shopModel == null) {
                ToastUtil.show("分享信息获取失败");
            } else {
                shareMedia = new ShareTextImageMedia();
                ((ShareTextImageMedia) shareMedia).setText("http://share.example/share/shop.html?shopkey=" + shopkey);
                ((ShareTextImageMedia) shareMedia).setImage(GlideUtils.getBitMapFromUrlForCourse(shopModel.getBannerFilename(), 400, 300));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String aVoid) {
            mSocialApi.doShare(getActivity(), PlatformType.SINA_WB, shareMedia, new ShareListener() {
                @Override
                public void onError(PlatformType platformType, String errMsg) {
                    ToastUtil.show("分享失败：" + errMsg);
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

    @Subscribe
    public void getEventBus(LoginEvent loginEvent) {
        // After a login the presenter refreshes its service state and the detail is reloaded, so
        // follow and collection state reflect the new user. The reload is skipped when shopkey is
        // null or empty.
        if (loginEvent != null) {
            mvpPresenter.refreshService();
            if (shopkey != null && !"".equals(shopkey)) {
                mvpPresenter.shopDetail(shopkey);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the foreground, for example after the profile screen or an
        // external share app, so counts and states are current.
        mvpPresenter.shopDetail(shopkey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the QQ SDK so a QQ share reports to myIUiListener. For request
        // code 10100 with result code 10103, 10104 or 11103, handleResultData is also called with
        // the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, myIUiListener);
        // QQ share request and its share result codes
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, myIUiListener);
            }
        }
    }


}
