/*
 * Shows a bottom sheet listing fund accounts with their remaining balances, lets the user pick
 * one, and reports the pick through IFundAccountChoose. Callers feed accounts with updateData,
 * which replaces the adapter's list and may auto-select a default, then call show; tapping a row
 * checks it, notifies the listener and dismisses. The dialog and its nested adapter share one
 * selected index held in the adapter, where -1 means nothing is checked, and every selection
 * setter writes it through setCheckedPos. After each show and each non-empty data update, a
 * deferred measurement caps the root view's height.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class FundLeftMoneyDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Holds the account list and the single selected index that all selection methods here read
     * and write.
     */
    private FundAccountAdapter mAdapter;
    /**
     * Receives choices; it may be null, and every notifying path checks for that.
     */
    private IFundAccountChoose mListener;
    private RecyclerView fundList;
    private View rootView;
    /**
     * Upper bound in pixels for the root view, read from a dimension resource and applied by
     * resetHeight.
     */
    private int mMaxHeight;
    /**
     * When true and updateData gets no default id, an account is auto-selected if none is checked
     * yet.
     */
    private boolean useDefault = true;
    private boolean showAddBtn = true;
    private boolean showSetupBtn = false;

    public FundLeftMoneyDialog(Context context, IFundAccountChoose listener) {
        super(context);
        setContentView(R.layout.view_fund_account_dialog);
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
        mListener = listener;

        // Clears the bottom sheet container's background so only the layout's own background
        // shows; the cast expects that container to be a FrameLayout.
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        rootView = findViewById(R.id.dialog_view);
        fundList = (RecyclerView) findViewById(R.id.fund_list);
        fundList.setLayoutManager(new LinearLayoutManager(context));
        // A row tap first records and reports the selection, then closes the dialog.
        mAdapter = new FundAccountAdapter(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectFund(position);
                dismiss();
            }
        });
        fundList.setAdapter(mAdapter);
        // Draws a divider across the top edge of every visible row, inset by the list's horizontal
        // padding.
        fundList.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int count = parent.getChildCount();
                // The color is looked up on every draw, so a skin change takes effect on the next
                // redraw without rebuilding the decoration.
                mPaint.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    c.drawLine(parent.getPaddingLeft(), child.getTop(), parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
                }
            }
        });

        findViewById(R.id.fund_close).setOnClickListener(this);
        findViewById(R.id.fund_setup_layout).setOnClickListener(this);
        findViewById(R.id.fund_add_layout).setOnClickListener(this);

    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up on each call, and a missing view is ignored rather than
        // throwing.
        TextView title_view = findViewById(R.id.member_pick_title);
        if (title_view != null) {
            title_view.setText(title);
        }
    }

    /**
     * Only read by updateData, so it must be set before data arrives to affect auto-selection.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    public void showAddFundBtn(boolean show) {
        findViewById(R.id.fund_add_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowSetupBtn(boolean show) {
        findViewById(R.id.fund_setup_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the account whose id matches, or clears the check when the id is null or absent,
     * without notifying the listener.
     */
    public void setSelectedPosition(String fundId) {
        if (fundId == null) {
            mAdapter.setCheckedPos(-1);
            return;
        }
        int size = mAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            if (mAdapter.getAllData().get(i).getFundId().equals(fundId)) {
                mAdapter.setCheckedPos(i);
                return;
            }
        }
        mAdapter.setCheckedPos(-1);
    }

    /**
     * Like setSelectedPosition but returns whether a match was found and, through the finally
     * block, notifies the listener on every path, the null-id return included. The listener always
     * gets position -1 with the checked account, or null when nothing matched; e.g. an unknown id
     * clears the check and reports (null, -1).
     */
    public boolean setSelectedAccount(String fundID) {
        try {
            if (fundID == null) {
                mAdapter.setCheckedPos(-1);
                return false;
            }
            int size = mAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                if (mAdapter.getAllData().get(i).getFundId().equals(fundID)) {
                    mAdapter.setCheckedPos(i);
                    return true;
                }
            }
            mAdapter.setCheckedPos(-1);
            return false;
        } finally {
            if (mListener != null) {
                mListener.onFundAccountChoose(mAdapter.getSelectedAccount(), -1);
            }
        }
    }

    /**
     * Matches on the given account's fund id and checks that row without calling the listener,
     * returning whether a match was found.
     */
    public boolean setSelectWithNoChoose(FundAccount account) {
        if (account == null) {
            mAdapter.setCheckedPos(-1);
            return false;
        }
        int size = mAdapter.getItemCount();

        for (int i = 0; i < size; i++) {
            FundAccountLeftMoney fundData = mAdapter.getAllData().get(i);
            if (fundData.getFundId().equals(account.getFundId())) {
                mAdapter.setCheckedPos(i);
                return true;
            }
        }
        mAdapter.setCheckedPos(-1);
        return false;
    }

    /**
     * Stores the index as given with no bounds check; an out-of-range index leaves
     * getSelectedFundAccount returning null.
     */
    public void setCheckPos(int pos) {
        mAdapter.setCheckedPos(pos);
    }

    /**
     * Checks the index and reports it together with the account at that index, which is null if
     * the index is out of range.
     */
    public void setSelectedAccount(int pos) {
        mAdapter.setCheckedPos(pos);
        if (mListener != null) {
            mListener.onFundAccountChoose(mAdapter.getSelectedAccount(), pos);
        }
    }

    /**
     * Counts the adapter's current list, which keeps its previous contents when updateData gets an
     * empty list.
     */
    public int getCount() {
        return mAdapter.getAllData().size();
    }

    public FundAccountLeftMoney getSelectedFundAccount() {
        return mAdapter.getSelectedAccount();
    }

    @Override
    public void show() {
        // The height is corrected after super.show so the posted measurement sees the laid-out
        // view.
        super.show();
        resetHeight();
    }

    private void goAddFundAccount() {
        // Opens the account type screen with a null filter; the dialog stays open while it
        // launches.
        Intent intent = FundAccountTypeActivity.getFilterInOutFundIntent(getContext(), null);
        getContext().startActivity(intent);
    }

    private void goSetupFundBillType() {
        // Only posts an event on the app bus; whatever subscribes decides what to open.
        JZApp.getEBus().post(new FundBillTypeEvent(0, null));
    }

    /**
     * Used by the row click handler: checks the row, then passes the resulting account and its
     * position to the listener.
     */
    private void setSelectFund(int pos) {
        mAdapter.setCheckedPos(pos);
        FundAccountLeftMoney account = mAdapter.getSelectedAccount();
        if (mListener != null) {
            mListener.onFundAccountChoose(account, pos);
        }
    }

    /**
     * Posting defers the check until after the pending layout pass, when getHeight is valid. It
     * only shrinks: with a 600px cap and 800px of content the root is fixed at 600px, and since
     * that fixed height stays in the layout params, later shorter content does not bring back the
     * measured height.
     */
    private void resetHeight() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int height = rootView.getHeight();
                if (height > mMaxHeight) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = mMaxHeight;
                    rootView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Non-empty input replaces the list and chooses a selection; null or empty input only swaps
     * the list for the empty view, leaving the adapter's old data and selection in place.
     */
    public void updateData(List<FundAccountLeftMoney> accounts, String defaultFundId) {
        if (accounts != null && accounts.size() != 0) {
            fundList.setVisibility(View.VISIBLE);
            findViewById(R.id.fund_empty).setVisibility(View.GONE);
            mAdapter.updateData(accounts);
            // An explicit default id wins and always notifies the listener, even when the id is
            // not in the list.
            if (defaultFundId != null) {
                setSelectedAccount(defaultFundId);
            } else if (useDefault && mAdapter.getSelectedPos() == -1) {
                String lastFundId = PreferenceUtil.getSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID");
                // Falls back to the first account when no last-chosen id is stored; a stored id
                // that is no longer listed clears the check and reports null.
                setSelectedAccount(TextUtils.isEmpty(lastFundId) ? accounts.get(0).getFundId() : lastFundId);
            }
            resetHeight();
        } else {
            fundList.setVisibility(View.GONE);
            findViewById(R.id.fund_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button's analytics event is logged after its action, with a fixed event key and
        // label.
        switch (v.getId()) {
            case R.id.fund_setup_layout:
                goSetupFundBillType();
                JZSS.onEvent(getContext(), "setup_fund_bill_type", "记一笔-账户设置");
                break;
            case R.id.fund_add_layout:
                goAddFundAccount();
                JZSS.onEvent(getContext(), "addRecord_add_fund_account", "记一笔-添加账户");
                break;
            case R.id.fund_close:
                dismiss();
                break;
        }
    }

    /**
     * Position is the list index for taps and for setSelectedAccount(int), and -1 when reporting
     * from setSelectedAccount(String).
     */
    public interface IFundAccountChoose {
        void onFundAccountChoose(FundAccountLeftMoney account, int pos);
    }

    /**
     * Binds the accounts to rows and owns the selected index; taps are reported through the
     * AdapterView listener interface.
     */
    private static class FundAccountAdapter extends RecyclerView.Adapter<FundAccountAdapter.MHolder> {
        private Context mContext;
        private AdapterView.OnItemClickListener mListener;
        private List<FundAccountLeftMoney> mData = new ArrayList<>();
        /**
         * -1 means no row is checked.
         */
        private int mSelectedPos = -1;

        public FundAccountAdapter(Context context, AdapterView.OnItemClickListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * Copies the given elements into its own list, so later changes to the caller's list do
         * not show here; null leaves it empty.
         */
        public void updateData(List<FundAccountLeftMoney> data) {
            mData.clear();
            if (data != null) {
                for (FundAccountLeftMoney mmdb : data) {
                }
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy.
         */
        public List<FundAccountLeftMoney> getAllData() {
            return mData;
        }

        /**
         * Refreshes every row because both the previously checked row and the new one must rebind.
         */
        public void setCheckedPos(int pos) {
            mSelectedPos = pos;
            notifyDataSetChanged();
        }

        public int getSelectedPos() {
            return mSelectedPos;
        }

        /**
         * Returns null for -1 or for an index beyond the current data, e.g. index 3 after the data
         * shrinks to two accounts.
         */
        public FundAccountLeftMoney getSelectedAccount() {
            return mSelectedPos >= 0 && mSelectedPos < mData.size() ? mData.get(mSelectedPos) : null;
        }

        @NonNull
        @Override
        public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_picker, parent, false);
            // The balance view is forced visible on every row this adapter creates.
            view.findViewById(R.id.left_money).setVisibility(View.VISIBLE);
            final MHolder holder = new MHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        // The position is read at click time so it stays current after data
                        // changes; it can be NO_POSITION (-1) while the adapter is updating, and
                        // such a tap is ignored. The parent argument is always null.
                        mListener.onItemClick(null, v, position, holder.getItemId());
                    }
                }
            });

            return holder;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MHolder holder, int position) {
            FundAccountLeftMoney mmmdb = mData.get(position);
            holder.fundName.setText(mmmdb.getAccountName());
            holder.leftMoney.setText(Utility.formatMoney(mmmdb.getLeftMoney(), false, false));

            // Chooses the icon name: a non-empty colorIcon that differs from icon is used as is;
            // otherwise the name is "color_" plus icon. E.g. icon "bank" with colorIcon empty or
            // "bank" gives "color_bank", while colorIcon "x" gives "x".
            if (!StringUtil.isNullOrEmpty(mmmdb.getColorIcon())) {
                if (mmmdb.getColorIcon().equals(mmmdb.getIcon())) {
                    holder.fundLogo.setImageName("color_" + mmmdb.getIcon());
                } else {
                    holder.fundLogo.setImageName(mmmdb.getColorIcon());
                }
            } else {
                holder.fundLogo.setImageName("color_" + mmmdb.getIcon());
            }
            // Visibility is set both ways on each bind, so a recycled row never keeps a stale
            // check mark.
            holder.check.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
        }

        /**
         * Looks up the row's views once per holder so binding does not repeat the lookups.
         */
        static class MHolder extends RecyclerView.ViewHolder {
            TextView fundName;
            ImageView check;
            JZImageView fundLogo;
            TextView leftMoney;

            public MHolder(@NonNull View itemView) {
                super(itemView);
                fundName = itemView.findViewById(R.id.fund_name);
                check = itemView.findViewById(R.id.fund_check);
                fundLogo = itemView.findViewById(R.id.fund_logo);
                leftMoney = itemView.findViewById(R.id.left_money);
            }
        }
    }
}
