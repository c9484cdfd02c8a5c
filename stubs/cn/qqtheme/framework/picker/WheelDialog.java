// Stand-in for AndroidPicker's common picker dialog, written from this app's callers: a bottom
// dialog with cancel / confirm and a line in the top-line colour over the wheels (NumberPickers)
// that a subclass builds; confirm hands the pick to the subclass.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelDialog {

    protected final Activity activity;
    private final Dialog dialog;
    private int topLineColor = 0xFF0288D1;
    protected int labelTextColor = Color.DKGRAY;
    protected int dividerColor = Color.LTGRAY;
    protected float dividerRatio = 1f;
    protected int shadowColor = Color.TRANSPARENT;

    WheelDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** The wheels, in a horizontal row. */
    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button("取消", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        View center = makeCenterView();
        center.setBackgroundColor(shadowColor);
        root.addView(center);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private Button button(String text, final boolean submit) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(topLineColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (submit) onSubmit();
            }
        });
        return button;
    }

    protected NumberPicker wheel(LinearLayout row, int min, int max, String label) {
        // The wheel is Android's own NumberPicker here, unlike AndroidPicker, whose wheels are its
        // own WheelView; label, divider and shadow colours never reach the wheel, only views
        // placed beside or behind it in the row.
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(labelTextColor);
            row.addView(text);
        }
        // dividerRatio is only tested against zero here, so it switches the divider on or off and
        // sets no length; each divider is a full-height line one pixel wide.
        if (dividerRatio > 0 && row.getChildCount() > 1) {
            View divider = new View(activity);
            divider.setBackgroundColor(dividerColor);
            row.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return wheel;
    }

    protected LinearLayout row() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }
}
