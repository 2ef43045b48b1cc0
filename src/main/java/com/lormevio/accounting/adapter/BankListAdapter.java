/*
 * Builds a sectioned bank picker. handleBank flattens bank data into one list of label rows and
 * bank rows: first a common-use section holding the banks flagged "1", then every bank under the
 * first appearance of its alifName label. An optional header panel, a vertical LinearLayout
 * created by the first addHeaderView, takes adapter position 0, so positions are shifted by
 * getHeaderViewCount throughout. Tapping the header opens BankSearchActivity, tapping a bank posts
 * ChooseBankEvent and finishes the host activity, and getScrollPosition maps an index label to an
 * adapter position.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ChooseBankEvent;
import com.lormevio.accounting.data.BankInfo;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.jz.BankSearchActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BankListAdapter extends BaseRecyclerViewAdapter<BankInfo> {

    /**
     * Flattened label and bank rows in display order; handleBank appends to it without clearing
     * first.
     */
    private List<BankInfo> resultList = new ArrayList<>();
    /**
     * Section labels already emitted, with the common-use section seeded first so a later label
     * can be checked for repeats.
     */
    private List<String> mPinyinList = new ArrayList<>();

    private Activity activity;

    /**
     * View type for the header panel, kept apart from the enum ordinals 0 and 1 that label and
     * bank rows use.
     */
    private static final int VIEW_TYPE_HEADER = 0x00000010;

    private LinearLayout mHeaderPanel;

    public BankListAdapter(Context context) {
        super(context);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public int getItemCount() {
        return resultList.size() + getHeaderViewCount();
    }


    public void handleBank(List<BankData> bankList) {
        // 先加入“常用”
        resultList.add(new BankInfo("常用", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
        mPinyinList.add("常");
        // Common-use banks are added here and again in their own label section below, so they
        // appear twice.
        for (int i = 0; i < bankList.size(); i++) {
            if (bankList.get(i).getIsCommonUse().equals("1")) {
                BankData bankData = bankList.get(i);
                BankInfo bankInfo = new BankInfo(bankData.getBankName(), ITEM_TYPE.ITEM_TYPE_BANK.ordinal(),
                        bankData.getIsCommonUse().equals("1"), bankData.getBankIcon(), bankData.getBankId());
                resultList.add(bankInfo);
            }
        }

        for (int i = 0; i < bankList.size(); i++) {
            String name = bankList.get(i).getBankName();
            String pinying = bankList.get(i).getAlifName();
            String icon = bankList.get(i).getBankIcon();
            String commonUse = bankList.get(i).getIsCommonUse();
            String bankId = bankList.get(i).getBankId();
            // A label row is added only the first time a label is seen, so the input must already
            // be grouped by label. Example: for labels A, B, A the second A bank lands after the B
            // section with no new header.
            if (!mPinyinList.contains(pinying)) {
                mPinyinList.add(pinying);
                BankInfo headerCharacter = new BankInfo(pinying, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                resultList.add(headerCharacter);
            }
            BankInfo bankInfo = new BankInfo(name, ITEM_TYPE.ITEM_TYPE_BANK.ordinal(), commonUse.equals("1"), icon, bankId);
            resultList.add(bankInfo);
        }

        setAdapterData(resultList);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return VIEW_TYPE_HEADER;
        } else {
            // Row types come from each BankInfo, which handleBank sets from the ITEM_TYPE
            // ordinals.
            return resultList.get(position - getHeaderViewCount()).getType();
        }
    }

    @Override
    public int getItemLayoutRes(int type) {
        // Any type that is neither ordinal, including the header constant, gets the search header
        // layout.
        if (type == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return R.layout.item_charater;
        } else if (type == ITEM_TYPE.ITEM_TYPE_BANK.ordinal()) {
            return R.layout.item_bank;
        } else {
            return R.layout.head_search_view;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int adapterPosition) {
        // Example with a header: adapter position 0 becomes -1 and is bound as the search header,
        // while adapter position 3 binds resultList[2].
        final int position = adapterPosition - getHeaderViewCount();
        super.onBindViewHolder(holder, position);
        if (position < 0 || position >= resultList.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, BankSearchActivity.class));
                }
            });
        } else {
            // Label rows get no click listener, so only bank rows respond to taps.
            if (resultList.get(position).getType() == ITEM_TYPE.ITEM_TYPE_BANK.ordinal()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen row is read from resultList at tap time by the captured
                        // position.
                        JZApp.getEBus().post(new ChooseBankEvent(resultList.get(position)));
                        activity.finish();
                    }
                });
            }
        }
    }

    @Override
    public void convert(RecyclerHolder holder, BankInfo data, int position) {
        // Label rows show only their text, and bank rows also load their icon by name into the
        // JZImageView.
        if (data.getType() == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            holder.setText(R.id.tv_character, data.getName());
        } else if (data.getType() == ITEM_TYPE.ITEM_TYPE_BANK.ordinal()) {
            holder.setText(R.id.tv_bank_name, data.getName());
            JZImageView iv = (JZImageView) holder.getView(R.id.iv_bank_icon);
            iv.setImageName(data.getIcon());
        }
    }

    /**
     * 添加头布局
     *
     * @param view 头布局view
     */
    public void addHeaderView(View view) {
        // Index 0 puts the new view above any views already in the panel.
        addHeaderView(view, 0);
    }

    /**
     * 添加在指定位置添加一个头布局
     *
     * @param view  头布局的view
     * @param index 要加入的位置
     */
    public void addHeaderView(View view, int index) {
        checkHeaderPanel();
        // Indexes outside 0 to the panel's child count are ignored without any message.
        if (index < 0 || index > mHeaderPanel.getChildCount()) {
            return;
        }
        mHeaderPanel.addView(view, index);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        // The panel counts as one adapter item once it exists, however many views it holds.
        return mHeaderPanel == null ? 0 : 1;
    }

    private void checkHeaderPanel() {
        if (mHeaderPanel == null) {
            mHeaderPanel = new LinearLayout(mContext);
            mHeaderPanel.setOrientation(LinearLayout.VERTICAL);
            mHeaderPanel.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getScrollPosition(String pinyin) {
        // Returns the first row whose name contains the label plus the header offset, or -1 for an
        // unknown label. A bank row in an earlier section whose name contains the same text
        // matches before the label row.
        if (mPinyinList.contains(pinyin)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getName().contains(pinyin)) {
                    return i + getHeaderViewCount();
                }
            }
        }
        return -1;
    }


    private class ContactComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            // Orders strings by their first character, upper-cased. A..Z sorts after anything
            // else, and inside each group the character codes are compared. Example: "中" against
            // "a" returns -1 because only "a" is a letter. An empty string throws from charAt.
            boolean isAZ1 = false;
            boolean isAZ2 = false;
            char c1 = o1.charAt(0);
            char c2 = o2.charAt(0);
            int h1 = ("" + c1).toUpperCase().hashCode();
            int h2 = ("" + c2).toUpperCase().hashCode();
            if (h1 >= 65 && h1 <= 90) {
                isAZ1 = true;
            }
            if (h2 >= 65 && h2 <= 90) {
                isAZ2 = true;
            }
            if (isAZ1 == false && isAZ2 == true) {
                return -1;
            } else if (isAZ1 == true && isAZ2 == false) {
                return 1;
            } else {
                return h1 - h2;
            }
        }
    }

    /**
     * The ordinals, 0 for label rows and 1 for bank rows, serve directly as RecyclerView view
     * types.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER, ITEM_TYPE_BANK;
    }

}
