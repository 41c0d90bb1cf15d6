/*
 * Shows a list of Alipay red packets fetched from the server once, when the view is created.
 * onViewCreated registers the fragment with the default EventBus and calls init. init attaches an
 * adapter and then requests Consts.GET_MY_ALIPAY_REDPACKET through HttpUtils. The fragment and
 * AlipayRedpackListAdapter share one list instance, so a successful response refills that list in
 * place and notifies the adapter to redraw.
 */
package com.cy.ychat.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.AlipayRedpacketBean;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultRedpacketList;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RedpacketListFragment extends BaseFragment {


    @BindView(R.id.lv_data)
    ListView lvData;
    /**
     * This list object is handed to the adapter, so it is never reassigned. loadData only clears
     * and refills it, which is how the adapter sees new rows.
     */
    private List<AlipayRedpacketBean> mDataList = new ArrayList<>();
    private AlipayRedpackListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redpacket_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // The adapter is set before loadData runs, so mAdapter is non-null when the response
        // callback notifies it.
        lvData.setAdapter(mAdapter = new AlipayRedpackListAdapter(mActivity, mDataList));
        loadData();
    }

    private void loadData() {
        HttpUtils.get(mActivity, Consts.GET_MY_ALIPAY_REDPACKET, new HttpUtils.ResultCallback<ResultRedpacketList>() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure only shows a toast, and the list keeps its previous rows,
                // which are empty on the first load.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultRedpacketList response) {
                if (response.isSuccessful()) {
                    // Clearing before addAll replaces the rows rather than appending to them, so
                    // repeated loads never duplicate entries.
                    mDataList.clear();
                    mDataList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Server-reported failures go to ResultBase.handleError and leave the list
                    // untouched.
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The adapter is a static class, so it holds no reference to the fragment. It reads the list
     * it was given, so its rows reflect whatever the owner puts in that list.
     */
    public static class AlipayRedpackListAdapter extends BaseAdapter {
        private Activity mActivity;
        private List<AlipayRedpacketBean> mDataList;

        public AlipayRedpackListAdapter(Activity activity, List<AlipayRedpacketBean> data) {
            mActivity = activity;
            mDataList = data;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlipayRedpackListAdapter.ViewHolder holder;
            // Rows are recycled. A row is inflated and its ViewHolder stored as the tag only when
            // convertView is null; a recycled row reuses its holder and is overwritten with the
            // current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_alipay_redpacket, parent, false);
                holder = new AlipayRedpackListAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AlipayRedpackListAdapter.ViewHolder) convertView.getTag();
            }
            AlipayRedpacketBean bean = mDataList.get(position);
            holder.tv_nickname.setText("收到" + bean.getNickname() + "的红包");
            holder.tv_timestamp.setText(DateUtils.convertTimeStr(bean.getTimestamp()));
            // The amount is divided by 100 as a float, so 1234 shows as 12.34元 and 500 as 5.0元,
            // because float-to-string conversion keeps at least one decimal digit.
            holder.tv_money.setText(bean.getMoney() * 1.0f/100 + "元");
            return convertView;
        }

        /**
         * The holder binds its views once per inflated row, so recycled rows skip the lookups.
         */
        static class ViewHolder {
            @BindView(R.id.tv_nickname)
            TextView tv_nickname;
            @BindView(R.id.tv_timestamp)
            TextView tv_timestamp;
            @BindView(R.id.tv_money)
            TextView tv_money;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
