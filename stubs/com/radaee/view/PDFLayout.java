// Stand-in for the RadaeePDF view library's PDFLayout: the pages of a document stacked vertically,
// each as wide as the view less a margin, with the document's page proportions.
package com.radaee.view;

public class PDFLayout {
    /** A spot on a page, in fractions of the page's width and height. */
    public static class PDFPos {
        public int pageno;
        public float x;
        public float y;
    }

    public static final int GAP = 16;
    private final int count;
    private final int width;
    private final int pageWidth;
    private final int pageHeight;

    public PDFLayout(int count, float[] pageSize, int viewWidth) {
        this.count = count;
        width = viewWidth;
        pageWidth = Math.max(1, viewWidth - 2 * GAP);
        pageHeight = Math.max(1, (int) (pageWidth * pageSize[1] / pageSize[0]));
    }

    public int GetPageCount() {
        return count;
    }

    public VPage GetPage(int pageno) {
        return new VPage(pageno, (width - pageWidth) / 2, GAP + pageno * (pageHeight + GAP), pageWidth, pageHeight);
    }

    public int GetHeight() {
        return GAP + count * (pageHeight + GAP);
    }

    /** The page at a height in the document, clamped to the first and last page. */
    public int GetPageAt(int y) {
        return Math.max(0, Math.min(count - 1, (y - GAP / 2) / (pageHeight + GAP)));
    }

    /** The spot under a document point, or null when it is off the pages. */
    public PDFPos GetPos(float x, float y) {
        VPage p = GetPage(GetPageAt((int) y));
        float fx = (x - p.GetX()) / p.GetWidth(), fy = (y - p.GetY()) / p.GetHeight();
        if (fx < 0 || fx > 1 || fy < 0 || fy > 1) return null;
        PDFPos pos = new PDFPos();
        pos.pageno = p.GetPageNo();
        pos.x = fx;
        pos.y = fy;
        return pos;
    }
}
