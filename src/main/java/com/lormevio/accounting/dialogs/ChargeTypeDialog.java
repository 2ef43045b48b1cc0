/*
 * Shows a bottom-sheet list of UserBillType entries under one PCategoryData and reports the chosen
 * entry through OnBillTypeSelectListener. Callers set the category and bill type with
 * setPCategoryData and then feed rows with updateData. updateData selects either the entry
 * matching the given bill type or the first row. Every selection change, including those made by
 * updateData, is passed to the listener together with the stored category. The private
 * ChargeTypeAdapter owns the row list and the checked index, and the dialog reads the selection
 * back from it. Three buttons close the sheet, open category management, or start adding a new
 * bill type after an asynchronous category lookup.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.chargeCategory.CategoryManageActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChargeTypeDialog extends BottomDialog implements View.OnClickListener {
    private RecyclerView billTypeList;
    private ChargeTypeAdapter mAdapter;
    private OnBillTypeSelectListener mListener;

    private View rootView;

    private boolean useDefault = true, showAddBtn = true, showSetupBtn = true;
    /**
     * Height cap in pixels, read from bottom_dialog_max_height; resetHeight shrinks the root view
     * to this value once the laid-out content is taller.
     */
    private int mMaxHeight;
    private int billType;

    /**
     * Both this and billType are set by setPCategoryData and passed to the listener and to the
     * screens opened by the buttons, so setPCategoryData must run before either button is tapped
     * or the category lookup dereferences null.
     */
    private PCategoryData pCategoryData;

    public interface OnBillTypeSelectListener {
        void onBillTypeSelect(PCategoryData category, UserBillType billType);
    }

    public ChargeTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.view_charge_type_dialog);
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
        // The sheet container comes from the dialog delegate rather than from the content view;
        // making it transparent leaves only the dialog_view layout's own background visible.
        FrameLayout frameLayout = getDelegate().findViewById(R.id.design_bottom_sheet);
        frameLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        rootView = findViewById(R.id.dialog_view);
        billTypeList = findViewById(R.id.bill_type_list);
        billTypeList.setLayoutManager(new LinearLayoutManager(context));
        // A row tap checks that row and notifies the listener, then closes the dialog, so the
        // listener sees the new selection before dismissal.
        mAdapter = new ChargeTypeAdapter(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                setSelectBillType(position);
                dismiss();
            }
        });
        billTypeList.setAdapter(mAdapter);
        // Draws a divider along the top edge of every visible row, inset by the list padding; the
        // colour is looked up on each draw so a skin change applies without rebuilding the
        // decoration.
        billTypeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                mPaint.setColor(Utility.getSkinColor(getContext(), R.color.skin_color_divider));
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    c.drawLine(parent.getPaddingLeft(), child.getTop(), parent.getWidth() - parent
                            .getPaddingRight(), child.getTop(), mPaint);
                }
            }
        });
        findViewById(R.id.bill_type_close).setOnClickListener(this);
        findViewById(R.id.bill_type_setup_layout).setOnClickListener(this);
        findViewById(R.id.bill_type_add_layout).setOnClickListener(this);
    }

    public void setOnBillTypeSelectListener(OnBillTypeSelectListener mListener) {
        this.mListener = mListener;
    }

    public void setPCategoryData(PCategoryData pCategoryData, int billType) {
        this.pCategoryData = pCategoryData;
        this.billType = billType;
    }

    public void setUseDefault(boolean b) {
        useDefault = b;
    }

    public void showAddFundBtn(boolean show) {
        findViewById(R.id.bill_type_add_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowSetupBtn(boolean show) {
        findViewById(R.id.bill_type_setup_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty list hides the list and shows the empty view without touching the adapter,
     * so the previous rows, selection and listener state stay as they were.
     */
    public void updateData(List<UserBillType> data, UserBillType selected) {
        if (data == null || data.size() == 0) {
            billTypeList.setVisibility(View.GONE);
            findViewById(R.id.bill_type_empty).setVisibility(View.VISIBLE);
        } else {
            billTypeList.setVisibility(View.VISIBLE);
            findViewById(R.id.bill_type_empty).setVisibility(View.GONE);
            // The rows are replaced first, then the selection is set to the entry matching
            // selected, or to row 0 when selected is null; both paths notify the listener.
            mAdapter.updateData(data);
            if (selected != null) {
                setSelectedBillType(selected);
            } else {
                setSelectBillType(0);
            }
            // Checked again after new rows, since a longer list can push the sheet past the cap.
            resetHeight();
        }
    }

    /**
     * Matches by getBillId rather than by object identity, so a copy with the same id from another
     * query still selects its row. Returns true only on a match. The finally block notifies the
     * listener on every path; after a null argument or no match the selection is cleared and the
     * listener receives a null bill type.
     */
    public boolean setSelectedBillType(UserBillType billType) {
        boolean retValue = false;
        try {
            if (billType == null) {
                mAdapter.setCheckedPos(-1);
                return false;
            }
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                UserBillType billType1 = mAdapter.getAllData().get(i);
                if (billType1.getBillId().equals(billType.getBillId())) {
                    mAdapter.setCheckedPos(i);
                    return true;
                }
            }
            mAdapter.setCheckedPos(-1);
        } finally {
            if (mListener != null) {
                mListener.onBillTypeSelect(pCategoryData, mAdapter.getSelectedBillType());
            }
        }
        return retValue;
    }

    /**
     * No range check here: the adapter stores any index, and getSelectedBillType returns null when
     * pos lies outside the rows.
     */
    private void setSelectBillType(int pos) {
        mAdapter.setCheckedPos(pos);
        UserBillType billType = mAdapter.getSelectedBillType();
        if (mListener != null) {
            mListener.onBillTypeSelect(pCategoryData, billType);
        }
    }

    public UserBillType getSelectedBillType() {
        return mAdapter.getSelectedBillType();
    }

    @Override
    public void show() {
        super.show();
        // The content height is only known after the dialog is shown, so the cap is applied here
        // as well as after each data update.
        resetHeight();
    }

    private void goSetupBillType() {
        // Opens category management for the stored category, the current user's book id and parent
        // type, and the stored bill type.
        AccountBook bookType = JZApp.getCurrentUser().getBooksType();
        getContext().startActivity(CategoryManageActivity.getStartIntent
                (getContext(), pCategoryData.getCategoryId(), bookType.getBooksId(), billType,
                        bookType.getParentType()));
    }

    private void goAddBillType() {
        AccountBook mSelBook = JZApp.getCurrentUser().getBooksType();
        // Fetches the full ParentCategory for the stored category id before opening the add screen
        // with it; the call is asynchronous, so the dialog stays open while it runs.
        APIServiceManager.getInstance().getParentCategoryService().getCategoryById(getContext(),
                pCategoryData.getCategoryId())
                .compose(JZApp.<ParentCategory>workerSIOThreadChange()).subscribe
                (new Consumer<ParentCategory>() {
                    @Override
                    public void accept(ParentCategory parentCategory) throws Exception {
                        getContext().startActivity(AddUserBillTypeActivity
                                .getStartIntentWithPCategory(getContext(), parentCategory, null,
                                        mSelBook.getParentType()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is logged and the add screen is opened from the
                        // bill type alone, so the button still leads to the add screen.
                        new LogUtil().e("getCategoryById failed->", throwable);
                        getContext().startActivity(AddUserBillTypeActivity.getStartIntent
                                (getContext(), billType));
                    }
                });
    }

    private void resetHeight() {
        // Posted to rootView so it runs after the pending layout pass, when getHeight reflects the
        // new content. It only shrinks: a view at or under mMaxHeight keeps its params, and once
        // set, the fixed height stays in place for later, shorter data.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (rootView.getHeight() > mMaxHeight) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    layoutParams.height = mMaxHeight;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_type_close:
                dismiss();
                break;
            case R.id.bill_type_setup_layout:
                goSetupBillType();
                break;
            case R.id.bill_type_add_layout:
                goAddBillType();
                break;
        }
    }

    /**
     * Holds its own copy of the rows and the checked index, where -1 means nothing is checked;
     * taps are forwarded with the row position through an AdapterView.OnItemClickListener.
     */
    private static class ChargeTypeAdapter extends RecyclerView.Adapter<ChargeTypeAdapter
            .MHolder> {

        private Context mContext;
        private List<UserBillType> mData = new ArrayList<>();
        private int mSelectedPos = -1;
        private AdapterView.OnItemClickListener mListener;

        public ChargeTypeAdapter(Context context, AdapterView.OnItemClickListener l) {
            mContext = context;
            mListener = l;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not show
         * here; null leaves the list empty. The checked index is not reset.
         */
        public void updateData(List<UserBillType> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public List<UserBillType> getAllData() {
            return mData;
        }

        /**
         * Stores pos without a range check and rebinds every row so the old check mark disappears;
         * getSelectedBillType returns null for out-of-range values.
         */
        public void setCheckedPos(int pos) {
            mSelectedPos = pos;
            notifyDataSetChanged();
        }

        public int getSelectedPos() {
            return mSelectedPos;
        }

        public UserBillType getSelectedBillType() {
            if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
                return mData.get(mSelectedPos);
            }
            return null;
        }

        @Override
        public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_charge_type_picker,
                    parent, false);
            final MHolder holder = new MHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition can be -1 while the list is being relaid out; such a
                        // tap is ignored. The AdapterView argument is always null, because a
                        // RecyclerView is not an AdapterView.
                        mListener.onItemClick(null, v, holder.getAdapterPosition(), holder
                                .getItemId());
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
        public void onBindViewHolder(MHolder holder, int position) {
            UserBillType billType = mData.get(position);
            holder.btName.setText(billType.getName());
            holder.btLogo.setImageName(billType.getIcon());
            // Only the row at mSelectedPos shows the check, so -1 leaves every row unchecked.
            holder.check.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
        }

        /**
         * Caches the name, logo and check views, found once per inflated row.
         */
        static class MHolder extends RecyclerView.ViewHolder {
            TextView btName;
            JZImageView btLogo;
            ImageView check;

            public MHolder(View itemView) {
                super(itemView);
                btName = itemView.findViewById(R.id.bill_type_name);
                check = itemView.findViewById(R.id.bill_type_check);
                btLogo = itemView.findViewById(R.id.bill_type_logo);
            }
        }
    }
}
