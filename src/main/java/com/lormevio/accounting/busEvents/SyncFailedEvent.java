/*
 * Immutable sync failure event holding the user, an error code and a message.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;

public class SyncFailedEvent {
    public final User user;
    public final boolean isCurrentUser;
    public final int code;
    public final String message;

    public SyncFailedEvent(User user,int code,String message) {
        this.user = user;
        this.code=code;
        this.message=message;
        // Computed once here by comparing user ids; throws NullPointerException if the user, its
        // id or the current user is null.
        isCurrentUser=user.getUserId().equals(JZApp.getCurrentUser().getUserId());
    }
}
