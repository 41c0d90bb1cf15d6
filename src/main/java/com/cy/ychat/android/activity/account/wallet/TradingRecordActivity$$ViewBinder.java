/*
 * Binds TradingRecordActivity's views onto its fields by resource id and sends clicks on the back
 * row and the date label to its onViewClicked. bind finds each view through the Finder, casts it
 * and assigns it. It keeps the two clickable views in the returned unbinder so their listeners can
 * be detached later. The unbinder clears listeners and fields once; a second unbind throws
 * IllegalStateException.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class TradingRecordActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.wallet.TradingRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted description names the field in the error ButterKnife raises when the layout lacks
    // this id.
    target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
    View view;
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is also kept in the unbinder, because unbind nulls target.llytBack before anything
    // else could reach it.
    unbinder.llytBackView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one's
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = finder.castView(view, R.id.tv_select_date, "field 'tvSelectDate'");
    unbinder.tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvData = finder.castView(finder.findRequiredView(source, R.id.lv_data, "field 'lvData'"), R.id.lv_data, "field 'lvData'");
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.wallet.TradingRecordActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target marks the bindings as cleared and releases the activity reference.
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Listeners are removed through the stored views because the target's fields are nulled in
      // this same pass.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      tvSelectDateView.setOnClickListener(null);
      target.tvSelectDate = null;
      target.lvData = null;
    }
  }
}
