/*
 * Shows a two-column grid of shop cards below an image carousel, and fetches shop pages and
 * carousel slides through the inherited presenter. After the view is built, initDate sets up the
 * adapter, the list and pull-to-refresh, then calls onRefresh, which resets to page 1 and requests
 * it; load-more later asks for further pages. The presenter answers through the success and fail
 * callbacks, which hand off to parseSuccess or parseFail to append items, stop the spinner and set
 * the load-more footer. Slides are requested only when the pageName argument is find_shop, and the
 * carousel is rebuilt once they arrive.
 */
package com.privetia.conference.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.ShopCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.Banner.BannerItemModel;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.utils.BannerImageLoader2;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;
import com.privetia.conference.utils.PixelUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 商户
 */
public class FindShopCradFragment extends ShopMvpFragment implements ShopCardAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;

    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    /**
     * Page sent with the next shop request: onRefresh resets it to 1, onLoadMoreRequested raises
     * it before loading, and the shopList callbacks lower it again when the load fails.
     */
    private int mCurrentPage = 1;
    ShopCardAdapter mAdapter;
    /**
     * Item removed from the adapter when a collection cancel succeeds; it is set to null each time
     * the view is created.
     */
    private ShopModel checkModel;
    List<ShopModel> mMediaLists;
    @Bind(R.id.banner)
    Banner banner;

    /**
     * Last slide data received; the carousel click listener indexes its items by the clicked
     * position.
     */
    BannerModel mBanner;
    /**
     * Image and title lists handed to the carousel; both are empty until slides arrive, so the
     * first initBanner call starts it with no slides.
     */
    List<String> mBannerImages = new LinkedList<>();
    List<String> mBannerTitles = new LinkedList<>();
    private String pageName;

    public FindShopCradFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rec_banner, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkModel = null;
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadDate() {
        mvpPresenter.shopList(null, null, null, null, null, null, mCurrentPage);
    }

    private void initDate() {
        // Requires arguments holding a pageName string; if it is absent, the equals check below
        // throws NullPointerException.
        pageName = getArguments().getString("pageName");
        mMediaLists = new LinkedList<>();

        mAdapter = new ShopCardAdapter(mMediaLists, this);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Scrolling rcvBase near its end fires onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);


        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // The spinner is switched on here because onRefresh is called directly, not by a pull
        // gesture; parseSuccess or parseFail switches it off.
        srlBase.setRefreshing(true);
        onRefresh();


        // Starts the carousel with the still-empty lists; slideListSuccess calls initBanner again
        // once slides are loaded.
        initBanner();
        if (pageName.equals("find_shop")) {
            //发现频道
            mvpPresenter.slideList(EnumValues.BannerStatus.发现频道banner.value);
        }
    }

    @Override
    public void slideListSuccess(XBaseModel<BannerModel> model) {
        super.slideListSuccess(model);
        // Only code 1000 counts as success; any other code is logged and the carousel keeps its
        // current slides.
        if (model.getCode() == 1000) {
            showActivityDate(model.getData());
            // Both lists are cleared and refilled in the same loop order, so image, title and
            // mBanner item share each index.
            mBannerImages.clear();
            mBannerTitles.clear();
            mBanner = model.getData();
            for (BannerItemModel modelItem : mBanner.getItem()
                    ) {
                mBannerImages.add(modelItem.getPictureFilename());
                mBannerTitles.add(modelItem.getTitle());
            }
            initBanner();
        } else {
            LoggerUtil.getLogger().e("获取Banner失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void slideListFail(String message) {
        super.slideListFail(message);
        LoggerUtil.getLogger().e("获取Banner失败！原因：" + message);
    }

    @Override
    public void collectionShopListSuccess(XBaseModel<XListModel<ShopModel>> model) {
        super.collectionShopListSuccess(model);
        parseSuccess(model);
    }


    @Override
    public void collectionShopListFail(String message) {
        super.collectionShopListFail(message);
        parseFail(message);
    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {
        super.shopListSuccess(model);
        // A non-1000 answer means the page did not load, so the raise from onLoadMoreRequested is
        // undone; parseSuccess then goes to parseFail, which leaves the page alone. Example: page
        // 3 fails, the page drops back to 2, and the next load-more asks for 3 again.
        if (model.getCode() != 1000 && mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        parseSuccess(model);
    }

    @Override
    public void shopListFail(String message) {
        super.shopListFail(message);
        // The same undo for a failed request, for example page 4 back to 3; page 1 is never
        // lowered.
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        parseFail(message);
    }

    /**
     * Appends the received page rather than replacing the list; for page 1 onRefresh has already
     * emptied it. On the last page the footer is ended so no further load-more fires; otherwise it
     * is completed so scrolling can load the next page.
     */
    private void parseSuccess(XBaseModel<XListModel<ShopModel>> model) {
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    /**
     * Shows a toast, stops the spinner and marks the footer failed; it leaves mCurrentPage
     * unchanged, so callers that raised it lower it themselves.
     */
    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectionCancelSuccess(XBaseModel model) {
        super.collectionCancelSuccess(model);

        if (model.getCode() == 1000) {
            // Removes the element equal to checkModel from the adapter's list; a non-1000 code
            // goes through parseFail, which also marks the load-more footer failed.
            mAdapter.getData().remove(checkModel);
            mAdapter.notifyDataSetChanged();
        } else {
            parseFail(model.getMessage());
        }
    }

    @Override
    public void collectionCancelFail(String message) {
        super.collectionCancelFail(message);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Emptying the adapter first means addData in parseSuccess builds page 1 from nothing
        // instead of appending to the old items.
        mAdapter.setNewData(new LinkedList<>());
        loadDate();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failed shopList load lowers it again.
        mCurrentPage += 1;
        loadDate();
    }

    @Override
    public void onItemClick(ShopModel model) {
        Intent intent = new Intent(getActivity(), ShopDetailIndexActivity.class);
        // The detail screen receives only the shop key, under the extra name shopkey.
        intent.putExtra("shopkey", model.getShopkey());
        startActivity(intent);
    }

    /**
     * 初始化BANNER
     */
    private void initBanner() {
        // Each call reconfigures the same carousel from the current lists and attaches a new click
        // listener, so it can run again after slides arrive.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new BannerImageLoader2());
        //设置图片集合
        banner.setImages(mBannerImages);
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(mBannerTitles);
        banner.isAutoPlay(true);
        // Auto-play moves to the next slide every 5000 milliseconds.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position indexes mBanner's items, which line up with the shown
                // images; slides with an empty URL do nothing.
                String url = mBanner.getItem().get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.loadUrl(getContext(), url, mBanner.getItem().get(position).getTitle(), true);
                }
            }
        });
    }


    private void showActivityDate(BannerModel banner) {
        // Only an enabled value of 1 resizes and shows the carousel; otherwise its size and
        // visibility from the layout stay as they are.
        if (banner.getEnabled() == 1) {
            //控制Banner的大小
            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(outMetrics);
            ViewGroup.LayoutParams params = this.banner.getLayoutParams();
            params.width = outMetrics.widthPixels - PixelUtils.dip2px(getActivity(), 20);
            // Height keeps a 121:685 ratio to the width. Example: widthPixels 1080 and dip2px
            // returning 60 give width 1020 and height 1020 * 121 / 685 = 180 after integer
            // division; multiplying first keeps the fraction from being lost early.
            params.height = (outMetrics.widthPixels - PixelUtils.dip2px(getActivity(), 20)) * 121 / 685;
            this.banner.setLayoutParams(params);
            this.banner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
