/*
 * Connects a RegisterActivity instance to its layout. bind looks up each required view by resource
 * id, casts it into the matching field of the target, and gives five of those views a debounced
 * click listener that forwards to target.onViewClicked. Those five views are recorded in the
 * InnerUnbinder that bind returns, so that unbind can later detach their listeners and null every
 * bound field. bind must run before the target's fields are read, and unbind may succeed only
 * once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view carrying a listener can be recorded in it as
    // soon as that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is followed by castView into the field's declared type; the description string
    // names the field, or the method, for the library's error message when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Recording the view here lets unbind clear its listener later, because the local variable
    // view is reused by the next lookup.
    unbinder.llytBackView = view;
    // The debouncing wrapper drops clicks that arrive in quick succession, so one tap produces a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same target method, which branches on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.ch_agreement, "field 'chAgreement'");
    target.chAgreement = finder.castView(view, R.id.ch_agreement, "field 'chAgreement'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    unbinder.tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    unbinder.tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view = finder.findRequiredView(source, R.id.edt_pwd_again, "field 'edtPwdAgain'");
    target.edtPwdAgain = finder.castView(view, R.id.edt_pwd_again, "field 'edtPwdAgain'");
    view = finder.findRequiredView(source, R.id.edt_nick_name, "field 'edtNickName'");
    target.edtNickName = finder.castView(view, R.id.edt_nick_name, "field 'edtNickName'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    // This view is bound only for its click and has no field on the target, so the unbinder is the
    // only holder of a reference to it.
    view = finder.findRequiredView(source, R.id.flyt_avatar, "method 'onViewClicked'");
    unbinder.flytAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass supply its own InnerUnbinder subclass to bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views that bind registered listeners on.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvGetCodeView;

    View tvAgreementView;

    View tvRegisterView;

    View flytAvatarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind call throws
      // instead of running again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // The target is cleared only after unbind(target) has run, so any later call hits the check
      // above.
      this.target = null;
    }

    /**
     * Nulls each field and removes each listener in the same order bind set them. The
     * listener-only avatar view has no field to reset.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.edtPhone = null;
      target.edtCode = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.edtPwd = null;
      target.chAgreement = null;
      tvAgreementView.setOnClickListener(null);
      target.tvAgreement = null;
      tvRegisterView.setOnClickListener(null);
      target.tvRegister = null;
      target.tvAgree = null;
      target.edtPwdAgain = null;
      target.edtNickName = null;
      target.rivAvatar = null;
      flytAvatarView.setOnClickListener(null);
    }
  }
}
