/*
 * Wires GroupDetailActivity's layout views into its annotated fields and routes ten clickable rows
 * to its onViewClicked handler through ButterKnife. bind finds each view in source by id, casts it
 * to the field's type and assigns it on the target. For a clickable view it also keeps the view in
 * an InnerUnbinder. That unbinder is the only way back: its unbind clears the stored click
 * listeners and nulls every field, and it may run only once.
 */
package com.cy.ychat.android.activity.conversion;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;
import com.cy.ychat.android.view.GridViewForScrollView;

/**
 * ButterKnife.bind(this) in the activity's onCreate reaches this class, so bind runs after
 * setContentView has inflated the layout that must hold every id below.
 */
public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is bound; the same object
    // is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout. A layout edit that drops any of these ids therefore breaks the screen at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The description names both the field and the handler because one lookup serves both: the
    // view is assigned to the field, stored on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
    // Kept so unbind can remove this listener; the activity field is nulled there too, so the
    // unbinder needs its own reference to the view.
    unbinder.llytBackView = view;
    // Each clickable view gets its own debouncing listener that passes the tapped view to
    // onViewClicked, which tells the rows apart by view id. ButterKnife's debouncing drops a
    // second tap that arrives straight after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_members, "field 'gvMembers'");
    target.gvMembers = finder.castView(view, R.id.gv_members, "field 'gvMembers'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.flyt_group_name, "field 'flytGroupName' and method 'onViewClicked'");
    target.flytGroupName = finder.castView(view, R.id.flyt_group_name, "field 'flytGroupName'");
    unbinder.flytGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_group_code, "field 'flytGroupCode' and method 'onViewClicked'");
    target.flytGroupCode = finder.castView(view, R.id.flyt_group_code, "field 'flytGroupCode'");
    unbinder.flytGroupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_notice, "field 'tvGroupNotice'");
    target.tvGroupNotice = finder.castView(view, R.id.tv_group_notice, "field 'tvGroupNotice'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
    target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.flyt_group_notice, "field 'flytGroupNotice' and method 'onViewClicked'");
    target.flytGroupNotice = finder.castView(view, R.id.flyt_group_notice, "field 'flytGroupNotice'");
    unbinder.flytGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_group_manage, "field 'flytGroupManage' and method 'onViewClicked'");
    target.flytGroupManage = finder.castView(view, R.id.flyt_group_manage, "field 'flytGroupManage'");
    unbinder.flytGroupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_group_nick_name, "field 'tvMyGroupNickName'");
    target.tvMyGroupNickName = finder.castView(view, R.id.tv_my_group_nick_name, "field 'tvMyGroupNickName'");
    view = finder.findRequiredView(source, R.id.flyt_my_group_nick_name, "field 'flytMyGroupNickName' and method 'onViewClicked'");
    target.flytMyGroupNickName = finder.castView(view, R.id.flyt_my_group_nick_name, "field 'flytMyGroupNickName'");
    unbinder.flytMyGroupNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switches and their container rows get no listener here; the activity attaches change
    // listeners to the switches itself in init.
    view = finder.findRequiredView(source, R.id.sw_notif, "field 'swNotif'");
    target.swNotif = finder.castView(view, R.id.sw_notif, "field 'swNotif'");
    view = finder.findRequiredView(source, R.id.flyt_notif, "field 'flytNotif'");
    target.flytNotif = finder.castView(view, R.id.flyt_notif, "field 'flytNotif'");
    view = finder.findRequiredView(source, R.id.sw_top, "field 'swTop'");
    target.swTop = finder.castView(view, R.id.sw_top, "field 'swTop'");
    view = finder.findRequiredView(source, R.id.flyt_top, "field 'flytTop'");
    target.flytTop = finder.castView(view, R.id.flyt_top, "field 'flytTop'");
    view = finder.findRequiredView(source, R.id.flyt_search_chat_record, "field 'flytSearchChatRecord' and method 'onViewClicked'");
    target.flytSearchChatRecord = finder.castView(view, R.id.flyt_search_chat_record, "field 'flytSearchChatRecord'");
    unbinder.flytSearchChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_clear_chat_record, "field 'flytClearChatRecord' and method 'onViewClicked'");
    target.flytClearChatRecord = finder.castView(view, R.id.flyt_clear_chat_record, "field 'flytClearChatRecord'");
    unbinder.flytClearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flyt_complain, "field 'flytComplain' and method 'onViewClicked'");
    target.flytComplain = finder.castView(view, R.id.flyt_complain, "field 'flytComplain'");
    unbinder.flytComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quite, "field 'tvQuite' and method 'onViewClicked'");
    target.tvQuite = finder.castView(view, R.id.tv_quite, "field 'tvQuite'");
    unbinder.tvQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sw_can_add_friend, "field 'swCanAddFriend'");
    target.swCanAddFriend = finder.castView(view, R.id.sw_can_add_friend, "field 'swCanAddFriend'");
    view = finder.findRequiredView(source, R.id.sw_stop_send, "field 'swStopSend'");
    target.swStopSend = finder.castView(view, R.id.sw_stop_send, "field 'swStopSend'");
    view = finder.findRequiredView(source, R.id.flyt_can_add_friend, "field 'flytCanAddFriend'");
    target.flytCanAddFriend = finder.castView(view, R.id.flyt_can_add_friend, "field 'flytCanAddFriend'");
    view = finder.findRequiredView(source, R.id.flyt_stop_send, "field 'flytStopSend'");
    target.flytStopSend = finder.castView(view, R.id.flyt_stop_send, "field 'flytStopSend'");
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the ten clickable views that bind gave listeners, which is all it needs
   * to undo bind.
   */
  protected static class InnerUnbinder<T extends GroupDetailActivity> implements Unbinder {
    private T target;

    /**
     * Each of these View fields is set in bind from the matching clickable row and read only in
     * unbind(T).
     */
    View llytBackView;

    View flytGroupNameView;

    View flytGroupCodeView;

    View flytGroupNoticeView;

    View flytGroupManageView;

    View flytMyGroupNickNameView;

    View flytSearchChatRecordView;

    View flytClearChatRecordView;

    View flytComplainView;

    View tvQuiteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails because the first one nulled target, so the bindings are released at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference keeps the unbinder from holding the activity after unbinding.
      target = null;
    }

    protected void unbind(T target) {
      target.tvBack = null;
      // The listener is removed before the field is nulled. Each anonymous listener captures the
      // final target, so a listener left on a view would keep the activity reachable from that
      // view.
      llytBackView.setOnClickListener(null);
      target.llytBack = null;
      target.tvTitle = null;
      target.gvMembers = null;
      target.tvGroupName = null;
      flytGroupNameView.setOnClickListener(null);
      target.flytGroupName = null;
      flytGroupCodeView.setOnClickListener(null);
      target.flytGroupCode = null;
      target.tvGroupNotice = null;
      target.ivNotice = null;
      flytGroupNoticeView.setOnClickListener(null);
      target.flytGroupNotice = null;
      flytGroupManageView.setOnClickListener(null);
      target.flytGroupManage = null;
      target.tvMyGroupNickName = null;
      flytMyGroupNickNameView.setOnClickListener(null);
      target.flytMyGroupNickName = null;
      target.swNotif = null;
      target.flytNotif = null;
      target.swTop = null;
      target.flytTop = null;
      flytSearchChatRecordView.setOnClickListener(null);
      target.flytSearchChatRecord = null;
      flytClearChatRecordView.setOnClickListener(null);
      target.flytClearChatRecord = null;
      flytComplainView.setOnClickListener(null);
      target.flytComplain = null;
      tvQuiteView.setOnClickListener(null);
      target.tvQuite = null;
      target.swCanAddFriend = null;
      target.swStopSend = null;
      target.flytCanAddFriend = null;
      target.flytStopSend = null;
    }
  }
}
