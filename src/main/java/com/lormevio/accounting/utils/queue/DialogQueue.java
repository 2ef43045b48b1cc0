/*
 * Singleton that shows dialogs one at a time: pushToQueue installs a dismiss listener that empties
 * the showing slot and shows the next queued dialog, and shows the new one at once if nothing is
 * up. clear() empties the queue before dismissing the current dialog, so the listener's showNext
 * then finds nothing.
 */
package com.lormevio.accounting.utils.queue;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * Shows dialogs one at a time: the next one is shown when the current one is dismissed.
 */
public class DialogQueue {
    private static final DialogQueue INSTANCE = new DialogQueue();
    private final LinkedList<Dialog> queue = new LinkedList<>();
    private Dialog showing;

    public static DialogQueue getInstance() {
        return INSTANCE;
    }

    public void pushToQueue(Dialog dialog) {
        // Replaces any dismiss listener set on the dialog before it was queued.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing = null;
                showNext();
            }
        });
        queue.add(dialog);
        if (showing == null) {
            showNext();
        }
    }

    public void clear() {
        queue.clear();
        if (showing != null) {
            Dialog d = showing;
            showing = null;
            d.dismiss();
        }
    }

    private void showNext() {
        showing = queue.poll();
        if (showing != null) {
            showing.show();
        }
    }
}
