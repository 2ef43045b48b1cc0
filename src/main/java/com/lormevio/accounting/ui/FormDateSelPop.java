/*
 * A date-range picker view with year, month and day wheels that edit one end of the range at a
 * time. mType records whether the wheels are editing start (0) or end (1). Switching sides or
 * pressing confirm first writes the wheel position back into that field. Confirm then validates
 * the range against startLimit and the current time, and passes start and end to mListener.
 * Callers should supply dates through setStartDate and setEndDate, because confirm refuses to
 * proceed while either field is null.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FormDateSelPop extends FrameLayout {
    private TextView mDateStart;
    private TextView mDateEnd;
    private TextView mDateStartEnd;
    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    /**
     * 0 means the wheels edit start and 1 means they edit end; it decides which field
     * setSelStartDate or setSelEndDate updates.
     */
    private int mType = 0;
    public OnDateSelListener mListener;
    private Date start;
    private Date end;
    /**
     * Assigned only in setStartDate; confirm rejects any start earlier than this value.
     */
    private Date startLimit;
    private Date endLimit = new Date();

    public FormDateSelPop(Context context) {
        super(context);
        init(context);
    }

    public FormDateSelPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormDateSelPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_form_date_sel, this, true);
        mDateStart = (TextView) findViewById(R.id.date_start);
        mDateEnd = (TextView) findViewById(R.id.date_end);
        mWheelYear = (WheelView) findViewById(R.id.wheel_year);
        mWheelMonth = (WheelView) findViewById(R.id.wheel_month);
        mWheelDay = (WheelView) findViewById(R.id.wheel_date);
        mDateStartEnd = (TextView) findViewById(R.id.charge_start_end_time);
        final TextView textStart = (TextView) findViewById(R.id.text_start);
        final TextView textEnd = (TextView) findViewById(R.id.text_end);
        mDateStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
        textStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
        mDateEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
        textEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));

        List<String> list = new ArrayList<>();
        // The year wheel offers 2000 to 2050 inclusive, which is 51 entries.
        for (int i = 2000; i <= 2050; i++) {
            list.add(String.valueOf(i));
        }
        mWheelYear.updateData(list);
        list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Zero-padding (3 becomes "03") makes the entries match the "MM" text used by
            // setSelectedDate and the yyyy-MM-dd pattern used by parseDate.
            list.add(i <= 9 ? "0" + String.valueOf(i) : String.valueOf(i));
        }
        mWheelMonth.updateData(list);

        // When the year or month changes, the day wheel is rebuilt so its day count fits the newly
        // selected month.
        mWheelYear.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                String selYear = mWheelYear.getCurrentText();
                String selMonth = mWheelMonth.getCurrentText();
                updateDateData(selYear, selMonth, null);
            }
        });

        mWheelMonth.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                String selYear = mWheelYear.getCurrentText();
                String selMonth = mWheelMonth.getCurrentText();
                updateDateData(selYear, selMonth, null);
            }
        });

        Calendar calendar = DateUtil.getDayZeroTimeCal();
        int year = calendar.get(Calendar.YEAR);
        mWheelYear.setCurrentPos(String.valueOf(year), false);

        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = month <= 9 ? "0" + String.valueOf(month) : String.valueOf(month);
        mWheelMonth.setCurrentPos(monthStr, false);

        findViewById(R.id.date_sel_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These null checks look at the stored fields, before the wheel position is
                // committed into them.
                if (start == null) {
                    Toast.makeText(context, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (end == null) {
                    Toast.makeText(context, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Commits the wheel into whichever side is being edited, so a change made without
                // switching sides is still confirmed.
                if (mType == 0) {
                    setSelStartDate();
                }
                if (mType == 1) {
                    setSelEndDate();
                }
                if (start.after(end)) {
                    Toast.makeText(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (start.before(startLimit)) {
                    Toast.makeText(context, "开始时间不能小于最早记录时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // end is parsed at midnight, so a range ending today passes this check against the
                // current instant.
                Date date = new Date();
                if (end.after(date)) {
                    Toast.makeText(context, "结束时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.onDateSel(start, end);
                }
            }
        });

        findViewById(R.id.view_start).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the wheel into the side currently being edited before repositioning the
                // wheels; otherwise that edit would be lost.
                if (mType == 0) {
                    setSelStartDate();
                } else {
                    setSelEndDate();
                }
                mType = 0;
                // Loads the stored start date into the wheels so the user continues editing from
                // it.
                setSelectedDate(start);
                mDateStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                textStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                mDateEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                textEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
            }
        });

        findViewById(R.id.view_end).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    setSelStartDate();
                } else {
                    setSelEndDate();
                }
                mType = 1;
                // Loads the stored end date into the wheels, now that mType points at end.
                setSelectedDate(end);
                mDateStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                textStart.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                mDateEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
                textEnd.setTextColor(Utility.getSkinColor(context, R.color.theme_FFDC4D));
            }
        });
    }

    private void setSelStartDate() {
        // Joins the year, month and day wheel texts with hyphens to fit the yyyy-MM-dd pattern.
        // The same string is shown as the label text.
        String dateStr = mWheelYear.getCurrentText() + "-" + mWheelMonth.getCurrentText() + "-" + mWheelDay.getCurrentText();
        start = DateUtil.parseDate(dateStr, "yyyy-MM-dd");
        mDateStart.setText(dateStr);
    }

    private void setSelEndDate() {
        String dateStr = mWheelYear.getCurrentText() + "-" + mWheelMonth.getCurrentText() + "-" + mWheelDay.getCurrentText();
        end = DateUtil.parseDate(dateStr, "yyyy-MM-dd");
        mDateEnd.setText(dateStr);
    }

    // Fills the day wheel; in the current month only days up to today are offered
    private void updateDateData(String year, String month, String day) {
        List<String> list = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        // The day is set to 1 before the year and month change, so the calendar cannot roll over.
        // For example, with today on the 31st and February selected, it would otherwise roll into
        // March.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.YEAR, Integer.valueOf(year));
        // Strips a leading zero before parsing and subtracts 1 because Calendar months count from
        // 0; "09" gives 9, then index 8.
        now.set(Calendar.MONTH, (month.startsWith("0") ? Integer.valueOf(month.substring(1, 2)) : Integer.valueOf(month)) - 1);

        Calendar today = Calendar.getInstance();
        // Outside the current month the full length is used; for example, February of a leap year
        // gives 29 entries.
        int maxDate = isSameMonth(now, today) ? today.get(Calendar.DAY_OF_MONTH) : now.getActualMaximum(Calendar.DATE);
        for (int k = 1; k <= maxDate; k++) {
            // Formatting each day with "dd" gives "01" to "31", which matches the day text that
            // setSelectedDate searches for.
            now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), k);
            list.add(DateUtil.formatDate(now.getTime(), "dd"));
        }
        mWheelDay.updateData(list);
    }

    private boolean isSameMonth(Calendar calendar, Calendar other) {
        return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == other.get(Calendar.MONTH);
    }

    /**
     * The given date becomes both the initial start and the earliest start that confirm accepts.
     */
    public void setStartDate(Date date) {
        startLimit = date;
        start = date;
        mDateStart.setText(DateUtil.formatDate(date));
    }

    /**
     * Sets only the stored end and its label; the wheels are not moved.
     */
    public void setEndDate(Date date) {
        end = date;
        mDateEnd.setText(DateUtil.formatDate(date));
    }

    /**
     * Updates only the summary text; the start and end fields are left unchanged.
     */
    public void setStartEndDate(Date start, Date end) {
        mDateStartEnd.setText(Utility.getEmphasizeText(getContext(), getResources().getColor(R.color.theme_FFDC4D), "您的记账时间段为%s至%s", new Object[]{DateUtil.formatDate(start), DateUtil.formatDate(end)}));
    }

    /**
     * Moves the wheels to whichever side is being edited; mType 0 selects start.
     */
    public void setSelectedDate() {
        if (mType == 0) {
            setSelectedDate(start);
        } else {
            setSelectedDate(end);
        }
    }

    /**
     * Uses the same yyyy, MM and dd patterns the wheel entries hold, so setCurrentPos can find
     * matching text. A day match depends on the day wheel already holding that month's list from
     * updateDateData.
     */
    public void setSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String yearStr = DateUtil.formatDate(calendar.getTime(), "yyyy");
        String monthStr = DateUtil.formatDate(calendar.getTime(), "MM");
        String dayStr = DateUtil.formatDate(calendar.getTime(), "dd");
        mWheelYear.setCurrentPos(yearStr, false);
        mWheelMonth.setCurrentPos(monthStr, false);
        mWheelDay.setCurrentPos(dayStr, false);
    }

    /**
     * Receives the range only after every check in the confirm handler passes.
     */
    public interface OnDateSelListener {
        void onDateSel(Date start, Date end);
    }

    /**
     * A null listener is allowed; confirm then validates the range but reports it to no one.
     */
    public void setOnDateSelListener(OnDateSelListener mListener) {
        this.mListener = mListener;
    }
}
