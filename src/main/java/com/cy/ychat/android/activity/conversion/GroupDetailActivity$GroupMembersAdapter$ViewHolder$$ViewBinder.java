/*
 * Binds the six views of one member-grid cell into a GroupMembersAdapter ViewHolder. bind looks up
 * each id in source, casts the view to the field's type and assigns it; the returned InnerUnbinder
 * can later null those fields, once.
 */
package com.cy.ychat.android.activity.conversion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupDetailActivity$GroupMembersAdapter$ViewHolder$$ViewBinder<T extends GroupDetailActivity.GroupMembersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // No view in the cell has a click handler here, so the unbinder stores only the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with an error naming the field when the cell layout lacks this id.
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.llyt_member, "field 'llytMember'");
    target.llytMember = finder.castView(view, R.id.llyt_member, "field 'llytMember'");
    view = finder.findRequiredView(source, R.id.iv_option, "field 'ivOption'");
    target.ivOption = finder.castView(view, R.id.iv_option, "field 'ivOption'");
    view = finder.findRequiredView(source, R.id.flyt_add_delete, "field 'flytAddDelete'");
    target.flytAddDelete = finder.castView(view, R.id.flyt_add_delete, "field 'flytAddDelete'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    // The adapter's ViewHolder does not keep this unbinder, so the fields stay bound for as long
    // as the holder lives.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GroupDetailActivity.GroupMembersAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Refuses a second call, since the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nulls fields, because bind attached no listeners to remove.
     */
    protected void unbind(T target) {
      target.rivAvatar = null;
      target.tvNickname = null;
      target.llytMember = null;
      target.ivOption = null;
      target.flytAddDelete = null;
      target.tvTag = null;
    }
  }
}
