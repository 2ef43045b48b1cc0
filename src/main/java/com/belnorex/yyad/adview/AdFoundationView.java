/*
 * Builds a white vertical block of fund ads from a sorted AdFoundation list. Style "1" and "3"
 * items each take a full-width view, while style "2" items are paired two to a horizontal row
 * under one shared theme title. Every generated view starts its own HTTP task against the
 * dynamicFund queryList endpoint, keyed by the item's record id, and fills in the fund name, rate,
 * rate label and style-specific text when the response arrives. Weak references to these tasks are
 * kept so onDetachedFromWindow can cancel any that are still running; a click opens the item's
 * target in a web intent.
 */
package com.belnorex.yyad.adview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdFoundation;
import com.belnorex.yyad.otherdata.DynamicFundList;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.HttpJsonObjQueryTask;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.TypeHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 针对标的的广告
 */
@Deprecated
public class AdFoundationView extends LinearLayout implements AdShower<AdFoundation> {

    private List<AdFoundation> mDatas;
    private String mAdpos;
    /**
     * Weak references to the fund-data tasks started by setData, so this list does not keep
     * finished tasks alive. They are cancelled and cleared when the view detaches.
     */
    private List<WeakReference<ParalAsyncTask>> mTasks = new ArrayList<>();

    public AdFoundationView(Context context) {
        super(context);
        init(context);
    }

