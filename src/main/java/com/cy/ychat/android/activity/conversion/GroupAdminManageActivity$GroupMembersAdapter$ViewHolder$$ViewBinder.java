/*
 * Fills the six view fields of the member-grid ViewHolder from one cell's inflated layout for
 * ButterKnife, and returns an unbinder that nulls them again. Each lookup goes through
 * findRequiredView, so if the cell layout lacks any of the six ids, bind fails instead of leaving
 * a null field. No listeners are attached here, so unbinding only clears references.
 */
package com.cy.ychat.android.activity.conversion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class GroupAdminManageActivity$GroupMembersAdapter$ViewHolder$$ViewBinder<T extends GroupAdminManageActivity.GroupMembersAdapter.ViewHolder>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T holder, Object source) {
    // The unbinder comes from the overridable factory, so a subclass can return its own
    // InnerUnbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(holder);
    holder.rivAvatar = finder.castView(finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'"), R.id.riv_avatar, "field 'rivAvatar'");
    holder.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    holder.llytMember = finder.castView(finder.findRequiredView(source, R.id.llyt_member, "field 'llytMember'"), R.id.llyt_member, "field 'llytMember'");
    holder.ivOption = finder.castView(finder.findRequiredView(source, R.id.iv_option, "field 'ivOption'"), R.id.iv_option, "field 'ivOption'");
    holder.flytAddDelete = finder.castView(finder.findRequiredView(source, R.id.flyt_add_delete, "field 'flytAddDelete'"), R.id.flyt_add_delete, "field 'flytAddDelete'");
    holder.tvTag = finder.castView(finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'"), R.id.tv_tag, "field 'tvTag'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T holder) {
    return new InnerUnbinder<>(holder);
  }

  protected static class InnerUnbinder<T extends GroupAdminManageActivity.GroupMembersAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once: it drops its target afterwards, so a second call hits this check and
      // throws instead of touching a holder that was already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T holder) {
      holder.rivAvatar = null;
      holder.tvNickname = null;
      holder.llytMember = null;
      holder.ivOption = null;
      holder.flytAddDelete = null;
      holder.tvTag = null;
    }
  }
}
