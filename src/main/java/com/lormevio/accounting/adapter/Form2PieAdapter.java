/*
 * Feeds a RecyclerView that shows one fixed header view at position 0 followed by one row per
 * pie-chart entry, sorted by descending percent. Callers push data through an updateData overload,
 * which refills the adapter's own list and stores the filter context: books, shared books,
 * members, date range and in/out type. It then sends range notifications shifted by one for the
 * header. getItemViewType chooses between a percent-and-progress row and a member row showing in,
 * out and total money. Click handlers created in onCreateViewHolder map the adapter position back
 * to the list and start a bill-flow or category activity from the stored context, including the
 * lists given to setBillInAndBillOut.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.Form2BillFlowActivity;
import com.lormevio.accounting.jz.chargeCategory.FormCategoryActivity;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Form2PieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private View headerView;
    /**
     * Rows after the header: entry i is shown at adapter position i + 1. The list object is never
     * replaced; updateData clears it and refills it.
     */
    private List<FormPieListData> pieListData = new ArrayList<>();
    private ArrayList<AccountBook> books;
    private ArrayList<ShareBooks> exitShareBooks;
    private ArrayList<FormMember> members;
    private Date dFrom, dTo;
    private String userId;
    private int inOutType;
    /**
     * When true, rows hide their icon, and a click on a bill-type row opens FormCategoryActivity
     * instead of the bill-flow screen.
     */
    private boolean isParentCategory = false;
    /**
     * Together with inOutType this picks the row layout: true, or any inOutType other than 2,
     * gives the default row; otherwise the member total row.
     */
    private boolean isStBillType;
    /**
     * Read only by bill-type clicks when isParentCategory is false. Only the overload that takes a
     * name assigns it.
     */
    private String pName;
    private ArrayList<FormBillType> bIList;
    private ArrayList<FormBillType> bOList;
    /**
     * Forwarded into the Form2BillFlowActivity intents; it is not used for binding.
     */
    private boolean isSampleData = false;
    /**
     * Binding compares it with 2 (amounts masked as "*****") and 0 (arrow shown); any other value
     * shows amounts and hides the arrow.
     */
    private int curPageState = 0; // 当前状态

    /**
     * The same headerView instance backs every header holder; onCreateViewHolder detaches it from
     * any earlier parent before reuse.
     */
    public Form2PieAdapter(Context context, View headerView) {
        mContext = context;
        this.headerView = headerView;
    }


    private static final int TYPE_DEF_LIST = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MEMBER_TOTAL_LIST = 2;

    /**
     * Stores copies, or null for a null argument, so later changes to the caller's lists do not
     * reach the adapter. Only click handlers read these lists, so no rebind is triggered.
     */
    public void setBillInAndBillOut(List<FormBillType> bIList, List<FormBillType> bOList) {
        this.bIList = null;
        this.bOList = null;
        if (bIList != null) {
            this.bIList = new ArrayList<>(bIList);
        }
        if (bOList != null) {
            this.bOList = new ArrayList<>(bOList);
        }

    }

    /**
     * Not sample data, rows treated as bill types, and isParentCategory set to true.
     */
    public void updateData(String userId, ArrayList<AccountBook> book, ArrayList<ShareBooks> exitShareBooks,
                           ArrayList<FormMember> members, Date dFrom, Date dTo, int inOutType, List<FormPieListData> pieListData) {
        updateData(false, userId, book, exitShareBooks, members, dFrom, dTo, inOutType, true, pieListData, true);
    }

    /**
     * Leaves isParentCategory false, so bill-type clicks open the per-type bill flow.
     */
    public void updateData(boolean isSimple, String userId, ArrayList<AccountBook> book, ArrayList<ShareBooks> exitShareBooks,
                           ArrayList<FormMember> members, Date dFrom, Date dTo, int inOutType, boolean isStBillType, List<FormPieListData> pieListData) {
        updateData(isSimple, userId, book, exitShareBooks, members, dFrom, dTo, inOutType, isStBillType, pieListData, false);
    }

    /**
     * Same as the first overload except that isParentCategory is false, and pName is kept for the
     * bill-type detail intent. pName is assigned after the delegate has run, but only click
     * handlers read it.
     */
    public void updateData(String userId, ArrayList<AccountBook> book, ArrayList<ShareBooks> exitShareBooks,
                           ArrayList<FormMember> members, Date dFrom, Date dTo, int inOutType, List<FormPieListData> pieListData, String pName) {
        updateData(false, userId, book, exitShareBooks, members, dFrom, dTo, inOutType, true, pieListData, false);
        this.pName = pName;
    }

    private void updateData(boolean isSimple, String userId, ArrayList<AccountBook> book, ArrayList<ShareBooks> exitShareBooks,
                            ArrayList<FormMember> members, Date dFrom, Date dTo, int inOutType, boolean isStBillType, List<FormPieListData> pieListData, boolean isParentCategory) {
        // The old size must be read before the list is cleared, because the notifications below
        // are based on the difference.
        int oldSize = this.pieListData.size();
        int newSize = pieListData.size();
        // Sorts the caller's list in place, highest percent first: the comparator compares t1
        // against the first argument. For example, 0.2, 0.5, 0.3 becomes 0.5, 0.3, 0.2.
        Collections.sort(pieListData, new Comparator<FormPieListData>() {
            @Override
            public int compare(FormPieListData formPieListData, FormPieListData t1) {
                return Float.valueOf(t1.getPercent()).compareTo(formPieListData.getPercent());
            }
        });
        this.pieListData.clear();
        this.pieListData.addAll(pieListData);
        this.books = book;
        this.exitShareBooks = exitShareBooks;
        this.members = members;
        this.dFrom = dFrom;
        this.dTo = dTo;
        this.inOutType = inOutType;
        this.isStBillType = isStBillType;
        this.userId = userId;
        isSampleData = isSimple;
        this.isParentCategory = isParentCategory;
        // All ranges start at 1 to skip the header. With old 3 and new 5: positions 1–3 change and
        // 2 rows are inserted at 4. With old 5 and new 2: positions 1–2 change and 3 rows are
        // removed from 3.
        if (oldSize <= newSize) {
            notifyItemRangeChanged(1, oldSize);
            if (oldSize != newSize) {
                notifyItemRangeInserted(oldSize + 1, newSize - oldSize);
            }
        } else {
            notifyItemRangeChanged(1, newSize);
            notifyItemRangeRemoved(newSize + 1, oldSize - newSize);
        }
    }

    /**
     * Returns early when the state is unchanged. Otherwise it rebinds every list row, but not the
     * header, so masking and the arrow update.
     */
    public void setCurPageState(int pageState) {
        if (curPageState == pageState) {
            return;
        }
        curPageState = pageState;
        notifyItemRangeChanged(1, pieListData.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Android will not add a view that already has a parent, so the shared header is
            // detached before a new holder wraps it.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_MEMBER_TOTAL_LIST) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.list_form2_pie_member_total_item, parent, false);
            final MemberTotalHolder holder = new MemberTotalHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejects NO_POSITION (-1), the header at 0 and stale positions past the end;
                    // the list index is then pos - 1.
                    int pos = holder.getAdapterPosition();
                    if (pos < 1 || pos > pieListData.size()) {
                        return;
                    }
                    FormPieListData data = pieListData.get(pos - 1);
                    ArrayList<FormMember> temp = new ArrayList<>(1);
                    // Narrows members to the one whose id matches the row; if there is no match,
                    // the intent gets an empty list. members must already be set by updateData.
                    for (FormMember m : members) {
                        if (m.memberId.equals(data.getMemberId())) {
                            temp.add(m);
                            break;
                        }
                    }

                    Intent intent = Form2BillFlowActivity.getMemberIntent(mContext, isSampleData, userId, books, exitShareBooks, temp, bIList, bOList, dFrom, dTo, data.getMemberId(), inOutType);
                    mContext.startActivity(intent);
                }
            });
            return holder;
        } else {

            View v = LayoutInflater.from(mContext).inflate(R.layout.list_form2_pie_item, parent, false);
            final ItemHolder holder = new ItemHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos < 1 || pos > pieListData.size()) {
                        return;
                    }
                    FormPieListData data = pieListData.get(pos - 1);

                    Intent intent;
                    // Rows that are not bill types are member rows and open the member flow.
                    // Bill-type rows open either the category screen or the per-type flow,
                    // depending on isParentCategory.
                    if (!data.isBillType()) {
                        ArrayList<FormMember> temp = new ArrayList<>(1);
                        for (FormMember m : members) {
                            if (m.memberId.equals(data.getMemberId())) {
                                temp.add(m);
                                break;
                            }
                        }
                        intent = Form2BillFlowActivity.getMemberIntent(mContext, isSampleData, userId, books, exitShareBooks, temp, bIList, bOList, dFrom, dTo, data.getMemberId(), inOutType);
                    } else {

                        if (isParentCategory) {
                            JZSS.onEvent(mContext, "reporyform_sup_category_detail", "报表-大类类别明细");
                            intent = FormCategoryActivity.getStartIntent(mContext, data.getMoney(), data.getBillType(), data.getName(), books, exitShareBooks, members, bIList, bOList, dFrom, dTo);
                        } else {
                            intent = Form2BillFlowActivity.getBillTypeIntent(mContext, isSampleData, userId, books, exitShareBooks, members, dFrom, dTo, data.getBillType(), data.getName(), pName);
                        }
                    }
                    mContext.startActivity(intent);
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header's content comes entirely from headerView, so nothing is bound here.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {

        } else if (type == TYPE_MEMBER_TOTAL_LIST) {
            onBindMemberTotalItem((MemberTotalHolder) holder, position);
        } else {
            onBindItemHolder((ItemHolder) holder, position);
        }
    }

    /**
     * Member row: a FirstTextDrawable built from the name and color serves as the icon. reset is
     * called before setStroke applies the row color.
     */
    private void onBindMemberTotalItem(MemberTotalHolder holder, int position) {
        FormPieListData data = pieListData.get(position - 1);
        holder.typeIcon.setImageDrawable(new FirstTextDrawable(data.getName(), data.getColorInt()));
        holder.typeIcon.reset();
        holder.typeIcon.setStroke(data.getColorInt());
        holder.typeName.setText(data.getName());
        if (curPageState == 2) {
            holder.moneyIn.setText("*****");
            holder.moneyOut.setText("*****");
            holder.moneyTotal.setText("*****");
        } else {
            holder.moneyIn.setText(Utility.formatMoneyWithTS(data.getIn()));
            holder.moneyOut.setText(Utility.formatMoneyWithTS(data.getOut()));
            holder.moneyTotal.setText(Utility.formatMoneyWithTS(data.getMoney()));
        }
    }

    private void onBindItemHolder(ItemHolder holder, int position) {
        FormPieListData data = pieListData.get(position - 1);

        // Each branch sets visibility explicitly, because recycled holders may still carry GONE
        // from an earlier bind.
        if (isParentCategory) {
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            if (data.isBillType()) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
            } else {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageDrawable(new FirstTextDrawable(data.getName(), data.getColorInt()));
                holder.typeIcon.reset();
                holder.typeIcon.setPadding(20, 20, 20, 20);
                holder.typeIcon.setStroke(data.getColorInt());
            }
        }
        holder.typeName.setText(data.getName());

        // Percent is stored as a fraction. For example, 0.0042 becomes 0.42 and shows as "0.4%". A
        // NaN fraction formats as "NaN%" and is shown as "0%".
        float val = data.getPercent() * 100;
        String valInfo = String.format(Locale.getDefault(), "%.1f%%", val);
        if (valInfo.equals("NaN%")) {
            holder.typePercent.setText("0%");
        } else {
            holder.typePercent.setText(valInfo);
        }
        // Keeps small non-zero shares visible and near-total shares short of full: 0.42 becomes 1
        // and 99.6 becomes 99. The int cast then truncates, so 45.8 gives 45.
        if (val > 0 && val < 1) {
            val = 1;
        } else if (val > 99 && val < 100) {
            val = 99;
        }
        holder.progress.setProgress((int) val);
        double money = data.getMoney();
        // For any inOutType other than 2, the amount is shown as an absolute value; for 2 it keeps
        // its sign.
        if (inOutType != 2) {
            money = Math.abs(money);
        }
        if (curPageState == 2) {
            holder.typeMoney.setText("*****");
        } else {
            holder.typeMoney.setText(Utility.formatMoneyWithTS(money));
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
        // between states.
        holder.arrow.setVisibility(curPageState == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still shows the header.
        return pieListData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // Every non-header row gets the same type, so a change to isStBillType or inOutType
            // switches all rows at once.
            if (isStBillType || inOutType != 2) {
                return TYPE_DEF_LIST;
            } else {
                return TYPE_MEMBER_TOTAL_LIST;
            }
        }
    }

    /**
     * Holder for member total rows, holding the icon, name and in, out and total amount views.
     */
    static class MemberTotalHolder extends RecyclerView.ViewHolder {
        private JZImageView typeIcon;
        private TextView typeName, moneyIn, moneyOut, moneyTotal;

        MemberTotalHolder(View view) {
            super(view);
            typeIcon = (JZImageView) view.findViewById(R.id.type_icon);
            typeName = (TextView) view.findViewById(R.id.type_name);
            moneyIn = (TextView) view.findViewById(R.id.type_in_money);
            moneyOut = (TextView) view.findViewById(R.id.type_out_money);
            moneyTotal = (TextView) view.findViewById(R.id.type_money);
        }
    }

    /**
     * Holder for default rows, holding the icon, name, percent text, amount, arrow and progress
     * bar.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private JZImageView typeIcon;
        private TextView typeName, typePercent, typeMoney;
        private View arrow;
        private ProgressBar progress;

        ItemHolder(View view) {
            super(view);
            typeIcon = (JZImageView) view.findViewById(R.id.type_icon);
            typeName = (TextView) view.findViewById(R.id.type_name);
            typePercent = (TextView) view.findViewById(R.id.type_percent);
            typeMoney = (TextView) view.findViewById(R.id.type_money);
            arrow = view.findViewById(R.id.arrow_right);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
