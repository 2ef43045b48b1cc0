/*
 * Event carrying an updated User plus optional flags that receivers check to tell kinds of update
 * apart. Every flag defaults to false and is set through setters that return this, so they chain,
 * e.g. new UserUpdateEvent(u).setIsVoiceOpenEvent(true).
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.User;

public class UserUpdateEvent {

    public final User user;

    public boolean isBindPhone;

    /**
     * Private, so it is read only through isUserChangeEvent(); isUserAccount and isVoiceOpen are
     * public fields as well as having setters.
     */
    private boolean isUserChangeEvent;
    public boolean isUserAccount;
    public boolean isVoiceOpen;

    public UserUpdateEvent(User user) {
        this.user = user;
    }

    public UserUpdateEvent(User user, boolean isBindPhone) {
        this.user = user;
        this.isBindPhone = isBindPhone;
    }

    public UserUpdateEvent setIsUserChangeEvent(boolean isUserChangeEvent){
        this.isUserChangeEvent = isUserChangeEvent;
        return this;
    }

    public UserUpdateEvent setIsUserAccountChangeEvent(boolean isUserAccountChangeEvent){
        this.isUserAccount = isUserAccountChangeEvent;
        return this;
    }
    
    public UserUpdateEvent setIsVoiceOpenEvent(boolean isVoiceEvent){
        this.isVoiceOpen = isVoiceEvent;
        return this;
    }

    public boolean isUserChangeEvent(){
        return isUserChangeEvent;
    }
    
    public boolean isVoiceOpenEvent(){
        return isVoiceOpen;
    }
}
