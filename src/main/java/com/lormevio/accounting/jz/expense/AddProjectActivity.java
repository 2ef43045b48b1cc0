/*
 * Screen for creating a new expense project, or renaming an existing one, and setting its date. If
 * the start intent carries a project, the screen runs in edit mode; otherwise it builds a project
 * with a fresh random UUID. The name is capped at LIMIT_LEN characters, and the date comes from a
 * DateTimePickerDialog that calls back onDateSelected. The user's fund-account count is loaded in
 * the background for a limit check. checkAndSave validates the input, sends an add or modify call,
 * and on success posts an ExpenseEvent and closes the screen.
 */
package com.lormevio.accounting.jz.expense;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.DateUtil;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.UUID;

public class AddProjectActivity extends BaseActivity implements View.OnClickListener, DateTimePickerDialog.IDateSelectedCallback {
    /**
     * Maximum project name length, enforced while typing and checked again before saving.
     */
    private final int LIMIT_LEN = 10;
    private EditText mEtName;
    private static final String PARAM_PROJECT = "PARAM_PROJECT";
    private User user;
    private DateTimePickerDialog mDatePickerDialog;
    private FundAccountService service;
    /**
     * Set by loadFundAccounts. It stays 0 until that call succeeds, so the limit check in
     * checkAndSave passes before loading finishes or after a load failure.
     */
    private int mAccountCount;
    private boolean mModify;
    private ExpenseProject mProject;

    {
        user = JZApp.getCurrentUser();
        service = APIServiceManager.getInstance().getFundAccountService();
    }

    public AddProjectActivity() {

    }

