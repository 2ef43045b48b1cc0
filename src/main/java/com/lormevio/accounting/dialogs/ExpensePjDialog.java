/*
 * Lets the user pick an expense project from a bottom-sheet list whose last row is always an extra
 * "add project" entry. Row clicks and programmatic selection both go through checkListener: the
 * last row opens AddProjectActivity, any other position marks that row as selected and hands the
 * matching project, or null, to the callback, after which the dialog dismisses. updateProjectData
 * replaces the list, reapplies a selection and resizes the sheet. resetHeight lets the root view
 * wrap its content but caps it at a height read from resources, measured after layout.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.jz.expense.AddProjectActivity;
import com.lormevio.accounting.jz.expense.EPManageActivity;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class ExpensePjDialog extends BottomDialog implements View.OnClickListener {

    /**
     * The dialog's own copy of the projects, separate from the adapter's list; getProjects reads
     * this one.
     */
    private List<ExpenseProject> mdatas = new ArrayList<>();
    private IProjectCallback mCallBack;
    private ProjectAdapter mAdapter;
    /**
     * Upper limit in pixels for the root view, loaded from R.dimen.bottom_dialog_max_height.
     */
    private int mMaxHeight;
    private View mRootview;

    public ExpensePjDialog(Context context, IProjectCallback callback) {
        super(context);
        setContentView(R.layout.dialog_expense_pj);
        mCallBack = callback;
        initView(context);
    }

    private void initView(Context context){
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
        mRootview = findViewById(R.id.rootview);
        RecyclerView projectList = (RecyclerView)findViewById(R.id.rv_project);
        projectList.setLayoutManager(new LinearLayoutManager(context));
        projectList.setAdapter(mAdapter = new ProjectAdapter(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkListener(position);

            }
        }));
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.ll_edit).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                if (mCallBack != null) {
                    // Cancel reports no project and clears the check mark before closing.
                    mCallBack.onProjectSelected(null);
                }
                mAdapter.setSelectPos(-1);
                dismiss();
                break;
            case R.id.ll_edit:
                // Logs an analytics event before opening the project management screen; the dialog
                // stays open.
                JZSS.onEvent(getContext(), "project_manager", "添加报销-项目管理");
                Intent i = new Intent(getContext(), EPManageActivity.class);
                getContext().startActivity(i);
                break;
        }
    }


    public List<ExpenseProject> getProjects(){
        // An empty list is reported as null rather than as an empty list.
        if(mdatas.size() == 0){
            return null;
        }else {
            return mdatas;
        }
    }
    public void updateProjectData(List<ExpenseProject> projects, ExpenseProject selPj){
        mdatas.clear();
        // projects must be non-null because addAll is called on it directly; the adapter then
        // copies it again into its own list.
        mdatas.addAll(projects);
        mAdapter.updateData(projects);
        // Runs after the adapter update because setSelectProject searches the adapter's list; it
        // may also call the callback and dismiss.
        setSelectProject(selPj);
        resetHeight();
    }

    /**
     *
     * @param project 需要选中的项目
     * @return 选中项目成功则为true ，失败或不设置则false
     */
    public boolean setSelectProject(ExpenseProject project){
        if (project == null) {
            mAdapter.setSelectPos(-1);
            checkListener(-1);
            return false;
        }
        List<ExpenseProject> datas = mAdapter.getAllDatas();
        if (datas == null || datas.size() == 0){
            mAdapter.setSelectPos(-1);
            checkListener(-1);
            return false;
        }
        // getItemCount includes the add row, so count equals the number of real projects and the
        // add row is never compared.
        int count = mAdapter.getItemCount() - 1;
        for (int i = 0; i < count; i++) {
            ExpenseProject project1 = datas.get(i);
            // Matching is by pid with TextUtils.equals, so two null pids count as equal; the first
            // match wins.
            if(TextUtils.equals(project.getPid(),project1.getPid())){
                mAdapter.setSelectPos(i);
                checkListener(i);
                return true;
            }
        }
        mAdapter.setSelectPos(-1);
        checkListener(-1);
        return false;
    }

    /**
     * 做对应的item 点击事件处理，以便添加报销界面选中项目
     */
    private void checkListener(int position){
        // getItemCount is at least 1, so position -1 never equals this and always takes the else
        // branch, reporting null.
        if (position == mAdapter.getItemCount() - 1) {
            Intent intent = new Intent(getContext(), AddProjectActivity.class);
            getContext().startActivity(intent);
        }else {
            mAdapter.setSelectPos(position);
            ExpenseProject selectedProject = mAdapter.getSelectedProject();
            // Without a callback the row is only marked; dismissing happens only when a callback
            // is set.
            if (mCallBack != null) {
                mCallBack.onProjectSelected(selectedProject);
                dismiss();
            }
        }
    }
    @Override
    public void show() {
        super.show();
        // Height is recomputed on each show as well as after each data update.
        resetHeight();
    }

    private void resetHeight(){
        // Wrap content first so the next layout pass measures the list's natural height.
        mRootview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootview.requestLayout();
        // Posted so getHeight reads the height after that layout pass; e.g. with a 600 px cap a
        // 900 px list is fixed at 600, a 400 px list goes back to wrap content, and exactly 600
        // leaves the params untouched.
        mRootview.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mRootview.getLayoutParams();

                if (mRootview.getHeight() > mMaxHeight) {
                    lp.height = mMaxHeight;
                } else if (mRootview.getHeight() != mMaxHeight) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    return;
                }
                mRootview.setLayoutParams(lp);
            }
        });
    }
    private static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.PHolder> {

        private List<ExpenseProject> mDatas = new ArrayList<>();
        /**
         * -1 means no row is selected; positions index mDatas, and the add row sits at
         * mDatas.size().
         */
        private int mSelPos = -1;
        private final AdapterView.OnItemClickListener mListener;
        private final Context mContext;
        private final int secondColor, firstColor;

        public ProjectAdapter(Context context,AdapterView.OnItemClickListener listener) {
            // Row text colors are read from the current skin once, at construction, and kept in
            // final fields.
            secondColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
            firstColor =  SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
            mListener = listener;
            mContext = context;
        }

        public void setSelectPos(int pos) {
            mSelPos = pos;
            notifyDataSetChanged();
        }

        /**
         *
         * @return 选中的项目，null表示未选中
         */
        public ExpenseProject getSelectedProject() {

            // The bounds check also rejects -1 and the add row position.
            if (mSelPos >= 0 && mSelPos < mDatas.size()) {
                return mDatas.get(mSelPos);
            }
            return null;
        }

        public void updateData(List<ExpenseProject> datas) {
            mDatas.clear();
            // null clears the list, leaving only the add row.
            if (datas != null) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }
        public List<ExpenseProject> getAllDatas(){
            return  mDatas;
        }

        @Override
        public ProjectAdapter.PHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_expense_item, parent, false);
            final PHolder holder =new PHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        // There is no AdapterView here, so parent is null; the adapter position is
                        // read at click time so it matches the current list.
                        mListener.onItemClick(null,v,holder.getAdapterPosition(),
                                holder.getItemId());
                    }
                }
            });

            return holder;
        }
        @Override
        public void onBindViewHolder(ProjectAdapter.PHolder holder, int position) {

            // Position equal to mDatas.size() is the extra add row; it hides date, divider and
            // check and uses the secondary text color.
            if(position == mDatas.size()){//添加项目
                holder.tvDate.setVisibility(View.GONE);
                holder.tvName.setText("添加项目");
                holder.div.setVisibility(View.GONE);
                holder.tvName.setTextColor(secondColor);
                holder.ivCheck.setVisibility(View.INVISIBLE);
                holder.ivIcon.setImageResource(R.drawable.ic_add);
            }else {
                holder.ivIcon.setImageResource(R.drawable.ft_baoxiao);
                ExpenseProject data = mDatas.get(position);
                holder.tvName.setText(data.getpName());
                holder.tvName.setTextColor(firstColor);
                // Unselected data rows use GONE for the check, while the add row uses INVISIBLE
                // and keeps the check's space.
                holder.ivCheck.setVisibility(position == mSelPos ? View.VISIBLE : View.GONE);
                holder.div.setVisibility(View.VISIBLE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtil.formatDate(data.getpDate()) + "立项");
            }
        }
        @Override
        public int getItemCount() {
            // One more than the data for the trailing add row, so this is always at least 1.
            return mDatas.size() + 1;
        }
    static class PHolder extends RecyclerView.ViewHolder{
            TextView tvName;
            ImageView ivCheck;
            ImageView ivIcon;
            View div;
            TextView tvDate;
            public PHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.card_p1_name);
                ivCheck = itemView.findViewById(R.id.iv_check);
                ivIcon = itemView.findViewById(R.id.icon);
                div = itemView.findViewById(R.id.bottom_div);
                tvDate = itemView.findViewById(R.id.date_p);
            }
        }
    }

    public interface IProjectCallback {
        void onProjectSelected(ExpenseProject project);
    }
}
