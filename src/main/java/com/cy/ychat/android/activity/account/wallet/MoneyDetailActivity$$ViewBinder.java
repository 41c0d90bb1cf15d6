/*
 * Binds MoneyDetailActivity's back icon, back row, balance text, charge text and withdraw text to
 * its fields. Clicks on the back row, charge and withdraw go to onViewClicked. bind finds and
 * casts each view by id and keeps the three clickable views in an InnerUnbinder. Its single-use
 * unbind removes their listeners and nulls all five fields.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class MoneyDetailActivity$$ViewBinder<T extends MoneyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every id here is required, and a layout without one fails during bind with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is stored on the unbinder so its listener can be removed in unbind.
    unbinder.llytBackView = view;
    // Repeated quick taps are collapsed by the debouncing listener, so the back row finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    unbinder.tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    unbinder.tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Pairs one activity instance with the views whose listeners it must later clear.
   */
  protected static class InnerUnbinder<T extends MoneyDetailActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvChargeView;

    View tvWithdrawView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks the bindings as already released, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before their fields are nulled, so a late click cannot reach cleared
     * fields.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvMoney = null;
      tvChargeView.setOnClickListener(null);
      target.tvCharge = null;
      tvWithdrawView.setOnClickListener(null);
      target.tvWithdraw = null;
    }
  }
}
