/*
 * Bottom sheet with one action button and a cancel button, both of which close the dialog. The
 * action depends on the type given to setType. Type 0 opens a bind-code activity with the current
 * user's mobile number, type 1 passes "wechat" to the listener and type 2 passes "qq". The type
 * defaults to 0, and only setType writes the button label, so it should be called before showing.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.BindCodePwdActivity;

/**
 * 绑定手机号 弹窗
 */
public class BindOperatorDialog extends BottomDialog implements  View.OnClickListener{

    private OnItemClickListener listener;
    private int mType;

    public BindOperatorDialog(Context context,OnItemClickListener listener) {
        super(context);
        this.listener = listener;

        setContentView(R.layout.dialog_bind);
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // The action runs before dismiss, so an activity start or listener call happens
                // while the dialog is still open.
                doNext();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void doNext(){
        switch (mType){
            case 0:
                // Reads the mobile number from the app's current user and starts the activity from
                // the dialog's context.
                String mobile = JZApp.getCurrentUser().getMobileNo();
                Intent intent = BindCodePwdActivity.getStartIntent(getContext(),mobile,true);
                getContext().startActivity(intent);
                break;
            case 1:
                // Without a listener, types 1 and 2 do nothing, but the click still dismisses the
                // dialog.
                if(listener!=null){
                    listener.onclick("wechat" );
                }
                break;
            case 2:
                if(listener!=null){
                    listener.onclick( "qq");
                }
                break;
        }
    }

    public interface OnItemClickListener{
        void onclick(String type);
    }

    /**
     * Types outside 0–2 are stored but leave the label as it is, and doNext does nothing for them.
     */
    public void setType(int type){
        mType = type;
        TextView tv_next = findViewById(R.id.btn_next);
        switch (mType){
            case 0:
                tv_next.setText("更换手机号");
                break;
            case 1:
                tv_next.setText("解绑微信登录");
                break;
            case 2:
                tv_next.setText("解绑QQ登录");
                break;
        }
    }
}
