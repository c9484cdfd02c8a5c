/*
 * Builds the pay password sheet in code, with a title bar and close button, the text from the
 * arguments, the password boxes and the digit pad. The pad is linked to the boxes, and the
 * callback set earlier is handed to the boxes when the dialog is built. The sheet fills the width
 * at the bottom of the screen.
 */
package com.privetia.conference.libs.PayUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay password sheet at the bottom of the screen: what is being paid (argument
 * EXTRA_CONTENT), the six boxes and the digit pad. The password goes to the callback set with
 * setPaySuccessCallBack; the caller dismisses the sheet.
 */
public class PayFragment extends DialogFragment {
    public static final String EXTRA_CONTENT = "extra_content";

    private PayPwdView.InputCallBack inputCallBack;

    /**
     * This must be called before the dialog is built, because onCreateDialog passes the callback
     * to the password view only once.
     */
    public void setPaySuccessCallBack(PayPwdView.InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding is 16dp in pixels, e.g. 32px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text(context, "✕", 18, "#666666");
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet; the callback is not called.
                dismiss();
            }
        });
        titleBar.addView(close);
        TextView title = text(context, "请输入支付密码", 17, "#222222");
        title.setGravity(Gravity.CENTER);
        // The weight of 1 lets the title take all the space between the close button and the
        // spacer.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // This empty view sits opposite the close button. Its width equals the button's two side
        // paddings plus one more pad (96px when pad is 32), to balance the button so the title
        // stays close to centred.
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(close.getPaddingLeft() * 2 + pad, 1));
        root.addView(titleBar);

        // Without arguments, or without EXTRA_CONTENT, the content is null and the line shows no
        // text.
        String content = getArguments() == null ? null : getArguments().getString(EXTRA_CONTENT);
        TextView contentView = text(context, content, 16, "#222222");
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad / 2, pad, pad);
        root.addView(contentView);

        PayPwdView pwdView = new PayPwdView(context, null);
        LinearLayout.LayoutParams pwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwdParams.setMargins(pad, 0, pad, pad);
        root.addView(pwdView, pwdParams);

        PwdInputMethodView inputMethodView = new PwdInputMethodView(context, null);
        root.addView(inputMethodView);
        // The pad must be linked so its keys put digits into the password boxes.
        pwdView.setInputMethodView(inputMethodView);
        pwdView.setInputCallBack(inputCallBack);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the white root show, without the default
            // dialog frame colour.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom of the screen, with the height wrapping the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Builds a label with the given text, size in sp, and colour. The colour must be a string that
     * Color.parseColor accepts, or it throws.
     */
    private static TextView text(Context context, String text, int sp, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }
}
