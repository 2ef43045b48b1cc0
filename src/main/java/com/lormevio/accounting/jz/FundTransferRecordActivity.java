/*
 * Shows either the user's transfer history or their periodic transfer tasks, depending on a
 * boolean intent extra read once in onCreate. Only the adapter for the chosen mode is created.
 * loadData requests the data for that mode and fills that adapter; it runs at start and again on
 * each transfer or cycle change event from the app bus. Both loads go through the shared
 * worker-thread transformer and switch an empty view against the list. Each cycle row has a switch
 * whose change saves the cycle's new state through the transfer-cycle service and rolls the shown
 * state back if saving fails.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.adapter.FundTransferRecordAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent;
import com.lormevio.accounting.data.FundTransferMergeData;
import com.lormevio.accounting.databinding.ActivityFundTransferRecordBinding;
import com.lormevio.accounting.databinding.ListTransferCycleItemBinding;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's transfers grouped by month, or, in cycle mode, the periodic transfer tasks. A
 * transfer opens its detail; a task opens its editor, and its switch turns it on or off.
 */
public class FundTransferRecordActivity extends BaseActivity {

    /**
     * Intent extra key. When the extra is absent the value is false, which means transfer-record
     * mode.
     */
    private static final String PARAM_IS_CYCLE = "PARAM_IS_CYCLE";

    // Same pairs as the cycle picker of AddFundTransferActivity.
    private static final int[] CYCLE_VALUES = new int[]{-1, 0, 1, 2, 3, 4, 5, 6};
    /**
     * Display names for CYCLE_VALUES at the same index. For example, cycle type 4 is at index 5,
     * so it shows "每月".
     */
    private static final String[] CYCLE_NAMES = new String[]{"仅一次", "每天", "每个工作日", "每个周末", "每周", "每月", "每月最后一天", "每年"};

    private ActivityFundTransferRecordBinding binding;
    /**
     * Fixed for the life of the activity. It decides which of the two adapter fields is non-null,
     * so each load must only touch the matching adapter.
     */
    private boolean mIsCycle;
    private FundTransferRecordAdapter mRecordAdapter;
    private CycleAdapter mCycleAdapter;

