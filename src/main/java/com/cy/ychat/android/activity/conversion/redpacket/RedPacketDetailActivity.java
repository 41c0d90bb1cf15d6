/*
 * Loads one red packet's details from the server by the "rp_id" extra and fills the screen once.
 * On success, the callback writes the sender's avatar and name, the remark and a claimed/total
 * line, then adds one row per grab to the list the ArrayAdapter shows. All amounts are passed to
 * FormatString.formatMoney, which reads them as fen.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultRedPacketDetail;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** A red packet ("rp_id"): sender, greeting, amount, and who got how much. */
public class RedPacketDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("红包详情");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // Grab rows, shared with the adapter and appended to in the success callback.
        final List<String> grabs = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, grabs);
        ((ListView) findViewById(R.id.lv_data)).setAdapter(adapter);
        // The packet id is sent as the "redEnvelopeId" parameter.
        HttpUtils.get(this, Consts.GET_RP_DETAIL_PATH, new HttpUtils.RequestParams("redEnvelopeId", getIntent().getStringExtra("rp_id")),
                new HttpUtils.ResultCallback<ResultRedPacketDetail>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, ResultRedPacketDetail response) {
                        // On a failed result, handleError runs and every view keeps its layout
                        // default.
                        if (!response.isSuccessful()) {
                            ResultBase.handleError(mActivity, response);
                            return;
                        }
                        ResultRedPacketDetail.Data data = response.getData();
                        BitmapUtils.displayAvatar(mActivity, data.getHeadPortrait(), findViewById(R.id.riv_avatar));
                        ((TextView) findViewById(R.id.tv_nickname)).setText(data.getNickName() + "的红包");
                        ((TextView) findViewById(R.id.tv_remark)).setText(data.getRemark());
                        ((TextView) findViewById(R.id.tv_money)).setText("已领取" + data.getList().size() + "/" + data.getCount()
                                + "个，共¥ " + FormatString.formatMoney(data.getMoney()));
                        for (ResultRedPacketDetail.Data.Grab grab : data.getList()) {
                            // Each row is nickname, four spaces, then "¥ " and the amount, e.g. 88
                            // fen gives "¥ 0.88".
                            grabs.add(grab.getNickName() + "    ¥ " + FormatString.formatMoney(grab.getMoney()));
                        }
                        // The list is redrawn once, after all rows are added.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
