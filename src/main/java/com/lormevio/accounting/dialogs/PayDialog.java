/*
 * Bottom sheet where the user picks a payment channel for a VIP purchase and then presses pay.
 * payType holds the chosen channel, and updatePayType keeps the three selection icons in step with
 * it. setModel supplies the price, the callback and whether the wallet row may show. The pay
 * button only reports payType; it does not close the dialog.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;

import com.lormevio.accounting.databinding.ViewVippayDialogBinding;

/**
 * Lets the user pick how to pay a VIP order. The pay button hands the chosen type to the caller,
 * which creates and runs the order: 0 = Alipay, 2 = WeChat, 1 = the SMS-verified wallet pay.
 */
public class PayDialog extends BottomDialog implements View.OnClickListener {

    private static final int PAY_ALIPAY = 0;
    private static final int PAY_BELNOREX = 1;
    private static final int PAY_WX = 2;

    private final ViewVippayDialogBinding binding;
    private ClickPayCallBack mCallBack;
    /**
     * Starts as WeChat, which the constructor also selects on screen.
     */
    private int payType = PAY_WX;

    public interface ClickPayCallBack {
        void startPayClick(int payType);
    }

    public PayDialog(Context context) {
        super(context);
        binding = ViewVippayDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llWxPay.setOnClickListener(this);
        binding.llZfbPay.setOnClickListener(this);
        binding.llYyPay.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.openVipTop.setOnClickListener(this);
        updatePayType(PAY_WX);
    }

    /**
     * hideBelnorexPay hides the wallet pay row (cycle subscriptions cannot use it).
     */
    public void setModel(boolean hideBelnorexPay, double price, ClickPayCallBack callBack) {
        mCallBack = callBack;
        // Hiding the row alone would leave a hidden channel selected, so a wallet choice is moved
        // back to WeChat.
        binding.llYyPay.setVisibility(hideBelnorexPay ? View.GONE : View.VISIBLE);
        if (hideBelnorexPay && payType == PAY_BELNOREX) {
            updatePayType(PAY_WX);
        }
        // The price is joined as a double, so 30 shows as ¥30.0 and 12.5 as ¥12.5.
        binding.price.setText("¥" + price);
    }

    private void updatePayType(int type) {
        payType = type;
        binding.ivWx.setSelected(type == PAY_WX);
        binding.ivZfb.setSelected(type == PAY_ALIPAY);
        binding.ivYy.setSelected(type == PAY_BELNOREX);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.llWxPay) {
            updatePayType(PAY_WX);
        } else if (v == binding.llZfbPay) {
            updatePayType(PAY_ALIPAY);
        } else if (v == binding.llYyPay) {
            updatePayType(PAY_BELNOREX);
        } else if (v == binding.ivClose) {
            dismiss();
        } else if (v == binding.openVipTop && mCallBack != null) {
            mCallBack.startPayClick(payType);
        }
    }
}
