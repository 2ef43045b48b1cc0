/*
 * Confirmation screen shown after a payment. Both buttons close it, but each leaves a different
 * result code, so the screen that started it for a result can tell which one was pressed.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.view.View;

import com.lormevio.accounting.databinding.ActivityPayOkBinding;

/**
 * Shown after a reward payment went through. "goto_rank" returns RESULT_OK so SupportUsActivity
 * opens its ranking; "btn_next" just closes the screen.
 */
public class PayOkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPayOkBinding binding = ActivityPayOkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("打赏成功");
        binding.gotoRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setResult the activity finishes with RESULT_CANCELED, the Android
                // default. That is how the caller tells this choice apart from the rank button.
                finish();
            }
        });
    }
}
