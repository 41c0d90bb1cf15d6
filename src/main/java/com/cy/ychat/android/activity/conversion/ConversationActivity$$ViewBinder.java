/*
 * Binds the conversation activity's layout views to its fields and sends clicks on four of them to
 * its onViewClicked handler, then undoes all of that on unbind. bind looks up each view by id,
 * casts it to the field's type, and stores it on the target. Each clickable view is also stored on
 * the unbinder so that its listener can be removed later. The returned InnerUnbinder keeps the
 * target until unbind is called, and a second call to unbind throws.
 */
package com.cy.ychat.android.activity.conversion;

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
import com.makeramen.roundedimageview.RoundedImageView;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
    View view;
    // The description string appears in the error if the id is missing from the inflated layout,
    // so a layout change that drops a required view fails here at bind time.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    // All four clickable views forward to the same onViewClicked, which tells them apart by view
    // id, so a new clickable view needs a case added there too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flytContent = finder.castView(finder.findRequiredView(source, R.id.flyt_content, "field 'flytContent'"), R.id.flyt_content, "field 'flytContent'");
    view = finder.findRequiredView(source, R.id.iv_redp_close, "field 'ivRedpClose' and method 'onViewClicked'");
    target.ivRedpClose = finder.castView(view, R.id.iv_redp_close, "field 'ivRedpClose'");
    unbinder.ivRedpCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_redp_open, "field 'ivRedpOpen' and method 'onViewClicked'");
    target.ivRedpOpen = finder.castView(view, R.id.iv_redp_open, "field 'ivRedpOpen'");
    unbinder.ivRedpOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivAvatar = finder.castView(finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'"), R.id.riv_avatar, "field 'rivAvatar'");
    target.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    target.tvAlert = finder.castView(finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'"), R.id.tv_alert, "field 'tvAlert'");
    target.flytRedPacket = finder.castView(finder.findRequiredView(source, R.id.flyt_red_packet, "field 'flytRedPacket'"), R.id.flyt_red_packet, "field 'flytRedPacket'");
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.ivMute = finder.castView(finder.findRequiredView(source, R.id.iv_mute, "field 'ivMute'"), R.id.iv_mute, "field 'ivMute'");
    target.seeDetailTV = finder.castView(finder.findRequiredView(source, R.id.seeDetailTV, "field 'seeDetailTV'"), R.id.seeDetailTV, "field 'seeDetailTV'");
    target.textDebug = finder.castView(finder.findRequiredView(source, R.id.textDebug, "field 'textDebug'"), R.id.textDebug, "field 'textDebug'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder. bind uses whatever this
   * returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the four views that got click listeners, so unbind can detach those
   * listeners without reading the target's fields.
   */
  protected static class InnerUnbinder<T extends ConversationActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View ivMoreView;

    View ivRedpCloseView;

    View ivRedpOpenView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling unbind twice is an error rather than a
      // silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the per-field unbind succeeds, so an exception there
      // leaves the bindings marked as still active.
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // Each listener is removed through the stored view, not through the target field, so it does
      // not matter that the field is nulled on the next line.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      ivMoreView.setOnClickListener(null);
      target.ivMore = null;
      target.flytContent = null;
      ivRedpCloseView.setOnClickListener(null);
      target.ivRedpClose = null;
      ivRedpOpenView.setOnClickListener(null);
      target.ivRedpOpen = null;
      target.rivAvatar = null;
      target.tvNickname = null;
      target.tvAlert = null;
      target.flytRedPacket = null;
      target.tvCount = null;
      target.ivMute = null;
      target.seeDetailTV = null;
      target.textDebug = null;
    }
  }
}
