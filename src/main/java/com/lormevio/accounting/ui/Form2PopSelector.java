/*
 * Shows a drop-down multi-select list with a select-all row, anchored below a view, whose
 * selection is a set of row positions. showPop copies the caller's positions into the adapter,
 * sizes the list, dims the activity window and rotates the arrow. The row and select-all handlers
 * edit the adapter's set and set changed. On dismiss the window and arrow are restored and an
 * empty selection becomes all rows; only if the user changed something does the callback get a
 * copy of the set.
 */
package com.lormevio.accounting.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.utils.Utility;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Form2PopSelector extends PopupWindow {

    public interface ISelCallback{
        void onSelOk(Set<Integer> integers);
    }

    private View rootView;
    private PopListAdapter popListAdapter;
    /**
     * Set by any row or select-all tap and reset at each showPop, so the callback fires only after
     * user edits.
     */
    private boolean changed;
    /**
     * The anchor's context must be an Activity, since dimBackground casts it. The height and the
     * select-all icon are set after the data is in, as both depend on the row count.
     */
    public void showPop(final View anchor, final View arrowView, List<PopData> dataSource, Set<Integer> selPos, final ISelCallback callback) {
        popListAdapter.setSelPos(selPos);
        popListAdapter.updateData(dataSource,false);
        resetHeight();
        updateAllCheckState();
        changed = false;
        dimBackground(anchor,0.4f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBackground(anchor,1f);
                arrowView.animate().rotation(0).start();
                // This is the adapter's live set, so after toggleAllState below it already holds
                // every position. Example: three rows, all unchecked, send {0,1,2} to the
                // callback.
                final Set<Integer> selPos = popListAdapter.getSelPos();
                // An empty selection is never left behind; if the user made no change, the set is
                // filled but no callback fires.
                if (selPos.size() == 0) {
                    popListAdapter.toggleAllState();
                }
                if(changed && callback != null){
                    // This is a read-only copy of the adapter's set; later showPop or toggle
                    // calls do not change what the receiver sees.
                    callback.onSelOk(Collections.unmodifiableSet(new HashSet<>(selPos)));
                }
                // Clearing the listener stops it, with its captured anchor, arrow and callback,
                // from running again on a later dismiss.
                setOnDismissListener(null);
            }
        });
        arrowView.animate().rotation(180).start();
        // Opens below the anchor, shifted 20dp to the left.
        showAsDropDown(anchor, -Utility.dip2px(anchor.getContext(), 20), 0);
    }

    private void resetHeight() {
        final ListView listView = rootView.findViewById(R.id.list);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // The cast needs the list to sit directly in a ConstraintLayout in the popup layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lp;
        // With more than five rows the popup is a fixed 266dp and a list height of 0 lets the
        // constraints size it, so it scrolls within that space; five or fewer rows wrap their
        // content.
        if (popListAdapter.getCount() > 5) {
            layoutParams.height = 0;
            listView.setLayoutParams(layoutParams);
            setHeight(Utility.dip2px(popListAdapter.getContext(), 266));
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(layoutParams);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Changes the alpha of the whole activity window that holds v: 0.4 while the popup is open, 1
     * to restore it.
     */
    public void dimBackground(View v, float alpha) {
        Window window = ((Activity) v.getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    private void updateAllCheckState() {
        // Shown as selected when the selected count equals the row count, which also holds for an
        // empty list.
        if (popListAdapter.getSelPos().size() == popListAdapter.getCount()) {
            ((ImageView)rootView.findViewById(R.id.sel_all_check)).setImageResource(R.drawable.ic_book_edit_sel);
        } else {
            ((ImageView)rootView.findViewById(R.id.sel_all_check)).setImageResource(R.drawable.ic_book_edit_nol);
        }
    }

    public Form2PopSelector(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_form2_pop, null);
        ListView listView = rootView.findViewById(R.id.list);
        TextView allText = rootView.findViewById(R.id.sel_all_text);

        int sizeArrow = Utility.dip2px(context, 35);
        int heightTran = Utility.dip2px(context, 10);
        rootView.setBackgroundDrawable(new PopupWinDrawable(context, sizeArrow, heightTran));
        setContentView(rootView);
        setWidth(Utility.dip2px(context, 170));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so a tap outside the popup or the back key
        // dismisses it and runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set on the popup window itself; the visible shape comes from
        // rootView's drawable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popListAdapter = new PopListAdapter(context);
        listView.setAdapter(popListAdapter);

        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                popListAdapter.toggleAllState();
                updateAllCheckState();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSelPos returns the adapter's own set, so it is edited in place and the
                // adapter is then told to redraw.
                Set<Integer> selPos = popListAdapter.getSelPos();
                if (selPos.contains(position)) {
                    selPos.remove(position);
                } else {
                    selPos.add(position);
                }
                changed = true;
                popListAdapter.notifyDataSetChanged();
                updateAllCheckState();
            }
        });
    }

    private static class PopListAdapter extends BaseListAdapter<PopData> {
        /**
         * Selected row positions, owned by the adapter and filled from a copy of the caller's set.
         */
        Set<Integer> selPos = new HashSet<>();

        PopListAdapter(Context context) {
            super(context);
        }

        /**
         * Copies the given set instead of keeping it, so taps do not change the caller's set; null
         * leaves nothing selected.
         */
        void setSelPos(Set<Integer> selPos) {
            this.selPos.clear();
            if (selPos != null) {
                this.selPos.addAll(selPos);
            }
        }

        /**
         * Clears the set when every row is selected and otherwise adds every position. It returns
         * whether all rows are now selected, and the finally block redraws in both cases.
         */
        boolean toggleAllState() {
            try {
                if (selPos.size() == getCount()) {
                    selPos.clear();
                    return false;
                } else {
                    for (int i = 0; i < getCount(); i++) {
                        selPos.add(i);
                    }
                    return true;
                }
            } finally {
                notifyDataSetChanged();
            }
        }

        Set<Integer> getSelPos() {
            return selPos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_form2_pop_item, parent, false);
            }
            JZImageView icon = ViewHolder.get(convertView, R.id.icon);
            TextView name = ViewHolder.get(convertView, R.id.name);
            ImageView check = ViewHolder.get(convertView, R.id.check);
            View div = ViewHolder.get(convertView, R.id.div);

            PopData data = getAllDatas().get(position);
            // Rows without an icon name show a FirstTextDrawable built from the name and color,
            // with stroke width 1; reset first clears what a reused row held.
            if(TextUtils.isEmpty(data.icon)){
                icon.reset();
                icon.setImageDrawable(new FirstTextDrawable(data.name, data.color));
                icon.setStrokeWidth(1);
                icon.setStroke(data.color);
            }else{
                icon.reset();
                icon.setImageState(new JZImageView.State().name(data.icon).imageColor(data.color));
            }
            name.setText(data.name);
            if (selPos.contains(position)) {
                check.setImageResource(R.drawable.ic_book_edit_sel);
            } else {
                check.setImageResource(R.drawable.ic_book_edit_nol);
            }
            // The divider is hidden under the last row only.
            div.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Immutable row data: an icon name, which when empty switches the row to a text drawable, a
     * display name and a color.
     */
    public final static class PopData {
        public PopData(String icon, String name, int color) {
            this.icon = icon;
            this.name = name;
            this.color = color;
        }

        final String icon;
        final String name;
        final int color;
    }
}
