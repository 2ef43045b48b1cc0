/*
 * Shows a mixed expense list in a RecyclerView: section heads, project rows, day headers, charge
 * rows and "see more" rows. getItemViewType picks a view type from each item's runtime class.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item and holder
 * so that one init method per type can fill the row. When built with isLimit, the constructor
 * first trims the list so only a few projects and charges remain, and each cut is replaced by an
 * EPMore row whose click opens the full list. Tapping a project or charge row starts its detail
 * screen.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.expense.ECDate;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.expense.EPCountMoney;
import com.lormevio.accounting.data.expense.EPMore;
import com.lormevio.accounting.data.expense.EProjectItemData;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseListActivity;
import com.lormevio.accounting.jz.expense.ExpenseProjectDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDataAdapter extends RecyclerView.Adapter{

    /**
     * View type codes; only their distinctness matters, because getItemViewType returns them and
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int TYPE_HEAD = 0x111;
    private static final int TYPE_PROJECT = 0x112;
    private static final int TYPE_MORE = 0x113;
    private static final int TYPE_DAY = 0x114;
    private static final int TYPE_CHARGE = 0x115;

    /**
     * Done flag read from the first item during limitData when that item is an EPCountMoney; it
     * stays false if no trimming ran, and it is passed on when a more row opens the full list.
     */
    private boolean mDone;
    private List<IExpenseData> mDatas = new ArrayList<>();
    /**
     * Shared by initDay and initProject; renders the date, two spaces, then the default-locale
     * short weekday name.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  EE");
    private Context mContext;

    public ExpenseDataAdapter(Context context, List<IExpenseData> datas, boolean isLimit) {
        mContext = context;
        // The given list is kept by reference, so limitData below edits the caller's list in
        // place.
        mDatas = datas;
        if (isLimit) {
            limitData();
        }
    }

    /**
     * 限制报销项目和报销消费的显示数量,超出部分以"查看更多"代替
     */
    private void limitData() {
        // Lists of four or fewer rows are shown whole; size of at least 5 also guarantees that the
        // indexes 2 and 3 read below exist.
        if (mDatas.size() > 4) {
            if (mDatas.get(mDatas.size() - 1) instanceof EProjectItemData) return;  //只有报销项目,不处理
            if (mDatas.get(2) instanceof EChargeItemData) return;   //只有报销消费,不处理
            IExpenseData expenseData = mDatas.get(0);
            if (expenseData instanceof EPCountMoney) {
                mDone = ((EPCountMoney) expenseData).done;
            }

            if (mDatas.get(3) instanceof EProjectItemData) {    //第4项如果是报销项目,则删除多余的报销项目
                // The more row takes index 3 and pushes the old fourth row to index 4, and the
                // loop then drops every project row that directly follows. For example [head, p,
                // p, p, p, head, date, c] becomes [head, p, p, more, head, date, c].
                mDatas.add(3, new EPMore(0));
                // The size check stops the loop at the end of the list when nothing follows the
                // projects.
                while (4 < mDatas.size() && mDatas.get(4) instanceof EProjectItemData) {
                    mDatas.remove(4);
                }
            }

            // Counts charge rows from index 1; once three have been seen, every later row is
            // removed, charge or not, and i-- keeps the index on the row that slid into the
            // removed slot. For example [head, date, c, c, date, c, c] reaches count 3 at index 5,
            // the next charge makes count 4 and is removed, and the result is [head, date, c, c,
            // date, c] plus a more row.
            int count = 0;
            for (int i = 1; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof EChargeItemData) {
                    count++;
                } else if (count == 3) {
                    mDatas.remove(i);
                    i--;
                    continue;
                }
                if (count > 3) {
                    mDatas.remove(i);
                    i--;
                }
            }
            // The charges more row is added only when a fourth charge was counted; if exactly
            // three charges were followed only by other rows, those rows are removed and no more
            // row is added.
            if (count > 3) {
                mDatas.add(mDatas.size(), new EPMore(1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The default branch covers TYPE_CHARGE and any other code.
        switch (viewType) {
            case TYPE_HEAD:
                View headView = inflater.inflate(R.layout.view_expense_head, parent, false);
                return new HeadHolder(headView);
            case TYPE_PROJECT:
                View pView = inflater.inflate(R.layout.view_expense_project, parent, false);
                return new ProjectHolder(pView);
            case TYPE_DAY:
                View dView = inflater.inflate(R.layout.view_expense_date, parent, false);
                return new DayHolder(dView);
            case TYPE_MORE:
                View mView = inflater.inflate(R.layout.view_expense_more, parent, false);
                return new MoreHolder(mView);
            default:
                View cView = inflater.inflate(R.layout.view_expense_charge, parent, false);
                return new ChargeHolder(cView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this same type, so the casts below match. An item of a class
        // other than the four checked in getItemViewType is cast to EChargeItemData, so the list
        // may hold only these five kinds.
        int viewType = getItemViewType(position);
        IExpenseData eData = mDatas.get(position);
        switch (viewType) {
            case TYPE_HEAD:
                initHead((EPCountMoney) eData, (HeadHolder) holder);
                break;
            case TYPE_PROJECT:
                initProject((EProjectItemData) eData, (ProjectHolder) holder);
                break;
            case TYPE_DAY:
                initDay((ECDate) eData, (DayHolder) holder);
                break;
            case TYPE_MORE:
                initMore((EPMore) eData, (MoreHolder) holder);
                break;
            default:
                initCharge((EChargeItemData) eData, (ChargeHolder) holder);
                break;
        }
    }

    private void initCharge(final EChargeItemData data, ChargeHolder holder) {
        // Charge icons use the bill icon name with a _c suffix.
        holder.ivBt.setImageState(new JZImageView.State().name(data.billIcon + "_c"));
        holder.tvCname.setText(data.billName);
        // The amount shown already includes extra, the same value that tvExtra reports below.
        holder.tvCmoney.setText(Utility.formatMoneyWithTS(data.getMoney()+data.extra, true, false));
        // The done mark shows only when end equals 1.
        holder.ivDone.setVisibility(data.end == 1?View.VISIBLE:View.GONE);
        boolean showCamera = data.imageCount > 0;
        boolean showMemo = !TextUtils.isEmpty(data.getMemo());
        // The divider sits between the camera mark and the memo, so it shows only when both are
        // present; the container below is hidden only when neither is.
        if (showCamera && showMemo) {
            holder.div.setVisibility(View.VISIBLE);
        } else {
            holder.div.setVisibility(View.GONE);
        }

        if (!showCamera && !showMemo) {
            holder.memoContainer.setVisibility(View.GONE);
        } else {
            holder.memoContainer.setVisibility(View.VISIBLE);
        }

        holder.ivCamera.setVisibility(showCamera ? View.VISIBLE : View.GONE);
        holder.tvMemo.setVisibility(showMemo ? View.VISIBLE : View.GONE);
        holder.tvMemo.setText(data.getMemo());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(ExpenseChargeDetailActivity.getStartIntent(mContext, data.getId()));
            }
        });
        // An extra of 0 hides the line, a positive extra is labelled 含补贴 and a negative one 含坏账;
        // the text is set even while hidden.
        holder.tvExtra.setVisibility(data.extra==0?View.GONE:View.VISIBLE);
        if(data.extra > 0){
            holder.tvExtra.setText("含补贴"+Utility.formatMoneyWithTS(data.extra, true,false));
        }else{
            holder.tvExtra.setText("含坏账"+Utility.formatMoneyWithTS(data.extra, true,false));
        }
    }

    private void initDay(ECDate data, DayHolder holder) {
        holder.tvDate.setText(sdf.format(data.getDate()));
        holder.tvDmoney.setText(Utility.formatMoneyWithTS(data.money, true, false));
    }

    private void initMore(final EPMore data, MoreHolder holder) {
        // Type 0 is the projects more row and type 1 the charges more row, which gets 15 dp of
        // bottom padding.
        holder.itemView.setPadding(0, 0, 0, data.type == 0 ? 0 : Utility.dip2px(mContext, 15));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches log an analytics event and open ExpenseListActivity with mDone;
                // the last argument is true for projects and false for charges.
                if (data.type == 0) {
                    JZSS.onEvent(mContext, "ep_more", "报销项目--查看更多");
                    mContext.startActivity(ExpenseListActivity.getStartIntent(mContext, mDone, true));
                } else {
                    JZSS.onEvent(mContext, "ec_more", "报销流水--查看更多");
                    mContext.startActivity(ExpenseListActivity.getStartIntent(mContext, mDone, false));
                }
            }
        });
    }

    private void initProject(final EProjectItemData data, ProjectHolder holder) {
        // A date that sdf cannot format, such as null, leaves the date text empty instead of
        // failing the bind.
        try {
            holder.tvDate.setText(sdf.format(data.getDate()));
        } catch (Exception e) {
            holder.tvDate.setText("");
        }
        // INVISIBLE keeps the mark's space in the layout, whereas GONE would remove it.
        holder.ivDone.setVisibility(data.done ? View.VISIBLE : View.INVISIBLE);
        holder.tvPdetail.setText(data.totalNum + "条消费明细/" + data.doneNum + "条已报销");

        holder.tvPname.setText(data.pName);
        // Done projects show money plus extra and pending ones money alone; money 100 with extra
        // -5 shows 95 when done and 100 otherwise.
        holder.tvPmoney.setText(Utility.formatMoneyWithTS(data.done ?data.money + data.extra: data.money,true,false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(ExpenseProjectDetailActivity.getStartIntent(mContext, data.epId,data.done));
            }
        });
        // The extra line appears for any nonzero extra, positive or negative.
        if(data.extra != 0){
            holder.tvExtra.setVisibility(View.VISIBLE);
            holder.tvExtra.setText("含损益"+Utility.formatMoneyWithTS(data.extra, true,false));
        }else{
            holder.tvExtra.setVisibility(View.GONE);
        }
    }

    private void initHead(EPCountMoney money, HeadHolder holder) {
        holder.headName.setText(money.name);
        // The top divider depends on where the head sits: the first row gets a 1 px line in the
        // divider colour, and any later head gets a 10 dp gap in the default background colour.
        // Colours come from the skin manager, so they follow the current skin.
        ViewGroup.LayoutParams layoutParams = holder.topDiv.getLayoutParams();
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        int color = 0;
        if (holder.getAdapterPosition() != 0) {
            layoutParams.height = Utility.dip2px(mContext, 10);
            color = rm.getColor("skin_color_def_bg");
        } else {
            layoutParams.height = 1;
            color = rm.getColor("skin_color_divider");
        }
        holder.topDiv.setBackgroundColor(color);
        holder.topDiv.setLayoutParams(layoutParams);
        // Done heads hide the single amount and show the settled block, with expenseMoney + extra
        // as the amount received and extra on its own; pending heads show only expenseMoney.
        holder.doneMsg.setVisibility(money.done ? View.VISIBLE : View.GONE);
        holder.headMoney.setVisibility(money.done ? View.GONE : View.VISIBLE);
        if (money.done) {
            holder.tvDone.setText("领款金额："+Utility.formatMoneyWithTS(money.expenseMoney + money.extra));
            holder.tvExtra.setText("报销损益："+Utility.formatMoneyWithTS(money.extra));
        } else {
            holder.headMoney.setText(Utility.formatMoneyWithTS(money.expenseMoney, true, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the type; anything that is not a head, project, more or day
        // row is treated as a charge.
        IExpenseData eData = mDatas.get(position);
        if (eData instanceof EPCountMoney) {
            return TYPE_HEAD;
        }
        if (eData instanceof EProjectItemData) {
            return TYPE_PROJECT;
        }
        if (eData instanceof EPMore) {
            return TYPE_MORE;
        }
        if (eData instanceof ECDate) {
            return TYPE_DAY;
        }
        return TYPE_CHARGE;
    }

    /**
     * Caches the head row's views; doneMsg wraps the settled texts and topDiv is the divider that
     * initHead resizes.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {

        TextView headName;
        TextView headMoney;
        TextView tvDone;
        TextView tvExtra;
        View doneMsg;
        View topDiv;

        public HeadHolder(View itemView) {
            super(itemView);
            headName = (TextView) itemView.findViewById(R.id.head_name);
            headMoney = (TextView) itemView.findViewById(R.id.head_money);
            tvDone = (TextView) itemView.findViewById(R.id.tv_done);
            tvExtra = (TextView) itemView.findViewById(R.id.tv_extra);
            doneMsg = itemView.findViewById(R.id.ll_done);
            topDiv = itemView.findViewById(R.id.top_div);
        }
    }

    static class ProjectHolder extends RecyclerView.ViewHolder {

        JZImageView ivPimg;
        TextView tvPname;
        TextView tvPdetail;
        TextView tvDate;
        TextView tvPmoney;
        TextView tvExtra;
        ImageView ivDone;

        public ProjectHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivPimg = (JZImageView) itemView.findViewById(R.id.iv_pimg);
            tvPname = (TextView) itemView.findViewById(R.id.p_name);
            tvPdetail = (TextView) itemView.findViewById(R.id.p_detail);
            tvPmoney = (TextView) itemView.findViewById(R.id.tv_pmoney);
            tvExtra = (TextView) itemView.findViewById(R.id.tv_extra);
            ivDone = (ImageView) itemView.findViewById(R.id.iv_done);
        }
    }

    /**
     * The more row has no bound subviews; initMore only sets padding and a click listener on the
     * whole row.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    static class DayHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvDmoney;

        public DayHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDmoney = (TextView) itemView.findViewById(R.id.tv_dmoney);
        }
    }

    /**
     * ivDone is kept as a plain View because initCharge only toggles its visibility.
     */
    static class ChargeHolder extends RecyclerView.ViewHolder {
        JZImageView ivBt;
        JZImageView ivCamera;
        TextView tvCname;
        TextView tvCmoney;
        TextView tvMemo;
        TextView tvExtra;
        View div;
        View memoContainer;
        View ivDone;

        public ChargeHolder(View itemView) {
            super(itemView);
            ivBt = (JZImageView) itemView.findViewById(R.id.iv_bt);
            ivCamera = (JZImageView) itemView.findViewById(R.id.iv_camera);
            tvCname = (TextView) itemView.findViewById(R.id.tv_cname);
            tvCmoney = (TextView) itemView.findViewById(R.id.tv_cmoney);
            tvMemo = (TextView) itemView.findViewById(R.id.tv_memo);
            tvExtra = (TextView) itemView.findViewById(R.id.tv_extra);
            div = itemView.findViewById(R.id.div);
            memoContainer = itemView.findViewById(R.id.ll_memo);
            ivDone = itemView.findViewById(R.id.iv_done);
        }
    }
}
