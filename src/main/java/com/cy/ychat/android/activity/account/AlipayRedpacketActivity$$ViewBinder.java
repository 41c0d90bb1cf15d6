/*
 * Butter Knife binder for AlipayRedpacketActivity that binds the back layout and the list view,
 * sends back-layout taps to onViewClicked, and returns an unbinder that clears that one listener
 * and both fields.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AlipayRedpacketActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.AlipayRedpacketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AlipayRedpacketActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llyt_back' and method 'onViewClicked'");
    target.llyt_back = finder.castView(view, R.id.llyt_back, "field 'llyt_back'");
    // Only the back view is kept, as it is the only view given a listener.
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is bound without a click handler; row clicks are set by the activity's
    // adapter.
    target.lv_my_collections = finder.castView(finder.findRequiredView(source, R.id.lv_my_collections, "field 'lv_my_collections'"), R.id.lv_my_collections, "field 'lv_my_collections'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.AlipayRedpacketActivity> implements Unbinder {
    private T target;

    View llytBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Once unbind has run the target is null, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      llytBackView.setOnClickListener(null);
      target.llyt_back = null;
      target.lv_my_collections = null;
    }
  }
}
