/*
 * Connects GroupManageActivity to its layout for ButterKnife. bind stores the back label, back
 * row, invite switch and admin-manage row on the activity, and sends clicks on both rows to
 * onViewClicked through debouncing listeners. The unbinder keeps the two clickable views itself,
 * so unbind can detach their listeners and then null the activity fields.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class GroupManageActivity$$ViewBinder<T extends GroupManageActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
    // One lookup serves both the field and the click handler: the raw view is kept for unbind, and
    // the cast view goes on the activity.
    View view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swInvite = finder.castView(finder.findRequiredView(source, R.id.sw_invite, "field 'swInvite'"), R.id.sw_invite, "field 'swInvite'");
    // The local view variable is reused for the second clickable row after the first has been
    // stored in the unbinder.
    view = finder.findRequiredView(source, R.id.llyt_group_manage, "field 'llytGroupManage' and method 'onViewClicked'");
    target.llytGroupManage = finder.castView(view, R.id.llyt_group_manage, "field 'llytGroupManage'");
    unbinder.llytGroupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupManageActivity> implements Unbinder {
    private T target;
    View llytBackView;
    View llytGroupManageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings clear only once; a repeated unbind throws because the first call set target to
      // null at its end.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      this.llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.swInvite = null;
      this.llytGroupManageView.setOnClickListener(null);
      target.llytGroupManage = null;
    }
  }
}
