/*
 * Connects the wallet screen's layout to MyWalletActivity. bind looks up each required view in
 * source and stores the text and back views in the activity's fields. It also gives six clickable
 * views a debouncing listener that forwards to the activity's single onViewClicked, which
 * dispatches on view id. Each clicked view is kept in the InnerUnbinder that bind returns; calling
 * its unbind once clears the activity fields and detaches every listener, and a second call
 * throws.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view given a listener can be recorded in it
        // as soon as it is wired.
        InnerUnbinder<T> inner = this.createUnbinder(target);
        // findRequiredView fails with an exception carrying the given description if the id is
        // absent from the layout, and castView fails if the view is not of the field's type, so a
        // layout change surfaces here at bind time.
        target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
        View view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        inner.llytBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // From here on the views are only click targets, not activity fields, so the reference
        // kept in the unbinder is the only one later used to remove their listeners.
        view = finder.findRequiredView(source, R.id.flyt_money, "method 'onViewClicked'");
        inner.flytMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_gather, "method 'onViewClicked'");
        inner.flytGatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_record, "method 'onViewClicked'");
        inner.flytRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_pay_pwd, "method 'onViewClicked'");
        inner.flytPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bind_card_layout, "method 'onViewClicked'");
        inner.bindCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return inner;
    }

    /**
     * Protected so that a binder for a subclass of the activity can return its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
        private T target;
        View bindCardLayoutView;
        View flytGatherView;
        View flytMoneyView;
        View flytPayPwdView;
        View flytRecordView;
        View llytBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Setting target to null after the first call is what makes a repeated unbind throw
         * instead of touching the views twice.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls only the three fields that bind assigned; the click-only views are detached by
         * setting their listener to null.
         */
        protected void unbind(T target) {
            target.tvBack = null;
            this.llytBackView.setOnClickListener(null);
            target.llytBack = null;
            target.tvMoney = null;
            this.flytMoneyView.setOnClickListener(null);
            this.flytGatherView.setOnClickListener(null);
            this.flytRecordView.setOnClickListener(null);
            this.flytPayPwdView.setOnClickListener(null);
            this.bindCardLayoutView.setOnClickListener(null);
        }
    }
}
