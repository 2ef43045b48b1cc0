/*
 * A bottom-sheet dialog with three selectable rows and a close button. Each row shows its own
 * check image and hides the other two. When a row is tapped, the dialog marks it, passes that
 * row's layout view id (not an int code) to the ITypeChoose listener, and dismisses itself.
 * setType only presets which check image is shown from an int code, and it is the only place mType
 * changes, so a row tap does not update getType.
 */
package com.lormevio.accounting.jz.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.BottomDialog;

public class AutoAccountTypeDialog2 extends BottomDialog implements View.OnClickListener {

    /**
     * Callback for a row tap; viewid is one of R.id.ll_type_inview, R.id.ll_type_out or
     * R.id.ll_type_transview.
     */
    public interface ITypeChoose {
        void onTypeChoose(int viewid);
    }

    private ITypeChoose mListener;
    /**
     * Last code passed to setType; it stays 0 until setType is first called.
     */
    private int mType;

    /**
     * Check images for the three rows; at most one is left visible by onClick or setType.
     */
    private ImageView mOutView;
    private ImageView mInView;
    private ImageView mTransView;

    public AutoAccountTypeDialog2(Context context, ITypeChoose listener) {
        super(context);
        this.mListener = listener;
        // The content view must be set before the findViewById lookups below, or they return
        // nothing.
        setContentView(R.layout.view_auto_account_type_dialog2);
        setCanceledOnTouchOutside(true);
        // design_bottom_sheet is the container the Material bottom sheet wraps around the content;
        // making it transparent leaves only the inflated layout's own background drawn.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        findViewById(R.id.ll_type_inview).setOnClickListener(this);
        findViewById(R.id.ll_type_out).setOnClickListener(this);
        findViewById(R.id.ll_type_transview).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        mOutView = findViewById(R.id.iv_out_ok);
        mInView = findViewById(R.id.iv_in_ok);
        mTransView = findViewById(R.id.iv_trans_ok);
    }

    @Override
    public void onClick(View v) {
        // Each of the three row branches marks its check, hides the other two, notifies the
        // listener and then dismisses. The close button only dismisses, with no callback.
        switch (v.getId()) {
            case R.id.ll_type_inview:
                mInView.setVisibility(View.VISIBLE);
                mOutView.setVisibility(View.GONE);
                mTransView.setVisibility(View.GONE);
                mListener.onTypeChoose(R.id.ll_type_inview);
                dismiss();
                break;
            case R.id.ll_type_out:
                mOutView.setVisibility(View.VISIBLE);
                mInView.setVisibility(View.GONE);
                mTransView.setVisibility(View.GONE);
                mListener.onTypeChoose(R.id.ll_type_out);
                dismiss();
                break;
            case R.id.ll_type_transview:
                mTransView.setVisibility(View.VISIBLE);
                mInView.setVisibility(View.GONE);
                mOutView.setVisibility(View.GONE);
                mListener.onTypeChoose(R.id.ll_type_transview);
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than 0 or 1 selects the third row; for example, 2 or -1 both show
     * mTransView.
     */
    public void setType(int type) {
        this.mType = type;
        if (type == 0) {//当前是收入
            mInView.setVisibility(View.VISIBLE);
            mOutView.setVisibility(View.GONE);
            mTransView.setVisibility(View.GONE);
        } else if (type == 1) {//当前是支出
            mInView.setVisibility(View.GONE);
            mOutView.setVisibility(View.VISIBLE);
            mTransView.setVisibility(View.GONE);
        } else {
            mInView.setVisibility(View.GONE);
            mOutView.setVisibility(View.GONE);
            mTransView.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return mType;
    }
}
