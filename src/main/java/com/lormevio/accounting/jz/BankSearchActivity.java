/*
 * Searches banks as the user types and returns the chosen bank to other screens through the app
 * event bus. Each text change calls searchBank, which cancels the previous query and starts a new
 * one through the bank data service. Results replace the adapter data. When nothing matches, a
 * single fallback bank is shown along with a no-data label. Picking a row posts a ChooseBankEvent
 * with a BankInfo built from that row and closes the screen.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChooseBankEvent;
import com.lormevio.accounting.data.BankInfo;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BankSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mBankEt;
    private TextView mNoDataTv;
    private RecyclerView mBankRv;
    private SearchBankAdapter mAdapter;
    /**
     * Holds only the latest search subscription so that a new keystroke can cancel the one before
     * it.
     */
    private Disposable mSearchDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_search);

        mBankEt = (EditText) findViewById(R.id.search_input);
        mBankEt.setFocusable(true);
        mNoDataTv = (TextView) findViewById(R.id.tv_no_data);
        mBankEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                searchBank(s.toString());
            }
        });

        mBankRv = (RecyclerView) findViewById(R.id.search_rv);
        mBankRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        divider.skipLastDivider();
        mBankRv.addItemDecoration(divider);
        mBankRv.setAdapter(mAdapter = new SearchBankAdapter(this));
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BankData>() {
            @Override
            public void onItemClick(BankData item, int position) {
                // BankInfo takes the name, id and icon in that order. BankListActivity also
                // listens for this event and finishes, so both screens close.
                BankInfo bankInfo = new BankInfo(item.getBankName(),item.getBankId(),item.getBankIcon());
                JZApp.getEBus().post(new ChooseBankEvent(bankInfo));
                finish();
            }
        });
        // Registers the cancel view; onClick below handles it.
        setViewClickListeners(R.id.tv_cancel);
    }

    /**
     * Each row shows the bank name, and JZImageView gets the icon by its name string.
     */
    public static class SearchBankAdapter extends BaseRecyclerViewAdapter<BankData> {


        public SearchBankAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, BankData item, int position) {
            holder.setText(R.id.tv_bank_name, item.getBankName());
            ((JZImageView) holder.getView(R.id.iv_bank_icon)).setImageName(item.getBankIcon());
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.item_bank;
        }
    }

    private void searchBank(String str) {
        // Disposing first stops a slower earlier query from overwriting the results for newer
        // text.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        // Empty or null input clears the list and hides the no-data label without querying.
        if (StringUtil.isNullOrEmpty(str)) {
            mNoDataTv.setVisibility(View.GONE);
            mAdapter.clearAdapterData();
            return;
        }
        // The same disposable is both stored in the field and passed to addDisposable. Only a
        // success consumer is supplied.
        addDisposable(mSearchDisposable = APIServiceManager.getInstance().getBankDataService().getSearchBankData(mActivity, str)
                .compose(JZApp.<List<BankData>>workerSThreadChange())
                .subscribe(new Consumer<List<BankData>>() {
                               @Override
                               public void accept(List<BankData> bankDatas) throws Exception {
                                   // No match still leaves one selectable row: a fallback BankData
                                   // built from a fixed id, name and icon name, shown under the
                                   // no-data label.
                                   if (bankDatas == null || bankDatas.size() == 0) {
                                       mNoDataTv.setVisibility(View.VISIBLE);
                                       List<BankData> bankInfoList = new ArrayList<>();
                                       BankData bankInfo = new BankData("1047", "其他银行","bank_qita");
                                       bankInfoList.add(bankInfo);
                                       mAdapter.setAdapterData(bankInfoList);
                                   } else {
                                       mAdapter.setAdapterData(bankDatas);
                                       mNoDataTv.setVisibility(View.GONE);
                                   }
                               }
                           }
                ));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before finishing so that it does not stay open over the previous
        // screen.
        if (v.getId() == R.id.tv_cancel) {
            Utility.hideInputMethod(this, mBankEt);
            finish();
        }
    }
}
