/*
 * Lets the user choose a two-color gradient for a fund account's card and returns the updated
 * account. onCreate shows the account name, the money string from the caller and a preview card,
 * using a default pair when the account has no colors. It then fills a grid from TypeColorAdapter
 * with preset pairs and marks the pair matching the current colors. A tap stores the chosen pair
 * on the account, returns the account with RESULT_OK under PARAM_FUND_ACCOUNT and closes the
 * screen.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FundAccountColorActivity extends BaseActivity {
    public static final String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    private static final String PARAM_ACCOUNT_MONEY = "PARAM_ACCOUNT_MONEY";
    /**
     * Used when the account's start or end color is empty; it equals the first preset pair in
     * TypeColorAdapter, so such an account shows the first cell checked.
     */
    private String mDefCardColor[] = {"#fc6eac", "#fb92bd"};

    private FundAccount mFundAccount;

    public static Intent getStartIntent(Context context, String money, FundAccount fundAccount) {
        Intent intent = new Intent(context, FundAccountColorActivity.class);
        intent.putExtra(PARAM_ACCOUNT_MONEY, money);
        intent.putExtra(PARAM_FUND_ACCOUNT, fundAccount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_account_color);
        mFundAccount = getIntent().getParcelableExtra(PARAM_FUND_ACCOUNT);
        // Without an account there is nothing to color, so the screen closes before any view is
        // bound.
        if (mFundAccount == null) {
            finish();
            return;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TextView category = findViewById(R.id.account_category);
        TextView money = findViewById(R.id.account_money);
        category.setText(mFundAccount.getAccountName());
        money.setText(getIntent().getStringExtra(PARAM_ACCOUNT_MONEY));

        View accountBg = findViewById(R.id.account_bg);
        accountBg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String startColor, endColor;
        if (TextUtils.isEmpty(mFundAccount.getStartColor()))
            startColor = mDefCardColor[0];
        else
            startColor = mFundAccount.getStartColor();
        if (TextUtils.isEmpty(mFundAccount.getEndColor()))
            endColor = mDefCardColor[1];
        else
            endColor = mFundAccount.getEndColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so stored
        // colors must be in a form it accepts.
        AccountItemBgDrawable backgroundDrawable = new AccountItemBgDrawable(this, Color.parseColor(startColor), Color.parseColor(endColor), true);
        backgroundDrawable.setShadowSize(Utility.dip2px(this, 5));
        accountBg.setBackgroundDrawable(backgroundDrawable);

        GridView colorGrid = findViewById(R.id.account_colors);
        TypeColorAdapter mAdapter = new TypeColorAdapter(this);
        colorGrid.setAdapter(mAdapter);
        // If no preset equals the current pair, checkedPos keeps its initial 0 and the first cell
        // shows the check mark.
        mAdapter.setCheckPos(startColor, endColor);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setCheckPos(position);
                // The checked position was just set to the tapped cell, so this reads that cell's
                // pair.
                String[] checkedItem = (String[]) mAdapter.getAllDatas().get(mAdapter.getCheckedPos());
                AccountItemBgDrawable backgroundDrawable = new AccountItemBgDrawable(getContext(), Color.parseColor(checkedItem[0]), Color.parseColor(checkedItem[1]), true);
                backgroundDrawable.setShadowSize(Utility.dip2px(getContext(), 5));
                accountBg.setBackgroundDrawable(backgroundDrawable);

                mFundAccount.setStartColor(checkedItem[0]);
                mFundAccount.setEndColor(checkedItem[1]);
                // The single color field takes the start color of the pair.
                mFundAccount.setColor(checkedItem[0]);
                Intent intent = new Intent();
                intent.putExtra(PARAM_FUND_ACCOUNT, mFundAccount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Grid adapter over fixed color pairs, each item a {start, end} array, with one checked
     * position drawn with a check mark.
     */
    static class TypeColorAdapter extends BaseListAdapter {
        private String[][] colorArray = {{"#fc6eac", "#fb92bd"}, {"#f96566", "#ff8989"}, {"#7c91f8", "#9fb0fc"},
                {"#7fb4f1", "#8ddcf0"}, {"#39d4da", "#7fe8e0"}, {"#55d696", "#9be2a1"}, {"#f9b656", "#f7cf70"},
                {"#fc8258", "#feb473"}, {"#bfaa37", "#e8d785"}, {"#8d79ff", "#afabff"}, {"#c260e3", "#e8a8fe"}, {"#4ea2ff", "#84befd"}};
        private int checkedPos;

        TypeColorAdapter(Context context) {
            super(context);
            checkedPos = 0;
            List<String[]> dataList = new ArrayList<>(colorArray.length);
            for (String[] colors : colorArray) {
                dataList.add(colors);
            }
            updateData(dataList, false);
        }

        private void setCheckPos(int pos) {
            checkedPos = pos;
            notifyDataSetChanged();
        }

        private int getCheckedPos() {
            return checkedPos;
        }

        /**
         * Matching uses exact, case-sensitive String.equals on both colors and stops at the first
         * hit; with no hit the position is left unchanged and the grid is not refreshed.
         */
        private void setCheckPos(String startColor, String endColor) {
            for (int i = 0; i < colorArray.length; i++) {
                String[] colors = colorArray[i];
                if (startColor.equals(colors[0]) && endColor.equals(colors[1])) {
                    setCheckPos(i);
                    break;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.view_account_item_color_card, parent, false);
            }
            ImageView icon = convertView.findViewById(R.id.card_img);
            String[] color = (String[]) getAllDatas().get(position);
            AccountItemBgDrawable backgroundDrawable = new AccountItemBgDrawable(getContext(), Color.parseColor(color[0]), Color.parseColor(color[1]), false);
            icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            icon.setBackgroundDrawable(backgroundDrawable);
            // Resource 0 clears the image on cells that are not checked, which is needed because
            // recycled views may still show an old check mark.
            icon.setImageResource(position == checkedPos ? R.drawable.ic_ok : 0);
            return convertView;
        }

    }
}
