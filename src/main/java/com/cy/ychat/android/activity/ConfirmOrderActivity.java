/*
 * Handles checkout of a cart: it shows the total passed in the intent, lets the user pick a
 * delivery address in AddressActivity, and on submit checks the account balance before opening a
 * password dialog. When six digits have been typed in that dialog, pay() creates the order once
 * per dialog, pays it from the balance, posts a trade record and closes the screen. Shared state
 * ties the steps together: addressInfo gates submission, paying blocks a second request while one
 * is running, and orderCreation caches the order request so retries reuse it. The disposables
 * collection is cleared in onDestroy.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.BaseResult;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.network.ServiceManager;
import com.cy.ychat.android.pojo.AddressInfo;
import com.cy.ychat.android.pojo.CreateOrderReq;
import com.cy.ychat.android.pojo.CreateOrderReturnInfo;
import com.cy.ychat.android.pojo.CreateTradeReq;
import com.cy.ychat.android.pojo.PayForReturnInfo;
import com.cy.ychat.android.pojo.Resp;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSamllCharge;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;
import com.jungly.gridpasswordview.GridPasswordView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Extends BasePayActivity, which calls onPayResult after an external payment.
 */
public class ConfirmOrderActivity extends BasePayActivity {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ev_remark)
    EditText evRemark;
    /**
     * Held in currency units as a float; the balance check, the dialog amount and the trade record
     * all use it times 100. For example, 12.5 becomes 1250.
     */
    private float totalMoney = 0;

    private AddressInfo addressInfo;

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int CHANGE_ADDRESS = 2;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cart ids from the intent, sent unchanged when the order is created.
     */
    private ArrayList<Integer> cartList;
    private String distribution;

    /**
     * Set from the order-creation response and then used both as the order to pay and as the trade
     * record's transfer number.
     */
    private String orderId;
    // The order made for the pay dialog shown: a password typed again in that dialog pays this one.
    private Observable<Resp<CreateOrderReturnInfo>> orderCreation;
    /**
     * Set at the start of pay() and cleared only on a failure path; a successful payment finishes
     * the activity, so it stays true.
     */
    private boolean paying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        // Missing extras give a total of 0, a null cart list and a null distribution.
        totalMoney = getIntent().getFloatExtra("TotalMoney", 0);
        cartList = getIntent().getIntegerArrayListExtra("CartList");
        distribution = getIntent().getStringExtra("Distribution");
        // Shows the raw float, for example "￥12.5", whereas the dialog shows the amount formatted
        // from cents.
        tvPrice.setText("￥" + totalMoney);
    }

    @OnClick({R.id.llyt_back, R.id.cl_choose_address, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.cl_choose_address:
                Intent intent = new Intent(mActivity, AddressActivity.class);
                intent.putExtra("IsChoose", true);
                // The chosen address comes back in onActivityResult under CHANGE_ADDRESS.
                startActivityForResult(intent, CHANGE_ADDRESS);
                break;
            case R.id.tv_submit_order:
                submitOrder();
                break;
        }
    }

    /**
     * Nothing is requested until an address is chosen; after that, the balance is fetched, and the
     * pay dialog opens only if the balance covers the total.
     */
    private void submitOrder() {
        if (addressInfo == null) {
            ToastUtils.showShort(mActivity, "请先选择地址");
            return;
        }
        HttpUtils.get(mActivity, Consts.GET_SMALL_CHANGE_PATH, new HttpUtils.ResultCallback<ResultSamllCharge>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                // A network failure here closes the whole screen, not just the submit attempt.
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(Call call, ResultSamllCharge response) {
                if (response.isSuccessful()) {
                    Long SmallChange = response.getData().getSmallChange();
                    // Compares the balance, apparently held in cents, with the total times 100.
                    // For example, a total of 12.5 gives 1250.0, which passes against a balance of
                    // 1250 (equal is enough) and fails against 1249.
                    if (totalMoney * 100 <= SmallChange) {
                        showPayDialog();
                    } else {
                        ToastUtils.showShort(ConfirmOrderActivity.this, "余额不足");
                    }
                } else {
                    // A rejected balance request reports the error and closes the screen.
                    ResultBase.handleError(mActivity, response);
                    finish();
                }

            }
        });

    }

    private BottomPopupDialog mDlgPayWay;
    private MaterialDialog mDlgPay;
    private ViewHolder mViewHolder;

    /**
     * Holds the views of the pay dialog; a new holder is bound each time showPayDialog inflates
     * the layout.
     */
    static class ViewHolder {


        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.flyt_pay_type)
        FrameLayout flytPayType;
        @BindView(R.id.ps)
        GridPasswordView ps;
        @BindView(R.id.llyt_pay)
        LinearLayout llytPay;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.flyt_balance)
        FrameLayout flytBalance;
        @BindView(R.id.llyt_pay_type)
        LinearLayout llytPayType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * pay() runs in two steps: it creates the order (or reuses the cached creation), then pays
     * that order with the typed password. Results return on the main thread, and every
     * subscription goes into disposables.
     */
    private void pay() {
        paying = true;
        String remark = evRemark.getText().toString();
        String userId = DataManager.getInstance().readShanLiLangUserId(mActivity);
        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.setUserId(userId);
        createOrderReq.setVersion(2);
        createOrderReq.setAddress(addressInfo.getAddress());
        createOrderReq.setAddressid(addressInfo.getId());
        createOrderReq.setConvertType(0);
        createOrderReq.setPayType(1);
        createOrderReq.setDeliveryTime(0);
        createOrderReq.setDistribution(distribution);
        createOrderReq.setTotalPrice(totalMoney);
        createOrderReq.setRemark(remark);
        createOrderReq.setConsignee(addressInfo.getConsignee());
        createOrderReq.setCartList(cartList);
        createOrderReq.setDeliveryTime(0);
        createOrderReq.setExpressFee(0);
        createOrderReq.setInvoiceid(0);
        createOrderReq.setCarriage(0);
        createOrderReq.setLeaveMsg("");
        createOrderReq.setMyCouponid("");
        createOrderReq.setMobilePhone(addressInfo.getPhone());

        // cache() replays the first response to later subscribers, so re-entering the password
        // after a failed payment pays the same order instead of creating another. The cache is
        // reset when a new dialog opens or when order creation hits a network error.
        orderCreation = orderCreation != null ? orderCreation : ServiceManager.getOrderService().createOrder(
                cartList,
                addressInfo.getConsignee(),
                addressInfo.getPhone(),
                addressInfo.getAddress(),
                addressInfo.getId(),
                distribution,
                remark,
                totalMoney,
                userId,
                1,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                2
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache();
        disposables.add(orderCreation.subscribe(resp -> {
            resp.handleResult(() -> {
                CreateOrderReturnInfo data = resp.getData();
                if (data != null) {
                    orderId = data.getOrderId();
                    // The password is read from the current dialog when the order response arrives
                    // and hashed with FileUtils.MD5 before it is sent, so a retry uses the latest
                    // six digits.
                    Disposable disposable = ServiceManager.getOrderService().payFor(
                            orderId,
                            userId,
                            DataManager.getInstance().readToken(ConfirmOrderActivity.this),
                            FileUtils.MD5(mViewHolder.ps.getPassWord()),
                            4, 2
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(payResp -> payResp.handleResult(() -> {
                        PayForReturnInfo payInfo = payResp.getData();
                        if (payInfo != null) {
                            if (4 == 1) {
                                onAlipay(payInfo.getCharge().getCredential().getAlipay().getOrderInfo());
                            } else {
                                // 创建交易记录
                                createOrder(totalMoney * 100, orderId, 0);
                                // Success is shown and the screen closes without waiting for the
                                // trade record post that createOrder starts.
                                ToastUtils.showShort(mActivity, "付款成功");
                                finish();
                            }
                        }
                    }, () -> {
                        // Clearing paying lets the next six-digit entry retry the payment on the
                        // same cached order.
                        paying = false;
                        ToastUtils.showShort(mActivity, payResp.getError());
                    }), e -> {
                        paying = false;
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                    });
                    disposables.add(disposable);
                }
            }, () -> {
                // A returnValue of 4 closes the screen without the error toast; any other rejected
                // creation shows the server's error first.
                if (resp.getReturnValue() != 4) {
                    ToastUtils.showShort(mActivity, resp.getError());
                }
                finish();
            });
        }, e -> {
            // Dropping the cache after a network error makes the next attempt create a new order.
            paying = false;
            orderCreation = null;
            ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
        }));

    }

    /**
     * Posts a trade record for a completed payment, with money in cents and the order id as the
     * transfer number. Its callbacks do nothing, so the screen does not wait for it.
     */
    private void createOrder(float money, String transferNo, int payType) {
        String token = DataManager.getInstance().readToken(this);
        CreateTradeReq createTradeReq = new CreateTradeReq();
        createTradeReq.setMoney(money);
        createTradeReq.setPayType(payType);
        createTradeReq.setTitle("购物支付");
        createTradeReq.setTransferNo(transferNo);
        createTradeReq.setToken(token);
        HttpUtils.postJson(Consts.CREATE_TRADE, createTradeReq, new HttpUtils.ResultCallback<BaseResult>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(Call call, BaseResult response) {

            }
        });
    }

    /**
     * Every outcome closes the screen; only SUCCESS also returns RESULT_OK to the caller.
     */
    @Override
    protected void onPayResult(PayModeType payModeType, PayResultType payResultType, String errorMsg) {
        switch (payResultType) {
            case SUCCESS:
                ToastUtils.showShort(this, "付款成功");
                setResult(RESULT_OK);
                finish();
                break;
            case CANCEL:
                ToastUtils.showShort(this, "付款取消");
                finish();
                break;
            case FAIL:
                ToastUtils.showShort(this, "付款失败");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for CHANGE_ADDRESS is handled, so a cancelled pick keeps the previous
        // address.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == CHANGE_ADDRESS) {
                    // If the result lacks the extra, addressInfo becomes null and the next submit
                    // again asks for an address.
                    addressInfo = data.getParcelableExtra("AddressInfo");
                    if (addressInfo != null) {
                        tvChooseAddress.setVisibility(View.GONE);
                        tvAddress.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        tvPhone.setVisibility(View.VISIBLE);
                        String fullAddress = "";
                        // Joins province, city, area, street and address with single spaces.
                        fullAddress = addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet() + " " + addressInfo.getAddress();
                        tvAddress.setText(fullAddress);
                        tvName.setText(addressInfo.getConsignee());
                        tvPhone.setText(addressInfo.getPhone());
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the destroyed activity.
        if (mDlgPay != null) {
            mDlgPay.dismiss();
        }
        // Disposing stops pending order and payment callbacks from running against the finished
        // screen.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Builds and shows the pay dialog. It has two panels: llytPay holds the password grid, and
     * llytPayType lists payment ways, with balance as the option wired here.
     */
    private void showPayDialog() {
        final MaterialDialog.Builder builder = CustomDialog.defaultSet(new MaterialDialog.Builder(this));
        View viewSelect = this.getLayoutInflater().inflate(R.layout.view_select_pay_type, null, false);
        builder.customView(viewSelect, true);
        // With autoDismiss off, the dialog closes only through ivClose, onDestroy or finishing the
        // activity.
        builder.autoDismiss(false);
        final MaterialDialog dialog = builder.build();
        mDlgPay = dialog;
        // Each new dialog starts without a cached order, so its first complete password creates a
        // fresh order.
        orderCreation = null;

        // pay() reads the password through mViewHolder, so it always uses the most recently shown
        // dialog.
        mViewHolder = new ViewHolder(viewSelect);

        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // 选择支付方式

        mViewHolder.flytPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the payment-way list.
                mViewHolder.llytPay.setVisibility(View.GONE);
                mViewHolder.llytPayType.setVisibility(View.VISIBLE);
            }
        });

        // The amount is sent as rounded cents, for example 12.5 becomes 1250; Math.round absorbs
        // float error in the product, such as 1998.9999 becoming 1999.
        mViewHolder.tvMoney.setText(FormatString.formatMoney(Math.round(totalMoney * 100)));

        // 余额支付
        mViewHolder.flytBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking balance returns to the password panel.
                mViewHolder.llytPay.setVisibility(View.VISIBLE);
                mViewHolder.llytPayType.setVisibility(View.GONE);
            }
        });

        mViewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow on the payment-way list also returns to the password panel.
                mViewHolder.llytPay.setVisibility(View.VISIBLE);
                mViewHolder.llytPayType.setVisibility(View.GONE);
            }
        });

        mViewHolder.ps.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Each change that brings the entry to six digits starts pay(), unless a request
                // is already in progress; after a failure clears paying, editing back to six
                // digits retries.
                if (psw.length() == 6 && !paying) {
                    pay();

                }
            }

            @Override
            public void onInputFinish(String s) {

            }
        });

        // Shown only after all listeners are set, so the first keystroke is already handled.
        dialog.show();
    }
}
