/*
 * Binds a red packet row's nickname, timestamp and money text views into its holder. Each is
 * looked up by id and cast to its field's type. The returned unbinder clears the same three fields
 * once and throws if called again.
 */
package com.cy.ychat.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * Binds a red packet row.
 */
public class RedpacketListFragment$AlipayRedpackListAdapter$ViewHolder$$ViewBinder<T extends RedpacketListFragment.AlipayRedpackListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookups: a row layout missing any of these ids makes bind fail, with the quoted
    // field name in the message.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the holder only until unbind runs, then drops it.
   */
  protected static class InnerUnbinder<T extends RedpacketListFragment.AlipayRedpackListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise null fields that a new binding may
      // have set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field for field.
     */
    protected void unbind(T target) {
      target.tv_nickname = null;
      target.tv_timestamp = null;
      target.tv_money = null;
    }
  }
}
