/*
 * Binds the fields of BindPayAccountWXActivity to views in its layout, and returns an unbinder
 * that undoes every binding. bind finds each required view by id through the Finder and casts it
 * to the field's type. Five of the views also get a click listener that forwards to the activity's
 * single onViewClicked handler, and those raw views are stored in the InnerUnbinder so their
 * listeners can be removed later. The expected order is one bind followed by at most one unbind,
 * because a second unbind throws.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class BindPayAccountWXActivity$$ViewBinder<T extends BindPayAccountWXActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it while the
        // binding is in progress.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so every
        // one of these views must exist in the layout.
        target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
        // Views that are both a field and a click source are looked up once and kept in view, so
        // the same instance gets the field, the listener and the unbinder slot.
        view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        unbinder.llytBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, which stops a rapid double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
        unbinder.tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
        target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
        target.edtAccount = finder.castView(finder.findRequiredView(source, R.id.edt_account, "field 'edtAccount'"), R.id.edt_account, "field 'edtAccount'");
        view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearAccount' and method 'onViewClicked'");
        target.ivClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'ivClearAccount'");
        unbinder.ivClearAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtRealName = finder.castView(finder.findRequiredView(source, R.id.edt_real_name, "field 'edtRealName'"), R.id.edt_real_name, "field 'edtRealName'");
        view = finder.findRequiredView(source, R.id.iv_clear_real_name, "field 'ivClearRealName' and method 'onViewClicked'");
        target.ivClearRealName = finder.castView(view, R.id.iv_clear_real_name, "field 'ivClearRealName'");
        unbinder.ivClearRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rebind, "field 'tvRebind' and method 'onViewClicked'");
        target.tvRebind = finder.castView(view, R.id.tv_rebind, "field 'tvRebind'");
        unbinder.tvRebindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus the five views that received click listeners, which is all the state
     * unbind needs.
     */
    protected static class InnerUnbinder<T extends BindPayAccountWXActivity> implements Unbinder {
        private T target;

        /**
         * These view references are kept apart from the target's fields because unbind nulls those
         * fields but still has to reach the views to detach their listeners.
         */
        View llytBackView;

        View tvCompleteView;

        View ivClearAccountView;

        View ivClearRealNameView;

        View tvRebindView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a repeated call fails instead of
            // dereferencing cleared state.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // The target is cleared only after the field reset succeeds, so it marks the bindings
            // as released.
            this.target = null;
        }

        /**
         * Each listener is removed through the stored view rather than the target field. Because
         * of that, the order relative to nulling the field does not matter.
         */
        protected void unbind(T target) {
            target.tvBack = null;
            llytBackView.setOnClickListener(null);
            target.llytBack = null;
            target.tvTitle = null;
            tvCompleteView.setOnClickListener(null);
            target.tvComplete = null;
            target.tvMsg = null;
            target.tvAccount = null;
            target.edtAccount = null;
            ivClearAccountView.setOnClickListener(null);
            target.ivClearAccount = null;
            target.edtRealName = null;
            ivClearRealNameView.setOnClickListener(null);
            target.ivClearRealName = null;
            tvRebindView.setOnClickListener(null);
            target.tvRebind = null;
        }
    }
}
