/*
 * Shows one settled loan or debt record. The layout is picked from the intent's type extra, then
 * the record is loaded by id in the background, and views are built only once it arrives. initData
 * fills the plain text fields, then starts two more background loads: the change charges
 * (re-sorted, counted and summed into interest and repayment totals for the money panel) and the
 * attached images. The buttons toggle the two sections, or cancel settlement or delete after a
 * confirm dialog. Both of those call the service, post a LoanOwedEvent, schedule a sync and close
 * the screen. mLoanOwed is set once in onCreate, and all later view and click code reads it.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.LoanOwedChangeAdapter;
import com.lormevio.accounting.adapter.UserImagesAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.LoanOwedService;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeImageActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.DividerGridItemDecoration;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 借出款/欠钱款结清详情
 */
public class LoanOwedEndDetailActivity extends BaseActivity implements View.OnClickListener, UserImagesAdapter.onItemClickListener{
    /**
     * Intent extra keys: getStartIntent writes both, onCreate reads the id and showPage reads the
     * type.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    public static final String PARAM_LOAN_OWED_TYPE = "PARAM_LOAN_OWED_TYPE";
    //type 0 借出款，1欠钱款
    LoanOwedService service = APIServiceManager.getInstance().getLoanOwedService();
    /**
     * Null until the lookup in onCreate succeeds; initView, initData, every click handler and
     * every later callback dereference it, so none of them may run before it is set.
     */
    private LoanOwed mLoanOwed;
    private View mRootView;
    /**
     * Section toggles flipped in onClick; both start true because the change list and image grid
     * start out visible.
     */
    private boolean mShowList = true;
    private boolean mShowImages = true;
    /**
     * Backs the change-charge ListView; the item click listener indexes its getAllDatas() by the
     * clicked position.
     */
    private LoanOwedChangeAdapter mAdapter;
    private UserImagesAdapter mImageAdapter;
    /**
     * Images appended by loadImages and handed whole to ChargeImageActivity together with the
     * clicked position.
     */
    private ArrayList<UserImages> mImageList = new ArrayList<>();
    /**
     * Interest total computed in loadChangeList; it stays 0 until that load finishes, so opening
     * an image earlier passes 0.
     */
    private double mInterest;

