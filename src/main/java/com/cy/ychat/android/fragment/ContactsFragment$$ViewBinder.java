/*
 * Connects three views from ContactsFragment's layout, the contacts list, the letter index and the
 * letter popup, to the fragment's fields lvData, cubIndex and tvDialog. It returns an Unbinder
 * that sets those fields back to null. findRequiredView throws if an id is missing from the view
 * tree, and the message names the field.
 */
package com.cy.ychat.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * Binds the contacts list, its letter index and the letter popup.
 */
public class ContactsFragment$$ViewBinder<T extends com.cy.ychat.android.fragment.ContactsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups, so the returned unbinder holds the same target the fields are
    // set on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.cub_index, "field 'cubIndex'");
    target.cubIndex = finder.castView(view, R.id.cub_index, "field 'cubIndex'");
    view = finder.findRequiredView(source, R.id.tv_dialog, "field 'tvDialog'");
    target.tvDialog = finder.castView(view, R.id.tv_dialog, "field 'tvDialog'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.fragment.ContactsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws; target is set to null only after the fields are cleared, so
      // clearing happens once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the fields lets the fragment let go of its views once they are gone.
      target.lvData = null;
      target.cubIndex = null;
      target.tvDialog = null;
    }
  }
}
