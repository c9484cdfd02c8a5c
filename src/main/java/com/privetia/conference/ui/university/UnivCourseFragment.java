/*
 * Lists one university's courses in a two-column grid, with pull-to-refresh and paged load-more.
 * onCreateView reads the "univId" argument, and onViewCreated builds the adapter and starts a
 * refresh. Each refresh or load-more asks mvpPresenter for page mCurrentPage, and the answer comes
 * back through courseListSuccess or courseListFail. A code of 1000 appends the page. Other codes
 * and failures show a toast and step the page back, and tapping a card opens
 * CourseDetailIndexActivity.
 */
package com.privetia.conference.ui.university;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseCardAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：院校的课程
 */
public class UnivCourseFragment extends UnivMvpFragment implements CourseCardAdapter.CallBack ,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    private String pageName;

    /**
     * The adapter holds mLists. It is replaced on each refresh and extended on each successful
     * page.
     */
    CourseCardAdapter mAdapter;
    List<CourseModel> mLists; //列表数据

    /**
     * Page for the next request: 1 after a refresh, plus 1 per load-more that does not fail, so
     * after two successful load-mores it is 3.
     */
    private int mCurrentPage = 1,univId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_srl_rcv, container, false);
        ButterKnife.bind(this, view);

        // Needs arguments to have been set, as UnivCotentActivity does; 1 is used when "univId" is
        // absent.
        univId = getArguments().getInt("univId",1);

        return view;
    }

    /**重写onViewCreated方法**/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //管理初始化与绑定
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadCourseCategory(){
        // Only the university id and page are sent; every other filter is null.
        mvpPresenter.courseList(null,null,univId,null,null,null,null, mCurrentPage);
    }

    private void initDate() {
        mLists = new LinkedList<>();

        mAdapter = new CourseCardAdapter(mLists, this);
        // The 1 passed to openLoadAnimation is the adapter library's animation choice.
        mAdapter.openLoadAnimation(1);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        // The adapter calls onLoadMoreRequested when rcvBase scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // Two columns per row.
        rcvBase.setLayoutManager(new GridLayoutManager(getContext(),2));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter); //设置列表控件显示
        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));//进度条颜色设置
        srlBase.setOnRefreshListener(this);  //下拉刷新监听
        // Shows the spinner and loads page 1 at once, because onRefresh is called directly rather
        // than by a pull.
        srlBase.setRefreshing(true); //设置刷新状态
        onRefresh();
    }

    /**
     * 课程列表返回
     * @param model
     */
    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> model) {
        super.courseListSuccess(model);
        parseSuccess(model);
    }

    @Override
    public void courseListFail(String message) {
        super.courseListFail(message);
        parseFail(message);
    }

    private void parseSuccess(XBaseModel<XListModel<CourseModel>> model) {
        // Only code 1000 counts as success. Any other code goes through parseFail with the server
        // message, just like a transport failure.
        if (model.getCode() == 1000) {
            srlBase.setRefreshing(false);
            // Appends rather than replaces. onRefresh emptied the list, so page 1 becomes the
            // whole list and later pages follow it.
            mAdapter.addData(model.getData().getList());
            mAdapter.notifyDataSetChanged();
            //判断是否是最后一页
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
        srlBase.setRefreshing(false);
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page. For
        // example, a failed request for page 3 sets the counter back to 2, and the next load-more
        // asks for 3 again. Page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        mAdapter.notifyDataSetChanged();
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the adapter before asking for page 1, so results are not added
        // after old items.
        mCurrentPage = 1;
        mAdapter.setNewData(new LinkedList<>());
        loadCourseCategory();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. parseFail lowers it again if the request fails.
        mCurrentPage += 1;
        loadCourseCategory();
    }

    /**
     * 进入课程详情
     * @param model
     */
    @Override
    public void onItemClick(CourseModel model) {
        // The card's group key is the only extra passed to the detail screen.
        Intent intent = new Intent();
        intent.putExtra("groupKey",model.getGroupKey());
        intent.setClass(getActivity(), CourseDetailIndexActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
