/*
 * Backs a RecyclerView of fund accounts, drawing each one as a gradient card with its balance and,
 * for credit, house-loan and cash-loan kinds, a quota or repayment line plus a countdown taken
 * from per-fund extra messages. It keeps two lists, active and logged-out, and logoutMode decides
 * which one getSourceData hands to every other method. When a set of ids is picked, the picked
 * funds move to the front and divPos marks where a collapsible divider row sits, so any adapter
 * position past the divider is one more than its data index. Long-press drag reorders the list,
 * and the order is saved through the fund account service when a drag ends.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.helper.ItemTouchHelperAdapter;
import android.support.v7.helper.ItemTouchHelperViewHolder;
import android.support.v7.helper.SimpleItemTouchHelperCallback;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundOrderChangeEvent;
import com.lormevio.accounting.data.FundExtraMsg;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AntLoanAccountDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductListActivity;
import com.lormevio.accounting.jz.fundAccount.CreditAccountDetailActivity;
import com.lormevio.accounting.jz.fundAccount.NormalAccountDetailActivity;
import com.lormevio.accounting.jz.houseLoan.HouseLoanDetailActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedRecordActivity;
import com.lormevio.accounting.ui.CardDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FundAccountListAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    /**
     * Fixed gradient ends for every card in logout mode, used instead of the fund's own colors.
     */
    private static final int START_COLOR = 0xffcccccc;
    private static final int END_COLOR = 0xffdddddd;

    /**
     * Row kinds: funds before the divider, the divider row itself, and funds after it.
     */
    private static final int TYPE_FUND = 0;
    private static final int TYPE_HIDE_DIV = 1;
    private static final int TYPE_HIDE_FUND = 2;

    /**
     * Active funds, in display order; in logout mode the logged-out list is used instead, and
     * setShowFundIds may replace either list object.
     */
    private List<FundAccountLeftMoney> mData = new LinkedList<>();
    private List<FundAccountLeftMoney> mLogoutData = new LinkedList<>();
    /**
     * Extra card data keyed by fund id; entries are added or overwritten by updateFundExtraMsg and
     * are never removed here.
     */
    private HashMap<String, FundExtraMsg> mExtraMsg = new HashMap<>(2);
    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private boolean logoutMode;
    private SimpleItemTouchHelperCallback mCallback;

    /**
     * The RecyclerView is used only for its context, which the click handler later casts to
     * Activity. Swipe is turned off, and the touch helper does nothing until touchAttachToRv is
     * called.
     */
    public FundAccountListAdapter(RecyclerView recyclerView) {
        this.mContext = recyclerView.getContext();
        mCallback = new SimpleItemTouchHelperCallback(this);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mCallback.setSwipeEnable(false);
    }

    /**
     * When false, balances are shown masked; logout mode shows a date instead either way.
     */
    private boolean showMoney = true;

    public void setShowMoney(boolean show) {
        showMoney = show;
        notifyDataSetChanged();
    }

    /**
     * Changes the mode and turns drag off in logout mode, but does not refresh the rows, so the
     * caller has to notify afterwards.
     */
    public void setLogoutMode(boolean logoutMode) {
        this.logoutMode = logoutMode;
        if (mCallback != null) {
            mCallback.setLongPressDragEnable(!logoutMode);
        }

    }

    /**
     * Attaches the drag helper to the list; touchDettachToRv detaches it by attaching null.
     */
    public void touchAttachToRv(RecyclerView rv) {
        mItemTouchHelper.attachToRecyclerView(rv);
    }

    public void touchDettachToRv() {
        mItemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * Copies both lists into the held ones and leaves divPos as it was, so a changed pick has to
     * go through setShowFundIds. A null active list leaves everything unchanged; logoutData is
     * read without a null check.
     */
    public void updateData(List<FundAccountLeftMoney> fundAccountLeftMonies, List<FundAccountLeftMoney> logoutData, boolean notify) {
        if (fundAccountLeftMonies == null)
            return;
        mData.clear();
        mLogoutData.clear();
        mData.addAll(fundAccountLeftMonies);
        mLogoutData.addAll(logoutData);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same effect as setLogoutMode, but returns early when the mode is unchanged; it does not
     * notify either.
     */
    public void updateMode(boolean logoutMode) {
        if (this.logoutMode == logoutMode) {
            return;
        }
        this.logoutMode = logoutMode;
        if (mCallback != null) {
            mCallback.setLongPressDragEnable(!logoutMode);
        }
    }

    /**
     * Splits the current source list into picked and unpicked funds. No ids (null or empty) clears
     * the divider and marks all as shown without reordering. Otherwise picked funds move to the
     * front in their old relative order, and divPos becomes their count. Example: funds A,B,C,D
     * with ids {C,A} give A,C,B,D and divPos 2.
     */
    public void setShowFundIds(String[] ids, boolean notify) {
        if (ids == null || ids.length == 0) {
            divPos = -1;
            for (FundAccountLeftMoney fundAccountLeftMoney : getSourceData()) {
                fundAccountLeftMoney.setShow(true);
            }
        } else {
            List<FundAccountLeftMoney> newData = new LinkedList<>();
            int order = 1;
            int pos = 0;
            for (FundAccountLeftMoney fundAccountLeftMoney : getSourceData()) {
                // Order numbers follow the old sequence; saveFundAccountOrder renumbers them from
                // the new list positions.
                fundAccountLeftMoney.setOrder(order++);
                if (isPicked(fundAccountLeftMoney, ids)) {
                    fundAccountLeftMoney.setShow(true);
                    // Inserting at the running index keeps picked funds ahead of every unpicked
                    // fund appended after them.
                    newData.add(pos, fundAccountLeftMoney);
                    pos++;
                } else {
                    fundAccountLeftMoney.setShow(false);
                    newData.add(fundAccountLeftMoney);
                }
            }

            divPos = pos;
            if (logoutMode) {
                mLogoutData = newData;
            } else {
                mData = newData;
            }
        }
        // The list is refreshed in every case, but the order is only saved in active mode and when
        // notify is true.
        notifyDataSetChanged();
        if (!logoutMode && notify)
            saveFundAccountOrder();
    }

    /**
     * Linear scan over the ids; getFundId must be non-null because equals is called on it.
     */
    private boolean isPicked(FundAccountLeftMoney money, String[] ids) {
        for (String id : ids) {
            if (money.getFundId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前显示的资金
     */
    public List<FundAccountLeftMoney> getCurrentShowFunds() {
        // No divider means all funds are shown. Otherwise it returns a read-only view of the first
        // divPos entries, capped by the list size so a stale divPos cannot overrun.
        if (divPos == -1) {
            return Collections.unmodifiableList(getSourceData());
        }
        return Collections.unmodifiableList(getSourceData().subList(0, Math.min(divPos, getSourceData().size())));
    }

    /**
     * 获取所有的资金
     */
    public List<FundAccountLeftMoney> getAllFunds() {
        // Returns the held active list itself, not a copy.
        return mData;
    }

    /**
     * The one switch between the two lists that every position calculation and bind reads.
     */
    public List<FundAccountLeftMoney> getSourceData() {
        return logoutMode ? mLogoutData : mData;
    }

    public List<FundAccountLeftMoney> getAllLogoutFunds() {
        return mLogoutData;
    }


    public boolean isAllFunds() {
        return divPos == -1;
    }


    /**
     * Stores the message even in logout mode, where no row is refreshed. The data index is turned
     * into an adapter position by skipping the divider: with divPos 2, the fund at index 3
     * refreshes row 4.
     */
    public void updateFundExtraMsg(String fundId, FundExtraMsg msg) {
        mExtraMsg.put(fundId, msg);
        if (logoutMode) {
            return;
        }

        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            FundAccountLeftMoney fundData = mData.get(i);
            if (fundId.equals(fundData.getFundId())) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            notifyItemChanged(divPos != -1 && pos >= divPos ? pos + 1 : pos);
        }

    }

    /**
     * Number of picked funds at the front of the source list, and the adapter position of the
     * divider; -1 means no divider.
     */
    private int divPos = -1;
    /**
     * Whether funds after the divider are collapsed; the divider row flips it when tapped.
     */
    private boolean hideNow = true;

    @Override
    public int getItemCount() {
        // A divider is counted only when divPos is set and not equal to the list size. Example
        // with 5 funds and divPos 2: collapsed gives 2 funds plus the divider, 3 rows; expanded
        // gives 5 funds plus the divider, 6 rows.
        int size = getSourceData().size();
        if (divPos != -1 && divPos != size) {
            if (hideNow) {
                size = Math.max(0, Math.min(divPos, size));
                return size + 1;
            } else {
                return size + 1;
            }
        } else {
            return size;
        }
    }

    @Override
    public long getItemId(int position) {
        long id;
        if (getItemViewType(position) == TYPE_HIDE_DIV) {
            // The divider gets a fixed id that no fund row uses; fund rows use the hash of their
            // fund id, so a fund keeps its id as it moves.
            id = Long.MAX_VALUE;
        } else {
            if (position < getItemCount()) {
                id = getSourceData().get(divPos != -1 && position > divPos ? position - 1 : position).getFundId().hashCode();
            } else {
                id = position;
            }
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        if (divPos == -1) {
            return TYPE_FUND;
        } else {
            // Capping by the list size puts the divider right after the last fund if divPos is
            // larger than the list.
            int theDivPos = Math.min(divPos, getSourceData().size());
            if (position == theDivPos) {
                return TYPE_HIDE_DIV;
            } else {
                if (position < theDivPos) {
                    return TYPE_FUND;
                } else {
                    return TYPE_HIDE_FUND;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HIDE_DIV) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_left_div, parent, false);
            final DivHolder divHolder = new DivHolder(v);
            divHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing or expanding changes getItemCount, so the whole list is rebound.
                    hideNow = !hideNow;
                    notifyDataSetChanged();
                }
            });
            return divHolder;
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_left, parent, false);
        final ViewHolder holder = new ViewHolder(this, v);
        // Draws the card row with a software layer.
        holder.itemView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistered users are sent to the login check and do not open any detail
                // screen.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin((Activity) mContext);
                    return;
                }
                // Turns the adapter position into a data index. A holder that is mid-removal
                // reports -1, which the range check rejects.
                int pos = holder.getAdapterPosition();

                if (divPos != -1 && pos > divPos) {
                    pos--;
                }
                if (pos < 0 || pos >= getSourceData().size()) {
                    new LogUtil().e("onClick with illegal adapter position !");
                    return;
                }
                String fundId = getSourceData().get(pos).getFundId();
                String parentId = getSourceData().get(pos).getParentId();
                Intent intent;
                // The first matching account category decides which detail screen opens, so the
                // order of these checks matters for any id that matches more than one.
                if (FundAccount.isHouseLoanAccount(parentId)) {
                    intent = HouseLoanDetailActivity.getStartIntent(mContext, fundId);
                    mContext.startActivity(intent);

                    JZSS.onEvent(JZApp.getAppContext(), "C1_fangdai", "资产-房贷");
                } else if (FundAccount.isLoanTypeAccount(parentId)) {
                    intent = LoanOwedRecordActivity.getStartIntent(mContext, fundId);
                    if (parentId.equals("11")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_qiankuan", "资产-欠款");
                    }

                    mContext.startActivity(intent);
                } else if (FundAccount.isFixedFINPROAccount(parentId)) {
                    intent = FixedFINProductListActivity.getStartIntent(mContext, fundId);
                    mContext.startActivity(intent);
                } else if (FundAccount.isExpenseTypeAccount(parentId)) {

                    // The expense screen opens with no fund id.
                    intent = new Intent(mContext, ExpenseActivity.class);
                    mContext.startActivity(intent);
                } else if (FundAccount.isCreditTypeAccount(parentId)) {
                    intent = CreditAccountDetailActivity.getStartIntent(mContext, fundId);
                    mContext.startActivity(intent);

                    JZSS.onEvent(JZApp.getAppContext(), "credit_detail", "信用卡/花呗详情");

                } else if (FundAccount.isAntCashNowAccount(parentId)) {
                    intent = AntLoanAccountDetailActivity.getStartIntent(mContext, fundId);
                    mContext.startActivity(intent);

                    JZSS.onEvent(JZApp.getAppContext(), "ant_loan_detail", "借呗详情");
                } else {
                    intent = NormalAccountDetailActivity.getStartIntent(mContext, fundId);
                    mContext.startActivity(intent);

                    // Sends an analytics event only for the listed parent ids; other ids open the
                    // screen without one.
                    if (parentId.equals("1")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_xianjin", "资产-现金");
                    } else if (parentId.equals("2")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_chuxuka", "资产-储蓄卡");
                    } else if (parentId.equals("13")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_weixinqianbao", "资产-微信钱包");
                    } else if (parentId.equals("14")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_zhifubao", "资产-支付宝");
                    } else if (parentId.equals("17")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_licai", "资产-固定收益理财");
                    } else if (parentId.equals("22")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_baoxiao", "资产-报销");
                    } else if (parentId.equals("10")) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1_jiachukuan", "资产-借出款");
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The divider and fund rows use different holder classes, so the view type has to be
        // checked before casting.
        if (getItemViewType(position) == TYPE_HIDE_DIV) {
            onBindDiv((DivHolder) holder);
        } else {
            ViewHolder h = (ViewHolder) holder;
            onBindFundView(h, position);
        }
    }

    /**
     * When collapsed, shows the hint text with the arrow at 0 degrees; when expanded, hides the
     * text and turns the arrow 180 degrees.
     */
    private void onBindDiv(DivHolder holder) {
        if (hideNow) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.arrow.setRotation(0);
        } else {
            holder.desc.setVisibility(View.GONE);
            holder.arrow.setRotation(180);
        }
    }

    private void onBindFundView(ViewHolder holder, int originPos) {
        holder.container.postInvalidate();
        int realPos = originPos;
        // Only positions past the divider shift; the divider position itself never reaches this
        // bind.
        if (this.divPos != -1 && originPos >= divPos) {
            realPos--;
        }
        FundAccountLeftMoney accountLeftMoney = getSourceData().get(realPos);
        // The memo is hidden in logout mode or when it is empty, and it is set again in every case
        // because holders are reused.
        if (logoutMode || TextUtils.isEmpty(accountLeftMoney.getAccountMemo())) {
            holder.accountMemo.setVisibility(View.GONE);
        } else {
            holder.accountMemo.setVisibility(View.VISIBLE);
            holder.accountMemo.setText(accountLeftMoney.getAccountMemo());
        }

        //资金名称
        holder.accountName.setText(accountLeftMoney.getAccountName());
        //资金余额
        if (logoutMode) {
            // In logout mode, the money column shows the logout date instead of a balance.
            holder.leftMoney.setText(accountLeftMoney.getLogoutDate());
        } else {
            if (showMoney) {
                holder.leftMoney.setText(Utility.formatMoneyWithTS(accountLeftMoney.getLeftMoney()));
            } else {
                holder.leftMoney.setText("******");
            }
        }

        //设置背景
        int startColor, endColor;
        // Uses the start and end colors when present and falls back to the single color. If a
        // color string cannot be parsed, or the fallback is null, the catch below applies a fixed
        // gradient.
        try {
            startColor = logoutMode ? START_COLOR : Color.parseColor(accountLeftMoney.getStartColor() == null ? accountLeftMoney.getColor() : accountLeftMoney.getStartColor());
            endColor = logoutMode ? END_COLOR : Color.parseColor(accountLeftMoney.getEndColor() == null ? accountLeftMoney.getColor() : accountLeftMoney.getEndColor());
        } catch (Exception e) {
            startColor = 0xfffc6eac;
            endColor = 0xfffb94be;
        }
        CardDrawable drawable = new CardDrawable(
                mContext, startColor,
                endColor);
        holder.itemView.setBackgroundDrawable(drawable);

        //设置图标
        String bankId = accountLeftMoney.getBankId();
        // Only the listed bank ids use a white bank image built from the id. Other banks use the
        // colored icon, and funds with no bank id use the plain icon.
        if (StringUtil.isNotNullOrEmpty(bankId)) {
            if (bankId.equals("1014") || bankId.equals("1038") || bankId.equals("1044") || bankId.equals("1046") || bankId.equals("1053")) {
                holder.fundIcon.setImageName("bank_white_" + accountLeftMoney.getBankId());
            } else {
                holder.fundIcon.setImageName(accountLeftMoney.getColorIcon());
            }
        } else {
            holder.fundIcon.setImageName(accountLeftMoney.getIcon());
        }

        holder.ivLogout.setVisibility(logoutMode ? View.VISIBLE : View.GONE);

        // The credit line widgets are hidden first, so a reused holder from a credit row does not
        // carry them over to another account kind.
        holder.creditDate.setVisibility(View.GONE);
        holder.creditMemo.setVisibility(View.GONE);
        holder.creditDiv.setVisibility(View.GONE);

        // Logged-out cards show no quota, repayment or countdown line.
        if (logoutMode) {
            return;
        }

        // For credit accounts the memo moves to the credit memo view, and the main memo view is
        // reused for the quota. Until an extra message arrives, the quota shows 0 and the
        // countdown is hidden.
        if (FundAccount.isCreditTypeAccount(accountLeftMoney.getParentId())) {
            holder.creditMemo.setText(accountLeftMoney.getAccountMemo());
            holder.creditMemo.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);
            holder.creditDiv.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);

            FundExtraMsg extraMsg = mExtraMsg.get(accountLeftMoney.getFundId());
            if (extraMsg == null) {
                holder.accountMemo.setVisibility(View.VISIBLE);
                holder.accountMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", "0"));//缺省显示0元

                holder.creditDate.setVisibility(View.GONE);
            } else {
                // Counts down to whichever date comes first, and a tie goes to the payment date.
                // Example: bill gap 3 and payment gap 10 show the three-day bill countdown; 5 and
                // 5 show the payment countdown.
                if (extraMsg.getNextBillDateGap() < extraMsg.getNextPaymentDateGap()) {
                    holder.accountMemo.setVisibility(View.VISIBLE);
                    holder.creditDate.setVisibility(View.VISIBLE);

                    holder.accountMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", Utility.formatMoneyWithTS(extraMsg.getCredit().getQuota())));

                    if (extraMsg.getNextBillDateGap() == 0) {
                        holder.creditDate.setText("今天是账单日");
                    } else {
                        holder.creditDate.setText(String.format(Locale.getDefault(), "距账单日%d天", extraMsg.getNextBillDateGap()));
                    }
                } else {
                    holder.creditDate.setVisibility(View.VISIBLE);
                    holder.accountMemo.setVisibility(View.VISIBLE);
                    holder.accountMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", Utility.formatMoneyWithTS(extraMsg.getCredit().getQuota())));

                    if (extraMsg.getNextPaymentDateGap() == 0) {
                        holder.creditDate.setText("今天是还款日");
                    } else {
                        holder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                    }
                }
            }
        } else if (FundAccount.isHouseLoanAccount(accountLeftMoney.getParentId())) {
            // House loans use the same layout: the repaid amount is shown while isSettle is 0, any
            // other value shows the settled text, and the countdown is always to the next payment.
            holder.creditMemo.setText(accountLeftMoney.getAccountMemo());
            holder.creditMemo.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);
            holder.creditDiv.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);

            FundExtraMsg extraMsg = mExtraMsg.get(accountLeftMoney.getFundId());
            if (extraMsg == null) {
                holder.accountMemo.setVisibility(View.VISIBLE);
                holder.accountMemo.setText(String.format(Locale.getDefault(), "已还金额%s", "0"));

                holder.creditDate.setVisibility(View.GONE);
            } else {
                holder.creditDate.setVisibility(View.VISIBLE);
                holder.accountMemo.setVisibility(View.VISIBLE);
                if (extraMsg.getHouseLoan().getIsSettle() == 0) {
                    holder.accountMemo.setText(String.format(Locale.getDefault(), "已还金额%s", Utility.formatMoneyWithTS(extraMsg.getRepaymentMoney())));
                } else {
                    holder.accountMemo.setText("已结清");
                }

                if (extraMsg.getNextPaymentDateGap() == 0) {
                    holder.creditDate.setText("今天是还款日");
                } else {
                    holder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                }
            }
        } else if (FundAccount.isAntCashNowAccount(accountLeftMoney.getParentId())) {
            // Cash-loan accounts show their quota and a payment countdown, and default to a quota
            // of 0 until an extra message is stored.
            holder.creditMemo.setText(accountLeftMoney.getAccountMemo());
            holder.creditMemo.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);
            holder.creditDiv.setVisibility(TextUtils.isEmpty(accountLeftMoney.getAccountMemo()) ? View.GONE : View.VISIBLE);

            FundExtraMsg extraMsg = mExtraMsg.get(accountLeftMoney.getFundId());
            if (extraMsg == null) {
                holder.accountMemo.setVisibility(View.VISIBLE);
                holder.accountMemo.setText(String.format(Locale.getDefault(), "蚂蚁借呗额度%s", "0"));
                holder.creditDate.setVisibility(View.GONE);
            } else {
                holder.accountMemo.setVisibility(View.VISIBLE);
                holder.creditDate.setVisibility(View.VISIBLE);
                holder.accountMemo.setText(String.format(Locale.getDefault(), "蚂蚁借呗额度%s", Utility.formatMoneyWithTS(extraMsg.getAntCashNow().getQuota())));

                if (extraMsg.getNextPaymentDateGap() == 0) {
                    holder.creditDate.setText("今天是还款日");
                } else {
                    holder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                }
            }
        }
    }

    /**
     * Has no body; the constructor turns swipe off.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Turns both adapter positions into data indices by skipping the divider. It rejects targets
     * past the last fund and clamps the source. Example with divPos 2: moving row 4 to row 3 moves
     * data index 3 to index 2.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        int from = fromPosition;
        int to = toPosition;
        if (divPos != -1 && from >= divPos) {
            from--;
        }

        if (divPos != -1 && to >= divPos) {
            to--;
        }

        List<FundAccountLeftMoney> data = getSourceData();
        int maxIndex = data.size() - 1;
        if (to > maxIndex) {
            return false;
        }
        from = Math.max(0, Math.min(maxIndex, from));
        to = Math.max(0, Math.min(maxIndex, to));

        // The two funds swap their order numbers before the element moves, so order numbers follow
        // each step of a drag.
        int tempOrder = data.get(from).getOrder();
        data.get(from).setOrder(data.get(to).getOrder());
        data.get(to).setOrder(tempOrder);
        data.add(to, data.remove(from));

        // The notification uses the raw adapter positions, which still count the divider row.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    private boolean isAccountLoan(String parentId) {
        return parentId.equals("10") || parentId.equals("11");
    }

    /**
     * Fund card holder; it keeps the adapter so it can save the order when a drag ends.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private FundAccountListAdapter mAdapter;

        ViewGroup container;

        TextView accountName;
        TextView accountMemo;
        TextView leftMoney;
        JZImageView fundIcon;
        TextView creditDate;
        View creditDiv;
        TextView creditMemo;
        ImageView ivLogout;

        public ViewHolder(FundAccountListAdapter adapter, View itemView) {
            super(itemView);
            this.mAdapter = adapter;

            container = itemView.findViewById(R.id.container_view);
            accountName = itemView.findViewById(R.id.account_category);
            accountMemo = itemView.findViewById(R.id.account_memo);
            leftMoney = itemView.findViewById(R.id.account_left_money);
            fundIcon = itemView.findViewById(R.id.fund_icon);
            creditDate = itemView.findViewById(R.id.credit_name);
            creditDiv = itemView.findViewById(R.id.credit_memo_div);
            creditMemo = itemView.findViewById(R.id.credit_memo);
            ivLogout = itemView.findViewById(R.id.iv_logout);
        }

        /**
         * Called when a drag starts: logs a sort event and enlarges the card slightly.
         */
        @Override
        public void onItemSelected() {
            JZSS.onEvent(JZApp.getAppContext(), "fund_sort", "资金-排序");
            itemView.setScaleX(1.05F);
            itemView.setScaleY(1.05F);
        }

        /**
         * Called when a drag ends: restores the scale, saves the whole current order once, then
         * rebinds this row if it still has a position. An exception from that refresh is
         * swallowed.
         */
        @Override
        public void onItemClear() {
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            this.mAdapter.saveFundAccountOrder();
            int pos = getAdapterPosition();
            if (pos >= 0) {
                try {
                    this.mAdapter.notifyItemChanged(getAdapterPosition());
                } catch (Exception e) {
                    //NO-OP
                }
            }
        }
    }

    /**
     * Holder for the divider row: an arrow container that rotates and a hint text.
     */
    public static class DivHolder extends RecyclerView.ViewHolder {
        private View arrow;
        private TextView desc;

        public DivHolder(View itemView) {
            super(itemView);
            arrow = itemView.findViewById(R.id.arrow_iv_container);
            desc = itemView.findViewById(R.id.message_text);
        }
    }


    /**
     * 保存帐户顺序，在工作线程执行
     */
    public void saveFundAccountOrder() {
        // Every fund in the source list gets an order of 1, 2, 3… by position, hidden ones
        // included, and is tagged with the current user's id.
        List<FundAccountLeftMoney> data = getSourceData();
        List<FundAccount> src = new ArrayList<>(data.size());
        int order = 1;
        for (FundAccountLeftMoney accountLeftMoney : data) {
            FundAccount fundAccount = new FundAccount(accountLeftMoney.getFundId());
            fundAccount.setUserId(JZApp.getCurrentUser().getUserId());
            fundAccount.setOrder(order++);
            src.add(fundAccount);
        }
        saveOrder(src);
    }

    /**
     * Saves the order through the fund account service, composed with the app's worker-thread
     * transformer. On success it posts a FundOrderChangeEvent and schedules a delayed sync. A
     * failure is only logged, so the in-memory order stays as it is and nothing retries.
     */
    private void saveOrder(List<FundAccount> src) {
        //保存帐户顺序
        APIServiceManager.getInstance().getFundAccountService().saveOrder(JZApp.getAppContext(), src)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        new LogUtil().d("saveOrder ok, change count %d", o);
                        JZApp.getEBus().post(new FundOrderChangeEvent());
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("saveOrder failed!", throwable);
                    }
                });
    }
}
