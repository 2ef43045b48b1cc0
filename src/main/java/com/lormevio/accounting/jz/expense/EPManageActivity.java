/*
 * Lists the current user's expense projects, lets the user open one for editing, add a new one or
 * delete one. The activity loads projects through the expense project service on a worker thread
 * and hands them to the nested adapter. It also reloads whenever a type-1 ExpenseEvent arrives on
 * the app event bus. The adapter posts that same event after a delete, so deleting is never
 * reflected locally and always goes through a reload. The delete button only flips the adapter
 * into a mode that shows per-row delete icons.
 */
package com.lormevio.accounting.jz.expense;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EPManageActivity extends BaseActivity {

    private ProjectAdapter mAdapter;
    /**
     * Mirrors the adapter's deleteMode; flipped by the delete button and pushed to the adapter on
     * every toggle.
     */
    private boolean delete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_manage);
        initView();
        loadProject();
        // The subscription is registered with addDisposable so it ends with the activity; only
        // ExpenseEvent with type 1 triggers a reload, and other bus objects are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ExpenseEvent) {
                    ExpenseEvent event = (ExpenseEvent) o;
                    if (event.type == 1) {
                        loadProject();
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_project);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProjectAdapter(this);
        recyclerView.setAdapter(mAdapter);
        final TextView btnDelte = (TextView) findViewById(R.id.btn_delete);
        btnDelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the mode, so the first tap shows delete icons and the second
                // hides them, with the button label switching to match.
                delete = !delete;
                mAdapter.updateMode(delete);
                btnDelte.setText(delete ? "完成" : "删除");
            }
        });
    }

    private void loadProject() {
        // Runs the query off the UI thread through workerSThreadChange and delivers the list to
        // the adapter; no error consumer is given here.
        addDisposable(APIServiceManager.getInstance().getExpenseProjectService()
                .getUserExpenseProject(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<ExpenseProject>>workerSThreadChange())
                .subscribe(new Consumer<List<ExpenseProject>>() {
                    @Override
                    public void accept(List<ExpenseProject> expenseProjects) throws Exception {
                        mAdapter.updateData(expenseProjects);
                    }
                }));
    }

    /**
     * Shows one row per project plus a trailing footer row used to add a project, so positions
     * 0..size-1 are projects and position size is the footer.
     */
    private static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.PHolder> {
        final private Context mContext;
        /**
         * Both colors are resolved once from the skin manager when the adapter is built, so a
         * later skin change is not picked up by this instance.
         */
        private final int secondColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
        private final int firstColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        private List<ExpenseProject> mDatas = new ArrayList<>();
        /**
         * -1 matches no row, so the check icon stays hidden unless this is changed.
         */
        private int mSelPos = -1;
        private boolean deleteMode = false;

        public ProjectAdapter(Context context) {
            mContext = context;
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not affect it; null simply empties the list, leaving only the footer.
         */
        public void updateData(List<ExpenseProject> datas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        public void updateMode(boolean mode) {
            this.deleteMode = mode;
            notifyDataSetChanged();
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public List<ExpenseProject> getAllDatas() {
            return mDatas;
        }

        @Override
        public PHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //item为项目，footer为添加项目
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_expense_item, parent, false);
            final PHolder holder = new PHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time so the row's current position is
                    // used even after rebinds; it can be NO_POSITION (-1) during layout changes.
                    int position = holder.getAdapterPosition();
                    ExpenseProject project = null;
                    // Only a real project row gets a project; the footer position (equal to size)
                    // leaves it null, so AddProjectActivity is started with null to create a new
                    // project. Example: with 3 projects the footer is position 3 and opens a blank
                    // editor.
                    if (position >= 0 && position <= mDatas.size() - 1) {
                        JZSS.onEvent(mContext, "project_edit", "添加报销-项目编辑");
                        project = mDatas.get(position);
                    }
                    Intent intent = AddProjectActivity.getStartIntent(mContext, project);
                    mContext.startActivity(intent);
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // The bound is size exclusive, so the footer and NO_POSITION never reach
                    // checkProject.
                    if (position >= 0 && position < mDatas.size()) {
                        JZSS.onEvent(mContext, "project_delete", "添加报销-项目删除");
                        ExpenseProject project = mDatas.get(position);
                        checkProject(project);
                    }
                }
            });

            return holder;
        }

        /**
         * Asks the service whether the project can go without further checks; if so it only posts
         * a type-1 event to reload, otherwise it asks for confirmation before deleting the
         * project's charges. Errors are only logged.
         */
        private void checkProject(final ExpenseProject p) {
            APIServiceManager.getInstance().getExpenseProjectService().canProjectDeleteDirectly(mContext, p)
                    .compose(JZApp.<Boolean>workerSThreadChange())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean canDeletDirect) throws Exception {
                            if (canDeletDirect) {
                                JZApp.getEBus().post(new ExpenseEvent(1));
                            } else {
                                showWarinDialog(p);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            new LogUtil().e("delete project failed ", throwable);
                        }
                    });
        }

        private void showWarinDialog(final ExpenseProject p) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage("此项目下尚有报销流水,是否确定删除?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteProject(p);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", null);
            dialog.show();
        }

        /**
         * A positive row count means something was removed; only then is a delayed sync scheduled
         * and a reload event posted, while 0 leaves the list as is.
         */
        private void deleteProject(ExpenseProject p) {
            APIServiceManager.getInstance().getExpenseProjectService().deleteProjectCharges(mContext, p)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                JZApp.doDelaySync();
                                JZApp.getEBus().post(new ExpenseEvent(1));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            new LogUtil().e("delete project failed ", throwable);
                        }
                    });
        }

        @Override
        public void onBindViewHolder(PHolder holder, int position) {
            // The footer branch must reset every view it touches, because holders are recycled
            // between footer and project rows.
            if (position == mDatas.size()) {
                holder.tvDate.setVisibility(View.GONE);
                holder.tvName.setText("添加项目");
                holder.tvName.setTextColor(secondColor);
                holder.ivCheck.setVisibility(View.INVISIBLE);
                holder.ivIcon.setImageResource(R.drawable.ic_add);
                holder.ivDelete.setVisibility(View.GONE);
                holder.div.setVisibility(View.GONE);
            } else {
                // Delete icons appear on project rows only while delete mode is on.
                holder.ivDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                holder.ivIcon.setImageResource(R.drawable.ft_baoxiao);
                ExpenseProject project = mDatas.get(position);
                holder.tvName.setText(project.getpName());
                holder.tvName.setTextColor(firstColor);
                holder.ivCheck.setVisibility(position == mSelPos ? View.VISIBLE : View.GONE);
                holder.div.setVisibility(View.VISIBLE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtil.formatDate(project.getpDate()) + "立项");
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the footer row, so the list is never empty even with no projects.
            return mDatas.size() + 1;
        }

        static class PHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvDate;
            ImageView ivCheck;
            ImageView ivIcon;
            ImageView ivDelete;
            View div;

            public PHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.card_p1_name);
                ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
                ivIcon = (ImageView) itemView.findViewById(R.id.icon);
                ivDelete = (ImageView) itemView.findViewById(R.id.item_delete);
                div = itemView.findViewById(R.id.bottom_div);
                tvDate = (TextView) itemView.findViewById(R.id.date_p);
            }
        }
    }

}
