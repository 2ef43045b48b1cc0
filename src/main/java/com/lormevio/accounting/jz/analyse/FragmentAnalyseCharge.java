/*
 * Lets the user sort the charges of a date range into three categories by swiping cards. The view
 * also shows per-category totals, a progress line, and a finish page, and can either edit or only
 * display. onCreateView reads the arguments, builds the views and loads the data. updateData
 * fetches the charges and moves the pager to the first unsorted card. The pager callbacks then
 * change mTypeCounts, save each choice through the user charge service, and refresh the texts and
 * visibility. A SyncOkEvent or a successful detail screen reloads everything, and reanalyse clears
 * both the server and the local results before restarting the flow.
 */
package com.lormevio.accounting.jz.analyse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AnalyseCardAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.AnalyseCardPager;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;

public class FragmentAnalyseCharge extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private AnalyseCardAdapter mAdapter;
    private String mDStart, mDEnd, mTopicId;
    /**
     * Index 0 counts unsorted charges and 1 to 3 count each category. updateData replaces the
     * whole array, and afterPopup and afterWithdraw move one count between index 0 and a category.
     */
    private int[] mTypeCounts = new int[4];//根据organizeType分别计数
    /**
     * Matched in onActivityResult so that only the detail list's result triggers a reload.
     */
    private final static int REQ_CODE_SHOW_DETAIL = 51;
    private boolean mCanModify;
    private String mTitle;

    /**
     * The keys here must match those read in onCreateView; topicName goes under "activityName" and
     * topicId under "activityId".
     */
    public static FragmentAnalyseCharge getInstance(String topicName, String dStart, String dEnd,
                                                    String topicId, boolean canModify) {
        FragmentAnalyseCharge f = new FragmentAnalyseCharge();
        Bundle bundle = new Bundle();
        bundle.putString("activityName", topicName);
        bundle.putString("startDate", dStart);
        bundle.putString("endDate", dEnd);
        bundle.putBoolean("canModify", canModify);
        bundle.putString("activityId", topicId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_analyse_charge, container, false);
        // Creating the fragment without arguments fails here instead of leaving the date fields
        // null.
        if (getArguments() == null) throw new RuntimeException("no arg found!, please use " +
                "getInstance() method to create fragment");
        mTitle = getArguments().getString("activityName");
        mDStart = getArguments().getString("startDate");
        mDEnd = getArguments().getString("endDate");
        mTopicId = getArguments().getString("activityId");
        mCanModify = getArguments().getBoolean("canModify", false);
        initView();
        updateData();
        // Each bus event reaches this consumer, but only a SyncOkEvent reloads the charges. The
        // subscription is registered through addDisposable together with the data loads.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    updateData();
                }
            }
        }));
        return mRootView;
    }

    private void initView() {
        ImageView leftImg = ((ImageView) ViewHolder.get(mRootView, R.id.analyse_withdraw_icon));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(getResources().getColor(R.color.skin_color_text_second));
        leftImg.setBackgroundDrawable(drawable);
        AnalyseCardPager pager = ViewHolder.get(mRootView, R.id.analyse_card_pager);
        mAdapter = new AnalyseCardAdapter(getContext());
        pager.setAdapter(mAdapter);
        ViewHolder.get(mRootView, R.id.reanalyse).setOnClickListener(this);
        // In edit mode the finish view is clickable and reanalyse is hidden; in read-only mode
        // reanalyse is shown and the finish view ignores clicks.
        if (mCanModify) {
            ViewHolder.get(mRootView, R.id.analyse_ok_view).setOnClickListener(this);
            ViewHolder.get(mRootView, R.id.reanalyse).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.reanalyse).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.analyse_ok_view).setOnClickListener(null);
        }
        TextView progress = ViewHolder.get(mRootView, R.id.analyse_progress);
        if (!mCanModify) {
            progress.setVisibility(View.GONE);
        }
        // Swipes are connected to counts and storage only in edit mode; read-only mode just shows
        // the finish view.
        if (mCanModify) {
            pager.setCallBack(new AnalyseCardPager.Callback() {
                @Override
                public void onDragged(int dragDirection, AnalyseCardPager.ViewHolder curViewHolder) {
                    int type = directionToType(dragDirection);
                    mAdapter.onTypeChanged(curViewHolder, type);
                }

                @Override
                public void updateHolderForeground(AnalyseCardPager.ViewHolder holder, int type) {
                    mAdapter.updateHolderForeground(holder, type);
                }

                // Runs after a card leaves the pager and moves one count from unsorted to the
                // swiped type. For example, with counts [5,0,0,0], direction 2 gives [4,0,1,0] and
                // saves type 2 for that charge.
                @Override
                public void afterPopup(int direction, int position) {
                    int type = directionToType(direction);
                    mTypeCounts[0]--;
                    mTypeCounts[type]++;
                    ChargeItemData itemData = mAdapter.getDataAtPos(position);
                    if (itemData != null) {
                        itemData.setOrganizeType(type);
                        saveOrganizeType(type, itemData.getChargeId());
                    }
                    updateProgressText();
                    onPageChanged();
                    int pos = position;
                    // The finish page opens after the last card, e.g. with 5 items position 4
                    // satisfies 4 >= 4.
                    if (pos >= mAdapter.getItemCount() - 1) {
                        onFinishAnalyse();
                    }
                }

                @Override
                public void afterWithdraw(int originalDirection, int position) {
                    int type = directionToType(originalDirection);
                    mTypeCounts[0]++;
                    mTypeCounts[type]--;
                    ChargeItemData itemData = mAdapter.getDataAtPos(position);
                    if (itemData != null) {
                        itemData.setOrganizeType(0);
                        saveOrganizeType(0, itemData.getChargeId());
                    }
                    updateProgressText();
                    onPageChanged();
                }
            });
        } else {
            ViewHolder.get(mRootView, R.id.analyse_ok_view).setVisibility(View.VISIBLE);
        }
        mRootView.findViewById(R.id.analyse_withdraw_click).setOnClickListener(this);
        mRootView.findViewById(R.id.analyse_kewu_click).setOnClickListener(this);
        mRootView.findViewById(R.id.analyse_xindong_click).setOnClickListener(this);
        mRootView.findViewById(R.id.analyse_biyao_click).setOnClickListener(this);
    }


    /**
     * Called when all cards are sorted, after the last swipe, or by a click on the finish view.
     * The message screen starts only when editing is allowed, the fragment is visible, and its
     * BaseActivity does not report being stopped.
     */
    private void onFinishAnalyse() {
        ViewHolder.get(mRootView, R.id.analyse_card_pager).setVisibility(View.INVISIBLE);
        ViewHolder.get(mRootView, R.id.analyse_ok_view).setVisibility(View.VISIBLE);
        if (mCanModify && isVisible() && getActivity() != null && !((BaseActivity) getActivity()).isStop()) {
            Intent intent = AnalyseUserMsgActivity.getStartIntent(getActivity(), mTitle, mDStart, mDEnd, mTopicId);
            startActivity(intent);
        }
    }

    /**
     * Reverts the card just before the current one. The first card and read-only mode have nothing
     * to undo.
     */
    private void withdrawAnalyse() {
        AnalyseCardPager pager = ViewHolder.get(mRootView, R.id.analyse_card_pager);
        int curItem = pager.getCurrentItem();
        if (!mCanModify || curItem == 0) {
            return;
        }
        pager.setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.analyse_ok_view).setVisibility(View.GONE);
        ChargeItemData lastCharge = mAdapter.getDataAtPos(curItem - 1);
        // The stored type of the previous card chooses the direction the pager reverses; type 0
        // means it was never sorted, so nothing happens.
        int type = lastCharge.getOrganizeType();
        if(type!= 0){
            int direction = typeToDirection(type);
            pager.withdraw(direction);
        }
    }

    /**
     * The last argument is true only in read-only mode. Results arrive through JZApp's worker
     * thread transformer, and the subscription is registered with addDisposable.
     */
    private void updateData() {
        addDisposable(APIServiceManager.getInstance()
                .getStatisticsService()
                .getMonthAnalyseCharges(getContext(), JZApp.getCurrentUserId(), mDStart, mDEnd, !mCanModify)
                .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> datas) throws Exception {
                        // In edit mode an empty list means nothing is left to sort, so the host
                        // activity shows a toast and closes.
                        if (mCanModify && datas.size() == 0) {
                            //已经分析过，无需处理
                            BaseActivity activity = (BaseActivity) getActivity();
                            if (activity != null) {
                                activity.showToast("无待分析流水！");
                                activity.finish();
                            }
                            return;
                        }
                        // Counts each type and finds the first unsorted index. For example, types
                        // [1,3,0,2,0] give counts [1,1,1,1]... corrected: index 0 gets two, so
                        // [2,1,1,1], and the start index is 2.
                        int[] curTypeCounts = new int[4];
                        int foundFirstWithNoType = -1;
                        final int size = datas.size();
                        //更新类别计数、确定初始位置
                        for (int i = 0; i < size; i++) {
                            ChargeItemData chargeItemData = datas.get(i);
                            int type = chargeItemData.getOrganizeType();
                            // The type is used directly as an index, so only values 0 to 3 are
                            // accepted; any other value throws.
                            curTypeCounts[type]++;
                            if (foundFirstWithNoType == -1 && type == 0) {
                                foundFirstWithNoType = i;
                            }
                        }
                        // When no card is unsorted, the start index becomes size, one past the
                        // last card, so onPageChanged shows the finish view.
                        if (foundFirstWithNoType == -1) {
                            //已经分析完毕，显示完成页
                            foundFirstWithNoType = datas.size();
                            onFinishAnalyse();
                        }
                        //更新数据源
                        mAdapter.updateData(datas);
                        AnalyseCardPager pager = ViewHolder.get(mRootView, R.id.analyse_card_pager);
                        //更新展示页
                        pager.setCurrentItem(foundFirstWithNoType);
                        //更新类别计数
                        mTypeCounts = curTypeCounts;
                        onPageChanged();

                        //更新上方进度
                        updateProgressText();
                    }
                })
        );
    }

    /**
     * A current item at or beyond the item count means every card has been passed, so the finish
     * view replaces the pager.
     */
    private void onPageChanged() {
        AnalyseCardPager pager = ViewHolder.get(mRootView, R.id.analyse_card_pager);
        View withdrawView = ViewHolder.get(mRootView, R.id.analyse_withdraw_click);
        if (pager.getCurrentItem() >= mAdapter.getItemCount()) {
            ViewHolder.get(mRootView, R.id.analyse_ok_view).setVisibility(View.VISIBLE);
            pager.setVisibility(View.INVISIBLE);
        } else {
            ViewHolder.get(mRootView, R.id.analyse_ok_view).setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
        // Withdraw is offered only in edit mode and only when at least one card lies behind the
        // current one.
        if (!mCanModify || pager.getCurrentItem() < 1) {
            withdrawView.setVisibility(View.GONE);
        } else {
            withdrawView.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgressText() {
        // Sorted total is categories 1 to 3 shown against all items, e.g. counts [2,1,1,1] with 5
        // items give 3/5.
        final int total = mTypeCounts[1] + mTypeCounts[2] + mTypeCounts[3];
        String progressTextFmt = String.format(Locale.getDefault(), "已梳理账单（%d/%d）", total, mAdapter.getItemCount());
        TextView progressTv = ViewHolder.get(mRootView, R.id.analyse_progress);
        progressTv.setText(progressTextFmt);

        //更新下方文字
        TextView tvXindong = ViewHolder.get(mRootView, R.id.analyse_xindong_text);
        TextView tvKewu = ViewHolder.get(mRootView, R.id.analyse_kewu_text);
        TextView tvBiyao = ViewHolder.get(mRootView, R.id.analyse_biyao_text);
        int highlightColor = getResources().getColor(R.color.skin_color_text_third);
        // A zero count shows the swipe hint for that category; otherwise the highlighted count is
        // shown. Up is category 1, left is 2 and right is 3.
        int count = mTypeCounts[1];
        if (count == 0) {
            tvXindong.setText("上滑为买了很开心");
        } else {
            tvXindong.setText(getHighlightPgText(count, "条买了很开心", highlightColor));
        }
        count = mTypeCounts[2];
        if (count == 0) {
            tvKewu.setText("左滑为可有可无消费");
        } else {
            tvKewu.setText(getHighlightPgText(count, "条可有可无消费", highlightColor));
        }
        count = mTypeCounts[3];
        if (count == 0) {
            tvBiyao.setText("右滑为必要消费");
        } else {
            tvBiyao.setText(getHighlightPgText(count, "条必要消费", highlightColor));
        }
    }

    /**
     * Only the digits are colored, e.g. count 12 colors characters 0 to 2 and leaves the suffix
     * plain.
     */
    private SpannableString getHighlightPgText(int highlightCount, String suffix, int color) {
        String countStr = String.valueOf(highlightCount);
        SpannableString span = new SpannableString(countStr + suffix);
        span.setSpan(new ForegroundColorSpan(color), 0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Writes the chosen type for one charge on a worker thread. A result of 0 rows is only logged,
     * and the in-memory counts stay unchanged.
     */
    private void saveOrganizeType(int type, final String chargeId) {
        APIServiceManager.getInstance()
                .getUserChargeService()
                .updateChargeOrganizeType(getContext(), chargeId, type)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 0) {
                            //删除或未找到
                            log.e("saveOrganizeType failed!, charge not found or deleted->" + chargeId);
                        }
                    }
                });
    }

    /**
     * After editing, leaving the screen asks JZApp for a delayed sync, so the saved types are
     * synced after the user leaves.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCanModify) {
            //触发同步
            JZApp.doDelaySync();
        }
    }

    @Override
    public void onClick(View v) {
        // The category numbers match those in updateProgressText: 1 for the up-swipe group, 2 for
        // left and 3 for right.
        switch (v.getId()) {
            case R.id.analyse_withdraw_click:
                withdrawAnalyse();
                break;
            case R.id.analyse_kewu_click:
                showOrganizedDetail(2);
                break;
            case R.id.analyse_xindong_click:
                showOrganizedDetail(1);
                break;
            case R.id.analyse_biyao_click:
                showOrganizedDetail(3);
                break;
            case R.id.analyse_ok_view:
                onFinishAnalyse();
                break;
            case R.id.reanalyse:
                reanalyse();
                break;
            default:
                break;
        }
    }

    private void showOrganizedDetail(int type) {
        // A category with no charges gives a toast instead of opening an empty list.
        if (mTypeCounts[type] == 0) {
            Toast.makeText(getContext(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = AnalyseChargeListActivity.getStartIntent(getContext(), mDStart, mDEnd, mCanModify, type);
        startActivityForResult(intent, REQ_CODE_SHOW_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the detail list means types may have changed there, so charges and
        // counts are reloaded; other results go to the superclass.
        if (requestCode == REQ_CODE_SHOW_DETAIL && resultCode == Activity.RESULT_OK) {
            updateData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reanalyse() {
        // The server undo runs first, and only a successful response leads to the local reset for
        // the date range. A failed response throws, which sends the flow to the error consumer
        // below.
        addDisposable(JZApp.getJzNetApi().undoAnalyse(mTopicId)
                .flatMap(new Function<NetRes, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            return APIServiceManager.getInstance()
                                    .getUserChargeService()
                                    .resetChargeAnalyse(getContext(), JZApp.getCurrentUserId(), mDStart, mDEnd);
                        } else {
                            throw new RuntimeException("重置失败");
                        }
                    }
                }).compose(JZApp.<Integer>workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        ((BaseActivity) getActivity()).showToast("已重置！");
                        JZApp.getEBus().post(new WebRefreshEvent(0));
                        getActivity().finish();
                        startActivity(AnalyseChargeActivity.getStartIntent(getContext(), mTitle, mDStart, mDEnd, mTopicId, true));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ((BaseActivity) getActivity()).showToast("重置失败！");
                        log.e("undoAnalyse failed!", throwable);
                    }
                })
        );
    }

    /**
     * Directions 1 to 3 map to the same type number, and any other direction, including 0, maps to
     * type 0 (unsorted).
     */
    private int directionToType(int dragDirection) {
        final int type;
        switch (dragDirection) {
            case 0:
            default:
                type = 0;
                break;
            case 3:
                type = 3;
                break;
            case 2:
                type = 2;
                break;
            case 1:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Types 1 and 3 map to the same direction, while 2 and any other value map to direction 2.
     * withdrawAnalyse only calls this with a nonzero type.
     */
    private int typeToDirection(int type) {
        final int direction;
        switch (type) {
            case 3:
                direction = 3;
                break;
            case 1:
                direction = 1;
                break;
            case 2:
            default:
                direction = 2;
        }
        return direction;
    }
}
