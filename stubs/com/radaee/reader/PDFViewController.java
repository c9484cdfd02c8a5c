// Stand-in for the RadaeePDF view library's PDFViewController: a toolbar built in code over the
// PDFLayoutView. Every mode has back, the page number and the annotation list (AnnotationHandler);
// VIEW_READ adds "edit as note" (save as) unless previewing; VIEW_READ_WRITE adds the ink,
// rectangle, ellipse and arrow tools, each opening its colour and size menu (PDFPaintMenu,
// PDFRectMenu, PDFEllipseMenu, PDFArrowMenu) with a PDFToastTips naming it, the image and
// recording tools that place a media annotation, and save. A preview stops at PREVIEW_PAGES pages
// and asks the listener to sell the rest.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.util.AnnotationHandler;
import com.radaee.view.PDFLayout;
import com.radaee.viewlib.R;

/**
 * The back and annotation-list buttons are recognised by their label text, while the save, save-as
 * and tool buttons are recognised by being the same object as the held fields. Selecting a tool
 * sets PDFLayoutView's tool, highlights its button and opens its menu; clicking the active tool
 * again clears it. The media flow runs from a tap that stores the spot, through OnBlankTapped
 * asking the listener, to OnAddMediaOK or OnAddMediaCancel, and either one drops the tool.
 */
