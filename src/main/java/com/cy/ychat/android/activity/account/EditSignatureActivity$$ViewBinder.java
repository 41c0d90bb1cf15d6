/*
 * Connects EditSignatureActivity's views to its fields through ButterKnife's ViewBinder contract.
 * The cancel and complete views each get a debouncing listener that forwards to onViewClicked, and
 * the unbinder keeps them. The signature box and the remaining-count label are only assigned to
 * fields. The unbinder removes both listeners and nulls all four fields. It may run once; a second
 * call throws because its target has already been cleared.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class EditSignatureActivity$$ViewBinder<T extends EditSignatureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the clickable views can be recorded in it as they are bound; unbind relies
    // on those references.
    EditSignatureActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    // Both listeners call one onViewClicked, which switches on the view id, and debouncing drops
    // rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display and input views with no listener, so only their fields are bound here and nulled on
    // unbind.
    target.edtSignature = finder.castView(finder.findRequiredView(source, R.id.edt_signature, "field 'edtSignature'"), R.id.edt_signature, "field 'edtSignature'");
    target.tvNumLeft = finder.castView(finder.findRequiredView(source, R.id.tv_num_left, "field 'tvNumLeft'"), R.id.tv_num_left, "field 'tvNumLeft'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditSignatureActivity> implements Unbinder {
    private T target;

    /**
     * Stored only so unbind can detach the listener set on this view.
     */
    View cancelView;

    View completeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so calling it again fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;

      completeView.setOnClickListener(null);
      target.tvComplete = null;

      target.edtSignature = null;
      target.tvNumLeft = null;
    }
  }
}
