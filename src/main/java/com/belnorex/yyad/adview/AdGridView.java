/*
 * Lays out ad items in rows of four below a theme title. updateData rebuilds every row on each
 * call: it sorts and optionally trims the list, names the title after the first item, then fills
 * rows and pads the last one. Each cell loads its icon through the host adapter, tagged with this
 * view, and a click records an event before opening the ad. Pending image loads are cancelled when
 * the view is detached.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.addata.AdGrid;

import java.util.Collections;
import java.util.List;

/**
 * Icon grid, four to a row: each cell an image with its title below.
 */
public class AdGridView extends LinearLayout implements AdShower<AdGrid> {
    private static final int COLUMN_COUNT = 4;
    /**
     * The title is always child 0. Everything after it is a row rebuilt by updateData.
     */
    private final AdThemeTitle mThemeTitle;

    public AdGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mThemeTitle = new AdThemeTitle(context);
        addView(mThemeTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateData(List<AdGrid> data, String adPos, String showNum) {
        // Removes the previous rows but keeps the title at index 0.
        removeViews(1, getChildCount() - 1);
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Sorts the caller's list in place by AdGrid's natural order.
        Collections.sort(data);
        // A limit applies only when it is a positive number below the list size. With 9 items, "6"
        // keeps the first 6, while "0", "" or "12" keep all 9.
        if (!TextUtils.isEmpty(showNum) && Integer.parseInt(showNum) > 0 && Integer.parseInt(showNum) < data.size()) {
            data = data.subList(0, Integer.parseInt(showNum));
        }
        mThemeTitle.updateTitle(data.get(0), adPos);
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            // A new row starts at indexes 0, 4, 8 and so on. The padding spaces the rows 12 dp
            // apart.
            if (i % COLUMN_COUNT == 0) {
                row = new LinearLayout(getContext());
                row.setPadding(0, 0, 0, AdUtils.dip2px(getContext(), 12));
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(newCell(data.get(i), adPos), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Empty weight cells keep the last row's cells at a quarter width.
        for (int i = data.size() % COLUMN_COUNT; i > 0 && i < COLUMN_COUNT; i++) {
            // Example: 6 items leave 6 % 4 = 2 cells in the last row, so the loop adds 2 fillers
            // for i = 2 and 3. A multiple of 4 starts at 0 and adds none.
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private View newCell(final AdGrid grid, final String adPos) {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        int size = AdUtils.dip2px(context, 40);
        cell.addView(image, new LayoutParams(size, size));
        // The image load is tagged with this view, so onDetachedFromWindow can cancel it.
        AdManager.getModuleAdapter().loadImageToView(grid.getGridImg(), image, 0, this);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setSingleLine();
        title.setText(grid.getGridTitle());
        cell.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded with the position, title and target before the target
                // opens, so the event is logged even if opening fails.
                AdManager.getModuleAdapter().recordEvent(getContext(), adPos, grid.getGridTitle(), "url", grid.getTarget());
                AdManager.openAdAndShare(getContext(), grid, grid.getGridTitle(), grid.getGridImg());
            }
        });
        return cell;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels image loads still pending for this view before it leaves the window.
        AdManager.getModuleAdapter().cancelLoadImageByTag(this);
        super.onDetachedFromWindow();
    }
}
