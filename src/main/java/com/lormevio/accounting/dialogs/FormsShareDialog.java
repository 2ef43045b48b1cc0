/*
 * Bottom sheet with show-money, hide-money and close buttons; whichever is tapped, its view id
 * goes to the callback and the dialog then dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;

public class FormsShareDialog extends BottomDialog implements View.OnClickListener {

    private IShareCallback mCallback;

    public FormsShareDialog(Context context, IShareCallback callback) {
        super(context);
        mCallback = callback;

        setContentView(R.layout.dialog_forms_share);
        findViewById(R.id.btn_show_money).setOnClickListener(this);
        findViewById(R.id.btn_hide_money).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            // Close is forwarded too, so callers tell the three buttons apart by id.
            mCallback.onclick(v.getId());
        }
        dismiss();
    }

    public interface IShareCallback {
        void onclick(int id);
    }
}
