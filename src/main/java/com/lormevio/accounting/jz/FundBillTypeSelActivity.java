/*
 * Lets the user choose which bill types of one side (income or expense) a fund view covers: every
 * type, no type, or a single type, and hands the choice back to the calling screen. The start
 * intent carries the side and the current selection id, which onCreate reads before it builds the
 * list and loads the user's bill types asynchronously. The nested adapter shows one row per bill
 * type plus a trailing "add" row, and keeps its own copy of the selection mode and id, which the
 * select-all toggle and row taps both change. Leaving through back returns the selected id as the
 * result unless it is the "none" marker. The add row opens another screen for a result, and the
 * type it returns is appended to the list.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FundBillTypeSelActivity extends BaseActivity {
    public static final String PARAM_BT_TYPE = "PARAM_BT_TYPE";
    public static final String PARAM_BT_ID = "PARAM_BT_ID";

    /**
     * Marker ids sent in PARAM_BT_ID in place of a real bill id: "allin" or "allout" means every
     * type of that side is selected, and "btnull" means none is.
     */
    public static final String BT_ALL_IN = "allin";
    public static final String BT_ALL_OUT = "allout";
    public static final String BILL_TYPE_NULL = "btnull";

    /**
     * Selection modes used by both the activity and the adapter; they decide how check marks are
     * drawn and whether a tap on a row does anything.
     */
    public static final int TYPE_SEL_ALL = 16;
    public static final int TYPE_SEL_NULL = 17;
    public static final int TYPE_SEL_SINGLE = 18;

    public static final int REQUEST_ADD_USER_BILL = 19;

    /**
     * Normalized to 0 or 1; 0 pairs with BT_ALL_IN and 1 with BT_ALL_OUT, and the value is passed
     * to the service and to the add screen.
     */
    private int mBtType;
    private String mBtId;

    private View mRootView;
    private FundBillTypeSelAdapter mAdapter;
    private int mSelType = TYPE_SEL_SINGLE;

    public static Intent getStartIntent(Context context, int btType, String btId) {
        Intent intent = new Intent(context, FundBillTypeSelActivity.class);
        intent.putExtra(PARAM_BT_TYPE, btType);
        intent.putExtra(PARAM_BT_ID, btId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_bill_type_sel);
        // handleIntent must run first because initView builds the adapter from mBtType and labels
        // the toggle from mSelType, and loadUserBill also queries by mBtType.
        handleIntent(getIntent());
        initView();
        loadUserBill();
    }

    private void handleIntent(Intent intent) {
        // Any nonzero extra becomes 1, so 2 gives 1, while a missing extra gives 0.
        mBtType = intent.getIntExtra(PARAM_BT_TYPE, 0) == 0 ? 0 : 1;
        mBtId = intent.getStringExtra(PARAM_BT_ID);
        if (TextUtils.isEmpty(mBtId)) {
            showToast("数据异常");
            finish();
            return;
        }
        // Only the two "all" markers start in select-all mode; "btnull" and real bill ids both
        // start in single mode.
        mSelType = mBtId.equals(BT_ALL_IN) || mBtId.equals(BT_ALL_OUT) ? TYPE_SEL_ALL : TYPE_SEL_SINGLE;
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = ViewHolder.get(mRootView, R.id.bill_type_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new FundBillTypeSelAdapter(this, mBtType);
        recyclerView.setAdapter(mAdapter);
        final TextView selectType = ViewHolder.get(mRootView, R.id.select_type);
        // The label names the action a tap will perform, not the current state.
        selectType.setText(mSelType == TYPE_SEL_ALL ? "取消全选" : "全选");
        selectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all goes to none ("btnull"); none or single goes to select-all with the
                // side's marker, e.g. mBtType 1 gives "allout".
                if (mSelType == TYPE_SEL_ALL) {
                    selectType.setText("全选");
                    mSelType = TYPE_SEL_NULL;
                    mBtId = BILL_TYPE_NULL;
                } else {
                    selectType.setText("取消全选");
                    mSelType = TYPE_SEL_ALL;
                    mBtId = mBtType == 0 ? BT_ALL_IN : BT_ALL_OUT;
                }
                mAdapter.setSelItem(mSelType, mBtId);
            }
        });
    }

    private void loadUserBill() {
        User currentUser = JZApp.getCurrentUser();
        // The query is scoped to the current user and to the account book kept in that user's
        // extra data.
        String booksId = currentUser.getUserExtra().getAccountBook().getBooksId();
        addDisposable(APIServiceManager.getInstance()
                .getUserBillTypeService()
                .getUserBillTypes(this, currentUser.getUserId(),
                        booksId, mBtType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) throws Exception {
                        mAdapter.updateData(userBillTypes);
                        // Selection is applied again after the rows are replaced, so the check
                        // marks follow mSelType and mBtId on the loaded data.
                        mAdapter.setSelItem(mSelType, mBtId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loanUserBill failed ->", throwable);
                        showToast("读取类型失败！");
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // The adapter's id wins because row taps update only the adapter; mBtId is used only when
        // the adapter never accepted an id.
        String selBtId = mAdapter.getSelItem();
        if (selBtId == null) {
            selBtId = mBtId;
        }
        // "btnull" keeps the screen open with a toast; any other id, including "allin" and
        // "allout", is returned with RESULT_OK under PARAM_BT_ID.
        if (selBtId.equals(BILL_TYPE_NULL)) {
            showToast("至少选择一个类型哦");
        } else {
            Intent result = new Intent();
            result.putExtra(PARAM_BT_ID, selBtId);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_USER_BILL && resultCode == RESULT_OK) {
            // The add screen delivers the new type under the "RESULT_USER_BILL" key.
            UserBillType userBillType = data.getParcelableExtra("RESULT_USER_BILL");
            mAdapter.addNewBillType(userBillType);
        }
    }

    private static class FundBillTypeSelAdapter extends RecyclerView.Adapter<BTViewHolder> {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ADD = 1;

        /**
         * Always holds exactly the bill type rows; the add row is not stored here and is only
         * added through getItemCount.
         */
        List<UserBillType> mBtList; // bill type list
        /**
         * Item taps write this and mSelType directly, so it can differ from the activity's mBtId.
         */
        String mSelBtId; // 选中的项
        int mSelType;
        FundBillTypeSelActivity mContext;
        int mBtType;

        public FundBillTypeSelAdapter(FundBillTypeSelActivity context, int btType) {
            mBtList = new ArrayList<>();
            mContext = context;
            mBtType = btType;
        }

        public void addNewBillType(UserBillType ubt) {
            if (ubt == null)
                return;
            mBtList.add(ubt);
            // In single mode the new type becomes selected before the insert is announced; in
            // select-all or none mode the whole list is redrawn.
            if (mSelType == TYPE_SEL_SINGLE) { // 如果当前是单选， 将新添加的直接选中
                setSelItem(mSelType, ubt.getBillId());
                notifyItemInserted(mBtList.size() - 1);
            } else {
                notifyDataSetChanged();
            }
        }

        public void updateData(List<UserBillType> billTypes) {
            if (billTypes == null)
                return;
            // The existing list object is refilled instead of replaced.
            if (mBtList.size() > 0) {
                mBtList.clear();
            }
            mBtList.addAll(billTypes);
            notifyDataSetChanged();
        }

        public void setSelItem(int selType, String selItem) {
            // An empty or null id is ignored completely, leaving both the mode and the selected id
            // unchanged.
            if (TextUtils.isEmpty(selItem)) {
                return;
            }
            mSelType = selType;
            mSelBtId = selItem;
            notifyDataSetChanged();
        }

        public String getSelItem() {
            return mSelBtId;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the add row, so with no bill types position 0 is the add
            // row and the count is 1.
            return position == getItemCount() - 1 ? TYPE_ADD : TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return mBtList.size() + 1; // 多一个add Item
        }

        @Override
        public BTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_bill_type_item, parent, false);
            final BTViewHolder holder = new BTViewHolder(itemView);
            // The add row never shows a check mark; viewType is fixed per holder, so the click
            // handler can branch on it.
            holder.selectOk.setVisibility(viewType == TYPE_ADD ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select-all mode taps on type rows are ignored; the add row always opens
                    // the add screen for a result.
                    if (viewType == TYPE_ADD) {
                        // add new user bill
                        Intent intent = AddUserBillTypeActivity.getStartIntent(mContext, mBtType);
                        mContext.startActivityForResult(intent, REQUEST_ADD_USER_BILL);

                    } else if (mSelType != TYPE_SEL_ALL) {
                        // The position is read when the click happens, because rows can move after
                        // the holder is created.
                        int pos = holder.getAdapterPosition();
                        if (pos < 0 || pos > mBtList.size()) {
                            return;
                        }
                        // A tap switches to single mode with the tapped id and then goes through
                        // onBackPressed, so the choice is returned at once.
                        mSelType = TYPE_SEL_SINGLE;
                        mSelBtId = mBtList.get(pos).getBillId();
                        notifyDataSetChanged();
                        mContext.onBackPressed();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BTViewHolder holder, int position) {

            int pos = holder.getAdapterPosition();
            // The adapter position decides whether this row is the trailing add row or a bill
            // type.
            if (pos == getItemCount() - 1) {
                holder.typeIcon.setImageResource(R.drawable.ic_add);
                holder.typeIcon.setBackground(null);
                holder.typeIcon.setImageColor(Utility.getSkinColor(mContext, R.color.skin_color_text_second));
            } else {
                UserBillType bt = mBtList.get(pos);
                holder.typeIcon.setImageState(new JZImageView.State().name(bt.getIconWithColor()));
                holder.typeName.setText(bt.getName());
                // Select-all checks every row, none checks no row, and single checks only the row
                // whose bill id equals mSelBtId.
                if (mSelType == TYPE_SEL_ALL) {
                    holder.selectOk.setVisibility(View.VISIBLE);
                } else if (mSelType == TYPE_SEL_NULL) {
                    holder.selectOk.setVisibility(View.GONE);
                } else {
                    holder.selectOk.setVisibility(mSelBtId.equals(bt.getBillId()) ? View.VISIBLE : View.GONE);
                }
            }
        }

    }

    /**
     * Holds the icon, name and check mark views of one row, looked up once when the holder is
     * built.
     */
    static class BTViewHolder extends RecyclerView.ViewHolder {

        JZImageView typeIcon;
        TextView typeName;
        ImageView selectOk;

        public BTViewHolder(final View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            selectOk = itemView.findViewById(R.id.select_ok);
        }
    }

}
