/*
 * Immutable sync start event; isCurrentUser is true when this user's id equals the current user's
 * id, and both must be non-null.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;

public class SyncStartEvent {
    public final User user;
    public final boolean isCurrentUser;

    public SyncStartEvent(User user) {
        this.user = user;
        this.isCurrentUser=user.getUserId().equals(JZApp.getCurrentUser().getUserId());
    }
}
