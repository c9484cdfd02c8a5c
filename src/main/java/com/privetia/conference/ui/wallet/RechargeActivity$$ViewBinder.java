/*
 * Binds the recharge screen's two lists, amount field, toolbar and recharge button onto the
 * activity's fields, and routes clicks on the button to the activity's onClick. Each view is
 * looked up as required by id and cast to its field's type. unbind clears the same five fields.
 */
package com.privetia.conference.ui.wallet;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XButton;
import com.privetia.conference.libs.baseview.XEditText;

public class RechargeActivity$$ViewBinder<T extends com.privetia.conference.ui.wallet.RechargeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.recNum = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rec_recharge_num, "field 'recNum'"), R.id.rec_recharge_num, "field 'recNum'"));
    // The button view is looked up once and used twice: it is cast into rechargeBtn and given the
    // click listener.
    View view = (View)finder.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = ((XButton)finder.castView(view, R.id.recharge_btn, "field 'rechargeBtn'"));
    // The debouncing listener filters rapid repeated clicks, then passes the clicked view on so
    // onClick can check its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.rechargeNum = ((XEditText)finder.castView((View)finder.findRequiredView(source, R.id.recharge_num, "field 'rechargeNum'"), R.id.recharge_num, "field 'rechargeNum'"));
    target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
    target.recPayType = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rec_pay_type, "field 'recPayType'"), R.id.rec_pay_type, "field 'recPayType'"));
  }

  @Override
  public void unbind(T target)
  {
    target.recNum = null;
    target.rechargeBtn = null;
    target.rechargeNum = null;
    target.toolbar = null;
    target.recPayType = null;
  }
}
