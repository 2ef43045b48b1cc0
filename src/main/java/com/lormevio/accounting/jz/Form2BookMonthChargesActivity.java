/*
 * Shows the charge items of one account book for one calendar month and one in/out type, with
 * buttons that step back and forth through months. The caller builds the launch Intent with
 * getBookMonthIntent, and onCreate reads those extras and pins curMonth to the first day of the
 * month. Every month change and every RecordChangeEvent or SyncOkEvent from the app event bus
 * calls updateData. updateData derives the month's first and last day from curMonth and queries
 * the statistics service. The result either fills the adapter or shows the empty view, and each
 * subscription is registered through addDisposable.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.Form2BillFlowAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.utils.DateUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Form2BookMonthChargesActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_USER_ID = "PARAM_USER_ID";
    private static final String PARAM_ACCOUNT_BOOK = "PARAM_ACCOUNT_BOOK";
    private static final String PARAM_MONTH = "PARAM_MONTH";
    private static final String PARAM_IN_OUT_TYPE = "PARAM_IN_OUT_TYPE";

    private Form2BillFlowAdapter mAdapter;

    /**
     * Always held at day 1, 00:00 after onCreate, so adding months never clamps the day, since day
     * 1 exists in every month.
     */
    private Calendar curMonth = Calendar.getInstance();
    private SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());

    public static Intent getBookMonthIntent(Context context, String userId, AccountBook accountBook, Date month,
                                            int inOutType) {
        Intent intent = new Intent(context, Form2BookMonthChargesActivity.class);
        intent.putExtra(PARAM_USER_ID, userId);
        // The cast selects the Parcelable overload of putExtra so that getParcelableExtra can read
        // the book back. An AccountBook that is not Parcelable fails here with a
        // ClassCastException.
        intent.putExtra(PARAM_ACCOUNT_BOOK, (android.os.Parcelable) accountBook);
        // Stored as epoch milliseconds. The reader falls back to the current time when this extra
        // is absent.
        intent.putExtra(PARAM_MONTH, month.getTime());
        intent.putExtra(PARAM_IN_OUT_TYPE, inOutType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form2_book_month_charge);
        Intent intent = getIntent();

        long mills = intent.getLongExtra(PARAM_MONTH, System.currentTimeMillis());
        curMonth.setTimeInMillis(mills);
        // Normalising to the first day at midnight makes curMonth the month's start instant that
        // updateData copies.
        curMonth.set(Calendar.DAY_OF_MONTH, 1);
        DateUtil.setDayZeroTime(curMonth);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        AccountBook book = intent.getParcelableExtra(PARAM_ACCOUNT_BOOK);
        int inOutType = intent.getIntExtra(PARAM_IN_OUT_TYPE, 0);

        TextView titleTv = findViewById(R.id.toolbar_title);
        // Type 0 gets the first label. Any other value gets the second.
        titleTv.setText(book.getName() + "-" + (inOutType == 0 ? "收入" : "支出"));

        RecyclerView rcDetail = findViewById(R.id.detail_list);
        rcDetail.setLayoutManager(new LinearLayoutManager(this));
        rcDetail.setAdapter(mAdapter = new Form2BillFlowAdapter(this));

        findViewById(R.id.month_dec).setOnClickListener(this);
        findViewById(R.id.month_add).setOnClickListener(this);
        // A step of zero sets the month title and runs the first load without moving the month.
        changeMonth(0);


        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof RecordChangeEvent) {
                            updateData();
                        } else if (o instanceof SyncOkEvent) {
                            updateData();
                        }
                    }
                }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_add:
                changeMonth(1);
                break;
            case R.id.month_dec:
                changeMonth(-1);
                break;
        }
    }


    /**
     * inc is a month offset: -1 and 1 come from the buttons, and 0 comes from onCreate.
     */
    private void changeMonth(int inc) {
        curMonth.add(Calendar.MONTH, inc);
        TextView calView = findViewById(R.id.month_title);
        calView.setText(sdfMonth.format(curMonth.getTime()));
        updateData();
    }

    private void updateData() {

        Intent intent = getIntent();
        String userId = intent.getStringExtra(PARAM_USER_ID);
        AccountBook accountBook = intent.getParcelableExtra(PARAM_ACCOUNT_BOOK);
        int inOutType = intent.getIntExtra(PARAM_IN_OUT_TYPE, 0);
        // A separate Calendar is used so that the end-date arithmetic never moves curMonth.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curMonth.getTimeInMillis());
        Date monthStartDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        // This gives the last day of the month at midnight. For a 30-day month, day 1 plus one
        // month is day 1 of the next month, and minus one day is day 30.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date monthEndDate = calendar.getTime();

        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getForm2BooksMonthCharges(this, userId, accountBook, monthStartDate,
                        monthEndDate, inOutType)
                .compose(JZApp.<List<ChargeItemData>>workerSThreadChange()).subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemDatas) {
                        // An empty result shows the placeholder and clears the adapter, so the
                        // previous month's rows are not left on screen.
                        if (chargeItemDatas.size() == 0) {
                            findViewById(R.id.empty_list).setVisibility(View.VISIBLE);
                            mAdapter.clearData();
                        } else {
                            findViewById(R.id.empty_list).setVisibility(View.GONE);
                            mAdapter.clearExpandState();
                            mAdapter.updateData(chargeItemDatas, false,
                                    true, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, so the list keeps whatever it showed before.
                        log.e("updateMonthData failed!", throwable);
                    }
                }));
    }

}
