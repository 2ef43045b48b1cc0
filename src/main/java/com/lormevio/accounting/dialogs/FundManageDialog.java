/*
 * Offers management actions for a fund account as a bottom sheet and forwards each choice to an
 * IClickCallBack. Logging out is gated: non-VIP users are sent to the VIP center, and for VIP
 * users a nonzero balance reveals a second panel offering to balance first, log out anyway, or go
 * back. The type text and balance are fixed at construction, so the dialog reflects the account
 * state it was built with.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;

public class FundManageDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Each of these is called just before the dialog dismisses itself.
     */
    public interface IClickCallBack {
        void onDelClick();

        void onMigrateClick();

        void onLogOutClick();

        void onBalanceClick();
    }

    private final IClickCallBack mCallBack;
    /**
     * True for any nonzero amount, negative included; decides whether logout needs the
     * confirmation panel.
     */
    private final boolean mBalance;

    public FundManageDialog(Context context, String type, double money, IClickCallBack callBack) {
        super(context);
        mCallBack = callBack;
        mBalance = money != 0;
        setContentView(R.layout.dialog_fund_manage);
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_migrate).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // These three buttons belong to the second panel, which stays hidden until a logout is
        // tried with a balance.
        findViewById(R.id.btn_balance).setOnClickListener(this);
        findViewById(R.id.btn_logout2).setOnClickListener(this);
        findViewById(R.id.btn_cancel2).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title);
        // The prompt names the account type and warns that logging out without balancing leaves
        // the balance out of net assets.
        title.setText(type +  "账户中仍有余额，是否手动平账？若不平账直接注销则此时的余额不会计入净资产。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                mCallBack.onDelClick();
                dismiss();
                break;
            case R.id.btn_migrate:
                mCallBack.onMigrateClick();
                dismiss();
                break;
            case R.id.btn_logout:
                // A non-VIP user is taken to the VIP center and the dialog stays open, so no
                // callback fires.
                if (!JZApp.getCurrentUser().isVipUser()){
                    getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                }else {
                    if (mBalance){
                        findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                    }else {
                        mCallBack.onLogOutClick();
                        dismiss();
                    }
                }
                break;
            case R.id.btn_logout2:
                mCallBack.onLogOutClick();
                dismiss();
                break;
            // Hides the second panel and keeps the dialog open for another choice.
            case R.id.btn_cancel2:
                findViewById(R.id.layout2).setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_balance:
                mCallBack.onBalanceClick();
                dismiss();
                break;
        }
    }
}