    /**
     * The type should be 0 for a loan; any other value makes showPage use the owed layout.
     */
    public static Intent getStartIntent(Context context, String loanOwedId, int type) {
        Intent it = new Intent(context, LoanOwedEndDetailActivity.class);
        it.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        it.putExtra(PARAM_LOAN_OWED_TYPE, type);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the record arrives so the later findViewById calls work;
        // it comes from the extra because the record's own type is not known yet.
        showPage();
        String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        // initView and initData touch views and need mLoanOwed, so they run only inside the
        // success consumer, after the fetch has delivered.
        addDisposable(service.getLoanOwedById(this, loanOwedId)
                .compose(JZApp.<Optional<LoanOwed>>workerSThreadChange())
                .subscribe(new Consumer<Optional<LoanOwed>>() {
                    @Override
                    public void accept(Optional<LoanOwed> loanOwedOptional) throws Exception {
                        // An empty Optional becomes null, which shows a toast and closes the
                        // screen without ever building the views.
                        mLoanOwed = loanOwedOptional.isPresent() ? loanOwedOptional.get() : null;
                        if (mLoanOwed == null) {
                            showToast("数据异常");
                            finish();
                        } else {
                            initView();
                            initData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a lookup error the screen just closes, with no toast, unlike the
                        // empty-result case.
                        log.e("getLoanOwed failed ->", throwable);
                        finish();
                    }
                }));

    }

    private void showPage() {
        // A missing extra defaults to 0, so the loan layout is shown.
        int  type = getIntent().getIntExtra(PARAM_LOAN_OWED_TYPE, 0);
        if (type == 0) {
         setContentView(R.layout.activity_loan_end_detail);
        } else {
            setContentView(R.layout.activity_owed_end_detail);
        }
    }

    private void initView() {
        // container_view is the root that every later ViewHolder.get lookup searches.
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar takes focus so that it, and not some other focusable view in the layout,
        // holds the initial focus.
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.requestFocus();

        View titleView = ViewHolder.get(mRootView, R.id.view_title);
        // Without a skin plugin the header uses the gradient from the record's own fund account
        // colors. With a plugin it uses a flat skin color, chosen by loan or owed type, with 30px
        // rounded corners.
        if (!SkinManager.getInstance().isUsePlugin()) {
            titleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            FundAccount account = mLoanOwed.getThisFund();
            int color1 = Utility.parseColor(account.getStartColor());
            int color2 = Utility.parseColor(account.getEndColor());
            titleView.setBackgroundDrawable(new AccountItemBgDrawable(this, color1, color2, false));
        } else {
            int color = Utility.getSkinColor(LoanOwedEndDetailActivity.this, isTypeLoan() ?
                    R.color.skin_color_bg_loan_detail : R.color.skin_color_bg_owed_detail);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(30f);
            titleView.setBackgroundDrawable(gradientDrawable);
        }
        ListView listView = ViewHolder.get(mRootView, R.id.change_list);
        mAdapter = new LoanOwedChangeAdapter(this);
        // The adapter is told the record's type before any data is set, so rows can be rendered
        // for a loan or a debt.
        mAdapter.setType(mLoanOwed.getType());
        listView.setAdapter(mAdapter);
        setItemClickListener(listView);

        RecyclerView rvImages = (RecyclerView) findViewById(R.id.rv_images);
        // Images are laid out as a two-column vertical grid.
        rvImages.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL,
                false));
        //创建Drawable
        GradientDrawable gdDraw = new GradientDrawable();
        //设置分隔线颜色
        gdDraw.setColor(Utility.getSkinColor(getContext(), R.color.skin_color_bg_white));
        //设置分隔线尺寸
        int padding = Utility.dip2px(this, 10);
        // A square 10dp drawable in the skin's white color serves as the grid divider, giving 10dp
        // gaps between cells.
        gdDraw.setSize(padding, padding);
        rvImages.addItemDecoration(new DividerGridItemDecoration(gdDraw));
        // The activity itself is the image click listener, receiving toDetail and add.
        mImageAdapter = new UserImagesAdapter(this, this);
        rvImages.setAdapter(mImageAdapter);

