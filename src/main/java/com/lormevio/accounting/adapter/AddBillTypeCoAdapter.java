/*
 * Shows a palette of colour swatches read from the type_colors integer array and keeps one
 * selected. Selection compares colours with the alpha byte forced to 0xff, so a palette entry and
 * a requested colour match whenever their RGB parts are equal. A click selects the swatch's colour
 * and posts AddUserBillTypeCoSelectedEvent. The selected swatch is drawn without padding, so it
 * looks larger than the padded unselected ones.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.AddUserBillTypeCoSelectedEvent;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class AddBillTypeCoAdapter extends RecyclerView.Adapter<AddBillTypeCoAdapter.Holder> {

    /**
     * These are dp values turned into pixels once: 5dp sideways, 3dp vertically and a 4dp corner
     * radius.
     */
    private final int widthPadding;
    private final int heightPadding;
    private final int cornerSize;
    private final List<Integer> colors;
    private int selectedColor;
    private final Context context;

    public AddBillTypeCoAdapter(Context context) {
        // White is selected at first. No swatch looks selected unless the palette holds opaque
        // white.
        selectedColor = Color.WHITE;
        this.context = context;
        widthPadding = Utility.dip2px(context,5);
        heightPadding = Utility.dip2px(context,3);
        cornerSize = Utility.dip2px(context,4);
        int[] iColors = context.getResources().getIntArray(R.array.type_colors);
        colors = new ArrayList<>(iColors.length);
        for (int iColor : iColors) {
            colors.add(iColor);
        }
    }

    public void setSelectedColor(int color) {
        // Both positions are looked up before the field changes, so the old and new swatches can
        // each be rebound.
        int oldPosition = getColorPos(selectedColor);
        int newPosition = getColorPos(color);
        // Forces full alpha. For example, 0x00336699 is stored as 0xFF336699, which lets it match
        // the opaque comparison in onBindViewHolder.
        this.selectedColor = color | 0xff000000;
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Linear search that ignores the alpha byte. It returns -1 when no palette entry has the same
     * RGB.
     */
    private int getColorPos(int color){
        int size = colors.size();
        for (int i = 0; i < size; i++) {
            if ((colors.get(i)|0xff000000) == (color|0xff000000))
                return i;
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_add_bill_type_colors, parent, false);
        final Holder holder = new Holder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0)
                    return;
                setSelectedColor(colors.get(pos));
                JZApp.getEBus().post(new AddUserBillTypeCoSelectedEvent());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int curColor = colors.get(position);

        // A new rounded drawable is built on each bind so the swatch gets this position's colour
        // and the 4dp corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(curColor);
        background.setCornerRadius(cornerSize);
        holder.ivColor.setImageDrawable(background);
        // Here only the palette colour gets its alpha forced, because selectedColor already has
        // full alpha.
        if ((curColor | 0xff000000) == selectedColor) {
            holder.ivColor.setPadding(0, 0, 0, 0);
        }
        else{
            holder.ivColor.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivColor;

        Holder(View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.color_item);
        }
    }
}
