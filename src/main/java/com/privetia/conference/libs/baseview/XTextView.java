package com.privetia.conference.libs.baseview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's TextView, as its layouts name it.
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
