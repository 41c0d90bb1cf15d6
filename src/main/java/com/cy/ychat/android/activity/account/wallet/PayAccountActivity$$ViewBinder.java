/*
 * Connects the payment account screen's layout to PayAccountActivity. bind assigns six view fields
 * and gives the back, flytWx and flytAlipay rows a debouncing click listener that forwards to the
 * activity's onViewClicked. Those three rows are also recorded in the returned InnerUnbinder, so
 * that its unbind, which may run only once, can detach their listeners and null every field that
 * bind set.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class PayAccountActivity$$ViewBinder<T extends PayAccountActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> inner = this.createUnbinder(target);
        target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
        View view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        // The same view object is both stored in the field and kept in the unbinder, so it is
        // looked up only once.
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        inner.llytBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWx = finder.castView(finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'"), R.id.tv_wx, "field 'tvWx'");
        view = finder.findRequiredView(source, R.id.flyt_wx, "field 'flytWx' and method 'onViewClicked'");
        target.flytWx = finder.castView(view, R.id.flyt_wx, "field 'flytWx'");
        inner.flytWxView = view;
        // Debouncing keeps a quick double tap from launching the binding screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAlipay = finder.castView(finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay'"), R.id.tv_alipay, "field 'tvAlipay'");
        view = finder.findRequiredView(source, R.id.flyt_alipay, "field 'flytAlipay' and method 'onViewClicked'");
        target.flytAlipay = finder.castView(view, R.id.flyt_alipay, "field 'flytAlipay'");
        inner.flytAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return inner;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PayAccountActivity> implements Unbinder {
        private T target;
        View flytAlipayView;
        View flytWxView;
        View llytBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // target doubles as the already-unbound flag: it is null only after a completed
            // unbind, so a second call throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Each clickable row loses its listener and its field, while the two text views only need
         * their fields cleared.
         */
        protected void unbind(T target) {
            target.tvBack = null;
            this.llytBackView.setOnClickListener(null);
            target.llytBack = null;
            target.tvWx = null;
            this.flytWxView.setOnClickListener(null);
            target.flytWx = null;
            target.tvAlipay = null;
            this.flytAlipayView.setOnClickListener(null);
            target.flytAlipay = null;
        }
    }
}
