/*
 * Binds AboutActivity's views to its fields: bind finds each required view in source, casts it
 * into the matching field, and sends clicks on six views to target.onClick. The read marker gets
 * only a field, and the helper view gets only a listener. unbind clears the same fields.
 */
package com.privetia.conference.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup so one found view gets both its field and its listener.
    View view;
    view = finder.findRequiredView(source, R.id.xtv_version, "field 'xtvVersion' and method 'onClick'");
    target.xtvVersion = finder.castView(view, R.id.xtv_version, "field 'xtvVersion'");
    // The debouncing wrapper keeps a burst of taps from reaching onClick more than once. p0 is the
    // tapped view, which onClick switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_website, "field 'xtvWebsite' and method 'onClick'");
    target.xtvWebsite = finder.castView(view, R.id.xtv_website, "field 'xtvWebsite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_provision, "field 'xtvProvision' and method 'onClick'");
    target.xtvProvision = finder.castView(view, R.id.xtv_provision, "field 'xtvProvision'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only: the read marker's visibility is set in code and it takes no clicks.
    target.xtvIsRead = finder.castView(finder.findRequiredView(source, R.id.xtv_is_read, "field 'xtvIsRead'"), R.id.xtv_is_read, "field 'xtvIsRead'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onClick'");
    target.rlVersion = finder.castView(view, R.id.rl_version, "field 'rlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_provision2, "field 'xtvProvision2' and method 'onClick'");
    target.xtvProvision2 = finder.castView(view, R.id.xtv_provision2, "field 'xtvProvision2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The helper view has no field, so only the listener is attached and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.xtv_helper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the view references, but the listeners stay on the views. target must not use these
    // fields until bind runs again.
    target.xtvVersion = null;
    target.xtvWebsite = null;
    target.xtvProvision = null;
    target.xtvIsRead = null;
    target.rlVersion = null;
    target.xtvProvision2 = null;
  }
}
