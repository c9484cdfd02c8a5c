/*
 * Shows one notice, passed in as a JSON string under the notice extra, and marks it read. If the
 * extra is null or empty, it toasts and leaves the screen. Otherwise Gson rebuilds the
 * NoticeModel, and its title, content and creation time fill the three views. An unread notice is
 * saved as read, and RESULT_OK is set so the list screen reloads.
 */
package com.privetia.conference.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.mvp.model.notice.NoticeModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public class NoticeDetailActivity extends BaseActivity {
    NoticeModel mNoticeModel;
    @Bind(R.id.xtv_notice_title)
    XTextView xtvNoticeTitle;
    @Bind(R.id.xtv_notice_time)
    XTextView xtvNoticeTime;
    @Bind(R.id.xtv_notice_dec)
    XTextView xtvNoticeDec;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        StatusBarUtils.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = initToolBarAsHome("通知详情");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initNotice();
    }

    private void initNotice() {
        String data = getIntent().getStringExtra("notice");
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("数据丢失");
            // The return stops initNotice here, so nothing is parsed or shown from missing data.
            super.onBackPressed();
            return;
        }
        mNoticeModel = new Gson().fromJson(data, NoticeModel.class);
        xtvNoticeTitle.setText(mNoticeModel.getTitle());
        xtvNoticeDec.setText(mNoticeModel.getContent());
        xtvNoticeTime.setText(mNoticeModel.getCreateTime());
        // Only -1 counts as unread: it becomes 1 and is saved, and only then is RESULT_OK set.
        // Opening a notice that is already read leaves the caller's list unchanged.
        if (mNoticeModel.getIsRead() == -1) {
            mNoticeModel.setIsRead(1);
            mNoticeModel.save();
            setResult(RESULT_OK);
        }
    }
}
