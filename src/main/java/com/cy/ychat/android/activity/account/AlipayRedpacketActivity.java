/*
 * Screen listing the user's collected items, fetched once at creation into a list that the adapter
 * reads directly. When opened from a chat, it reads a conversation type and target id and forwards
 * them to CollectionDetailActivity when a row is tapped; otherwise only the image url is
 * forwarded. A network error or unsuccessful response shows a message and closes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.CollectionItem;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultCollectionList;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AlipayRedpacketActivity extends BaseActivity {

	@BindView(R.id.llyt_back) LinearLayout llyt_back;
	@BindView(R.id.lv_my_collections) ListView lv_my_collections;

	private CollectionListAdapter mAdapter;
	/**
	 * Same list instance is handed to the adapter, so loadData refills it in place and only needs
	 * notifyDataSetChanged.
	 */
	private List<CollectionItem> mDataList = new ArrayList<>();

	/**
	 * Defaults to false when the extra is absent.
	 */
	private boolean isFromChat = false;
	private Conversation.ConversationType conversationType;
	private String targetId;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_redpacket);
		ButterKnife.bind(this);
		init();
		// init must run first, because the response handler calls notifyDataSetChanged on the
		// adapter it creates.
		loadData();
	}

	private void init() {
		isFromChat = getIntent().getBooleanExtra("isFromChat", false);
		if (isFromChat) {
			// Read only when opened from a chat; otherwise both fields stay null and are never
			// forwarded.
			conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
			targetId = getIntent().getStringExtra("targetId");
		}

		mAdapter = new CollectionListAdapter(mActivity, mDataList);
		lv_my_collections.setAdapter(mAdapter);
	}

	private void loadData() {
		HttpUtils.get(mActivity, Consts.GET_MY_COLLECTION_PATH, new HttpUtils.ResultCallback<ResultCollectionList>() {
			@Override public void onError(Call call, Exception e) {
				ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
				// Closing here leaves no empty list on screen when nothing could be loaded.
				finish();
			}

			@Override public void onResponse(Call call, ResultCollectionList response) {
				if (response.isSuccessful()) {
					// Clearing before addAll keeps a repeated load from duplicating rows.
					mDataList.clear();
					mDataList.addAll(response.getData());
					mAdapter.notifyDataSetChanged();
				} else {
					ResultBase.handleError(mActivity, response);
					finish();
				}
			}

			@Override public void onFinish() {

			}
		});
	}

	@OnClick(R.id.llyt_back) public void onViewClicked(View v) {
		if (v.getId() == R.id.llyt_back) finish();
	}

	/**
	 * Non-static inner class so row clicks can read the enclosing activity's isFromChat, targetId
	 * and conversationType; its own mActivity field shadows the activity's.
	 */
	public class CollectionListAdapter extends BaseAdapter {

		private Activity mActivity;
		private List<CollectionItem> mDataList;

		public CollectionListAdapter(Activity activity, List<CollectionItem> dataList) {
			mActivity = activity;
			mDataList = dataList;
		}

		@Override public int getCount() {
			// The count tracks the shared list, so it changes as soon as loadData refills it.
			return mDataList.size();
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycling: a row is inflated and given a holder only when no recycled view is
			// offered; otherwise the holder is taken back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_collection, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final CollectionItem item = mDataList.get(position);
			holder.tv_nickname.setText(item.getFromUserId());
			holder.tv_timestamp.setText(DateUtils.getTimeShowString(Long.valueOf(item.getCreateTime()), false));
			// Glide loads both images asynchronously into the holder's views, which a recycled row
			// reuses.
			Glide.with(mActivity).load(item.getFromUserHeadPortrait()).into(holder.riv_avatar);

			Glide.with(mActivity).load(item.getImage()).into(holder.iv_collection);
			// Replaced on every getView call, so a recycled row opens the item now shown in it,
			// captured through the final item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Chat extras are forwarded only in the chat case, so the detail screen gets
					// isFromChat false and no target otherwise.
					if (isFromChat) {
						mActivity.startActivity(new Intent(mActivity, CollectionDetailActivity.class)
								.putExtra("imgUrl", item.getImage())
								.putExtra("isFromChat", isFromChat)
								.putExtra("targetId", targetId)
								.putExtra("conversationType", conversationType));
					} else {
						mActivity.startActivity(new Intent(mActivity, CollectionDetailActivity.class)
								.putExtra("imgUrl", item.getImage())
								.putExtra("isFromChat", isFromChat));
					}
				}
			});


			return convertView;
		}

		class ViewHolder {

			@BindView(R.id.iv_collection) ImageView iv_collection;
			@BindView(R.id.tv_nickname) TextView tv_nickname;
			@BindView(R.id.tv_timestamp) TextView tv_timestamp;
			@BindView(R.id.riv_avatar) RoundedImageView riv_avatar;

			/**
			 * Fills the holder's four fields from the row view's children by id.
			 */
			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
