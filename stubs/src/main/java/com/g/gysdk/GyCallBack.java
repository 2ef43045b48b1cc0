// Stand-in for the GeYan one-key login SDK (com.g.gysdk): result callback.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
