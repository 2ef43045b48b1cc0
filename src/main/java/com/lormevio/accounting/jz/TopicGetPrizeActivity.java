/*
 * Fetches the user's award history once on open and lists each entry's name and date range.
 * Tapping an entry opens WebActivity with that entry's name as the title and its url as the page.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.PrizeData;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopicGetPrizeActivity extends BaseActivity {
    private PrizeAdapter mPrizeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_prize);
        initToolBar();
        initView();
        initData();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initView() {
        RecyclerView rvPrize = findViewById(R.id.rv_prize);
        rvPrize.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider itemDecoration = new RecyclerDivider();
        itemDecoration.setHeight(1);
        // The divider is inset 15 dp on the left only, and none is drawn after the last row.
        itemDecoration.setMargin(Utility.dip2px(this, 15), 0, 0, 0);
        itemDecoration.skipLastDivider();
        rvPrize.addItemDecoration(itemDecoration);
        mPrizeAdapter = new PrizeAdapter(this);
        rvPrize.setAdapter(mPrizeAdapter);
        mPrizeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PrizeData.PrizeItem>() {
            @Override
            public void onItemClick(PrizeData.PrizeItem item, int position) {
                // WebActivity reads the title and address from these two extras.
                Intent intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("WEBPAGE_TITLE", item.getName());
                intent.putExtra("WEBPAGE_URL", item.getUrl());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // When offline, only a toast is shown and the list stays empty.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        addDisposable(JZApp.getJzNetApi().getAwardHistories()
                .compose(JZApp.<NetRes<PrizeData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PrizeData>>() {
                    @Override
                    public void accept(NetRes<PrizeData> prizeDataNetRes) throws Exception {
                        dismissDialog();
                        if (prizeDataNetRes.isResOk()) {
                            List<PrizeData.PrizeItem> list = prizeDataNetRes.getResult().getList();
                            // A null or empty list leaves the adapter unchanged, so the screen
                            // simply shows no rows.
                            if (list != null && list.size() > 0) {
                                mPrizeAdapter.setAdapterData(list);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Network errors show the throwable's message as a toast.
                        showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Static, so the adapter holds no hidden reference to the activity.
     */
    private static class PrizeAdapter extends BaseRecyclerViewAdapter<PrizeData.PrizeItem> {

        public PrizeAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, PrizeData.PrizeItem data, int position) {
            holder.setText(R.id.tv_prize_topic, data.getName());
            // Shows the range as two dotted dates joined by "-", each parsed by DateUtil and
            // formatted year.month.day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            Date dateBegin = DateUtil.parseDate(data.getStartDate());
            Date dateEnd = DateUtil.parseDate(data.getEndDate());
            holder.setText(R.id.tv_prize_time, sdf.format(dateBegin) + "-" + sdf.format(dateEnd));
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.layout_item_prize;
        }
    }
}
