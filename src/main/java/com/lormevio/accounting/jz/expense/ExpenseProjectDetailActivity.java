/*
 * Shows one expense project as a header with totals, name, date and settlement details above the
 * project's charge list. onCreate builds the list and header once in initView. loadData then
 * fetches the project by id and its charges, folds the charges into an EpDetailData and hands it
 * to updateData, which fills the header and sets up the buttons. Once the project is loaded, its
 * own end flag rather than the intent flag decides the settled state, and the buttons change
 * meaning with it. Any ExpenseEvent on the bus reruns loadData, including the events this screen
 * posts after cancelling a settlement or deleting.
 */
package com.lormevio.accounting.jz.expense;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ProjectFlowAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.expense.ECDate;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpenseProjectDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_PROJECT = "PARAM_PROJECT";
    private static final String PARAM_DONE = "PARAM_DONE";
    /**
     * The two colors passed to AccountItemBgDrawable for the header title background when no skin
     * plugin is active.
     */
    private static final int COLOR_START = 0xFF5FAFFD;
    private static final int COLOR_END = 0xFF7BE2FE;

    /**
     * Tracks whether the project message panel is shown. It starts true, so the first tap on the
     * arrow hides the panel.
     */
    private boolean showMsg = true;

    private String mPid;

    private ProjectFlowAdapter mAdapter;

    private boolean mDone;

    /**
     * Set only inside loadData once the project is found. The button listeners that read it are
     * attached in updateData, which runs after that assignment.
     */
    private ExpenseProject mProject;

    public static Intent getStartIntent(Context context, String pId, boolean done) {
        Intent intent = new Intent(context, ExpenseProjectDetailActivity.class);
        intent.putExtra(PARAM_PROJECT, pId);
        intent.putExtra(PARAM_DONE, done);
        return intent;
    }

    /**
     * Keeps the list and header that initView built in onCreate, and only re-reads the extras and
     * reloads. An empty project id closes the screen, as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mPid = getIntent().getStringExtra(PARAM_PROJECT);
        mDone = getIntent().getBooleanExtra(PARAM_DONE, false);
        if (TextUtils.isEmpty(mPid)) {
            finish();
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_project_detail);
        mPid = getIntent().getStringExtra(PARAM_PROJECT);
        mDone = getIntent().getBooleanExtra(PARAM_DONE, false);
        // Without a project id there is nothing to load, so the activity closes before building
        // views or subscribing to the bus.
        if (TextUtils.isEmpty(mPid)) {
            finish();
            return;
        }
        initView();
        loadData();
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof ExpenseEvent) {
                            loadData();
                        }
                    }
                }));
    }

    private void loadData() {
        // A fresh holder is made on each call, so totals and fund names from an earlier load never
        // add onto a reload.
        final EpDetailData epDetailData = new EpDetailData();
        final APIServiceManager service = APIServiceManager.getInstance();
        addDisposable(service.getExpenseProjectService()
                .getEProjectById(this, mPid)
                .flatMap(new Function<Optional<ExpenseProject>, SingleSource<List<IExpenseData>>>() {
                    @Override
                    public SingleSource<List<IExpenseData>> apply(Optional<ExpenseProject> project) throws Exception {

                        // An absent project and a present but null value both end in the same
                        // exception, which the error consumer below turns into a toast and finish.
                        ExpenseProject ep = null;
                        if (project.isPresent()) {
                            ep = project.get();
                        }

                        if (ep == null) {
                            throw new RxNullException("get project by id failed");
                        }
                        // Overrides the flag from the intent: an end field equal to 1 means
                        // settled. This value drives the charge query and every later label and
                        // button choice.
                        mDone = ep.getIend() == 1;
                        mProject = ep;
                        // The last argument joins the project owner's user id with "_expense". The
                        // charges are fetched with the just-corrected mDone.
                        return service.getExpenseChargeService().getProjectCharges(getContext(),
                                mPid, mDone, ep.getUserId() + "_expense");
                    }
                })
                .compose(JZApp.<List<IExpenseData>>workerSThreadChange())
                .subscribe(new Consumer<List<IExpenseData>>() {
                    @Override
                    public void accept(List<IExpenseData> mChargeList) throws Exception {
                        // A null or empty charge list closes the screen instead of showing a bare
                        // header.
                        if (mChargeList != null && mChargeList.size() > 0) {
                            epDetailData.mChargeList = mChargeList;

                            // Rows are folded by type. Date rows (ECDate) carry settled and
                            // unsettled sums, and ChargeItemData rows add their money to
                            // extraMoney. Every other row is cast to EChargeItemData and adds its
                            // extra. For example, date rows with settled 100 and 50 and unsettled
                            // 20 give settleMoney 150 and unSettleMoney 20.
                            for (IExpenseData data : mChargeList) {
                                if (data instanceof ECDate) {
                                    ECDate ecDate = (ECDate) data;
                                    // Only the first date row's date is kept as the settlement
                                    // date, and only for a settled project.
                                    if (mDone && epDetailData.settleDate == null) {
                                        epDetailData.settleDate = ecDate.date;
                                    }
                                    epDetailData.settleMoney += ecDate.settleMoney;
                                    epDetailData.unSettleMoney += ecDate.unSettleMoney;
                                } else if (data instanceof ChargeItemData) {
                                    ChargeItemData item = (ChargeItemData) data;
                                    epDetailData.extraMoney += item.getMoney();
                                } else {
                                    EChargeItemData eitem = (EChargeItemData) data;
                                    epDetailData.extraMoney += eitem.extra;
                                    //去重，重复出现的资金名移到末尾
                                    if (mDone) {
                                        String fundName = eitem.settleFund;
                                        // Removing before adding means a name already present
                                        // moves to the end instead of appearing twice. For
                                        // example, names A, B and then A again give B, A.
                                        epDetailData.fundNames.remove(fundName);
                                        epDetailData.fundNames.add(fundName);
                                    }
                                }

                            }
                            updateData(epDetailData);
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("get project or chargelist failed ", throwable);
                        showToast("加载失败了! ");
                        finish();
                    }
                }));


    }

    private void updateData(EpDetailData epDetailData) {
        View head = mAdapter.getHeadView();
        // initView adds the header only if inflation returned a view. Without a header there is
        // nothing to fill, and the buttons below never get their listeners.
        if (head == null) {
            return;
        }

        TextView btnSettle = findViewById(R.id.btn_settle);
        TextView btnAddRecord = findViewById(R.id.btn_add_record);
        View btnDelete = findViewById(R.id.btn_delete);


        // In the settled state the settle button becomes delete and the add-record button becomes
        // cancel-settlement. The separate delete button is hidden then, because the settle button
        // already leads to deletion.
        btnAddRecord.setText(mDone ? "取消结清" : "再记一笔");
        btnSettle.setText(mDone ? "删除" : "领款结清");
        btnDelete.setVisibility(mDone ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(this);
        btnAddRecord.setOnClickListener(this);
        btnSettle.setOnClickListener(this);

        TextView tvLeftTitle = head.findViewById(R.id.head_name);
        TextView tvLeft = head.findViewById(R.id.head_money);
        TextView tvRightTitle = head.findViewById(R.id.center_name);
        TextView tvRight = head.findViewById(R.id.center_money);


        if (mDone) {
            tvLeftTitle.setText("已领款金额");
            // For a settled project the left figure is settled plus extra, so settled 150 and
            // extra -10 show 140. When settleMoney is not above zero, this text view is not set
            // here.
            if (epDetailData.settleMoney > 0) {
                tvLeft.setText(Utility.formatMoneyWithTS(epDetailData.settleMoney + epDetailData.extraMoney));
            }
            tvRightTitle.setText("报销损益");
            tvRight.setText(Utility.formatMoneyWithTS(epDetailData.extraMoney));
        } else {
            tvLeftTitle.setText("待报销金额");
            if (epDetailData.unSettleMoney > 0) {
                tvLeft.setText(Utility.formatMoneyWithTS(epDetailData.unSettleMoney));
            } else {
                tvLeft.setText("0.00");
            }
            // For an unsettled project the right side shows the settled amount only when
            // extraMoney is exactly 0. Otherwise it shows extraMoney under the other label.
            if (epDetailData.extraMoney == 0) {
                tvRightTitle.setText("领款金额");
                if (epDetailData.settleMoney > 0) {
                    tvRight.setText(Utility.formatMoneyWithTS(epDetailData.settleMoney));
                }
            } else {
                tvRightTitle.setText("报销损益");
                tvRight.setText(Utility.formatMoneyWithTS(epDetailData.extraMoney));
            }
        }


        TextView totalMoney = head.findViewById(R.id.total_money);
        TextView tvProjectName = head.findViewById(R.id.tv_project);
        TextView tvProjectDate = head.findViewById(R.id.project_date);

        // The total is settled plus unsettled and ignores extraMoney, so 150 and 20 give 170.
        totalMoney.setText(Utility.formatMoneyWithTS(epDetailData.settleMoney + epDetailData.unSettleMoney));
        tvProjectName.setText(mProject.getpName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        tvProjectDate.setText(format.format(mProject.getpDate()));

        TextView tvSettleDate = head.findViewById(R.id.settle_date);
        TextView tvSettlefund = head.findViewById(R.id.settle_fund);

        if (mDone) {
            // A reload after settling shows the rows a pending load hid.
            head.findViewById(R.id.rl_s_date).setVisibility(View.VISIBLE);
            head.findViewById(R.id.rl_s_fund).setVisibility(View.VISIBLE);
            tvSettleDate.setText(epDetailData.settleDate);
            List<String> names = epDetailData.fundNames;
            if (names != null && names.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // Joins at most two fund names with a comma and appends a marker once a third
                // exists. For example, A, B, C gives "A,B等", and a single name stands alone.
                for (int i = 0; i < names.size(); i++) {
                    if (i >= 2) {
                        sb.append("等");
                        break;
                    }
                    if (i == 0) {
                        sb.append(names.get(i));

                    } else {
                        sb.append("," + names.get(i));
                    }
                }
                tvSettlefund.setText(sb.toString());
            }
        } else {
            head.findViewById(R.id.rl_s_date).setVisibility(View.GONE);
            head.findViewById(R.id.rl_s_fund).setVisibility(View.GONE);
        }
        head.findViewById(R.id.iv_settle).setVisibility(mDone ? View.VISIBLE : View.GONE);
        head.findViewById(R.id.arrow_iv_container).setOnClickListener(this);

        // The new rows go to the existing adapter, so the header added in initView stays in place.
        mAdapter.updateData(epDetailData.mChargeList);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView rvDetail = findViewById(R.id.rv_p_flow);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and header are created only once and then reused, so a repeated call does
        // not add a second header.
        if (mAdapter == null) {
            mAdapter = new ProjectFlowAdapter(this);
        }
        rvDetail.setAdapter(mAdapter);

        if (mAdapter.getHeadView() == null) {

            View epListHead = LayoutInflater.from(this).inflate(R.layout.view_ep_list_head, rvDetail, false);
            if (epListHead != null) {
                View titleView = epListHead.findViewById(R.id.view_title);
                // Without a skin plugin, the title background is an AccountItemBgDrawable from
                // COLOR_START to COLOR_END. With a plugin, it is a filled corner drawable built
                // from a skin color resource.
                if (!SkinManager.getInstance().isUsePlugin()) {
                    titleView.setBackgroundDrawable(new AccountItemBgDrawable(this, COLOR_START, COLOR_END, false));
                } else {
                    titleView.setBackgroundDrawable(Utility.fillCornerDrawable(this, R.color.skin_color_bg_loan_detail, 30));
                }

                epListHead = Utility.setViewParamsToRecyclerView(epListHead);
                mAdapter.addHeadView(epListHead);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow rotates to 180 when the panel is shown and to 0 when it is hidden, and
            // showMsg flips after each tap.
            case R.id.arrow_iv_container:
                View hideView = findViewById(R.id.arrow_iv_container);
                View msgView = findViewById(R.id.ll_p_msg);
                if (showMsg) {
                    hideView.setRotation(0);
                    msgView.setVisibility(View.GONE);
                } else {
                    hideView.setRotation(180);
                    msgView.setVisibility(View.VISIBLE);
                }
                showMsg = !showMsg;
                break;
            // When settled, this button deletes the project after a confirmation. When unsettled,
            // it logs an analytics event and opens the settlement screen for this project id.
            case R.id.btn_settle:
                if (mDone) {
                    showWarnDialog();
                } else {
                    JZSS.onEvent(getContext(), "ep_settle", "项目详情-全领款结清");
                    Intent intent = ExpenseSettleActivity.getStartIntentWithPId(this, mPid);
                    startActivity(intent);
                }

                break;
            case R.id.btn_delete:
                showWarnDialog();
                break;
            // When settled, this button asks before cancelling the settlement. When unsettled, it
            // logs an event and opens the edit screen to add a charge to mProject.
            case R.id.btn_add_record:
                if (mDone) {
                    showConfirmDilaog();
                } else {
                    JZSS.onEvent(getContext(), "ep_add_record", "项目详情--再记一笔");
                    Intent addScheduleIntent = ExpenseEditActivity.getStartIntent(this, mProject);
                    startActivity(addScheduleIntent);
                }
                break;
            default:
                break;
        }
    }

    private void showConfirmDilaog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("你确定要取消结清此项目吗? 确认后所有流水的结清状态将被删除哦。");
        dialog.setNegativeButton("关闭", null);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelSettle();
            }
        });
        dialog.show();
    }

    /**
     * A positive count means success. The posted ExpenseEvent makes this screen's own bus
     * subscription run loadData again, so the header and buttons switch to the reloaded state
     * without closing. A count of zero or less only shows a toast.
     */
    private void cancelSettle() {
        APIServiceManager service = APIServiceManager.getInstance();
        addDisposable(service.getExpenseChargeService().cancelEpSettle(this, mProject)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("取消结清成功!");
                            JZApp.getEBus().post(new ExpenseEvent(4));
                            JZApp.doDelaySync();
                        } else {
                            showToast("流水不存在,请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("取消结清失败");
                        log.e("cancelEpSettle failed ", throwable);
                    }
                }));

    }

    private void showWarnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("删除此项目后，项目里的所有流水将会被删除哦")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Unlike cancelSettle, a positive count closes the screen after posting the event. Bus
     * subscribers such as the list screen then reload.
     */
    private void delete() {
        APIServiceManager service = APIServiceManager.getInstance();
        addDisposable(service.getExpenseProjectService().deleteProjectCharges(this, mProject)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功!");
                            JZApp.getEBus().post(new ExpenseEvent(4));
                            JZApp.doDelaySync();
                            finish();
                        } else {
                            showToast("删除出错了!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("delete expenseProject failed ", throwable);
                        showToast("删除出错了!");
                    }
                }));
    }

    /**
     * Accumulator filled in loadData and read by updateData. fundNames starts as an empty list, so
     * names can be removed and re-added without a null check.
     */
    static class EpDetailData {
        List<IExpenseData> mChargeList;
        double settleMoney;
        double unSettleMoney;
        String settleDate;
        double extraMoney;
        List<String> fundNames = new ArrayList<>();
    }
}
