/*
 * Shows the page explaining why charges are sorted and analysed. It installs the toolbar, then,
 * once the hint text has been laid out, gives it a PopupWinDrawable background sized from its
 * measured width.
 */
package com.lormevio.accounting.jz.analyse;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.utils.Utility;

/**
 * 用于介绍整理分析的意义
 */
public class AnalyseMeaningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_meaning);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TextView canSaveHint = findViewById(R.id.can_save_hint);
        // Posting delays the work until after layout. Called directly, getWidth would still return
        // 0 and the drawable's offset would be wrong.
        canSaveHint.post(new Runnable() {
            @Override
            public void run() {
                int w = canSaveHint.getWidth();
                int dp = Utility.dip2px(getContext(), 2);
                // The third argument is half the view width minus two 2dp units. For example, a
                // width of 300px with dp = 6px gives 150 - 12 = 138.
                canSaveHint.setBackgroundDrawable(new PopupWinDrawable(dp,
                        0xff47d9d2,
                        w / 2 - dp * 2,
                        dp * 4,
                        0,
                        dp * 3));
            }
        });
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
