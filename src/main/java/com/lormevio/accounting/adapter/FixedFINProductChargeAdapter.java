/*
 * Lists the charges of one fixed-term finance product grouped by day, on top of LoadMoreRvAdapter.
 * updateData turns each batch of UserCharge records into a flat list of date header strings and
 * charges, and the adapter reports its size and row types from that list. Binding picks a label,
 * icon and signed amount from each charge's bill id. A tap opens the matching screen (charge
 * detail, addition, redemption or settlement) and passes along the product given to the
 * constructor.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductAdditionActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductChargeDetailActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductEndActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductRedeemActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FixedFINProductChargeAdapter extends LoadMoreRvAdapter {

    /**
     * Row types for date headers and charges, as returned by getAdapterItemType.
     */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_ITEM = 2;

    private Context mContext;
    /**
     * The product whose charges are listed; it supplies the interest label, the fund compared in
     * isRedeemPoundage and the argument to every detail screen.
     */
    private FixedFinanceProduct mFINProduct;

    public FixedFINProductChargeAdapter(Context context, FixedFinanceProduct fixedFinanceProduct) {
        mContext = context;
        mFINProduct = fixedFinanceProduct;
    }

    @Override
    public void updateData(List list) {
        // A null batch is ignored; an empty one is still passed on as an empty list.
        if (list == null) {
            return;
        }
        List<Object> temp = new ArrayList<>();
        if (list.size() > 0) {
            for ( Object o : list) {
                UserCharge charge = (UserCharge) o;
                String date = formatDate(charge.getDate());
                // contains scans the whole batch built so far, and String.equals never matches a
                // UserCharge, so only earlier headers count. A header is added only before the
                // first charge of each day, so grouping is correct only when the batch is ordered
                // by date: days A, A, B give [A, c, c, B, c], while A, B, A puts the third charge
                // under B.
                if(!temp.contains(date)) {
                    temp.add(date);
                }
                temp.add(charge);
            }
        }
        super.updateData(temp);
    }

    /**
     * Empties the list returned by getAllData directly.
     */
    public void clearData() {
        getAllData().clear();
    }

    private String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String week = "";
        // Calendar numbers Sunday as 1 through Saturday as 7, so case 1 is Sunday and case 2 is
        // Monday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
        }
        // Yields two-digit month and day, a space, then the weekday; a Monday ends in 周一.
        return DateUtil.formatDate(date, "MM月dd日") + " " + week;
    }

    private String formatMoney(UserCharge charge) {
        String billId = charge.getBillId();
        StringBuilder sb = new StringBuilder();
        // Ids 3, 15, 19 and 21 get a plus sign and ids 4, 16, 18, 20 and 22 a minus sign; any
        // other id shows the bare amount. For bill 16 the text is a minus sign followed by the
        // formatted money.
        switch (billId) {
            case "3":
            case "15":
            case "19":
            case "21":
                sb.append("+");
                break;
            case "4":
            case "16":
            case "18":
            case "20":
            case "22":
                sb.append("-");
                break;
        }
        sb.append(Utility.formatMoneyWithTS(charge.getMoney()));
        return sb.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_ffp_charge_list_date, parent, false);
            return new ChargeDateHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_ffp_charge_list_item, parent, false);
            return new ChargeItemHolder(view);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Headers and charges both occupy rows, so both are counted.
        return getAllData().size();
    }

    @Override
    public int getAdapterItemType(int position) {
        // Every entry that is not a UserCharge is a header string inserted by updateData.
        Object o = getAllData().get(position);
        if (o instanceof UserCharge) {
            return TYPE_ITEM;
        } else {
            return TYPE_DATE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types other than date and item, such as any the base class adds, are not bound here.
        if (getItemViewType(position) == TYPE_DATE) {
            ChargeDateHolder dateHolder = (ChargeDateHolder) holder;
            String date = (String) getAllData().get(position);
            dateHolder.date.setText(date);
        } else if (getItemViewType(position) == TYPE_ITEM) {
            ChargeItemHolder itemHolder = (ChargeItemHolder) holder;
            final UserCharge uc = (UserCharge) getAllData().get(position);
            setItemNameIcon(itemHolder.name, itemHolder.icon, uc);
            itemHolder.money.setText(formatMoney(uc));
            itemHolder.memo.setText(uc.getMemo());
            // An empty memo hides the memo line.
            boolean ismemo = TextUtils.isEmpty(uc.getMemo());
            itemHolder.memo.setVisibility(ismemo ? View.GONE : View.VISIBLE);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    String billId = uc.getBillId();
                    // Bill ids pick the screen: 3, 19, 21 and 22 open the charge detail, 15 the
                    // addition screen, 16 the redeem screen, and 4 or 18 the end screen. Id 20 is
                    // split by isRedeemPoundage: a fee on the product's own fund opens the redeem
                    // screen, otherwise the end screen.
                    if(billId.equals("3")||billId.equals("19")||billId.equals("21")||billId.equals("22")){
                        intent = FixedFINProductChargeDetailActivity.getStartIntent(mContext, mFINProduct, uc.getChargeId());
                    }else if(billId.equals("15")){
                        // 追加
                        intent = FixedFINProductAdditionActivity.getStartIntent(mContext, mFINProduct, uc.getChargeId());
                    }else if(billId.equals("16")||(billId.equals("20")&&isRedeemPoundage(uc))) {
                        // 赎回
                        intent = FixedFINProductRedeemActivity.getStartIntent(mContext, mFINProduct, uc.getChargeId());
                    } else if(billId.equals("4")||billId.equals("18")||(billId.equals("20")&&!isRedeemPoundage(uc))) {
                        // 结算
                        intent = FixedFINProductEndActivity.getStartIntent(mContext, mFINProduct, uc.getChargeId());
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private boolean isRedeemPoundage(UserCharge uc) {
        // True when the charge's fund account has the same fund id as the product's own fund.
        return uc.getFundAccount().getFundId().equals(mFINProduct.getThisFund().getFundId());
    }

    private void setItemNameIcon(TextView name, JZImageView icon, UserCharge uc) {
        String iconName = "";
        String imageName = "";
        String billId = uc.getBillId();
        // Unknown ids leave both strings empty. Ids 3 and 4 share the principal icon, and the
        // label for 19 depends on interest type: 1 means daily interest and any other value means
        // interest at maturity.
        switch (billId) {
            case "3":
                iconName = "投资本金";
                imageName = "ic_ffp_benjin";
                break;
            case "15":
                iconName = "追加投资";
                imageName = "ic_ffp_zhuijia";
                break;
            case "19":
                iconName = mFINProduct.getInterestType() == 1 ? "每日利息" : "到期利息";
                imageName = "ic_lilv";
                break;
            case "21":
                iconName = "利息平账收入";
                imageName = "ic_ffp_pingzhang_in";
                break;
            case "22":
                iconName = "利息平账支出";
                imageName = "ic_ffp_pingzhang_out";
                break;
            case "16":
                iconName = "部分赎回";
                imageName = "ic_ffp_shuhui";
                break;
            case "20":
                iconName = "赎回手续费";
                imageName = "ic_ffp_shouxufei";
                break;
            case "18":
                iconName = "结算利息";
                imageName = "ic_ffp_jiesuan";
                break;
            case "4":
                iconName = "结算本金";
                imageName = "ic_ffp_benjin";
                break;
        }
        name.setText(iconName);
        icon.setImageState(new JZImageView.State().name(imageName));
    }


    static class ChargeDateHolder extends RecyclerView.ViewHolder {

        TextView date;

        public ChargeDateHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    static class ChargeItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView memo;
        TextView money;
        JZImageView icon;

        public ChargeItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            memo = (TextView) itemView.findViewById(R.id.memo);
            money = (TextView) itemView.findViewById(R.id.money);
            icon = (JZImageView) itemView.findViewById(R.id.icon);
        }
    }

}
