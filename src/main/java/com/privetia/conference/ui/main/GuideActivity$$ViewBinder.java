/*
 * Wires the views of GuideActivity after its content view is set. bind stores the banner_guild and
 * tv_jump views, which must be present, in the activity's fields. It also attaches a debouncing
 * click listener to tv_jump that calls the activity's onClick. unbind clears both fields.
 */
package com.privetia.conference.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;
import com.youth.banner.Banner;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guild, "field 'bannerGuild'");
    target.bannerGuild = finder.castView(view, R.id.banner_guild, "field 'bannerGuild'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.bannerGuild = null;
    target.tvJump = null;
  }
}
