/*
 * Sync success event that also notifies the QuickLaunchProvider widget each time an instance is
 * created.
 */
package com.lormevio.accounting.busEvents;

import android.content.Intent;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.widget.QuickLaunchProvider;

public class SyncOkEvent {

    public final User user;
    public final boolean isCurrentUser;

    public SyncOkEvent(User user) {
        this.user = user;
        this.isCurrentUser=user.getUserId().equals(JZApp.getCurrentUser().getUserId());

        // Explicit broadcast with action com.ttjz.UPDATE_MONEY_ACTION, sent as a side effect of
        // construction.
        JZApp.getAppContext().sendBroadcast(new Intent("com.ttjz.UPDATE_MONEY_ACTION", null,
                JZApp.getAppContext(), QuickLaunchProvider.class));
    }
}
