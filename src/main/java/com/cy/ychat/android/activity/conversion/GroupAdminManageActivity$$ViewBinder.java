/*
 * Connects GroupAdminManageActivity to its layout for ButterKnife. bind looks up the member grid
 * and the back row in the inflated views, stores the grid on the activity and routes back-row
 * clicks to onViewClicked. The returned unbinder keeps the back row so that unbind can detach its
 * listener and clear the grid field.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class GroupAdminManageActivity$$ViewBinder<T extends GroupAdminManageActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.gvMembers = finder.castView(finder.findRequiredView(source, R.id.gav_members, "field 'gvMembers'"), R.id.gav_members, "field 'gvMembers'");
    // The back row is held only by the unbinder because no activity field is bound to it, and
    // unbind needs it to remove the click listener.
    View view = finder.findRequiredView(source, R.id.llyta_back, "method 'onViewClicked'");
    unbinder.llytaBack = view;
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

  protected static class InnerUnbinder<T extends GroupAdminManageActivity> implements Unbinder {
    View llytaBack;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.gvMembers = null;
      this.llytaBack.setOnClickListener(null);
    }
  }
}
