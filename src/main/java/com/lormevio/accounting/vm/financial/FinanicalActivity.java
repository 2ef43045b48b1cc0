/*
 * Hosts one FinancialDetailFragment inside rootView, built from the "contentType" string extra of
 * the starting intent. Whenever onNewIntent delivers another intent, the fragment is replaced with
 * a new one for that intent's content type. The extra is passed through unchecked, so it may be
 * null.
 */
package com.lormevio.accounting.vm.financial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

public class FinanicalActivity extends BaseActivity {
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finanical_detail);
        rootView=findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String fragmentId = getIntent().getStringExtra("contentType");
        replaceFragment(R.id.rootView,new FinancialDetailFragment(fragmentId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity's own intent is not updated here, so getIntent() still returns the first
        // intent's content type.
        if (intent!=null){
            String fragmentId = intent.getStringExtra("contentType");
            replaceFragment(R.id.rootView,new FinancialDetailFragment(fragmentId));
        }
    }
}
