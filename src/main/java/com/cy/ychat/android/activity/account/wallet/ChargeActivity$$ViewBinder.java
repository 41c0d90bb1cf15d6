/*
 * Binds ChargeActivity's views to its fields by layout id, and sends clicks on the cancel text,
 * the card-choice frame and the charge button to its one onViewClicked handler. bind looks up each
 * required view, casts it into the target's field and keeps the three clickable views in an
 * InnerUnbinder. That unbinder's unbind later removes those listeners and nulls every bound field,
 * and it may run only once per bind.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class ChargeActivity$$ViewBinder<T extends ChargeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored in it as soon as
        // it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names both the field and the click method, so a failure message
        // for a missing view points at both uses of this id.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        unbinder.tvCancelView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, then forwards the clicked view so onViewClicked can tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views only display data, so they get no listener and unbind only has to null their
        // fields.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivPayWay = finder.castView(finder.findRequiredView(source, R.id.iv_pay_way, "field 'ivPayWay'"), R.id.iv_pay_way, "field 'ivPayWay'");
        target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
        view = finder.findRequiredView(source, R.id.flyt_charge, "field 'flytCharge' and method 'onViewClicked'");
        target.flytCharge = finder.castView(view, R.id.flyt_charge, "field 'flytCharge'");
        unbinder.flytChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edtChargeMoney = finder.castView(finder.findRequiredView(source, R.id.edt_charge_money, "field 'edtChargeMoney'"), R.id.edt_charge_money, "field 'edtChargeMoney'");
        view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
        target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
        unbinder.tvChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both limit labels start empty here and are filled later by GetChargeConfig when the
        // server answers.
        target.tvmaxdayrecharge=finder.castView(finder.findRequiredView(source, R.id.tv_max_day_recharge, "field 'tvmaxdayrecharge'"), R.id.tv_max_day_recharge, "field 'tvmaxdayrecharge'");
        target.tvrechargeinfo=finder.castView(finder.findRequiredView(source, R.id.tv_rechargeinfo, "field 'tvrechargeinfo'"), R.id.tv_rechargeinfo, "field 'tvrechargeinfo'");

        return unbinder;
    }

    /**
     * createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder that
     * clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChargeActivity> implements Unbinder {
        private T target;

        /**
         * The clickable views are kept here, apart from the target's fields, so that their
         * listeners can still be detached in the same pass that nulls those fields.
         */
        View tvCancelView;
        View flytChargeView;
        View tvChargeView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is set to null after the first unbind, so a second call fails here
            // instead of touching cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removing the listeners drops the anonymous listeners' hold on the target activity, and
         * nulling the fields stops the activity from holding its views.
         */
        protected void unbind(T target) {
            tvCancelView.setOnClickListener(null);
            target.tvCancel = null;
            target.tvTitle = null;
            target.ivPayWay = null;
            target.tvPayWay = null;
            flytChargeView.setOnClickListener(null);
            target.flytCharge = null;
            target.edtChargeMoney = null;
            tvChargeView.setOnClickListener(null);
            target.tvCharge = null;
            target.tvmaxdayrecharge=null;
            target.tvrechargeinfo=null;
        }
    }
}
