package com.privetia.conference.libs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem (its tabs) until setOnTouch(true) lets a
 * swipe turn the page too, as the image galleries do.
 */
public class XViewPager extends ViewPager {
    private boolean onTouch;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouch(boolean onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return onTouch && super.onTouchEvent(ev);
    }
}
