/*
 * Lists the charges of one analysis type in a date range and lets the user clear that rating from
 * the charges they pick. onCreate stores the extras in fields, initView builds the title, list and
 * buttons, and updateData loads the charges into AnalyseChargeListAdapter. The adapter's callback
 * shows or hides the two buttons as the selection changes. The cancel button passes the selected
 * ids to resetChargesType. When the service answers, the list is reloaded and a sync is scheduled,
 * and the screen closes itself once nothing is left.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AnalyseChargeListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;
import java.util.Set;

//type 0:未整理  1：买了很开心  2:可有可无消费  3: 必要消费
public class AnalyseChargeListActivity extends BaseActivity {

    /**
     * The key is private, so callers set the type only through getStartIntent.
     */
    private static final String PARAM_ORGANIZE_TYPE = "type";

    /**
     * This reuses the date and edit-flag keys of AnalyseChargeActivity but sends no topic id. The
     * query in updateData uses only the user, the dates and the type.
     */
    public static Intent getStartIntent(Context context, String dateStart, String dateEnd, boolean canModify, int type){
        Intent intent = new Intent(context, AnalyseChargeListActivity.class);
        intent.putExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_START, dateStart);
        intent.putExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_END, dateEnd);
        intent.putExtra(AnalyseChargeActivity.PARAM_CAN_MODIFY, canModify);
        intent.putExtra(PARAM_ORGANIZE_TYPE, type);
        return intent;
    }

    private AnalyseChargeListAdapter mAdapter;

    private String mDStart;
    private String mDEnd;

    private int mOrganizeType;

    private boolean mCanModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDStart = intent.getStringExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_START);
        mDEnd = intent.getStringExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_END);
        // A missing flag means read-only here, the opposite of the default in
        // AnalyseChargeActivity.
        mCanModify = intent.getBooleanExtra(AnalyseChargeActivity.PARAM_CAN_MODIFY, false);
        // A missing type falls back to 0, which initView treats as the unorganized case and
        // answers by finishing.
        mOrganizeType = intent.getIntExtra(PARAM_ORGANIZE_TYPE, 0);
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.activity_analyse_charge_list);
        initView();
        updateData();
    }

    private void initView(){
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        String type;
        switch (mOrganizeType){
            // Type 0 has no list screen, so finish is requested and the title is left empty.
            case 0:
                Log.e("---", "show unorganized type charge!");
                finish();
                type = "";
                break;
            case 1:
                type = "买了很开心";
                break;
            case 2:
                type = "可有可无消费";
                break;
            case 3:
                type = "必要消费";
                break;
            // Values outside 0 to 3 get an empty title, and the list is still loaded with that
            // type.
            default:
                type = "";
                break;
        }
        setTitle(type);
        RecyclerView recyclerView = findViewById(R.id.type_percent_list);
        TextView pickedCancel = findViewById(R.id.cancel_picked);
        TextView cancelAnalyse = findViewById(R.id.cancel_analyse);
        // For example, type 2 gives the label "撤销 可有可无消费 评级".
        cancelAnalyse.setText(String.format(Locale.getDefault(), "撤销 %s 评级", type));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this Runnable. Each time it runs, it shows both buttons only when
        // editing is allowed and at least one charge is selected, and hides them otherwise.
        mAdapter = new AnalyseChargeListAdapter(this, mCanModify, new Runnable() {
            @Override
            public void run() {
                final boolean visible = mCanModify && mAdapter.getSelectedCharges().size() > 0;
                if (visible){
                    cancelAnalyse.setVisibility(View.VISIBLE);
                    pickedCancel.setVisibility(View.VISIBLE);
                }else{
                    cancelAnalyse.setVisibility(View.GONE);
                    pickedCancel.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Listeners are attached only in edit mode. In read-only mode both buttons are hidden from
        // the start and never wired.
        if (mCanModify){
            pickedCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.clearSelectedCharges();
                }
            });
            cancelAnalyse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<String> charges = mAdapter.getSelectedCharges();
                    // An empty selection makes no service call.
                    if (charges.size() == 0){
                        return;
                    }
                    resetChargesType(charges);
                }
            });
        }else{
            cancelAnalyse.setVisibility(View.GONE);
            pickedCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the statistics service for the current user, the stored dates and the type, and
     * switches threads with workerSThreadChange before the consumer runs. Results replace the
     * adapter's data.
     */
    private void updateData(){
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getMonthAnalysedCharges(this, JZApp.getCurrentUserId(), mDStart, mDEnd, mOrganizeType)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> items) throws Exception {
                        // An empty result closes the screen. For example, once the rating of the
                        // last listed charge is cleared, the reload returns nothing and the list
                        // closes.
                        if (items.size() == 0){
                            finish();
                            return;
                        }
                        mAdapter.updateData(items);
                    }
                }));
    }

    /**
     * Sends the selected charge ids to the charge service to clear their analysis type.
     */
    private void resetChargesType(Set<String> chargeIds){
        addDisposable(APIServiceManager.getInstance().getUserChargeService()
                .resetChargeAnalyseTypes(this, JZApp.getCurrentUserId(), chargeIds)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Reloading drops the charges just reset from the list, and doDelaySync
                        // queues the change for sync.
                        updateData();
                        JZApp.doDelaySync();
                    }
                }));
        // The result is set as soon as the reset is requested, not in the callback, so the caller
        // sees RESULT_OK once any reset has been started.
        setResult(RESULT_OK);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
