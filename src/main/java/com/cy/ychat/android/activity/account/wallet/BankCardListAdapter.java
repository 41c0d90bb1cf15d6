/*
 * Renders bank cards as swipeable RecyclerView rows and forwards taps to callbacks set by the
 * hosting activity. Each row maps the card's bank code to a logo URL through getBankLogo and shows
 * the bank name and the last four characters of the account number. Each row also wires either a
 * whole-row tap in picking mode or the delete button otherwise. setData replaces the list and
 * redraws every row; until it is called, the adapter reports zero items and binds nothing.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.pojo.BankCardListInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.view.CommonViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class BankCardListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private static final String BANK_LOGO_BASE = "http://img.shop-assets.example/RLS/BankLogo/BankImage/";

    private BaseActivity mContext;
    private ArrayList<BankCardListInfo> data;
    /**
     * A boxed flag read at each bind; setClickable changes it without notifying, so only rows
     * bound afterwards follow the new mode.
     */
    private Boolean      isClickable;

    public BankCardListAdapter(BaseActivity context, Boolean isClickable) {
        this.mContext = context;
        this.isClickable = isClickable;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), R.layout.bank_card_list_item, parent);
    }

    /**
     * Compares with equals on the given code, so bankCode must be non-null. For example, "CMB"
     * gives BANK_LOGO_BASE + "bank_07_1.png", while an unlisted code such as "XYZ" gives an empty
     * string, which onBindViewHolder treats as no logo.
     */
    public String getBankLogo(String bankCode) {
        if (bankCode.equals("CCB")){//建设银行
            return BANK_LOGO_BASE + "bank_" + "01_1.png";
        } else if (bankCode.equals("ICBC")){//工商银行
            return BANK_LOGO_BASE + "bank_" + "02_1.png";
        } else if (bankCode.equals("ABC")){//农业银行
            return BANK_LOGO_BASE + "bank_" + "03_1.png";
        } else if (bankCode.equals("BOC")){//中国银行
            return BANK_LOGO_BASE + "bank_" + "04_1.png";
        } else if (bankCode.equals("COMM")){//交通银行
            return BANK_LOGO_BASE + "bank_" + "05_1.png";
        } else if (bankCode.equals("PSBC")){//邮政储蓄银行
            return BANK_LOGO_BASE + "bank_" + "06_1.png";
        } else if (bankCode.equals("CMB")){//招商银行
            return BANK_LOGO_BASE + "bank_" + "07_1.png";
        } else if (bankCode.equals("CMBC")){//民生银行
            return BANK_LOGO_BASE + "bank_" + "08_1.png";
        } else if (bankCode.equals("SPDB")){//浦发银行
            return BANK_LOGO_BASE + "bank_" + "09_1.png";
        } else if (bankCode.equals("GDB")){//广发银行
            return BANK_LOGO_BASE + "bank_" + "10_1.png";
        } else if (bankCode.equals("CITIC")){//中信银行
            return BANK_LOGO_BASE + "bank_" + "11_1.png";
        } else if (bankCode.equals("CEB")){//光大银行
            return BANK_LOGO_BASE + "bank_" + "12_1.png";
        } else if (bankCode.equals("CIB")){//兴业银行
            return BANK_LOGO_BASE + "bank_" + "13_1.png";
        } else if (bankCode.equals("HXBANK")){//华夏银行
            return BANK_LOGO_BASE + "bank_" + "14_1.png";
        } else if (bankCode.equals("SPABANK")){//平安银行
            return BANK_LOGO_BASE + "bank_" + "15_1.png";
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (data != null) {
            // position comes from the range reported by getItemCount, so it stays within the
            // bounds of data.
            final BankCardListInfo bankCardListInfo = data.get(position);
            String logo = getBankLogo(bankCardListInfo.getBankcode());

            // Loading is skipped when the code had no known logo; a recycled row then drops the
            // logo of the card it showed before and shows the plain card icon.
            if (!logo.equals("")){
                BitmapUtils.displayGroupAvatar(mContext, logo, holder.getImageView(R.id.tv_logo));
            } else {
                Glide.with(mContext.getApplicationContext()).clear(holder.getImageView(R.id.tv_logo));
                holder.getImageView(R.id.tv_logo).setImageResource(R.mipmap.qbcard_icon);
            }

            String acctno = bankCardListInfo.getAcctno();
            // Requires an account number of at least four characters; for example, "6222001234"
            // yields "1234", shown as "(1234)".
            String bank_No_4 = acctno.substring(acctno.length()-4);
            holder.setText(R.id.tv_bank_name, bankCardListInfo.getBankname());
            holder.setText(R.id.tv_acct_no, "(" + bank_No_4 + ")");

            // In picking mode swiping is turned off so the delete button cannot be revealed, and a
            // tap on main_layout reports the card; onItemClickCallBack must be set before the
            // first tap.
            if (isClickable) {
                ((SwipeMenuLayout) (holder.itemView)).setLeftSwipe(false).setSwipeEnable(false);
                holder.setOnClickListener(R.id.main_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickCallBack.onItemClick(bankCardListInfo);
                    }
                });
            } else {
                // In delete mode the button passes this row's card to onDelCallBack, which must be
                // set before a tap. Rebinding a recycled row replaces the listener, so it always
                // refers to the card currently shown.
                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDelCallBack.onDelClick(bankCardListInfo);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * The list is kept by reference, not copied, so later changes made by the caller appear only
     * after another notify.
     */
    public void setData(ArrayList<BankCardListInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<BankCardListInfo> getData() {
        return data;
    }

    public void setClickable(Boolean clickable) {
        isClickable = clickable;
    }

    private OnItemClickCallBack onItemClickCallBack;

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    private OnDelCallBack onDelCallBack;

    public void setOnDelCallBack(OnDelCallBack onDelCallBack) {
        this.onDelCallBack = onDelCallBack;
    }
}
