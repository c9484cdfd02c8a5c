/*
 * Binds each NoteModel to a swipeable note row in one of three forms. A fixed welcome entry shows
 * three preset images. An audio, document or video file shows a type icon with its duration or
 * size. Any other note is a rich-text note whose HTML file is read to show its plain text and up
 * to three images. The title is highlighted when a keyword is set, and taps on the row, delete and
 * rename views pass the bound note to the CallBack. File content and metadata are fetched inside
 * convert, through getSource and HTMLUtils.readFile, each time a row is bound.
 */
package com.privetia.conference.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.course.FileSourceModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.utils.AudioUtils;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.FontUtils;
import com.privetia.conference.utils.GlideUtils;
import com.privetia.conference.utils.HTMLUtils;
import com.privetia.conference.utils.TextSourceUtils;
import com.privetia.conference.utils.VideoUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 类功能：笔记适配器
 */

public class NoteAdapter extends BaseQuickAdapter<NoteModel, BaseViewHolder> {
    boolean isSlide;//是否可滑动
    /**
     * May be null; then every tap in the row is ignored.
     */
    CallBack callBack;
    /**
     * Null or empty means titles are shown without highlighting.
     */
    private String keyWord;

    public interface CallBack {
        void onDelClick(NoteModel note);

        void onLayoutItemClick(NoteModel note);

        void onRenameClick(NoteModel item);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Uses the adapter_item_note layout; isSlide sets swipe for all rows except the welcome entry.
     */
    public NoteAdapter(List<NoteModel> data, CallBack callBack, boolean isSlide) {
        super(R.layout.adapter_item_note, data);
        this.callBack = callBack;
        this.isSlide = isSlide;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoteModel item) {
        if (!TextUtils.isEmpty(keyWord)) {
            helper.setText(R.id.tv_title, FontUtils.setKeyWordColor(item.getTitle(), keyWord));
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        //笔记、录音、pdf
        helper.setText(R.id.tv_time, DateTimeUtils.getFormatString(item.getUpdateTime(), DateTimeUtils.DateTimeType.YEAR_MONTH_DAY_HOURS_MINS));
        // A note with this fixed id is the built-in welcome entry: swipe is forced off whatever
        // isSlide says, and its three images come from fixed addresses, not from the note's file.
        // getId must be non-null here, since equals is called on it.
        if (item.getId().equals("com.tianshunote.welcome")) {
            //停止滑动
            ((SwipeMenuLayout) helper.itemView).setSwipeEnable(false);
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            helper.getView(R.id.ll_record).setVisibility(View.GONE);
            helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_pic_two).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_pic_three).setVisibility(View.VISIBLE);
            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_one), "https://assets.example/app/helper/helper_img_01.png");
            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_two), "https://assets.example/app/helper/helper_img_02.png");
            GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_three), "https://assets.example/app/helper/helper_img_03.png");
        } else {
            //滑动
            ((SwipeMenuLayout) helper.itemView).setSwipeEnable(isSlide);
            // Audio, document and video share the ll_record layout; only the icon and the xtv_time
            // text differ, duration for audio and video and formatted size for documents.
            if (item.getFileType() == EnumValues.MediaType.音频.value
                    || item.getFileType() == EnumValues.MediaType.文档.value
                    || item.getFileType() == EnumValues.MediaType.视频.value) {
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
                helper.getView(R.id.ll_image).setVisibility(View.GONE);
                helper.getView(R.id.ll_record).setVisibility(View.VISIBLE);
                if (item.getFileType() == EnumValues.MediaType.音频.value) {
                    AudioUtils audioUtils = new AudioUtils();
                    FileSourceModel audioModel = audioUtils.getSource(item.getFilePath());
                    ((ImageView) helper.getView(R.id.iv_file_type)).setImageResource(R.drawable.note_type_record);
                    helper.setText(R.id.xtv_time, FileSourceModel.getTimeFormat(audioModel.getSourceDuration()));
                } else if (item.getFileType() == EnumValues.MediaType.文档.value) {//文档
                    TextSourceUtils textUtils = new TextSourceUtils();
                    FileSourceModel textModel = textUtils.getSource(item.getFilePath());
                    ((ImageView) helper.getView(R.id.iv_file_type)).setImageResource(R.drawable.note_type_pdf);
                    helper.setText(R.id.xtv_time, textModel.getFormatSize());
                } else if (item.getFileType() == EnumValues.MediaType.视频.value) {//视频
                    VideoUtils videoUtils = new VideoUtils();
                    FileSourceModel videoModel = videoUtils.getSource(item.getFilePath());
                    ((ImageView) helper.getView(R.id.iv_file_type)).setImageResource(R.drawable.iv_media_vido);
                    helper.setText(R.id.xtv_time, FileSourceModel.getTimeFormat(videoModel.getSourceDuration()));
                }
            } else {//笔记
                helper.getView(R.id.ll_record).setVisibility(View.GONE);
                // Any other file type is treated as a rich-text note: its HTML is read from
                // filePath, the plain text is shown with &nbsp; entities stripped, and image
                // sources pass through removeBadSrc first.
                String html = HTMLUtils.readFile(item.getFilePath());
                String content = HTMLUtils.getText(html);
                List<String> urlList = HTMLUtils.removeBadSrc(HTMLUtils.getImgSrcList(html));
                helper.setText(R.id.tv_content, content.replaceAll("&nbsp;", ""));
                // The text view is hidden when nothing is left after stripping &nbsp;.
                if (TextUtils.isEmpty(content.replaceAll("&nbsp;", ""))) {
                    helper.getView(R.id.tv_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                }
                if (urlList == null || urlList.size() == 0) {
                    helper.getView(R.id.ll_image).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_image).setVisibility(View.VISIBLE);
                    //展示图片
                    GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_one), urlList.get(0));
                    // The second and third slots start INVISIBLE, which still reserves their
                    // space, and are revealed by count: 1 image shows only the first slot, 2 show
                    // the first two, and 3 or more show only the first three images.
                    helper.getView(R.id.iv_pic_two).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.iv_pic_three).setVisibility(View.INVISIBLE);
                    if (urlList.size() == 2) {
                        helper.getView(R.id.iv_pic_two).setVisibility(View.VISIBLE);
                        GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_two), urlList.get(1));
                    } else if (urlList.size() >= 3) {
                        helper.getView(R.id.iv_pic_two).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_pic_three).setVisibility(View.VISIBLE);
                        GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_two), urlList.get(1));
                        GlideUtils.setPicIntoViewRound((ImageView) helper.getView(R.id.iv_pic_three), urlList.get(2));
                    }
                }
            }
        }
        // Listeners are set on every bind so that each one captures the note now shown in this
        // row.
        helper.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLayoutItemClick(item);
                }
            }
        });
        helper.getView(R.id.ic_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDelClick(item);
                }
            }
        });
        helper.getView(R.id.ic_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRenameClick(item);
                }
            }
        });
    }
}
