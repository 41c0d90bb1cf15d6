/*
 * Robolectric tests of the order confirmation screen against the test Server. Each test starts
 * ConfirmOrderActivity for a user from WalletTest.payUser, with a total of 10.11, cart items 3 and
 * 4, and a delivery mode extra. One test adds an address through AddressActivity and checks that
 * the order screen shows it. The other pays from the balance through the password dialog, then
 * checks the balance, the last trade and the orders list.
 */
package com.cy.ychat.android.activity;

import static com.cy.ychat.android.activity.account.wallet.WalletTest.answer;
import static com.cy.ychat.android.activity.account.wallet.WalletTest.next;
import static com.cy.ychat.android.activity.account.wallet.WalletTest.payUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Confirm a shop order, choose the address, pay from the balance; the order shows in my orders. */
public class ConfirmOrderTest extends AppTest {

    /**
     * Set by startOrder, so that each test can compare against this user's phone and balance.
     */
    private User user;

    private ConfirmOrderActivity startOrder() {
        user = payUser();
        // Gives the user a shanLiLang id on the Server and saves the same id locally, so the
        // client and the Server agree on it.
        server.register.shanLiLangIds.put(user.userId, "sll" + user.userId);
        DataManager.getInstance().saveShanLiLangUserId(RuntimeEnvironment.getApplication(), "sll" + user.userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("TotalMoney", 10.11f).putExtra("CartList", new ArrayList<>(Arrays.asList(3, 4)))
                .putExtra("Distribution", "快递");
        return start(ConfirmOrderActivity.class, intent);
    }

    @Test
    public void chooseDeliveryAddress() {
        ConfirmOrderActivity order = startOrder();
        // The float extra 10.11f is shown with a ￥ sign and two decimals.
        assertEquals("￥10.11", order.tvPrice.getText().toString());
        click(order.findViewById(R.id.tv_submit_order));
        awaitToast("请先选择地址");

        click(order.findViewById(R.id.cl_choose_address));
        AddressActivity address = next(order, AddressActivity.class);
        click(address.findViewById(R.id.tv_add));
        // With every field empty, the first complaint is about the consignee.
        awaitToast("请填写收货人");
        int[] ids = {R.id.edt_consignee, R.id.edt_phone, R.id.edt_province, R.id.edt_city, R.id.edt_area, R.id.edt_street, R.id.edt_address};
        String[] values = {"王五", user.mobilePhone, "广东省", "深圳市", "南山区", "科技园", "1号"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) address.findViewById(ids[i])).setText(values[i]);
        }
        click(address.findViewById(R.id.tv_add));
        ListView list = (ListView) address.findViewById(R.id.lv_data);
        // Waits for the new address to come back through the network callback into the list.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        answer(order, address);
        // Province, city, area, street and detail address are joined with single spaces.
        assertEquals("广东省 深圳市 南山区 科技园 1号", order.tvAddress.getText().toString());
        assertEquals("王五", order.tvName.getText().toString());
        assertEquals(user.mobilePhone, order.tvPhone.getText().toString());
    }

    @Test
    public void payFromBalance() {
        ConfirmOrderActivity order = startOrder();
        // Delivers an address result straight to the screen instead of going through
        // AddressActivity.
        order.onActivityResult(2, ConfirmOrderActivity.RESULT_OK, new Intent().putExtra("AddressInfo",
                new com.cy.ychat.android.pojo.AddressInfo("王五", user.mobilePhone, "广东省", "深圳市", "南山区", "科技园", "1号")));
        // Balance is counted in hundredths: 1010 is one below the 1011 needed for 10.11.
        user.balance = 1010;
        click(order.findViewById(R.id.tv_submit_order));
        awaitToast("余额不足");

        user.balance = 5000;
        click(order.findViewById(R.id.tv_submit_order));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("10.11", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        EditText ps = (EditText) pay.findViewById(R.id.ps);
        // Typing six digits is enough to submit; no button is clicked.
        ps.setText("654321");
        awaitToast("支付密码错误");
        assertEquals(5000, user.balance);
        // typed again, and a digit retyped while paying: the order is paid once
        ps.setText("123456");
        ps.setText("12345");
        ps.setText("123456");
        awaitToast("付款成功");
        assertTrue(order.isFinishing());
        // 5000 - 1011 = 3989 shows that exactly one payment of 10.11 went through.
        assertEquals(5000 - 1011, user.balance);
        // The newest trade on the Server must be the shopping payment, identified by its remark.
        idleUntil(() -> "购物支付".equals(server.trades.get(server.trades.size() - 1).remark));

        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // Exactly one order, the one just paid.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("￥10.11  已付款"));
    }
}
