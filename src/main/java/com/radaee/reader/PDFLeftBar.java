/*
 * Slides an inflated panel in from the left edge of its parent RelativeLayout and back out. The
 * constructor adds the panel once, as tall as the parent and as wide as its content, starting
 * GONE; BarShow and BarHide each run a 200 ms TranslateAnimation and switch the panel's visibility
 * at the animation's start or end.
 */
package com.radaee.reader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Toolbar
 */
public class PDFLeftBar {
    private RelativeLayout m_parent = null;
    private View m_view = null;
    int mViewWidth = 0;
    PDFLeftBar(RelativeLayout ap, int layid) {
        m_view = LayoutInflater.from(ap.getContext()).inflate(layid, null);
        m_parent = ap;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        m_parent.addView(m_view, lp);
        m_view.setVisibility(View.GONE);
        // Before the first layout pass getWidth() returns 0, so this can store 0; BarShow reads
        // the width again.
        mViewWidth = m_view.getWidth();
    }

    public final View BarGetView() {
        return m_view;
    }

    public final void BarShow() {
        if (mViewWidth == 0)
            mViewWidth = m_view.getWidth();
        m_view.clearAnimation();
        // Starts one full width left of its place. If the panel has never been laid out, its width
        // is 0 and it appears without sliding.
        Animation annotationAnimation = new TranslateAnimation(-1 * m_view.getWidth(), 0, 0, 0);
        annotationAnimation.setDuration(200);
        annotationAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the slide begins, so the panel is drawn while it moves in.
                m_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        m_view.startAnimation(annotationAnimation);
    }

    public final void BarHide() {
        m_view.clearAnimation();
        Animation annotationAnimation = new TranslateAnimation(0, -1 * m_view.getWidth(), 0, 0);
        annotationAnimation.setDuration(200);
        annotationAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Becomes GONE only after the slide ends, so it stays drawn while moving out.
                m_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        m_view.startAnimation(annotationAnimation);
    }
}
