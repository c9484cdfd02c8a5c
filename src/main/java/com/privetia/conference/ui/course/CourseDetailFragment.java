/*
 * Shows the course wares of one type for a course as a paged single-column list. The "groupKey"
 * and "type" arguments are read in onCreateView and feed every mediaList request made in loadDate.
 * onViewCreated requests the course introduction and starts the first refresh, and each later
 * onResume refreshes again. All list callbacks end in parseSuccess or parseFail, which keep
 * mCurrentPage in step with what has loaded.
 */
package com.privetia.conference.ui.course;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privetia.conference.R;
import com.privetia.conference.adapter.CourseDetailAdapter;
import com.privetia.conference.libs.view.XLoadMoreView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.PersonalInformationActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;

import java.util.LinkedList;

//课程详情界面：按类型显示的课件列表
public class CourseDetailFragment extends CourseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, CourseDetailAdapter.CallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    private CourseDetailAdapter mAdapter;
    /**
     * From the "groupKey" argument. It identifies the course in both the introduction request and
     * the media list request.
     */
    private String groupKey;
    /**
     * From the "type" argument and sent as a string in loadDate. getInt returns 0 if the argument
     * is missing.
     */
    private int type;

    private int mCurrentPage = 1;

    @Nullable
    CourseDetailIndexActivity indexActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        groupKey = getArguments().getString("groupKey");
        type = getArguments().getInt("type");
        // The host must be a CourseDetailIndexActivity, because a host of any other class makes
        // this cast throw.
        indexActivity = (CourseDetailIndexActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset before initDate so that the next onResume, which follows onViewCreated, skips the
        // refresh that initDate has already started.
        IsInitUI = false;
        initDate();
    }

    private void initDate() {
        loadIntroduction();
        mAdapter = new CourseDetailAdapter(new LinkedList(), this, false, false, false);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new XLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rcvBase);
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_data, null));
        // A GridLayoutManager with a span count of 1 lays the wares out in a single column.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);
        srlBase.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);
        srlBase.setRefreshing(true);
        onRefresh();
    }

    /**
     * Stays false until the first onResume after the view is created. Later resumes, for example
     * returning from PersonalInformationActivity, reload the list.
     */
    private boolean IsInitUI = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!IsInitUI) {//避免首次调用
            IsInitUI = true;
        } else {
            onRefresh();
        }
    }

    private void loadIntroduction() {
        mvpPresenter.introduction(groupKey);
    }

    private void loadDate() {
            // Only mCurrentPage changes between calls. groupKey and type stay fixed for the
            // fragment's lifetime.
            mvpPresenter.mediaList(1, groupKey, 1, type + "", 0, 0, 0, 0, mCurrentPage);
     }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void mediaViewSuccess(XBaseModel result) {
        super.mediaViewSuccess(result);
    }

    @Override
    public void mediaViewFail(String message) {
        super.mediaViewFail(message);
    }

    @Override
    public void onDelClick(CourseWareModel model) {

    }

    @Override
    public void onHeadImgClick(CourseWareModel model) {
        // Opens the profile of the user whose uid the ware carries, passed under the "uid" key.
        Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
        intent.putExtra("uid",model.getUid());
        startActivity(intent);
    }

    @Override
    public void onLayoutItemClick(CourseWareModel model) {

    }

    @Override
    public void onUpdateClick(CourseWareModel model) {

    }

    /**
     * The ware, note and media list responses are all handled the same way by parseSuccess and
     * parseFail.
     */
    @Override
    public void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> result) {
        super.courseWaresSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void courseWaresFail(String message) {
        super.courseWaresFail(message);
        parseFail(message);
    }

    @Override
    public void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> result) {
        super.courseNotesSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void courseNotesFail(String message) {
        super.courseNotesFail(message);
        parseFail(message);
    }

    /**
     * Appends one page of course wares. The last-page flag ends load more. A code other than 1000
     * is handled as a failed request.
     */
    private void parseSuccess(XBaseModel<XListModel<CourseWareModel>> result) {
        if (result.getCode() == 1000) {
            srlBase.setRefreshing(false);
            mAdapter.addData(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            if (result.getData().getPagination().isLastPage()) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

        } else {
            parseFail(result.getMessage());
        }
    }

    /**
     * Shows the reason and stops the spinner. It also steps a failed load-more page back: if page
     * 4 fails, mCurrentPage returns to 3, so the retry asks for page 4 again. Page 1 is never
     * lowered.
     */
    private void parseFail(String message) {
        ToastUtil.show("获取失败！原因：" + message);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlBase.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.loadMoreFail();
    }

    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> result) {
        super.mediaListSuccess(result);
        parseSuccess(result);
    }

    @Override
    public void mediaListFail(String message) {
        super.mediaListFail(message);
        parseFail(message);
    }




    /**
     * A toast appears when code 1000 arrives with no stored user (UserModel.fromPrefJson returns
     * null) or when the code is anything else.
     */
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> result) {
        super.introductionSuccess(result);
        if (result.getCode() == 1000) {
            UserModel userModel;
            userModel = UserModel.fromPrefJson();
            if (userModel == null) {
                ToastUtil.show("用户信息丢失！");
                return;
            }
            if (result.getData().getUid() == userModel.getUid()){//创建者
                return;
            }

            int type = result.getData().getIsMember();
            int value = EnumValues.CourseMemberType.已加入_通过审核.value;
            if (type == value) {
                return;
            }
            return;
        }
        ToastUtil.show("课件获取失败！原因：" + result.getMessage());
    }

    @Override
    public void introductionFail(String message) {
        super.introductionFail(message);

    }

    @Override
    public void onRefresh() {
            // Starting again at page 1 with an empty list keeps the append in parseSuccess from
            // mixing old and new rows.
            mCurrentPage = 1;
            mAdapter.setNewData(new LinkedList<CourseWareModel>());
            loadDate();
    }

    @Override
    public void onLoadMoreRequested() {
            // Raised before the request, and parseFail lowers it again if the page fails to load.
            mCurrentPage++;
            loadDate();
    }
}
