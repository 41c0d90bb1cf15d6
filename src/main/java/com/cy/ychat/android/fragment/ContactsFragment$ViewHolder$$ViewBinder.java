/*
 * Binds the six header views of the contacts list into the fragment's holder: the search frame,
 * the new-friend text and frame, and the group, invite and QR-scan frames. Each is a required
 * lookup by id followed by a cast to the field's type. The unbinder it returns nulls the same six
 * fields. A second unbind throws instead of running again.
 */
package com.cy.ychat.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * Binds the list header's shortcut rows. The fragment sets their listeners itself.
 */
public class ContactsFragment$ViewHolder$$ViewBinder<T extends ContactsFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup. If a lookup fails, the exception leaves bind and the
    // unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the header layout lacks the id, and the quoted string names the
    // field in the message.
    view = finder.findRequiredView(source, R.id.flyt_search, "field 'flytSearch'");
    target.flytSearch = finder.castView(view, R.id.flyt_search, "field 'flytSearch'");
    view = finder.findRequiredView(source, R.id.tv_new_friend, "field 'tvNewFriend'");
    target.tvNewFriend = finder.castView(view, R.id.tv_new_friend, "field 'tvNewFriend'");
    view = finder.findRequiredView(source, R.id.flyt_new_friend, "field 'flytNewFriend'");
    target.flytNewFriend = finder.castView(view, R.id.flyt_new_friend, "field 'flytNewFriend'");
    view = finder.findRequiredView(source, R.id.flyt_group, "field 'flytGroup'");
    target.flytGroup = finder.castView(view, R.id.flyt_group, "field 'flytGroup'");
    view = finder.findRequiredView(source, R.id.flyt_invite, "field 'flytInvite'");
    target.flytInvite = finder.castView(view, R.id.flyt_invite, "field 'flytInvite'");
    view = finder.findRequiredView(source, R.id.flyt_qr_scan, "field 'flytQrScan'");
    target.flytQrScan = finder.castView(view, R.id.flyt_qr_scan, "field 'flytQrScan'");
    return unbinder;
  }

  /**
   * Overridable, so that a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactsFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbind one-shot: once the target is nulled, any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list every field bound above. A field left out here would keep its view reachable after
     * unbinding.
     */
    protected void unbind(T target) {
      target.flytSearch = null;
      target.tvNewFriend = null;
      target.flytNewFriend = null;
      target.flytGroup = null;
      target.flytInvite = null;
      target.flytQrScan = null;
    }
  }
}
