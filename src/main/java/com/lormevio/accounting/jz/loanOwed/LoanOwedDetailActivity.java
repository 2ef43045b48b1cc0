/*
 * Shows one loan or debt record: it fetches the record by id, fills header, date, rate and memo
 * fields, lists the record's change charges, shows a grid of attached images, and derives
 * principal, remaining, paid and expected-interest figures from those charges. Loading runs in a
 * fixed order: load fetches the record, then initView builds adapters and listeners, and initData
 * fills fields and starts loadChangeList and loadImages, whose callbacks fill the rest. The record
 * in mLoanOwed is shared by the view, money, click and image methods, and click handlers are
 * attached only after it is set. LoanOwedEvent posts on the app bus reload the screen or close it,
 * and uploaded images are saved under the record and announced on that bus.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.app.Dialog;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.LoanOwedChangeAdapter;
import com.lormevio.accounting.adapter.UserImagesAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.apiService.UserImagesService;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeImageActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.DividerGridItemDecoration;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements View.OnClickListener for both its own buttons and the image-source dialog's buttons,
 * and UserImagesAdapter.onItemClickListener so the image grid can report a tapped picture
 * (toDetail) or a request to add one (add).
 */
public class LoanOwedDetailActivity extends BaseActivity implements View.OnClickListener, UserImagesAdapter.onItemClickListener {

    /**
     * Intent extra keys read in onCreate and showPage; getStartIntent fills both.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    /**
     * Request code for the album picker; onActivityResult matches results against it.
     */
    private static final int REQUEST_ALUM = 578;
    /**
     * Upper bound on attached images: the album picker is asked for at most this many minus the
     * images already loaded.
     */
    private static final int IMG_MAX_NUM = 4;
    public static final String PARAM_LOAN_OWED_TYPE = "PARAM_LOAN_OWED_TYPE";

    private View mRootView;
    /**
     * Current record; null until the callback in load runs, and replaced on every reload.
     */
    private LoanOwed mLoanOwed;
    private LoanOwedChangeAdapter mAdapter;
    /**
     * Expanded state of the change list, flipped by the show_change header in setChangeCount;
     * initView does not reset it, so it survives reloads.
     */
    private boolean mShowList = true;

    private UserImagesAdapter mImageAdapter;
    /**
     * Mirror of the images last loaded for this record; its size sets the album limit and the
     * numbering of new image ids, and toDetail passes it to the viewer.
     */
    private ArrayList<UserImages> mUiList = new ArrayList<>();
    /**
     * Image-source dialog, created lazily once and reused by showChooseImageSourceDialog.
     */
    private BottomDialog mImageSelDialog;
    private boolean mShowImages = true;
    /**
     * Interest total written only by getInterests and passed to the image viewer in toDetail; it
     * keeps its previous value whenever setMoneyData returns before calling getInterests.
     */
    private double mInterest;

