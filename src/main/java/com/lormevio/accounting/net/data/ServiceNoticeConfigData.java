/*
 * Holds the service-notice settings: two notices, each a display name and a link, plus a suffix
 * string for agreement text. It only has getters and setters, and any field may be null.
 */
package com.lormevio.accounting.net.data;

public class ServiceNoticeConfigData {
    /**
     * ServiceNoticeView shows a notice only when both its name and its URL are non-empty.
     */
    private String notice1Name;
    private String notice1Url;
    private String notice2Name;
    private String notice2Url;
    /**
     * ServiceNoticeConfigManager.getAgreementSuffix returns a default in place of this when it is
     * null or empty.
     */
    private String agreementSuffix;

    public String getNotice1Name() {
        return notice1Name;
    }

    public void setNotice1Name(String notice1Name) {
        this.notice1Name = notice1Name;
    }

    public String getNotice1Url() {
        return notice1Url;
    }

    public void setNotice1Url(String notice1Url) {
        this.notice1Url = notice1Url;
    }

    public String getNotice2Name() {
        return notice2Name;
    }

    public void setNotice2Name(String notice2Name) {
        this.notice2Name = notice2Name;
    }

    public String getNotice2Url() {
        return notice2Url;
    }

    public void setNotice2Url(String notice2Url) {
        this.notice2Url = notice2Url;
    }

    public String getAgreementSuffix() {
        return agreementSuffix;
    }

    public void setAgreementSuffix(String agreementSuffix) {
        this.agreementSuffix = agreementSuffix;
    }
}
