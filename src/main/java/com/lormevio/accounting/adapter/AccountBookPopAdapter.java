/*
 * Shows account books as title rows in a RecyclerView and keeps one row selected, drawn in a
 * highlight color while the others use the active skin's primary text color. Callers fill it with
 * updateData, which replaces the list and the selected index together. A tap on a different row
 * moves the selection, redraws every row and passes the tapped book to the registered callback.
 * Books that are a BooksType get one icon and all other books another.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class AccountBookPopAdapter extends RecyclerView.Adapter<AccountBookPopAdapter.MyViewHolder> {

    private List<AccountBook> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until
     * updateData or a tap sets it.
     */
    private int mselPos = -1;
    private BookSelCallback mCallback;
    private LogUtil log = new LogUtil("AccountBooksTitleAdapter");
    public AccountBookPopAdapter(Context context) {
        mContext = context;
    }

    public void setCallback(BookSelCallback callback) {
        mCallback = callback;
    }

    /**
     * A null list leaves both the data and the selection unchanged. Otherwise the caller's
     * elements are copied into mDatas, so later changes to the caller's list are not seen until
     * the next call.
     */
    public void updateData(List<AccountBook> bookList, int selectIndex) {
        if (bookList == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(bookList);
        mselPos = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_book_title, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The listener is attached once per holder rather than on each bind, so it reads the row's
        // position at click time through getAdapterPosition instead of capturing a bind-time
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is skipped. Tapping the row that is already selected does nothing
                // and fires no callback.
                if(pos != RecyclerView.NO_POSITION && pos != mselPos){
                    mselPos = pos;
                    // Every row is rebound so the old and the new selected rows both pick up their
                    // new colors.
                    notifyDataSetChanged();
                    if(mCallback != null){
                        mCallback.onBookSel(mDatas.get(mselPos));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        AccountBook accountBook = mDatas.get(position);
        holder.bookTitle.setText(accountBook.getName());
        if (accountBook instanceof BooksType) {
            holder.bookIcon.setImageResource(R.drawable.ic_books_normal);
        } else {
            holder.bookIcon.setImageResource(R.drawable.ic_books_share);
        }

        // The color is read on each bind, so rows follow whichever skin is active at that moment.
        int normalColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");

        if (position == mselPos) {
            holder.bookTitle.setTextColor(mContext.getResources().getColor(R.color.theme_FFDC4D));
        } else {
            holder.bookTitle.setTextColor(normalColor);
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bookTitle;
        JZImageView bookIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            bookTitle = (TextView) itemView.findViewById(R.id.tv_books_title);
            bookIcon = itemView.findViewById(R.id.book_type_icon);
        }
    }


    public interface BookSelCallback {
        void onBookSel(AccountBook type);
    }

}