    /**
     * Type 0 selects the loan layout in showPage; any other value selects the debt layout.
     */
    public static Intent getStartIntent(Context context, String loanOwedId, int type) {
        Intent intent = new Intent(context, LoanOwedDetailActivity.class);
        intent.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        intent.putExtra(PARAM_LOAN_OWED_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends only on the intent, so it is set before the record arrives and before
        // any view lookup.
        showPage();
        final String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        // With an empty id nothing is fetched and the views are never initialised, but the bus
        // subscription below is still made.
        if (!TextUtils.isEmpty(loanOwedId)) {
            load(loanOwedId);
        }
        // Reacts to every LoanOwedEvent: type 2 for this same record closes the screen, while any
        // other event, including ones about other records or with a null record, reloads this
        // record. Other event classes are ignored. addImages posts a type 1 event for this record,
        // so it triggers a reload here too.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof LoanOwedEvent) {
                    final LoanOwedEvent event = (LoanOwedEvent) o;
                    if (event.loanOwed != null && TextUtils.equals(loanOwedId, event.loanOwed.getLoanId())) {
                        if (event.type == 2) {
                            finish();
                        } else {
                            load(loanOwedId);
                        }
                    } else {
                        load(loanOwedId);
                    }
                }
            }
        }));
    }

    private void load(String loanOwedId) {
        // The record comes back as an Optional; threading is whatever JZApp.workerSThreadChange
        // arranges for the stream.
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getLoanOwedById(this, loanOwedId)
                .compose(JZApp.<Optional<LoanOwed>>workerSThreadChange())
                .subscribe(new Consumer<Optional<LoanOwed>>() {
                               @Override
                               public void accept(Optional<LoanOwed> value) throws Exception {
                                   // A missing record closes the screen with a toast; a record
                                   // with isEnd 1 or operationType 2 closes it silently. Otherwise
                                   // the whole view is rebuilt, so each reload creates fresh
                                   // adapters and listeners.
                                   mLoanOwed = value.isPresent() ? value.get() : null;
                                   if (mLoanOwed == null || mLoanOwed.getIsEnd() == 1 || mLoanOwed.getOperationType() == 2) {
                                       if (mLoanOwed == null) {
                                           showToast("数据异常");
                                       }
                                       finish();
                                   } else {
                                       initView();
                                       initData();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Failures are only logged, so on a first load the views stay
                                // uninitialised.
                                log.e("getLoanOwedById failed ->", e);
                            }
                        }));
    }

    private void loadImages() {
        // Depends on mLoanOwed and mImageAdapter, so it runs only after initView; the result
        // replaces mUiList wholesale so its size matches what the grid shows.
        addDisposable(APIServiceManager.getInstance().getUserImagesService().getUserImagesByPid(this, mLoanOwed.getLoanId())
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> userImages) throws Exception {
                        mUiList.clear();
                        mUiList.addAll(userImages);
                        mImageAdapter.updateDatas(userImages, false);
                    }
                }));
    }

    private void showPage() {
        // A missing type extra defaults to 0, the loan layout.
        int type = getIntent().getIntExtra(PARAM_LOAN_OWED_TYPE, 0);
        if (type == 0) {
            setContentView(R.layout.activity_loan_detail);
        } else {
            setContentView(R.layout.activity_owed_detail);
        }
    }

    private void initView() {
        // Every ViewHolder.get lookup here and in the later methods searches from this root.
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setFocusable(true);
        toolbar.setFocusableInTouchMode(true);
        toolbar.requestFocus();
        View viewTitle = ViewHolder.get(mRootView, R.id.view_title);

        // Without a skin plugin the title uses the fund account's start and end colours as a
        // gradient drawn in a software layer; with a plugin it gets the loan or debt skin colour
        // as a flat fill with a 30 pixel corner radius.
        if (!SkinManager.getInstance().isUsePlugin()) {
            viewTitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            final FundAccount fundAccount = mLoanOwed.getThisFund();
            int colorTop = Utility.parseColor(fundAccount.getStartColor());
            int colorBottom = Utility.parseColor(fundAccount.getEndColor());
            viewTitle.setBackgroundDrawable(new AccountItemBgDrawable(this, colorTop, colorBottom, false));
        } else {
            int color = Utility.getSkinColor(this, isTypeLoan() ? R.color.skin_color_bg_loan_detail : R.color.skin_color_bg_owed_detail);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(30f);
            viewTitle.setBackgroundDrawable(gradientDrawable);
        }

        ListView rvChangeList = (ListView) ViewHolder.get(mRootView, R.id.change_list);
        // A new adapter is made on every initView call, so the list stays empty after a reload
        // until loadChangeList refills it.
        mAdapter = new LoanOwedChangeAdapter(LoanOwedDetailActivity.this);
        mAdapter.setType(mLoanOwed.getType());
        rvChangeList.setAdapter(mAdapter);
        setOnItemClickListener(rvChangeList);

        RecyclerView rvImages = (RecyclerView) ViewHolder.get(mRootView, R.id.rv_images);
        // Images are laid out in two vertical columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rvImages.setLayoutManager(layoutManager);
        // initView runs on every reload while the RecyclerView stays the same instance, so the
        // 10dp divider is added only once instead of stacking a new decoration each time.
        if (rvImages.getItemDecorationCount() == 0) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Utility.getSkinColor(getContext(), R.color.skin_color_bg_white));
            int dip = Utility.dip2px(this, 10);
            divider.setSize(dip, dip);
            rvImages.addItemDecoration(new DividerGridItemDecoration(divider));
        }
        mImageAdapter = new UserImagesAdapter(this, this);
        rvImages.setAdapter(mImageAdapter);
        // All four buttons route to onClick below.
        ViewHolder.get(mRootView, R.id.edit_loan_owed).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.change_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.close_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_img).setOnClickListener(this);
    }

    /**
     * The tapped position indexes straight into the adapter's data. For loans bill 7 opens
     * AdditionalLoanOwedActivity and bills 8 and 5 open ReceiveRefundMoneyActivity; for debts bill
     * 8 opens the first and bills 7 and 6 the second; any other bill opens LOChangeChargeActivity.
     * Bills 7 and 8 swap roles between the two types, as they do in setMoneyData.
     */
    private void setOnItemClickListener(ListView rvChangeList) {
        rvChangeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object o = mAdapter.getAllDatas().get(i);
                // Rows that are not UserCharge objects do nothing when tapped.
                if (o instanceof UserCharge) {
                    UserCharge userCharge = (UserCharge) o;
                    String ucId = userCharge.getChargeId();
                    String billId = userCharge.getBillId();
                    if (isTypeLoan()) {
                        if (billId.equals("7")) {
                            goToAdditional(ucId);
                        } else if (billId.equals("8") || billId.equals("5")) {
                            goToReceiveRefund(ucId);
                        } else {
                            goToChangeCharge(ucId);
                        }
                    } else {
                        if (billId.equals("8")) {
                            goToAdditional(ucId);
                        } else if (billId.equals("7") || billId.equals("6")) {
                            goToReceiveRefund(ucId);
                        } else {
                            goToChangeCharge(ucId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the tapped charge id; showChangeDialog opens the same screen with null in its place.
     */
    private void goToAdditional(final String ucId) {
        Intent intent = AdditionalLoanOwedActivity.getStartIntent(
                getContext(), mLoanOwed.getLoanId(), mLoanOwed.getType(), ucId);
        startActivity(intent);
    }

    private void goToReceiveRefund(final String ucId) {
        Intent intent = ReceiveRefundMoneyActivity.getStartIntent(getContext(), mLoanOwed.getLoanId(), mLoanOwed.getType(), ucId);
        startActivity(intent);
    }

    private void goToChangeCharge(String ucId) {
        Intent intent = LOChangeChargeActivity.getStartIntent(getContext(), mLoanOwed.getLoanId(), ucId);
        startActivity(intent);
    }

    /**
     * Type 0 is treated as a loan; every other type takes the debt branches.
     */
    private boolean isTypeLoan() {
        return mLoanOwed.getType() == 0;
    }

    /**
     * Fills the fields that come straight from mLoanOwed, then starts the two asynchronous loads,
     * whose callbacks fill the money figures and images later.
     */
    private void initData() {
        TextView dateStart = (TextView) ViewHolder.get(mRootView, R.id.date_start);
        TextView dateEnd = (TextView) ViewHolder.get(mRootView, R.id.date_end);
        TextView memo = (TextView) ViewHolder.get(mRootView, R.id.memo);
        TextView status = (TextView) ViewHolder.get(mRootView, R.id.loan_status);
        dateStart.setText(DateUtil.getDayFormat().format(mLoanOwed.getLoanOwedDate()));
        status.setVisibility(isLoanExpire() ? View.VISIBLE : View.GONE);

        TextView personRate = (TextView) ViewHolder.get(mRootView, R.id.person_rate);
        TextView desc = (TextView) ViewHolder.get(mRootView, R.id.person_rate_desc);
        // Without interest the person row is hidden and person_rate shows the other party under a
        // who-borrowed or who-is-owed label; with interest person_rate shows the rate as a
        // percentage (0.05 becomes 5 before formatting to three places) and the person row shows
        // the party.
        if (mLoanOwed.getIsInterest() == 0) {
            ViewHolder.get(mRootView, R.id.person_layout).setVisibility(View.GONE);
            personRate.setText(mLoanOwed.getLenderOrBorrower());
            if (isTypeLoan()) {
                desc.setText("被谁借款");
            } else {
                desc.setText("欠谁钱款");
            }
        } else {
            ViewHolder.get(mRootView, R.id.person_layout).setVisibility(View.VISIBLE);
            personRate.setText(Utility.formatMoney(mLoanOwed.getRate() * 100, 3) + "%");
            // Rate type 2 is labelled yearly, 1 monthly and anything else daily, the same mapping
            // getExpectInterest uses for its day divisor.
            if (mLoanOwed.getRateType() == 2) {
                desc.setText("年利率");
            } else if (mLoanOwed.getRateType() == 1) {
                desc.setText("月利率");
            } else {
                desc.setText("日利率");
            }
            TextView personText = (TextView) ViewHolder.get(mRootView, R.id.person);
            personText.setText(mLoanOwed.getLenderOrBorrower());
        }

        if (TextUtils.isEmpty(mLoanOwed.getMemo())) {
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.VISIBLE);
            memo.setText(mLoanOwed.getMemo());
        }

        Remind remind = mLoanOwed.getRemind();
        // A remind with operationType 2 is treated as absent.
        if (remind != null && remind.getOperationType() == 2) {
            remind = null;
        }
        // With a reminder its date replaces the end-date row; without one the end date appears
        // only when a repay date exists.
        if (remind != null) {
            ViewHolder.get(mRootView, R.id.ll_remind_date).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.rl_date_end).setVisibility(View.GONE);
            TextView remineDate = (TextView) ViewHolder.get(mRootView, R.id.remind_date);
            remineDate.setText(DateUtil.getDayFormat().format(remind.getStartDate()));
        } else {
            ViewHolder.get(mRootView, R.id.ll_remind_date).setVisibility(View.GONE);
            Date recoverDate = mLoanOwed.getRecoverOrRePayDate();
            if (recoverDate == null) {
                ViewHolder.get(mRootView, R.id.rl_date_end).setVisibility(View.GONE);
            } else {
                ViewHolder.get(mRootView, R.id.rl_date_end).setVisibility(View.VISIBLE);
                dateEnd.setText(DateUtil.getDayFormat().format(recoverDate));
            }
        }
        // Both loads use adapters built in initView, which is why load calls initView before
        // initData.
        loadChangeList();
        // 异步加载图片
        loadImages();
    }

    /**
     * A record with no repay date is never overdue. Today is truncated to midnight so the time of
     * day does not shift the count; a negative signed day difference from today to the repay date
     * marks it overdue and shows loan_status.
     */
    private boolean isLoanExpire() {
        boolean bool = false;
        Date recoverOrRePayDate = mLoanOwed.getRecoverOrRePayDate(); // 还款日期
        if (recoverOrRePayDate != null) {
            Calendar now = Calendar.getInstance();
            DateUtil.setDayZeroTime(now);
            int days = DateUtil.diffDaysWithSign(now.getTime(), recoverOrRePayDate);
            bool = days < 0;
        }
        return bool;
    }

    private void loadChangeList() {
        // On success the list is reordered, counted, shown and used for the money figures; on
        // failure the previous figures stay and a toast is shown.
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getChangeUcList(this, mLoanOwed)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                               @Override
                               public void accept(List<UserCharge> userCharges) {
                                   // setMoneyData reverses this list in place, so it is called
                                   // last, after the count and adapter update.
                                   List<UserCharge> charges = reSortCharge(userCharges);
                                   setChangeCount(charges.size());
                                   mAdapter.updateData(charges);
                                   setMoneyData(charges);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                log.e("getChangeUcList failed ->", e);
                                showToast("查询变更流水失败");
                            }
                        }));

    }

    /**
     * Moves one bill 3 or bill 4 charge to the end and drops every other charge with those two
     * bills; all other charges keep their order. Loans keep the last bill 3 and drop every bill 4;
     * debts keep the last bill 4 and drop every bill 3. Example for a loan: bills [7, 3, 4, 8, 3]
     * become [7, 8, 3], keeping the second 3.
     */
    private List<UserCharge> reSortCharge(List<UserCharge> list) {
        List<UserCharge> reList = new ArrayList<>();
        UserCharge otherCharge = null;
        for (UserCharge userCharge : list) {
            String billid = userCharge.getBillId();
            if (billid.equals("4") || billid.equals("3")) {
                if (isTypeLoan()) {
                    if (billid.equals("3")) {
                        otherCharge = userCharge;
                    }
                } else {
                    if (billid.equals("4")) {
                        otherCharge = userCharge;
                    }
                }
            } else {
                reList.add(userCharge);
            }
        }
        if (otherCharge != null) {
            reList.add(otherCharge);
        }

        return reList;
    }

    /**
     * The count is of the reordered list, so dropped bill 3 and 4 charges are not counted. The
     * header listener is replaced on each load and flips mShowList, the arrow icon and the list
     * visibility together.
     */
    private void setChangeCount(int size) {
        TextView changeCount = (TextView) ViewHolder.get(mRootView, R.id.change_count);
        final JZImageView imageView = (JZImageView) ViewHolder.get(mRootView, R.id.indicator0);
        changeCount.setText("变更记录:" + size + "条");
        ViewHolder.get(mRootView, R.id.show_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowList) {
                    mShowList = false;
                    imageView.setImageResource(R.drawable.ic_triangle_down);
                    ViewHolder.get(mRootView, R.id.change_list).setVisibility(View.GONE);
                } else {
                    mShowList = true;
                    imageView.setImageResource(R.drawable.ic_triangle_up);
                    ViewHolder.get(mRootView, R.id.change_list).setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Derives the money figures from the charges. The list is reversed in place first, and the
     * piecewise interest loop further down walks it in that reversed order.
     */
    private void setMoneyData(List<UserCharge> list) {
        TextView loanOwedMoney = (TextView) ViewHolder.get(mRootView, R.id.loan_owed_money);
        TextView loanOwedLeftMoney = (TextView) ViewHolder.get(mRootView, R.id.loan_owed_left_money);
        TextView interestMoneyDesc = (TextView) ViewHolder.get(mRootView, R.id.interest_money_desc);
        TextView interestMoney = (TextView) ViewHolder.get(mRootView, R.id.interest_money);
        TextView totalInterest = (TextView) ViewHolder.get(mRootView, R.id.total_interest);

        Collections.reverse(list);
        double addMoney = 0;
        double receiveRefound = 0;
        double interest = 0;

        // Sums additions, refunds and interest by bill id; bills 7 and 8 swap meaning between
        // loans and debts, and interest is bill 5 for loans and 6 for debts.
        for (UserCharge userCharge : list) {
            String billId = userCharge.getBillId();
            if (mLoanOwed.getType() == 0) {
                if (billId.equals("7")) {
                    addMoney += userCharge.getMoney();
                } else if (billId.equals("8")) {
                    receiveRefound += userCharge.getMoney();
                } else if (billId.equals("5")) {
                    interest += userCharge.getMoney();
                }
            } else {
                if (billId.equals("7")) {
                    receiveRefound += userCharge.getMoney();
                } else if (billId.equals("8")) {
                    addMoney += userCharge.getMoney();
                } else if (billId.equals("6")) {
                    interest += userCharge.getMoney();
                }
            }
        }

        // The stored loanOwedMoney is treated as the current balance, so the starting amount is
        // rebuilt by undoing additions and refunds, and the displayed amount adds the additions
        // back. Example: balance 1000, additions 200 and refunds 300 give needReceiveLeft 1100 and
        // a displayed 1300, the balance plus refunds.
        double needReceiveLeft = mLoanOwed.getLoanOwedMoney() - addMoney + receiveRefound;
        double loanOwedMoneyDouble = addMoney + needReceiveLeft;
        loanOwedMoney.setText(Utility.formatMoneyWithTS(loanOwedMoneyDouble));
        double left = mLoanOwed.getLoanOwedMoney();
        String loanMoneyString;
        if (isTypeLoan()) {
            loanMoneyString = Utility.formatMoneyWithTS(left);
        } else {
            // For debts a non-zero remainder is prefixed with a minus sign.
            if(left != 0){
                loanMoneyString = "-" + Utility.formatMoneyWithTS(left);
            }else{
                loanMoneyString = Utility.formatMoneyWithTS(left);
            }
        }
        loanOwedLeftMoney.setText(loanMoneyString);

        // Without interest, or with a zero rate, only the refunded total is shown and the interest
        // row stays hidden; this early return also skips getInterests, so mInterest is not
        // updated.
        if (mLoanOwed.getIsInterest() != 1 || mLoanOwed.getRate() == 0) {
            ViewHolder.get(mRootView, R.id.ll_total_interest).setVisibility(View.GONE);
            interestMoneyDesc.setText(isTypeLoan() ? "已收金额" : "已还欠款");
            interestMoney.setText(Utility.formatMoneyWithTS(receiveRefound));
            return;
        }

        // When no interest charges were found the paid amount is shown instead; otherwise
        // getInterests sums interest over both bill 5 and bill 6 and stores it in mInterest.
        if (interest == 0) {
            interestMoneyDesc.setText(isTypeLoan() ? "已收金额" : "已还金额");
            interestMoney.setText(Utility.formatMoneyWithTS(receiveRefound));
        } else {
            double interestTotal = getInterests(list);
            interestMoneyDesc.setText(isTypeLoan() ? "已收利息" : "已还利息");
            interestMoney.setText(Utility.formatMoneyWithTS(interestTotal));
        }

        // Without a repay date the row shows one period's interest: principal times rate, using
        // the rebuilt total unless interestType is 2, which uses the current balance. Example: a
        // total of 1300 at rate 0.01 gives 13 per period.
        if (mLoanOwed.getRecoverOrRePayDate() == null) {
            ViewHolder.get(mRootView, R.id.ll_total_interest).setVisibility(View.VISIBLE);
            TextView textDesc = (TextView) ViewHolder.get(mRootView, R.id.text_interest);
            int type = mLoanOwed.getRateType();
            String text;
            if (type == 0) {
                text = "每日利息";
            } else if (type == 1) {
                text = "每月利息";
            } else {
                text = "每年利息";
            }
            textDesc.setText(text);
            double money = loanOwedMoneyDouble;
            if (mLoanOwed.getInterestType() == 2) {
                money = mLoanOwed.getLoanOwedMoney();
            }
            double total = money * mLoanOwed.getRate();
            totalInterest.setText(Utility.formatMoneyWithTS(total));
            return;
        }
        ViewHolder.get(mRootView, R.id.ll_total_interest).setVisibility(View.VISIBLE);
        TextView textDesc = (TextView) ViewHolder.get(mRootView, R.id.text_interest);
        textDesc.setText("预期利息");
        // With a repay date the row shows expected interest from the loan date to that date;
        // daysInitial spans that whole term.
        Date lastDate = mLoanOwed.getLoanOwedDate();

        Date expectDate = mLoanOwed.getRecoverOrRePayDate();
        int daysInitial = DateUtil.diffDays(lastDate, expectDate);
        List<UserCharge> additionAndRefound = new ArrayList<>();
        // Only bill 7 or bill 8 charges dated on or before the repay date count as splitting the
        // term.
        for (UserCharge userCharge : list) {
            String billId = userCharge.getBillId();
            boolean isAddOrRefound = billId.equals("7") || billId.equals("8");
            // 交易时间早于到期时间，才参与运算
            if (isAddOrRefound && !userCharge.getDate().after(expectDate)) {
                additionAndRefound.add(userCharge);
            }
        }
        // 如果加钱金额在预期收利息日期之前
        if (additionAndRefound.size() > 0) {
            // interestType 1 ignores the charges and applies the rate to the rebuilt starting
            // amount over the whole term. Example, daily rate 0.001: 1000 over 30 days gives 30.
            if (mLoanOwed.getInterestType() == 1) {
                double money = needReceiveLeft;
                double total = getExpectInterest(money, daysInitial);
                totalInterest.setText(Utility.formatMoneyWithTS(total));
            } else {
                // Otherwise interest accrues piecewise: each segment runs from the loan date, or
                // the previous charge's date, to the current charge's date on the running amount
                // left1, which that charge then adjusts. The loop starts at index 1 of the
                // reversed list.
                int days = 0;
                double left1 = needReceiveLeft;
                double total = 0;
                for (int i = 1; i < list.size(); i++) {
                    UserCharge userCharge = list.get(i);
                    double money = left1;
                    String prate = userCharge.getBillId();
                    Date upDate;
                    if (i == 1) {
                        upDate = lastDate;
                    } else {
                        upDate = list.get(i - 1).getDate();
                    }
                    Date curDate = userCharge.getDate();
                    days = DateUtil.diffDays(upDate, curDate);
                    double exceptInterest = getExpectInterest(money, days);
                    total += exceptInterest;
                    // For loans bill 7 raises the running amount and any other bill lowers it;
                    // debts do the same with bill 8.
                    if (isTypeLoan()) {
                        if (prate.equals("7")) {
                            left1 += userCharge.getMoney();
                        } else {
                            left1 -= userCharge.getMoney();
                        }
                    } else {
                        if (prate.equals("8")) {
                            left1 += userCharge.getMoney();
                        } else {
                            left1 -= userCharge.getMoney();
                        }
                    }
                }
                // A final segment runs from the last qualifying charge's date to the repay date on
                // the amount left after the loop. Example, daily rate 0.001: a segment of 1000
                // over 10 days adds 10, and a final 1200 over 20 days adds 24, for 34.
                UserCharge userCharge = additionAndRefound.get(additionAndRefound.size() - 1);
                Date upDate = userCharge.getDate();
                Date curDate = mLoanOwed.getRecoverOrRePayDate();
                days = DateUtil.diffDays(upDate, curDate);
                double exceptInterest = getExpectInterest(left1, days);
                total += exceptInterest;
                totalInterest.setText(Utility.formatMoneyWithTS(total));
            }
        } else {
            double money = needReceiveLeft;
            double total = getExpectInterest(money, daysInitial);
            totalInterest.setText(Utility.formatMoneyWithTS(total));
        }
    }

    /**
     * Sums bills 5 and 6 whatever the record type, and caches the total in mInterest for toDetail.
     */
    private double getInterests(List<UserCharge> list) {
        double interest = 0;
        for (UserCharge userCharge : list) {
            String billId = userCharge.getBillId();
            if (billId.equals("5") || billId.equals("6")) {
                interest += userCharge.getMoney();
            }
        }
        mInterest = interest;
        return interest;
    }

    /**
     * Simple interest scaled by the rate period: yearly rates (type 2) divide the days by 365,
     * monthly rates (type 1) by 30, and others use the days directly. Example: 1000 at a yearly
     * 0.12 for 30 days gives 1000 * 0.12 * 30 / 365, about 9.86.
     */
    private double getExpectInterest(double money, int days) {
        double rate = mLoanOwed.getRate();
        int type = mLoanOwed.getRateType();
        if (type == 2) {
            return money * rate * days / 365;
        } else if (type == 1) {
            return money * rate * days / 30;
        } else {
            return money * rate * days;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's own buttons and, through showChooseImageSourceDialog, the
        // take_picture, from_album and cancel buttons of the image-source dialog.
        switch (v.getId()) {
            case R.id.rl_img:
                // Toggles the image grid and its arrow icon together.
                mShowImages = !mShowImages;
                RecyclerView recyclerView = (RecyclerView) ViewHolder.get(mRootView, R.id.rv_images);
                recyclerView.setVisibility(mShowImages ? View.VISIBLE : View.GONE);
                JZImageView indicator = (JZImageView) findViewById(R.id.indicator);
                indicator.setImageResource(mShowImages ? R.drawable.ic_triangle_up : R.drawable.ic_triangle_down);
                break;
            case R.id.change_account:
                showChangeDialog();
                break;
            case R.id.edit_loan_owed:
                if (mLoanOwed.getType() == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "loan_modify", "借出款详情-变更");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "owed_modify", "欠款详情-变更");
                }
                // The edit screen receives the record id and the id of its fund account.
                Intent intent = new Intent(this, AddLoanOwedActivity.class);
                intent.putExtra("PARAM_LOAN_OWED_ID", mLoanOwed.getLoanId());
                String fundId = mLoanOwed.getThisFund().getFundId();
                intent.putExtra("PARAM_THIS_FUND_ID", fundId);
                startActivity(intent);
                // A second analytics event is logged after the editor starts, under a different
                // key from the one before it.
                if (isTypeLoan()) {
                    JZSS.onEvent(JZApp.getAppContext(), "edit_loan", "编辑借出款");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "edit_owed", "编辑欠款");
                }
                break;
            case R.id.close_account:
                Intent closeIntent = EndLoanOwedActivity.getStartIntent(this, mLoanOwed.getLoanId(), mLoanOwed.getType());
                startActivity(closeIntent);
                if (isTypeLoan()) {
                    JZSS.onEvent(JZApp.getAppContext(), "end_loan", "借出款结清");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "end_owed", "编辑欠款");
                }
                break;
            case R.id.take_picture:
                JZSS.onEvent(this, "addRecord_camera", "记一笔-拍照");
                // The photo comes back through onActivityResult under
                // ImageTakerHelper.REQUEST_CAMERA.
                ImageTakerHelper.openCamera(LoanOwedDetailActivity.this);
                dismissImageChooseDialog();
                break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            case R.id.from_album:
                JZSS.onEvent(this, "addRecord_album", "记一笔-相册");
                Intent intent1 = new Intent(getContext(), ImagesSelectorActivity.class);
                // The limit is the free slots: with 1 image loaded the picker allows 3 more. A
                // minimum image size of 100000 is also passed, and the picker's camera option is
                // turned off.
                intent1.putExtra("selector_max_image_number", IMG_MAX_NUM - mUiList.size());
                intent1.putExtra("selector_min_image_size", 100000);
                intent1.putExtra("selector_show_camera", false);
                startActivityForResult(intent1, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissImageChooseDialog() {
        if (mImageSelDialog != null && mImageSelDialog.isShowing()) {
            mImageSelDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog on each call from the loan or debt layout; both layouts need
     * receive_refund, additional and cancel views, since these are looked up and used without
     * checks.
     */
    private void showChangeDialog() {
        final Dialog dialog = new BottomDialog(this);
        if (isTypeLoan()) {
            dialog.setContentView(R.layout.view_loan_change_dialog);
        } else {
            dialog.setContentView(R.layout.view_owed_change_dialog);
        }
        dialog.findViewById(R.id.receive_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoanOwed.getType() == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "loan_refund", "借出款详情-收款");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "owed_refund", "欠款详情-还款");
                }
                // Passes a null charge id, unlike the list click, which passes the tapped charge's
                // id.
                startActivity(ReceiveRefundMoneyActivity.getStartIntent(LoanOwedDetailActivity.this, mLoanOwed.getLoanId(), mLoanOwed.getType(), null));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.additional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoanOwed.getType() == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "loan_additional", "借出款详情-追加借款");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "owed_additional", "欠款详情-追加欠款");
                }
                startActivity(AdditionalLoanOwedActivity.getStartIntent(
                        LoanOwedDetailActivity.this, mLoanOwed.getLoanId(), mLoanOwed.getType(), null));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before any extras are read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALUM) {
            // The album picker returns the selected file paths under selector_results.
            List<String> mResults = data.getStringArrayListExtra("selector_results");
            addImages(mResults);
        } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
            // ImageTakerHelper turns the camera result into an observable of the saved file path.
            Observable<Optional<String>> imageUrl = ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
            onPictureResult(imageUrl);
        }
    }

    /**
     * Waits synchronously for the first emitted path on the calling thread; an empty path adds
     * nothing, and a missing record skips the step because new images are keyed to it.
     */
    private void onPictureResult(Observable<Optional<String>> takePicture) {
        if (mLoanOwed != null && takePicture != null) {
            final String file = takePicture.blockingFirst().opGet();
            if (!TextUtils.isEmpty(file)) {
                addImages(Collections.singletonList(file));
            }
        }
    }

    /**
     * Uploads each file and saves image records under this record. The progress dialog cannot be
     * cancelled, and both the success and error callbacks dismiss it.
     */
    private void addImages(List<String> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        showToast("存储图片中，请稍后...");
        showDialog();
        setProgressDialogCancelable(false);
        final ImageUploadService imageUploadService = APIServiceManager.getInstance().getImageUploadService();
        final UserImagesService userImagesService = APIServiceManager.getInstance().getUserImagesService();
        // Ids continue from the current image count: with 2 images loaded the new ones get the
        // suffixes 3, 4 and so on.
        final AtomicInteger idx = new AtomicInteger(mUiList.size());
        addDisposable(Flowable.fromIterable(files)
                .map(new Function<String, UserImages>() {
                    @Override
                    public UserImages apply(String filePath) throws Exception {
                        UserImages userImages = new UserImages(mLoanOwed.getLoanId() + "_" + idx.incrementAndGet(), mLoanOwed.getUserId());
                        userImages.setPid(mLoanOwed.getLoanId());
                        userImages.setImageType(2);
                        userImages.setOpetatorType(0);
                        // The upload blocks inside map, so files are uploaded one after another
                        // before the records are saved together.
                        String imageUrl = imageUploadService.addImageToUpload(getContext(), filePath, null, false, 0).blockingGet();
                        userImages.setImageUrl(imageUrl + ".webp");
                        return userImages;
                    }
                }).toList()
                .flatMap(new Function<List<UserImages>, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(List<UserImages> userImages) throws Exception {
                        // All records are saved in one call; an integer result above zero counts
                        // as success.
                        return userImagesService.addImagesToParent(getContext(), userImages);
                    }
                }).compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer integer) throws Exception {
                                   dismissDialog();
                                   if (integer > 0) {
                                       showToast("添加图片成功!");
                                       loadImages();
                                       // This event also reaches this activity's own bus
                                       // subscriber, which reloads the record; a delayed sync is
                                       // requested as well.
                                       JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                                       JZApp.doDelaySync();
                                   } else {
                                       showToast("保存图片出错了!");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                showToast("保存图片出错了!");
                            }
                        }));
    }

    @Override
    public void toDetail(int position) {
        JZSS.onEvent(this, "lo_detail_look_photo", "借欠款详情-查看图片");
        startActivity(ChargeImageActivity.getStartIntent(this, mUiList, position,
                mLoanOwed, mInterest, null));
    }

    @Override
    public void add() {
        showChooseImageSourceDialog();
    }

    private void showChooseImageSourceDialog() {
        // Created only once; this activity is the click listener for all three of its buttons, so
        // onClick handles them.
        if (mImageSelDialog == null) {
            BottomDialog imageSelDialog = new BottomDialog(this);
            imageSelDialog.setContentView(R.layout.view_account_picture_taker);
            imageSelDialog.findViewById(R.id.from_album).setOnClickListener(this);
            imageSelDialog.findViewById(R.id.take_picture).setOnClickListener(this);
            imageSelDialog.findViewById(R.id.cancel).setOnClickListener(this);
            mImageSelDialog = imageSelDialog;
        }
        if (!mImageSelDialog.isShowing()) {
            mImageSelDialog.show();
        }
    }
}
