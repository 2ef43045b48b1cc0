/*
 * Binds each row of the earn-points task list: title, subtitle, the points on offer (doubled when
 * doublePoint is 1), which labels are visible, and a status icon chosen from the done, received
 * and doubled flags.
 */
package com.lormevio.accounting.adapter;

import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.IntegralTaskData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 赚积分任务页面每个任务的显示
 */
public class IntegralTaskListAdapter extends BaseQuickAdapter<IntegralTaskData.Results, BaseViewHolder> {

    public IntegralTaskListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralTaskData.Results item) {
        helper.setText(R.id.task_title, item.getTitle());
        helper.setText(R.id.task_sub_title, item.getSubTitle());
        // The icon set here is always replaced by the status branch further down.
        helper.setImageResource(R.id.task_status, item.isHasDone() ? R.drawable.ic_do_task_finish : R.drawable.ic_do_task);
        // getNumerial is parsed as an int, so text that isn't a number throws
        // NumberFormatException. For example, "10" with doublePoint 1 shows "+20".
        int integral = Integer.valueOf(item.getNumerial());
        int doubleIntegral = item.getDoublePoint() == 1 ? integral * 2 : integral;//是否为翻倍积分
        helper.setText(R.id.task_integral, String.format("+%s", doubleIntegral));
        // Task type 12 hides both the points value and its description.
        if (item.getTaskType() == 12) {
            helper.getView(R.id.task_integral).setVisibility(View.INVISIBLE);
            helper.getView(R.id.task_integral_desc).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.task_integral).setVisibility(View.VISIBLE);
            helper.getView(R.id.task_integral_desc).setVisibility(View.VISIBLE);
        }
        // This line runs after the type-12 block, so it sets the final visibility of the
        // description, which shows only for doubling tasks.
        helper.getView(R.id.task_integral_desc).setVisibility(item.getDoublePoint() == 1 ? View.VISIBLE : View.GONE);
        // The icon follows the task state. Not done shows ic_do_task, and done but not received
        // shows the receive icon. Once received, a task that can still be doubled shows the double
        // icon; otherwise it shows the finished icon.
        if (item.isHasDone()) {//用户是否是完成状态
            if (item.isHasReceived()) {//用户是否是已领取状态
                if (item.getDoublePoint() == 1 && !item.isHasDoubled()) {// 0：不需要翻倍 1：可以翻倍
                    helper.setImageResource(R.id.task_status, R.drawable.ic_do_task_double);
                } else {
                    helper.setImageResource(R.id.task_status, R.drawable.ic_do_task_finish);
                }
            } else {
                helper.setImageResource(R.id.task_status, R.drawable.ic_do_task_receive);
            }
        } else {
            helper.setImageResource(R.id.task_status, R.drawable.ic_do_task);
        }
    }
}
