/*
 * Loads the user's addresses from the server on start and posts a new address when the add form is
 * sent. Both requests share one Callback, which expects the whole list back as ResultAddressList
 * and rebuilds the screen from it. mAddresses and the adapter rows stay at the same positions, so
 * a tap in choose mode returns the address at the tapped row. The form's seven fields are read in
 * the order of mFieldIds, which is also the order of the AddressInfo constructor arguments.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.AddressInfo;
import com.cy.ychat.android.pojo.ResultAddressList;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** My delivery addresses: the list and a form to add one. With extra "IsChoose" true a tapped address is returned as "AddressInfo". */
public class AddressActivity extends BaseActivity {

    /**
     * Same order as the adapter's rows, so a row position indexes the AddressInfo that row shows.
     */
    private final List<AddressInfo> mAddresses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Form fields in the order of the AddressInfo constructor's arguments (consignee, phone,
     * province, city, area, street, address); add() and the clearing in onResponse both walk it.
     */
    private final int[] mFieldIds = {R.id.edt_consignee, R.id.edt_phone, R.id.edt_province, R.id.edt_city, R.id.edt_area,
            R.id.edt_street, R.id.edt_address};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ListView lvData = findViewById(R.id.lv_data);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvData.setAdapter(mAdapter);
        // Only in choose mode do taps return a result; otherwise the list is for viewing.
        if (getIntent().getBooleanExtra("IsChoose", false)) {
            lvData.setOnItemClickListener((parent, view, position, id) -> {
                setResult(RESULT_OK, new Intent().putExtra("AddressInfo", mAddresses.get(position)));
                finish();
            });
        }
        findViewById(R.id.tv_add).setOnClickListener(v -> add());
        HttpUtils.get(this, Consts.GET_ADDRESS_LIST_PATH, new Callback());
    }

    private void add() {
        String[] values = new String[mFieldIds.length];
        // Stops at the first empty field and toasts that field's hint, so nothing is sent until
        // all seven are filled; for example, a blank city shows the city field's hint and skips
        // the request.
        for (int i = 0; i < mFieldIds.length; i++) {
            EditText field = findViewById(mFieldIds[i]);
            values[i] = field.getText().toString().trim();
            if (values[i].isEmpty()) {
                ToastUtils.showShort(mActivity, field.getHint());
                return;
            }
        }
        HttpUtils.postJson(Consts.ADD_ADDRESS_PATH, new AddressInfo(values[0], values[1], values[2], values[3], values[4],
                values[5], values[6]), new Callback());
    }

    /** Shows the address list the server answers with. */
    private class Callback extends HttpUtils.ResultCallback<ResultAddressList> {
        @Override
        public void onError(Call call, Exception e) {
            ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
        }

        @Override
        public void onResponse(Call call, ResultAddressList result) {
            if (!result.isSuccessful()) {
                ResultBase.handleError(mActivity, result);
                return;
            }
            // Replaces rather than appends, so after an add the list is exactly what the server
            // answered.
            mAddresses.clear();
            mAddresses.addAll(result.getData());
            mAdapter.clear();
            for (AddressInfo a : mAddresses) {
                mAdapter.add(a.getConsignee() + "  " + a.getPhone() + "\n" + a.getProvince() + " " + a.getCity() + " "
                        + a.getArea() + " " + a.getStreet() + " " + a.getAddress());
            }
            // Empties the form after every successful answer, the first load included.
            for (int id : mFieldIds) {
                ((EditText) findViewById(id)).setText(null);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
