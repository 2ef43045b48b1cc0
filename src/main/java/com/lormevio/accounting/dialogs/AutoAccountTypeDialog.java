/*
 * Shows a bottom sheet with two rows for choosing between two types. Tapping a row moves the check
 * image to that row, passes the row's view id to the listener and closes the sheet. setType only
 * sets the initial check: 0 marks the in row, and any other value marks the out row. The listener
 * receives a layout id rather than the value setType takes, and a tap leaves mType unchanged.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormevio.accounting.R;

public class AutoAccountTypeDialog extends BottomDialog implements View.OnClickListener {

    private ITypeChoose mListener;
    private ImageView mOutView;
    private ImageView mInView;

    public AutoAccountTypeDialog(Context context, ITypeChoose listener) {
        super(context);
        mListener = listener;
        setContentView(R.layout.view_auto_account_type_dialog);
        setCanceledOnTouchOutside(true);
        // Makes the sheet container transparent so that the layout's own background shows.
        final FrameLayout view = getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        findViewById(R.id.ll_type_inview).setOnClickListener(this);
        findViewById(R.id.ll_type_out).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        mOutView = (ImageView) findViewById(R.id.iv_out_ok);
        mInView = (ImageView) findViewById(R.id.iv_in_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type_inview:
                mInView.setVisibility(View.VISIBLE);
                mOutView.setVisibility(View.GONE);
                // The listener is called before dismiss, and it is called without a null check.
                mListener.onTypeChoose(R.id.ll_type_inview);
                dismiss();
                break;
            case R.id.ll_type_out:
                mOutView.setVisibility(View.VISIBLE);
                mInView.setVisibility(View.GONE);
                mListener.onTypeChoose(R.id.ll_type_out);
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    private int mType;

    /**
     * Only 0 marks the in row; every other value, negative ones included, marks the out row.
     */
    public void setType(int type) {
        mType = type;
        if (type == 0) {
            mInView.setVisibility(View.VISIBLE);
            mOutView.setVisibility(View.GONE);
        } else {
            mInView.setVisibility(View.GONE);
            mOutView.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return mType;
    }

    public interface ITypeChoose {
        public void onTypeChoose(int type);
    }
}
