package com.lormevio.accounting.net;

import android.os.Handler;
import android.os.Message;

/**
 * Posts upload progress to the handler as a Message: what = percent done (0..100), arg1 = the
 * index the listener was made for.
 */
public class DefaultProgressListener {
    private final Handler handler;
    private final int index;

    public DefaultProgressListener(Handler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    public void onProgress(long written, long total) {
        if (total <= 0) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = (int) (written * 100 / total);
        msg.arg1 = index;
        handler.sendMessage(msg);
    }
}
