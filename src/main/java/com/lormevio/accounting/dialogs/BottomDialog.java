/*
 * Bottom sheet base that keeps the sheet's behavior after setContentView. On show, it expands a
 * sheet left hidden and schedules one layout request 500 ms later. A pending request is cancelled
 * on dismiss.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomDialog extends BottomSheetDialog {
    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    BottomSheetBehavior behavior;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        View view = findViewById(R.id.design_bottom_sheet);
        // Null when the layout has no design_bottom_sheet view, so callers of getBehavior must
        // handle null.
        behavior = view != null ? BottomSheetBehavior.from(view) : null;
        // A new refresh runnable is made on every setContentView. It clears itself only after
        // running while the container exists and the dialog is showing. Otherwise it is kept and
        // posted again on the next show.
        delayRefreshRun = new Runnable() {
            @Override
            public void run() {
                if(container != null && isShowing()) {
                    container.requestLayout();
                    delayRefreshRun = null;
                }
            }
        };
    }

    public BottomSheetBehavior getBehavior() {
        return behavior;
    }

    View container;
    private Runnable delayRefreshRun;
    @Override
    public void show() {
        super.show();
        if(container == null) {
            // Looked up on the first show and cached for later shows and for dismiss.
            container = findViewById(R.id.design_bottom_sheet);
        }
        if(container != null) {
            // Posted so the state check runs after the sheet is attached. Only a hidden sheet is
            // forced to expanded; other states are left alone.
            container.post(new Runnable() {
                @Override
                public void run() {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(container);
                    if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
            if(delayRefreshRun != null) {
                container.postDelayed(delayRefreshRun, 500);
            }
        }
    }

    @Override
    public void dismiss() {
        if(delayRefreshRun != null && container != null) {
            // Removing the pending refresh stops a layout request from being posted after the
            // dialog has closed.
            container.removeCallbacks(delayRefreshRun);
        }
        super.dismiss();
    }
}
