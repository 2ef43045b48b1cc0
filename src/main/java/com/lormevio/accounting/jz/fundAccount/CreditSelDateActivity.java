/*
 * Lets the user pick a repayment or installment date for a credit account and returns it to the
 * caller. A caller builds the launch intent with getStartIntent and starts this screen for a
 * result. onCreate reads the extras and derives a bill date, a refund date and a date range from
 * the selection type, the account type, the month and the bill and payment days, then hands them
 * to CreditPayDatePicker through setDateMsg. The charge-installment case gets its range from
 * getBillStartEndDate. When the picker reports a date, the activity sets it as the result and
 * closes.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.ui.CreditPayDatePicker;
import com.lormevio.accounting.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class CreditSelDateActivity extends BaseActivity {
    public static final String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    /**
     * 日期类型 0:还款日，1账单分期，2分期产生日
     */
    public static final String PARAM_SEL_TYPE = "PARAM_SEL_TYPE";
    public static final String PARAM_SEL_DATE = "PARAM_SEL_DATE";
    public static final String PARAM_MONTH = "PARAM_MONTH";
    public static final String PARAM_FIRST_CHARGE_DATE = "PARAM_FIRST_CHARGE_DATE";
    public static final String PARAM_BILL_DAY = "PARAM_BILL_DAY";
    public static final String PARAM_PAYMENT_DAY = "PARAM_PAYMENT_DAY";

    public static final String RESULT_REFUND_DATE = "RESULT_REFUND_DATE";

    public static final int TYPE_REFUND = 0;

    public static final int TYPE_BILL_INSTALLMENT = 1;
    public static final int TYPE_CHARGE_INSTALLMENT = 2;

    private int selType = -1;

    /**
     * month, selDate and firstChargeDate are epoch milliseconds, while billDate and paymentDate
     * are days of the month; a selDate of 0 means nothing is preselected.
     */
    public static Intent getStartIntent(Context context, CreditExtra creditExtra, long month, long selDate, int selType,
                                        long firstChargeDate, int billDate, int paymentDate) {
        Intent intent = new Intent(context, CreditSelDateActivity.class);
        intent.putExtra(PARAM_CREDIT_EXTRA, creditExtra);
        intent.putExtra(PARAM_MONTH, month);
        intent.putExtra(PARAM_SEL_DATE, selDate);
        intent.putExtra(PARAM_SEL_TYPE, selType);
        intent.putExtra(PARAM_FIRST_CHARGE_DATE, firstChargeDate);
        intent.putExtra(PARAM_BILL_DAY, billDate);
        intent.putExtra(PARAM_PAYMENT_DAY, paymentDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_refund_sel_date);
        initViewAndData();
    }

    private void initViewAndData() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Without this extra the screen behaves as the repayment picker.
        int selType = getIntent().getIntExtra(PARAM_SEL_TYPE, TYPE_REFUND);
        if (selType == TYPE_REFUND) {
            setTitle("选择还款日");
        } else {
            setTitle("选择分期日");
        }
        CreditPayDatePicker datePicker = findViewById(R.id.date_picker);
        Intent intent = getIntent();
        CreditExtra creditExtra = intent.getParcelableExtra(PARAM_CREDIT_EXTRA);
        long month = intent.getLongExtra(PARAM_MONTH, 0);
        long firstChargeDate = intent.getLongExtra(PARAM_FIRST_CHARGE_DATE, 0);
        // A zero timestamp counts as missing, so an epoch-zero month or first charge date also
        // closes the screen.
        if (creditExtra == null || month == 0 || firstChargeDate == 0) {
            showToast("数据异常");
            finish();
            return;
        }
        Date month_date = new Date(month);
        Date first_charge_date = new Date(firstChargeDate);
        int bill_day = intent.getIntExtra(PARAM_BILL_DAY, 1);
        int payment_day = intent.getIntExtra(PARAM_PAYMENT_DAY, 1);
        Calendar calendar = Calendar.getInstance();
        // For account type 2 the passed payment day is replaced by the bill day plus nine days,
        // and the lenient Calendar rolls into the next month when needed: bill day 25 in a 30-day
        // month gives payment day 4. That is why the later bill_day <= payment_day test can still
        // pick the next-month branch for this type.
        if (creditExtra.getType() == 2) {
            calendar.setTime(month_date);
            calendar.set(Calendar.DAY_OF_MONTH, bill_day);
            calendar.add(Calendar.DAY_OF_MONTH, 9);
            payment_day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        //月始时间
        Calendar startCalendar = Calendar.getInstance();
        Calendar monthCalendar = Calendar.getInstance();
        //末尾时间
        Calendar endCalendar = Calendar.getInstance();
        if (selType == TYPE_REFUND) {
            // Types other than 0 and 2 run from the previous month's bill day to a later bound.
            // For March with bill day 5 and payment day 20, the start is Feb 5, billDate is March
            // 5 and refundDate is March 20. The bound is March 23 plus 50 days, which is May 12,
            // and it is passed as both the second and the last argument.
            if (creditExtra.getType() != 0 && creditExtra.getType() != 2) {
                startCalendar.setTime(month_date);
                startCalendar.add(Calendar.MONTH, -1);
                startCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                endCalendar.setTime(startCalendar.getTime());
                endCalendar.add(Calendar.MONTH, 1);
                endCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = endCalendar.getTime();
                endCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = endCalendar.getTime();
                endCalendar.set(Calendar.DAY_OF_MONTH, payment_day + 3);
                endCalendar.add(Calendar.DAY_OF_MONTH, 50);
                Date minDate = endCalendar.getTime();
                datePicker.setDateMsg(startCalendar.getTime(), minDate, billDate, refundDate, first_charge_date, minDate);
            } else if (bill_day <= payment_day) {//账单日小于还款日，同一月
                monthCalendar.setTime(month_date);
                startCalendar.setTime(monthCalendar.getTime());
                startCalendar.add(Calendar.MONTH, -1);
                monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = monthCalendar.getTime();
                monthCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = monthCalendar.getTime();
                if (creditExtra.getType() == 2) {
                    // For type 2 the 50 days are counted from the last day of the month instead of
                    // from three days after the payment day.
                    monthCalendar.set(Calendar.DAY_OF_MONTH, monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                } else {
                    monthCalendar.set(Calendar.DAY_OF_MONTH, payment_day + 3);
                }
                monthCalendar.add(Calendar.DAY_OF_MONTH, 50);
                Date minDate = monthCalendar.getTime();
                datePicker.setDateMsg(startCalendar.getTime(), minDate, billDate, refundDate, first_charge_date, minDate);
            } else {//账单日大于还款日，说明还款日是下个月
                monthCalendar.setTime(month_date);
                startCalendar.setTime(monthCalendar.getTime());
                startCalendar.add(Calendar.MONTH, -1);
                endCalendar.setTime(monthCalendar.getTime());
                endCalendar.add(Calendar.MONTH, 1);
                monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = monthCalendar.getTime();
                endCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = endCalendar.getTime();
                if (creditExtra.getType() == 2) {
                    endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                } else {
                    endCalendar.set(Calendar.DAY_OF_MONTH, payment_day + 3);
                }
                endCalendar.add(Calendar.DAY_OF_MONTH, 50);
                Date minDate = endCalendar.getTime();
                datePicker.setDateMsg(startCalendar.getTime(), minDate, billDate, refundDate, first_charge_date, minDate);
            }
        } else if (selType == TYPE_BILL_INSTALLMENT) {
            // For other types the picker starts at the refund date with a null second argument,
            // and the bill and refund dates are passed again as the last two arguments.
            if (creditExtra.getType() != 0 && creditExtra.getType() != 2) {
                monthCalendar.setTime(month_date);
                monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = monthCalendar.getTime();
                monthCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = monthCalendar.getTime();
                datePicker.setDateMsg(monthCalendar.getTime(), null, billDate, refundDate, billDate, refundDate);
            } else if (bill_day <= payment_day) {//账单日小于还款日，同一月
                monthCalendar.setTime(month_date);
                monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = monthCalendar.getTime();
                monthCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = monthCalendar.getTime();
                // Resetting to the bill date makes the start the bill date itself, or the day
                // after it for type 0; the same value is passed as maxDate.
                monthCalendar.setTime(billDate);
                if (creditExtra.getType() == 0) {
                    monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Date maxDate = monthCalendar.getTime();
                datePicker.setDateMsg(monthCalendar.getTime(), null, billDate, refundDate, maxDate, refundDate);
            } else {//账单日大于还款日，说明还款日是下个月
                monthCalendar.setTime(month_date);
                monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
                Date billDate = monthCalendar.getTime();
                // A separate calendar keeps the next-month refund date apart from monthCalendar,
                // which is reset to the bill date right after; this refund date is also passed as
                // the second argument.
                endCalendar.setTime(month_date);
                endCalendar.add(Calendar.MONTH, 1);
                endCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
                Date refundDate = endCalendar.getTime();
                monthCalendar.setTime(billDate);
                if (creditExtra.getType() == 0) {
                    monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Date maxDate = monthCalendar.getTime();
                datePicker.setDateMsg(monthCalendar.getTime(), endCalendar.getTime(), billDate, refundDate, maxDate, refundDate);
            }
        } else {
            Date[] billStartEndDate = getBillStartEndDate(creditExtra, month_date);
            Date startDate = billStartEndDate[0];
            Date endDate = billStartEndDate[1];
            monthCalendar.setTime(month_date);
            monthCalendar.set(Calendar.DAY_OF_MONTH, bill_day);
            Date billDate = monthCalendar.getTime();
            monthCalendar.set(Calendar.DAY_OF_MONTH, payment_day);
            Date refundDate = monthCalendar.getTime();
            monthCalendar.setTime(endDate);
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
            endDate = monthCalendar.getTime();
            datePicker.setDateMsg(startDate, endDate, billDate, refundDate, first_charge_date, endDate);
        }

        // The caller's date is preselected only when one was given.
        if (intent.getLongExtra(PARAM_SEL_DATE, 0) != 0) {
            datePicker.setSelDate(new Date(intent.getLongExtra(PARAM_SEL_DATE, 0)));
        }
        datePicker.setOnDatePickerListener(new CreditPayDatePicker.IDatePickerListener() {
            @Override
            public void onDatePicked(Date date) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_REFUND_DATE, date.getTime());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Computes the bill period for the month of monthTime and returns it as {start, end}; the bill
     * day here comes from the account itself, not from the intent extras.
     */
    public Date[] getBillStartEndDate(CreditExtra creditExtra, Date monthTime) {
        Date startDate;
        Date endDate;

        int billDate = creditExtra.getBillDate();
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        calendar.setTime(monthTime);
        if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
            // When the bill day belongs to the bill, the period ends on it and starts the day
            // after the previous month's bill day: March with bill day 10 gives Feb 11 to March
            // 10.
            if (creditExtra.getBillDateInBill() == 1) {//账单日在账单内
                calendar.set(Calendar.DAY_OF_MONTH, billDate);
                endDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTime();
            } else {
                //账单开始日和结束日
                calendar.set(Calendar.DAY_OF_MONTH, billDate);
                // Otherwise the period ends the day before the bill day, so the same input gives
                // Feb 10 to March 9.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                endDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTime();
            }
        } else {
            // Other types ignore the bill day: the start is the first of the previous month and
            // the end is the day before monthTime, so March 1 gives Feb 1 to Feb 28 in a non-leap
            // year.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            startDate = calendar.getTime();
            calendar.setTime(monthTime);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            endDate = calendar.getTime();
        }
        return new Date[]{startDate, endDate};
    }
}
