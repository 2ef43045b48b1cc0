/*
 * Shows the analysis intro that AnalyseChargeActivity opens on the first visit. The tips view
 * opens AnalyseMeaningActivity, and the begin view closes this screen, returning to the analysis
 * screen beneath it.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

public class AnalyseIntroActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_intro);
        findViewById(R.id.intro_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AnalyseMeaningActivity.class));
            }
        });
        findViewById(R.id.intro_begin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
