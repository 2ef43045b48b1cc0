/*
 * Plain bean for one top tab. It holds an order number, channel and client type, a title and name,
 * an id, and two version strings. Every field is private and exposed only through a getter and
 * setter pair that store and return the value unchanged.
 */
package com.lormevio.accounting.vm.financial.model;

import java.io.Serializable;

/**
 * 顶部 tab 数据
 */
public class FinancialTabData implements Serializable {
    /**
     * 清单排序标识
     */
    private Integer orderNo;
    private String appChannelId;
    private String clientType;
    /**
     * 跳转标题
     */
    private String title;
    /**
     * 过期版本
     */
    private String expirationVersion;
    /**
     * 标识 name
     */
    private String name;
    /**
     * 生效版本
     */
    private String effectiveVersion;
    /**
     * Boxed like orderNo, so it stays null until setId is called with a value.
     */
    private Integer id;

    /**
     * Returns the stored Integer as is, which is null until a value is set, so unboxing it
     * unchecked can throw.
     */
    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppChannelId() {
        return appChannelId;
    }

    public void setAppChannelId(String appChannelId) {
        this.appChannelId = appChannelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Version strings are stored and returned as they are; nothing in this class parses or
     * compares them.
     */
    public String getExpirationVersion() {
        return expirationVersion;
    }

    public void setExpirationVersion(String expirationVersion) {
        this.expirationVersion = expirationVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffectiveVersion() {
        return effectiveVersion;
    }

    public void setEffectiveVersion(String effectiveVersion) {
        this.effectiveVersion = effectiveVersion;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
