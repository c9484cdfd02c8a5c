/*
 * Shows the notes stored under one groupKey in a single-column list with pull-to-refresh, and lets
 * the user open, delete or rename each one. The key comes from the fragment arguments.
 * onViewCreated builds the adapter and does the first load, and later resumes reload the list so
 * that changes made in the opened screens appear. Loading calls NoteModel.queryByGroupKey on the
 * calling thread and replaces the adapter data. Item clicks pick an activity by file type, and
 * each activity is started from the host activity with request code 103.
 */
package com.privetia.conference.ui.course;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.adapter.NoteAdapter;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.recordwave.WavePlayActivity2;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.base.BaseFragment;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.note.richedit.RichEdit2Activity;
import com.privetia.conference.ui.pdf.PDFViewActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.radaee.reader.PDFViewController;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.LinkedList;

/**
 * 课程笔记列表
 */
public class CourseNoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NoteAdapter.CallBack {

    @Bind(R.id.rcv_base)
    RecyclerView rcvBase;
    @Bind(R.id.srl_base)
    SwipeRefreshLayout srlBase;

    /**
     * Stays false until the first onResume, which lets that resume skip a reload because
     * onViewCreated has already loaded.
     */
    private boolean IsInitUI;
    private NoteAdapter mAdapter;
    /**
     * Taken from the arguments in onViewCreated; it is null when the argument is absent, and that
     * null is passed on to the query.
     */
    private String groupKey;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_note, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        groupKey = getArguments().getString("groupKey");

        srlBase.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimaryBlue));
        srlBase.setOnRefreshListener(this);

        // Starts empty; the fragment is passed as the adapter's CallBack for click, delete and
        // rename events.
        mAdapter = new NoteAdapter(new LinkedList<>(), this, true);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.base_empty_data, null));

        // A span count of 1 makes the grid a plain vertical list.
        rcvBase.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcvBase.setItemAnimator(new DefaultItemAnimator());
        rcvBase.setAdapter(mAdapter);

        // The spinner shown here is cleared at once by onRefresh, because loading is synchronous.
        srlBase.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onViewCreated's load and only sets the flag; every later
        // resume, for example after returning from an editor, reloads.
        if (!IsInitUI) {
            IsInitUI = true;
        }else{
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadData();
        // Loading has finished by this line, so the spinner stops right after the data is swapped.
        srlBase.setRefreshing(false);
    }

    /**
     * 按 groupKey 读取笔记列表
     */
    private void loadData() {
        // Any exception from the query is caught and shown as a toast, and the list keeps its
        // previous data.
        try {
            mAdapter.setNewData(NoteModel.queryByGroupKey(groupKey));
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("笔记列表加载失败");
        }
    }

    @Override
    public void onLayoutItemClick(NoteModel model) {
        // Each of the four MediaType values compared here maps to its own activity, and a note of
        // any other type is ignored.
        if (model.getFileType() == EnumValues.MediaType.笔记.value) {
            Intent intent = new Intent(getActivity(), RichEdit2Activity.class);
            intent.putExtra("readonly", false);
            // The model is passed as its toString form, for the receiving activity to read back.
            intent.putExtra("note_model", model.toString());
            getActivity().startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.图集.value) {
            Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
            intent.putExtra("note_model", model.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.EDIT);
            getActivity().startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.音频.value) {
            Intent intent = new Intent(getActivity(), WavePlayActivity2.class);
            intent.putExtra("readonly", false);
            intent.putExtra("note_model", model.toString());
            getActivity().startActivityForResult(intent, 103);
        } else if (model.getFileType() == EnumValues.MediaType.文档.value) {
            // Documents get the media key, title and file path, plus an empty password.
            Intent intent = new Intent(getActivity(), PDFViewActivity.class);
            intent.putExtra("pdf_default_annot", true);
            intent.putExtra("media_key", model.getMediaKey());
            intent.putExtra("pdf_name", model.getTitle());
            // A note whose id equals this hard-coded string opens read-only, and every other
            // document opens read-write; getId() must not be null.
            if (model.getId().equals("com.tianshunote.welcome")) {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READONLY);
            } else {
                intent.putExtra("view_type", PDFViewController.ViewType.VIEW_READ_WRITE);
            }
            intent.putExtra("pdf_pswd", "");
            intent.putExtra("pdf_path", model.getFilePath());
            getActivity().startActivityForResult(intent, 103);
        }
    }

    private void gotoNextActivity(Intent intent) {
        getActivity().startActivityForResult(intent, 103);
    }

    @Override
    public void onDelClick(final NoteModel model) {
        showAskDialog("您确认删除该笔记吗？\r\n笔记删除后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
            @Override
            public void onDialogbtnClick(Context context, Dialog dialog, int which) {
                // which == 0 is treated as confirm; the stored note is deleted first, then the
                // same object is removed from the adapter list.
                if (which == 0) {
                    model.delete();
                    mAdapter.getData().remove(model);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRenameClick(NoteModel model) {
        if (model != null) {
            editTitle(model);
        } else {
            ToastUtil.show("笔记信息获取失败");
        }
    }

    /**
     * 编辑标题
     */
    private void editTitle(final NoteModel mNoteModel) {
        final CBDialogBuilder dialogbuilder = getInputBuilder("重命名标题");
        // Pre-fills the input with the current title.
        dialogbuilder.setMessage(mNoteModel.getTitle());
        final Dialog dialog = dialogbuilder.create();
        Button Posi_btn = (Button) dialogbuilder.getView(R.id.dialog_posi_btn);
        Button Neg_btn = (Button) dialogbuilder.getView(R.id.dialog_neg_btn);
        final XEditText msg = (XEditText) dialogbuilder.getView(R.id.dialog_message);

        msg.setHint("请输入新的笔记标题");

        View.OnClickListener btn_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_posi_btn:
                        // Empty input is refused with a toast and the dialog stays open; a title
                        // made only of spaces is still accepted.
                        if (!"".equals(msg.getText().toString())) {
                            mNoteModel.setTitle(msg.getText().toString());
                            // Saves the edited model and redraws the list without querying again.
                            mNoteModel.save();
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            ToastUtil.show("标题不能为空");
                        }
                        break;
                    case R.id.dialog_neg_btn:
                        dialog.dismiss();
                        break;
                }
            }
        };

        Posi_btn.setOnClickListener(btn_listener);
        Neg_btn.setOnClickListener(btn_listener);
        dialog.show();
    }
}
