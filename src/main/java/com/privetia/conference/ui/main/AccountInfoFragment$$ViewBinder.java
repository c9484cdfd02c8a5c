/*
 * Connects AccountInfoFragment to its inflated layout. bind looks up each view by resource id and
 * stores those backed by a field into the fragment's fields. Each view listed in the fragment's
 * onClick switch also gets a DebouncingOnClickListener that forwards to that single onClick(View).
 * unbind later clears every field bind assigned. The fragment calls bind through ButterKnife.bind
 * in onCreateView, before initUI reads any field, and calls unbind through ButterKnife.unbind in
 * onDestroyView.
 */
package com.privetia.conference.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

/**
 * Generic over T so the same binder serves AccountInfoFragment and any subclass of it. The
 * fragment's bound fields and onClick must stay non-private, because this class writes and calls
 * them directly from the same package.
 */
public class AccountInfoFragment$$ViewBinder<T extends com.privetia.conference.ui.main.AccountInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view inflated in onCreateView, and finder resolves every id against it.
     * If an id is missing from the layout, findRequiredView throws, and the description string in
     * quotes ends up in the error message. The layout and this method must therefore change
     * together. The local view variable is reused, so each listener goes to the view looked up
     * just before it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Video test button: the click reaches onClick, which starts PlayerActivity with a fixed
        // title and a fixed video URL.
        view = finder.findRequiredView(source, R.id.xb_video_test, "field 'xbVideoTest' and method 'onClick'");
        // castView checks the found view against the field's declared type (XButton here) and
        // fails with the description if the layout holds a different widget class.
        target.xbVideoTest = finder.castView(view, R.id.xb_video_test, "field 'xbVideoTest'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled in the same main-thread pass, so a fast double tap does not
        // open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. onClick switches on its id, so an id wired here that has
                // no case there is silently ignored.
                target.onClick(p0);
            }
        });
        // Record test: on API 23 and up onClick first requests KeyConfig.RECORD_PERMISSIONS, and
        // only then starts WaveRecordActivity2.
        view = finder.findRequiredView(source, R.id.xb_record_test, "field 'xbRecordTest' and method 'onClick'");
        target.xbRecordTest = finder.castView(view, R.id.xb_record_test, "field 'xbRecordTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Play test: onClick starts WavePlayActivity with a fixed title and a fixed audio URL.
        view = finder.findRequiredView(source, R.id.xb_paly_test, "field 'xbPalyTest' and method 'onClick'");
        target.xbPalyTest = finder.castView(view, R.id.xb_paly_test, "field 'xbPalyTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The avatar image. showUserInfo loads the user's avatar into it, and a click opens
        // AccountActivity once LoginUtil.checkLogin passes.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name label. It shares the avatar's click case, and showUserInfo sets the nickname
        // plus a gender icon on its right side.
        view = finder.findRequiredView(source, R.id.xtv_name, "field 'xtvName' and method 'onClick'");
        target.xtvName = finder.castView(view, R.id.xtv_name, "field 'xtvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Course icon. It shares one onClick case with txv_course and the two course-title views,
        // all opening CourseActivity.
        view = finder.findRequiredView(source, R.id.iv_course, "field 'ivCourse' and method 'onClick'");
        target.ivCourse = finder.castView(view, R.id.iv_course, "field 'ivCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Label for the same course entry as iv_course above.
        view = finder.findRequiredView(source, R.id.txv_course, "field 'txvCourse' and method 'onClick'");
        target.txvCourse = finder.castView(view, R.id.txv_course, "field 'txvCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Courseware icon. With xtv_courseware it opens MyMediaActivity with classification 2.
        view = finder.findRequiredView(source, R.id.iv_courseware, "field 'ivCourseware' and method 'onClick'");
        target.ivCourseware = finder.castView(view, R.id.iv_courseware, "field 'ivCourseware'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Courseware label, same case as iv_courseware.
        view = finder.findRequiredView(source, R.id.xtv_courseware, "field 'xtvCourseware' and method 'onClick'");
        target.xtvCourseware = finder.castView(view, R.id.xtv_courseware, "field 'xtvCourseware'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Wallet icon. With xtv_wallet it opens WalletIndexActivity after the login check.
        view = finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet' and method 'onClick'");
        target.ivWallet = finder.castView(view, R.id.iv_wallet, "field 'ivWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Wallet label, same case as iv_wallet.
        view = finder.findRequiredView(source, R.id.xtv_wallet, "field 'xtvWallet' and method 'onClick'");
        target.xtvWallet = finder.castView(view, R.id.xtv_wallet, "field 'xtvWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // About icon. With xtv_about it opens AboutActivity, also behind the login check.
        view = finder.findRequiredView(source, R.id.iv_about, "field 'ivAbout' and method 'onClick'");
        target.ivAbout = finder.castView(view, R.id.iv_about, "field 'ivAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // About label, same case as iv_about.
        view = finder.findRequiredView(source, R.id.xtv_about, "field 'xtvAbout' and method 'onClick'");
        target.xtvAbout = finder.castView(view, R.id.xtv_about, "field 'xtvAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Feedback icon. With xtv_feedback it launches ModifyActivity for a result with request
        // code 106.
        view = finder.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback' and method 'onClick'");
        target.ivFeedback = finder.castView(view, R.id.iv_feedback, "field 'ivFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Feedback label, same case as iv_feedback.
        view = finder.findRequiredView(source, R.id.xtv_feedback, "field 'xtvFeedback' and method 'onClick'");
        target.xtvFeedback = finder.castView(view, R.id.xtv_feedback, "field 'xtvFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toolbar gets a field but no listener. initUI pads it by the status-bar height, and
        // changeAphla fades its background as the header scrolls.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // Settings button. Its onClick case opens SettingActivity with no login check.
        view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onClick'");
        target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // toolbarTitle starts fully transparent and only becomes visible once the header has
        // scrolled under the toolbar.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        // The viewLine field is declared as plain View, so the found view is assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        // llHead's position in the window is what changeAphla measures to choose the toolbar
        // alpha.
        view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
        target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
        // xsvMain receives the scroll listener in initUI, but only on API 23 and up.
        view = finder.findRequiredView(source, R.id.xsv_main, "field 'xsvMain'");
        target.xsvMain = finder.castView(view, R.id.xsv_main, "field 'xsvMain'");
        // PDF test button. onClick runs testOpenPDF, which logs annotation names from a document
        // on device storage.
        view = finder.findRequiredView(source, R.id.xb_pdf_test, "field 'xbPdfTest' and method 'onClick'");
        target.xbPdfTest = finder.castView(view, R.id.xb_pdf_test, "field 'xbPdfTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Profile text. showUserInfo fills it from the user's about field, or clears it when
        // signed out.
        view = finder.findRequiredView(source, R.id.xtv_profile, "field 'xtvProfile'");
        target.xtvProfile = finder.castView(view, R.id.xtv_profile, "field 'xtvProfile'");
        // Note icon. With xtv_note it opens MyMediaActivity with classification 1, the same screen
        // as courseware with a different value.
        view = finder.findRequiredView(source, R.id.iv_note, "field 'ivNote' and method 'onClick'");
        target.ivNote = finder.castView(view, R.id.iv_note, "field 'ivNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Note label, same case as iv_note.
        view = finder.findRequiredView(source, R.id.xtv_note, "field 'xtvNote' and method 'onClick'");
        target.xtvNote = finder.castView(view, R.id.xtv_note, "field 'xtvNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llTest is hidden by initUI as soon as the view is created.
        view = finder.findRequiredView(source, R.id.ll_test, "field 'llTest'");
        target.llTest = finder.castView(view, R.id.ll_test, "field 'llTest'");
        view = finder.findRequiredView(source, R.id.xtv_is_read, "field 'xtvIsRead'");
        target.xtvIsRead = finder.castView(view, R.id.xtv_is_read, "field 'xtvIsRead'");
        // Update marker. onResume shows it when VersionInfo.isNeedUpdate is set and hides it
        // otherwise.
        view = finder.findRequiredView(source, R.id.setting_is_read, "field 'settingIsRead'");
        target.settingIsRead = finder.castView(view, R.id.setting_is_read, "field 'settingIsRead'");
        // Unread badge. onResume and both EventBus handlers set it to the sum of chat and system
        // counts, and hide it when that sum is zero or less.
        view = finder.findRequiredView(source, R.id.message_num, "field 'messageNum'");
        target.messageNum = finder.castView(view, R.id.message_num, "field 'messageNum'");
        // Follow count. It shares a case with xtv_follow and opens FriendsActivity with isFans
        // false.
        view = finder.findRequiredView(source, R.id.xtv_follow_count, "field 'xtvFollowCount' and method 'onClick'");
        target.xtvFollowCount = finder.castView(view, R.id.xtv_follow_count, "field 'xtvFollowCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fans count. It shares a case with xtv_fans and opens FriendsActivity with isFans true.
        view = finder.findRequiredView(source, R.id.xtv_fans_count, "field 'xtvFansCount' and method 'onClick'");
        target.xtvFansCount = finder.castView(view, R.id.xtv_fans_count, "field 'xtvFansCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llUserInfo and llLogin below are toggled as a pair by showUserInfo: only one of them is
        // visible at a time.
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
        target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
        view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
        // From here on the views only get click handlers and no field, so unbind has nothing of
        // theirs to clear. Their listeners stay on the views themselves.
        view = finder.findRequiredView(source, R.id.iv_clear_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.xtv_clear_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Account binding icon. Together with xtv_bing it opens AccountBingActivity, and this case
        // does not call the login check.
        view = finder.findRequiredView(source, R.id.iv_bing, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.xtv_bing, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Friends icon. With xtv_friend it opens FriendsActivity, reading uid and gender straight
        // from preferences.
        view = finder.findRequiredView(source, R.id.iv_friend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.xtv_friend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message row opens MessageActivity after the login check.
        view = finder.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // My-content icon and label (txv_content) share one case that opens ContentActivity.
        view = finder.findRequiredView(source, R.id.iv_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txv_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Collection icon and label (txv_collection) share one case that opens
        // MyCollectionActivity.
        view = finder.findRequiredView(source, R.id.iv_collection, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txv_collection, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // WebView test button. onClick opens a fixed page through WebViewActivity.loadUrl.
        view = finder.findRequiredView(source, R.id.xb_webview, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Database entry. After login, API 23 and up also require KeyConfig.READ_WRITE_PERMISSIONS
        // before DatebaseListActivity starts.
        view = finder.findRequiredView(source, R.id.xtv_datebase_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_datebase_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The course-title views fall into the same case as iv_course and txv_course.
        view = finder.findRequiredView(source, R.id.xtv_course_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_course_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Shop entry. Its label and icon both open ShopListActivity with a pageName extra.
        view = finder.findRequiredView(source, R.id.xtv_shop_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_shop_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Push entry. Its icon and label open MyPushActivity.
        view = finder.findRequiredView(source, R.id.iv_push, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txv_push, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Order entry. Its icon and label open MyOrderctivity.
        view = finder.findRequiredView(source, R.id.iv_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txv_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The follow label behaves exactly like the follow count above.
        view = finder.findRequiredView(source, R.id.xtv_follow, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The fans label behaves exactly like the fans count above.
        view = finder.findRequiredView(source, R.id.xtv_fans, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Audit entry. Its label and icon open MyAuditActivity.
        view = finder.findRequiredView(source, R.id.txv_audit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_audit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Register/login button. It starts LoginActivity directly.
        view = finder.findRequiredView(source, R.id.xb_register_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears each field bind assigned so the destroyed view hierarchy can be released while the
     * fragment instance lives on. Until the next bind, any code reading these fields sees null.
     * The fragment unregisters from EventBus right after this call, so its subscribers stop
     * touching the cleared views.
     */
    @Override
    public void unbind(T target) {
        target.xbVideoTest = null;
        target.xbRecordTest = null;
        target.xbPalyTest = null;
        target.ivHead = null;
        target.xtvName = null;
        target.ivCourse = null;
        target.txvCourse = null;
        target.ivCourseware = null;
        target.xtvCourseware = null;
        target.ivWallet = null;
        target.xtvWallet = null;
        target.ivAbout = null;
        target.xtvAbout = null;
        target.ivFeedback = null;
        target.xtvFeedback = null;
        target.toolbar = null;
        target.ibSetting = null;
        target.toolbarTitle = null;
        target.viewLine = null;
        target.llHead = null;
        target.xsvMain = null;
        target.xbPdfTest = null;
        target.xtvProfile = null;
        target.ivNote = null;
        target.xtvNote = null;
        target.llTest = null;
        target.xtvIsRead = null;
        target.settingIsRead = null;
        target.messageNum = null;
        target.xtvFollowCount = null;
        target.xtvFansCount = null;
        target.llUserInfo = null;
        target.llLogin = null;
    }
}
