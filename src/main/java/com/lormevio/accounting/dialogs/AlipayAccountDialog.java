/*
 * Shows a bottom sheet that lists accounts read from a JSON file in the app's files directory and
 * lets the user pick one. The constructor builds the list and deserializes the file. It then hands
 * the result to updateData, which switches between the list and an empty view, loads the adapter
 * and preselects a row. Every selection path sets the adapter's checked position and then reports
 * the adapter's selected account to the listener. A listener registered after construction
 * therefore misses the selection made during the constructor's load. resetHeight caps the root
 * view's height once layout has run, both after data loads and on show.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.jsoniter.JsonIterator;
import com.jsoniter.spi.JsonException;
import com.jsoniter.spi.TypeLiteral;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlipayAccountDialog extends BottomDialog implements View.OnClickListener {

    private RecyclerView accountList;
    private AccountAdapter mAdapter;
    private OnAccountSelectListener mListener;
    private View rootView;
    /**
     * Height cap in whole pixels, read once from a dimension resource and applied by resetHeight.
     */
    private int mMaxHeight;

    public AlipayAccountDialog(Context context) {
        super(context);
        setContentView(R.layout.view_alipay_account_dialog);
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
        rootView = findViewById(R.id.dialog_view);
        accountList = findViewById(R.id.account_list);
        accountList.setLayoutManager(new LinearLayoutManager(context));
        // A tap checks the tapped row, reports it to the listener, then closes the dialog.
        mAdapter = new AccountAdapter(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedAccount(position);
                dismiss();
            }
        });
        accountList.setAdapter(mAdapter);
        RecyclerDivider divider = new RecyclerDivider();
        // Leaves out the divider under the last row.
        divider.skipLastDivider();
        accountList.addItemDecoration(divider);

        findViewById(R.id.close).setOnClickListener(this);

        // Fixed file name. If the file does not exist, the FileNotFoundException branch shows the
        // empty state.
        File file = new File(context.getFilesDir(), "alipay_account.json");

