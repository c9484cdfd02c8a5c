package com.privetia.conference.libs.baseview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's Button, as its layouts name it.
 */
public class XButton extends AppCompatButton {

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
