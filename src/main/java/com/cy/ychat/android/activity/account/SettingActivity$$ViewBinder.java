/*
 * Connects SettingActivity's layout to its fields with ButterKnife and sends clicks on six views
 * to the activity's single onViewClicked method. bind looks up each id in the source, casts it to
 * the field's type and assigns it to the target. For every clickable view it also records the view
 * on an InnerUnbinder, so the listener can be removed later. The returned Unbinder reverses this:
 * it clears the listeners and nulls the fields, and it may be called only once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound, and then returned once all lookups succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field in that failure, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a rapid
    // double tap reaches onViewClicked once; all six listeners pass the clicked view through
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_private, "field 'flytPrivate' and method 'onViewClicked'");
    target.flytPrivate = finder.castView(view, R.id.flyt_private, "field 'flytPrivate'");
    unbinder.flytPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_logout, "field 'flytLogout' and method 'onViewClicked'");
    target.flytLogout = finder.castView(view, R.id.flyt_logout, "field 'flytLogout'");
    unbinder.flytLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_update, "field 'flytUpdate' and method 'onViewClicked'");
    target.flytUpdate = finder.castView(view, R.id.flyt_update, "field 'flytUpdate'");
    unbinder.flytUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_change_pwd, "field 'flytChangePwd' and method 'onViewClicked'");
    target.flytChangePwd = finder.castView(view, R.id.flyt_change_pwd, "field 'flytChangePwd'");
    unbinder.flytChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view only fills a field and has no listener, so the unbinder does not keep it.
    view = finder.findRequiredView(source, R.id.iv_contact_alert, "field 'ivContactAlert'");
    target.ivContactAlert = finder.castView(view, R.id.iv_contact_alert, "field 'ivContactAlert'");
    // The mute row has a click handler but no field in the activity, so only the view is recorded,
    // for clearing its listener.
    view = finder.findRequiredView(source, R.id.flyt_mute, "method 'onViewClicked'");
    unbinder.flytMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory so a subclass binder can return its own InnerUnbinder that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that received a listener, since clearing a listener needs the
   * view even after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytPrivateView;

    View flytLogoutView;

    View flytUpdateView;

    View flytChangePwdView;

    View flytMuteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call fails here instead of
      // dereferencing cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be collected and makes any later unbind call throw.
      target = null;
    }

    /**
     * Removing each listener drops the anonymous callback's reference to the activity. Nulling the
     * fields stops the activity from holding the views. The mute view only loses its listener,
     * because it has no field.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      flytPrivateView.setOnClickListener(null);
      target.flytPrivate = null;
      flytLogoutView.setOnClickListener(null);
      target.flytLogout = null;
      flytUpdateView.setOnClickListener(null);
      target.flytUpdate = null;
      flytChangePwdView.setOnClickListener(null);
      target.flytChangePwd = null;
      target.ivContactAlert = null;
      flytMuteView.setOnClickListener(null);
    }
  }
}
