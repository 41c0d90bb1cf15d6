/*
 * Connects the change-password screen's cancel and complete buttons and its three password fields
 * to the activity. bind finds and casts each required view. Taps on both buttons go to the single
 * onViewClicked(View), which branches on the view ID. Both button views are kept in an
 * InnerUnbinder, whose unbind clears those two listeners, nulls all five fields, and throws if
 * called a second time.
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

public class ChangeLoginPwdActivity$$ViewBinder<T extends ChangeLoginPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    // p0 is the tapped view itself, so onViewClicked can tell cancel from complete by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    // Debouncing here stops a rapid second tap on complete from starting a second change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text fields get no listeners, so only their target fields need clearing in unbind.
    view = finder.findRequiredView(source, R.id.edt_old_pwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edt_old_pwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd_again, "field 'edtNewPwdAgain'");
    target.edtNewPwdAgain = finder.castView(view, R.id.edt_new_pwd_again, "field 'edtNewPwdAgain'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangeLoginPwdActivity> implements Unbinder {
    private T target;

    /**
     * Held so unbind can clear this view's listener without depending on the target's field.
     */
    View tvCancelView;

    View tvCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so this guard turns a repeat unbind into an explicit
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.edtOldPwd = null;
      target.edtNewPwd = null;
      target.edtNewPwdAgain = null;
    }
  }
}
