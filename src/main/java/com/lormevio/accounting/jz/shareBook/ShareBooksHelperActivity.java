/*
 * Shows a static shared-book help screen from its layout, using the toolbar as the action bar with
 * a centered title, and returns false from the base class's useSkin and setupBg hooks.
 */
package com.lormevio.accounting.jz.shareBook;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

public class ShareBooksHelperActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_books_helper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }
}
