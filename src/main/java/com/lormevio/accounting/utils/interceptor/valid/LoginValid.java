/*
 * A check for SingleCall chains: check() passes when the current user is registered, and
 * doValid(), run when it fails, hands the stored context to LoginHelp's login flow.
 */
package com.lormevio.accounting.utils.interceptor.valid;

import android.content.Context;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.interceptor.action.Valid;
import com.lormevio.accounting.vm.login.LoginHelp;

/**
 * Passes for a registered user; otherwise sends the user to login.
 */
public class LoginValid implements Valid {
    private final Context context;

    public LoginValid(Context context) {
        this.context = context;
    }

    @Override
    public void doValid() {
        LoginHelp.getInstance().checkLogin(context, 0);
    }

    @Override
    public boolean check() {
        return JZApp.getCurrentUser().isUserRegistered();
    }
}
