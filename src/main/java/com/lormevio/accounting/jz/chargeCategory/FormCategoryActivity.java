/*
 * Shows one parent category's statistics as a pie chart with a list beneath it, for the date
 * range, books, members and bill types passed in by the caller. getStartIntent packs these values
 * into an Intent, and onCreate reads them back in two steps. First initView reads the type and
 * name, sets the title and builds the adapter around the pie header. Then updateData asks
 * StatisticsService for the pie entries and feeds the same result to both the FormPieView and the
 * adapter. The two steps share iType, mBillName, pieHeader and mPieAdapter, so initView must run
 * before updateData.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.Form2PieAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormCategoryActivity extends BaseActivity {

    /**
     * Intent extra keys. getStartIntent writes each one and initView or updateData reads it back,
     * so every writer and reader must use the same key and value type: dates travel as
     * epoch-millisecond longs and the total as a double.
     */
    private final static String PARAM_BILL_IN = "PARAM_BILL_IN";
    private final static String PARAM_BILL_OUT = "PARAM_BILL_OUT";
    private final static String PARAM_BOOKS = "PARAM_BOOKS";
    private final static String PARAM_MEMBERS = "PARAM_MEMBERS";
    private final static String PARAM_EXIT_SHARE_BOOKS = "PARAM_EXIT_SHARE_BOOKS";
    private final static String PARAM_START_DATE = "PARAM_START_DATE";
    private final static String PARAM_END_DATE = "PARAM_END_DATE";
    private final static String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private final static String PARAM_BILL_NAME = "PARAM_BILL_NAME";
    private final static String PARAM_MONEY = "PARAM_MONEY";

    private View     pieHeader;
    private View     mRootView;
    /**
     * The bill type read in initView, with -1 when the extra is missing. 0 gives the first title
     * prefix and any other value gives the second, and updateData passes it to the statistics
     * query.
     */
    private int      iType;
    private String   mBillName;
    private RecyclerView        mRecyclerView;
    private Form2PieAdapter     mPieAdapter;


    /**
     * Both dates are turned into millisecond longs with getTime(), so startDate and endDate must
     * be non-null. The lists are stored as given, and updateData reads them back as parcelable
     * array lists.
     */
    public static Intent getStartIntent(Context context,
                                        double inOutMoney,
                                        int type, String billName,
                                        ArrayList<AccountBook> books,
                                        ArrayList<ShareBooks> exitShareBooks,
                                        ArrayList<FormMember> members,
                                        ArrayList<FormBillType> billInTypes,
                                        ArrayList<FormBillType> billOutType,
                                        Date startDate, Date endDate){
        Intent intent = new Intent(context,FormCategoryActivity.class);
        intent.putExtra(PARAM_BOOKS,books);
        intent.putExtra(PARAM_EXIT_SHARE_BOOKS,exitShareBooks);
        intent.putExtra(PARAM_MEMBERS,members);
        intent.putExtra(PARAM_BILL_IN,billInTypes);
        intent.putExtra(PARAM_BILL_OUT,billOutType);
        intent.putExtra(PARAM_BILL_TYPE,type);
        intent.putExtra(PARAM_BILL_NAME,billName);
        intent.putExtra(PARAM_MONEY,inOutMoney);
        intent.putExtra(PARAM_START_DATE, startDate.getTime());
        intent.putExtra(PARAM_END_DATE, endDate.getTime());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_category);
        // updateData reads iType, mBillName, pieHeader and mPieAdapter, which initView sets, so
        // this call order must stay.
        initView();
        updateData();
    }

    private void updateData(){
        Intent intent = getIntent();
        ArrayList<FormBillType> billIns = intent.getParcelableArrayListExtra(PARAM_BILL_IN);
        ArrayList<FormBillType> billOuts = intent.getParcelableArrayListExtra(PARAM_BILL_OUT);
        ArrayList<AccountBook> books = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        ArrayList<ShareBooks> shareBooks = intent.getParcelableArrayListExtra(PARAM_EXIT_SHARE_BOOKS);
        ArrayList<FormMember> mMembers = intent.getParcelableArrayListExtra(PARAM_MEMBERS);
        // If a date extra is missing, the current time is used, so an absent range collapses to
        // roughly "now".
        Date startDate = new Date(intent.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        Date endDate = new Date(intent.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));
        final String userId = JZApp.getCurrentUserId();
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        // The query receives the type and parent-category name from initView together with the
        // filters from the Intent. The returned list is used twice, once for the pie chart and
        // once for the adapter rows.
        addDisposable(statisticsService.getForm2PieListData3(
                this,userId,books,shareBooks,mMembers,billIns,billOuts, startDate,endDate,iType,mBillName
        ).compose(JZApp.<List<FormPieListData>>workerSThreadChange())
                .subscribe(new Consumer<List<FormPieListData>>() {
                    @Override
                    public void accept(List<FormPieListData> formPieListData) throws Exception {
                        FormPieView pieView = ViewHolder.get(pieHeader,R.id.form_pie_view);
                        // Java generics are invariant, so a List<FormPieListData> cannot be passed
                        // where a List<IFormStatisticsData> is expected. Copying into a new list
                        // of the interface type bridges that, and presizing avoids growth.
                        List<IFormStatisticsData> piesData = new ArrayList<>(formPieListData.size());
                        piesData.addAll(formPieListData);
                        pieView.updateData(piesData,true);
                        // the adapter expects the inverse type flag: 1 for income (0), 0 otherwise
                        mPieAdapter.updateData(userId,books,shareBooks,mMembers,startDate, endDate,iType!=0?0:1,
                                formPieListData,mBillName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged. The pie and the list keep whatever they showed
                        // before.
                        log.e("getForm2PieListData3 failed ",throwable);
                    }
                }));
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Intent intent = getIntent();
        // -1 is the default used to detect a missing type extra.
        iType = intent.getIntExtra(PARAM_BILL_TYPE,-1);
        mBillName = intent.getStringExtra(PARAM_BILL_NAME);
        if (iType == -1){
            showToast("加载出错,请重试");
            finish();
        }
        // The title is a type prefix followed by the bill name. For example, iType 0 with name
        // "Food" gives the first prefix plus "Food", and iType 1 gives the second prefix.
        StringBuilder builder = new StringBuilder(iType==0?"收入大类-":"支出大类-");
        builder.append(mBillName);
        setTitle(builder.toString());
        mRecyclerView = ViewHolder.get(mRootView, R.id.form_list);
        pieHeader = ViewHolder.get(mRootView, R.id.form_pie_header);
        // The header view is found inside the list's layout but is handed to the adapter next. A
        // View can have only one parent, so it is detached from the RecyclerView first.
        mRecyclerView.removeView(pieHeader);
        mPieAdapter = new Form2PieAdapter(getContext(),pieHeader);
        mRecyclerView.setAdapter(mPieAdapter);
        TextView totalTv = ViewHolder.get(pieHeader, R.id.form_pie_total_money);
        // Shows the total passed by the caller, or 0 when the extra is absent, formatted by
        // Utility.formatMoneyWithTS.
        totalTv.setText(Utility.formatMoneyWithTS(intent.getDoubleExtra(PARAM_MONEY,0)));
    }
}
