/*
 * Binds the withdrawal screen's views and clicks to a WithdrawActivity, and undoes that binding
 * later. bind looks up each required view by id in the source and casts it into the matching field
 * on the target. Five clickable views also get a debouncing listener that forwards to the target's
 * single onViewClicked, and those five views are recorded on an InnerUnbinder. The returned
 * unbinder works exactly once: unbind detaches the listeners and nulls the fields, and a second
 * call throws.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class WithdrawActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.wallet.WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound; subclasses may return their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id looked up here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    // The debouncing listener filters rapid repeated taps at the library level, so each accepted
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivWithdrawType = finder.castView(finder.findRequiredView(source, R.id.iv_withdraw_type, "field 'ivWithdrawType'"), R.id.iv_withdraw_type, "field 'ivWithdrawType'");
    target.tvWithdrawType = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_type, "field 'tvWithdrawType'"), R.id.tv_withdraw_type, "field 'tvWithdrawType'");
    target.tvMsgRate = finder.castView(finder.findRequiredView(source, R.id.tv_msg_rate, "field 'tvMsgRate'"), R.id.tv_msg_rate, "field 'tvMsgRate'");
    view = finder.findRequiredView(source, R.id.flyt_withdraw_type, "field 'flytWithdrawType' and method 'onViewClicked'");
    target.flytWithdrawType = finder.castView(view, R.id.flyt_withdraw_type, "field 'flytWithdrawType'");
    unbinder.flytWithdrawTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtWithdrawMoney = finder.castView(finder.findRequiredView(source, R.id.edt_withdraw_money, "field 'edtWithdrawMoney'"), R.id.edt_withdraw_money, "field 'edtWithdrawMoney'");
    target.tvMsgMoney = finder.castView(finder.findRequiredView(source, R.id.tv_msg_money, "field 'tvMsgMoney'"), R.id.tv_msg_money, "field 'tvMsgMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg_all, "field 'tvMsgAll' and method 'onViewClicked'");
    target.tvMsgAll = finder.castView(view, R.id.tv_msg_all, "field 'tvMsgAll'");
    unbinder.msgAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    unbinder.withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWithdrawInfo = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_info, "field 'tvWithdrawInfo'"), R.id.tv_withdraw_info, "field 'tvWithdrawInfo'");
    // This view has no field on the activity; it is bound only for its click listener and is
    // stored so that unbind can detach that listener.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.wallet.WithdrawActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind; that null is how a repeated unbind is detected and
     * rejected.
     */
    private T target;

    /**
     * These view references exist only so that unbind can remove the listeners bound in bind; no
     * other code reads them.
     */
    View cancelView;

    View flytWithdrawTypeView;

    View msgAllView;

    View withdrawView;

    View moreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Calling unbind a second time throws here instead of touching views that may no longer be
      // live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears every listener set in bind and nulls every field it assigned; the more view has no
     * target field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.tvTitle = null;
      target.ivWithdrawType = null;
      target.tvWithdrawType = null;
      target.tvMsgRate = null;
      flytWithdrawTypeView.setOnClickListener(null);
      target.flytWithdrawType = null;
      target.edtWithdrawMoney = null;
      target.tvMsgMoney = null;
      msgAllView.setOnClickListener(null);
      target.tvMsgAll = null;
      withdrawView.setOnClickListener(null);
      target.tvWithdraw = null;
      target.tvWithdrawInfo = null;
      moreView.setOnClickListener(null);
    }
  }
}
