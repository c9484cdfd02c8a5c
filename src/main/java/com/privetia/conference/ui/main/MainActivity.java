/*
 * Keeps four fragments in an array indexed like the tab TextViews. showTab hides the current
 * fragment and shows the chosen one, adding it under the tag "tab" + index the first time. When
 * the screen is re-created, onCreate takes the fragments the FragmentManager restored under those
 * tags and hides them, so showTab shows them again instead of adding duplicates. onCreate also
 * asks the presenter for version info, and versionInfoSuccess stores in VersionInfo.isNeedUpdate
 * whether the server offers a newer build.
 */
package com.privetia.conference.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.ui.auth.AuthMvpActivity;

/**
 * 主界面: four bottom tabs (首页, 发现, 笔记, 我的). Results the tabs start through getActivity() land here and are
 * handed to the tab that asked: 103 note editors, 104 QR scan, 105 camera, 106 feedback.
 */
public class MainActivity extends AuthMvpActivity implements View.OnClickListener {

    /**
     * Indices 0 to 3 match the tab ids below and the casts in onActivityResult.
     */
    private final Fragment[] fragments = new Fragment[4];
    private final TextView[] tabs = new TextView[4];
    /**
     * -1 means no tab shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] ids = {R.id.tv_tab_home, R.id.tv_tab_find, R.id.tv_tab_note, R.id.tv_tab_account};
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
        // New instances are made every time and replaced below by any fragment restored under the
        // same tag.
        fragments[0] = new TestHomePageFragment();
        fragments[1] = new FindFragment();
        NoteFragment noteFragment = new NoteFragment();
        Bundle args = new Bundle();
        // Only this NoteFragment gets isShowToolBar set to true.
        args.putBoolean("isShowToolBar", true);
        noteFragment.setArguments(args);
        fragments[2] = noteFragment;
        fragments[3] = new AccountInfoFragment();
        FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                restore.hide(restored);
            }
        }
        // Committed now so the restored fragments are already hidden, and report isAdded, when
        // showTab(0) runs.
        restore.commitNowAllowingStateLoss();
        showTab(0);
        // The reply arrives in versionInfoSuccess.
        mvpPresenter.versionInfo(2);
    }

    @Override
    public void onClick(View view) {
        // Matches the view by identity against the four tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    /** Shows tab index, adding its fragment the first time it is chosen. */
    public void showTab(int index) {
        // Choosing the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // The tag is what onCreate looks up after re-creation.
            transaction.add(R.id.fl_main_content, fragments[index], "tab" + index);
        }
        // Runs at once and does not throw when the state has already been saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab takes the theme's primary colour, the other three gray.
            tabs[i].setTextColor(i == index ? getColorPrimary() : Color.GRAY);
        }
        current = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                ((NoteFragment) fragments[2]).onRefresh();
                break;
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    ((TestHomePageFragment) fragments[0]).parseQrcode(data);
                }
                break;
            case 105:
                if (resultCode == Activity.RESULT_OK) {
                    ((NoteFragment) fragments[2]).newImageNote();
                }
                break;
            case 106:
                // Request 106 also needs an intent, since the feedback text is read from it.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ((AccountInfoFragment) fragments[3]).onFeedback(data.getStringExtra("FLAG_CONTENT"));
                }
                break;
        }
    }

    @Override
    public void versionInfoSuccess(XBaseModel<VersionInfo> data) {
        // The base handling runs first, then the flag is set.
        super.versionInfoSuccess(data);
        VersionInfo.isNeedUpdate = checkVersion(data.getData(), this);
    }

    /** True when the server offers a newer version than the one installed. */
    public static boolean checkVersion(VersionInfo info, Context context) {
        if (info == null) {
            return false;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // For example, server 12 against installed 11 gives true; equal codes give false.
            return info.getVersionCode() > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, no update is reported.
            return false;
        }
    }
}
