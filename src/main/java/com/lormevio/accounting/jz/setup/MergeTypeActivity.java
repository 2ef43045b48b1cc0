/*
 * A menu screen with three entries, each opening its own merge screen through an explicit Intent.
 * It keeps no state and passes no extras, so each target screen starts without input from here.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lormevio.accounting.databinding.ActivityMergeTypeBinding;
import com.lormevio.accounting.jz.BaseActivity;

/**
 * Picks what to merge: the data kept before login, two books, or two fund accounts.
 */
public class MergeTypeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMergeTypeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMergeTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("数据迁移");
        binding.userMerge.setOnClickListener(this);
        binding.bookMerge.setOnClickListener(this);
        binding.accountMerge.setOnClickListener(this);
    }

    /**
     * Buttons are told apart by comparing identity against the binding's views. Any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.userMerge) {
            startActivity(new Intent(this, DataMergeActivity.class));
        } else if (v == binding.bookMerge) {
            startActivity(new Intent(this, MigrateBookActivity.class));
        } else if (v == binding.accountMerge) {
            startActivity(new Intent(this, AccountMergeActivity.class));
        }
    }
}
