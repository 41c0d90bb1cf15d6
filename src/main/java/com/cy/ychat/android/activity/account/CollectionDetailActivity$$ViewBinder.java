/*
 * Connects the collection detail screen's send button, back row and image view to the activity.
 * bind finds and casts each required view. Taps on send and back pass through debouncing listeners
 * to the one onViewClicked(View). Both clickable views are stored in an InnerUnbinder, whose
 * unbind clears their listeners, nulls all three fields and refuses a second call.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class CollectionDetailActivity$$ViewBinder<T extends CollectionDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing tv_send_collection
    // is reported with both bindings.
    view = finder.findRequiredView(source, R.id.tv_send_collection, "field 'tv_send_collection' and method 'onViewClicked'");
    target.tv_send_collection = finder.castView(view, R.id.tv_send_collection, "field 'tv_send_collection'");
    unbinder.tvSendCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_back, "field 'llyt_back' and method 'onViewClicked'");
    target.llyt_back = finder.castView(view, R.id.llyt_back, "field 'llyt_back'");
    unbinder.llytBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image view gets no listener, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.iv_img_detail, "field 'iv_img_detail'");
    target.iv_img_detail = finder.castView(view, R.id.iv_img_detail, "field 'iv_img_detail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionDetailActivity> implements Unbinder {
    private T target;

    View tvSendCollectionView;

    View llytBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks the bindings as released, which is what the guard above checks.
      target = null;
    }

    protected void unbind(T target) {
      tvSendCollectionView.setOnClickListener(null);
      target.tv_send_collection = null;
      llytBackView.setOnClickListener(null);
      target.llyt_back = null;
      target.iv_img_detail = null;
    }
  }
}