    /**
     * Passing a null project opens the screen in add mode.
     */
    public static Intent getStartIntent(Context context, ExpenseProject project) {
        Intent intent = new Intent(context, AddProjectActivity.class);
        intent.putExtra(PARAM_PROJECT, project);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        mProject = getIntent().getParcelableExtra(PARAM_PROJECT);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mModify = mProject != null;
        toolbar.setTitle(mModify ? "编辑项目" : "添加新项目");
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if (!mModify) {
            // The new project gets a random id; its name is empty and its date is filled in by
            // setDefaultAutoDate.
            mProject = new ExpenseProject(UUID.randomUUID().toString());
        }
        mEtName = findViewById(R.id.et_name);
        TextView tvLeftNum = findViewById(R.id.tv_left_num);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= LIMIT_LEN) {
                    // The counter shows how many characters are left, so 3 typed characters show
                    // "7/10".
                    tvLeftNum.setText((LIMIT_LEN - s.length()) + "/" + LIMIT_LEN);
                } else {
                    showToast("名称限制长度为" + LIMIT_LEN);
                    // Truncating calls setText, which fires afterTextChanged again with 10
                    // characters, so the counter then reads "0/10". setSelection keeps the cursor
                    // at the end.
                    mEtName.setText(s.subSequence(0, LIMIT_LEN));
                    mEtName.setSelection(LIMIT_LEN);
                }
            }
        });
        String pName = mProject.getpName();
        if (!TextUtils.isEmpty(pName)) {
            // In edit mode, setText prefills the existing name and also triggers the watcher, so
            // the counter matches the prefilled name.
            mEtName.setText(pName);
            mEtName.setSelection(pName.length());
        }
        findViewById(R.id.complete).setOnClickListener(this);
        findViewById(R.id.ll_p_date).setOnClickListener(this);
        // This must run after mProject is set, because it reads the project's date and writes it
        // back.
        setDefaultAutoDate();

        loadFundAccounts();

    }

    private void loadFundAccounts() {
        addDisposable(service.getUserAllFundAccounts(this,
                user.getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(fundAccounts -> mAccountCount = fundAccounts.size(), throwable -> {
                    showToast("加载账户失败");
                    log.e("loadFundAccounts failed->", throwable);
                }));
    }

    private void checkAndSave() {
        String pName = mEtName.getText().toString();
        // Checks run in order: empty name, too long, account limit. The first failing check shows
        // its message and stops the save.
        if (TextUtils.isEmpty(pName)) {
            showToast("请输入项目名称");
            return;
        }
        if (pName.length() > LIMIT_LEN) {
            showToast("名称长度不能大于" + LIMIT_LEN);
            return;
        }
        // A non-VIP user with 10 or more fund accounts gets the VIP dialog instead of a save.
        if (!JZApp.getCurrentUser().isVipUser() && mAccountCount >= 10) {
            showOpenVipDialog();
            return;
        }
        mProject.setpName(pName);
        mProject.setUserId(JZApp.getCurrentUser().getUserId());
        Single<Integer> resultSingle = null;
        if (mModify) {
            resultSingle = APIServiceManager.getInstance().getExpenseProjectService().modifyExpenseProject(getContext(), mProject);
        } else {
            resultSingle = APIServiceManager.getInstance().getExpenseProjectService().addExpenseProject(getContext(), mProject);
        }
        resultSingle.compose(JZApp.workerSThreadChange())
                .subscribe(integer -> {
                    // The service reports -1 for a duplicate name and -2 for a date earlier than
                    // the first flow record; any other value counts as success.
                    if (integer == -1)//表示存在同名
                        showToast("已存在同名项目");
                    else if (integer == -2)
                        showToast("项目修改日期不可早于第一条流水日期哦");
                    else {
                        showToast("立项成功");
                        JZApp.doDelaySync();
                        // BaseExpenseFragment listens for ExpenseEvent on this bus and reloads its
                        // lists when one arrives.
                        JZApp.getEBus().post(new ExpenseEvent(1, mProject));
                        finish();
                    }
                }, throwable -> {
                    // On an error a generic save message is shown and the screen stays open.
                    showToast(getResources().getString(R.string.network_save_error));
                });
    }

    private void showOpenVipDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("创建账户失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("创建账户数量超出限制，可删除现有多余的资产账户后重新创建,或购买会员获取多项特权哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.imageClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.open_vip).setOnClickListener(v -> {
            startActivity(VipCenterActivity.getStartIntent(AddProjectActivity.this));
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.complete) {
            checkAndSave();
        } else if (id == R.id.ll_p_date) {
            showDatePickerDialog();
        }
    }

    /**
     * Takes the project's date, or today, passes it through DateUtil.setDayZeroTime and writes it
     * back, so the project always has a date. The display has an unpadded month and a zero-padded
     * day: month index 2 with day 5 shows "-3-05".
     */
    private void setDefaultAutoDate() {
        Calendar mDate = Calendar.getInstance();
        if (mProject.getpDate() != null) {
            mDate.setTime(mProject.getpDate());
        }
        DateUtil.setDayZeroTime(mDate);
        TextView tvDate = findViewById(R.id.tv_p_date);
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        tvDate.setText(mDate.get(Calendar.YEAR) + "-" + (mDate.get(Calendar.MONTH) + 1) + (day < 10 ? "-0" : "-") + day);
        mProject.setpDate(mDate.getTime());
    }

    private void showDatePickerDialog() {
        // The dialog is built once, with this activity as both context and callback, and reused on
        // later taps.
        if (null == mDatePickerDialog) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        mDatePickerDialog.setTitle("项目日期");
        // The close button is shown and the clear option is hidden, so a date can only be picked,
        // not removed.
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
        mDatePickerDialog.show();
    }

    @Override
    public void onDateSelected(int iYear, int iMonth, int iDay) {
        Calendar calendar = Calendar.getInstance();
        // iMonth is zero-based, as Calendar.set expects, which is why the display below adds 1.
        calendar.set(iYear, iMonth, iDay);
        DateUtil.setDayZeroTime(calendar);
        Calendar now = Calendar.getInstance();
        DateUtil.setDayZeroTime(now);
        // Both sides go through setDayZeroTime, so any day up to today is accepted. A later day is
        // rejected and the project's date is left unchanged.
        if (calendar.getTime().after(now.getTime())) {
            showToast("不支持未来日期报销");
            return;
        }
        TextView tvDate = findViewById(R.id.tv_p_date);
        tvDate.setText(iYear + "-" + (iMonth + 1) +
                (iDay < 10 ? "-0" + iDay : "-" + iDay));
        mProject.setpDate(calendar.getTime());
    }

}