public class PDFViewController implements View.OnClickListener, AnnotationHandler.AnnotationAdapter.CallBack,
        PDFPaintMenu.OnValueChangedListener, PDFRectMenu.OnValueChangedListener,
        PDFEllipseMenu.OnValueChangedListener, PDFArrowMenu.OnValueChangedListener {
    public enum ViewType {
        VIEW_READ, VIEW_READONLY, VIEW_READ_WRITE
    }

    public interface PDFViewControllerListener {
        void OnAddMedia(int type);

        void OnModifyMedia(Page.Annotation annot);

        void OnReOpenPDFDoc(int pageno);

        void OnSaveAs(int pageno);

        void OnSave();

        void OnPreview(int pageno);

        void OnClosing();
    }

    public static final int PREVIEW_PAGES = 3;
    private static final String[] TOOL_NAMES = {"画笔", "矩形", "椭圆", "箭头", "图片", "录音"};
    private static final int[] TOOLS = {PDFLayoutView.TOOL_INK, PDFLayoutView.TOOL_RECT, PDFLayoutView.TOOL_ELLIPSE,
            PDFLayoutView.TOOL_LINE, PDFLayoutView.TOOL_MEDIA, PDFLayoutView.TOOL_MEDIA};

    public PDFViewControllerListener Notify;
    private final RelativeLayout parent;
    private final Context context;
    private PDFLayoutView view;
    private ViewType viewType;
    private boolean preview;
    private int statusBarHeight;
    private HorizontalScrollView bar;
    private TextView pageLabel, saveButton, saveAsButton;
    private final TextView[] toolButtons = new TextView[TOOLS.length];
    private int activeTool = -1;
    private boolean writeWanted;
    private PDFPaintMenu paintMenu;
    private PDFRectMenu rectMenu;
    private PDFEllipseMenu ellipseMenu;
    private PDFArrowMenu arrowMenu;
    private PDFToastTips tips;

    public PDFViewController(RelativeLayout parent, PDFLayoutView view, ViewType viewType, boolean preview,
                             boolean defaultAnnot, PDFViewControllerListener notify, int statusBarHeight) {
        this.parent = parent;
        this.context = parent.getContext();
        this.Notify = notify;
        this.statusBarHeight = statusBarHeight;
        paintMenu = new PDFPaintMenu(parent, R.layout.rd_paint_menu, this);
        rectMenu = new PDFRectMenu(parent, R.layout.rd_paint_menu, this);
        ellipseMenu = new PDFEllipseMenu(parent, R.layout.rd_paint_menu, this);
        arrowMenu = new PDFArrowMenu(parent, R.layout.rd_paint_menu, this);
        tips = new PDFToastTips(parent, R.layout.rd_toast_tips);
        onReOpen(view, viewType, preview);
    }

    /** Rebuilds the toolbar for the reopened document. */
    public void onReOpen(PDFLayoutView view, ViewType viewType, boolean preview) {
        this.view = view;
        this.viewType = viewType == null ? ViewType.VIEW_READONLY : viewType;
        this.preview = preview;
        if (bar != null) parent.removeView(bar);
        activeTool = -1;
        view.PDFSetTool(PDFLayoutView.TOOL_NONE);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xEE333333);
        button(row, "返回");
        pageLabel = button(row, "");
        button(row, "批注");
        saveAsButton = saveButton = null;
        if (this.viewType == ViewType.VIEW_READ && !preview) saveAsButton = button(row, "编辑笔记");
        if (this.viewType == ViewType.VIEW_READ_WRITE) {
            for (int i = 0; i < TOOLS.length; i++) toolButtons[i] = button(row, TOOL_NAMES[i]);
            saveButton = button(row, "保存");
        }
        bar = new HorizontalScrollView(context);
        bar.addView(row);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = statusBarHeight;
        parent.addView(bar, lp);
        OnRefreshUI();
        if (writeWanted && this.viewType == ViewType.VIEW_READ_WRITE) {
            writeWanted = false;
            selectTool(0);
        }
    }

    private TextView button(LinearLayout row, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setOnClickListener(this);
        row.addView(b);
        return b;
    }

    public void setStatusBarHeight(int height) {
        statusBarHeight = height;
        if (bar != null) {
            ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin = height;
            bar.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        String text = ((TextView) v).getText().toString();
        if (text.equals("返回")) {
            if (Notify != null) Notify.OnClosing();
        } else if (text.equals("批注")) {
            Document doc = view.PDFGetDoc();
            if (doc == null) return;
            try {
                AnnotationHandler.showAnnotations(AnnotationHandler.getAnnotations(doc), viewType == ViewType.VIEW_READ_WRITE, view, context, this);
            } catch (Exception e) {
                Toast.makeText(context, "批注读取失败", Toast.LENGTH_SHORT).show();
            }
        } else if (v == saveAsButton) {
            saveAsButton.setEnabled(false);
            if (Notify != null) Notify.OnSaveAs(view.PDFGetCurrPage());
        } else if (v == saveButton) {
            if (Notify != null) Notify.OnSave();
        } else {
            for (int i = 0; i < TOOLS.length; i++) if (v == toolButtons[i]) selectTool(i == activeTool ? -1 : i);
        }
    }

    /** Makes tool i (an index of TOOLS) the active one, or none for -1, and opens its menu. */
    private void selectTool(int i) {
        dismissMenus();
        if (activeTool >= 0) toolButtons[activeTool].setBackgroundColor(Color.TRANSPARENT);
        activeTool = i;
        view.PDFSetTool(i < 0 ? PDFLayoutView.TOOL_NONE : TOOLS[i]);
        if (i < 0) return;
        TextView b = toolButtons[i];
        b.setBackgroundColor(0xFF4C80C0);
        tips.MenuShow(b, TOOLS[i] == PDFLayoutView.TOOL_MEDIA ? "点击页面放置" : TOOL_NAMES[i]);
        int x = b.getLeft() - bar.getScrollX(), y = bar.getBottom();
        if (i == 0) paintMenu.MenuShow(x, y);
        else if (i == 1) rectMenu.MenuShow(x, y);
        else if (i == 2) ellipseMenu.MenuShow(x, y);
        else if (i == 3) arrowMenu.MenuShow(x, y);
    }

    private void dismissMenus() {
        paintMenu.MenuDismiss();
        rectMenu.MenuDismiss();
        ellipseMenu.MenuDismiss();
        arrowMenu.MenuDismiss();
    }

    @Override
    public void onValueChanged(String msg) {
        view.invalidate();
    }

    @Override
    public void onLayoutItemClick(Page.Annotation annotation) {
        view.PDFGotoPage(annotation.getPageno());
    }

    /** After a save as, the reopened note starts with the ink tool. */
    public void doWrite() {
        writeWanted = true;
    }

    public void setCanSaveAs() {
        if (saveAsButton != null) saveAsButton.setEnabled(true);
    }

    public void OnRefreshUI() {
        Document doc = view.PDFGetDoc();
        if (pageLabel != null) pageLabel.setText(doc == null ? "" : (view.PDFGetCurrPage() + 1) + "/" + doc.GetPageCount());
    }

    public void OnPDFPageModified(boolean modified) {
        if (saveButton != null) saveButton.setText(modified ? "保存*" : "保存");
    }

    public void OnPageChanged(int pageno) {
        OnRefreshUI();
        if (preview && pageno >= PREVIEW_PAGES) {
            view.PDFGotoPage(PREVIEW_PAGES - 1);
            if (Notify != null) Notify.OnPreview(pageno);
        }
    }

    public void OnAnnotTapped(Page.Annotation annot, int x, int y) {
        if (annot.GetType() == PDFLayoutView.TOOL_MEDIA && Notify != null) Notify.OnModifyMedia(annot);
    }

    /** With a media tool, a tap on a page asks the listener for the image (0) or recording (1). */
    public void OnBlankTapped() {
        dismissMenus();
        if (activeTool >= 4 && view.PDFGetMediaPos() != null && Notify != null) Notify.OnAddMedia(activeTool - 4);
    }

    /** Places the media annotation, named by the listener, on the tapped spot. */
    public void OnAddMediaOK(String name) {
        PDFLayout.PDFPos pos = view.PDFGetMediaPos();
        if (pos != null) view.PDFAddAnnot(pos.pageno, PDFLayoutView.TOOL_MEDIA, new float[]{pos.x, pos.y}, 0xFF4C80C0, 0, name);
        selectTool(-1);
    }

    public void OnAddMediaCancel() {
        selectTool(-1);
    }

    public void OnPDFSelectEnd(boolean canSave, PDFLayout.PDFPos pos, String text) {
    }

    public void OnLongPress(MotionEvent e) {
    }

    public void OnDrawEnd() {
        OnRefreshUI();
    }

    public void OnBeforeSizeChange() {
        dismissMenus();
    }

    public void OnSizeChanged(int w, int h, int oldw, int oldh) {
        OnRefreshUI();
    }
}
