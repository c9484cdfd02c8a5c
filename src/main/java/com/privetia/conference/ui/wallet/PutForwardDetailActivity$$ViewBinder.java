/*
 * Binds the three views of the withdrawal detail screen onto its fields. bind looks each id up as
 * a required view in the source, casts it to the field's type and assigns it, and unbind sets the
 * same fields back to null so the screen keeps no view references afterwards.
 */
package com.privetia.conference.ui.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XTextView;

public class PutForwardDetailActivity$$ViewBinder<T extends com.privetia.conference.ui.wallet.PutForwardDetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The description string is what the lookup or cast reports if the layout has no view with
    // this id, or has one of another type.
    target.xtvPrice = ((XTextView)finder.castView((View)finder.findRequiredView(source, R.id.xtv_price, "field 'xtvPrice'"), R.id.xtv_price, "field 'xtvPrice'"));
    target.rcvBase = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rcv_base, "field 'rcvBase'"), R.id.rcv_base, "field 'rcvBase'"));
    target.srlBase = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.srl_base, "field 'srlBase'"), R.id.srl_base, "field 'srlBase'"));
  }

  @Override
  public void unbind(T target)
  {
    target.xtvPrice = null;
    target.rcvBase = null;
    target.srlBase = null;
  }
}
