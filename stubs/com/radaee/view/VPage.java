// Stand-in for the RadaeePDF view library's VPage: one page as laid out in the view, in view pixels.
package com.radaee.view;

public class VPage {
    private final int pageno;
    private final int left, top, width, height;

    public VPage(int pageno, int left, int top, int width, int height) {
        this.pageno = pageno;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int GetPageNo() {
        return pageno;
    }

    public int GetX() {
        return left;
    }

    public int GetY() {
        return top;
    }

    public int GetWidth() {
        return width;
    }

    public int GetHeight() {
        return height;
    }
}
