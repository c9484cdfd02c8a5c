// Stand-in for the RadaeePDF view library's PDFLayoutView (the renderer is not rebuilt): shows the
// document's pages stacked vertically as plain white pages with their number and their
// annotations, scrolls by dragging, reports taps, page changes and edits to its listener, and with
// a tool set (see PDFSetTool) draws ink, rectangle, ellipse and arrow annotations with the colours
// and widths in Global, or marks the spot where a media annotation goes.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;

import java.util.ArrayList;
import java.util.List;

public class PDFLayoutView extends View {
    public interface PDFLayoutListener {
        void OnPDFPageModified(int pageno);

        void OnPDFPageChanged(int pageno);

        void OnPDFAnnotTapped(VPage vpage, Page.Annotation annot, int x, int y);

        void OnPDFBlankTapped();

        void OnPDFSelectEnd(PDFLayout.PDFPos pos, String text);

        boolean OnPDFDoubleTapped(PDFLayout layout, float xDoc, float yDoc);

        void OnPDFLongPressed(PDFLayout layout, float xDoc, float yDoc);

        void onPDFCacheRendered(int pageno);

        void onPDFPageRendered(int pageno);

        void onPDFPageDisplayed(Canvas canvas, VPage vpage);

        void onPDFSearchFinished(boolean found);

        void OnPDFZoomStart();

        void OnPDFZoomEnd();

        void OnPDFOpenURI(String uri);

        void OnPDFOpenJS(String js);

        void OnPDFOpenMovie(String fileName);

        void OnPDFOpenSound(int[] data, String fileName);

        void OnPDFOpenAttachment(String path);

        void OnPDFOpen3D(String path);

        void OnLongPress(MotionEvent e);

        void OnCtrlSelect(boolean start);

        void OnRefreshUI();

        void OnDrawEnd();

        void OnBeforeSizeChange();

        void OnSizeChanged(int w, int h, int oldw, int oldh);
    }

    /** Tools, named by the annotation type they make. */
    public static final int TOOL_NONE = 0, TOOL_LINE = 4, TOOL_RECT = 5, TOOL_ELLIPSE = 6, TOOL_MEDIA = 13, TOOL_INK = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private Document doc;
    private PDFLayoutListener listener;
    private PDFLayout layout;
    private PDFViewController.ViewType viewType;
    private Bitmap.Config bmpFormat = Bitmap.Config.ARGB_8888;
    private int scrollTop;
    private int curPage = -1;
    private int pendingPage = -1;
    private int tool = TOOL_NONE;
    private int strokePage = -1;
    private final List<Float> stroke = new ArrayList<>();
    private PDFLayout.PDFPos mediaPos;

    public PDFLayoutView(Context context) {
        this(context, null);
    }

