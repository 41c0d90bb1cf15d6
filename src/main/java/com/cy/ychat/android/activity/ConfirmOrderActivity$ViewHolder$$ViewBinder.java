/*
 * Binds the pay dialog's views into a ConfirmOrderActivity.ViewHolder: each of the eleven fields
 * is found by resource id in the source and cast to the field's type. No click listeners are
 * attached here; the activity sets those itself after binding. The returned unbinder is one-shot
 * and only nulls the fields.
 */
package com.cy.ychat.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ConfirmOrderActivity$ViewHolder$$ViewBinder<T extends ConfirmOrderActivity.ViewHolder> implements ViewBinder<T> {
    /**
     * Here the source is the inflated dialog view that ViewHolder's constructor passes in, so
     * every id must exist in that layout or the lookup fails.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClose = finder.castView(finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
        target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        target.ivPayType = finder.castView(finder.findRequiredView(source, R.id.iv_pay_type, "field 'ivPayType'"), R.id.iv_pay_type, "field 'ivPayType'");
        target.tvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
        target.flytPayType = finder.castView(finder.findRequiredView(source, R.id.flyt_pay_type, "field 'flytPayType'"), R.id.flyt_pay_type, "field 'flytPayType'");
        // castView checks the found view against the field's declared type, so the view with id ps
        // must be a GridPasswordView or binding fails.
        target.ps = finder.castView(finder.findRequiredView(source, R.id.ps, "field 'ps'"), R.id.ps, "field 'ps'");
        target.llytPay = finder.castView(finder.findRequiredView(source, R.id.llyt_pay, "field 'llytPay'"), R.id.llyt_pay, "field 'llytPay'");
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.flytBalance = finder.castView(finder.findRequiredView(source, R.id.flyt_balance, "field 'flytBalance'"), R.id.flyt_balance, "field 'flytBalance'");
        target.llytPayType = finder.castView(finder.findRequiredView(source, R.id.llyt_pay_type, "field 'llytPayType'"), R.id.llyt_pay_type, "field 'llytPayType'");
        return unbinder;
    }

    protected InnerUnbinder<T>
 createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ConfirmOrderActivity.ViewHolder> implements Unbinder {
        /**
         * A null target marks the bindings as already cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind throws because the target was set to null at the end of the first
            // call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only fields are cleared; because bind attached no listeners, there is nothing to detach,
         * and listeners the activity set on these views are left in place.
         */
        protected void unbind(final T target) {
            target.tvTitle = null;
            target.ivClose = null;
            target.tvMoney = null;
            target.ivPayType = null;
            target.tvPayType = null;
            target.flytPayType = null;
            target.ps = null;
            target.llytPay = null;
            target.ivBack = null;
            target.flytBalance = null;
            target.llytPayType = null;
        }
    }
}
