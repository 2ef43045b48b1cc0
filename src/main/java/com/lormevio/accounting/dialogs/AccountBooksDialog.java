/*
 * Shows the user's books in a bottom sheet and puts a check icon on the book whose id matches the
 * current book id. The adapter reads the shared book list and the current id each time a row
 * binds, so updateCurBook only has to replace the id and rebind the rows. A row tap passes that
 * book to the callback and leaves dismissing to the caller. Of the controls set up here, only the
 * close button dismisses the dialog.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.databinding.ItemBooksArrayBinding;
import com.lormevio.accounting.databinding.ViewSelBookTypeDialogBinding;
import com.lormevio.accounting.db.BooksType;

import java.util.List;

/**
 * Lists the user's books with a check on the current one. A tap hands the book to the callback;
 * the caller dismisses the dialog.
 */
public class AccountBooksDialog extends BottomDialog {

    private final ViewSelBookTypeDialogBinding binding;
    private final List<BooksType> mBooks;
    private final IBookSelectCallBack mCallBack;
    /**
     * Not final because updateCurBook replaces it. It is compared with each book's id by
     * TextUtils.equals, so a null id checks only books whose id is also null.
     */
    private String mCurBooksId;

    public interface IBookSelectCallBack {
        void callBack(BooksType booksType);
    }

    public AccountBooksDialog(Context context, List<BooksType> books, String curBooksId, IBookSelectCallBack callBack) {
        super(context);
        mBooks = books;
        mCurBooksId = curBooksId;
        mCallBack = callBack;
        binding = ViewSelBookTypeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.items.setLayoutManager(new LinearLayoutManager(context));
        binding.items.setAdapter(new BooksAdapter());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Puts the title text into the layout's own title view.
        binding.title.setText(title);
    }

    public void updateCurBook(String booksId) {
        mCurBooksId = booksId;
        // Every row is rebound because both the old checked row and the new one change.
        binding.items.getAdapter().notifyDataSetChanged();
    }

    private class BooksAdapter extends RecyclerView.Adapter<BooksHolder> {

        @Override
        public BooksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The listener is set once per holder, not on each bind. It looks up the book by the
            // holder's adapter position at the moment of the tap.
            final BooksHolder holder = new BooksHolder(ItemBooksArrayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.callBack(mBooks.get(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BooksHolder holder, int position) {
            BooksType book = mBooks.get(position);
            holder.binding.tvBookName.setText(book.getName());
            holder.binding.ivSel.setVisibility(TextUtils.equals(book.getBooksId(), mCurBooksId) ? View.VISIBLE : View.GONE);
            // The last row hides its divider. In a list of 3 rows, positions 0 and 1 show a
            // divider and position 2 does not.
            holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mBooks.size();
        }
    }

    private static class BooksHolder extends RecyclerView.ViewHolder {
        final ItemBooksArrayBinding binding;

        BooksHolder(ItemBooksArrayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
