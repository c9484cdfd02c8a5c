/*
 * A rectangle-based shape that paints an image file, decoded from filePath on every draw and
 * stretched to fill the bounds of its path, then recycled so no decoded image is kept between
 * draws.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;

public class BitmapShape extends RectShape {
    public String getFilePath() {
        return filePath;
    }

    private final String filePath;
    private Bitmap bitmap ;
    public BitmapShape(EPKernel container ,FillableProperty shapeProp, String filePath) {
        super(container ,shapeProp);
        this.filePath = filePath;
    }

    @Override
    public ToolType getType() {
        return ToolType.Bitmap;
    }
    @Override
    public void draw(Canvas canvas) {
        // Decoding runs on each draw; a missing or unreadable file yields null and the shape draws
        // nothing.
        Bitmap bitmap= BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return;
        }
        RectF pathRect=new RectF();
        getPath().computeBounds(pathRect, true);
        // 将整张位图缩放绘制到路径的边界内
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), pathRect, new Paint());
        // Recycling after every draw frees the pixel memory at once, so the next draw decodes the
        // file again.
        clear(bitmap);
    }

    public void clear(Bitmap bitmap) {
        if (null!=bitmap &&!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    @Override
    public String getReadableName() {
        return "图片";
    }
}
