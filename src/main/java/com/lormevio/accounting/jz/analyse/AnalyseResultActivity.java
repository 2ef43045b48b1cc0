/*
 * Shows analysis results as two steps sharing one container. Step 1 shows FragmentAnalyseCharge in
 * read-only mode, and step 2 shows FragmentAnalyseResult, where the screen opens. changePage
 * creates each fragment once, swaps it in, shows the share button only on the result step, and
 * tints the step markers. Sharing saves the result fragment's bitmap as a JPEG and opens
 * ShareDialog, and onActivityResult turns ShareHelper's outcome into a toast. A WebRefreshEvent of
 * type 0 on the event bus closes this screen.
 */
package com.lormevio.accounting.jz.analyse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 *  整理结果页面
 */
public class AnalyseResultActivity extends BaseActivity {

    /**
     * Both fragments are kept in fields so that switching steps re-adds the same instances instead
     * of building new ones.
     */
    private FragmentAnalyseCharge mAnalyseFragment;

    private FragmentAnalyseResult mResultFragment;

    private String mTopicId;

    private String mDStart;
    private String mDEnd;
    private String mTitle;

    /**
     * Set in initView and used by every ViewHolder lookup, so initView must run before changePage
     * or toggleShareState.
     */
    private View mRootView;

    /**
     * No edit flag is passed, because the analysis fragment here is always created read-only.
     */
    public static Intent getStartIntent(Context context, String title, String dateStart,
            String dateEnd, String topicId) {
        Intent intent = new Intent(context, AnalyseResultActivity.class);
        intent.putExtra(AnalyseChargeActivity.PARAM_TITLE, title);
        intent.putExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_START, dateStart);
        intent.putExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_END, dateEnd);
        intent.putExtra(AnalyseChargeActivity.PARAM_TOPIC_ID, topicId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse_result);
        mTopicId = getIntent().getStringExtra(AnalyseChargeActivity.PARAM_TOPIC_ID);
        mDStart = getIntent().getStringExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_START);
        mDEnd = getIntent().getStringExtra(AnalyseChargeActivity.PARAM_ANALYSE_D_END);
        mTitle = getIntent().getStringExtra(AnalyseChargeActivity.PARAM_TITLE);

        // Unlike AnalyseChargeActivity, missing extras throw instead of closing the screen, so
        // callers must always pass the topic id and both dates.
        if (TextUtils.isEmpty(mTopicId)
                || TextUtils.isEmpty(mDStart)
                || TextUtils.isEmpty(mDEnd)) {
            throw new IllegalArgumentException("参数异常！");
        }

        // This order is required: changePage tints the backgrounds that initView creates, and
        // calling getBackground first could find none.
        initView();
        setTitle(mTitle);
        changePage(true);

        // Any WebRefreshEvent of type 0, such as the one AnalyseChargeActivity posts when it
        // finishes, closes this screen. Other events and types are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if (event instanceof WebRefreshEvent){
                            WebRefreshEvent webEvent = (WebRefreshEvent) event;
                            if (webEvent.type == 0){
                                //结束这个页面
                                finish();
                            }
                        }
                    }
                }));
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View step1Click = ViewHolder.get(mRootView, R.id.step1_click);
        View step2Click = ViewHolder.get(mRootView, R.id.step2_click);
        TextView step1Num = (TextView) ViewHolder.get(mRootView, R.id.step1_num);
        TextView step2Num = (TextView) ViewHolder.get(mRootView, R.id.step2_num);
        // The corner radius is 2dp in pixels, for example 4px at density 2.
        int r = Utility.dip2px(this, 2);

        // Each step number gets its own GradientDrawable, so the colour filters applied in
        // changePage tint the two markers independently.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(getResources().getColor(R.color.skin_color_text_second));
        gd.setCornerRadius(r);
        step1Num.setBackgroundDrawable(gd);

        gd = new GradientDrawable();
        gd.setColor(getResources().getColor(R.color.skin_color_text_third));
        gd.setCornerRadius(r);
        step2Num.setBackgroundDrawable(gd);

        // Step 1 switches to the read-only charge list, and step 2 switches back to the result
        // page.
        step1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePage(false);
            }
        });

        step2Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePage(true);
            }
        });
        ViewHolder.get(mRootView, R.id.share).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareResultPhoto();
                    }
        });
    }

    private void toggleShareState(boolean visible) {
        View shareView = ViewHolder.get(mRootView, R.id.share);
        // When BuildInfo.SHOW_SHARE is false, the share button stays hidden on both steps.
        if (!BuildInfo.SHOW_SHARE) {
            shareView.setVisibility(View.GONE);
        } else {
            shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void shareResultPhoto() {
        // Sharing works only while the result fragment is showing, so a tap during step 1 does
        // nothing.
        if (mResultFragment == null || !mResultFragment.isVisible()) {
            return;
        }
        // 分享截图
        File f = new File(getExternalCacheDir(), "ar.jpg");
        // The stream starts as null so the finally block can close it whether or not it was
        // opened. The fixed file name means each share overwrites the last image.
        OutputStream os = null;
        try {
            Bitmap bitmap = mResultFragment.getSharePhoto();
            // A null, recycled or zero-width bitmap ends the method silently, with no toast and no
            // dialog.
            if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() != 0) {
                os = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);// 将截图内容转换为JPG压缩格式，并输出到文件中
            } else {
                return;
            }
        } catch (Exception ex) {
            // Any failure while rendering or writing the image shows a toast, logs the error and
            // returns before the dialog opens.
            showToast("生成分享图片失败！");
            log.e("build share image failed!", ex);
            return;
        } finally {
            Utility.closeSilent(os);// 释放流资源
        }

        // The dialog gets the path of the written JPEG. Each chosen channel is reported to
        // Utility.shareStatistics with code 6.
        new ShareDialog(getContext(),
                f.getAbsolutePath(),
                new ShareDialog.IClickShareListener() {
                    @Override
                    public void share(int channel) {
                        Utility.shareStatistics(6, channel, getActivity());
                    }
                },
                0).show(this);
    }

    /**
     * Puts one fragment in the container, creating it on first use, and updates the share button
     * and step colours to match.
     */
    private void changePage(boolean isResultPage) {
        if (isResultPage) {
            if (mResultFragment == null){
                mResultFragment = FragmentAnalyseResult.getInstance(mTopicId);
            }
            // replace removes whichever fragment was showing, so only one step occupies the
            // container at a time.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mResultFragment)
                    .commit();
            toggleShareState(true);
        } else {
            if (mAnalyseFragment == null) {
                mAnalyseFragment = FragmentAnalyseCharge.getInstance(mTitle,
                        mDStart, mDEnd, mTopicId, false);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mAnalyseFragment)
                    .commit();
            toggleShareState(false);
        }

        TextView step1Num = (TextView) ViewHolder.get(mRootView, R.id.step1_num);
        TextView step2Num = (TextView) ViewHolder.get(mRootView, R.id.step2_num);
        TextView step1Text = (TextView) ViewHolder.get(mRootView, R.id.step1_text);
        TextView step2Text = (TextView) ViewHolder.get(mRootView, R.id.step2_text);

        // The active step uses skin_color_text_third and the inactive step uses
        // skin_color_text_second, the same pair the markers received in initView.
        int colorWhite = getResources().getColor(R.color.skin_color_text_third);
        int colorGrey = getResources().getColor(R.color.skin_color_text_second);
        if (isResultPage) {
            // SRC_IN recolours the whole marker shape with the filter colour, overriding the
            // colour set in initView.
            step2Num.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
            step2Text.setTextColor(colorWhite);
            step1Num.getBackground().setColorFilter(colorGrey, PorterDuff.Mode.SRC_IN);
            step1Text.setTextColor(colorGrey);
        } else {
            step2Num.getBackground().setColorFilter(colorGrey, PorterDuff.Mode.SRC_IN);
            step2Text.setTextColor(colorGrey);
            step1Num.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
            step1Text.setTextColor(colorWhite);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results come back through this activity, so they are passed to ShareHelper, which
        // reports a channel and a code: 0 success, 2 error, 1 cancel. Any other code is only
        // logged.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int channel, int result) {
                // 0: success, 2: error, 1: cancel
                if( result == 0){
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                }else if( result == 2){
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                }else if( result == 1){
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                }else{
                    log.e("share", "???????");
                }
            }
        });
        // The base class is called after ShareHelper has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
