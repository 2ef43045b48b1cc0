/*
 * Lists the account book scenes read from resource arrays and lets the user pick one. Each row
 * comes from a "#"-separated string in R.array.booksType, and the row's position maps to a type
 * value in R.array.booksTypeName_short_parentType. In modify mode a tap returns the chosen type as
 * RESULT_PARENT_TYPE and finishes; otherwise it opens AddBookTypeActivity with that type. The
 * activity also closes when the event bus delivers an AccountBookEvent with event 6. onNewIntent
 * rereads the extras and rebuilds the list.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BooksParentListActivity extends BaseActivity {
    private static final String PARAM_PARENT_TYPE = "PARAM_PARENT_TYPE";
    public static final String PARAM_IS_SHARE = "PARAM_IS_SHARE";
    public static final String PARAM_IS_MODIFY_TYPE = "PARAM_IS_MODIFY_TYPE";
    public static final String RESULT_PARENT_TYPE = "RESULT_PARENT_TYPE";

    private int parentType;
    private boolean isShare;
    private boolean isModifyType;

    /**
     * Pass -1 as parentType to start with no row checked; handleIntent reads all three extras
     * back.
     */
    public static Intent getStartIntent(Context context, int parentType, boolean isShare, boolean isModifyType) {
        Intent intent = new Intent(context, BooksParentListActivity.class);
        intent.putExtra(PARAM_PARENT_TYPE, parentType);
        intent.putExtra(PARAM_IS_SHARE, isShare);
        intent.putExtra(PARAM_IS_MODIFY_TYPE, isModifyType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_parent_list);
        handleIntent(getIntent());
        initView();

        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //监听账本事件
                        if (o instanceof AccountBookEvent && ((AccountBookEvent) o).event == 6) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Rebuilding the adapter is what makes a new parentType take effect, because the adapter
        // works out its checked row only in its constructor.
        initView();
    }

    private void handleIntent(Intent intent) {
        // A missing type gives -1, which fails the range check in the adapter and leaves no row
        // checked.
        parentType = intent.getIntExtra(PARAM_PARENT_TYPE, -1);
        isShare = intent.getBooleanExtra(PARAM_IS_SHARE, false);
        isModifyType = intent.getBooleanExtra(PARAM_IS_MODIFY_TYPE, false);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        RecyclerView rvParents = findViewById(R.id.rv_book_parent);
        rvParents.setLayoutManager(new LinearLayoutManager(this));
        rvParents.setAdapter(new BookParentAdapter(this, parentType));
    }


    private class BookParentAdapter extends RecyclerView.Adapter<BooksParentListActivity.BPHolder> {
        private BooksParentListActivity mContext;
        private List<String[]> mData = new ArrayList<>();
        /**
         * -1 means no row is checked, so no check icon is drawn; getCheckedParentType clamps it to
         * index 0 whenever a type must be read.
         */
        private int mCheckedPos = -1;//默认是日常
        /**
         * Type values indexed by list position.
         */
        private int[] parentTypes;
        /**
         * Cover icons indexed by list position. onBindViewHolder reads this array with the row
         * position, so each row of R.array.booksType needs an entry here.
         */
        private int[] drawables =
                {R.drawable.ic_rc_cover, R.drawable.ic_baby_cover, R.drawable.ic_busness_cover, R.drawable.ic_travel_cover, R.drawable.ic_fitment_cover, R.drawable.ic_marray_cover,
                R.drawable.ic_school_cover,R.drawable.ic_car_cover,R.drawable.ic_dog_cover};

        public BookParentAdapter(BooksParentListActivity context, int parentType) {
            mContext = context;
            parentTypes = context.getResources().getIntArray(R.array.booksTypeName_short_parentType);
            //解析数据
            String[] booksTypeKey = context.getResources().getStringArray(R.array.booksType);
            List<String[]> data = new ArrayList<>(booksTypeKey.length);

            int i = 0;
            for (String str : booksTypeKey) {
                // Each entry is split on "#". Binding uses parts 0 and 2 as name and description,
                // so every entry needs at least three parts.
                String[] temp = str.split("#");
                data.add(temp);
            }

            // parentType is first range-checked against the row count, then looked up by value in
            // parentTypes; the index of the first match becomes the checked row. For example, with
            // parentTypes {0, 2, 1} and parentType 1, the loop stops at i = 2. A value with no
            // match leaves mCheckedPos at -1.
            if (parentType >= 0 && parentType < data.size()) {
                i = 0;
                for (int type : parentTypes) {
                    if (type == parentType) {
                        mCheckedPos = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }

            updateData(data);
        }

        private void updateData(List<String[]> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        private int getCheckedParentType() {
            // Clamps the position into the array before reading. -1 (nothing checked, or
            // RecyclerView.NO_POSITION from a tap) gives index 0, and a position past the end
            // gives the last index.
            int checked = Math.max(0, Math.min(mCheckedPos, parentTypes.length - 1));
            return parentTypes[checked];
        }

        @NonNull
        @Override
        public BooksParentListActivity.BPHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_book_parent_list, parent, false);
            final BooksParentListActivity.BPHolder holder = new BooksParentListActivity.BPHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the tapped position and redrawing moves the check icon before the
                    // result is returned or the next screen opens.
                    mCheckedPos = holder.getAdapterPosition();
                    notifyDataSetChanged();

                    int parentType = getCheckedParentType();
                    // Modify mode ends here with the type as the result. Otherwise this screen is
                    // not finished and AddBookTypeActivity opens on top of it.
                    if (isModifyType) {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_PARENT_TYPE, parentType);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = AddBookTypeActivity.getStartIntent(mContext, null, isShare, parentType, 0);
                        mContext.startActivity(intent);
                    }


                    // Analytics are keyed by position, not by type value. Only positions 0 to 5
                    // log an event; later rows log nothing.
                    switch (mCheckedPos){
                        case 0://日常
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_richang", "共享记账-场景-日常");
                            break;
                        case 1://宝宝
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_baobao", "共享记账-场景-宝宝");
                            break;
                        case 2://生意
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_shengyi", "共共享记账-场景-生意");
                            break;
                        case 3://旅行
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_lvxing", "共享记账-场景-旅行");
                            break;
                        case 4://装修
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_zhuangxiu", "共享记账-场景-装修");
                            break;
                        case 5://结婚
                            JZSS.onEvent(JZApp.getAppContext(), "sb_book_category_jiehun", "共享记账-场景-结婚");
                            break;
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final BooksParentListActivity.BPHolder holder, int position) {
            String[] item = mData.get(position);
            holder.parentIcon.setBackground(mActivity.getResources().getDrawable(drawables[position]));
            holder.parentName.setText(item[0]);
            holder.parentDesc.setText(item[2]);

            // The check mark appears only in modify mode, and only on the row matching
            // mCheckedPos.
            holder.checkedIcon.setVisibility(isModifyType && mCheckedPos == position ? View.VISIBLE : View.GONE);

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Holds a row's views, looked up once for each inflated item.
     */
    private class BPHolder extends RecyclerView.ViewHolder {
        private JZImageView parentIcon, checkedIcon, arrowIcon;
        private TextView parentName, parentDesc;

        public BPHolder(View itemView) {
            super(itemView);
            parentIcon = itemView.findViewById(R.id.iv_parent_icon);
            checkedIcon = itemView.findViewById(R.id.parent_checked);
            arrowIcon = itemView.findViewById(R.id.sel_arrow);
            parentName = itemView.findViewById(R.id.tv_parent_name);
            parentDesc = itemView.findViewById(R.id.tv_parent_desc);
        }
    }
}
