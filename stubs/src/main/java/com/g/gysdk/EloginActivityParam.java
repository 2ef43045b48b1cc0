// Stand-in for the GeYan one-key login SDK (com.g.gysdk): the views of the app's own login screen.
package com.g.gysdk;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Each setter ignores its argument, while the GeYan SDK keeps these views and listeners for its
 * login screen.
 */
public class EloginActivityParam {
    public EloginActivityParam setActivity(Activity activity) {
        return this;
    }

    public EloginActivityParam setNumberTextview(TextView view) {
        return this;
    }

    public EloginActivityParam setSloganTextview(TextView view) {
        return this;
    }

    public EloginActivityParam setLoginButton(View view) {
        return this;
    }

    public EloginActivityParam setPrivacyCheckbox(CheckBox view) {
        return this;
    }

    public EloginActivityParam setPrivacyTextview(TextView view) {
        return this;
    }

    public EloginActivityParam setLoginOnClickListener(View.OnClickListener listener) {
        return this;
    }

    public EloginActivityParam setUiErrorListener(UIErrorListener listener) {
        return this;
    }

    public interface UIErrorListener {
        void onError(String msg);
    }
}
