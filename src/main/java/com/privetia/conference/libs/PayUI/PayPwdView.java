/*
 * Collects up to six keys from a PwdInputMethodView into a buffer and draws one bordered cell per
 * digit, with a dot for each key held. When the sixth key arrives, it reports the full string once
 * to the InputCallBack. The pad pushes keys through the receiver that setInputMethodView installs;
 * each key edits the buffer, then invalidate() redraws the dots. clearResult() empties the buffer
 * without calling back.
 */
package com.privetia.conference.libs.PayUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The six boxes of the pay password. Digits come from a PwdInputMethodView and show as dots; the
 * sixth one hands the password to the InputCallBack.
 */
public class PayPwdView extends View {
    private static final int LENGTH = 6;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    /**
     * Holds only the keys typed so far; its length, 0 to 6, is also the number of dots onDraw
     * paints.
     */
    private final StringBuilder result = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#999999"));
        dotPaint.setColor(Color.parseColor("#222222"));
    }

    public void setInputMethodView(PwdInputMethodView inputMethodView) {
        inputMethodView.setInputReceiver(new PwdInputMethodView.InputReceiver() {
            @Override
            public void receive(String key) {
                // A delete on an empty buffer is ignored rather than failing.
                if (PwdInputMethodView.DELETE.equals(key)) {
                    if (result.length() > 0) {
                        result.deleteCharAt(result.length() - 1);
                    }
                } else if (result.length() < LENGTH) {
                    result.append(key);
                    // Fires only on the append that makes the length exactly 6, so a full buffer
                    // calls back once; deleting and retyping the last digit calls back again.
                    if (result.length() == LENGTH && inputCallBack != null) {
                        inputCallBack.onInputFinish(result.toString());
                    }
                }
                invalidate();
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void clearResult() {
        result.setLength(0);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the parent fixes the height, the height is one sixth of the width, making each
        // cell about square: a width of 600px gives a height of 100px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer border inside the view; at density 2 the
        // stroke is 2px, the inset is 1px, and a 600px width gives cells of 598/6 ≈ 99.7px.
        float inset = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - 2 * inset) / LENGTH;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(inset + cell * i, 0, inset + cell * i, getHeight(), borderPaint);
        }
        // The dot radius follows the smaller of cell width and height, so a dot stays inside its
        // cell even when the view is short.
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < result.length(); i++) {
            canvas.drawCircle(inset + cell * i + cell / 2, getHeight() / 2f, radius, dotPaint);
        }
    }
}
