/*
 * Shows every bank in a scrollable list with a search header and a side letter bar for jumping.
 * Bank data is loaded once from the bank data service into BankListAdapter. The screen closes when
 * a ChooseBankEvent arrives on the app event bus, such as the one BankSearchActivity posts when a
 * bank is picked.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BankListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChooseBankEvent;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.ui.SlideBar;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BankListActivity extends BaseActivity {

    private BankListAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        initView();
        initData();

        addEBusListener();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Divider lines are one unit high and skip the first item, which is the header, and the
        // last item.
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        divider.skipLastDivider();
        divider.skipFirstDivider();
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mAdapter = new BankListAdapter(this));

        // Inflated with a null parent, so layout attributes on the header's root are not applied
        // from a container.
        View head_view = LayoutInflater.from(this).inflate(R.layout.head_search_view, null);
        mAdapter.addHeaderView(head_view);

        SlideBar slideBar = (SlideBar) findViewById(R.id.slide_bar);
        // 设置右侧触摸监听
        slideBar.setOnTouchAssortListener(new SlideBar.OnTouchAssortListener() {

            @Override
            public void onTouchAssortListener(String str) {
                // The adapter maps the touched index string to an adapter position, and the zero
                // offset places that row at the top of the list.
                int position = mAdapter.getScrollPosition(str);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void initData() {

        // The subscription is handed to addDisposable, and errors only log the throwable's
        // message.
        addDisposable(APIServiceManager.getInstance().getBankDataService().getAllBankData(this)
                .compose(JZApp.<List<BankData>>workerSThreadChange())
                .subscribe(new Consumer<List<BankData>>() {
                               @Override
                               public void accept(List<BankData> bankDatas) throws Exception {
                                   // A null or empty result leaves the adapter untouched, so the
                                   // list just stays empty.
                                   if (bankDatas != null && bankDatas.size() > 0) {
                                       mAdapter.handleBank(bankDatas);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   new LogUtil().e(throwable.getMessage());
                               }
                           }
                ));
    }

    private void addEBusListener() {
        // Any other event type on the bus is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ChooseBankEvent) {
                    finish();
                }
            }
        }));
    }
}
