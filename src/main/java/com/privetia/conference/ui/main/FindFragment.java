/*
 * Shows a three-tab pager of media, course and shop cards under a toolbar and routes the header
 * buttons by the current tab. onCreateView inflates the layout, binds views, registers with
 * EventBus and builds the pager. The add button checks login, requests storage permissions on API
 * 23 and above, checks user info, then opens the publish list for tab 0 or asks the presenter for
 * publishable courses or shops on tabs 1 and 2. The presenter's success and fail callbacks then
 * open the publish list, show a dialog or show a toast. Views are unbound in onDestroyView, but
 * the EventBus registration lasts until onDestroy.
 */
package com.privetia.conference.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.event.LoginEvent;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.course.CourseMvpFragment;
import com.privetia.conference.ui.course.CourseSearchActivity;
import com.privetia.conference.ui.course.FindCourseCardFragment;
import com.privetia.conference.ui.find.FindMediaCradFragment;
import com.privetia.conference.ui.goods.GoodsSearchActivity;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.ui.shop.FindShopCradFragment;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.ui.shop.ShopSearchActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends CourseMvpFragment implements ViewPager.OnPageChangeListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Adapter built once per view in initUI from mFragments.
     */
    private MyPagerAdapter pagerAdapter;
    @Bind(R.id.pager_market)
    PagerSlidingTabStrip pagerMarket;
    @Bind(R.id.vp_market)
    XViewPager vpMarket;
    /**
     * Its order (media, course, shop) fixes tab positions 0, 1 and 2, which onClick and
     * onActivityResult test by number.
     */
    private ArrayList<Fragment> mFragments;
    private FindMediaCradFragment mediaCardFragment;
    private FindShopCradFragment shopFragment;
    private FindCourseCardFragment courseFragment;
    @Bind(R.id.cb_hot)
    CheckBox cbHot;
    @Bind(R.id.cb_new)
    CheckBox cbNew;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.ll_confirm)
    LinearLayout llConfirm;
    @Bind(R.id.ll_select_menu_all)
    LinearLayout llSelectMenuAll;
    /**
     * Only compared in onActivityResult, where an OK result with this code refreshes the media
     * tab.
     */
    private static final int UPLOAD_REQUEST_CODE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initUI, because initUI calls methods on vpMarket and
        // pagerMarket.
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        ButterKnife.bind(this, view);
        // The guard matters because the view can be recreated while this instance stays
        // registered, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the toolbar content below the status bar; the cast requires the host activity to
        // be a BaseActivity.
        toolbar.setPadding(0, (int) ((BaseActivity) getActivity()).getStatusBarHeight(), 0, 0);
    }

    /**
     * Sets the adapter before handing the pager to the tab strip, because the strip takes its tab
     * titles from the adapter.
     */
    public void initUI() {

        getFragments();
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        vpMarket.setAdapter(pagerAdapter);
        vpMarket.addOnPageChangeListener(this);
        pagerMarket.setViewPager(vpMarket);

    }

    /**
     * Each call creates new fragment instances; shop and course tabs receive a pageName argument,
     * while the media tab gets none.
     */
    private void getFragments() {
        mFragments = new ArrayList<>();
        //手谈 media card
        mediaCardFragment = new FindMediaCradFragment();
        //频道 shop card
        shopFragment = new FindShopCradFragment();
        Bundle shopBundle = new Bundle();
        shopBundle.putString("pageName", "find_shop");
        shopFragment.setArguments(shopBundle);
        //课程 course card
        courseFragment = new FindCourseCardFragment();
        Bundle courseBundle = new Bundle();
        courseBundle.putString("pageName", "find_course");
        courseFragment.setArguments(courseBundle);

        // Adding order must match TITLES in MyPagerAdapter, so reordering here requires reordering
        // the titles too.
        mFragments.add(mediaCardFragment);
        mFragments.add(courseFragment);
        mFragments.add(shopFragment);

    }

    /**
     * FragmentPagerAdapter stores each page in the child FragmentManager under the tag
     * "android:switcher:" + pager id + ":" + position, which onActivityResult looks up.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentlist;
        private final String[] TITLES = {"手谈", "课程", "频道"};

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentlist) {
            super(fm);
            this.fragmentlist = fragmentlist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TITLES has three entries, so a list longer than three would make position 3 throw
            // ArrayIndexOutOfBoundsException.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            // When a fragment with this position's tag already exists in the manager, the adapter
            // reuses it and does not call this method.
            return fragmentlist.get(position);
        }
    }

    /**
     * Tab changes need no handling; the add and search buttons read getCurrentItem when clicked
     * instead.
     */
    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Reached after the add button on tab 1 calls publishAuthCourses. With code 1000, a non-empty
     * list opens the publish list with "findFragment_course", and an empty list offers to create a
     * course. Any other code shows the server message.
     */
    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> xMode) {
        super.publishAuthCoursesSuccess(xMode);
        if (xMode.getCode() == 1000) {
            if (xMode.getData().getList().size() > 0) {
                Intent mIntent = new Intent(getActivity(), PushListActivity.class);
                mIntent.putExtra("pageName", "findFragment_course");
                startActivity(mIntent);
            } else {
                showCustomBtnAskDialog("当前无课程可以关联\r\n创建一个课程吧？", true, "去创建", new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        // The dialog's action button reports which as 0; the course screen opens
                        // with category id -6 and the given name.
                        if (which == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("category_id", -6);
                            intent.putExtra("category_name", "我的课程");
                            intent.setClass(getActivity(), CourseActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            ToastUtil.show("可关联课程列表获取失败！原因：" + xMode.getMessage());
        }
    }

    @Override
    public void publishAuthCoursesFail(String xMsg) {
        super.publishAuthCoursesFail(xMsg);
        ToastUtil.show("可关联课程列表获取失败！原因：" + xMsg);
    }

    /**
     * Reached from tab 2's add button. With code 1000 and exactly one shop, the dialog appears
     * only when that shop's uid equals the stored user's uid and its status is not the published
     * value. For example, one own unpublished shop shows the dialog, while one shop of another
     * user, or any list of two or more, opens the publish list.
     */
    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> xMode) {
        super.publishAuthShopsSuccess(xMode);
        if (xMode.getCode() == 1000) {
            if (xMode.getData().getList().size() > 0) {
                if (xMode.getData().getList().size() == 1) {
                    ShopModel model = xMode.getData().getList().get(0);
                    if (model.getUid() == UserModel.fromPrefJson().getUid() && model.getStatus() != EnumValues.ShopStatus.已发布.value) {
                        // 已经有频道头并且频道头不是发布状态
                        showCustomBtnAskDialog("当前无频道可以关联", false, "确定", new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                            }
                        });
                    } else {
                        Intent mIntent = new Intent(getActivity(), PushListActivity.class);
                        mIntent.putExtra("pageName", "findFragment_shop");
                        startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(getActivity(), PushListActivity.class);
                    mIntent.putExtra("pageName", "findFragment_shop");
                    startActivity(mIntent);
                }
            } else {
                // An empty list offers shop creation; button 0 opens the shop list with two
                // page-name extras.
                showCustomBtnAskDialog("当前无频道可以关联\r\n创建一个频道吧？", true, "去创建", new CBDialogBuilder.onDialogbtnClickListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                        if (which == 0) {
                            Intent mIntent = new Intent(getActivity(), ShopListActivity.class);
                            mIntent.putExtra("pageName", "accountInfoFragment");
                            mIntent.putExtra("pageName2", "datebaseList");
                            startActivity(mIntent);
                        }
                    }
                });
            }
        } else {
            ToastUtil.show("可关联频道列表获取失败！原因：" + xMode.getMessage());
        }
    }

    /**
     * A failed request shows the same failure toast as a non-1000 success response, but with the
     * failure message.
     */
    @Override
    public void publishAuthShopsFail(String xMsg) {
        super.publishAuthShopsFail(xMsg);
        ToastUtil.show("可关联频道列表获取失败！原因：" + xMsg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        // unbind nulls the view fields, so no method that touches them may run after this point.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_REQUEST_CODE) {
            // Position 0 is the media tab. The refresh runs only if that page's fragment already
            // exists and really is a FindMediaCradFragment.
            Fragment shown = getChildFragmentManager().findFragmentByTag("android:switcher:" + vpMarket.getId() + ":0");
            if (shown instanceof FindMediaCradFragment) {
                ((FindMediaCradFragment) shown).onRefresh();
            }
        }
    }

    /**
     * check shows the filter menu panel, and mask, confirm and cancel all only hide it.
     */
    @OnClick({R.id.ll_mask, R.id.ll_cancel, R.id.ll_confirm, R.id.iv_add, R.id.iv_search, R.id.check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                llSelectMenuAll.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_mask:
                llSelectMenuAll.setVisibility(View.GONE);
                break;
            case R.id.ll_confirm:
                llSelectMenuAll.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel:
                llSelectMenuAll.setVisibility(View.GONE);
                break;
            case R.id.iv_add:
                // Stops here when checkLogin returns false.
                if (!LoginUtil.checkLogin(getActivity())) {
                    return;
                }
                //6.0以上需要动态权限来存储文件，读写权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    XXPermissions.with(mActivity)
                            .permission(KeyConfig.READ_WRITE_PERMISSIONS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAll) {
                                    // Proceeds only when every requested permission was granted; a
                                    // partial grant shows a toast instead.
                                    if (isAll) {
                                        if (((BaseActivity) getActivity()).checkUserInfo()) {
                                            // Same tab routing as the branch below M: tab 0 opens
                                            // the publish list directly, while tabs 1 and 2 wait
                                            // for the presenter callbacks above.
                                            if (vpMarket.getCurrentItem() == 0) {
                                                Intent mIntent = new Intent(getActivity(), PushListActivity.class);
                                                mIntent.putExtra("pageName", "findFragment_date");
                                                startActivity(mIntent);
                                            } else if (vpMarket.getCurrentItem() == 1) {
                                                mvpPresenter.publishAuthCourses(1, null, 1);
                                            } else if (vpMarket.getCurrentItem() == 2) {
                                                mvpPresenter.publishAuthShops(0, 1, null, null, 1);
                                            }
                                        }
                                    } else {
                                        ToastUtils.showToast("权限未正常授予");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean isNever) {
                                    // isNever distinguishes a permanent denial, for which the
                                    // message asks the user to grant permission manually.
                                    if (isNever) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                    } else {
                                        ToastUtils.showToast("获取权限失败");
                                    }
                                }
                            });
                } else {
                    // Below API 23 the permissions need no runtime request, so the routing runs at
                    // once.
                    if (((BaseActivity) getActivity()).checkUserInfo()) {
                        if (vpMarket.getCurrentItem() == 0) {
                            Intent mIntent = new Intent(getActivity(), PushListActivity.class);
                            mIntent.putExtra("pageName", "findFragment_date");
                            startActivity(mIntent);
                        } else if (vpMarket.getCurrentItem() == 1) {
                            mvpPresenter.publishAuthCourses(1, null, 1);
                        } else if (vpMarket.getCurrentItem() == 2) {
                            mvpPresenter.publishAuthShops(0, 1, null, null, 1);
                        }
                    }
                }
                break;
            case R.id.iv_search:
                // Each tab opens its own search screen; tab 0 uses the goods search.
                if (vpMarket.getCurrentItem() == 1) {
                    startActivity(new Intent(getActivity(), CourseSearchActivity.class));
                } else if (vpMarket.getCurrentItem() == 2) {
                    startActivity(new Intent(getActivity(), ShopSearchActivity.class));
                } else if (vpMarket.getCurrentItem() == 0) {
                    startActivity(new Intent(getActivity(), GoodsSearchActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any non-null LoginEvent makes the presenter refresh; the event's contents are not read.
     */
    @Subscribe
    public void getEventBus(LoginEvent event) {
        if (event != null) {
            mvpPresenter.refreshService();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a second call, or a view that was never created, does not attempt to
        // unregister an unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
