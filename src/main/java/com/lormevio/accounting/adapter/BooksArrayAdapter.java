/*
 * Lists account books by name in a RecyclerView, marks the current book with a selection icon, and
 * hides the divider under the last row. The list, the current book and the click listener are all
 * fixed in the constructor. The list is kept by reference, so later changes to it appear only once
 * the caller notifies the adapter. A tap hands the tapped AccountBook to the listener, if one was
 * given.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.AccountBook;

import java.util.List;

public class BooksArrayAdapter extends RecyclerView.Adapter<BooksArrayAdapter.BAHolder> {


    private List<AccountBook> mData;
    private Context mContext;
    private final AccountBook mCurBook;
    private onItemClickListener mListener;

    public BooksArrayAdapter(Context context, AccountBook curBook, List<AccountBook> items, onItemClickListener listener) {
        mContext = context;
        mData = items;
        mCurBook = curBook;
        mListener = listener;
    }

    @Override
    public BAHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_books_array, parent, false);
        final BAHolder holder = new BAHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The adapter position is read at click time, so the book passed on matches
                    // the row's current place in the list.
                    mListener.onItemClick(mData.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BAHolder holder, int position) {
        final AccountBook book = mData.get(position);
        holder.bookName.setText(book.getName());
        // Selection relies on AccountBook.equals, so the match follows however that class defines
        // equality.
        holder.ivSel.setVisibility(book.equals(mCurBook) ? View.VISIBLE : View.GONE);
        // With three books, only position 2 hides its divider, so no line is drawn below the final
        // row.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class BAHolder extends RecyclerView.ViewHolder {

        TextView bookName;
        ImageView ivSel;
        View divider;

        public BAHolder(View v) {
            super(v);
            bookName = (TextView) v.findViewById(R.id.tv_book_name);
            ivSel = (ImageView) v.findViewById(R.id.iv_sel);
            divider = v.findViewById(R.id.divider);
        }
    }

    public interface onItemClickListener{
        void onItemClick(AccountBook book);
    }
}
