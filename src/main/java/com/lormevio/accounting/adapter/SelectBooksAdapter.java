/*
 * Shows account books as coloured tiles with each name stacked one character per line, and tracks
 * a multi-selection that each tap on a tile toggles. setSelbooks replaces the selection with a
 * caller's list, allNor clears it or selects every book and redraws, and isSelAll reports whether
 * the selection covers all books by comparing counts.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SelectBooksAdapter extends BaseRecyclerViewAdapter<AccountBook> {
    /**
     * Membership is tested with contains and remove, so it depends on how AccountBook defines
     * equality.
     */
    private ArrayList<AccountBook> selbooks;

    public SelectBooksAdapter(Context context) {
        super(context);
        selbooks = new ArrayList<>();
    }

    public SelectBooksAdapter(List<AccountBook> data, Context context) {
        super(data, context);
        selbooks = new ArrayList<>();
    }

    public ArrayList<AccountBook> getSelbooks() {
        return selbooks;
    }

    public void setSelbooks(ArrayList<AccountBook> selbooks) {
        // A null argument leaves the current selection unchanged, and a non-null list is copied
        // in.
        if(selbooks != null) {
            this.selbooks.clear();
            this.selbooks.addAll(selbooks);
        }
    }

    public boolean isSelAll(){
        // Counts only: 3 selected out of 3 books gives true.
        return selbooks.size() == getAllDatas().size();
    }

    public void allNor(boolean checked){
        selbooks.clear();
        if(checked){
            selbooks.addAll(getAllDatas());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_select_books;
    }

    @Override
    public void convert(RecyclerHolder holder, final AccountBook bt, final int position) {
        View v = holder.getView(R.id.books_back);
        // The book's colour value is split into two colours, which become the tile background's
        // colour pair.
        int[] color = Utility.split2Color(bt.getColor());
        AccountItemBgDrawable accountBg = new AccountItemBgDrawable(mContext,
                color[0], color[1], false,true);
        int mRadius = (int) mContext.getResources().getDimension(R.dimen.def_corner_radius);
        accountBg.setShadowSize(0);
        accountBg.setCornerSize(mRadius);
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        v.setBackgroundDrawable(accountBg);
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(bt.getName())){
            for(char c : bt.getName().toCharArray()){
                // A newline goes before every character except the first and any low surrogate, so
                // "ab" becomes "a\nb" and a surrogate pair stays on one line.
                if(sb.length() >0 && !Character.isLowSurrogate(c)){
                    sb.append("\n");
                }
                sb.append(c);
            }
        }
        holder.setText(R.id.account_category,sb.toString());

        final View ivCheck = holder.getView(R.id.iv_check);
        // The check mark is visible only for books in the selection, and the click handler below
        // reads that visibility as the current state.
        ivCheck.setVisibility(!selbooks.contains(bt) ? View.GONE : View.VISIBLE);

        holder.setOnClickListener(R.id.books_back,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Toggles against the state as last drawn, then redraws the row at the position
                // captured when it was bound.
                if(ivCheck.getVisibility() == View.VISIBLE){
                    selbooks.remove(bt);
                }else{
                    selbooks.add(bt);
                }
                notifyItemChanged(position);
            }
        });

    }


}
