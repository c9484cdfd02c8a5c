/*
 * Hosts a full-screen whiteboard control for drawing a note over an optional background image, and
 * hands the drawn result back to the calling screen. onCreate points the control at a fresh save
 * directory named after the current time, registers on EventBus and sets up the toolbar. The
 * control calls back through the three implemented interfaces to open the text editor, ask for
 * camera permission or clear a page. A NeedSaveEvent makes the finish button visible, and that
 * visibility is the only marker of unsaved changes: back and finish check it, and save hides it
 * again. The top page buttons and menu items work by clicking the control's own inner buttons.
 */
package com.privetia.conference.ui.note;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.privetia.conference.ui.account.ModifyActivity;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.o2ewblibs.bean.EwbBean;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.bean.NeedSaveEvent;
import com.privetia.o2ewblibs.callback.EPKernelPageCallBack;
import com.privetia.o2ewblibs.utils.CacheUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.privetia.o2ewblibs.view.EWBControl;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记事板
 */
public class WhiteboardActivity extends BaseActivity
implements EWBControl.PermissionListener, EPKernelPageCallBack, EWBControl.UIControlListener{


    /**
     * Request codes for the text editor. onActivityResult uses them to tell a new text item from
     * an edit of an existing one, and passes any other code on to the control.
     */
    private static final int EWB_ADD_TEXT_REQUEST_CODE		    = 101;
    private static final int EWB_EDIT_TEXT_REQUEST_CODE		= 102;

    /**
     * Permission request code used in place of the one the control passes to OnRequestPermissions.
     */
    private static final int CAMERA_REQUEST_CODE = 300;

    String userId;   //当前用户
    String eventId;  //当前的事件
    /**
     * onCreate replaces this with the intent extra, so it is null when the caller sends no flag.
     */
    String flag = ""; //标记记事板的类型，保存时随结果返回


    @Bind(R.id.view_ewb)
    EWBControl ewbControl;
    @Bind(R.id.xtv_finish)
    XTextView xtvFinish;

    @Bind(R.id.toolbar_title)
    XTextView toolbarTitle;
    @Bind(R.id.tv_page_down)
    XTextView tvPageDown;
    @Bind(R.id.tv_page_up)
    XTextView tvPageUp;

    /**
     * Built by initToolBarAsHome; it carries the overflow menu and the back navigation.
     */
    Toolbar mTitleToolBar;

    View viewSave;




    /**
     * Views inside the control's own layout, looked up by getWhiteBoardViewById. The activity's
     * buttons drive the control by calling performClick on these.
     */
    private TextView tvPage;
    private TextView tvToolUp;
    private TextView tvToolDown;
    private TextView tvAdd;
    private TextView tvDel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whiteboard);
        StatusBarUtils.StatusBarLightMode(this);
        // Binding must come before getWhiteBoardViewById, which reads ewbControl.
        ButterKnife.bind(this);

        getWhiteBoardViewById();


        initToolBar();

        Intent intent = getIntent();

        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Hidden at start; it appears only after the control posts a NeedSaveEvent.
        xtvFinish.setVisibility(View.GONE);
        flag = intent.getStringExtra("flag");
        String bgImgUrl = intent.getStringExtra("background_bitmap_url");

        //流水的key
        String key = ""+ Calendar.getInstance().getTimeInMillis();




        // Each launch gets its own directory under the notes path, named by the key; for example,
        // key "123" gives the notes path plus "123/".
        String savePath = PathUtils.getNotePath() + key + File.separator;


        CacheUtils.getCacheHelper(savePath);

        ewbControl.setEwbBean(new EwbBean("0", "0", key, 0));

        ewbControl.setEwbMode(1);

        ewbControl.setListener(this, this);
        ewbControl.setDirPath(savePath);

        // decodeFile returns null when the file cannot be decoded, so a missing or unreadable
        // background passes null to the canvas.
        ewbControl.getEPCanvas().setBackGroundBitmap(BitmapFactory.decodeFile(bgImgUrl));

        ewbControl.setSaveFilePath(savePath);

        ewbControl.setContext(this);
        ewbControl.setCallBackPage(this);


        TextUtils.isEmpty(flag);



        // Only when the caller passes isShowTop = "showTop" are the title, the page buttons and
        // the menu actions enabled; onCreateOptionsMenu checks the same extra.
        if ( "showTop".equals( getIntent().getStringExtra("isShowTop"))){

            toolbarTitle.setVisibility(View.VISIBLE);
            tvPageDown.setVisibility(View.VISIBLE);
            tvPageUp.setVisibility(View.VISIBLE);

            mTitleToolBar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
            mTitleToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Menu items forward to the control's add and delete buttons, so the control
                    // handles them as if those were tapped directly.
                    switch (item.getItemId()) {

                        case R.id.action_add:

                            tvAdd.performClick();

                            break;

                        case R.id.action_delete:
                            tvDel.performClick();
                            break;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 初始化TOOLBAR
     */
    private void initToolBar() {

        mTitleToolBar = initToolBarAsHome("记事板");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        }

        // Navigation taps go through onBackPressed, so the save prompt applies to the toolbar
        // arrow as well as the system back key.
        mTitleToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 获得控件在WhiteBoardView中的绑定ID
     */

    private void getWhiteBoardViewById() {

        tvAdd = (TextView) ewbControl.findViewById(R.id.tv_tool_add);//增加
        tvDel = (TextView) ewbControl.findViewById(R.id.tv_tool_del);//删除
        tvToolDown = (TextView) ewbControl.findViewById(R.id.tv_tool_down);//下一页
        tvToolUp = (TextView) ewbControl.findViewById(R.id.tv_tool_up);//上一页
        tvPage = (TextView) ewbControl.findViewById(R.id.tv_tool_page_no);//page页数标记

        // Copies the control's page label into the activity title each time the label text
        // changes.
        tvPage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTitle(s.toString());
            }
        });

    }




    /**
     * The menu is always inflated, but returning false keeps it from being shown unless the top
     * bar is enabled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_white_board, menu);
        if (!"showTop".equals( getIntent().getStringExtra("isShowTop"))) {
            return false;
        }
       return  true;
    }


    /**
     * Reflection calls the support MenuBuilder's setOptionalIconsVisible so overflow items show
     * their icons. Any failure is only logged, and the menu then opens without icons.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName()
                    .equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    /**
     * Delivered on the main thread because it changes a view's visibility, whatever thread the
     * event was posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needShowRbtn(NeedSaveEvent event) {
        xtvFinish.setVisibility(View.VISIBLE);
    }


    /**
     * A visible finish button means unsaved changes, so the user is asked first. Button 0 saves
     * and leaves, button 1 leaves without saving, and any other value keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        if (xtvFinish.getVisibility() == View.VISIBLE) {
            showAskDialog("是否保存当前的内容？", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                    switch (which) {
                        case 0:
                            save();
                            // Calls the superclass directly so this override's prompt is not shown
                            // a second time.
                            WhiteboardActivity.super.onBackPressed();
                            break;
                        case 1:
                            WhiteboardActivity.super.onBackPressed();
                            break;
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the control's results and the flag into the activity result for the caller, then hides
     * the finish button, which clears the unsaved marker. It does not close the activity; callers
     * do that afterwards.
     */
    private void save() {

        ArrayList<EwbResultBean> beans = ewbControl.save();

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("result_beans", beans);
        intent.putExtra("flag", flag);

        setResult(Activity.RESULT_OK, intent);
        xtvFinish.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(ewbControl != null){
            // Forwarded to the control first, because the control started the request through
            // OnRequestPermissions.
            ewbControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Text comes back from ModifyActivity under FLAG_CONTENT. Empty text shows a toast and
        // returns before the super call, and the control is left unchanged.
        if (requestCode == EWB_ADD_TEXT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String content = data.getStringExtra("FLAG_CONTENT");
            if(content.length() <= 0){
                ToastUtil.show("请输入需要记录文字");
                return;
            }
            ewbControl.onGetTextOK(content);
        }else if (requestCode == EWB_EDIT_TEXT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            String content = data.getStringExtra("FLAG_CONTENT");
            if(content.length() <= 0){
                ToastUtil.show("请输入需要记录文字");
                return;
            }
            ewbControl.onGetTextChangeOK(content);
        }else{
            // Results for other codes reach the control only on RESULT_OK, so a cancelled pick is
            // never passed on.
            if(ewbControl != null && resultCode == Activity.RESULT_OK){
                ewbControl.onActivityResult(requestCode, resultCode, data);
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void OnStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void OnStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void OnRequestPermissions(@NonNull String[] permissions, int requestCode) {
        // The permissions and code passed in are not used: CAMERA is always requested with
        // CAMERA_REQUEST_CODE, and the answer comes back through onRequestPermissionsResult to the
        // control.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ewbControl.onDestroy();
        // Matches the registration in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPageInfo() {
        ewbControl.showPageInfo();
    }

    @Override
    public void onDrawText() {
        addText(EWB_ADD_TEXT_REQUEST_CODE, "");
    }


    /**
     * Opens ModifyActivity in multi-line mode, prefilled with defaultString. The requestCode
     * decides in onActivityResult whether the text is added as a new item or replaces the one
     * being edited. MULTI_TEXT_COUNT is static, so the 2000 limit stays set for later uses of
     * ModifyActivity too.
     */
    public void addText( int requestCode, String defaultString) {
        ModifyActivity.MULTI_TEXT_COUNT = 2000;
        Intent intent = new Intent();
        intent.setClass(this, ModifyActivity.class);
        intent.putExtra("FLAG_TITLE", "记录文字");
        intent.putExtra("FLAG_SAVE_REQUIRED", true);
        intent.putExtra("FLAG_CODE", ModifyActivity.FLAG_CODE_MULTI_TEXT);
        intent.putExtra("FLAG_CONTENT", defaultString);
        intent.putExtra("FLAG_MENU_TEXT", "确定");
        intent.putExtra("FLAG_HINT", "请输入需要记录文字");

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDrawTextChange(String sText) {
        addText(EWB_EDIT_TEXT_REQUEST_CODE, sText);
    }

    @Override
    public void onClearAll() {
        // Clears the page only on button 0, the same confirm index used by the save prompt in
        // onBackPressed.
        showAskDialog("确定清空当前页的内容？", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                if(which == 0){
                    ewbControl.clearAllShapse();
                }
            }
        });
    }

    /**
     * No action is taken for these control callbacks in this screen.
     */
    @Override
    public void onPickerColor() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void OnPageChanged(String pageno, int pagecount) {

    }


    /**
     * Finish saves first, then calls the superclass back handler directly; save has just hidden
     * the finish button, so no prompt is needed. The page buttons forward to the control's own
     * next-page and previous-page buttons.
     */
    @OnClick({R.id.xtv_finish, R.id.tv_page_down, R.id.tv_page_up})
    public void onClick(View view) {
        switch (view.getId()) {



            case R.id.xtv_finish:
                save();
                super.onBackPressed();
                break;
            case R.id.tv_page_down:

                tvToolDown.performClick();
                break;
            case R.id.tv_page_up:

                tvToolUp.performClick();
                break;
        }



    }


}
