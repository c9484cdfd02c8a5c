/*
 * Collects the annotations of every page of a PDF document into one flat list, shows them in a
 * dialog with one swipeable row each, and lets the user jump to an entry or delete it.
 * getAnnotations tags each annotation with its page number, its in-page index and a display type
 * code. AnnotationAdapter draws rows from that list and calls removeAnnotation, which fetches the
 * annotation from the document again by page and index. Because of that lookup, each deletion
 * lowers the stored indices of later annotations on the same page, so the list and the page stay
 * in step. showAnnotations hands the dialog and the view to the adapter after creating it.
 */
package com.radaee.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.viewlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnnotationHandler {

    /**
     * Walks the pages in order, so the list is sorted by page and then by in-page index. Any
     * exception leaves the method, including one from parsing a multimedia annotation's name,
     * while the finally block still closes the current page.
     */
    public static List<Page.Annotation> getAnnotations(Document doc) throws Exception {
        List<Page.Annotation> list = new ArrayList<>();

        for (int i=0;i<doc.GetPageCount();i++) {
            Page page = doc.GetPage(i);
            try {
            // ObjsStart is called on the page before its annotations are counted and read.
            page.ObjsStart();
            for (int j=0;j<page.GetAnnotCount();j++) {
                Page.Annotation annotation = page.GetAnnot(j);
                // The index j is stored before filtering, so it is the annotation's position on
                // the page, not its position in the returned list. removeAnnotation relies on it
                // to fetch the same annotation again.
                annotation.setPageno(i);
                annotation.setIndex(j);
                // 多媒体注释：名称中的 JSON 决定是图片还是录音
                if (annotation.GetType() == 13) {
                    // The name must be a JSON object with an integer "type", or the parse or the
                    // cast throws. Type 0 becomes display code 27 (labelled as an inserted
                    // picture) and type 1 becomes 28 (an inserted recording). Any other value
                    // leaves the display type unset here.
                    JSONObject dic = new JSONObject(annotation.GetName());
                    int type = (int)dic.get("type");
                    if(type == 0) {
                        annotation.setType(27);
                    } else if(type == 1) {
                        annotation.setType(28);
                    }
                }else {
                    // Other annotations keep their native type as the display code, which
                    // getTypeName and getTypeImg turn into a label and an icon.
                    annotation.setType(annotation.GetType());
                }


                // The test reads the native GetType, not the display code. Types 17 and 2,
                // labelled attachment and link in getTypeName, are left out of the list, but they
                // were still counted by j, so later indices on the page include them.
                if (annotation.GetType() == 17 || annotation.GetType() == 2) {
                    continue;
                }
                list.add(annotation);
            }
            } finally {
                // The page is closed on both normal and exceptional exit.
                page.Close();
            }
        }

        return list;
    }



    /**
     * Shows the list in an AlertDialog. A null or empty list only shows a short toast and returns,
     * so no dialog is created. Any exception while building the dialog is printed and swallowed.
     */
    @SuppressLint("NewApi")
    public static void showAnnotations(List<Page.Annotation> annotations, final boolean isSlide,
                                       final PDFLayoutView m_view, Context context, AnnotationAdapter.CallBack callBack) {
        try {
            if (annotations == null || annotations.size() <= 0) {
                Toast.makeText(context, "还未添加批注", Toast.LENGTH_SHORT).show();
                return;
            }
            ListView lv = new ListView(context);
            // The callback receives a row's annotation when the row is tapped. isSlide decides
            // whether rows can be swiped open to reach their delete area.
            AnnotationAdapter adapter = new AnnotationAdapter(context, annotations,callBack);
            adapter.setSlide(isSlide);
            lv.setAdapter(adapter);

            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("批注").setView(lv)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Whenever the dialog closes, a click is performed on the PDF view:
                            // after a row tap, after the last entry is deleted, or when the user
                            // dismisses it.
                            m_view.performClick();
                        }
                    })
                    .show();
            // The dialog and the view reach the adapter only after show() returns but before the
            // user can tap. Row taps dismiss this dialog, and delete taps pass this view to
            // removeAnnotation.
            adapter.setAlertDialog(dialog);
            adapter.setM_view(m_view);

            WindowManager wm1 = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm1.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // For example, a display 1920 px high gives a dialog 1152 px high; the width keeps the
            // dialog's default.
            p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
            dialog.getWindow().setAttributes(p);     //设置生效

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a small popup with a delete button at a row anchor. On delete it removes the
     * annotation at position from both the document and the adapter, in the same steps as the
     * adapter's own delete handler.
     */
    private static void showPopupMenu(final PDFLayoutView m_view, final Context mContext, final AlertDialog mAlertDialog,
                                      final AnnotationAdapter adapterView, View anchor, final int position, String text) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bookmark_popup_menu, null);
        final PopupWindow mPopup = new PopupWindow(contentView);
        mPopup.setOutsideTouchable(true);
        // The popup is 100 by 50 dp scaled by display density; for example, density 2.0 gives 200
        // by 100 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        mPopup.setWidth((int) (100 * scale));
        mPopup.setHeight((int) (50 * scale));
        // The x offset centres the popup on the anchor; for example, a 600 px anchor and a 200 px
        // popup give 200. The negative y offset lifts the popup by half its height, so it overlaps
        // the anchor's bottom edge.
        mPopup.showAsDropDown(anchor, (anchor.getWidth() - mPopup.getWidth()) / 2,  -mPopup.getHeight()/2);
        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeAnnotation(m_view,(Page.Annotation) adapterView.getItem(position))) {
                    // The removed entry is read before removeItem, because after removal position
                    // names the next entry.
                    Page.Annotation removed = (Page.Annotation) adapterView.getItem(position);
                    adapterView.removeItem(position);
                    List<Page.Annotation> list = adapterView.getList();
                    // Entries on the same page after the deleted one have their stored index
                    // lowered by one. For example, deleting index 2 on page 0 turns indices 3 and
                    // 4 into 2 and 3, so later lookups in removeAnnotation reach the same
                    // annotations.
                    for (int i = 0; i < list.size(); i++) {
                        Page.Annotation other = list.get(i);
                        if (other.getPageno() == removed.getPageno() && other.getIndex() > removed.getIndex()) {
                            other.setIndex( other.getIndex() - 1);
                        }
                    }
                    adapterView.notifyDataSetChanged();
                    // With the last entry gone, the dialog closes, which also runs its dismiss
                    // listener.
                    if (adapterView.getCount() == 0) {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }

                } else {
                    Toast.makeText(mContext, R.string.bookmark_remove_error, Toast.LENGTH_SHORT).show();
                }
                // The popup closes in both branches.
                mPopup.dismiss();
            }
        });
    }


    /**
     * Fetches the annotation from its page again by stored page number and index, then asks the
     * view to remove that fresh object, so the stored index must match the page's current
     * numbering. The page is opened with ObjsStart and closed afterwards. Returns true once
     * PDFRemoveAnnot has been called.
     */
    public static boolean removeAnnotation(PDFLayoutView m_view,Page.Annotation annot) {
        int pageno = annot.getPageno();
        Document doc = m_view.PDFGetDoc();
        Page page = doc.GetPage(annot.getPageno());
        page.ObjsStart();
        Page.Annotation annotation = page.GetAnnot(annot.getIndex());
        // The fresh object is given the page number from the passed annotation before
        // PDFRemoveAnnot uses it.
        annotation.setPageno(pageno);
        m_view.PDFRemoveAnnot(annotation.getPageno(),annotation);
        page.Close();
        return true;
    }


    public interface AnnotationListener {
        void onAnnotationClickedListener(Page.Annotation annotation);
    }


    /**
     * List adapter that keeps the caller's own list and edits it in place on delete, so the
     * caller's list shrinks too.
     */
    public static class AnnotationAdapter extends BaseAdapter {
        Context mContext;
        List<Page.Annotation> mAnnotations;
        /**
         * Set by showAnnotations. A row tap calls dismiss on it with no null check, so it must be
         * set before rows are tapped.
         */
        AlertDialog mAlertDialog;
        public void setAlertDialog(AlertDialog mAlertDialog) {
            this.mAlertDialog = mAlertDialog;
        }

        /**
         * Passed to removeAnnotation on every delete tap.
         */
        PDFLayoutView m_view;
        public void setM_view(PDFLayoutView m_view) {
            this.m_view = m_view;
        }

        /**
         * Copied into each row's SwipeMenuLayout on bind; false disables swiping, so the delete
         * area cannot be reached.
         */
        boolean isSlide = false;
        public void setSlide(boolean slide) {
            isSlide = slide;
        }

        CallBack mCallBack;

        AnnotationAdapter(Context context, List<Page.Annotation> data, CallBack callBack) {
            this.mContext = context;
            this.mAnnotations = data;
            this.mCallBack = callBack;
        }

        public List<Page.Annotation> getList() {
            return mAnnotations;
        }

        public int getCount() {
            // A null list counts as empty.
            return mAnnotations != null ? mAnnotations.size() : 0;
        }

        public Object getItem(int i) {
            return mAnnotations != null ? mAnnotations.get(i) : null;
        }

        public long getItemId(int i) {
            // Returns the first position of an equal element, which equals i unless the same
            // annotation occurs twice. Returns 0 for a null list or a null item.
            return mAnnotations != null ? ((getItem(i) != null) ? mAnnotations.indexOf(getItem(i)) : 0) : 0;
        }

        /**
         * Holds a row's child views so a recycled row is rebound without findViewById.
         */
        private class ViewHolder {
            TextView label;
            TextView pageno;
            ImageView annotImg;
            LinearLayout llRow;
            RelativeLayout rlDelete;
        }


        /**
         * Inflates annot_row only when no recycled view is given, and otherwise reuses the holder
         * kept in its tag. The row root must be a SwipeMenuLayout, since it is cast to one.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.annot_row, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.label);
                holder.pageno = (TextView) convertView.findViewById(R.id.page_no);
                holder.annotImg = (ImageView) convertView.findViewById(R.id.annot_img);
                holder.llRow = (LinearLayout) convertView.findViewById(R.id.ll_row);
                holder.rlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_del);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }



            ((SwipeMenuLayout) convertView).setSwipeEnable(this.isSlide);

            // Both click handlers below capture position. Every delete calls notifyDataSetChanged,
            // which rebinds the rows, so the captured positions stay in step with the list.
            final Page.Annotation annotation = (Page.Annotation) getItem(position);
            holder.label.setText(getTypeName(annotation.getType()));
            // Page numbers are stored from zero and shown from one; for example, 0 shows as "1".
            // The empty string turns the sum into text.
            holder.pageno.setText(annotation.getPageno() + 1 + "");
            holder.annotImg.setImageResource(getTypeImg(annotation.getType()));

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(mCallBack!=null) {
                        // The callback is optional; the dialog is dismissed either way.
                        mCallBack.onLayoutItemClick(annotation);
                    }
                    mAlertDialog.dismiss();
                }
            });

            holder.rlDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the annotation from the document, reads the removed entry before
                    // dropping it, then lowers the stored indices of later entries on the same
                    // page. For example, deleting index 1 on page 3 turns that page's index 2 into
                    // 1.
                    if (removeAnnotation(m_view,(Page.Annotation) getItem(position))) {
                        Page.Annotation removed = (Page.Annotation) getItem(position);
                        removeItem(position);
                        List<Page.Annotation> list = getList();
                        for (int i = 0; i < list.size(); i++) {
                            Page.Annotation other = list.get(i);
                            if (other.getPageno() == removed.getPageno() && other.getIndex() > removed.getIndex()) {
                                other.setIndex( other.getIndex() - 1);
                            }
                        }
                        // Closes the swipe menu the library holds as its cached open row, if there
                        // is one, so no row stays swiped open after the list refreshes.
                        SwipeMenuLayout mMenuLayout = SwipeMenuLayout.getViewCache();
                        if(mMenuLayout!=null) {
                            mMenuLayout.smoothClose();
                        }
                        notifyDataSetChanged();
                        // Deleting the last entry closes the dialog.
                        if (getCount() == 0) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                        }

                    } else {
                        Toast.makeText(mContext, R.string.bookmark_remove_error, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            return convertView;
        }

        void removeItem(int pos) {
            // Removes by position. The list is the one the caller passed in, so the caller's list
            // loses the entry as well.
            mAnnotations.remove(pos);
        }

        /**
         * Receives the annotation of a tapped row. The adapter may hold null here, in which case a
         * tap only closes the dialog.
         */
        public interface CallBack {
            void onLayoutItemClick(Page.Annotation annotation);
        }

        private int getTypeImg(int type){
            // Types that are not listed, or left unset, fall back to the ink icon. 27 and 28 are
            // the display codes getAnnotations gives to picture and recording multimedia
            // annotations.
            int imgId = R.drawable.btn_ink;

            switch (type){
                case 0:
                    imgId = R.drawable.btn_ink;
                    break;
                case 1:
                    imgId = R.drawable.btn_annot_note;
                    break;
                case 2:
                    imgId = R.drawable.btn_ink;
                    break;
                case 3:
                    imgId = R.drawable.btn_ink;
                    break;
                case 4:
                    imgId = R.drawable.btn_annot_line;
                    break;
                case 5:
                    imgId = R.drawable.btn_annot_rect;
                    break;
                case 6:
                    imgId = R.drawable.btn_annot_ellipse;
                    break;
                case 7:
                    imgId = R.drawable.btn_ink;
                    break;
                case 8:
                    imgId = R.drawable.btn_ink;
                    break;
                case 9:
                    imgId = R.drawable.btn_select;
                    break;
                case 10:
                    imgId = R.drawable.btn_select;
                    break;
                case 11:
                    imgId = R.drawable.btn_select;
                    break;
                case 12:
                    imgId = R.drawable.btn_select;
                    break;
                case 13:
                    imgId = R.drawable.btn_ink;
                    break;
                case 14:
                    imgId = R.drawable.btn_ink;
                    break;
                case 15:
                    imgId = R.drawable.btn_ink;
                    break;
                case 16:
                    imgId = R.drawable.btn_ink;
                    break;
                case 17:
                    imgId = R.drawable.btn_ink;
                    break;
                case 18:
                    imgId = R.drawable.btn_ink;
                    break;
                case 19:
                    imgId = R.drawable.btn_ink;
                    break;
                case 20:
                    imgId = R.drawable.btn_ink;
                    break;
                case 21:
                    imgId = R.drawable.btn_ink;
                    break;
                case 22:
                    imgId = R.drawable.btn_ink;
                    break;
                case 23:
                    imgId = R.drawable.btn_ink;
                    break;
                case 24:
                    imgId = R.drawable.btn_ink;
                    break;
                case 25:
                    imgId = R.drawable.btn_ink;
                    break;
                case 26:
                    imgId = R.drawable.btn_ink;
                    break;
                case 27:
                    imgId = R.drawable.btn_bitmap;
                    break;
                case 28:
                    imgId = R.drawable.btn_audio;
                    break;
            }
            return imgId;
        }

        private String getTypeName(int type){
            // Any type outside 0 to 28 gets the same fallback label as type 0.
            String typeName = "未知";
            switch (type){
                case 0:
                    typeName = "未知";
                    break;
                case 1:
                    typeName = "备注工具";
                    break;
                case 2:
                    typeName = "链接";
                    break;
                case 3:
                    typeName = "自由文本";
                    break;
                case 4:
                    typeName = "箭头工具" ;
                    break;
                case 5:
                    typeName = "矩形工具";
                    break;
                case 6:
                    typeName = "椭圆工具";
                    break;
                case 7:
                    typeName = "多边形工具";
                    break;
                case 8:
                    typeName = "复合线";
                    break;
                case 9:
                    typeName = "高亮";
                    break;
                case 10:
                    typeName = "下划线";
                    break;
                case 11:
                    typeName = "波浪线";
                    break;
                case 12:
                    typeName = "删除线";
                    break;
                case 13:
                    typeName = "多媒体";
                    break;
                case 14:
                    typeName = "便签";
                    break;
                case 15:
                    typeName = "手写工具";
                    break;
                case 16:
                    typeName = "弹出";
                    break;
                case 17:
                    typeName = "附件";
                    break;
                case 18:
                    typeName = "音频";
                    break;
                case 19:
                    typeName = "视频";
                    break;
                case 20:
                    typeName = "插件";
                    break;
                case 21:
                    typeName = "截屏";
                    break;
                case 22:
                    typeName = "打印标记";
                    break;
                case 23:
                    typeName = "网";
                    break;
                case 24:
                    typeName = "水印";
                    break;
                case 25:
                    typeName = "3D";
                    break;
                case 26:
                    typeName = "超媒体";
                    break;
                case 27:
                    typeName = "插入图片";
                    break;
                case 28:
                    typeName = "插入录音";
                    break;
            }
            return typeName;
        }
    }

}
