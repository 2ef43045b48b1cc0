/*
 * Explains the cloud data recovery feature and sends the user onward from it. Non-VIP users see an
 * extra promotional line that starts with a VIP icon, and tapping that line opens the VIP center.
 * The submit button opens the date picker for VIP users and the VIP center for everyone else. The
 * VIP status is read once, while the views are set up.
 */
package com.lormevio.accounting.jz.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.jz.base_api.TextToolUtil;

/**
 * 用于处理数据恢复事件的activity
 */

public class VipDataRecoverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in initView from the current user. If the membership changes while this screen
     * stays open, the change is not seen until the screen is created again.
     */
    private boolean vip;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipDataRecoverActivity.class);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_data_recover);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);


        // This activity is the click listener for both views, and onClick dispatches on the view
        // id.
        setViewClickListeners(R.id.tv_submit_recover, R.id.vip_benefit_desc);

        final TextView prompt = (TextView) findViewById(R.id.tvVipUser);
        TextView vipContent = findViewById(R.id.vip_benefit_desc);

        // The four placeholder characters of "icon" are covered by an ImageSpan from 0 to 4, so
        // the bitmap draws in their place. The description string is then appended after the icon.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_open_vip);
        ImageSpan vipImage = new ImageSpan(this, image);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(vipImage, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipContent.setText(spannableString);
        String vipString = getResources().getString(R.string.string_datarecover_v6);
        vipContent.append(vipString);
        // The assignment stores the VIP flag and tests it in the same step. VIP users never see
        // the promotional line, which also makes it impossible for them to click.
        if (vip = JZApp.getCurrentUser().isVipUser()) {
            vipContent.setVisibility(View.GONE);
        }

        // Builds the prompt in two colours and marks "当天", "云同步成功" and "30天" in yellow. Each
        // segment is followed by the colour it takes.
        TextToolUtil.getBuilder(this)
                .append("1.在").setForegroundColor(getResources().getColor(R.color.skin_color_text_primary))
                .append("当天").setForegroundColor(getResources().getColor(R.color.yellow_color_EAA220))
                .append("记账并点击").setForegroundColor(getResources().getColor(R.color.skin_color_text_primary))
                .append("云同步成功").setForegroundColor(getResources().getColor(R.color.yellow_color_EAA220))
                .append("的情况下，服务器会在次日凌晨自动备份").setForegroundColor(getResources().getColor(R.color.skin_color_text_primary))
                .append("当天").setForegroundColor(getResources().getColor(R.color.yellow_color_EAA220))
                .append("及之前近").setForegroundColor(getResources().getColor(R.color.skin_color_text_primary))
                .append("30天").setForegroundColor(getResources().getColor(R.color.yellow_color_EAA220))
                .append("的记账数据，可随时使用数据恢复功能。").setForegroundColor(getResources().getColor(R.color.skin_color_text_primary))
                .into(prompt);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_recover:
                JZSS.onEvent(JZApp.getAppContext(), "E4_shezhi_VIP_shujuhuifu_tijiao", "我的-设置-会员功能-数据恢复-提交");
                // The flag read in initView decides the route. Non-VIP users go to the VIP center,
                // and VIP users go to the date picker.
                if (!vip) {
                    startActivity(VipCenterActivity.getStartIntent(getContext()));
                } else {
                    startActivity(new Intent(getContext(), VipDataRecoverDatePickActivity.class));
                }
                break;
            // Only reachable for non-VIP users, because the view is GONE for VIP users.
            case R.id.vip_benefit_desc:
                startActivity(VipCenterActivity.getStartIntent(getContext()));
                break;
        }
    }

}
