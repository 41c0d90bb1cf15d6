/*
 * Binds UserInfoActivity's view fields and click handlers to views found in a source, and returns
 * an Unbinder that undoes the work. bind looks up each view by id and casts it into the matching
 * target field. For eight clickable rows it also installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked, and records that view in an InnerUnbinder field. unbind later
 * nulls the target fields and removes those listeners through the recorded views, so it must
 * follow bind and can run only once per unbinder.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type bound lets the same bindings serve UserInfoActivity or any subclass of it.
 */
public class UserInfoActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it while
    // binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from the
    // source. A layout missing any of these ids therefore fails here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The view is kept on the unbinder so unbind can detach this listener even after the target's
    // field is nulled.
    unbinder.view2131296620 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has run
    // again, so a double tap does not start two screens. Every row forwards to the single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.flyt_avatar, "field 'flytAvatar' and method 'onViewClicked'");
    target.flytAvatar = finder.castView(view, R.id.flyt_avatar, "field 'flytAvatar'");
    unbinder.view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.flyt_nickname, "field 'flytNickname' and method 'onViewClicked'");
    target.flytNickname = finder.castView(view, R.id.flyt_nickname, "field 'flytNickname'");
    unbinder.view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.flyt_my_code, "field 'flytMyCode' and method 'onViewClicked'");
    target.flytMyCode = finder.castView(view, R.id.flyt_my_code, "field 'flytMyCode'");
    unbinder.view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.flyt_sex, "field 'flytSex' and method 'onViewClicked'");
    target.flytSex = finder.castView(view, R.id.flyt_sex, "field 'flytSex'");
    unbinder.view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.flyt_address, "field 'flytAddress' and method 'onViewClicked'");
    target.flytAddress = finder.castView(view, R.id.flyt_address, "field 'flytAddress'");
    unbinder.view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.flyt_signature, "field 'flytSignature' and method 'onViewClicked'");
    target.flytSignature = finder.castView(view, R.id.flyt_signature, "field 'flytSignature'");
    unbinder.view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platform_number, "field 'tv_platform_number'");
    target.tv_platform_number = finder.castView(view, R.id.tv_platform_number, "field 'tv_platform_number'");
    // This row has no field on the target, so the unbinder is the only holder of the view, and the
    // description names the method alone.
    view = finder.findRequiredView(source, R.id.flyt_platform_number, "method 'onViewClicked'");
    unbinder.view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a factory hook: a subclass binder can override it to return an InnerUnbinder subclass
   * that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target, plus each view that received a click listener, until unbind runs.
   */
  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.UserInfoActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private T target;

    View view2131296620;

    View view2131296448;

    View view2131296486;

    View view2131296483;

    View view2131296503;

    View view2131296444;

    View view2131296504;

    View view2131296491;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of reaching views whose listeners were already
      // removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields in binding order and removes the listeners, so the activity gets no clicks
     * after unbind. Subclasses may override this, and they receive the target before it is
     * cleared.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      view2131296620.setOnClickListener(null);
      target.llytBack = null;
      target.rivAvatar = null;
      view2131296448.setOnClickListener(null);
      target.flytAvatar = null;
      target.tvNickname = null;
      view2131296486.setOnClickListener(null);
      target.flytNickname = null;
      target.tvPhone = null;
      view2131296483.setOnClickListener(null);
      target.flytMyCode = null;
      target.tvSex = null;
      view2131296503.setOnClickListener(null);
      target.flytSex = null;
      target.tvAddress = null;
      view2131296444.setOnClickListener(null);
      target.flytAddress = null;
      target.tvSignature = null;
      view2131296504.setOnClickListener(null);
      target.flytSignature = null;
      target.tv_platform_number = null;
      view2131296491.setOnClickListener(null);
    }
  }
}
