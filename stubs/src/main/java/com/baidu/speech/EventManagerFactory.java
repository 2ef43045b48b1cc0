// Stand-in for the Baidu speech SDK (com.baidu.speech): there is no recognizer, so a start ends with an error event.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {
    private static final String NO_RECOGNIZER = "{\"error\":8,\"sub_error\":0,\"desc\":\"speech recognizer not available\"}";

    /**
     * The name is ignored, whereas the Baidu SDK uses it to pick the kind of manager.
     */
    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> mListeners = new ArrayList<>();
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void registerListener(EventListener listener) {
                mListeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                mListeners.remove(listener);
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
                // Other commands, stop and cancel included, get no event at all.
                if (!"asr.start".equals(name)) return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (EventListener listener : new ArrayList<>(mListeners)) {
                            listener.onEvent("asr.finish", NO_RECOGNIZER, null, 0, 0);
                            listener.onEvent("asr.exit", null, null, 0, 0);
                        }
                    }
                });
            }
        };
    }
}
