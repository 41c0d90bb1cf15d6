/*
 * Connects BankCardListActivity to its layout: bind looks up the card list and the empty-list
 * label by id and stores them in the activity's fields, then attaches click listeners on the back
 * area and the add-card icon that both forward to onViewClicked. The returned InnerUnbinder keeps
 * those two clicked views so that unbind can later null the activity's fields and detach the
 * listeners.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class BankCardListActivity$$ViewBinder<T extends BankCardListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rv_bank_card, "field 'rvBankCard'");
        target.rvBankCard = finder.castView(view, R.id.rv_bank_card, "field 'rvBankCard'");
		view = finder.findRequiredView(source, R.id.nolist, "field 'nolist'");
		target.nolist = finder.castView(view, R.id.nolist, "field 'nolist'");
        view = finder.findRequiredView(source, R.id.llyt_back, "method 'onViewClicked'");
        unbinder.llytBackView = view;
        // DebouncingOnClickListener guards against rapid repeated clicks before handing the view
        // to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bindCard, "method 'onViewClicked'");
        unbinder.ivBindCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can supply its own InnerUnbinder that clears extra
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BankCardListActivity> implements Unbinder {
        private T target;

        View llytBackView;

        View ivBindCardView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.rvBankCard = null;
            target.nolist = null;

            llytBackView.setOnClickListener(null);

            ivBindCardView.setOnClickListener(null);
        }
    }
}
