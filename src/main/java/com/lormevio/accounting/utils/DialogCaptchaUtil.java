/*
 * Shows a centred, transparent dialog holding a WebView that loads the bundled captcha page and
 * exposes a JsBridge to it under the name "jsBridge". When the page calls getData, the JSON result
 * is turned into onComplete(ticket, randStr) or onFailed(). The wrapping callback then cancels the
 * dialog, and its dismiss listener destroys the WebView.
 */
package com.lormevio.accounting.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lormevio.accounting.R;

import org.json.JSONObject;

public abstract class DialogCaptchaUtil {
    private static final String TAG = "DialogCaptchaUtil";

    public static Dialog verify(final Context context, final Callback callback) {
        final Dialog webViewDialog = new Dialog(context);
        webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webViewDialog.setContentView(R.layout.dialog_webview);

        Window window = webViewDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = Utility.dip2px(context, 400);
            // horizontalMargin is a fraction of the screen width, so the 16 dp value is divided by
            // widthPixels. For example, 32 px divided by 1080 px gives about 0.0296.
            attributes.horizontalMargin = (float) Utility.dip2px(context, 16) / context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }

        WebView webView = webViewDialog.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Forwards to the caller's callback if it is non-null and then cancels the dialog, so the
        // dialog closes on success and on failure alike.
        webView.addJavascriptInterface(new JsBridge(new Callback() {
            @Override
            public void onComplete(String ticket, String randStr) {
                if (callback != null) {
                    callback.onComplete(ticket, randStr);
                }
                webViewDialog.cancel();
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
                webViewDialog.cancel();
            }
        }), "jsBridge");
        webView.loadUrl("file:///android_asset/captcha.html");

        // Cancelling also dismisses, so this listener destroys the WebView whichever way the
        // dialog closes.
        webViewDialog.setOnDismissListener(dialogInterface -> webView.destroy());
        webViewDialog.show();
        return webViewDialog;
    }

    public interface Callback {
        void onComplete(String ticket, String randStr);

        void onFailed();
    }

    public static class JsBridge {

        private final Callback callback;

        public JsBridge(Callback callback) {
            this.callback = callback;
        }

        /**
         * Called by the page from the WebView's own thread, not the UI thread.
         * {"ret":0,"ticket":"t","randstr":"r"} gives onComplete("t","r"); any other ret, bad JSON
         * or a missing key ends in onFailed().
         */
        @JavascriptInterface
        public void getData(String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    String ticket = jsonObject.getString("ticket");
                    String randstr = jsonObject.getString("randstr");
                    try {
                        // An exception thrown by onComplete is logged, and the return keeps
                        // onFailed from running after a success.
                        callback.onComplete(ticket, randstr);
                    } catch (Exception e) {
                        Log.w(TAG, "getData: ", e);
                    }
                    return;
                }
            } catch (Exception e) {
                Log.w(TAG, "getData: ", e);
            }
            callback.onFailed();
        }
    }
}