    /**
     * true opens the cycle-task list; false opens the transfer history.
     */
    public static Intent getStartIntent(Context context, boolean isCycle) {
        Intent intent = new Intent(context, FundTransferRecordActivity.class);
        intent.putExtra(PARAM_IS_CYCLE, isCycle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFundTransferRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mIsCycle = getIntent().getBooleanExtra(PARAM_IS_CYCLE, false);
        setSupportActionBar(binding.toolbar);
        setTitle(mIsCycle ? "周期转账" : "转账记录");
        binding.fundTransferData.setLayoutManager(new LinearLayoutManager(this));
        if (mIsCycle) {
            mCycleAdapter = new CycleAdapter();
            binding.fundTransferData.setAdapter(mCycleAdapter);
        } else {
            mRecordAdapter = new FundTransferRecordAdapter(this);
            binding.fundTransferData.setAdapter(mRecordAdapter);
        }
        loadData();
        // Reloads the list of the current mode whenever a transfer or transfer cycle change event
        // is posted. Changes posted from elsewhere in the app then show here without leaving this
        // screen.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof TransferChargeChangeEvent || o instanceof TransferCycleChangeEvent) {
                    loadData();
                }
            }
        }));
    }

    private void loadData() {
        if (mIsCycle) {
            loadCycles();
        } else {
            loadRecords();
        }
    }

    /**
     * The list and the empty view are shown one at a time, never both.
     */
    private void showEmpty(boolean empty) {
        binding.fundTransferNone.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.fundTransferData.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void loadRecords() {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService()
                .getUserTransferRecords(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<UserCharge[]>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge[]>>() {
                    @Override
                    public void accept(List<UserCharge[]> records) throws Exception {
                        List<FundTransferMergeData> data = new ArrayList<>(records.size());
                        for (UserCharge[] charges : records) {
                            // Each record is an array of charges. Only its elements 0, 1 and 2 are
                            // used, to build one FundTransferMergeData.
                            data.add(new FundTransferMergeData(charges[0], charges[1], charges[2]));
                        }
                        mRecordAdapter.update(data);
                        showEmpty(data.isEmpty());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load only logs. The list and the empty view keep whatever they
                        // showed before.
                        log.e("getUserTransferRecords failed->", throwable);
                    }
                }));
    }

    private void loadCycles() {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService()
                .getAllTransferCycle(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<TransferCycle>>workerSThreadChange())
                .subscribe(new Consumer<List<TransferCycle>>() {
                    @Override
                    public void accept(List<TransferCycle> cycles) throws Exception {
                        mCycleAdapter.update(cycles);
                        // A null list counts as empty. update also accepts null and clears the
                        // rows.
                        showEmpty(cycles == null || cycles.isEmpty());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getAllTransferCycle failed->", throwable);
                    }
                }));
    }

    /**
     * The cycle object the adapter binds is changed before the save, so the switch already shows
     * the new state. oldState is kept to undo that change if the save fails.
     */
    private void changeCycleState(final TransferCycle cycle, boolean open) {
        final int oldState = cycle.getState();
        // State 1 means on and 0 means off, matching how onBindViewHolder sets the switch.
        cycle.setState(open ? 1 : 0);
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().modifyTransferCycle(this, cycle, false)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a result above 0 schedules a delayed sync. A result of 0 does
                        // nothing and shows no error.
                        if (integer > 0) {
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Puts the old state back and rebinds every row so the switch flips back.
                        // Because the listener is detached before setChecked in onBindViewHolder,
                        // the rebind does not trigger another save.
                        cycle.setState(oldState);
                        mCycleAdapter.notifyDataSetChanged();
                        showToast("修改失败");
                        log.e("modifyTransferCycle failed->", throwable);
                    }
                }));
    }

    /**
     * Finds the name by linear search. A type not in CYCLE_VALUES, e.g. 9, returns null, which
     * setText shows as empty text.
     */
    private static String cycleName(int cycleType) {
        for (int i = 0; i < CYCLE_VALUES.length; i++) {
            if (CYCLE_VALUES[i] == cycleType) {
                return CYCLE_NAMES[i];
            }
        }
        return null;
    }

    private class CycleAdapter extends RecyclerView.Adapter<CycleHolder> {
        /**
         * The adapter's own copy of the cycles. The rows hold these same objects, so
         * changeCycleState edits the instances the adapter binds.
         */
        private final List<TransferCycle> mData = new ArrayList<>();

        void update(List<TransferCycle> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public CycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CycleHolder(ListTransferCycleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(CycleHolder holder, int position) {
            final TransferCycle cycle = mData.get(position);
            ListTransferCycleItemBinding b = holder.binding;
            b.cycleName.setText(cycleName(cycle.getCycleType()));
            b.cycleDate.setText(DateUtil.formatDate(cycle.getStartDate()));
            b.money.setText(Utility.formatMoneyWithTS(cycle.getMoney()));
            b.transferFund.setText(cycle.getOutAccount().getAccountName());
            b.fundIcon.setImageName(cycle.getOutAccount().getColorIcon());
            b.transferFundTo.setText(cycle.getInAccount().getAccountName());
            b.fundIconTo.setImageName(cycle.getInAccount().getColorIcon());
            // The fee line is visible only when the poundage is above 0. Its text is set either
            // way.
            b.tvFee.setVisibility(cycle.getPoundage() > 0 ? View.VISIBLE : View.GONE);
            b.tvFee.setText("手续费" + Utility.formatMoneyWithTS(cycle.getPoundage()));
            b.cycleMemo.setVisibility(TextUtils.isEmpty(cycle.getMemo()) ? View.GONE : View.VISIBLE);
            b.cycleMemo.setText(cycle.getMemo());
            // The last row hides its divider.
            b.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // The listener is cleared first so binding a recycled row does not save a change.
            b.openSwitch.setOnCheckedChangeListener(null);
            b.openSwitch.setChecked(cycle.getState() == 1);
            // The listener captures the cycle bound to this row now, so a toggle saves that cycle
            // and not one bound to the holder later.
            b.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    changeCycleState(cycle, isChecked);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor for this task, identified by its cycle id.
                    startActivity(AddFundTransferActivity.addOrModifyCycle(getContext(), cycle.getCycleId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class CycleHolder extends RecyclerView.ViewHolder {
        final ListTransferCycleItemBinding binding;

        CycleHolder(ListTransferCycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
