/*
 * Binds each view that ContactInfoActivity uses to its field by resource id, and for six of them
 * (back, preview, remark, complain, delete and send) also sets a click listener that forwards to
 * target.onViewClicked. bind fills every field in one pass and returns an InnerUnbinder that keeps
 * those six clickable views, so that unbind can detach their listeners and null every field again.
 * bind needs the layout to be set first, because findRequiredView fails for a missing view and its
 * message uses the quoted description of the field.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ContactInfoActivity$$ViewBinder<T extends ContactInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found. createUnbinder is the hook a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // The unbinder keeps its own reference to the view, so unbind can remove the listener without
    // reading the target's field.
    unbinder.llytBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs onViewClicked
    // only once. Each listener passes the clicked view so that the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_showname, "field 'tvShowname'");
    target.tvShowname = finder.castView(view, R.id.tv_showname, "field 'tvShowname'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.flyt_preview, "field 'flytPreview' and method 'onViewClicked'");
    target.flytPreview = finder.castView(view, R.id.flyt_preview, "field 'flytPreview'");
    unbinder.flytPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_remark, "field 'flytRemark' and method 'onViewClicked'");
    target.flytRemark = finder.castView(view, R.id.flyt_remark, "field 'flytRemark'");
    unbinder.flytRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    // flytSignature, flytAddress and flytBlack are bound as fields only, with no click listener,
    // so the unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.flyt_signature, "field 'flytSignature'");
    target.flytSignature = finder.castView(view, R.id.flyt_signature, "field 'flytSignature'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.flyt_address, "field 'flytAddress'");
    target.flytAddress = finder.castView(view, R.id.flyt_address, "field 'flytAddress'");
    view = finder.findRequiredView(source, R.id.sw_black, "field 'swBlack'");
    target.swBlack = finder.castView(view, R.id.sw_black, "field 'swBlack'");
    view = finder.findRequiredView(source, R.id.flyt_black, "field 'flytBlack'");
    target.flytBlack = finder.castView(view, R.id.flyt_black, "field 'flytBlack'");
    view = finder.findRequiredView(source, R.id.flyt_complain, "field 'flytComplain' and method 'onViewClicked'");
    target.flytComplain = finder.castView(view, R.id.flyt_complain, "field 'flytComplain'");
    unbinder.flytComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_delete, "field 'flytDelete' and method 'onViewClicked'");
    target.flytDelete = finder.castView(view, R.id.flyt_delete, "field 'flytDelete'");
    unbinder.flytDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    unbinder.tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This factory lets a subclass return its own InnerUnbinder subtype that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until it is unbound, plus the six views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends ContactInfoActivity> implements Unbinder {
    private T target;

    View llytBackView;

    View flytPreviewView;

    View flytRemarkView;

    View flytComplainView;

    View flytDeleteView;

    View tvSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only: target is dropped after clearing, so a second call finds it
      // null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listener from each saved view so the views no longer call into the activity, and
     * nulls every field that bind set. It is protected so a subclass can add its own clearing.
     */
    protected void unbind(T target) {
      target.tvBack = null;
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.rivAvatar = null;
      target.tvShowname = null;
      target.ivSex = null;
      target.tvRemark = null;
      target.tvGroupName = null;
      flytPreviewView.setOnClickListener(null);
      target.flytPreview = null;
      flytRemarkView.setOnClickListener(null);
      target.flytRemark = null;
      target.tvSignature = null;
      target.flytSignature = null;
      target.tvAddress = null;
      target.flytAddress = null;
      target.swBlack = null;
      target.flytBlack = null;
      flytComplainView.setOnClickListener(null);
      target.flytComplain = null;
      flytDeleteView.setOnClickListener(null);
      target.flytDelete = null;
      tvSendView.setOnClickListener(null);
      target.tvSend = null;
    }
  }
}
