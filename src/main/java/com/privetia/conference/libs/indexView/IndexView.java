/*
 * Draws 27 labels evenly down its height and maps a touch's y to one of them. While a finger is
 * down, each move onto a new label records it as chosen, tells the listener and shows it in the
 * optional TextView. Lifting or cancelling clears the choice and hides that TextView. Every touch
 * event redraws, so the chosen label shows blue and bold.
 */
package com.privetia.conference.libs.indexView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and #) index bar beside a sorted list. Touching or sliding over a letter tells the
 * listener, which scrolls the list there, and shows the letter in the given TextView.
 */
public class IndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the label under the finger, or -1 when nothing is touched.
     */
    private int chosen = -1;
    private TextView showTextDialog;
    private OnTouchingLetterChangedListener listener;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setShowTextDialog(TextView showTextDialog) {
        this.showTextDialog = showTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slot; shifting the baseline by half of ascent plus descent
        // centres the glyph in its slot.
        float cell = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a slot index: at a height of 540, y = 45 gives 45 / 540 * 27 = 2.25,
        // truncated to 2, "C". A y past the bottom yields 27 or more and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (showTextDialog != null) {
                    showTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of slot notifies, so sliding within one label sends one call, not
                // one per move.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (showTextDialog != null) {
                        showTextDialog.setText(LETTERS[index]);
                        showTextDialog.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the moves and the final up that follow the down
        // also come here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
