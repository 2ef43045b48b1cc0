// Stand-in for the GeYan one-key login SDK (com.g.gysdk): a result message.
package com.g.gysdk;

public class GYResponse {
    private final String mGyuid;
    private final String mMsg;

    GYResponse(String gyuid, String msg) {
        mGyuid = gyuid;
        mMsg = msg;
    }

    public String getGyuid() {
        return mGyuid;
    }

    public String getMsg() {
        return mMsg;
    }
}
