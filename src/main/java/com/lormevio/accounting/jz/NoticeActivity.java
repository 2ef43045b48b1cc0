/*
 * Shows the notice layout with its toolbar installed as the action bar.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;

public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }
}
