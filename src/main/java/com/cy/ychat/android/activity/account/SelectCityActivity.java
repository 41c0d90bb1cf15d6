/*
 * Two-level picker over the city_list string array. Each entry holds a province and its cities,
 * and one ArrayAdapter shows first the provinces, then the chosen province's cities, by refilling
 * mItems. mProvince tells the two levels apart. Picking a city posts the province and city to the
 * profile endpoint, and the screen finishes with RESULT_OK on success.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/** My region: a province, then one of its cities; saved to my profile, then RESULT_OK. */
public class SelectCityActivity extends BaseActivity {

    private final List<String> mItems = new ArrayList<>();
    /**
     * Entries read as "province:city,city,…"; for example "P:A,B" gives province P with cities A
     * and B.
     */
    private String[] mList;
    private ArrayAdapter<String> mAdapter;
    /**
     * Null while provinces are shown; set once a province is picked.
     */
    private String mProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        findViewById(R.id.llyt_back).setOnClickListener(v -> {
            // At city level back returns to the province list instead of leaving.
            if (mProvince == null) {
                finish();
            } else {
                showProvinces();
            }
        });
        mList = getResources().getStringArray(R.array.city_list);
        ListView lvData = findViewById(R.id.lv_data);
        lvData.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems));
        lvData.setOnItemClickListener((parent, view, position, id) -> {
            if (mProvince == null) {
                // The tapped position indexes mList directly, since showProvinces adds provinces
                // in mList's order.
                mProvince = mItems.get(position);
                mItems.clear();
                // With entry "P:A,B", split(":")[1] is "A,B" and the second split gives [A, B].
                mItems.addAll(Arrays.asList(mList[position].split(":")[1].split(",")));
                mAdapter.notifyDataSetChanged();
            } else {
                // The screen stays on the city list while the save is pending; a failure leaves it
                // there.
                save(mProvince, mItems.get(position));
            }
        });
        showProvinces();
    }

    private void showProvinces() {
        // Reset first so list taps are read as province picks again.
        mProvince = null;
        mItems.clear();
        for (String item : mList) {
            mItems.add(item.split(":")[0]);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only province and city are set on the request; RequestUserInfo is built from this activity.
     */
    private void save(String province, String city) {
        RequestUserInfo request = new RequestUserInfo(this);
        request.setProvince(province);
        request.setCity(city);
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, request, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
