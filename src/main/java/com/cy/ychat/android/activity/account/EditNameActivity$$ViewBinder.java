/*
 * Connects EditNameActivity's views to its fields and its click handler through ButterKnife's
 * ViewBinder contract. bind looks up each required view in the source and casts it into the
 * target's field. For the three clickable views it also records the view in the unbinder and
 * attaches a debouncing listener that forwards to onViewClicked. The returned unbinder later
 * detaches those listeners and nulls all six fields. It works only once: after the first call its
 * target is cleared, so a second call throws.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found, because unbind needs those references to remove the listeners.
    EditNameActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method so that failure identifies what was being bound.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    // All three listeners call the same onViewClicked, which tells the buttons apart by view id,
    // and the debouncing base class filters rapid repeated taps.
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
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views only display or take text and get no listener, so the unbinder keeps no
    // reference to them and only nulls the fields.
    target.edtNickname = finder.castView(finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'"), R.id.edt_nickname, "field 'edtNickname'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditNameActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can clear the click listener that bind set on this view.
     */
    View cancelView;

    View completeView;

    View clearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so this check turns a repeated unbind into an
      // immediate error instead of a second clearing pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;

      completeView.setOnClickListener(null);
      target.tvComplete = null;

      clearView.setOnClickListener(null);
      target.ivClear = null;

      target.edtNickname = null;
      target.tvTitle = null;
      target.tvMsg = null;
    }
  }
}
