/*
 * Displays the points leaderboard for either this week or last week, chosen by two tabs. onCreate
 * sets up the tabs, podium views and list, then requests this week's ranking; selecting a tab
 * requests the matching type. loadData remembers the requested type in mCurrType, both to skip a
 * repeat request for the type already requested and to drop a response that arrives after the user
 * switched tabs. The first three users of a response fill the fixed podium views through
 * updateTop3Data and any further users go to the list adapter. The share icon opens
 * IntegralShareActivity and the back icon goes back.
 */
package com.lormevio.accounting.jz.integralWall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.LeaderBoardListAdapter;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.LeaderBoardUserData;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.yytablayout.qmui.QMUITabSegment;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//积分排行榜
public class IntegralLeaderBoardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These strings are sent to rankingList as the ranking type and are also compared against
     * mCurrType in loadData.
     */
    public static final String CURR_WEEK = "thisweek";
    public static final String LAST_WEEK = "lastweek";

    private LeaderBoardListAdapter mAdapter;

    private CircleImageView ivFirst;
    private CircleImageView ivSecond;
    private CircleImageView ivThird;
    private TextView tvFirstName;
    private TextView tvSecondName;
    private TextView tvThirdName;
    private TextView tvFirstMoney;
    private TextView tvSecondMoney;
    private TextView tvThirdMoney;
    private TextView tvFirstIntegral;
    private TextView tvSecondIntegral;
    private TextView tvThirdIntegral;

    /**
     * Starts empty so the first loadData call is never skipped as a duplicate.
     */
    private String mCurrType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_leader_board);
        initView();
        // 默认加载的是 本周榜单
        loadData(CURR_WEEK);
    }

    private void initView() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(IntegralLeaderBoardActivity.this, Utility.parseColor("#FF8D8C"), 0);

        // Tab 0 is this week and tab 1 last week; onTabSelected relies on this order.
        QMUITabSegment tabSegment = (QMUITabSegment) findViewById(R.id.tab);
        tabSegment.addTab(new QMUITabSegment.Tab("本周榜"))
                .addTab(new QMUITabSegment.Tab("上周榜"));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(this, R.color.white));
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(this, R.color.white_dark));
        tabSegment.setTabTextSize((int) getResources().getDimension(R.dimen.stress_text_size));
        tabSegment.setItemSpaceInScrollMode(100);
        // Tab 0 is selected before the listener is attached, so this selection starts no load;
        // onCreate requests this week's data itself.
        tabSegment.selectTab(0);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Index 0 maps to this week and any other index to last week.
                loadData(index == 0 ? CURR_WEEK : LAST_WEEK);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        tabSegment.notifyDataChanged();

        ivFirst = (CircleImageView) findViewById(R.id.iv_first);
        ivSecond = (CircleImageView) findViewById(R.id.iv_second);
        ivThird = (CircleImageView) findViewById(R.id.iv_third);

        tvFirstName = (TextView) findViewById(R.id.tv_first_name);
        tvSecondName = (TextView) findViewById(R.id.tv_second_name);
        tvThirdName = (TextView) findViewById(R.id.tv_third_name);

        tvFirstMoney = (TextView) findViewById(R.id.tv_first_money);
        tvSecondMoney = (TextView) findViewById(R.id.tv_second_money);
        tvThirdMoney = (TextView) findViewById(R.id.tv_third_money);

        tvFirstIntegral = (TextView) findViewById(R.id.tv_first_integral);
        tvSecondIntegral = (TextView) findViewById(R.id.tv_second_integral);
        tvThirdIntegral = (TextView) findViewById(R.id.tv_third_integral);

        RecyclerView listView = (RecyclerView) findViewById(R.id.leader_board_list);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        // The divider is inset 16dp on the left only.
        divider.setMargin(Utility.dip2px(this, 16f), 0, 0, 0);
        listView.addItemDecoration(divider);
        mAdapter = new LeaderBoardListAdapter(R.layout.view_leader_board_list_item);
        listView.setAdapter(mAdapter);

        findViewById(R.id.iv_fenxiang).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void loadData(final String type) {
        // Selecting the tab whose type is already current sends no second request.
        if (TextUtils.equals(type, mCurrType)) {
            return;
        }
        // Set before the request so the response check below can tell whether the user has since
        // moved to the other tab.
        mCurrType = type;
        addDisposable(JZApp.getJzNetApi().rankingList(type)
                .compose(JZApp.<NetRes<List<LeaderBoardUserData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<List<LeaderBoardUserData>>>() {
                    @Override
                    public void accept(NetRes<List<LeaderBoardUserData>> listNetRes) throws Exception {
                        // A response for a type that is no longer current is dropped, for example
                        // this week's reply arriving after the user picked last week.
                        if (!TextUtils.equals(type, mCurrType)) {
                            return;
                        }
                        if (listNetRes.isResOk()) {
                            List<LeaderBoardUserData> listData = listNetRes.getResult();
                            // With fewer than three users all of them go to the podium and the
                            // list is cleared; with 2 users the first and second slots fill and
                            // the third stays blank, and a null list blanks all three.
                            if (listData == null || listData.size() < 3) {
                                updateTop3Data(listData);
                                mAdapter.setNewData(null);
                                return;
                            }
                            List<LeaderBoardUserData> topDatas = new ArrayList<LeaderBoardUserData>(3);
                            // For 10 users, indices 0 to 2 fill topDatas and indices 3 to 9, seven
                            // users, fill others, matching the capacity of size minus 3.
                            List<LeaderBoardUserData> others = new ArrayList<>(listData.size() - 3);
                            for (int i = 0; i < listData.size(); i++) {
                                if (i < 3) {
                                    topDatas.add(listData.get(i));
                                } else {
                                    others.add(listData.get(i));
                                }
                            }
                            updateTop3Data(topDatas);
                            mAdapter.setNewData(others);
                        } else {
                            // A non-OK result shows the server's description and leaves the
                            // current views as they were.
                            showToast(listNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取排行榜失败");
                        log.e("rankingList failed->", throwable);
                    }
                }));
    }

    /**
     * Index 0 and 1 fill the first and second slots and every later index writes to the third
     * slot; callers pass at most three users, so only index 2 reaches the third slot.
     */
    private void updateTop3Data(List<LeaderBoardUserData> listData) {
        // 先重置
        Glide.with(this).load((String) null).into(ivFirst);
        Glide.with(this).load((String) null).into(ivSecond);
        Glide.with(this).load((String) null).into(ivThird);
        // Clearing every slot first means a ranking with fewer than three users shows blank slots
        // instead of users left over from the previous tab.
        tvFirstName.setText("");
        tvFirstMoney.setText("");
        tvFirstIntegral.setText("");

        tvSecondName.setText("");
        tvSecondMoney.setText("");
        tvSecondIntegral.setText("");

        tvThirdName.setText("");
        tvThirdMoney.setText("");
        tvThirdIntegral.setText("");

        // A null list leaves all three slots blank.
        if (listData == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            LeaderBoardUserData user = listData.get(i);
            if (i == 0) {
                Glide.with(this).load(user.getIcon()).into(ivFirst);
                tvFirstName.setText(user.getNickName());
                // The bonus goes through the shared money formatter, and the integral line is the
                // amount followed by the points suffix.
                tvFirstMoney.setText(Utility.formatMoney(user.getBonus(), false, true));
                tvFirstIntegral.setText(String.format("%s积分", user.getAmount()));
            } else if (i == 1) {
                Glide.with(this).load(user.getIcon()).into(ivSecond);
                tvSecondName.setText(user.getNickName());
                tvSecondMoney.setText(Utility.formatMoney(user.getBonus(), false, true));
                tvSecondIntegral.setText(String.format("%s积分", user.getAmount()));
            } else {
                Glide.with(this).load(user.getIcon()).into(ivThird);
                tvThirdName.setText(user.getNickName());
                tvThirdMoney.setText(Utility.formatMoney(user.getBonus(), false, true));
                tvThirdIntegral.setText(String.format("%s积分", user.getAmount()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fenxiang:
                // Opens the share screen with no extras.
                Intent intent = new Intent(this, IntegralShareActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
