/*
 * Connects the payment management screen's layout to PayManageActivity. bind fills the back text
 * field and the fields of the three clickable rows, and gives each of those rows a debouncing
 * listener that forwards to onViewClicked. The InnerUnbinder it returns keeps those three rows so
 * that a single unbind call can detach their listeners and null the fields; calling unbind again
 * throws.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class PayManageActivity$$ViewBinder<T extends PayManageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> inner = this.createUnbinder(target);
        // Required lookups fail at bind time with the quoted description if the layout lacks the
        // id or the view has the wrong type.
        target.tvBack = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
        View view = finder.findRequiredView(source, R.id.llyt_back, "field 'llytBack' and method 'onViewClicked'");
        target.llytBack = finder.castView(view, R.id.llyt_back, "field 'llytBack'");
        inner.llytBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_record, "field 'flytRecord' and method 'onViewClicked'");
        target.flytRecord = finder.castView(view, R.id.flyt_record, "field 'flytRecord'");
        inner.flytRecordView = view;
        // All three listeners share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flyt_pay_pwd, "field 'flytPayPwd' and method 'onViewClicked'");
        target.flytPayPwd = finder.castView(view, R.id.flyt_pay_pwd, "field 'flytPayPwd'");
        inner.flytPayPwdView = view;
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

    protected static class InnerUnbinder<T extends PayManageActivity> implements Unbinder {
        private T target;
        View flytPayPwdView;
        View flytRecordView;
        View llytBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means this unbinder has already run, so the second call throws instead
            // of clearing the views again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Listeners are removed through the views held here, and then the matching target fields
         * are nulled.
         */
        protected void unbind(T target) {
            target.tvBack = null;
            this.llytBackView.setOnClickListener(null);
            target.llytBack = null;
            this.flytRecordView.setOnClickListener(null);
            target.flytRecord = null;
            this.flytPayPwdView.setOnClickListener(null);
            target.flytPayPwd = null;
        }
    }
}
