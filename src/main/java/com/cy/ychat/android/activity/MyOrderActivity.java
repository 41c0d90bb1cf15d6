/*
 * Fetches the user's orders through the order service on an IO thread and fills a simple list on
 * the main thread, one two-line row per order. The subscription is kept so that onDestroy can
 * dispose it, which stops a late answer from reaching a closed screen.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.network.ServiceManager;
import com.cy.ychat.android.pojo.OrderInfo;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** My orders of the goods service, newest first. */
public class MyOrderActivity extends BaseActivity {

    /**
     * Set in onCreate and disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvData = findViewById(R.id.lv_data);
        lvData.setEmptyView(findViewById(R.id.tv_empty));
        lvData.setAdapter(adapter);
        // handleResult chooses between the two actions: the first fills the list, the second
        // toasts the answer's error text. A request that throws shows the network message instead.
        mDisposable = ServiceManager.getOrderService().getMyOrders(DataManager.getInstance().readShanLiLangUserId(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> resp.handleResult(() -> {
                    for (OrderInfo order : resp.getData()) {
                        // Status 1 shows as paid and any other value as awaiting payment; the
                        // second line is the creation time as yyyy-MM-dd HH:mm, then the consignee
                        // and the address.
                        adapter.add("订单 " + order.getOrderId() + "  ￥" + order.getTotalPrice() + "  "
                                + (order.getStatus() == 1 ? "已付款" : "待付款") + "\n"
                                + DateUtils.getStrTime(order.getCreateTime(), "yyyy-MM-dd HH:mm") + "  "
                                + order.getConsignee() + " " + order.getAddress());
                    }
                }, () -> ToastUtils.showShort(mActivity, resp.getError())), e -> ToastUtils.showShort(mActivity, "网络不佳，请稍后再试"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }
}
