/*
 * Read-only holder for a spending analysis: total income and expense, plus three spending groups
 * (heart, necessary, unnecessary). Each group has an amount, three float comparisons against age,
 * sex and region, and a description, with an overall result text and ratio alongside. It has no
 * setters and only the implicit no-argument constructor, so fields hold 0 or null unless filled by
 * reflection.
 */
package com.lormevio.accounting.data;

public class AnalyseResultData {
    
    private double heartConsume;
    private float heartConsumeVsAgeRatio;
    private float heartConsumeVsSexRatio;
    /**
     * The region comparisons drop the Ratio suffix that age and sex use, so the getters are
     * getHeartConsumeVsRegion and similar.
     */
    private float heartConsumeVsRegion;
    private String heartConsumeDesc;
    /**
     * Money amounts are double, while the comparison values are float.
     */
    private double necessaryConsume;
    private float necessaryConsumeVsAgeRatio;
    private float necessaryConsumeVsSexRatio;
    private float necessaryConsumeVsRegion;
    private String necessaryConsumeDesc;
    private double totalExpand;
    private double totalIncome;
    private double unnecessaryConsume;
    private float unnecessaryConsumeVsAgeRatio;
    private float unnecessaryConsumeVsSexRatio;
    private float unnecessaryConsumeVsRegion;
    private String unnecessaryConsumeDesc;
    /**
     * Overall text result; analysisResultRatio is its paired float.
     */
    private String analysisResult;
    
    private float analysisResultRatio;

    public double getTotalExpand() {
        return totalExpand;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public String getAnalysisResult() {
        return analysisResult;
    }

    public double getNecessaryConsume() {
        return necessaryConsume;
    }

    public double getHeartConsume() {
        return heartConsume;
    }

    public double getUnnecessaryConsume() {
        return unnecessaryConsume;
    }

    public float getNecessaryConsumeVsAgeRatio() {
        return necessaryConsumeVsAgeRatio;
    }

    public float getNecessaryConsumeVsSexRatio() {
        return necessaryConsumeVsSexRatio;
    }

    public float getNecessaryConsumeVsRegion() {
        return necessaryConsumeVsRegion;
    }

    public String getNecessaryConsumeDesc() {
        return necessaryConsumeDesc;
    }

    public float getHeartConsumeVsAgeRatio() {
        return heartConsumeVsAgeRatio;
    }

    public float getHeartConsumeVsSexRatio() {
        return heartConsumeVsSexRatio;
    }

    public float getHeartConsumeVsRegion() {
        return heartConsumeVsRegion;
    }

    public String getHeartConsumeDesc() {
        return heartConsumeDesc;
    }

    public float getUnnecessaryConsumeVsAgeRatio() {
        return unnecessaryConsumeVsAgeRatio;
    }

    public float getUnnecessaryConsumeVsSexRatio() {
        return unnecessaryConsumeVsSexRatio;
    }

    public float getUnnecessaryConsumeVsRegion() {
        return unnecessaryConsumeVsRegion;
    }

    public String getUnnecessaryConsumeDesc() {
        return unnecessaryConsumeDesc;
    }

    public float getAnalysisResultRatio() {
        return analysisResultRatio;
    }
}
