/*
 * Shows a fixed message that the wish's target amount has been reached, on a transparent window
 * background, and closes when OK is tapped. Sliding, skinning and the base background are switched
 * off through the BaseActivity hooks.
 */
package com.lormevio.accounting.jz.wish;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

public class WishSuccessActivity extends BaseActivity {
    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_success);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        TextView textView = findViewById(R.id.text);
        textView.setText("心愿目标金额已达成～");
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass onBackPressed directly, which bypasses any onBackPressed
                // override in this class.
                WishSuccessActivity.super.onBackPressed();
            }
        });
    }

}
