/*
 * Lists the change records of one loan or debt, with a date header row before each new day.
 * updateData builds a mixed list of String headers and UserCharge records and hands it to
 * BaseListAdapter.updateData. getView chooses the record or the header layout from each element's
 * class. For records, loanOwedType and the bill id decide the label, the icon name and the sign
 * shown before the amount.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 借贷页面, 借出/欠款 单条目列表的adapter
 */
public class LoanOwedChangeAdapter extends BaseListAdapter {
    /**
     * 0 selects the lend labels and any other value selects the debt labels; set it before the
     * list is drawn.
     */
    private int loanOwedType;//借出或者欠款

    public LoanOwedChangeAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        loanOwedType = type;
    }

    /**
     * 更新数据
     *
     * @param datas 借贷流水
     */
    public void updateData(List datas) {
        // A null list is ignored; an empty list still passes an empty list to the base class.
        if(datas == null){
            return;
        }
        /*增加日期 在条目中*/
        List list = new ArrayList();
        if(datas.size() > 0){
            for (Object data : datas) {
                // Every element must be a UserCharge, or the cast throws ClassCastException.
                UserCharge loanOwedChargeItem = (UserCharge) data;
                String date = formatDate(loanOwedChargeItem.getDate());
                // contains checks the whole combined list, and a String never equals a UserCharge,
                // so headers are unique within one call. A record whose date was already seen goes
                // after the latest record, so grouping is right only for input ordered by date.
                if (!list.contains(date)) {
                    list.add(date);
                }
                list.add(data);
            }
        }
        super.updateData(list, false);
    }

    /**
     * 格式化日期, 附带星期
     *
     * @param date 时间
     * @return 格式化后结果
     */
    private String formatDate(Date date) {
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so the result is the formatted day
        // followed by a space and the weekday name, for example "… 周三". A null date throws in
        // setTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDay = "";
        switch (day) {
            case 1:
                weekDay = "周日";
                break;
            case 2:
                weekDay = "周一";
                break;
            case 3:
                weekDay = "周二";
                break;
            case 4:
                weekDay = "周三";
                break;
            case 5:
                weekDay = "周四";
                break;
            case 6:
                weekDay = "周五";
                break;
            case 7:
                weekDay = "周六";
                break;
        }
        return DateUtil.getDayFormat().format(date) + " " + weekDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getAllDatas().get(position) instanceof UserCharge) {
            // A recycled view is reused only when its root class matches: the record layout's root
            // is expected to be a RelativeLayout and the date layout's root a LinearLayout. A view
            // of the other kind is inflated again.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                convertView = getInflater().inflate(R.layout.list_loan_owed_change_item, parent, false);
            }
            JZImageView typeIcon = (JZImageView) convertView.findViewById(R.id.type_icon);
            TextView typeName = (TextView) convertView.findViewById(R.id.type_name);
            TextView money = (TextView) convertView.findViewById(R.id.money);
            TextView memo = (TextView) convertView.findViewById(R.id.memo);//备注

            UserCharge loanOwedChargeItem = (UserCharge) getAllDatas().get(position);
            String billId = loanOwedChargeItem.getBillId();
            // The bill id must not be null. Ids "3" and "4" hide the memo whatever it holds; other
            // ids show it only when it is not empty.
            if (billId.equals("3") || billId.equals("4")) {//billId为3和4 属于结清 不显示备注
                memo.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(loanOwedChargeItem.getMemo())) {
                    memo.setVisibility(View.GONE);
                } else {
                    memo.setVisibility(View.VISIBLE);
                }
            }
            String imageName = "";
            String name = "余额变更";//typeName
            // The formatted amount has no sign yet; each case below puts "+" or "-" in front of
            // it.
            String moneyStr = Utility.formatMoneyWithTS(loanOwedChargeItem.getMoney());//金额
            // In the lend view, ids 3, 5, 7 and 9 add a plus sign, and ids 4, 8, 10 and 31 add a
            // minus sign.
            if (loanOwedType == 0) {//借出Data
                switch (billId) {
                    case "3":
                        name = "借出";
                        imageName = "ic_lo_jiechukuan";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "4":
                        name = "借出款结清";
                        imageName = "ic_lo_jiechukuan";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "5":
                        name = "利息收入";
                        imageName = "ic_lo_lixi";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "7":
                        name = "追加借出";
                        imageName = "ic_lo_zhuijia";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "8":
                        name = "收款";
                        imageName = "ic_lo_shoukuan";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "9":
                        name = "余额变更";
                        imageName = "ic_lo_biangeng";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "10":
                        name = "余额变更";
                        imageName = "ic_lo_biangeng";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "31":
                        name = "坏账损失";
                        imageName = "ic_lo_huaizhang";
                        moneyStr = "-" + moneyStr;
                        break;
                    // An unknown id shows an empty label and an empty icon name, and the amount is
                    // left without a sign.
                    default:
                        name = "";
                        imageName = "";
                        break;
                }
            } else {//欠款页面的Data 按billId分类
                switch (billId) {
                    case "3":
                        name = "欠款结清";
                        imageName = "ic_lo_qiankuan";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "4":
                        name = "欠款";
                        imageName = "ic_lo_qiankuan";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "6":
                        name = "利息支出";
                        imageName = "ic_lo_lixi";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "7":
                        name = "还款";
                        imageName = "ic_lo_huankuan";
                        moneyStr = "+" + moneyStr;
                        break;
                    case "8":
                        name = "追加欠款";
                        imageName = "ic_lo_zhuijia";
                        moneyStr = "-" + moneyStr;
                        break;
                    case "9":
                        name = "余额变更";
                        imageName = "ic_lo_biangeng";
                        moneyStr = "+" + moneyStr;

                        break;
                    case "10":
                        name = "余额变更";
                        imageName = "ic_lo_biangeng";
                        moneyStr = "-" + moneyStr;

                        break;
                    case "30":
                        name = "欠款减免";
                        imageName = "ic_lo_huaizhang";
                        moneyStr = "+" + moneyStr;
                        break;
                    default:
                        name = "";
                        imageName = "";
                        break;
                }
            }
            //设置Data
            int textColor = Utility.getSkinColor(getContext(), R.color.skin_color_text_second);
            // The icon is chosen by its name through JZImageView.State, using the name picked in
            // the switch above.
            typeIcon.setImageState(new JZImageView.State().name(imageName));
            typeName.setText(name);
            money.setText(moneyStr);
            // A null or empty memo is shown as an empty string.
            memo.setText(TextUtils.isEmpty(loanOwedChargeItem.getMemo()) ? "" : loanOwedChargeItem.getMemo());
        } else {
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = getInflater().inflate(R.layout.list_loan_owed_change_date, parent, false);
            }
            TextView date = (TextView) convertView.findViewById(R.id.date);
            // Any element that is not a UserCharge is one of the String date headers built in
            // updateData.
            date.setText((String) getAllDatas().get(position));
        }
        return convertView;
    }
}
