/*
 * Shows the feedback screen by placing a new `FeedBackFragment` into the `container` view under a
 * toolbar. Its intent carries no extras.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.FeedBackFragment;

public class ConnectUsActivity extends BaseActivity {

    private FeedBackFragment mFragment;

    /**
     * No extras are needed; the hosted fragment gets no arguments.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ConnectUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
    }

    private void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragment = new FeedBackFragment();

        // The fragment is tagged with its simple class name, so it can be found by that tag
        // through the fragment manager.
        fragmentTransaction.add(R.id.container, mFragment, mFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing to the base class teardown.
        super.onDestroy();
    }
}
