/*
 * Holds the fields shared by every typed ad item and is their base class; most subclasses only add
 * getters that rename these fields. Where a field exists in an Android and an iOS form, the
 * getters here return only the Android one. Int flags read as true only when they equal exactly 1.
 * Items sort by their order field, and extra parameters live in a map that is created on first
 * use.
 */
package com.belnorex.yyad.addata;

import com.belnorex.yyad.AdType;

import java.util.HashMap;
import java.util.Map;

/**
 * 公用广告数据
 */
@SuppressWarnings("WeakerAccess")
public class AdCommonData implements Comparable<AdCommonData> {
    protected String id;
    protected String name;          //广告名字(由后端后台配置)
    protected int templateType;         //广告类型
    protected String theme;
    protected int themeDisplay;     //主题是否显示(1:显示 0:不显示)
    protected String cmemo;         //说明
    protected String themeUrl_android;
    protected String themeUrl_ios;

    protected int iorder;           //排序(升序排列)
    protected String title;         //标题
    protected String imgUrl;        //图片链接
    protected String androidTarget; //跳转目标
    protected String iosTarget;//ios stid跳转id
    protected String beginTime;
    protected String endTime;
    protected int isDisplay;        //广告是否显示

    protected Map<String, String> extraParams;//额外扩展参数

    public String getId() {
        return id;
    }

    /**
     * Converts the stored int to the enum through AdType.fromType on every read; the int itself is
     * never exposed.
     */
    public AdType getTemplateType() {
        return AdType.fromType(templateType);
    }

    public String getAdName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public int getThemeDisplay() {
        return themeDisplay;
    }

    public String getThemeTarget() {
        return themeUrl_android;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return cmemo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTarget() {
        return androidTarget;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDisplay() {
        return isDisplay;
    }

    public boolean isShowTheme() {
        return 1 == themeDisplay;
    }

    public boolean isShowAd() {
        return 1 == isDisplay;
    }

    public int getOrder() {
        return iorder;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Creates the map on first use, so getExtraParams returns null until a parameter is added; a
     * repeated key replaces the earlier value.
     */
    public void addExtraParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>(4);
        }
        extraParams.put(key, value);
    }

    public void addExtraParams(Map<String, String> params) {
        if (extraParams == null) {
            extraParams = new HashMap<>(4);
        }
        extraParams.putAll(params);
    }

    /**
     * Sorts in ascending order: an item with order 2 compared with one of order 5 gives -3, so it
     * comes first.
     */
    @Override
    public int compareTo(AdCommonData o) {
        return iorder - o.getOrder();
    }
}
