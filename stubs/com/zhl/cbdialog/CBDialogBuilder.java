// Stand-in for CBDialog's CBDialogBuilder, written from this app's callers: builds a real Dialog
// with a title, a message, confirm (button 0) and cancel (button 1) buttons, an optional extra
// layout (setView) or a whole layout of the caller's own (the constructor's layout id, whose
// dialog_message / dialog_posi_btn / dialog_neg_btn views are used when present), a width ratio,
// a location (11 = bottom, DIALOG_ANIM_SLID_TOP = top, else centre) and a slide/fade animation.
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CBDialogBuilder {

    public static final int DIALOG_STYLE_NORMAL = 0;
    public static final int DIALOG_ANIM_NORMAL = 0;
    public static final int DIALOG_ANIM_SLID_TOP = 1;
    public static final int DIALOG_ANIM_SLID_BOTTOM = 2;
    private static final int LOCATION_BOTTOM = 11;

    private final Context context;
    private final float widthRatio;
    private final Dialog dialog;
    private final LinearLayout root;
    private final TextView title;
    private final TextView message;
    private final Button confirm;
    private final Button cancel;
    private final ViewGroup extra;
    private int animation = DIALOG_ANIM_NORMAL;
    private int location = DIALOG_ANIM_NORMAL;
    private boolean showIcon = true;
    private onDialogbtnClickListener listener;

    public CBDialogBuilder(Context context) {
        this(context, DIALOG_STYLE_NORMAL, 0.8f);
    }

    public CBDialogBuilder(Context context, int layoutOrStyle, float widthRatio) {
        this.context = context;
        this.widthRatio = widthRatio;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablePadding(pad / 2);
        root.addView(title);
        View own = layoutOrStyle == DIALOG_STYLE_NORMAL ? null
                : LayoutInflater.from(context).inflate(layoutOrStyle, root, false);
        if (own != null) root.addView(own);
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, pad / 2, 0, pad / 2);
        message = (TextView) pick(own, "dialog_message", text);
        extra = new LinearLayout(context);
        root.addView(extra);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        confirm = (Button) pick(own, "dialog_posi_btn", button("确定"));
        cancel = (Button) pick(own, "dialog_neg_btn", button("取消"));
        if (cancel.getParent() == null) buttons.addView(cancel);
        if (confirm.getParent() == null) buttons.addView(confirm);
        if (buttons.getChildCount() > 0) root.addView(buttons);
        confirm.setOnClickListener(click(0));
        cancel.setOnClickListener(click(1));
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The view of the caller's layout with that id name, else the given code-built one, added under the title. */
    private View pick(View own, String name, View fallback) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View found = own == null || id == 0 ? null : own.findViewById(id);
        if (found != null) return found;
        fallback.setId(id == 0 ? View.NO_ID : id);
        if (fallback instanceof TextView && !(fallback instanceof Button)) root.addView(fallback);
        return fallback;
    }

    private Button button(String text) {
        Button button = new Button(context);
        button.setText(text);
        return button;
    }

    private View.OnClickListener click(final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogbtnClick(context, dialog, which);
            }
        };
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CBDialogBuilder showConfirmButton(boolean show) {
        confirm.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CBDialogBuilder showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    public CBDialogBuilder setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public CBDialogBuilder setMessage(String text) {
        message.setText(text);
        return this;
    }

    public CBDialogBuilder setTitleTextSize(int sp) {
        title.setTextSize(sp);
        return this;
    }

    public CBDialogBuilder setMessageTextSize(int sp) {
        message.setTextSize(sp);
        return this;
    }

    public CBDialogBuilder setMessageTextColor(int color) {
        message.setTextColor(color);
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        confirm.setText(text);
        return this;
    }

    public CBDialogBuilder setCancelButtonText(String text) {
        cancel.setText(text);
        return this;
    }

    /** colorRes: a colour resource id. */
    public CBDialogBuilder setCancelButtonTextColor(int colorRes) {
        cancel.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public CBDialogBuilder setDialogAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    public CBDialogBuilder setDialoglocation(int location) {
        this.location = location;
        return this;
    }

    /** Adds the layout below the message. */
    public CBDialogBuilder setView(int layoutRes) {
        LayoutInflater.from(context).inflate(layoutRes, extra, true);
        return this;
    }

    /** Buttons close the dialog, then report 0 (confirm) or 1 (cancel). */
    public CBDialogBuilder setButtonClickListener(boolean dismiss, onDialogbtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public View getView(int id) {
        return root.findViewById(id);
    }

    public Dialog create() {
        if (message.getParent() == root && message.getText().length() == 0) message.setVisibility(View.GONE);
        if (showIcon) title.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
        Window window = dialog.getWindow();
        window.setGravity(location == LOCATION_BOTTOM ? Gravity.BOTTOM : location == DIALOG_ANIM_SLID_TOP ? Gravity.TOP : Gravity.CENTER);
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                int h = root.getHeight() > 0 ? root.getHeight() : dp(200);
                if (animation == DIALOG_ANIM_SLID_TOP) root.setTranslationY(-h);
                else if (animation == DIALOG_ANIM_SLID_BOTTOM) root.setTranslationY(h);
                else root.setAlpha(0f);
                root.animate().translationY(0).alpha(1f).setDuration(250).start();
            }
        });
        return dialog;
    }

    public interface onDialogbtnClickListener {
        void onDialogbtnClick(Context context, Dialog dialog, int whichBtn);
    }
}
