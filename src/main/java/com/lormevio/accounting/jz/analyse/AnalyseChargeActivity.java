/*
 * Opens the charge analysis screen for one topic and date range. getStartIntent packs the title,
 * both dates, the topic id and the edit flag into extras, and onCreate reads them back. If either
 * date or the topic id is empty, the screen shows a toast and closes. Otherwise it hosts a
 * FragmentAnalyseCharge built from the same values. While a stored flag is still true, it also
 * opens the intro screen once. Every finish posts a WebRefreshEvent of type 0, which
 * AnalyseResultActivity listens for so that it can close itself.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.jz.base_api.PreferenceUtil;

public class AnalyseChargeActivity extends BaseActivity {

    /**
     * These extra keys are also read by AnalyseChargeListActivity and AnalyseResultActivity, so
     * changing a value changes what those screens receive.
     */
    public static final String PARAM_TITLE = "activityName";
    public static final String PARAM_ANALYSE_D_START = "startDate";
    public static final String PARAM_ANALYSE_D_END = "endDate";
    public static final String PARAM_TOPIC_ID = "activityId";
    public static final String PARAM_CAN_MODIFY = "canModify";
    private static final String SP_ANALYSE_INTRO = "SP_ANALYSE_INTRO";

    public static Intent getStartIntent(Context context, String title, String dateStart,
            String dateEnd, String topicId, boolean canModify) {
        Intent intent = new Intent(context, AnalyseChargeActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_ANALYSE_D_START, dateStart);
        intent.putExtra(PARAM_ANALYSE_D_END, dateEnd);
        intent.putExtra(PARAM_TOPIC_ID, topicId);
        intent.putExtra(PARAM_CAN_MODIFY, canModify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_charge);

        String dateStart = getIntent().getStringExtra(PARAM_ANALYSE_D_START);
        String dateEnd = getIntent().getStringExtra(PARAM_ANALYSE_D_END);
        String topicId = getIntent().getStringExtra(PARAM_TOPIC_ID);
        String title = getIntent().getStringExtra(PARAM_TITLE);
        // A missing flag defaults to true here, so the fragment can edit. The list screen defaults
        // the same key to false.
        boolean canModify = getIntent().getBooleanExtra(PARAM_CAN_MODIFY, true);

        // The title is not checked and may be null. Only the two dates and the topic id are
        // required.
        if (TextUtils.isEmpty(dateStart)
                || TextUtils.isEmpty(dateEnd)
                || TextUtils.isEmpty(topicId)){
            showToast("参数异常！");
            finish();
            // Returning stops initView and the fragment transaction from running on a screen that
            // is already closing.
            return;
        }

        initView();

        // The title is set after initView because initView installs the toolbar as the action bar
        // that shows it.
        setTitle(title);
        FragmentAnalyseCharge fragment = FragmentAnalyseCharge.getInstance(title, dateStart,
                dateEnd, topicId, canModify);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();

        // The preference defaults to true, so the intro opens on the first visit. It is written
        // false right after the launch, so later visits skip it.
        boolean isSpIntro = PreferenceUtil.getSpBoolean(getContext(), SP_ANALYSE_INTRO, true);
        if (isSpIntro){
            startActivity(new Intent(getContext(), AnalyseIntroActivity.class));
            PreferenceUtil.setSpBoolean(getContext(), SP_ANALYSE_INTRO, false);
        }
    }

    private void initView(){
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AnalyseMeaningActivity.class));
            }
        });
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public void finish() {
        // The event is posted on every finish, including the early finish for bad extras, before
        // the activity is torn down.
        JZApp.getEBus().post(new WebRefreshEvent(0));
        super.finish();
    }
}
