/*
 * Lists fund accounts in a selectable popup and keeps two datasets, a normal one and a logout one,
 * with the boolean mode choosing which one getAllDatas, getSelectedFunds and getView work on. An
 * item's selection lives in its own show flag, and each mode also keeps a selected list plus a
 * shared running count. Call updateData, then updateSelFund or changeMode, so that the selected
 * list and count are rebuilt from those flags and the list refreshes. Single-item toggles adjust
 * the flag, list and count together.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;

import java.util.ArrayList;
import java.util.List;

public class FundSelPopupWinAdapter extends BaseListAdapter<FundAccountLeftMoney> {
    /**
     * Shared by both modes and changed only by the methods below; isSelectedAll compares it with
     * the size of the active list.
     */
    private int selCount = 0;
    private boolean logoutMode;
    private List<FundAccountLeftMoney> mSelectedFunds = new ArrayList<>();
    private List<FundAccountLeftMoney> mSelectedLogoutFunds = new ArrayList<>();

    private List<FundAccountLeftMoney> mLogoutDatas = new ArrayList<>();
    private List<FundAccountLeftMoney> mNormalDatas = new ArrayList<>();

    public FundSelPopupWinAdapter(Context context) {
        super(context);
    }


    /**
     * Copies both lists and sets the mode, but it neither rebuilds the selection nor calls
     * notifyDataSetChanged, so updateSelFund must follow to sync state and redraw.
     */
    public void updateData(List<FundAccountLeftMoney> list, List<FundAccountLeftMoney> logoutList, boolean mode) {
        mNormalDatas.clear();
        mNormalDatas.addAll(list);

        mLogoutDatas.clear();
        mLogoutDatas.addAll(logoutList);

        logoutMode = mode;
    }


    public void changeMode(boolean isDel) {
        logoutMode = isDel;
        updateSelFund();
    }

    /**
     * Rebuilds only the active mode's selected list and the count, by scanning items whose show
     * flag is set; the other mode's list is left as it was.
     */
    public void updateSelFund() {
        selCount = 0;

        if (logoutMode) {
            mSelectedLogoutFunds.clear();
        } else {
            mSelectedFunds.clear();
        }
        for (FundAccountLeftMoney flm : getAllDatas()) {
            if (flm.isShow()) {
                selCount++;
                if (logoutMode)
                    mSelectedLogoutFunds.add(flm);
                else
                    mSelectedFunds.add(flm);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flags of every item in the active list, so switching mode afterwards keeps the
     * other list's flags.
     */
    public void setSelectedFundNull() {
        selCount = 0;
        if (logoutMode) {
            mSelectedLogoutFunds.clear();
        } else {
            mSelectedFunds.clear();
        }
        for (FundAccountLeftMoney flm : getAllDatas()) {
            flm.setShow(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first so a repeated call does not add duplicates; the count becomes the list size,
     * for example 5 items give selCount 5.
     */
    public void setSelectedAll() {
        getSelectedFunds().clear();
        for (FundAccountLeftMoney flm : getAllDatas()) {
            flm.setShow(true);
            getSelectedFunds().add(flm);
        }
        selCount = getAllDatas().size();
        notifyDataSetChanged();
    }

    /**
     * The item must be in the active list: indexOf returns -1 otherwise and set throws. Neither
     * this nor setSelectedFund checks the current flag, so each call moves the count by one.
     */
    public boolean removeSel(FundAccountLeftMoney flm) {
        selCount--;
        flm.setShow(false);
        if (logoutMode) {
            mSelectedLogoutFunds.remove(flm);
        } else {
            mSelectedFunds.remove(flm);
        }
        getAllDatas().set(getAllDatas().indexOf(flm), flm);
        notifyDataSetChanged();

        return true;
    }

    public void setSelectedFund(FundAccountLeftMoney flm) {
        selCount++;
        flm.setShow(true);
        if (logoutMode) {
            mSelectedLogoutFunds.add(flm);
        } else {
            mSelectedFunds.add(flm);
        }
        getAllDatas().set(getAllDatas().indexOf(flm), flm);
        notifyDataSetChanged();
    }

    /**
     * An empty list with a count of 0 also reports true.
     */
    public boolean isSelectedAll() {
        return selCount == getAllDatas().size();
    }


    public List<FundAccountLeftMoney> getSelectedFunds() {
        if (logoutMode) {
            return mSelectedLogoutFunds;
        }
        return mSelectedFunds;
    }

    @Override
    public List<FundAccountLeftMoney> getAllDatas() {
        return logoutMode ? mLogoutDatas : mNormalDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView != null) {
            v = convertView;
        } else {
            // Inflates only when no recycled row is passed in; the name and icon are reset on
            // every call, so reused rows show no stale state.
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_sel_fund_account, parent, false);
        }
        TextView fundName = ViewHolder.get(v, R.id.fund_name);
        ImageView icSelFund = ViewHolder.get(v, R.id.ic_sel_fund);

        FundAccountLeftMoney flm = getAllDatas().get(position);
        fundName.setText(flm.getAccountName());
        icSelFund.setImageResource(flm.isShow() ? R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);
        return v;
    }


}
