/*
 * Full-screen viewer for a single image whose URL arrives in the launching Intent. The image is
 * shown in a pager under a semi-transparent toolbar that sits below a transparent status bar. The
 * toolbar title comes from the mediaName extra, and the back arrow behaves like the system back
 * button. The gallery menu appears only when the readonly extra is false. The page-change and
 * item-click callbacks are registered but do nothing.
 */
package com.privetia.conference.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.ImageGalleryAdapter;
import com.privetia.conference.libs.view.XViewPager;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ImageGalleryAdapter.CallBack {

    ImageGalleryAdapter mAdapter;


    @Bind(R.id.viewPager)
    XViewPager mViewPager;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private List<String> mImageUrls;
    private String mCurrentImageUrl;
    private String mediaName;
    private boolean mReadonly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.transparencyBar(this);

        // initUI runs after binding because it uses mViewPager and toolbar.
        initUI();
    }

    private void initUI() {

        Intent intent = getIntent();
        // A missing readonly extra counts as false, so the menu is shown.
        mReadonly = intent.getBooleanExtra("readonly", false);
        mCurrentImageUrl = intent.getStringExtra("current_image_url");
        mediaName = intent.getStringExtra("mediaName");
        // The list holds only the current URL, so the pager has exactly one page. If that extra is
        // missing, the single entry is null.
        mImageUrls = new ArrayList<>();
        mImageUrls.add(mCurrentImageUrl);

        if (mImageUrls != null && mImageUrls.size() > 0) {

            mViewPager.setOnTouch(true);
            mAdapter = new ImageGalleryAdapter(mImageUrls, this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);
            // Page 0 is the only page.
            mViewPager.setCurrentItem(0);

        }
        initToolBar();
    }

    private void initToolBar() {
        // Top padding equal to the status bar height keeps the toolbar content clear of the
        // transparent status bar set in onCreate.
        toolbar.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        // semi-transparent toolbar background
        toolbar.getBackground().mutate().setAlpha(112);
        Toolbar tb = initToolBarAsHome(mediaName);
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, so its setup is skipped in that case.
        if (actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white);
        }

        // The navigation icon closes the viewer the same way the back button does.
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In readonly mode no items are added. Returning true still lets the menu be displayed,
        // but it is empty.
        if (!mReadonly) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_image_gallery, menu);
        }
        return true;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
    }


}
