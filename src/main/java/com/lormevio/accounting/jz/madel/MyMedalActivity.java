/*
 * Lists the user's medals in three grids of three columns, one per card, all filled from a single
 * queryMedals response. initView wires the toolbar fade on scroll, the grids and their click
 * handlers, which open MedalStateActivity for the tapped medal. initData then fetches the data, so
 * the adapters must exist before it runs. The response list is read by position: entries 0, 1 and
 * 2 feed the day, count and special cards and their progress texts. The cards and progress texts
 * become visible only after a successful response with a result.
 */
package com.lormevio.accounting.jz.madel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.MedalData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyMedalActivity extends BaseActivity {


    private Toolbar toolbar;
    private TextView mMedalDayTv;
    private TextView mMedalCountTv;
    private TextView mMedalSpecialTv;

    /**
     * One adapter per card, numbered in the same order as the response entries 0, 1 and 2.
     */
    private MedalAdapter mMedalAdapter1;
    private MedalAdapter mMedalAdapter2;
    private MedalAdapter mMedalAdapter3;

    private CardView mCardDay;
    private CardView mCardCount;
    private CardView mCardSpecial;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyMedalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);

        initView();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        final NestedScrollView scrollView = findViewById(R.id.nested_scroll);
        final View line = findViewById(R.id.view_line);
        // The toolbar fades in with scroll distance in dp. At 50 dp the alpha is 50 * 255 / 100 =
        // 127 (integer division), the title stays empty and the divider is hidden. Above 100 dp it
        // becomes opaque white with the title and divider. A distance of exactly 100 dp matches
        // neither branch and leaves the toolbar as it was.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //标题栏随滚动渐显
                if (Math.abs(scrollY) >= 0 && Utility.px2dp(getContext(), Math.abs(scrollY)) < 100) {
                    toolbar.getBackground().setAlpha(Utility.px2dp(getContext(), Math.abs(scrollY)) * 255 / 100);
                    toolbar.setTitle("");
                    line.setVisibility(View.GONE);
                } else if (Utility.px2dp(getContext(), Math.abs(scrollY)) > 100) {
                    toolbar.getBackground().setAlpha(255);
                    toolbar.setBackgroundColor(Color.WHITE);
                    toolbar.setTitle("我的勋章");
                    toolbar.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
                    line.setVisibility(View.VISIBLE);
                }
            }
        });

        mMedalDayTv = findViewById(R.id.tv_medal_day);
        mMedalCountTv = findViewById(R.id.tv_medal_count);
        mMedalSpecialTv = findViewById(R.id.tv_medal_special);

        mCardDay = findViewById(R.id.card_day);
        mCardCount = findViewById(R.id.card_count);
        mCardSpecial = findViewById(R.id.card_special);

        RecyclerView mRecycleViewDay = findViewById(R.id.rv_card_day);
        // With nested scrolling off, each grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        mRecycleViewDay.setNestedScrollingEnabled(false);
        mRecycleViewDay.setLayoutManager(new GridLayoutManager(mActivity, 3));
        RecyclerView mRecycleViewCount = findViewById(R.id.rv_card_count);
        mRecycleViewCount.setNestedScrollingEnabled(false);
        mRecycleViewCount.setLayoutManager(new GridLayoutManager(mActivity, 3));
        RecyclerView mRecycleViewSpecial = findViewById(R.id.rv_card_special);
        mRecycleViewSpecial.setNestedScrollingEnabled(false);
        mRecycleViewSpecial.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mMedalAdapter1 = new MedalAdapter(mActivity);
        mMedalAdapter2 = new MedalAdapter(mActivity);
        mMedalAdapter3 = new MedalAdapter(mActivity);
        mRecycleViewDay.setAdapter(mMedalAdapter1);
        mRecycleViewCount.setAdapter(mMedalAdapter2);
        mRecycleViewSpecial.setAdapter(mMedalAdapter3);

        // All three grids share the same behaviour: the tapped medal is passed to
        // MedalStateActivity.getStartIntent.
        mMedalAdapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MedalData.MedalItem>() {
            @Override
            public void onItemClick(MedalData.MedalItem data, int position) {
                Intent i = MedalStateActivity.getStartIntent(mActivity, data);
                startActivity(i);
            }
        });
        mMedalAdapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MedalData.MedalItem>() {
            @Override
            public void onItemClick(MedalData.MedalItem data, int position) {
                Intent i = MedalStateActivity.getStartIntent(mActivity, data);
                startActivity(i);
            }
        });
        mMedalAdapter3.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MedalData.MedalItem>() {
            @Override
            public void onItemClick(MedalData.MedalItem data, int position) {
                Intent i = MedalStateActivity.getStartIntent(mActivity, data);
                startActivity(i);
            }
        });

        // The highlighted phrase is passed apart from the template, which holds a %s placeholder
        // for it, together with the highlight colour.
        TextView mNoticeTv = findViewById(R.id.tvNotice);
        mNoticeTv.setText(Utility.getEmphasizeText(this, getResources().getColor(R.color.theme_FFDC4D), "1、%s是指您真实使用记账功能（文字、语音记账皆可）的天数。例如过去7天未记账，今天补记7天的账，只算1天；", "记账天数"));
    }

    private void initData() {
        // When offline, it returns after a toast and the cards stay hidden.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        addDisposable(JZApp.getJzNetApi().queryMedals()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<MedalData>>() {
                    @Override
                    public void accept(NetRes<MedalData> netRes) throws Exception {
                        dismissDialog();
                        if (netRes.isResOk()) {
                            // A successful response without a result leaves the cards and texts
                            // hidden.
                            if (netRes.getResult() == null) {
                                return;
                            }
                            List<MedalData.MedalList> medalLists = netRes.getResult().getList();

                            mCardDay.setVisibility(View.VISIBLE);
                            mCardCount.setVisibility(View.VISIBLE);
                            mCardSpecial.setVisibility(View.VISIBLE);

                            // Expects at least three entries in a fixed order: day, count,
                            // special.
                            mMedalAdapter1.setAdapterData(medalLists.get(0).getMedals());
                            mMedalAdapter2.setAdapterData(medalLists.get(1).getMedals());
                            mMedalAdapter3.setAdapterData(medalLists.get(2).getMedals());

                            // Arguments follow the same order as the adapters: entry 0 is day, 1
                            // is count, 2 is special.
                            refreshData(medalLists.get(0).getProgress(), medalLists.get(1).getProgress(), medalLists.get(2).getProgress());
                        } else {
                            showToast(netRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Each text is made visible as it is filled, so the labels stay hidden until data arrives.
     */
    private void refreshData(String day, String count, String special) {
        mMedalDayTv.setVisibility(View.VISIBLE);
        mMedalDayTv.setText(day);
        mMedalCountTv.setVisibility(View.VISIBLE);
        mMedalCountTv.setText(count);
        mMedalSpecialTv.setVisibility(View.VISIBLE);
        mMedalSpecialTv.setText(special);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Binds each medal cell to its name, target text and an icon chosen by achievement state.
     */
    private class MedalAdapter extends BaseRecyclerViewAdapter<MedalData.MedalItem> {

        public MedalAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, MedalData.MedalItem data, int position) {
            holder.setText(R.id.tv_medal_level, data.getMedalName());
            holder.setText(R.id.tv_medal_desc, data.getTargetText());
            ImageView mIconIv = (ImageView) holder.getView(R.id.iv_medal_icon);
            // An unachieved medal (isArchive 0) that has a pure image shows that image. Any other
            // case loads the small coloured image if one is present, and otherwise loads nothing.
            if (data.getIsArchive() == 0 && StringUtil.isNotNullOrEmpty(data.getPureImg())) {
                Glide.with(mContext).load(data.getPureImg()).into(mIconIv);
            } else {
                if (StringUtil.isNotNullOrEmpty(data.getColorSmallImg())) {
                    Glide.with(mContext).load(data.getColorSmallImg()).into(mIconIv);
                }
            }
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            // The same cell layout is used for every view type.
            return R.layout.layout_medal_item;
        }
    }
}
