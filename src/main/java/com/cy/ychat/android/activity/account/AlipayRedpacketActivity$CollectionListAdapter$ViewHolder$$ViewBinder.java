/*
 * Butter Knife binder for a collection row: bind looks up four required views by resource id,
 * casts each into the matching view-holder field, and returns an unbinder holding that holder.
 * unbind nulls the same four fields and then drops the holder. Calls must come in the order bind,
 * then unbind once; a second unbind throws.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

/**
 * Binds a collection row. The adapter sets a listener on the whole row.
 */
public class AlipayRedpacketActivity$CollectionListAdapter$ViewHolder$$ViewBinder<T extends AlipayRedpacketActivity.CollectionListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return an unbinder that clears extra
    // fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the row, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'");
    target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'riv_avatar'");
    target.riv_avatar = finder.castView(view, R.id.riv_avatar, "field 'riv_avatar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlipayRedpacketActivity.CollectionListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the holder makes any repeat call hit the guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.iv_collection = null;
      target.tv_nickname = null;
      target.tv_timestamp = null;
      target.riv_avatar = null;
    }
  }
}
