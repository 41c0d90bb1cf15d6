/*
 * Butter Knife view binder for AddFriendSendRequestActivity: it looks up six views in the source,
 * casts each into the activity's matching field, and routes taps on the four text and clear-icon
 * views to the activity's single onViewClicked handler. The returned InnerUnbinder keeps only
 * those four clickable views, so unbind can detach their listeners and null every bound field.
 * bind must run before unbind, and unbind may be called once.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class AddFriendSendRequestActivity$$ViewBinder<T extends com.cy.ychat.android.activity.account.AddFriendSendRequestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder; each clickable
    // view is recorded on it as it is bound.
    AddFriendSendRequestActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Kept so unbind can later clear this view's listener after the target field has been nulled.
    unbinder.tvCancelView = view;
    // All four clickable views share this pattern and call the same handler, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText fields get no click listener, so the unbinder keeps no reference to them.
    target.edtMsg = finder.castView(finder.findRequiredView(source, R.id.edt_msg, "field 'edtMsg'"), R.id.edt_msg, "field 'edtMsg'");
    view = finder.findRequiredView(source, R.id.iv_clear_msg, "field 'ivClearMsg' and method 'onViewClicked'");
    target.ivClearMsg = finder.castView(view, R.id.iv_clear_msg, "field 'ivClearMsg'");
    unbinder.ivClearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtNoteName = finder.castView(finder.findRequiredView(source, R.id.edt_note_name, "field 'edtNoteName'"), R.id.edt_note_name, "field 'edtNoteName'");
    view = finder.findRequiredView(source, R.id.iv_clear_note_name, "field 'ivClearNoteName' and method 'onViewClicked'");
    target.ivClearNoteName = finder.castView(view, R.id.iv_clear_note_name, "field 'ivClearNoteName'");
    unbinder.ivClearNoteNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.AddFriendSendRequestActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    View tvCompleteView;

    View ivClearMsgView;

    View ivClearNoteNameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching
      // cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target afterwards is what makes the guard above trip on repeated calls.
      this.target = null;
    }

    /**
     * Dereferences the stored views without null checks, so it relies on bind having set all four.
     */
    protected void unbind(T target) {
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      target.edtMsg = null;
      ivClearMsgView.setOnClickListener(null);
      target.ivClearMsg = null;
      target.edtNoteName = null;
      ivClearNoteNameView.setOnClickListener(null);
      target.ivClearNoteName = null;
    }
  }
}
