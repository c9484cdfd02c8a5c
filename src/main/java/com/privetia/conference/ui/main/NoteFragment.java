/*
 * Shows the locally stored notes in a single-column list, opens the matching editor or viewer for
 * a tapped item, and offers buttons for search, voice memo, camera photo and new text note.
 * onCreateView binds the views, onViewCreated sets up toolbar, refresh colours and adapter and
 * then loads, and loadData re-reads every NoteModel on pull-to-refresh and on each resume after
 * the first. Most launches go through the host activity's startActivityForResult with request code
 * 103. The camera uses 105 and records its output file in imgPath for newImageNote. Runtime
 * permission prompts through XXPermissions happen only on API 23 and above.
 */
package com.privetia.conference.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.privetia.conference.R;
import com.privetia.conference.adapter.NoteAdapter;
import com.privetia.conference.app.KeyConfig;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.libs.recordwave.WaveRecordActivity2;
import com.privetia.conference.libs.webview.WebViewActivity;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.base.BaseFragment;
import com.privetia.conference.ui.myContent.VideoPlayerActivity;
import com.privetia.conference.ui.note.NoteSearchActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.ToastUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.reader.PDFViewController;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 笔记界面
 */
public class NoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NoteAdapter.CallBack {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;
    @Bind(R.id.iv_photograph)
    ImageButton ivPhotograph;
    @Bind(R.id.iv_add)
    ImageButton ivAdd;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in onViewCreated; loadData and the dialog callbacks use it, so they must not run
     * before the view is set up.
     */
    private NoteAdapter mAdapter;
    /**
     * 是UI是否初始化
     */
    private boolean IsInitUI = false;
    /**
     * Null until startCamera first runs; newImageNote reads it afterwards.
     */
    private String imgPath;//拍照之后保存的图片地址
    /**
     * Read from the arguments, defaulting to true; false hides the toolbar and makes loadData drop
     * the welcome note.
     */
    private boolean isShowToolBar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        // Binding here makes the @Bind fields usable by the time onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Top padding equal to the status bar height keeps the toolbar below it; the cast requires
        // the host activity to be a BaseActivity.
        toolbar.setPadding(0, (int) ((BaseActivity) getActivity()).getStatusBarHeight(), 0, 0);
        // getArguments() must not be null, so this fragment has to be created with an arguments
        // bundle.
        isShowToolBar = getArguments().getBoolean("isShowToolBar", true);
        if (!isShowToolBar) {
            toolbar.setVisibility(View.GONE);
        }

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);


        // Starts with an empty list that loadData replaces; the empty view is shown while the
        // adapter has no items.
        mAdapter = new NoteAdapter(new LinkedList<NoteModel>(), this,true);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null);
        mAdapter.setEmptyView(emptyView);
        // A GridLayoutManager with span count 1 lays the items out as a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        // loadData runs synchronously on the main thread, so the spinner is set and then cleared
        // within this call.
        srlBase.setRefreshing(true);
        loadData();
        if (srlBase != null) {
            srlBase.setRefreshing(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onViewCreated, which already loaded, so it only sets the flag;
        // later resumes, for example after returning from an editor, reload to show changes.
        if (!IsInitUI) {//页面被初始化
            IsInitUI = true;
        } else {
            loadData();
            if (srlBase != null) {
                srlBase.setRefreshing(false);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why callbacks that may arrive later check
        // srlBase for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // On API 23+ the reload waits for the storage permissions; every callback clears the
        // spinner, so it never stays spinning after a grant or a denial.
        if (Build.VERSION.SDK_INT >= 23) {
            XXPermissions.with(mActivity).permission(KeyConfig.READ_WRITE_PERMISSIONS)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only some permissions were granted; the list is
                            // then left unchanged.
                            if (all) {
                                loadData();
                            } else {
                                ToastUtils.showToast("权限未正常授予");
                            }
                            if (srlBase != null) {
                                srlBase.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                            } else {
                                ToastUtils.showToast("获取权限失败");
                            }
                            if (srlBase != null) {
                                srlBase.setRefreshing(false);
                            }
                        }
                    });
        } else {

            loadData();
            if (srlBase != null) {
                srlBase.setRefreshing(false);
            }

        }

    }

    /**
     * Replaces the adapter's items with every stored note. Any exception, including a null id in
     * the loop below, leaves the list showing its previous contents.
     */
    private void loadData() {
        try {
            List<NoteModel> noteModels = NoteModel.queryAll();
            // 不显示标题栏时，去掉欢迎笔记
            if (!isShowToolBar) {
                // Breaking right after remove stops the for-each before its iterator advances,
                // which would otherwise throw ConcurrentModificationException; only the first
                // matching note is removed.
                for (NoteModel model : noteModels) {
                    if (model.getId().equals("com.tianshunote.welcome")){
                        noteModels.remove(model);
                        break;
                    }
                }
            }
            mAdapter.setNewData(noteModels);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Picks the screen by the note's file type and does nothing for types not listed. The model is
     * passed as its toString() text, and results go to the host activity under request code 103.
     */
    @Override
    public void onLayoutItemClick(final NoteModel model) {
        if (model.getFileType() == EnumValues.MediaType.笔记.value) {//笔记
            Intent intentedit = new Intent(getActivity(), RichEdit2Activity.class);
            intentedit.putExtra("readonly", false);
            intentedit.putExtra("note_model", model.toString());
            getActivity().startActivityForResult(intentedit, 103);
        } else if (model.getFileType() == EnumValues.MediaType.图集.value ||
                model.getFileType() == EnumValues.MediaType.图片.value) {//图集
            Intent intentedit = new Intent(getActivity(), ImageGalleryActivity.class);
            intentedit.putExtra("note_model", model.toString());
            intentedit.putExtra("attivity_type", EnumValues.AttivityType.EDIT);
            getActivity().startActivityForResult(intentedit, 103);
        } else if (model.getFileType() == EnumValues.MediaType.音频.value) {//音频
            // Playback of an audio note starts only when every requested storage permission is
            // granted.
            if (Build.VERSION.SDK_INT >= 23) {
                XXPermissions.with(getActivity()).permission(KeyConfig.READ_WRITE_PERMISSIONS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), WavePlayActivity2.class);
                                    intent.putExtra("readonly", false);
                                    intent.putExtra("note_model", model.toString());
                                    getActivity().startActivityForResult(intent, 103);
                                } else {
                                    ToastUtils.showToast("权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                } else {
                                    ToastUtils.showToast("获取权限失败");
                                }
                            }
                        });
            } else {
                Intent intent = new Intent(getActivity(), WavePlayActivity2.class);
                intent.putExtra("readonly", false);
                intent.putExtra("note_model", model.toString());
                getActivity().startActivityForResult(intent, 103);
            }

        } else if (model.getFileType() == EnumValues.MediaType.文档.value) {//文档
            // The built-in welcome note opens a fixed web page in WebViewActivity instead of the
            // PDF viewer.
            if (model.getId().equals("com.tianshunote.welcome")){
                WebViewActivity.loadUrl(getContext(),"https://mp.weixin.qq.com/s/adJQPkaqYK4yLbDZjkx7vQ","天书笔记快速使用手册",true);
            }else {
                Intent intent = new Intent(getActivity(), PDFViewActivity.class);
                intent.putExtra("media_key",model.getMediaKey());
                intent.putExtra("pdf_name", model.getTitle());//设置文件的名称
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ_WRITE);//查看模式
                // An empty password and read-write view mode are passed for every stored document.
                intent.putExtra("pdf_pswd", "");//文档密码
                intent.putExtra("pdf_path", model.getFilePath());//文档地址
                getActivity().startActivityForResult(intent, 103);
            }
        } else if (model.getFileType() == EnumValues.MediaType.视频.value) {//视频

            // Video is started from the fragment without a request code, so no result is expected.
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("title", model.getTitle());
            intent.putExtra("cover", "");
            intent.putExtra("videoUrl", model.getFilePath());
            startActivity(intent);
        }


    }

    @Override
    public void onDelClick(final NoteModel model) {
        // Button id 0 is treated as confirmation; the note is deleted from storage first, then
        // removed from the adapter's list by equality with the same model object.
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int btnId) {
                if (btnId == 0) {
                    model.delete();
                    mAdapter.getData().remove(model);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRenameClick(final NoteModel model) {
        // A null model only produces a toast.
        if (model != null) {
            editTitle(model);
        } else {
            ToastUtil.show("笔记信息获取失败");
        }
    }

    /**
     * Shows an input dialog prefilled with the current title. OK saves and closes only when the
     * text is not the empty string; otherwise the dialog stays open with a toast.
     */
    private void editTitle(final NoteModel mNoteModel) {
        CBDialogBuilder builder = getInputBuilder("重命名标题");
        builder.setMessage(mNoteModel.getTitle());
        final Dialog dialog = builder.create();
        // The buttons are fetched after create() and given their own listeners, so the dialog
        // closes only when these listeners call dismiss.
        final Button button_ok = (Button) builder.getView(R.id.dialog_posi_btn);
        Button button_cancel = (Button) builder.getView(R.id.dialog_neg_btn);
        final XEditText msg = (XEditText) builder.getView(R.id.dialog_message);
        msg.setHint("请输入新的笔记标题");
        View.OnClickListener ok_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(msg.getText().toString())) {
                    mNoteModel.setTitle(msg.getText().toString());
                    mNoteModel.save();
                    // The adapter holds this same model object, so notifying is enough to show the
                    // new title without reloading.
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    ToastUtil.show("标题不能为空");
                }
            }
        };
        View.OnClickListener cancel_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        button_ok.setOnClickListener(ok_listener);
        button_cancel.setOnClickListener(cancel_listener);
        dialog.show();
    }

    /**
     * Shared click handler for the four toolbar buttons. Search needs no login, while record,
     * photograph and add first pass LoginUtil.checkLogin.
     */
    @OnClick({R.id.iv_search, R.id.iv_record, R.id.iv_photograph, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                gotoNextActivity(new Intent(getActivity(), NoteSearchActivity.class));
                break;
            case R.id.iv_record://速记
                if (LoginUtil.checkLogin(getActivity())) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Recording needs every permission in RECORD_PERMISSIONS; a partial grant
                        // or a denial only shows a toast.
                        XXPermissions.with(getActivity()).permission(KeyConfig.RECORD_PERMISSIONS)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            Intent intent = new Intent(getActivity(), WaveRecordActivity2.class);
                                            intent.putExtra("title_name", "速记语音");
                                            gotoNextActivity(intent);
                                        } else {
                                            ToastUtils.showToast("权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                        } else {
                                            ToastUtils.showToast("获取权限失败");
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(getActivity(), WaveRecordActivity2.class);
                        intent.putExtra("title_name", "速记语音");
                        gotoNextActivity(intent);
                    }
                }
                break;
            case R.id.iv_photograph://拍照
                if (LoginUtil.checkLogin(getActivity())) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The camera opens only when all of PIC_PERMISSIONS are granted.
                        XXPermissions.with(getActivity()).permission(KeyConfig.PIC_PERMISSIONS)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            startCamera();
                                        } else {
                                            ToastUtils.showToast("权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            ToastUtils.showToast("被永久拒绝授权，请手动授予权限");
                                        } else {
                                            ToastUtils.showToast("获取权限失败");
                                        }
                                    }
                                });
                    } else {
                        startCamera();
                    }
                }
                break;
            case R.id.iv_add://速记文本
                if (LoginUtil.checkLogin(getActivity())) {
                    gotoNextActivity(new Intent(getActivity(), RichEdit2Activity.class));
                }
                break;
        }
    }

    /**
     * 调起相机拍照
     */
    public void startCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path1 = PathUtils.getNoteImagePath() + "" + Calendar.getInstance().getTimeInMillis() + ".tsimage";
        imgPath = path1;
        File imgFile = new File(path1);
        // An existing file with the same name is removed so the camera writes a fresh image.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imgUrl = FileProvider.getUriForFile(getContext(), "com.privetia.conference.provider", imgFile);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
        } else {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        }
        // The host activity receives the capture result under request code 105.
        getActivity().startActivityForResult(intentCamera, 105);
    }

    /**
     * Opens the gallery screen in ADD mode on the last captured image. If startCamera never ran,
     * imgPath is null and the image_url extra is null.
     */
    public void newImageNote() {
        Intent intent2 = new Intent(getActivity(), ImageGalleryActivity.class);
        intent2.putExtra("image_url", imgPath);
        intent2.putExtra("isCammera", "1");
        intent2.putExtra("attivity_type", EnumValues.AttivityType.ADD);
        gotoNextActivity(intent2);
    }

    /**
     * Every launch goes through the host activity with request code 103, so results arrive in the
     * activity's onActivityResult, not the fragment's.
     */
    private void gotoNextActivity(Intent intent) {
        getActivity().startActivityForResult(intent, 103);


    }

}
