/*
 * Shows a swipeable pager of charge images, one page per item in imgCharges, with each image
 * loaded through Picasso from a path that ImageTakerHelper resolves, and an overlay of charge
 * details on top. Items are either UserCharge or UserImages, and ensureType sorts them into three
 * kinds. updateDetailMsgData fills the overlay for each kind; the expense and loan kinds read the
 * record, amount and bill name stored by updateExtra rather than the page's own item. Tapping an
 * image flips one shared showDetail flag, redraws the overlay on every attached page and posts a
 * pick event. A finished image load posts a load-ok event carrying the page index.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ChargeImageLoadOkEvent;
import com.lormevio.accounting.busEvents.ChargeImagePickEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageViewer;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChargeImageAdapter extends PagerAdapter {

    /**
     * Kind codes returned by ensureType; -1 means no kind matched, so no image URL is taken and no
     * overlay field is filled.
     */
    private static final int TYPE_UC = 1;
    private static final int TYPE_EC = 2;
    private static final int TYPE_LOAN = 3;
    private Context mContext;
    /**
     * Replaced in place by updateData, so the list reference itself never changes.
     */
    private List<Parcelable> imgCharges = new ArrayList<>();
    /**
     * One flag for all pages, not one per page: a tap on any image shows or hides the overlay on
     * every page the container holds.
     */
    private boolean showDetail = true;
    private LogUtil log = new LogUtil("ChargeImageAdapter");
    /**
     * Used for every expense or loan page alike, without being matched against that page's own
     * item.
     */
    private Parcelable mDetail;
    /**
     * Interest for loans or the settle difference for expenses; a value of zero hides the line
     * that shows it.
     */
    private double extraMoney;
    private String billName;

    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * A null list leaves the current pages untouched, while an empty list removes every page.
     */
    public void updateData(List<Parcelable> data) {
        if (data == null) {
            return;
        }
        imgCharges.clear();
        imgCharges.addAll(data);
        // Because getItemPosition returns POSITION_NONE, this destroys and rebuilds every existing
        // page, so position tags and overlays match the new list.
        notifyDataSetChanged();
    }

    /**
     * Only stores the values and requests no redraw; pages already built keep their old text until
     * updateData rebuilds them or a tap redraws the overlays.
     */
    public void updateExtra(Parcelable charge, double extra, String billName) {
        mDetail = charge;
        extraMoney = extra;
        this.billName = billName;
    }

    public ChargeImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return imgCharges.size();
    }

    /**
     * Returns null when out of range, for example pos -1 or pos equal to getCount().
     */
    public Parcelable getChargeByPos(int pos) {
        if (pos >= 0 && pos < imgCharges.size()) {
            return imgCharges.get(pos);
        }
        return null;
    }

    /**
     * Walks only the page views currently attached to the pager; each page's tag selects its item
     * in imgCharges.
     */
    private void onDetailStateChange(ViewGroup view) {
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            View message = child.findViewById(R.id.charge_extra_msg);
            if (message != null) {
                if (showDetail) {
                    message.setVisibility(View.VISIBLE);
                    // The tag is the index set in instantiateItem; it stays valid because any data
                    // change rebuilds all pages.
                    int pos = (int) child.getTag();
                    updateDetailMsgData(child, imgCharges.get(pos));
                } else {
                    message.setVisibility(View.GONE);
                }
            }
        }

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_charge_image, container, false);
        // onDetailStateChange reads this tag back to find the page's item.
        view.setTag(position);
        JZImageViewer imageViewer = view.findViewById(R.id.image_viewer);
        View detailView = view.findViewById(R.id.charge_extra_msg);
        View loading = view.findViewById(R.id.loading);
        final Parcelable charge = imgCharges.get(position);
        if (showDetail) {
            detailView.setVisibility(View.VISIBLE);
            updateDetailMsgData(view, charge);
        } else {
            detailView.setVisibility(View.GONE);
        }
        String url = null;
        // For an unmatched kind url stays null and is still passed on to getAccountImagePath.
        switch (ensureType(charge)) {
            case TYPE_UC: {
                url = ((UserCharge) charge).getImgUrl();
            }
            break;
            case TYPE_EC:
            case TYPE_LOAN: {
                url = ((UserImages) charge).getImageUrl();
            }
            break;
        }
        Uri imgPath = ImageTakerHelper.getAccountImagePath(mContext, url);
        // The load runs asynchronously; both callbacks hide the spinner, and only a success posts
        // an event.
        Picasso.with(mContext)
                .load(imgPath)
                .into(imageViewer, new Callback() {
                    @Override
                    public void onSuccess() {
                        loading.setVisibility(View.GONE);
                        // position is the index at the time this page was built.
                        JZApp.getEBus().post(new ChargeImageLoadOkEvent(position));
                    }

                    @Override
                    public void onError() {
                        loading.setVisibility(View.GONE);
                    }
                });

        imageViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle first, then redraw, so every page shows the new state, including the one
                // that was tapped.
                showDetail = !showDetail;
                onDetailStateChange(container);
                JZApp.getEBus().post(new ChargeImagePickEvent(charge, false));
            }
        });

        // PagerAdapter requires the page to be added here; the returned view is the key that
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    /**
     * Example: a UserImages item whose getImageType() is 2 gives TYPE_LOAN, while a getImageType()
     * of 3 gives -1.
     */
    private int ensureType(Parcelable charge) {
        int type = -1;
        if (charge instanceof UserCharge) {
            type = TYPE_UC;
        } else if (charge instanceof UserImages) {
            if (((UserImages) charge).getImageType() == 1) {
                type = TYPE_EC;
            } else if (((UserImages) charge).getImageType() == 2) {
                type = TYPE_LOAN;
            }
        }
        return type;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        JZImageViewer viewer = view.findViewById(R.id.image_viewer);
        // Cancels a pending load so it does not write into a page that has already been removed.
        Picasso.with(mContext).cancelRequest(viewer);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every data change so their position tags match the current list.
        return POSITION_NONE;
    }

    /**
     * The right_n ids act as the top row and the left_n ids as the message row. Any exception is
     * caught and logged, so a failure partway leaves the overlay partly filled.
     */
    private void updateDetailMsgData(View view, Parcelable charge) {
        try {
            TextView leftTop = view.findViewById(R.id.right_0);
            TextView middleTop = view.findViewById(R.id.right_1);
            TextView rightTop = view.findViewById(R.id.right_2);
            TextView leftMsg = view.findViewById(R.id.left_0);
            TextView middleMsg = view.findViewById(R.id.left_1);
            TextView rightMsg = view.findViewById(R.id.left_2);
            TextView bottomMsg = view.findViewById(R.id.left_3);
            TextView memo = view.findViewById(R.id.charge_memo);
            // Hidden by default; only the settled-expense branch shows this line again.
            bottomMsg.setVisibility(View.GONE);
            switch (ensureType(charge)) {
                case TYPE_UC:
                    UserCharge uc = (UserCharge) charge;
                    UserBillType type = uc.getUserBillType();
                    // A bill type of 0 counts as income and any other value as expense.
                    String dType = type.getType() == 0 ? "收入" : "支出";

                    leftMsg.setText(String.format("%s%s：%s元", type.getName(), dType, Utility.formatMoneyWithTS(uc.getMoney())));
                    // The account line is shown only when the charge belongs to the current user.
                    if (!TextUtils.equals(uc.getUserId(), JZApp.getCurrentUser().getUserId())) {
                        leftTop.setVisibility(View.GONE);
                    } else {
                        leftTop.setVisibility(View.VISIBLE);
                        leftTop.setText(String.format("%s账户：%s", dType, uc.getFundAccount().getAccountName()));
                    }
                    AccountBook book = uc.getAccountBook();
                    middleMsg.setText(String.format("账本：%s(%s)", book.getName(), book.isShareBook() ? "共享" : "个人"));
                    // Stays as the default when there is no member list; an empty list gives an
                    // empty string, and members A and B give "A B" once the trailing space is
                    // removed.
                    String members = "我";
                    if (uc.getMemberCharges() != null) {
                        StringBuilder sb = new StringBuilder();
                        for (MemberCharge memberCharge : uc.getMemberCharges()) {
                            sb.append(memberCharge.getMember().getName()).append(" ");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        members = sb.toString();
                    }
                    rightMsg.setText("成员：" + members);
                    String memoC = uc.getMemo();
                    if (TextUtils.isEmpty(memoC)) {
                        memo.setVisibility(View.GONE);
                    } else {
                        memo.setVisibility(View.VISIBLE);
                        memo.setText("备注：" + memoC);
                    }
                    break;
                case TYPE_EC:
                    initExpense(leftTop, middleTop, rightTop, leftMsg, middleMsg, rightMsg, bottomMsg, memo);
                    break;
                case TYPE_LOAN:
                    initLoan(leftTop, middleTop, rightTop, leftMsg, middleMsg, rightMsg, memo);
                    break;
            }

        } catch (Exception e) {
            log.e("updateDetailMsgData failed!", e);
        }

    }

    /**
     * Acts only when mDetail is a LoanOwed, otherwise the fields keep their earlier text. Type 0
     * is money lent out and any other type is money borrowed.
     */
    private void initLoan(TextView leftTop, TextView middleTop, TextView rightTop, TextView leftMsg, TextView middleMsg, TextView rightMsg, TextView memo) {
        if (mDetail instanceof LoanOwed) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            LoanOwed loanOwed = (LoanOwed) mDetail;
            String loanMemo = loanOwed.getMemo();
            if (TextUtils.isEmpty(loanMemo)) {
                memo.setVisibility(View.GONE);
            } else {
                memo.setText("备注：" + loanMemo);
            }
            if (loanOwed.getType() == 0) {
                //借出
                leftMsg.setText("被谁借款：" + loanOwed.getLenderOrBorrower());
                leftTop.setText("借出账户：" + loanOwed.getTargetFund().getAccountName());
                int isEnd = loanOwed.getIsEnd();
                // When isEnd is 1 (settled), shows the total, the interest, the settle account and
                // the end date; otherwise shows the remaining amount and the repay date.
                if (isEnd == 1) {
                    //已结清
                    middleMsg.setText("借出款总额：" + Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney()));
                    checkAndShowInterest(rightMsg, true);
                    middleTop.setText("结清账户：" + loanOwed.getETargetFund().getAccountName());
                    checkAndShowEndDate(rightTop, loanOwed, sdf, true);

                } else {
                    middleMsg.setText("剩余借出款：" + Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney()));
                    checkAndShowEndDate(rightMsg, loanOwed, sdf, false);
                    checkAndShowInterest(middleTop, true);
                }
            } else {
                leftMsg.setText("欠谁钱款：" + loanOwed.getLenderOrBorrower());
                leftTop.setText("借入账户：" + loanOwed.getTargetFund().getAccountName());
                loanOwed.getRate();
                int isEnd = loanOwed.getIsEnd();
                // Same layout as the lent branch, but with debt labels and the interest counted as
                // expense.
                if (isEnd == 1) {
                    //已结清
                    middleMsg.setText("欠款总额：" + Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney()));
                    checkAndShowInterest(rightMsg, false);
                    middleTop.setText("结清账户：" + loanOwed.getETargetFund().getAccountName());
                    checkAndShowEndDate(rightTop, loanOwed, sdf, true);
                } else {
                    middleMsg.setText("剩余欠款：" + Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney()));
                    checkAndShowEndDate(rightMsg, loanOwed, sdf, false);
                    checkAndShowInterest(middleTop, false);
                }
            }
        }
    }

    /**
     * Example: extraMoney 0 hides the view, while 12.5 shows it with the income or expense label
     * chosen by isIncome.
     */
    private void checkAndShowInterest(TextView textView, boolean isIncome) {
        textView.setVisibility(extraMoney == 0 ? View.GONE : View.VISIBLE);
        if (extraMoney != 0) {
            textView.setText((isIncome ? "利息收入：" : "利息支出：") + Utility.formatMoneyWithTS(extraMoney));
        }
    }

    /**
     * Visibility depends only on the repay date being set, even when the settled branch prints the
     * end date instead.
     */
    private void checkAndShowEndDate(TextView textView, LoanOwed loanOwed, SimpleDateFormat sdf, boolean isComplete) {
        if (loanOwed.getRecoverOrRePayDate() != null) {
            String date;
            if (isComplete) {
                date = "结清日期：" + sdf.format(loanOwed.getEndDate());
            } else {
                date = "还款日期：" + sdf.format(loanOwed.getRecoverOrRePayDate());
            }
            textView.setText(date);
        }
        textView.setVisibility(loanOwed.getRecoverOrRePayDate() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Acts only when mDetail is an ExpenseCharge. Settled (getiEnd() == 1) adds extraMoney to the
     * amount received, so money 100 with extra -20 shows 80, and the negative extra picks the
     * bad-debt label.
     */
    private void initExpense(TextView leftTop, TextView middleTop, TextView rightTop, TextView leftMsg, TextView middleMsg, TextView rightMsg, TextView bottomMsg, TextView memo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (mDetail instanceof ExpenseCharge) {
            ExpenseCharge expenseCharge = (ExpenseCharge) mDetail;
            leftMsg.setText("报销类型：" + billName);
            middleMsg.setText("支出账户：" + expenseCharge.getPayFund().getAccountName());
            leftTop.setText("所属项目：" + (expenseCharge.getProject() == null ? "无" : expenseCharge.getProject().getpName()));
            String expenseMemo = expenseCharge.getMemo();
            if (TextUtils.isEmpty(expenseMemo)) {
                memo.setVisibility(View.GONE);
            } else {
                memo.setText("备注：" + expenseMemo);
            }
            int state = expenseCharge.getiEnd();
            if (state == 1) {
                bottomMsg.setVisibility(View.VISIBLE);
                //已结清
                rightMsg.setText("领款金额：" + Utility.formatMoneyWithTS(expenseCharge.getMoney() + extraMoney));
                bottomMsg.setText("结清日期：" + sdf.format(expenseCharge.getSettleDate()));
                middleTop.setText("结清账户：" + expenseCharge.getSettleFund().getAccountName());
                // INVISIBLE keeps the row's space when the extra is zero, whereas the unsettled
                // branch removes it with GONE.
                rightTop.setVisibility(extraMoney != 0 ? View.VISIBLE : View.INVISIBLE);
                rightTop.setText((extraMoney < 0 ? "报销坏账：" : "补贴收入：") + Utility.formatMoneyWithTS(extraMoney));
            } else {
                rightMsg.setText("支出日期：" + sdf.format(expenseCharge.getPayDate()));
                middleTop.setText("待报销款：" + Utility.formatMoneyWithTS(expenseCharge.getMoney()));
                rightTop.setVisibility(View.GONE);
            }
        }
    }

}