    public PDFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(scrollTop + (int) dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && layout != null && listener.OnPDFDoubleTapped(layout, e.getX(), e.getY() + scrollTop);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener == null || layout == null) return;
                listener.OnPDFLongPressed(layout, e.getX(), e.getY() + scrollTop);
                listener.OnLongPress(e);
            }
        });
        setBackgroundColor(Color.GRAY);
    }

    public void PDFSetBmpFormat(Bitmap.Config format) {
        bmpFormat = format;
    }

    public void setViewType(PDFViewController.ViewType type) {
        viewType = type;
    }

    public void PDFOpen(Document doc, PDFLayoutListener listener) {
        this.doc = doc;
        this.listener = listener;
        scrollTop = 0;
        curPage = -1;
        relayout();
        updatePage();
        invalidate();
    }

    public Document PDFGetDoc() {
        return doc;
    }

    public void PDFClose() {
        doc = null;
        layout = null;
        tool = TOOL_NONE;
        mediaPos = null;
        invalidate();
    }

    public int PDFGetCurrPage() {
        return Math.max(curPage, 0);
    }

    public void PDFGotoPage(int pageno) {
        if (layout == null) {
            pendingPage = pageno;
            return;
        }
        scrollTo(layout.GetPage(pageno).GetY() - PDFLayout.GAP);
    }

    public void BundleSavePos(Bundle bundle) {
        bundle.putInt("rd_view_page", PDFGetCurrPage());
    }

    public void BundleRestorePos(Bundle bundle) {
        PDFGotoPage(bundle.getInt("rd_view_page", 0));
    }

    /** One of the TOOL_ values; a new tool drops an unplaced media spot. */
    public void PDFSetTool(int tool) {
        this.tool = tool;
        mediaPos = null;
        stroke.clear();
        invalidate();
    }

    public int PDFGetTool() {
        return tool;
    }

    /** Where the media tool was last tapped, or null. */
    public PDFLayout.PDFPos PDFGetMediaPos() {
        return mediaPos;
    }

    public Page.Annotation PDFAddAnnot(int pageno, int type, float[] points, int color, float width, String name) {
        Page page = doc.GetPage(pageno);
        Page.Annotation a = page.AddAnnot(type, points, color, width, name);
        page.Close();
        invalidate();
        if (listener != null) listener.OnPDFPageModified(pageno);
        return a;
    }

    public void PDFRemoveAnnot(int pageno, Page.Annotation annot) {
        if (annot != null && annot.RemoveFromPage()) {
            invalidate();
            if (listener != null) listener.OnPDFPageModified(pageno);
        }
    }

    private void relayout() {
        layout = doc == null || getWidth() == 0 ? null : new PDFLayout(doc.GetPageCount(), doc.GetPagesMaxSize(), getWidth());
        if (layout != null && pendingPage >= 0) {
            int p = pendingPage;
            pendingPage = -1;
            PDFGotoPage(p);
        }
    }

    private void scrollTo(int y) {
        if (layout == null) return;
        scrollTop = Math.max(0, Math.min(y, layout.GetHeight() - getHeight()));
        updatePage();
        invalidate();
    }

    private void updatePage() {
        if (layout == null) return;
        int page = layout.GetPageAt(scrollTop + getHeight() / 3);
        if (page != curPage) {
            curPage = page;
            if (listener != null) listener.OnPDFPageChanged(page);
        }
    }

    private void tapped(float x, float y) {
        if (layout == null || listener == null) return;
        PDFLayout.PDFPos pos = layout.GetPos(x, y + scrollTop);
        if (pos != null && tool == TOOL_MEDIA) {
            mediaPos = pos;
            listener.OnPDFBlankTapped();
            return;
        }
        if (pos != null) {
            VPage vp = layout.GetPage(pos.pageno);
            Page page = doc.GetPage(pos.pageno);
            for (int i = page.GetAnnotCount() - 1; i >= 0; i--) {
                Page.Annotation a = page.GetAnnot(i);
                if (bounds(a, vp).contains(x, y + scrollTop)) {
                    listener.OnPDFAnnotTapped(vp, a, (int) x, (int) y);
                    return;
                }
            }
        }
        listener.OnPDFBlankTapped();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean drawing = tool == TOOL_INK || tool == TOOL_RECT || tool == TOOL_ELLIPSE || tool == TOOL_LINE;
        if (!drawing || layout == null) return gestures.onTouchEvent(e);
        PDFLayout.PDFPos pos = layout.GetPos(e.getX(), e.getY() + scrollTop);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            stroke.clear();
            strokePage = pos == null ? -1 : pos.pageno;
        }
        if (pos != null && pos.pageno == strokePage) {
            if (tool != TOOL_INK && stroke.size() >= 4) stroke.subList(2, 4).clear();
            stroke.add(pos.x);
            stroke.add(pos.y);
        }
        if (e.getAction() == MotionEvent.ACTION_UP && strokePage >= 0 && stroke.size() >= 4) {
            float[] pts = new float[stroke.size()];
            for (int i = 0; i < pts.length; i++) pts[i] = stroke.get(i);
            stroke.clear();
            int color = tool == TOOL_INK ? Global.inkColor : tool == TOOL_RECT ? Global.rect_annot_color : tool == TOOL_ELLIPSE ? Global.ellipse_annot_color : Global.line_annot_color;
            float width = tool == TOOL_INK ? Global.inkWidth : tool == TOOL_RECT ? Global.rect_annot_width : tool == TOOL_ELLIPSE ? Global.ellipse_annot_width : Global.line_annot_width;
            PDFAddAnnot(strokePage, tool, pts, color, width, "");
            if (listener != null) listener.OnDrawEnd();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (listener != null) listener.OnBeforeSizeChange();
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
        scrollTo(scrollTop);
        if (listener != null) listener.OnSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null || doc == null) return;
        canvas.save();
        canvas.translate(0, -scrollTop);
        for (int i = layout.GetPageAt(scrollTop); i < layout.GetPageCount(); i++) {
            VPage vp = layout.GetPage(i);
            if (vp.GetY() > scrollTop + getHeight()) break;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(vp.GetX(), vp.GetY(), vp.GetX() + vp.GetWidth(), vp.GetY() + vp.GetHeight(), paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(24 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(i + 1), vp.GetX() + vp.GetWidth() / 2f, vp.GetY() + vp.GetHeight() / 2f, paint);
            Page page = doc.GetPage(i);
            for (int j = 0; j < page.GetAnnotCount(); j++) {
                Page.Annotation a = page.GetAnnot(j);
                draw(canvas, vp, a.GetType(), a.GetPoints(), a.GetColor(), a.GetStrokeWidth());
            }
            if (i == strokePage && stroke.size() >= 4) {
                float[] pts = new float[stroke.size()];
                for (int k = 0; k < pts.length; k++) pts[k] = stroke.get(k);
                draw(canvas, vp, tool, pts, Color.GRAY, 2 * density);
            }
            if (mediaPos != null && mediaPos.pageno == i)
                draw(canvas, vp, TOOL_MEDIA, new float[]{mediaPos.x, mediaPos.y}, Color.GRAY, 0);
            listener.onPDFPageDisplayed(canvas, vp);
        }
        canvas.restore();
    }

    private void draw(Canvas canvas, VPage vp, int type, float[] p, int color, float width) {
        float x0 = vp.GetX() + p[0] * vp.GetWidth(), y0 = vp.GetY() + p[1] * vp.GetHeight();
        paint.setColor(color);
        paint.setStrokeWidth(Math.max(width, 1));
        paint.setStyle(Paint.Style.STROKE);
        if (p.length < 4) {
            RectF r = bounds(type, p, vp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(type == TOOL_MEDIA ? 0xFF4C80C0 : 0xFFF7963A);
            canvas.drawRect(r, paint);
            return;
        }
        float x1 = vp.GetX() + p[p.length - 2] * vp.GetWidth(), y1 = vp.GetY() + p[p.length - 1] * vp.GetHeight();
        if (type == TOOL_RECT) canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
        else if (type == TOOL_ELLIPSE) canvas.drawOval(new RectF(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1)), paint);
        else if (type == TOOL_LINE) {
            canvas.drawLine(x0, y0, x1, y1, paint);
            double a = Math.atan2(y1 - y0, x1 - x0), len = 12 * density;
            canvas.drawLine(x1, y1, (float) (x1 - len * Math.cos(a - 0.5)), (float) (y1 - len * Math.sin(a - 0.5)), paint);
            canvas.drawLine(x1, y1, (float) (x1 - len * Math.cos(a + 0.5)), (float) (y1 - len * Math.sin(a + 0.5)), paint);
        } else {
            Path path = new Path();
            path.moveTo(x0, y0);
            for (int i = 2; i + 1 < p.length; i += 2) path.lineTo(vp.GetX() + p[i] * vp.GetWidth(), vp.GetY() + p[i + 1] * vp.GetHeight());
            canvas.drawPath(path, paint);
        }
    }

    private RectF bounds(Page.Annotation a, VPage vp) {
        return bounds(a.GetType(), a.GetPoints(), vp);
    }

    /** The box an annotation covers in document pixels, widened so a finger can hit a line. */
    private RectF bounds(int type, float[] p, VPage vp) {
        float pad = 12 * density;
        RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (int i = 0; i + 1 < p.length; i += 2)
            r.union(vp.GetX() + p[i] * vp.GetWidth(), vp.GetY() + p[i + 1] * vp.GetHeight());
        r.inset(-pad, -pad);
        return r;
    }
}
