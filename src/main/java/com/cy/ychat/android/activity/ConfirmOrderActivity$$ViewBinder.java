/*
 * Binds the order-confirmation screen's views into the activity's fields and routes three
 * clickable views to the activity's single onViewClicked handler. bind looks up each view by
 * resource id through the Finder and casts it into the target's field. For each click target it
 * installs a DebouncingOnClickListener and keeps that view in the unbinder so the listener can be
 * removed later. The returned unbinder is one-shot: the first unbind nulls the fields and detaches
 * the listeners, and a second call throws IllegalStateException.
 */
package com.cy.ychat.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
    /**
     * The quoted description passed with each id names the field or method in the error raised
     * when the source has no view with that id, so a layout missing any of these ids fails at bind
     * time rather than later.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.tvChooseAddress = finder.castView(finder.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress'"), R.id.tv_choose_address, "field 'tvChooseAddress'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.evRemark = finder.castView(finder.findRequiredView(source, R.id.ev_remark, "field 'evRemark'"), R.id.ev_remark, "field 'evRemark'");
        // The local view is reused for each click target, so it is stored in the unbinder before
        // the next lookup overwrites it; unbind needs all three views to clear their listeners.
        view = finder.findRequiredView(source, R.id.llyt_back, "method 'onViewClicked'");
        unbinder.viewLlytBack = view;
        // The debouncing listener drops a rapid repeat click, so a double tap on the submit view
        // does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_choose_address, "method 'onViewClicked'");
        unbinder.viewClChooseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit_order, "method 'onViewClicked'");
        unbinder.viewTvSubmitOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to return their own unbinder; bind fills in the returned
     * object's view fields and hands it back.
     */
    protected InnerUnbinder<T>
 createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
        /**
         * A null target marks the bindings as already cleared.
         */
        private T target;

        View viewLlytBack;

        View viewClChooseAddress;

        View viewTvSubmitOrder;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The target is cleared only after unbind(target) runs, so the null check makes a
            // second call fail instead of touching views that are already gone.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulling the fields drops the activity's references to its views, and clearing the three
         * listeners removes the anonymous listeners that capture the target.
         */
        protected void unbind(final T target) {
            target.tvChooseAddress = null;
            target.tvName = null;
            target.tvAddress = null;
            target.tvPhone = null;
            target.tvPrice = null;
            target.evRemark = null;

            viewLlytBack.setOnClickListener(null);

            viewClChooseAddress.setOnClickListener(null);

            viewTvSubmitOrder.setOnClickListener(null);
        }
    }
}
