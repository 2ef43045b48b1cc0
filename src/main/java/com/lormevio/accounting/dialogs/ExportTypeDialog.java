/*
 * Bottom sheet offering three export choices on a wheel; OK passes the wheel position, 0 to 2 in
 * the order the labels are added (all data, chosen ledgers, chosen asset accounts), to the
 * callback and closes, while close only dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ExportTypeDialog extends BottomDialog implements View.OnClickListener {

    private ITypeSelCallback mCallback;
    private final WheelView mTypeWheel;

    public ExportTypeDialog(Context context, ITypeSelCallback callback) {
        super(context);
        setContentView(R.layout.dialog_export_type);
        mCallback = callback;
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mTypeWheel = findViewById(R.id.wheel_export);

        List<String>  datas = new ArrayList<>();
        // List order defines the index handed to onTypeSel and accepted by setTypeWheelPos.
        datas.add("导出所有数据");
        datas.add("选择导出账本");
        datas.add("选择导出资产账户");

        mTypeWheel.updateData(datas);

        // Clears the background of the sheet container found through the dialog delegate, so only
        // the layout's own background shows.
        FrameLayout bottomSheet  = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    public void setTypeWheelPos(int pos){
        mTypeWheel.setCurrentPos(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_ok:
                if (mCallback != null) {
                    mCallback.onTypeSel(mTypeWheel.getCurrentPos());
                }
                dismiss();
                break;
        }
    }

    public interface ITypeSelCallback {
        void onTypeSel(int pos);
    }
}
