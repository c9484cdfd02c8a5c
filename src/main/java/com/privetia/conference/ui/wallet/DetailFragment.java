/*
 * Lists one tab of wallet bills, with pull-to-refresh. Once the view exists, onViewCreated sets up
 * the list and adapter, reads the "tag" argument and starts a load. Replies arrive in
 * getDetailSuccess or getDetailFail, and both stop the spinner. On success the full list is
 * narrowed by tag in checkList before the adapter shows it. Tapping a row opens
 * OrderDetailActivity for that bill.
 */
package com.privetia.conference.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.DetailAdapter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 交易明细
 */

public class DetailFragment extends WalletFragment implements SwipeRefreshLayout.OnRefreshListener, DetailAdapter.CallBack {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;

    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    private DetailAdapter mAdapter;

    /**
     * Holds the filter tag from the arguments. checkList calls equals on it, so it must not be
     * null when a result arrives.
     */
    private String TAG = "";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached (false), leaving the fragment machinery to add it to
        // container.
        View v = inflater.inflate(R.layout.base_srl_rcv, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        mAdapter = new DetailAdapter(new LinkedList<DetailModel>(),this);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));
        // A one-column grid, which lays the rows out like a vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        // The spinner is turned on by hand, because calling onRefresh directly, unlike a user's
        // pull, does not show it.
        srlBase.setRefreshing(true);

        //加载数据
        TAG = getArguments().getString("tag");
        onRefresh();
    }

    /**
     * Replaces the adapter's rows with this tab's subset of the response, and notifyDataSetChanged
     * redraws the list.
     */
    private void loadDate(XBaseModel<XListModel<DetailModel>> response) {
        List<DetailModel> result = checkList(response.getData().getList(),TAG);
        mAdapter.setNewData(result);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * For "come", keeps only the rows whose type equals one of the ten listed BillType values. For
     * "pay", keeps exactly the rest, so the two tabs never share a row and together cover the
     * whole list. Any other tag, such as "all", returns the given list itself, unfiltered.
     * Example: five rows, two of them with listed types, give come 2, pay 3 and all 5.
     */
    private List<DetailModel> checkList(List<DetailModel> list, String tag) {
        List<DetailModel> result = new ArrayList<>();

        if(tag.equals("come")) {
            for(DetailModel detailModel : list){
                if(detailModel.getType() == EnumValues.BillType.充值.value
                        || detailModel.getType() == EnumValues.BillType.课件收入.value
                        || detailModel.getType() == EnumValues.BillType.笔记收入.value
                        || detailModel.getType() == EnumValues.BillType.课程收入.value
                        || detailModel.getType() == EnumValues.BillType.课件提成.value
                        || detailModel.getType() == EnumValues.BillType.笔记提成.value
                        || detailModel.getType() == EnumValues.BillType.课程提成.value
                        || detailModel.getType() == EnumValues.BillType.退款.value
                        || detailModel.getType() == EnumValues.BillType.资料提成.value
                        || detailModel.getType() == EnumValues.BillType.资料收入.value) {
                    result.add(detailModel);
                }
            }
            list = result;
        } else if(tag.equals("pay")) {
            for(DetailModel detailModel : list){
                if(detailModel.getType() != EnumValues.BillType.充值.value
                        && detailModel.getType() != EnumValues.BillType.课件收入.value
                        && detailModel.getType() != EnumValues.BillType.笔记收入.value
                        && detailModel.getType() != EnumValues.BillType.课程收入.value
                        && detailModel.getType() != EnumValues.BillType.课件提成.value
                        && detailModel.getType() != EnumValues.BillType.笔记提成.value
                        && detailModel.getType() != EnumValues.BillType.课程提成.value
                        && detailModel.getType() != EnumValues.BillType.退款.value
                        && detailModel.getType() != EnumValues.BillType.资料提成.value
                        && detailModel.getType() != EnumValues.BillType.资料收入.value) {
                    result.add(detailModel);
                }
            }
            list = result;
        }

        return list;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so callbacks arriving after this point see null fields.
        ButterKnife.unbind(this);
    }

    /**
     * Every tab sends the same fixed request. The tabs differ only in how checkList filters the
     * reply, so each refresh reloads the whole list.
     */
    @Override
    public void onRefresh() {
        // The refresh indicator is cleared when the result comes back.
        mvpPresenter.getDetail(10000, "0", 1);
    }

    @Override
    public void onItemClick(DetailModel bean) {
        //跳入详情Activity
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The bill id is sent as a String extra under "orderID", made by concatenating it to a
        // string.
        intent.putExtra("orderID",""+bean.getId());
        startActivity(intent);
    }


    @Override
    public void getDetailSuccess(XBaseModel<XListModel<DetailModel>> response) {
        // srlBase is null once onDestroyView has unbound the view, so a late reply skips only the
        // spinner update here.
        if (srlBase != null) {
            srlBase.setRefreshing(false);
        }
        loadDate(response);
    }

    @Override
    public void getDetailFail(String result) {
        if (srlBase != null) {
            srlBase.setRefreshing(false);
        }
        ToastUtil.show("数据加载失败：" + result);
    }

    /**
     * Bill detail results need no handling on this list screen.
     */
    @Override
    public void getBillInfoSuccess(XBaseModel<DetailModel> response) {
    }

    @Override
    public void getBillInfoFail(String result) {
    }


}
