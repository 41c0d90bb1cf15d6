/*
 * Connects the card verification screen's views and click handlers to a source using the Butter
 * Knife library, and releases them again on unbind. bind looks up each view by id with
 * findRequiredView, which fails with the given description if the view is absent, then casts it
 * into the target's field. The get-code, bind and back views each get a debouncing listener, and
 * all of them forward to the one onViewClicked. These clickable views are kept in an InnerUnbinder
 * so unbind can detach their listeners and clear the fields, and it can do this only once.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class CardVerifyCodeActivity$$ViewBinder<T extends CardVerifyCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is both stored in a field and clickable, so it is also kept in the unbinder to
    // remove its listener later.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    // The debouncing listener ignores quick repeat clicks before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'edtVerifyCode'");
    target.edtVerifyCode = finder.castView(view, R.id.edt_verify_code, "field 'edtVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    unbinder.tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back layout has a click handler but no field, so the unbinder is the only place that
    // keeps it.
    view = finder.findRequiredView(source, R.id.llyt_back, "method 'onViewClicked'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CardVerifyCodeActivity> implements Unbinder {
    private T target;

    View tvGetCodeView;

    View tvBindView;

    View llytBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target afterwards makes a second unbind throw instead of clearing twice.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed as well as fields, so the views no longer call into the released
     * activity.
     */
    protected void unbind(T target) {
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.tvTitle = null;
      target.edtVerifyCode = null;
      tvBindView.setOnClickListener(null);
      target.tvBind = null;
      llytBackView.setOnClickListener(null);
    }
  }
}
