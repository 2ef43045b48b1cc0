/*
 * Shows a list of account-book types and keeps one of them selected. updateData copies a
 * LinkedHashMap of type key to book name, and list positions follow its insertion order. A click
 * selects the row's key, rebinds every row and posts AddUserBillTypeBkChangeEvent on JZApp's event
 * bus. The clicked row's two neighbours get rounded-corner backgrounds during binding.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.AddUserBillTypeBkChangeEvent;
import com.lormevio.accounting.jz.JZApp;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddBillTypeBKAdapter extends RecyclerView.Adapter<AddBillTypeBKAdapter.Holder> {
    /**
     * Insertion order is what ties position i to the i-th entry. A plain HashMap would scramble
     * the rows.
     */
    private LinkedHashMap<Integer, String> bookTypes = new LinkedHashMap<>();
    /**
     * Holds a map key, not a list position. 0 is only a starting value and may match no entry.
     */
    private int selectedType = 0;
    /**
     * These are the rows just above and below the last clicked row. They are -1 until the first
     * click.
     */
    private int topPosition = -1;
    private int nextPosition = -1;

    private Context context;

    public AddBillTypeBKAdapter(Context context) {
        this.context = context;
    }

    public void updateData(LinkedHashMap<Integer, String> bookTypes) {
        if (bookTypes == null)
            return;

        this.bookTypes.clear();
        this.bookTypes.putAll(bookTypes);
        notifyDataSetChanged();
    }

    public void setSelectedType(int type) {
        this.selectedType = type;
        notifyItemRangeChanged(0,getItemCount());
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Returns null when selectedType is not a key in the map.
     */
    public String getSelectedBookName() {
        return bookTypes.get(selectedType);
    }

    /**
     * 获取当前账本的位置
     * @return -1：不在列表中
     */
    public int getSelectedBookPos() {
        // Finds the selected name's index in the short-name string resource array. It returns -1
        // when the name is absent or null.
        List<String> bkNames = Arrays.asList(context.getResources()
                .getStringArray(R.array.booksTypeName_short));
        return bkNames.indexOf(getSelectedBookName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context)
                .inflate(R.layout.list_add_bill_type_books, parent, false);
        final Holder holder = new Holder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Neighbours are recorded before the bounds check. For pos 3 they become 2 and 4,
                // and onBindViewHolder reads them.
                topPosition = pos - 1;
                nextPosition = pos + 1;
                if (pos < 0) {
                    return;
                }
                Map.Entry<Integer, String> entry = getItemByPosition(pos);

                setSelectedType(entry.getKey());
                // The event carries the selected key, not the row position.
                JZApp.getEBus().post(new AddUserBillTypeBkChangeEvent(getSelectedType()));
            }
        });
        return holder;
    }

    /**
     * Walks the entry iterator pos steps, so the cost grows with the position. For pos 2 it skips
     * two entries and returns the third.
     */
    private Map.Entry<Integer, String> getItemByPosition(int pos) {
        if (pos >= bookTypes.size())
            throw new IllegalArgumentException("position bigger than bookTypes size!");
        Iterator<Map.Entry<Integer, String>> iterator = bookTypes.entrySet().iterator();
        //通过循环拿到对应位置的item
        for (int i = 0; i < pos; i++) {
            iterator.next();
        }
        return iterator.next();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Map.Entry<Integer, String> entry = getItemByPosition(position);

        int key = entry.getKey();
        String value = entry.getValue();
        holder.bkTitle.setText(value);
        // Recycled views may keep state from an earlier row, so the arrow image is reset on every
        // bind.
        holder.bkArrow.setImageResource(R.drawable.bg_addbilltype_left);//先置成朝左
        if (selectedType != key) {//未选中
            holder.bkArrow.setVisibility(View.INVISIBLE);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_F6F6F6));
            holder.bkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {//选中
            holder.bkTitle.setBackgroundColor(Color.TRANSPARENT);
            holder.bkArrow.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.bkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //处理被点击项上一项和下一项的圆角背景
        if (position == topPosition) {
            holder.bkArrow.setVisibility(View.INVISIBLE);
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_6corn_rb_category));
        }else if(position == nextPosition){
            holder.bkArrow.setVisibility(View.INVISIBLE);
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_6corn_rt_category));
        }
    }

    @Override
    public int getItemCount() {
        return bookTypes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView bkArrow;
        TextView bkTitle;

        Holder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            bkTitle = itemView.findViewById(R.id.bk_title);
            bkArrow = itemView.findViewById(R.id.bk_arrow);
        }
    }
}
