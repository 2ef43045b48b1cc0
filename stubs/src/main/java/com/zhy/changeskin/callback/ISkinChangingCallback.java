// Stand-in for ChangeSkin (com.zhy:changeskin): skin change progress callback.
package com.zhy.changeskin.callback;

public interface ISkinChangingCallback {
    void onStart();

    void onError(Exception e);

    void onComplete();
}
