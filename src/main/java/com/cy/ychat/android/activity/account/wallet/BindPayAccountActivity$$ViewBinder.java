/*
 * Connects the views of the bind-account screen to the activity's fields, routes taps on five of
 * them to its onViewClicked, and returns an unbinder that undoes both. bind looks each view up by
 * id in source and casts it into the matching field. For each clickable view it also records the
 * view in the InnerUnbinder before attaching a debouncing listener. The unbinder may be used once:
 * unbind clears the five listeners through the recorded views, nulls every bound field, then drops
 * its target, so a second call throws.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class BindPayAccountActivity$$ViewBinder<T extends BindPayAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView raises an error naming the quoted field when the id is not in the layout;
    // castView then converts the view to the field's type and uses the same text if that cast
    // fails.
    target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
    View view;
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is kept here because unbind nulls target.llytBack, so the listener must later be
    // removed through this reference instead.
    unbinder.llytBackView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enabling step it posts after the previous click, so a quick double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and the activity tells the sources apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
    target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
    target.edtAccount = finder.castView(finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'"), R.id.edt_account, "field 'edtAccount'");
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearAccount' and method 'onViewClicked'");
    target.ivClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'ivClearAccount'");
    unbinder.clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtRealName = finder.castView(finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'"), R.id.edt_real_name, "field 'edtRealName'");
    view = finder.findRequiredView(source, R.id.iv_clear_real_name, "field 'ivClearRealName' and method 'onViewClicked'");
    target.ivClearRealName = finder.castView(view, R.id.iv_clear_real_name, "field 'ivClearRealName'");
    unbinder.clearRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rebind, "field 'tvRebind' and method 'onViewClicked'");
    target.tvRebind = finder.castView(view, R.id.tv_rebind, "field 'tvRebind'");
    unbinder.rebindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a binder subclass can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindPayAccountActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvCompleteView;

    View clearAccountView;

    View clearRealNameView;

    View rebindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails here instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Listeners are removed through the views recorded in bind rather than through the fields
      // being nulled around them.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.tvMsg = null;
      target.tvAccount = null;
      target.edtAccount = null;
      clearAccountView.setOnClickListener(null);
      target.ivClearAccount = null;
      target.edtRealName = null;
      clearRealNameView.setOnClickListener(null);
      target.ivClearRealName = null;
      rebindView.setOnClickListener(null);
      target.tvRebind = null;
    }
  }
}
