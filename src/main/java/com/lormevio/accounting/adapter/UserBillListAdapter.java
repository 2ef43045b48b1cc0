/*
 * Shows a list of UserBillType entries as tinted icons with optional names, and tracks two kinds
 * of selection: a single highlighted position and, in edit mode, a set of picked entries. A tap
 * toggles the entry in the picked set when editing, then is always forwarded to the AdapterView
 * listener. A long press on an editable list turns edit mode on and posts a
 * ChargeEditModeChangeEvent on the app bus. The update methods change mData and notify
 * RecyclerView so affected rows rebind.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserBillListAdapter extends RecyclerView.Adapter<UserBillListAdapter.UserBillItemHolder> {

    private Context mContext;
    private List<UserBillType> mData = new ArrayList<>();
    /**
     * Index into mData of the highlighted entry; any value outside 0..size-1 means nothing is
     * highlighted and no row is notified.
     */
    private int mSelectedPos = 0;
    private boolean mIsCustom = false;
    /**
     * mEditable decides whether a long press may start edit mode; mIsEditing is whether pick icons
     * are shown.
     */
    private boolean mEditable = false;
    private boolean mIsEditing = false;
    private int mSelectedColor = Color.WHITE;
    /**
     * Grey used for entries with no color string and for unselected icons in custom mode;
     * updateCustomColor may replace it.
     */
    private int CUSTOM_COLOR = 0xFF959595;

    /**
     * Entries picked in edit mode; membership relies on UserBillType's equals and hashCode.
     */
    private Set<UserBillType> mMulSel = new HashSet<>();


    private AdapterView.OnItemClickListener mListener;

    public UserBillListAdapter(Context context, AdapterView.OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateCustomColor() {
        int textColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
        // A skin lookup result of -1 keeps the previous color; rows show a change only when next
        // bound.
        if (textColor != -1)
            CUSTOM_COLOR = textColor;
    }


    public int getSelectedPos() {
        return mSelectedPos;
    }

    public UserBillType getSelectedUserBill() {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size())
            return mData.get(mSelectedPos);
        return null;
    }

    public void updateData(List<UserBillType> data) {
        mData.clear();
        mMulSel.clear();
        if (data != null)
            mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose bill id matches: inserting at i pushes the old entry to i+1,
     * which is then removed, so the size is unchanged and only row i rebinds. With no match the
     * list is untouched.
     */
    public void updateUserBill(UserBillType billType) {
        String billId = billType.getBillId();
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            UserBillType bill = mData.get(i);
            if (billId.equals(bill.getBillId())) {
                mData.add(i, billType);
                mData.remove(i + 1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void removeUserBill(Collection<UserBillType> d) {
        mData.removeAll(d);
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops all picks; every row rebinds so pick icons appear or vanish.
     */
    public void setIsEditing(boolean isEditing) {
        if (!isEditing) {
            mMulSel.clear();
        }
        mIsEditing = isEditing;
        notifyItemRangeChanged(0, mData.size());
    }

    public boolean isEditing() {
        return mEditable && mIsEditing;
    }

    /**
     * No rows are notified here, so pick icons already drawn stay until the next rebind.
     */
    public void setCanEdit(boolean editable) {
        mEditable = editable;
        mIsEditing = false;
    }

    /**
     * The old row is notified before the move and the new row after, so one loses its highlight
     * and the other gains it.
     */
    public void setSelectedPos(int selectedPos) {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            notifyItemChanged(mSelectedPos);
        }
        mSelectedPos = selectedPos;
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            notifyItemChanged(mSelectedPos);
        }
    }

    /**
     * Counts entries until a bill id matches: ids [a, b, c] and c give 2. With no match selPos
     * ends at mData.size(), which highlights nothing.
     */
    public void setSelectedBillType(UserBillType billType) {
        int selPos = 0;
        for (UserBillType data : mData) {
            if (data.getBillId().equals(billType.getBillId())) {
                break;
            }
            selPos++;
        }
        setSelectedPos(selPos);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            notifyItemChanged(mSelectedPos);
        }
    }

    public void setIsCustom(boolean custom) {
        mIsCustom = custom;
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            notifyItemChanged(mSelectedPos);
        }
    }

    /**
     * Returns the live set, so caller changes alter the adapter's picks.
     */
    public Set<UserBillType> getMulSeledUserBill() {
        return mMulSel;
    }

    /**
     * Handlers are attached once per holder and read its adapter position at event time, so they
     * follow the row after moves.
     */
    @Override
    public UserBillItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_add_user_bill, parent, false);
        final UserBillItemHolder holder = new UserBillItemHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEditing) {
                    UserBillType type = mData.get(holder.getAdapterPosition());
                    // remove returns false when the entry was not picked, so it is added instead:
                    // a toggle.
                    if (!mMulSel.remove(type)) {
                        mMulSel.add(type);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
                if (mListener != null) {
                    mListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled; returning true below consumes
                // it so no click follows.
                if (!mEditable || mIsEditing)
                    return false;
                setIsEditing(true);
                // setIsEditing(true) keeps earlier picks, so they are cleared and only the pressed
                // entry starts picked.
                mMulSel.clear();
                mMulSel.add(mData.get(holder.getAdapterPosition()));
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(UserBillItemHolder holder, int position) {
        UserBillType type = mData.get(position);
        holder.name.setText(type.getName());
        if (mIsEditing) {
            // Skin drawables are preferred; bundled ones replace any the skin lookup returns as
            // null.
            Drawable pickNor = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_pick_nor");
            Drawable pickSel = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_pick_sel");
            if (pickNor == null)
                pickNor = ContextCompat.getDrawable(mContext, R.drawable.skin_pick_nor);
            if (pickSel == null)
                pickSel = ContextCompat.getDrawable(mContext, R.drawable.skin_pick_sel);
            holder.typeSel.setVisibility(View.VISIBLE);
            if (mMulSel.contains(type)) {
                holder.typeSel.setImageDrawable(pickSel);
            } else {
                holder.typeSel.setImageDrawable(pickNor);
            }
        } else {
            holder.typeSel.setVisibility(View.GONE);
        }
        int color;
        // An empty color string falls back to CUSTOM_COLOR; otherwise Color.parseColor reads it,
        // e.g. "#FF0000".
        if (TextUtils.isEmpty(type.getColor())) {
            color = CUSTOM_COLOR;
        } else {
            color = Color.parseColor(type.getColor());
        }
        JZImageView.State state = new JZImageView.State().name(type.getIcon());
        // Highlight applies only outside edit mode: the selected icon is filled with
        // mSelectedColor in custom mode or its own color otherwise; other icons get an image tint
        // of CUSTOM_COLOR in custom mode, their own color if one is set, or no tint.
        if (!mIsEditing && mSelectedPos == position) {
            if (mIsCustom) {
                state.fillColor(mSelectedColor);
            } else {
                state.fillColor(color);
            }
        } else if (mIsCustom) {
            state.imageColor(CUSTOM_COLOR);
        } else if (!TextUtils.isEmpty(type.getColor())) {
            state.imageColor(color);
        }
        holder.imageView.reset();
        holder.imageView.setImageState(state);
        holder.name.setVisibility(mIsCustom ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class UserBillItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        JZImageView imageView;
        ImageView typeSel;

        public UserBillItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.type_name);
            imageView = (JZImageView) itemView.findViewById(R.id.type_image);
            typeSel = (ImageView) itemView.findViewById(R.id.type_sel);
        }
    }


}