        // All four buttons go through the single onClick switch below.
        ViewHolder.get(mRootView, R.id.restore).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.show_change).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_img).setOnClickListener(this);
    }

    private void setItemClickListener(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows that are UserCharge objects open LOChangeChargeActivity, with the
                // record's loan id and the row's charge id; any other row type is ignored.
                Object object = mAdapter.getAllDatas().get(position);
                if (object instanceof UserCharge) {
                    UserCharge userCharge = (UserCharge) object;
                    String chargeId = userCharge.getChargeId();
                    Intent it = LOChangeChargeActivity.getStartIntent(
                            LoanOwedEndDetailActivity.this.getContext(), mLoanOwed.getLoanId(), chargeId);
                    startActivity(it);
                }
            }
        });
    }

    private void initData() {
        TextView person = ViewHolder.get(mRootView, R.id.person_rate);
        TextView personDesc = ViewHolder.get(mRootView, R.id.person_rate_desc);
        // With isInterest 0, person_layout is hidden and the person_rate slot is reused for the
        // counterpart's name. Otherwise it shows the rate as a percentage, e.g. a rate of 0.05
        // gives 5 before formatting to 3 places and appending "%".
        if (mLoanOwed.getIsInterest() == 0) {
            ViewHolder.get(mRootView, R.id.person_layout).setVisibility(View.GONE);
            person.setText(mLoanOwed.getLenderOrBorrower());
            personDesc.setText(isTypeLoan() ? "被谁借款" : "欠谁钱款");
        } else {
            ViewHolder.get(mRootView, R.id.person_layout).setVisibility(View.VISIBLE);
            person.setText(Utility.formatMoney(mLoanOwed.getRate() * 100, 3).concat("%"));
            // Rate type 2 is labelled yearly, 1 monthly, and any other value daily.
            if (mLoanOwed.getRateType() == 2) {
                personDesc.setText("年利率");
            } else if (mLoanOwed.getRateType() == 1) {
                personDesc.setText("月利率");
            } else {
                personDesc.setText("日利率");
            }
            ((TextView) ViewHolder.get(mRootView, R.id.person)).setText(mLoanOwed.getLenderOrBorrower());
        }
        // TextUtils.isEmpty treats null and "" alike, so the memo row is shown only for real text.
        if (!TextUtils.isEmpty(mLoanOwed.getMemo())) {
            ((TextView) ViewHolder.get(mRootView, R.id.memo)).setText(mLoanOwed.getMemo());
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.GONE);
        }
        // Dates and account names are filled synchronously; the change list and images then load
        // in the background and may finish in either order.
        setDateData();
        setAccountData();
        loadChangeList();
        loadImages();
    }

    private void setDateData() {
        TextView dateStart = ViewHolder.get(mRootView, R.id.date_start);
        TextView dateEnd = ViewHolder.get(mRootView, R.id.date_end);
        // Start comes from loanOwedDate and end from endDate; both are formatted with
        // DateUtil.formatDate.
        String startDate = DateUtil.formatDate(mLoanOwed.getLoanOwedDate());
        String endDate = DateUtil.formatDate(mLoanOwed.getEndDate());

        dateStart.setText(startDate);
        dateEnd.setText(endDate);
    }

    private void setAccountData() {
        TextView accountType = ViewHolder.get(mRootView, R.id.account_type_name);
        TextView eAccountType = ViewHolder.get(mRootView, R.id.e_account_type_name);
        //为结清的时候看targetfund
        accountType.setText(mLoanOwed.getTargetFund().getAccountName());
        eAccountType.setText(mLoanOwed.getETargetFund().getAccountName());
    }

    private void setChangeCount(int count) {
        TextView textView = ViewHolder.get(mRootView, R.id.change_count);
        // For example, a count of 3 gives "变更记录:3条".
        textView.setText("变更记录:" + count + "条");
    }

    private void setMoneyData(double interestNum, double backNum) {
        TextView loanMoney = ViewHolder.get(mRootView, R.id.loan_owed_money);
        TextView backMoney = ViewHolder.get(mRootView, R.id.back_money);
        TextView interestMoney = ViewHolder.get(mRootView, R.id.interest_money);
        TextView interestMoneyDesc = ViewHolder.get(mRootView, R.id.interest_money_desc);

        // Example: principal 1000, interest 50, repaid-difference 30 gives 1020 in
        // loan_owed_money, while back_money shows the principal 1000. The interest field shows
        // 50-30=20 for a loan and 30-50=-20 for a debt.
        double loanMoneyNum = mLoanOwed.getLoanOwedMoney() + interestNum - backNum;
        loanMoney.setText(Utility.formatMoneyWithTS(loanMoneyNum));
        backMoney.setText(Utility.formatMoneyWithTS(mLoanOwed.getLoanOwedMoney()));
        double interestMoneyNum = isTypeLoan() ? (interestNum - backNum) : (backNum - interestNum);
        interestMoney.setText(Utility.formatMoneyWithTS(interestMoneyNum));

        // The label depends on which totals are positive. If both are zero, or either is negative,
        // no branch runs and the label keeps the layout's text.
        if (interestNum > 0 && backNum > 0) {
            interestMoneyDesc.setText(isTypeLoan() ? "借出损益" : "欠款损益");
            return;
        }
        if (interestNum > 0 && backNum == 0) {
            interestMoneyDesc.setText(isTypeLoan() ? "利息收入" : "利息支出");
            return;
        }
        if (interestNum == 0 && backNum > 0) {
            interestMoneyDesc.setText(isTypeLoan() ? "坏账损失" : "欠款减免");
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restore:
                // An analytics event is logged, named by the record's type, before the confirm
                // dialog opens.
                if (mLoanOwed.getType() == 0) {
                    JZSS.onEvent(this, "loan_cancelsettle", "点“借出款-取消结清”");
                } else {
                    JZSS.onEvent(this, "debt_cancelsettle", "点“欠款-取消结清”");
                }
                showRestoreDialog();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.show_change:
                // Each toggle flips its flag, then sets both the section's visibility and its
                // arrow icon (up when shown, down when hidden) from the new value.
                mShowList = !mShowList;
                ViewHolder.get(mRootView, R.id.change_list).setVisibility(mShowList ? View.VISIBLE :
                        View.GONE);
                ((JZImageView) ViewHolder.get(mRootView, R.id.indicator0)).setImageResource(
                        mShowList ? R.drawable.ic_triangle_up :
                                R.drawable.ic_triangle_down);
                break;
            case R.id.rl_img:
                mShowImages = !mShowImages;
                // Unlike the change section, the image arrow is looked up with findViewById rather
                // than through mRootView.
                ViewHolder.get(mRootView, R.id.rv_images).setVisibility(mShowImages ? View.VISIBLE
                        : View.GONE);
                ((JZImageView) findViewById(R.id.indicator)).setImageResource(
                        mShowImages ? R.drawable.ic_triangle_up :
                                R.drawable.ic_triangle_down);
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        // The delete dialog cannot be dismissed by back or outside touch, so one of the two
        // buttons must be chosen; the restore dialog does not set this.
        dialog.setCancelable(false);
        dialog.setMessage("删除该项目后相关的账户流水数据(含转账、利息）将被彻底删除哦。");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete call only starts an async job, so the dialog is dismissed at once,
                // before the result arrives.
                deleteLoanOwed();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRestoreDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("你确认要取消结清此项目吗？确认后最后一笔结算时的本金和损益将被删除哦。");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restoreLoanOwed();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void restoreLoanOwed() {
        addDisposable(service.restoreLoanOwed(getContext(), mLoanOwed)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive count counts as success. A zero result does nothing at
                        // all: no toast, and the screen stays open. On success isEnd is reset to 0
                        // before event 3 is posted, so receivers get the record already marked
                        // unsettled.
                        if (integer > 0) {
                            //恢复成功退回到欠款或借款界面
                            showToast("恢复成功");
                            mLoanOwed.setIsEnd(0);
                            JZApp.getEBus().post(new LoanOwedEvent(3,
                                    mLoanOwed));
                            JZApp.doDelaySync();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed restore shows a toast and leaves the screen open so the user
                        // can retry.
                        log.e("restoreLoanOwed failed->", throwable);
                        showToast("恢复失败");
                    }
                }));
    }

    private void deleteLoanOwed() {
        addDisposable(service.deleteLoanOwed(getContext(), mLoanOwed)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // A zero count is reported as a failure. On success a sync is scheduled
                        // and event 2 is posted before the screen closes.
                        if (integer > 0) {
                            showToast("删除成功");
                            JZApp.doDelaySync();
                            JZApp.getEBus().post(new LoanOwedEvent(2,
                                    mLoanOwed));
                            finish();
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("删除失败");
                        log.e("deleteLoanOwed failed ->", throwable);
                    }
                }));
    }

    private void loadChangeList() {
        addDisposable(service.getChangeUcList(getContext(), mLoanOwed)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) {
                        // Rows are re-ordered before they reach the adapter, so list positions
                        // used by the click listener refer to the sorted order.
                        userCharges = reSortCharge(userCharges);
                        mAdapter.updateData(userCharges);
                        double interestNum = 0, backNum = 0;
                        // For a loan, billId 5 adds to interest and 31 adds to back; for a debt, 6
                        // and 30 play those roles. All other ids add nothing. Example loan rows: 5
                        // (20), 5 (10), 31 (15) give interest 30 and back 15.
                        for (UserCharge userCharge : userCharges) {
                            String billId = userCharge.getBillId();
                            if (isTypeLoan()) {
                                if (billId.equals("7")) {
                                    userCharge.getMoney();
                                } else if (billId.equals("5")) {
                                    interestNum += userCharge.getMoney();
                                } else if (billId.equals("8")) {
                                    userCharge.getMoney();
                                } else if (billId.equals("31")) {
                                    backNum += userCharge.getMoney();
                                }
                            } else {
                                if (billId.equals("8")) {
                                    userCharge.getMoney();
                                } else if (billId.equals("6")) {//欠款人利息
                                    interestNum += userCharge.getMoney();
                                } else if (billId.equals("7")) {
                                    userCharge.getMoney();
                                } else if (billId.equals("30")) {
                                    backNum += userCharge.getMoney();
                                }
                            }
                        }
                        // The count includes every row, not just those that add to a total.
                        setChangeCount(userCharges.size());
                        setMoneyData(interestNum, backNum);
                        // Kept for toDetail, which passes it on to the image viewer.
                        mInterest = interestNum;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getChangeUcList failed ->", throwable);
                        showToast("查询变更流水失败");
                    }
                }));
    }

    private void loadImages() {
        addDisposable(APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(this, mLoanOwed.getLoanId())
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> list) throws Exception {
                        // The flag is true when there is nothing to show; it then hides both the
                        // image header and the grid.
                        boolean visibility = list == null || list.isEmpty();
                        findViewById(R.id.rl_img).setVisibility(visibility ? View.GONE :
                                View.VISIBLE);
                        findViewById(R.id.rv_images).setVisibility(visibility ? View.GONE :
                                View.VISIBLE);
                        // The images are appended to mImageList rather than replacing it, and the
                        // adapter is given the same list for display.
                        mImageList.addAll(list);
                        mImageAdapter.updateDatas(list, true);
                    }
                }));
    }

    @Override
    public void toDetail(int position) {
        JZSS.onEvent(this, "lo_detail_look_photo", "借欠款详情-查看图片");
        // The viewer gets the full image list, the tapped index, the record, the interest total,
        // and null as its last argument.
        Intent it = ChargeImageActivity.getStartIntent(this, mImageList, position, mLoanOwed,
                mInterest, null);
        startActivity(it);
    }

    @Override
    public void add() {

    }

    /**
     * This reads the record's own type field, whereas showPage reads the intent extra; both treat
     * 0 as a loan.
     */
    private boolean isTypeLoan() {
        return mLoanOwed.getType() == 0;
    }

    /**
     * Finds the first charge with billId 3 (loan) or 4 (debt) whose fund is the record's thisFund,
     * and moves it to the end, keeping the others in order. Example loan list [A(3, thisFund),
     * B(5), C(31)] becomes [B, C, A]. If nothing matches, a copy in the original order is
     * returned.
     */
    private List<UserCharge> reSortCharge(List<UserCharge> chargeList) {
        UserCharge moveTop = null;
        for (UserCharge userCharge : chargeList) {
            String billId = userCharge.getBillId();
            // Only billIds 3 and 4 are candidates; all other rows are skipped here.
            if (!billId.equals("3") && !billId.equals("4")) {
                continue;
            }
            //类型  借出 现金转出 or 借入， 欠钱款 现金转入 或者 借出
            boolean top = isTypeLoan() ?
                    ((userCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund()
                            .getFundId()) && billId.equals("3"))) :
                    (userCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund()
                            .getFundId()) && billId.equals("4"));
            // The first match wins; later rows with the same bill and fund stay where they are.
            if (top) {
                moveTop = userCharge;
                break;
            }
        }
        List<UserCharge> result = new ArrayList<>();
        for (UserCharge userCharge : chargeList) {
            // Matching is by chargeId, so every row sharing the chosen id is dropped, and the
            // chosen row is added back once at the end.
            if (moveTop != null && moveTop.getChargeId().equals(userCharge.getChargeId())) {
                continue;
            }
            result.add(userCharge);
        }
        if (moveTop != null) {
            result.add(moveTop);
        }
        return result;
    }
}
