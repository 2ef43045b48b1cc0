package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.databinding.ViewTipToRecycleBinBinding;

/**
 * Tells the user that what was just deleted can be restored from the recycle bin. type: 0 = a
 * fund account, 1 = a book, 2 = a wish.
 */
public class RecycleBinTipDialog extends Dialog {

    private static final String[] NAMES = {"账户", "账本", "心愿"};

    public RecycleBinTipDialog(Context context, int type) {
        super(context, R.style.dialog2);
        ViewTipToRecycleBinBinding binding = ViewTipToRecycleBinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tipTitle.setText("删除的" + NAMES[type] + "可在“我的-数据设置-回收站”中找回");
        binding.tipOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
