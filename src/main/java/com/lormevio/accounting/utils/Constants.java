/*
 * Holds int codes for statistics type, statistics period, record type, line chart granularity, on
 * and off, and picker jump targets. Each group of codes is tied to an annotation, so methods can
 * declare which set an int parameter must come from.
 */
package com.lormevio.accounting.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    //0 代表的是收支分析
    public static final int STATISTICS_TYPE_CATEGORY = 0;
    //1 代表的是成员分析
    public static final int STATISTICS_TYPE_MEMBER = 1;
    @IntDef({STATISTICS_TYPE_CATEGORY, STATISTICS_TYPE_MEMBER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATISTICS_TYPE{}

    //0 按月份统计
    public static final int STATISTICS_CYCLE_MONTH = 0;
    //1 按年份统计
    public static final int STATISTICS_CYCLE_YEAR = 1;
    //2 全部
    public static final int STATISTICS_CYCLE_ALL = 2;
    //3 按自定义时间
    public static final int STATISTICS_CYCLE_RANGE = 3;
    @IntDef({STATISTICS_CYCLE_MONTH, STATISTICS_CYCLE_YEAR,STATISTICS_CYCLE_ALL,STATISTICS_CYCLE_RANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATISTICS_CYCLE{}

    //支出
    public static final int RECORD_TYPE_OUT = 0;
    //收入
    public static final int RECORD_TYPE_IN = 1;
    //合计
    public static final int RECORD_TYPE_TOTAL = 2;
    @IntDef({RECORD_TYPE_OUT, RECORD_TYPE_IN,RECORD_TYPE_TOTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RECORD_TYPE{}
    /**
     * Day, week and month granularity for line charts, numbered 0 to 2.
     */
    public static final int LINE_CHART_TYPE_DAY = 0;
    public static final int LINE_CHART_TYPE_WEEK = 1;
    public static final int LINE_CHART_TYPE_MONTH = 2;
    @IntDef({LINE_CHART_TYPE_DAY,LINE_CHART_TYPE_WEEK,LINE_CHART_TYPE_MONTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LINE_CHART_TYPE{}

    /**
     * Generic off and on flag values.
     */
    public static final int DISABLE = 0;
    public static final int ENABLE = 1;

    // 记账对应的相册分类
    public static final int JUMP_ACCOUNT = 2;
    // 身份认证跳转相册
    public static final int JUMP_IDENTITY = 3;
    // 最美图片跳转相册
    public static final int JUMP_MIME = 4;
    // 随手拍
    public static final int THRID_JUMP = 1;
    // 邀请函背景
    public static final String INVITE_BG = "invite_bg.png";
    // 邀请跳转
    public static final int JUMP_INVITE = 5;
    //跳转WEB
    public static final int JUMP_WEB = 6;
}
