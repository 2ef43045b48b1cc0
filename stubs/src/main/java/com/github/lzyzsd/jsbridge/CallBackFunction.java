// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): answers a call from the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
