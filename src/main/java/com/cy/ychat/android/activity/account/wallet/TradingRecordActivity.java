/*
 * Shows the wallet's trading records for one month in a list, grouped by month. On creation it
 * binds views, builds a year-month picker and attaches an adapter that shares mDataList. It then
 * loads records with no date filter. Picking a date stores the values DateUtils.getIntDate gives
 * for it in mYear and mMonth and loads again. A successful response is grouped so that each
 * month's first record carries the flag and totals the adapter shows as a header. A network error
 * or an unsuccessful result shows a message and closes the screen.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultTradingRecord;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class TradingRecordActivity extends BaseActivity {
	@BindView(R.id.tv_back) TextView tvBack;
	@BindView(R.id.llyt_back) LinearLayout llytBack;
	@BindView(R.id.tv_select_date) TextView tvSelectDate;
	@BindView(R.id.lv_data) ListView lvData;

	/**
	 * Built in init and shown by onViewClicked; its selection callback is what triggers a filtered
	 * reload.
	 */
	TimePickerView mPvTime;
	private MaterialDialog mDlgLoading;
	private TradingRecordAdapter mAdapter;
	/**
	 * The adapter holds this same list object, so it is refilled in place and never reassigned.
	 */
	private List<ResultTradingRecord.TradingRecordEntity> mDataList = new ArrayList<>();

	/**
	 * Both stay 0 until a date is picked, and getRecord treats 0 as no filter.
	 */
	private int mYear;// 查询额年份
	private int mMonth;// 查询额月份

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_record);
		// Binding must follow setContentView because it looks views up in that layout, and init
		// then uses lvData.
		ButterKnife.bind(this);

		init();
	}

	private void init() {
		// getRecord shows this dialog before each request; the request's onFinish dismisses it.
		mDlgLoading = CustomDialog.loading(this);

		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so 0 is the first month of the year.
		startDate.set(2017, 0, 1);
		// The current time serves as both the latest selectable date and the picker's initial
		// date.
		Calendar endDate = Calendar.getInstance();
		// 设置时间选择器
		mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				int[] dates = DateUtils.getIntDate(date.getTime());
				mYear = dates[0];
				mMonth = dates[1];
				getRecord();
			}
		}).setType(new boolean[]{true,true,false,false,false,false}).setLabel("","","","","","").isCenterLabel(true)
		  .setContentSize(20).setCancelColor(getResources().getColor(R.color.grey4)).setSubmitColor(getResources().getColor(R.color.orange1))
		  .setRangDate(startDate, endDate).setDate(endDate).build();

		mAdapter = new TradingRecordAdapter(this, mDataList);
		lvData.setAdapter(mAdapter);

		// 第一次进入页面加载数据
		getRecord();
	}


	private void getRecord() {
		mDlgLoading.show();
		HttpUtils.RequestParams params = new HttpUtils.RequestParams();
		// Year and month are sent only when both are nonzero, so the first load goes without them.
		if(!(mYear == 0 || mMonth == 0)) {
			params.add("year", mYear);
			params.add("month", mMonth);
		}
		HttpUtils.get(mActivity, Consts.GET_TRADING_LIST_PATH, params, new HttpUtils.ResultCallback<ResultTradingRecord>() {
			@Override
			public void onError(Call call, Exception e) {
				ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
				finish();
			}

			@Override
			public void onResponse(Call call, ResultTradingRecord result) {
				if(result.isSuccessful()){
					List<ResultTradingRecord.TradingRecordEntity> data = result.getData().getTradingList();
					// Clearing the list here keeps a previously shown month from staying on screen
					// when the new month has no records.
					if(data == null || data.size() == 0) {
						ToastUtils.showShort(mActivity, "暂无记录");
						mDataList.clear();
						mAdapter.notifyDataSetChanged();
					} else {
						fliterAndSetData(data);
					}
				}else{
					// ResultBase.handleError reports the failed result, then the screen closes.
					ResultBase.handleError(mActivity, result);
					finish();
				}
			}

			@Override
			public void onFinish() {
				mDlgLoading.dismiss();
			}
		});
	}

	/**
	 * 将数据按照月份分组并修改总合计和标志首条记录，之后将集合设置到adapter的集合中
	 * @param data 接口请求返回的集合
	 */
	private void fliterAndSetData(List<ResultTradingRecord.TradingRecordEntity> data) {
		// Records of one month must sit next to each other in the list. A group starts wherever
		// the month or year differs from the previous record's. The running totals belong to the
		// group's first record and are written onto it when the group ends.
		ResultTradingRecord.TradingRecordEntity tradingRecord = null;

		// Money is summed as long values in whatever unit getMoney returns.
		long outMoneyTotal = 0; // 每月 总支出
		long inMoneyTotal = 0; // 每月 总收入

		for (int i = 0; i < data.size(); i++) {
			ResultTradingRecord.TradingRecordEntity entity = data.get(i);
			// Each record's time is read in the default time zone, so month boundaries follow the
			// device's zone.
			Calendar cl = Calendar.getInstance();
			cl.setTime(new Date(entity.getTradingTime()));
			int month = cl.get(Calendar.MONTH);

			if (i == 0) {
				entity.setFirst(true);
				tradingRecord = entity;
			}// 第一条记录

			// 除第一条换月了
			if (i > 0) {
				ResultTradingRecord.TradingRecordEntity lastData = data.get(i-1);
				Calendar cl2 = Calendar.getInstance();
				cl2.setTime(new Date(lastData.getTradingTime()));
				// Year is compared too, so the same month in different years starts a new group.
				// Example: records dated Mar 5 in 100, Mar 2 out 30, Feb 20 in 50. At i=2 the
				// month changes, so the Mar 5 record gets in 100 and out 30 and Feb 20 becomes
				// first. Its totals restart at 0 and end at in 50, out 0.
				if(cl2.get(Calendar.MONTH) != month || cl2.get(Calendar.YEAR) != cl.get(Calendar.YEAR)){
					tradingRecord.setOutMoneyTotal(outMoneyTotal);
					tradingRecord.setInMoneyTotal(inMoneyTotal);
					entity.setFirst(true);

					tradingRecord = entity;
					outMoneyTotal = 0L;
					inMoneyTotal = 0L;
				}
			}

			// Type 0 counts as income and every other type as spending, the same split the adapter
			// uses for colour and sign.
			if(entity.getType() == 0) {
				inMoneyTotal += entity.getMoney();
			} else {
				outMoneyTotal += entity.getMoney();
			}

			// The last record closes the final group; a single-record list is first and last at
			// once. This method never sees an empty list because the caller handles that case.
			if(i == data.size() - 1) {
				tradingRecord.setOutMoneyTotal(outMoneyTotal);
				tradingRecord.setInMoneyTotal(inMoneyTotal);
			}
		}

		// The list is refilled in place so the adapter, which shares it, sees the new rows after
		// notify.
		mDataList.clear();
		mDataList.addAll(data);
		mAdapter.notifyDataSetChanged();
	}


	@OnClick({R.id.llyt_back, R.id.tv_select_date})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llyt_back:
				finish();
				break;
			case R.id.tv_select_date:
				// The picker's onTimeSelect then stores the chosen year and month and reloads.
				mPvTime.show();
				break;
		}
	}

	/**
	 * Rows flagged first show the month header with that month's totals; other rows hide it. Every
	 * row picks an icon from getTradingType; unknown types get the default icon.
	 */
	public static class TradingRecordAdapter extends BaseAdapter {

		private Activity mActivity;
		private List<ResultTradingRecord.TradingRecordEntity> mDataList;

		/**
		 * The adapter keeps the given list object itself, so the activity's later clear and addAll
		 * change what it shows.
		 */
		public TradingRecordAdapter(Activity activity, List<ResultTradingRecord.TradingRecordEntity> dataList) {
			mActivity = activity;
			mDataList = dataList;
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
		public View getView(int position, View cv, ViewGroup parent) {
			ViewHolder vh;
			// A row is inflated only when no recycled view is passed in; the holder rides on the
			// view's tag for reuse.
			if(cv == null) {
				cv = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_trading_record, parent, false);
				vh = new ViewHolder(cv);
				cv.setTag(vh);
			} else {
				vh = (ViewHolder) cv.getTag();
			}

			final ResultTradingRecord.TradingRecordEntity data = mDataList.get(position);
			boolean isGroupFirst = data.isFirst();
			// Rows are recycled, so both branches set the header's visibility; otherwise a reused
			// row could keep a header it should not show.
			if(isGroupFirst) {
				vh.flytTitle.setVisibility(View.VISIBLE);
				vh.tvYearMonth.setText(DateUtils.getStrTime(data.getTradingTime(), "yyyy年MM月"));
				vh.tvMoneyTotal.setText("支出 ¥" + FormatString.formatMoney(data.getOutMoneyTotal()) + "  收入 ¥" + FormatString.formatMoney(data.getInMoneyTotal()));
			} else {
				vh.flytTitle.setVisibility(View.GONE);
			}
			// 根据交易类型显示对应图标
			int tradingType = data.getTradingType();
			// Each branch sets the icon, so a reused row never keeps another record's image. Type
			// 3 loads the record's head portrait through BitmapUtils instead of a fixed resource.
			switch (tradingType) {
				case 1: vh.ivTradingType.setImageResource(R.mipmap.qbcard_icon); break;
				case 2: vh.ivTradingType.setImageResource(R.mipmap.redpaper_icon); break;
				case 3: BitmapUtils.displayGroupAvatar(mActivity, data.getHeadPortrait(), vh.ivTradingType); break;
				case 4: vh.ivTradingType.setImageResource(R.mipmap.qb_icon); break;
				default: vh.ivTradingType.setImageResource(R.mipmap.qblq_icon); break;
			}

			vh.tvRemark.setText(data.getRemark());
			vh.tvTime.setText(DateUtils.getStrTime(data.getTradingTime(), "MM月dd日 HH:mm"));

			// 根据收支类型显示对应金额
			if(data.getType() == 0) {
				vh.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.red1));
				vh.tvMoney.setText("+" + FormatString.formatMoney(data.getMoney()));
			} else {
				vh.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.grey7));
				vh.tvMoney.setText("-" + FormatString.formatMoney(data.getMoney()));
			}
			return cv;
		}

		static class ViewHolder {
			@BindView(R.id.tv_year_month) TextView tvYearMonth;
			@BindView(R.id.tv_money_total) TextView tvMoneyTotal;
			@BindView(R.id.flyt_title) FrameLayout flytTitle;
			@BindView(R.id.tv_remark) TextView tvRemark;
			@BindView(R.id.tv_time) TextView tvTime;
			@BindView(R.id.tv_money) TextView tvMoney;
			@BindView(R.id.iv_trading_type) ImageView ivTradingType;
			ViewHolder(View view) {
				// This fills the fields through the ViewHolder binder, which requires all seven
				// ids in the row layout.
				ButterKnife.bind(this, view);
			}
		}
	}
}