    public AdFoundationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdFoundationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        int white = ContextCompat.getColor(context, R.color.white);
        setBackgroundColor(white);
    }

    @Override
    public void updateData(List<AdFoundation> datas, String adpos, String moreCount) {
        mAdpos = adpos;
        if (datas == null || datas.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each update rebuilds the whole view tree from the new list instead of reusing child
        // views.
        removeAllViews();
        Collections.sort(datas);
        mDatas = datas;

        // llStyleTwo is the style-2 row being filled. lastStyle is the previous item's style; it
        // starts at "1" so the first style-2 row gets a title. lastStyleTwo is true while that row
        // holds one item and waits for a second.
        LinearLayout llStyleTwo = null;
        String lastStyle = "1";
        boolean lastStyleTwo = false;
        // Room left for two side-by-side cards: screen width minus 15dp padding on each side minus
        // a 10dp gap. Example: 1080px at density 3 gives 1080 - 90 - 30 = 960, so each card is
        // 480px wide.
        int widthTwo = getResources().getDisplayMetrics().widthPixels
                - AdUtils.dip2px(getContext(), 15) * 2
                - AdUtils.dip2px(getContext(), 10);
        for (AdFoundation foundation : mDatas) {
            final String style = foundation.getStyle();
            switch (style) {
                case "1":
                    // A half-filled style-2 row is added before the full-width view so the order
                    // of items is kept.
                    if (lastStyleTwo) {
                        addView(llStyleTwo);
                    }
                    addView(generateView(1, foundation, this));
                    lastStyleTwo = false;
                    break;
                case "2":
                    if (!lastStyleTwo) {
                        // Only the first style-2 row in a run gets a theme title. Following rows
                        // are pulled up 7dp and lose their top padding so they join the row above.
                        // Example: styles 2,2,2 give a title, one full row, then a half row with
                        // the negative margin.
                        if (!"2".equals(lastStyle)) {
                            AdThemeTitle title = new AdThemeTitle(getContext());
                            title.setLayoutParams(new LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                            addView(title);
                            title.updateTitle(foundation, mAdpos);
                        }
                        llStyleTwo = new LinearLayout(getContext());
                        LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        layoutParams.topMargin = "2".equals(lastStyle) ? AdUtils.dip2px(getContext(), -7) : 0;
                        llStyleTwo.setLayoutParams(layoutParams);
                        llStyleTwo.setPadding(AdUtils.dip2px(getContext(), 15),
                                "2".equals(lastStyle) ? 0 : AdUtils.dip2px(getContext(), 8),
                                AdUtils.dip2px(getContext(), 15),
                                AdUtils.dip2px(getContext(), 8));
                        llStyleTwo.setOrientation(HORIZONTAL);
                        View one = generateView(2, foundation, llStyleTwo);
                        LayoutParams oneLayout = (LayoutParams) one.getLayoutParams();
                        oneLayout.width = widthTwo / 2;
                        one.setLayoutParams(oneLayout);

                        llStyleTwo.addView(one);
                        lastStyleTwo = true;
                    } else {
                        // The second item completes the row, which is added now and frees the next
                        // style-2 item to start a new row.
                        View two = generateView(2, foundation, llStyleTwo);
                        LayoutParams twoLayout = (LayoutParams) two.getLayoutParams();
                        twoLayout.width = widthTwo / 2;
                        twoLayout.leftMargin = AdUtils.dip2px(getContext(), 5);
                        two.setLayoutParams(twoLayout);

                        llStyleTwo.addView(two);
                        addView(llStyleTwo);
                        lastStyleTwo = false;
                    }
                    break;
                case "3":
                    if (lastStyleTwo) {
                        addView(llStyleTwo);
                    }
                    addView(generateView(3, foundation, this));
                    lastStyleTwo = false;
                    break;
            }
            // Updated for any style, including ones the switch does not handle, so an unknown
            // style also ends a run of style-2 rows for the title and margin checks.
            lastStyle = foundation.getStyle();
        }
        // 最后一行只有一个样式2的广告时也要显示
        if (lastStyleTwo) {
            addView(llStyleTwo);
        }
    }

    /**
     * Inflates the layout for the given style, attaches the shared click listener and starts the
     * data load through setData. Any type other than 1, 2 or 3 returns null.
     */
    private View generateView(int type, AdFoundation adFoundation, ViewGroup parent) {
        View.OnClickListener listener;
        final Context context = this.getContext();
        listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = adFoundation.getTarget();
                // Items with an empty target ignore clicks.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = AdManager.getModuleAdapter().getOpenWebIntent(context, url, null, null, null, false, null);
                context.startActivity(intent);
            }
        };

        switch (type) {
            case 1:
                View one = LayoutInflater.from(context).inflate(R.layout.ad_foundation_1, parent, false);
                one.setOnClickListener(listener);
                setData(one, 1, adFoundation);
                return one;
            case 2:
                View two = LayoutInflater.from(context).inflate(R.layout.ad_foundation_2, parent, false);
                two.setOnClickListener(listener);
                setData(two, 2, adFoundation);
                return two;
            case 3:
                View three = LayoutInflater.from(context).inflate(R.layout.ad_foundation_3, parent, false);
                three.setOnClickListener(listener);
                setData(three, 3, adFoundation);
                return three;
            default:
                return null;
        }
    }

    private void setData(final View view, final int style, final AdFoundation foundation) {
        // Style-2 layouts get no title here, because updateData adds one shared AdThemeTitle above
        // each run of style-2 rows.
        if (style != 2) {
            AdThemeTitle title = view.findViewById(R.id.theme_title);
            title.updateTitle(foundation, mAdpos);
        }
        // The type token lets HttpJsonObjQueryTask parse the JSON body into
        // NetRes<DynamicFundList>. The request sends the item's record id as the single fundCodes
        // parameter.
        Type type = new TypeHelper<NetRes<DynamicFundList>>() {}.getType();
        String url = AdManager.getDomain() + "/api/dynamicFund/queryList";
        Map<String, String> params = new HashMap<>(1);
        params.put("fundCodes", foundation.getRecordId());
        HttpJsonObjQueryTask<NetRes<DynamicFundList>> task = new HttpJsonObjQueryTask<NetRes<DynamicFundList>>(type, url, params) {
            @Override
            protected void onPostExecute(NetRes<DynamicFundList> dynamicFundListNetRes) {
                if (!dynamicFundListNetRes.isResOk()) {
                    AdManager.logE("getDynamicFundData failed->code=" + dynamicFundListNetRes.getCode() + ";desc=" + dynamicFundListNetRes.getDesc(), null);
                    return;
                }
                DynamicFundList result = dynamicFundListNetRes.getResult();
                final List<DynamicFundList.DynamicFundListBean> dynamicFundList = result.getDynamicFundList();
                if (dynamicFundList == null || dynamicFundList.size() == 0) {
                    AdManager.logE("getDynamicFundData no data!", null);
                    return;
                }
                // Only the first fund in the response is shown in this view.
                DynamicFundList.DynamicFundListBean bean = dynamicFundList.get(0);


                TextView name = view.findViewById(R.id.name);
                TextView rate = view.findViewById(R.id.rate);
                TextView rateYear = view.findViewById(R.id.rate_year);
                TextView circle = null;
                TextView desc1 = null;
                TextView desc2 = null;
                switch (style) {
                    case 1:
                        break;
                    case 2:
                        circle = view.findViewById(R.id.circle);
                        break;
                    case 3:
                        desc1 = view.findViewById(R.id.desc1);
                        desc2 = view.findViewById(R.id.desc2);
                        break;
                }
                name.setText(bean.getFundName());
                // The listed fund type codes show the seven-day annualized figure, each with its
                // own label string; every other type shows the one-year income rate.
                if ("1106".equals(bean.getFundType()) || "1109".equals(bean.getFundType())) {
                    rate.setText(bean.getSevenDayAnnualized());
                    rateYear.setText("7日年化收益率");
                } else if ("1107".equals(bean.getFundType())) {
                    rate.setText(bean.getSevenDayAnnualized());
                    rateYear.setText("业绩基准年化");
                } else {
                    rate.setText(bean.getOneYearIncomeRate());
                    rateYear.setText("近一年收益率");
                }

                if (circle != null) {
                    // The asset type and time limit are joined, and only the time-limit part gets
                    // the third text colour. Example: "AB" + "12" sets the span from index 2 to 4;
                    // a null part counts as "".
                    String circleStr = (bean.getAssetType() == null ? "" : bean.getAssetType())
                            + (bean.getLcTimeLimit() == null ? "" : bean.getLcTimeLimit());
                    SpannableString spannableString = new SpannableString(circleStr);
                    int color = ContextCompat.getColor(getContext(), R.color.text_third);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannableString.setSpan(span, (bean.getAssetType() == null ? "" : bean.getAssetType()).length()
                            , spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    circle.setText(spannableString);
                }

                if (desc1 != null) {
                    desc1.setText(bean.getPublicityOne());
                }
                if (desc2 != null) {
                    desc2.setText(bean.getPublicityTwo());
                }
            }

            @Override
            protected void onPostException(Throwable e) {
                AdManager.logE("getDynamicFundData failed", e);
            }
        };
        // Started before it is recorded, so onDetachedFromWindow can cancel it through the weak
        // reference while it is still running.
        task.execute();
        mTasks.add(new WeakReference<ParalAsyncTask>(task));
    }

    @Override
    protected void onDetachedFromWindow() {
        // cancel(true) also asks each task that is still running to interrupt its work; references
        // whose task has already been collected are just cleared.
        if (mTasks.size() > 0) {
            for (WeakReference<ParalAsyncTask> taskWeakReference : mTasks) {
                ParalAsyncTask task = taskWeakReference.get();
                if (task != null) {
                    task.cancel(true);
                }
                taskWeakReference.clear();
            }
            mTasks.clear();
        }
        super.onDetachedFromWindow();
    }

}
