/*
 * Shows a single reading-voucher ad as a card with content, remark and explanation text, plus a
 * button that records an event and opens the ad. updateData uses only the first item and hides the
 * card when the list is empty or that item is marked not to show. The card is forced to 273 dp
 * tall unless its parent gives an exact height.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdCheck;

import java.util.List;

/**
 * 免阅读支票展示卡片
 *
 */

public class AdCheckView extends LinearLayout implements AdShower<AdCheck> {

    private Context mContext;

    private TextView checkContent;//支票内容
    private TextView checkMemo;//使用说明
    private TextView checkDesc;//一键开启
    private TextView checkButton;//立即查看

    private String adPos;

    public AdCheckView(Context context) {
        super(context);
        init(context);
    }

    public AdCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The skin drawable is used when available; when the module adapter returns null, a plain
        // color from resources takes its place.
        Drawable background = AdManager.getModuleAdapter().getSkinDrawable(context, "skin_color_bg_white");
        if(background == null) {
            background = new ColorDrawable(ContextCompat.getColor(context, R.color.skin_color_bg_white));
        }
        setBackgroundDrawable(background);
        LayoutInflater.from(context).inflate(R.layout.ad_check_view, this, true);
        checkContent = findViewById(R.id.ad_check_content);
        checkDesc = findViewById(R.id.ad_check_desc);
        checkMemo = findViewById(R.id.ad_check_memo);
        checkButton = findViewById(R.id.ad_check_button);
    }

    @Override
    public void updateData(List<AdCheck> data, final String pos, String count) {
        adPos = pos;
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Only the first element is used; any further items are ignored.
        final AdCheck adCheck = data.get(0);
        if(!adCheck.isShowAd()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        checkContent.setText(adCheck.getCheckContent());
        checkDesc.setText(adCheck.getCheckRemarks());
        checkMemo.setText(adCheck.getCheckExplain());
        checkButton.setText(adCheck.getCheckButtonText());
        setDefSkinStyle();
        // The listener is replaced on each update and captures this call's pos and adCheck, so a
        // click always refers to the latest data.
        checkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getModuleAdapter().recordEvent(getContext(), pos, "支票广告", "url", adCheck.getTarget());
                AdManager.openAd(getContext(), adCheck);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both become an exact 273 dp, so a wrap_content or scrolling
        // parent still gets a card of fixed height. An EXACTLY height from the parent is kept.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(AdUtils.dip2px(getContext(), 273), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Applies the service-position style: the second text color on the memo, the solid button
     * selector and the view selector background. Other positions keep the skin background set in
     * init.
     */
    private void setDefSkinStyle() {
        if (TextUtils.equals(adPos, AdManager.getServiceAdPos())) {
            ContextCompat.getColor(mContext, R.color.text_primary);
            int color = ContextCompat.getColor(mContext, R.color.text_second);
            ContextCompat.getColor(mContext, R.color.text_third);
            checkMemo.setTextColor(color);
            checkButton.setBackgroundResource(R.drawable.skin_btn_solid_selector);
            setBackgroundResource(R.drawable.skin_bg_view_selector);
        }
    }
}
