/*
 * Reports whether the account fragment has become visible to the user or hidden.
 */
package com.lormevio.accounting.busEvents;

public class AccountFragmentVisibilityEvent {

    public final boolean visibleToUser;

    public AccountFragmentVisibilityEvent(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }
}
