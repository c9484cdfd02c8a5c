// Stand-in for AndroidPicker's OptionPicker, written from this app's callers: a bottom dialog with
// one wheel of the given options; confirm reports the chosen index and option.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelDialog {

    private final String[] options;
    private int selectedIndex;
    private boolean cycleDisable;
    private int textSize;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /** 0 draws no divider. */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    public void setShadowColor(int color, int alpha) {
        shadowColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    /** In sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        wheel = wheel(row, 0, options.length - 1, null);
        wheel.setDisplayedValues(options);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(!cycleDisable);
        // Below API 29 NumberPicker has no setTextSize, so in this stub the size is ignored on
        // those devices, unlike the library, whose own wheel draws text at any set size.
        if (textSize > 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics()));
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onOptionPicked(wheel.getValue(), options[wheel.getValue()]);
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
