/*
 * Shows a paged list of goods for one shop, either pending audit or already listed, depending on
 * the pageName argument. initDate runs from onViewCreated: it reads the arguments, builds the
 * adapter and triggers the first refresh. Refresh and load-more both go through loadCourseCategory
 * with mCurrentPage, and the presenter callbacks goodsListSuccess and goodsListFail either append
 * data or roll the page back. Adapter callbacks delete a record or open the audit or re-publish
 * screens. Results from those screens reload the list, and after an audit the fragment also posts
 * ShopGoodsAuditOkEvent for the other tab.
 */
package com.privetia.conference.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.MediaCoverAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.event.ShopGoodsAuditOkEvent;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.GoodsAuditActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamineFragment extends CourseMvpFragment implements MediaCoverAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These request codes tell onActivityResult which of the two started screens returned.
     */
    private static final  int UPDATE_REQUEST_CODE = 100;//点击重新发布
    private static final int AUDIT_REQUEST_CODE = 101;//审核


    private String pageName;//页面名称
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    /**
     * One-based page number sent with each list request. onRefresh resets it to 1,
     * onLoadMoreRequested increments it, and parseFail steps it back when it is above 1.
     */
    private int mCurrentPage = 1;
    List<GoodsModel> mMediaLists;
    MediaCoverAdapter mAdapter;
    private String shopkey;
    /**
     * Item chosen for deletion, kept so the delete success callback knows which entry to remove
     * from the adapter's data.
     */
    private GoodsModel checkModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        // Binds against the inflated view, where the fields live; onDestroyView releases them
        // again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound so that initDate can configure rcvBase and srlBase.
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void  loadCourseCategory(){
        // The two requests differ only in the goods status value; a pageName matching neither name
        // sends no request.
        if(pageName.equals("shopWait")){
            //获取待审核数据
            mvpPresenter.goodsList(null,
                    EnumValues.LocateValueType.频道.value,
                    null,
                    1,
                    shopkey,
                    EnumValues.ClsValueType.所有.value,
                    0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.待审核.value,
                    EnumValues.GoodsShopAuditStatus.DELETE.value,
                    null,
                    null, 0, mCurrentPage);
        }else if(pageName.equals("shopOk")){
            //获取已上架数据
            mvpPresenter.goodsList(null,
                    EnumValues.LocateValueType.频道.value,
                    null,
                    1,
                    shopkey,
                    EnumValues.ClsValueType.所有.value,
                    0,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.SortStatus.默认.value,
                    EnumValues.GoodsStatus.已上架.value,
                    EnumValues.GoodsShopAuditStatus.DELETE.value,
                    null,
                    null, 0, mCurrentPage);
        }
    }

    /**
     * @desc   初始化
     */
    private void initDate() {
        /**
         * @desc   初始化数据
         */
        pageName = getArguments().getString("pageName");
        // Both values come from the fragment's arguments; pageName is dereferenced with equals
        // below, so the arguments must contain it.
        shopkey = getArguments().getString("shopkey");
        Log.e("ExamineFragment","pageName=="+pageName);
        // The adapter is built over this list, but onRefresh soon replaces its data with a fresh
        // empty list.
        mMediaLists = new LinkedList<>();
        if(pageName.equals("shopWait")){
            //待审核页面
            mAdapter = new MediaCoverAdapter(mMediaLists, this, false, false, false,false);
        }else if(pageName.equals("shopOk")){
            //已通过页面
            mAdapter = new MediaCoverAdapter(mMediaLists, this, true,true, false,false);
        }else{
            mAdapter = new MediaCoverAdapter(mMediaLists, this,  false,false,false, false);
        }

        mAdapter.setLocateShow(true);
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // Passing rcvBase lets the adapter watch this recycler view and call onLoadMoreRequested
        // when the list nears its end.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // A grid with a span count of 1 lays the items out as a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        // Shows the spinner before the first load; parseSuccess and parseFail both clear it.
        srlBase.setRefreshing(true);

        // The first load starts here rather than waiting for a user pull.
        onRefresh();


    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        super.goodsListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void goodsListFail(String message) {
        super.goodsListFail(message);
        parseFail(message);
    }

    private void parseSuccess(XBaseModel<XListModel<GoodsModel>> model) {
        // 1000 is the success code. Any other code is handled as a failed load.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Appends to whatever is shown, so a fresh list depends on onRefresh having emptied
            // the data first. Page 1 fills an empty list and later pages extend it.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            // For example, if page 3 reports isLastPage, loadMoreEnd shows the end footer and no
            // more loads are requested; otherwise loadMoreComplete lets the next page be
            // requested.
            if (model.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            parseFail(model.getMessage());
        }
    }

    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        // Rolls back the increment from onLoadMoreRequested so that a retry asks for the same
        // page. A failed page 3 leaves mCurrentPage at 2, and the next load-more requests 3 again;
        // page 1 is never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void usergoodsDeleteAuditRecordSuccess(XBaseModel model) {
        super.usergoodsDeleteAuditRecordSuccess(model);
        if (model.getCode() == 1000) {
            // List.remove matches by equals against the model stored in onDelClick.
            mAdapter.getData().remove(checkModel);//从数据中删除
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show("删除失败！原因：" + model.getMessage());
        }
    }

    @Override
    public void usergoodsDeleteAuditRecordFail(String message) {
        super.usergoodsDeleteAuditRecordFail(message);
        ToastUtil.show("删除失败！原因：" + message);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        // Clearing before the request removes rows from earlier pages, so parseSuccess appends
        // page 1 to an empty list.
        mAdapter.setNewData(new LinkedList<>());
        loadCourseCategory();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; parseFail undoes the increment if the load fails.
        mCurrentPage++;
        loadCourseCategory();
    }


    @Override
    public void onDelClick(GoodsModel checkModel) {
        // Deletion only acts on the shopOk page; on any other page the callback does nothing.
        if("shopOk".equals(pageName)){
            //删除审核记录
            this.checkModel = checkModel;
            mvpPresenter.usergoodsDeleteAuditRecord(checkModel.getGoodskey());

        }
    }

    @Override
    public void onLayoutItemClick(GoodsModel checkModel) {
        // Only pending items open the audit screen, whose result comes back to onActivityResult
        // with AUDIT_REQUEST_CODE.
        if("shopWait".equals(pageName)){
            //点击审核
            Intent intent =  new Intent(getActivity(), GoodsAuditActivity.class);
            intent.putExtra("tradeArea", checkModel.getTradeArea());
            intent.putExtra("groupKey", checkModel.getGroupkey());
            intent.putExtra("shopKey", checkModel.getShopkey());
            intent.putExtra("mediaKey", checkModel.getMedia().getMediaKey());
            intent.putExtra("goodskey", checkModel.getGoodskey());
            startActivityForResult(intent, AUDIT_REQUEST_CODE);
        }
    }

    @Override
    public void onHeadImgClick(GoodsModel checkModel) {

    }

    @Override
    public void onLiveClick(GoodsModel checkModel) {

    }

    @Override
    public void onDownClick(GoodsModel checkModel) {

    }

    @Override
    public void onUpdateClick(GoodsModel checkModel) {
        /**
         * @desc   重新发布
         */
        Intent intent = new Intent(getActivity(), MediaModify2Activity.class);
        intent.putExtra("fromPageName", "findFragment");
        // The whole model travels as its toString text under mediaModelStr, while the key extras
        // are sent empty and chid is 0.
        intent.putExtra("mediaModelStr", checkModel.toString());
        intent.putExtra("tradeArea", EnumValues.LocateValueType.频道.value);
        intent.putExtra("chid", 0);
        intent.putExtra("mediaKey", "");
        intent.putExtra("groupkey", "");
        intent.putExtra("shopkey", "");
        intent.putExtra("activityType", EnumValues.AttivityType.EDIT.value);
        startActivityForResult(intent, UPDATE_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as RESULT_CANCELED from backing out, leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // A re-publish result only reloads this list. An audit result reloads it and also
            // posts ShopGoodsAuditOkEvent, which AuditManagementActivity receives to refresh its
            // shopOk tab.
            if (requestCode == UPDATE_REQUEST_CODE) {
                //重新发布
                onRefresh();
            } else if (requestCode == AUDIT_REQUEST_CODE) {
                //审核成功
                onRefresh();
                //通知已通过列表刷新
                EventBus.getDefault().post(new ShopGoodsAuditOkEvent());
            }
        }
    }
}
