/*
 * Binds the seven views of one trading record row onto the adapter's ViewHolder fields, looking
 * each up by id in the row view passed as source. No view here gets a listener, so the unbinder
 * only keeps the holder and nulls those fields. The unbinder works only once: a later unbind call
 * throws IllegalStateException.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cy.ychat.android.R;

public class TradingRecordActivity$TradingRecordAdapter$ViewHolder$$ViewBinder<T extends com.cy.ychat.android.activity.account.wallet.TradingRecordActivity.TradingRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every view is required, so the row layout must contain all seven ids or ButterKnife raises
    // an error naming the missing field.
    target.tvYearMonth = finder.castView(finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'"), R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvMoneyTotal = finder.castView(finder.findRequiredView(source, R.id.tv_money_total, "field 'tvMoneyTotal'"), R.id.tv_money_total, "field 'tvMoneyTotal'");
    target.flytTitle = finder.castView(finder.findRequiredView(source, R.id.flyt_title, "field 'flytTitle'"), R.id.flyt_title, "field 'flytTitle'");
    target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.ivTradingType = finder.castView(finder.findRequiredView(source, R.id.iv_trading_type, "field 'ivTradingType'"), R.id.iv_trading_type, "field 'ivTradingType'");
    // ViewHolder's constructor ignores this returned unbinder, so nothing here is released when
    // the row is recycled.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cy.ychat.android.activity.account.wallet.TradingRecordActivity.TradingRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only fields are cleared here, because this row binder attaches no listeners.
     */
    protected void unbind(T target) {
      target.tvYearMonth = null;
      target.tvMoneyTotal = null;
      target.flytTitle = null;
      target.tvRemark = null;
      target.tvTime = null;
      target.tvMoney = null;
      target.ivTradingType = null;
    }
  }
}
