/*
 * Feeds an expandable list with top-level fund accounts as groups and their sub-accounts as
 * children. updateDatas replaces both the group list and the map from group index to child list,
 * and every child lookup goes through that map by groupPosition. Group rows show the icon, the
 * name, an expand indicator and the joined child names, with dividers toggled by position and
 * expansion. Child rows show icon and name, with a divider under all but the last.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.ui.JZImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentFundsAdapter extends BaseExpandableListAdapter {
    private List<FundAccount> mParentDatas;
    private final Context mContext;
    /**
     * Child lists are keyed by group index, not by account, and a missing key means the group has
     * no children.
     */
    private Map<Integer, List<FundAccount>> mChildDatas;

    public ParentFundsAdapter(Context context) {
        mParentDatas = new ArrayList<>();
        mChildDatas = new HashMap<>();
        mContext = context;
    }

    /**
     * Replaces both collections, and the map keys must be 0-based positions in tops. putAll stores
     * the caller's child lists themselves rather than copies.
     */
    public void updateDatas(List<FundAccount> tops, Map<Integer, List<FundAccount>> secondary) {
        mParentDatas.clear();
        mChildDatas.clear();
        mParentDatas.addAll(tops);
        mChildDatas.putAll(secondary);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changing it without notifyDataSetChanged leaves the view stale.
     */
    public List<FundAccount> getParentDatas() {
        return mParentDatas;
    }

    public Map<Integer, List<FundAccount>> getChildDatas() {
        return mChildDatas;
    }

    @Override
    public int getGroupCount() {
        return mParentDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FundAccount> secondary = mChildDatas.get(groupPosition);
        return secondary == null ? 0 : secondary.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<FundAccount> secondary = mChildDatas.get(groupPosition);
        return secondary == null ? null : secondary.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 2, child 3 gives 204. Ids stay distinct while every group has at most 100
        // children.
        return groupPosition * 100 + childPosition + 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_parent_fund, parent, false);
        }
        FundAccount account = mParentDatas.get(groupPosition);
        JZImageView fundIcon = convertView.findViewById(R.id.fund_ic);
        TextView fundName = convertView.findViewById(R.id.fund_name);
        TextView tvChildren = convertView.findViewById(R.id.tv_children);
        ImageView indicator = convertView.findViewById(R.id.indicator);
        View bottomDiv = convertView.findViewById(R.id.bottom_div);
        View topDiv = convertView.findViewById(R.id.top_div);
        String colorIcon = account.getColorIcon();
        fundIcon.setImageState(new JZImageView.State().name(colorIcon));
        fundName.setText(account.getAccountName());
        //分割线
        bottomDiv.setVisibility(groupPosition == getGroupCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        topDiv.setVisibility(groupPosition == 0 ? View.VISIBLE : View.INVISIBLE);
        //展开指示
        if (isExpanded) {
            // An expanded group is followed by its children, so its bottom divider is hidden.
            // Collapsing restores it except on the last group.
            bottomDiv.setVisibility(View.INVISIBLE);
            indicator.setImageResource(R.drawable.ic_triangle_up);
        } else {
            if (groupPosition != getGroupCount() -1) {
                bottomDiv.setVisibility(View.VISIBLE);
            }
            indicator.setImageResource(R.drawable.ic_triangle_down);
        }
        //子账户
        List<FundAccount> children = mChildDatas.get(groupPosition);
        if (children != null && children.size() > 0) {
            tvChildren.setVisibility(View.VISIBLE);
            // Children A and B produce "A、B": each name gets a trailing 、 and substring drops the
            // final one.
            StringBuilder builder = new StringBuilder();
            for (FundAccount child : children) {
                builder.append(child.getAccountName() + "、");
            }
            tvChildren.setText(builder.substring(0, builder.length() - 1));
            // The indicator shows only for groups that have children.
            indicator.setVisibility(View.VISIBLE);
        } else {
            tvChildren.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_secondary_parent_fund, parent, false);
        }
        JZImageView fundIcon = convertView.findViewById(R.id.fund_ic);
        TextView fundName = convertView.findViewById(R.id.fund_name);
        List<FundAccount> children = mChildDatas.get(groupPosition);
        // children is used unchecked because the list asks only for child positions below
        // getChildrenCount, which is 0 when the key is missing.
        FundAccount child = children.get(childPosition);
        fundIcon.setImageName(child.getColorIcon());
        fundName.setText(child.getAccountName());
        View bottomDiv = convertView.findViewById(R.id.bottom_div);
        // The last child of a group has no bottom divider.
        bottomDiv.setVisibility(childPosition == children.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
