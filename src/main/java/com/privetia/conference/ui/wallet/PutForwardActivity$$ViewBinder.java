/*
 * Binds seven views of PutForwardActivity's layout into the activity's fields and sends clicks on
 * four of them to its onClick method. unbind later clears the same seven fields. bind must run
 * before the activity reads any bound field, since each lookup fills one field.
 */
package com.privetia.conference.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;

public class PutForwardActivity$$ViewBinder<T extends PutForwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its field is
    // cast, while view still holds that view.
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so a
    // layout without this view stops binding here.
    view = finder.findRequiredView(source, R.id.xtv_can_putward, "field 'xtvCanPutward'");
    target.xtvCanPutward = finder.castView(view, R.id.xtv_can_putward, "field 'xtvCanPutward'");
    view = finder.findRequiredView(source, R.id.xtv_putforward_all, "field 'xtvPutforwardAll' and method 'onClick'");
    target.xtvPutforwardAll = finder.castView(view, R.id.xtv_putforward_all, "field 'xtvPutforwardAll'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps reach target.onClick once. The clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xtv_put_num, "field 'xtvPutNum' and method 'onClick'");
    target.xtvPutNum = finder.castView(view, R.id.xtv_put_num, "field 'xtvPutNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rec_put_forward_type, "field 'recPutForwardType'");
    target.recPutForwardType = finder.castView(view, R.id.rec_put_forward_type, "field 'recPutForwardType'");
    view = finder.findRequiredView(source, R.id.xb_putforward_btn, "field 'xbPutforwardBtn' and method 'onClick'");
    target.xbPutforwardBtn = finder.castView(view, R.id.xb_putforward_btn, "field 'xbPutforwardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.xtv_putforward_detail, "field 'xtvPutforwardDetail' and method 'onClick'");
    target.xtvPutforwardDetail = finder.castView(view, R.id.xtv_putforward_detail, "field 'xtvPutforwardDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views and still reference
   * target.
   */
  @Override
  public void unbind(T target) {
    target.xtvCanPutward = null;
    target.xtvPutforwardAll = null;
    target.xtvPutNum = null;
    target.recPutForwardType = null;
    target.xbPutforwardBtn = null;
    target.toolbarTitle = null;
    target.xtvPutforwardDetail = null;
  }
}
