/*
 * Connects the card-binding layout's views to BindCardInfoActivity's fields and sends their taps
 * to its onViewClicked method, then returns an object that undoes this. bind looks up each view by
 * id and fails if a required view is absent. It assigns the typed view to the activity field. For
 * the five clickable views it also records the view in the unbinder and attaches a debouncing
 * listener. unbind clears those fields and listeners, and it may run only once.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class BindCardInfoActivity$$ViewBinder<T extends BindCardInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound. createUnbinder is protected so a subclass binder can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.edt_card_number, "field 'edtCardNumber'");
    target.edtCardNumber = finder.castView(view, R.id.edt_card_number, "field 'edtCardNumber'");
    view = finder.findRequiredView(source, R.id.edt_id_no, "field 'edtIdNo'");
    target.edtIdNo = finder.castView(view, R.id.edt_id_no, "field 'edtIdNo'");
    view = finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edt_real_name, "field 'edtRealName'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.ch_agreement, "field 'chAgreement'");
    target.chAgreement = finder.castView(view, R.id.ch_agreement, "field 'chAgreement'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    // The view is kept here because unbind must reach it again to remove its listener after the
    // target field is nulled.
    unbinder.tvAgreementView = view;
    // The listener drops a click that arrives while another debounced click is still being
    // handled. Every clickable view forwards to the same onViewClicked, which tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    unbinder.tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two clear icons have no field on the activity, so the unbinder's reference
    // is the only way to detach their listeners.
    view = finder.findRequiredView(source, R.id.llyt_back, "method 'onViewClicked'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_card_number, "method 'onViewClicked'");
    unbinder.ivClearCardNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
    unbinder.ivClearPhoneView = view;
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
   * Holds the target until unbind, plus the clickable views whose listeners it must clear. The
   * view fields are package-private so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends BindCardInfoActivity> implements Unbinder {
    private T target;

    View tvAgreementView;

    View tvBindView;

    View llytBackView;

    View ivClearCardNumberView;

    View ivClearPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null below after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtCardNumber = null;
      target.edtIdNo = null;
      target.edtRealName = null;
      target.edtPhone = null;
      target.chAgreement = null;
      // Each clickable view loses its listener, so a late tap cannot call into an activity whose
      // view fields are now null.
      tvAgreementView.setOnClickListener(null);
      target.tvAgreement = null;
      target.tvAgree = null;
      tvBindView.setOnClickListener(null);
      target.tvBind = null;
      llytBackView.setOnClickListener(null);
      ivClearCardNumberView.setOnClickListener(null);
      ivClearPhoneView.setOnClickListener(null);
    }
  }
}
