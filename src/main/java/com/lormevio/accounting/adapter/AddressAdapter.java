/*
 * Shows location choices for a record with a single check mark. Index 0 always holds a "不显示地理位置"
 * entry meaning no location is shown. When an earlier address is given, it is placed at index 1
 * and checked. updateData rebuilds the list from search results and works out the checked index
 * again. A click moves the check and runs the pick callback, and the caller reads the choice back
 * through getCheckedItem.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.LocationData;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ItemHolder> {
    private Context mContext;
    private List<LocationData> addresses = new ArrayList<>();
    private LocationData mNoneAddress;
    private LocationData mOldAddress;
    /**
     * Index into addresses. 0 is the "none" entry and -1 means nothing is checked.
     */
    private int mCheckedPos = 0;
    private Runnable onPickCallback;

    public AddressAdapter(Context context, LocationData oldAddress, Runnable onPickCallback) {
        mContext = context;
        mNoneAddress = new LocationData(0, 0, "不显示地理位置", null);
        mOldAddress = oldAddress;
        this.onPickCallback = onPickCallback;
        addresses.add(mNoneAddress);
        if (mOldAddress != null) {
            addresses.add(mOldAddress);
            mCheckedPos = 1;
        }
    }

    public void updateData(List<LocationData> newAddresses, boolean isModify) {
        // True only when the old address currently sits at index 1. The later reset check reads
        // this.
        boolean oldSelectedBtIndex = mOldAddress != null && addresses.size() > 1 && addresses.get(1) == mOldAddress;
        addresses.clear();
        addresses.add(mNoneAddress);
        if (isModify && mOldAddress != null) {
            addresses.add(mOldAddress);
            // Removes the old address from the caller's list, so it is not shown a second time
            // after index 1.
            if (newAddresses != null)
                newAddresses.remove(mOldAddress);
        }
        if (newAddresses != null)
            addresses.addAll(newAddresses);

        if (mOldAddress != null) {
            // With an old address the check follows it. It becomes -1 if the old address is no
            // longer in the list, for example when isModify is false and the results do not
            // contain it.
            mCheckedPos = addresses.indexOf(mOldAddress);
        } else if (mCheckedPos != 0){//选择的不是不显示位置
            //列表已变化，原选中位置不再有效时重置为-1
            if (oldSelectedBtIndex != isModify || mOldAddress != null && mCheckedPos > 1
                    || mOldAddress == null && mCheckedPos > 0) {
                mCheckedPos = -1;
            }
        }
        notifyDataSetChanged();
    }

    public LocationData getCheckedItem() {
        // Index 0 and -1 both give null, so choosing "none" reads the same as having no choice.
        if (mCheckedPos > 0 && mCheckedPos < addresses.size())
            return addresses.get(mCheckedPos);
        else
            return null;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_add_record_address, parent, false);
        final ItemHolder holder = new ItemHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= addresses.size())
                    return;

                int oldPos = mCheckedPos;
                mCheckedPos = pos;
                // Rebinds the previous row before the new one so only one check mark stays
                // visible.
                if (oldPos >= 0 && oldPos <= addresses.size())
                    notifyItemChanged(oldPos);
                notifyItemChanged(mCheckedPos);
                if (onPickCallback != null)
                    onPickCallback.run();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LocationData beanAddress = addresses.get(position);
        holder.tvName.setText(beanAddress.aName);
        // A String address is used as it is. For a non-empty List, the first element's toString is
        // used. Anything else gives null and hides the address line.
        String pointName = beanAddress.address != null ? beanAddress.address instanceof String ?
                beanAddress.address.toString() :
                beanAddress.address instanceof List ? (((List) beanAddress.address).size() > 0 ? ((List) beanAddress.address).get(0).toString() : null) :
                null : null;
        if (!TextUtils.isEmpty(pointName)) {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(pointName);
        } else {
            holder.tvAddress.setVisibility(View.GONE);
        }
        holder.vCheck.setVisibility(position == mCheckedPos ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;
        View vCheck;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.address_name);
            tvAddress = itemView.findViewById(R.id.address_address);
            vCheck = itemView.findViewById(R.id.address_check);
        }
    }
}
