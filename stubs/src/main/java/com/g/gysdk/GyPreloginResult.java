// Stand-in for the GeYan one-key login SDK (com.g.gysdk): carrier terms of a pre-login (none here).
package com.g.gysdk;

public class GyPreloginResult {
    private final String mPrivacyName;
    private final String mPrivacyUrl;

    GyPreloginResult(String privacyName, String privacyUrl) {
        mPrivacyName = privacyName;
        mPrivacyUrl = privacyUrl;
    }

    public String getPrivacyName() {
        return mPrivacyName;
    }

    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }
}
