/*
 * A rectangle shape that renders its text: each draw lays the text out with a StaticLayout in an
 * offscreen bitmap sized to the path bounds and stretches that bitmap back onto the canvas. Text
 * size follows the stroke width and the display scale. When selected it shows one edit menu
 * hotspot, which is placed to the right of the lowest-rightmost drag hotspot each time hotspots
 * are recalculated.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.privetia.o2ewblibs.R;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.HotSpotType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;
import com.privetia.o2ewblibs.shapes.structs.DraggableHotSpot;
import com.privetia.o2ewblibs.shapes.structs.MenuHotSpot;
import com.privetia.o2ewblibs.utils.AppContextUtil;
import com.privetia.o2ewblibs.utils.LogUtil;

public class FontShape extends RectShape {
    private MenuHotSpot[] menuHotSpot;
    String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public FontShape(EPKernel container, FillableProperty shapeProp, String text) {
        super(container, shapeProp);
        this.text = text;
        initialMenuHotspotRects();//初始化菜单悬浮点
    }

    protected void initialMenuHotspotRects() {
        menuHotSpot = new MenuHotSpot[1];
        menuHotSpot[0] = new MenuHotSpot(HotSpotType.Menu, R.drawable.text_edit);
    }


    @Override
    public ToolType getType() {
        return ToolType.Font;
    }

    @Override
    public MenuHotSpot[] getMenuHotSpots() {
        return menuHotSpot;
    }

    @Override
    public void drawSelectedRect(Canvas canvas, boolean isNeedDrawMenu) {
        super.drawSelectedRect(canvas, isNeedDrawMenu);
        for (int i = 0; i < menuHotSpot.length; i++) {
            if (null != menuHotSpot[i].getRectF()) {
                // The icon is decoded from resources on every selected draw and recycled right
                // after; a menu hotspot whose rect is still null is not drawn.
                Bitmap bitmap = BitmapFactory.decodeResource(AppContextUtil.getContext().getResources(), menuHotSpot[i].getResId());
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), menuHotSpot[i].getRectF(), new Paint());
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    protected void recalculateDraggableHotSpots() {
        super.recalculateDraggableHotSpots();
        DraggableHotSpot[] spots = getDraggableHotSpots();
        //以最靠右下的拖拽热点为基准放置菜单热点
        RectF rectF = new RectF();
        if (null != spots && spots.length > 0) {
            // Starting from the first spot, any spot whose left and bottom are both at least those
            // of the current pick replaces it.
            rectF = spots[0].getRectF();
            for (int i = 0; i < spots.length; i++) {
                if (spots[i].getRectF().left >= rectF.left
                        && spots[i].getRectF().bottom >= rectF.bottom) {
                    rectF = new RectF(spots[i].getRectF());
                }
            }
        }
        if (null != rectF) {
            // The menu box is the pick extended upward and to the right by half its width, then
            // shifted right by twice its width: a pick of (100, 100, 110, 110) gives (120, 95,
            // 135, 110). With no spots the pick stays an empty RectF, giving (0, 0, 0, 0).
            float boxWidth = rectF.right - rectF.left;
            menuHotSpot[0].setRectF(new RectF(rectF.left, rectF.top - boxWidth / 2, rectF.right + boxWidth / 2, rectF.bottom));
            menuHotSpot[0].getRectF().offset(boxWidth * 2, 0);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF();
        getPath().computeBounds(bounds, true);
        // A box of 1 pixel or less on either axis, or empty text, skips drawing, which also keeps
        // Bitmap.createBitmap from getting a zero size.
        if (bounds.right - bounds.left <= 1 || bounds.bottom - bounds.top <= 1 ) {
            return;
        }
        if (null == text || text.length() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (bounds.right - bounds.left), (int) (bounds.bottom - bounds.top), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(bitmap); //在 myCanvas 上绘制的内容会在 bitmap 上
        TextPaint textPaint=getTextPaint();
        // Lines wrap at the bitmap width with normal alignment and no extra spacing; text taller
        // than the box is cut off, since the bitmap height is fixed.
        StaticLayout staticlayout = new StaticLayout(text, textPaint, bitmap.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        staticlayout.draw(myCanvas);

        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, new Paint());
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    //字号随显示缩放倍数变化
    @NonNull
    private TextPaint getTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getStrokePen().getColor());
        textPaint.setStyle(Paint.Style.FILL);
        // Size is displayScale times stroke width plus 20: width 4 at scale 1.5 gives 36.
        textPaint.setTextSize(getDisplayScale()*(getStrokePen().getStrokeWidth() + 20));
        LogUtil.e("getTextSize=>" + textPaint.getTextSize());
        textPaint.setAntiAlias(true);
        return textPaint;
    }


    @Override
    public String getReadableName() {
        return "文字";
    }

}
