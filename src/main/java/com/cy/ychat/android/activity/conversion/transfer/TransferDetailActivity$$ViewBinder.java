/*
 * Binds each view field of TransferDetailActivity from the layout held by source, looking every
 * view up by id through the Finder and casting it to the field's type. Three of the views (back
 * row, resend text and confirm text) also get click listeners that forward to the activity's
 * onViewClicked. Those three views are kept on the returned InnerUnbinder so that unbind can later
 * detach their listeners and clear every field. Unbinding works only once.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class TransferDetailActivity$$ViewBinder<T extends TransferDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept only so unbind can remove this listener later; a view without a listener is not stored.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap here calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_transfer_title, "field 'tvTransferTitle'");
    target.tvTransferTitle = finder.castView(view, R.id.tv_transfer_title, "field 'tvTransferTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg_send, "field 'tvMsgSend' and method 'onViewClicked'");
    target.tvMsgSend = finder.castView(view, R.id.tv_msg_send, "field 'tvMsgSend'");
    unbinder.tvMsgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.llyt_msg, "field 'llytMsg'");
    target.llytMsg = finder.castView(view, R.id.llyt_msg, "field 'llytMsg'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three views that carry listeners until unbind is called.
   */
  protected static class InnerUnbinder<T extends TransferDetailActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View tvMsgSendView;

    View tvSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the matching fields are nulled, using the views stored during
     * bind.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.ivIcon = null;
      target.tvTransferTitle = null;
      target.tvMoney = null;
      target.tvMsg = null;
      tvMsgSendView.setOnClickListener(null);
      target.tvMsgSend = null;
      target.tvTime1 = null;
      target.tvTime2 = null;
      target.llytMsg = null;
      tvSureView.setOnClickListener(null);
      target.tvSure = null;
    }
  }
}
