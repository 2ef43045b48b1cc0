/*
 * Title strip for account books where choosing a book also makes it the current user's active
 * book. Both updateData and a tap go through setSelectedPosition, which redraws the rows and
 * writes the book at the selected index into the current user's extra data. Only a tap also sends
 * that extra data to the server and posts an AccountBookEvent on the app event bus. The selected
 * row is drawn in a highlight color and the others in the skin's primary text color, and the icon
 * depends on whether the book is a BooksType.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AccountBooksTitleAdapter extends RecyclerView.Adapter<AccountBooksTitleAdapter.MyViewHolder> {

    private List<AccountBook> mDatas = new ArrayList<>();
    private Context mContext;
    private int selectedPosition = -1;
    private LogUtil log = new LogUtil("AccountBooksTitleAdapter");
    public AccountBooksTitleAdapter(Context context) {
        mContext = context;
    }

    /**
     * selectIndex must lie within bookList, because setSelectedPosition looks up the book at that
     * index straight away. A null list returns early and leaves the data, the selection and the
     * user's book unchanged.
     */
    public void updateData(List<AccountBook> bookList, int selectIndex) {
        if (bookList == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(bookList);
        setSelectedPosition(selectIndex, false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_book_title, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 设置选中的titlePosition
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition, boolean updateServer) {
        // Order: the index is stored and the rows are redrawn, then the user's active book is
        // taken from mDatas. Only when updateServer is true is the change saved and broadcast.
        // updateData passes false, so loading data never triggers a server call.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        JZApp.getCurrentUser().getUserExtra().setAccountBook(mDatas.get(this.selectedPosition));
        if (updateServer) {
            saveCurrentBooksTypeAndNotify();
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final AccountBook type = mDatas.get(position);
        holder.bookTitle.setText(type.getName());
        // The listener captures the bind-time position. That works because every selection change
        // calls notifyDataSetChanged, which rebinds each row with its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row that is already selected does nothing, so no server call or
                // event is sent for it.
                if (position != selectedPosition) {
                    setSelectedPosition(position, true);
                }
            }
        });
        if (type instanceof BooksType) {
            holder.bookIcon.setImageResource(R.drawable.ic_books_normal);
        } else {
            holder.bookIcon.setImageResource(R.drawable.ic_books_share);
        }

        int normalColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");

        if (position == selectedPosition) {
            holder.bookTitle.setTextColor(mContext.getResources().getColor(R.color.theme_FFDC4D));
        } else {
            holder.bookTitle.setTextColor(normalColor);
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Sends the whole user extra, including the book just set, through the user-extra service and
     * logs only on success. The AccountBookEvent is posted right after subscribing, not from the
     * success callback, so it does not wait for the server's answer.
     */
    private void saveCurrentBooksTypeAndNotify() {
        APIServiceManager.getInstance().getUserExtraService().updateUserExtra(mContext, JZApp.getCurrentUser().getUserExtra())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        log.d("saveCurrentBooksType ok");
                    }
                });

        JZApp.getEBus().post(new AccountBookEvent(2, false));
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

}
