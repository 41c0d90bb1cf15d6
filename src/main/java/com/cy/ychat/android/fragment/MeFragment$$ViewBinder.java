/*
 * Connects MeFragment's annotated fields and its click handler to the views of an inflated layout,
 * and undoes that link on demand. bind looks up each view by id in the given source, casts it into
 * the matching fragment field, and gives each clickable row a debouncing listener that forwards to
 * the fragment's single onViewClicked. Every view that gets a listener is also recorded in an
 * InnerUnbinder, which bind returns. Calling unbind once on it clears the fragment fields and
 * removes those listeners.
 */
package com.cy.ychat.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type bound lets the same binder serve MeFragment subclasses, which inherit these fields and
 * onViewClicked.
 */
public class MeFragment$$ViewBinder<T extends com.cy.ychat.android.fragment.MeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found. createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // source, so a layout missing any of these ids cannot be half-bound. castView likewise fails
    // if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // This view is both a field and a click target, so it is stored in the fragment and also kept
    // in the unbinder. That gives the unbinder a way to reach the view after the fragment field
    // has been cleared.
    view = finder.findRequiredView(source, R.id.flyt_edit, "field 'flytEdit' and method 'onViewClicked'");
    target.flytEdit = finder.castView(view, R.id.flyt_edit, "field 'flytEdit'");
    unbinder.editView = view;
    // Each listener captures target, so the fragment stays reachable from the view until unbind
    // resets the listener to null. All rows share onViewClicked, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_wallet, "field 'flytWallet' and method 'onViewClicked'");
    target.flytWallet = finder.castView(view, R.id.flyt_wallet, "field 'flytWallet'");
    unbinder.walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_setting, "field 'flytSetting' and method 'onViewClicked'");
    target.flytSetting = finder.castView(view, R.id.flyt_setting, "field 'flytSetting'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_number, "field 'tv_platform_number'");
    target.tv_platform_number = finder.castView(view, R.id.tv_platform_number, "field 'tv_platform_number'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.flyt_about, "field 'flytAbout' and method 'onViewClicked'");
    target.flytAbout = finder.castView(view, R.id.flyt_about, "field 'flytAbout'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_help, "field 'flytHelp' and method 'onViewClicked'");
    target.flytHelp = finder.castView(view, R.id.flyt_help, "field 'flytHelp'");
    unbinder.helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_feedback, "field 'flytFeedback' and method 'onViewClicked'");
    target.flytFeedback = finder.castView(view, R.id.flyt_feedback, "field 'flytFeedback'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no fragment field: only a listener is attached, and the
    // unbinder's reference is the sole handle for detaching it later.
    view = finder.findRequiredView(source, R.id.flyt_order, "method 'onViewClicked'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_address, "method 'onViewClicked'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_alipay_redpackage, "method 'onViewClicked'");
    unbinder.alipayRedpackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_collection, "method 'onViewClicked'");
    unbinder.collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_kf, "method 'onViewClicked'");
    unbinder.kfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_authentication, "method 'onViewClicked'");
    unbinder.authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller has to keep this Unbinder to release the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment plus every view that received a listener. A null target marks the
   * bindings as already released.
   */
  protected static class InnerUnbinder<T extends com.cy.ychat.android.fragment.MeFragment> implements Unbinder {
    private T target;

    View editView;

    View walletView;

    View settingView;

    View aboutView;

    View helpView;

    View feedbackView;

    View orderView;

    View addressView;

    View alipayRedpackageView;

    View collectionView;

    View kfView;

    View authenticationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of passing a null target on. The target is nulled
      // only after unbind(target) completes, so if that throws, the bindings still count as live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls each fragment field that bind set and detaches all twelve listeners. An override that
     * skips calling this would leave both the fields and the listeners in place.
     */
    protected void unbind(T target) {
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvPhone = null;
      editView.setOnClickListener(null);
      target.flytEdit = null;
      walletView.setOnClickListener(null);
      target.flytWallet = null;
      settingView.setOnClickListener(null);
      target.flytSetting = null;
      target.tv_platform_number = null;
      target.tvAbout = null;
      aboutView.setOnClickListener(null);
      target.flytAbout = null;
      helpView.setOnClickListener(null);
      target.flytHelp = null;
      feedbackView.setOnClickListener(null);
      target.flytFeedback = null;
      orderView.setOnClickListener(null);
      addressView.setOnClickListener(null);
      alipayRedpackageView.setOnClickListener(null);
      collectionView.setOnClickListener(null);
      kfView.setOnClickListener(null);
      authenticationView.setOnClickListener(null);
    }
  }
}
