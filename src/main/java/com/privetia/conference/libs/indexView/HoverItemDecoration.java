/*
 * Asks the callback for each adapter position's group text, and treats a position as a group start
 * when its text differs from the one before. getItemOffsets reserves a header's height above each
 * group start, and onDraw paints the header into that gap. onDrawOver paints the first visible
 * row's header pinned at the top, over the rows. All three depend on the callback giving the same
 * text for a position across calls.
 */
package com.privetia.conference.libs.indexView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts a letter header above the first row of each group of a sorted list, and keeps the current
 * group's header hovering at the top while the list scrolls; the next header pushes it up.
 */
public class HoverItemDecoration extends RecyclerView.ItemDecoration {
    private final BindItemTextCallback callback;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HoverItemDecoration(Context context, BindItemTextCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel sizes come from dp and are truncated: 28dp at density 3 is 84px.
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private boolean isGroupFirst(int position) {
        // Position 0 always starts a group, and equal texts next to each other share one header.
        // So each group gets a single header only when the list is sorted by that text.
        return position == 0 || !callback.getItemText(position).equals(callback.getItemText(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            // Only the top is offset; other rows get no extra space.
            outRect.set(0, headerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
                // The header fills the gap that getItemOffsets left, ending at the child's top.
                drawHeader(c, parent, child.getTop() - headerHeight, callback.getItemText(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = 0;
        // The last row of a group pushes the hovering header up as it leaves.
        if (position + 1 < state.getItemCount() && isGroupFirst(position + 1) && first.getBottom() < headerHeight) {
            // This applies only when the next row starts a new group and the first row's bottom
            // has risen above the header height. With a 56px header and that bottom at 20px, top
            // is -36, so the pinned header ends at 20px, just where the next group's header
            // begins.
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent, top, callback.getItemText(position));
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String text) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so with ascent -30 and descent 8 the
        // baseline sits 11px below the header's middle.
        float baseline = top + headerHeight / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(text, parent.getPaddingLeft() + textPadding, baseline, textPaint);
    }

    public interface BindItemTextCallback {
        String getItemText(int position);
    }
}
