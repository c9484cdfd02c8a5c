/*
 * Builds a numeric keypad in code: a white bar holding a down arrow, then four rows of three keys.
 * A click sends the key's string to the one InputReceiver set on the pad. Digits send themselves
 * and the delete key sends DELETE; the blank slot has no listener, so it sends nothing. Keys are
 * plain TextViews on a grey background, and their 1px margins let the grey show through as grid
 * lines.
 */
package com.privetia.conference.libs.PayUI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.conference.R;

/**
 * The digit pad of the pay password: a bar (R.id.layout_hide) that the screen uses to hide the
 * pad, then 1-9, 0 and delete. Each key goes to the PayPwdView it serves.
 */
public class PwdInputMethodView extends LinearLayout {
    /**
     * The string the delete key sends; receivers compare against it, not against the glyph drawn
     * on the key.
     */
    static final String DELETE = "delete";

    interface InputReceiver {
        void receive(String key);
    }

    /**
     * Only one receiver at a time: a later setInputReceiver replaces it, and clicks made before
     * any is set are dropped.
     */
    private InputReceiver receiver;

    public PwdInputMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        RelativeLayout hide = new RelativeLayout(context);
        // The id lets the screen find this bar with findViewById; nothing here reacts to clicks on
        // it.
        hide.setId(R.id.layout_hide);
        hide.setBackgroundColor(Color.WHITE);
        TextView arrow = key(context, "▼", 14);
        arrow.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        arrowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hide.addView(arrow, arrowParams);
        addView(hide, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
        // Twelve entries read row by row: row r, column c is keys[r * 3 + c], so row 3, column 1
        // is index 10, "0". The empty index 9 keeps 0 in the middle column.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String k = keys[row * 3 + col];
                // The label and the sent value differ only for delete, which shows a backspace
                // glyph but sends DELETE.
                TextView key = key(context, DELETE.equals(k) ? "⌫" : k, 22);
                if (k.isEmpty()) {
                    key.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (receiver != null) {
                                receiver.receive(k);
                            }
                        }
                    });
                }
                // Zero width with weight 1 splits each row into three equal columns.
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(key, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void setInputReceiver(InputReceiver receiver) {
        this.receiver = receiver;
    }

    private TextView key(Context context, String text, int sp) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#222222"));
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        key.setBackgroundColor(Color.WHITE);
        return key;
    }

    private int dp(int dp) {
        // The cast truncates, so 36dp is 54px at density 1.5 and 63px at density 1.75.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