//        获取数据
        try {
            FileInputStream is = new FileInputStream(file);
            // The anonymous subclass keeps the generic List<AccountData> type, so jsoniter can
            // build AccountData elements rather than raw maps.
            TypeLiteral<List<AccountData>> typeLiteral = new TypeLiteral<List<AccountData>>() {
            };
            List<AccountData> accounts = JsonIterator.deserialize(JZApp.getJsoniterConfig(), Utility.readBytesFromStream(is), typeLiteral);
            // Passing no selected account makes updateData check the first row.
            updateData(accounts, null);
        } catch (FileNotFoundException e) {
            new LogUtil().e("deserialize json failed--->", e);
            updateData(null, null);
        } catch (IOException | JsonException e) {
            new LogUtil().e("deserialize json failed--->", e);
            updateData(null, null);
        }

    }

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        mListener = listener;
    }

    /**
     * For a null or empty list this only hides the list and shows the empty view. It returns
     * early, so the adapter keeps its previous rows and checked position, no listener call is made
     * and no height reset happens. Otherwise the given account is matched by account string, or
     * row 0 is checked when none is given; both routes notify the listener.
     */
    public void updateData(List<AccountData> accountData, AccountData selectedAccount) {
        if (accountData == null || accountData.size() == 0) {
            accountList.setVisibility(View.GONE);
            findViewById(R.id.account_empty).setVisibility(View.VISIBLE);
            return;
        }

        accountList.setVisibility(View.VISIBLE);
        findViewById(R.id.account_empty).setVisibility(View.GONE);
        mAdapter.updateData(accountData);
        if (selectedAccount != null) {
            setSelectAccount(selectedAccount);
        } else {
            setSelectedAccount(0);
        }
        resetHeight();
    }

    /**
     * Scans rows in order and compares only the account strings, ignoring names, so the first row
     * with an equal account wins. It returns true on a match; no match or a null argument clears
     * the check to -1. The finally block reports the adapter's selection on every path, so the
     * listener receives null when nothing matched. Example: rows [A, B] and account B gives
     * checked position 1, returns true, and the listener gets B.
     */
    public boolean setSelectAccount(AccountData account) {
        try {
            if (account != null) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    AccountData test = mAdapter.getAllData().get(i);
                    if (test.getAccount().equals(account.getAccount())) {
                        mAdapter.setCheckedPos(i);
                        return true;
                    }
                }
                mAdapter.setCheckedPos(-1);
            } else {
                mAdapter.setCheckedPos(-1);
            }
            return false;
        } finally {
            if (mListener != null) {
                mListener.onAccountSelect(mAdapter.getSelectedAccount());
            }
        }
    }

    /**
     * The position is stored without a range check. An out-of-range value makes getSelectedAccount
     * return null, so the listener is told null.
     */
    private void setSelectedAccount(int position) {
        mAdapter.setCheckedPos(position);
        AccountData account = mAdapter.getSelectedAccount();
        if (mListener != null) {
            mListener.onAccountSelect(account);
        }
    }

    public AccountData getSelectedAccount() {
        return mAdapter.getSelectedAccount();
    }

    @Override
    public void show() {
        super.show();
        resetHeight();
    }

    /**
     * Posting defers the check until the view has been laid out and has a real height. It only
     * shrinks: a height of 900 against a cap of 600 becomes 600, and a shorter view is left alone.
     */
    private void resetHeight() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (rootView.getHeight() > mMaxHeight) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = mMaxHeight;
                    rootView.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    /**
     * Receives the newly selected account, or null when no row is checked.
     */
    public static interface OnAccountSelectListener {
        public void onAccountSelect(AccountData account);
    }

    /**
     * Keeps its own list of rows and one checked index, where -1 means no row is checked.
     */
    private static class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MHolder> {

        private Context mContext;
        private List<AccountData> mData = new ArrayList<>();
        private int mSelectedPos = -1;
        private AdapterView.OnItemClickListener mListener;

        public AccountAdapter(@NonNull Context context, AdapterView.OnItemClickListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not change the rows. A null list leaves the adapter empty.
         */
        public void updateData(List<AccountData> accounts) {
            mData.clear();
            if (accounts != null) {
                mData.addAll(accounts);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live internal list, not a copy.
         */
        public List<AccountData> getAllData() {
            return mData;
        }

        /**
         * Stores any int as given. The full rebind redraws the check marks on every visible row.
         */
        public void setCheckedPos(int position) {
            mSelectedPos = position;
            notifyDataSetChanged();
        }

        public int getSelectedPos() {
            return mSelectedPos;
        }

        /**
         * Guards the range, for example position 3 with two rows gives null, as does -1.
         */
        public AccountData getSelectedAccount() {
            return (mSelectedPos < 0 || mSelectedPos >= mData.size()) ? null : mData.get(mSelectedPos);
        }

        @Override
        public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_account_picker, parent, false);
            final MHolder holder = new MHolder(view);
            // Reads the position at click time rather than at bind time, so it stays correct after
            // a data change. It may be -1 (no position), and such a tap is ignored. The parent
            // argument is always null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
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
            AccountData account = mData.get(position);
            holder.account.setText(account.getAccount());
            holder.name.setText(account.getName());
            // Each bind builds a new outlined drawable for the label and tilts the label by -30
            // degrees.
            holder.textCheck.setBackgroundDrawable(Utility.strokeCornerDrawable(mContext, R.color.text_second, 0, 1));
            holder.textCheck.setRotation(-30);
            // Only the row equal to mSelectedPos shows its check image.
            holder.check.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
        }

        static class MHolder extends RecyclerView.ViewHolder {

            TextView account, textCheck, name;
            ImageView check;
            JZImageView logo;

            public MHolder(@NonNull View itemView) {
                super(itemView);
                account = (TextView) itemView.findViewById(R.id.account);
                textCheck = (TextView) itemView.findViewById(R.id.text_check);
                name = (TextView) itemView.findViewById(R.id.name);
                check = (ImageView) itemView.findViewById(R.id.account_check);
                logo = itemView.findViewById(R.id.logo);
            }
        }
    }

    /**
     * Holds one account string and one name. The public no-argument constructor and setters allow
     * instances to be created empty and filled in afterwards.
     */
    public static class AccountData {

        public AccountData() {
        }

        public AccountData(String account, String name) {
            this.account = account;
            this.name = name;
        }

        String account, name;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Hashes the account only. Objects that are equal share an account, so this stays
         * consistent with equals.
         */
        @Override
        public int hashCode() {
            return account.hashCode();
        }

        /**
         * Both fields are compared with TextUtils.equals, which treats two nulls as equal.
         */
        @Override
        public boolean equals(Object obj) {
            AccountData account = (AccountData) obj;
            return TextUtils.equals(this.account, account.account) && TextUtils.equals(this.name, account.name);
        }
    }
}
