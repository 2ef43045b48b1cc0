/*
 * Two-option dialog in which a tap on either row reports a repay type code and then closes the
 * dialog. onClick maps the first row to 1 and any other view to 2. With no listener set, a tap
 * still closes the dialog.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.databinding.DialogRepayTypeBinding;

/**
 * Picker for the house loan repayment type: 1 = equal principal (等额本金), 2 = equal
 * instalments (等额本息). A tap reports the type and dismisses the dialog.
 */
public class RepayTypeDialog extends Dialog implements View.OnClickListener {

    private final DialogRepayTypeBinding binding;
    /**
     * Set after construction through setOnRepayTypeListener. It may stay null, in which case taps
     * only close the dialog.
     */
    private OnRepayTypeListener repayTypeListener;

    public interface OnRepayTypeListener {
        void onChooseType(int type);
    }

    public RepayTypeDialog(Context context) {
        super(context, R.style.dialog2);
        binding = DialogRepayTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dialogAverageMoney.setOnClickListener(this);
        binding.dialogAverageInterest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (repayTypeListener != null) {
            // Any view other than dialogAverageMoney gives 2. Only the two rows carry this
            // listener, so that means dialogAverageInterest.
            repayTypeListener.onChooseType(v == binding.dialogAverageMoney ? 1 : 2);
        }
        dismiss();
    }

    public void setOnRepayTypeListener(OnRepayTypeListener listener) {
        this.repayTypeListener = listener;
    }
}
