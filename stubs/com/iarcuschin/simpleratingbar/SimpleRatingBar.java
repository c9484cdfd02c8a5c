// Stand-in for SimpleRatingBar, written from this app's callers: five stars drawn in code; a touch
// or drag sets the rating in half-star steps, getRating reads it.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Only View reads the attributes here, so the star count stays fixed at five, unlike the
     * library, which reads XML attributes such as srb_numberOfStars, srb_stepSize and the fill
     * colours.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float stars = event.getX() / getWidth() * STARS;
            rating = Math.max(0, Math.min(STARS, (float) Math.ceil(stars * 2) / 2));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / STARS;
        float r = Math.min(cell, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            float filled = Math.min(1, rating - i);
            if (filled > 0) {
                paint.setColor(0xFFFFB300);
                canvas.save();
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * filled, getHeight());
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
