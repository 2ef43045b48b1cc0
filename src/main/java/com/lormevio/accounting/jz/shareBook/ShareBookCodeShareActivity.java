/*
 * Shows an invite page for a shared book in a WebView and lets the user share the invitation. The
 * inviter name, book name, share code, head image and expiry time arrive as intent extras from
 * getStartIntent. They are URL-encoded into the page's query string and handed as they are to a
 * ShareBooksMbDialog when the share button is pressed. Share outcomes come back through
 * onActivityResult, where the share helper reports a state that becomes a toast before the dialog
 * is dismissed.
 */
package com.lormevio.accounting.jz.shareBook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.ShareBooksMbDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.belnorex.yysharelib.ShareHelper;

public class ShareBookCodeShareActivity extends BaseActivity {

    private static final String PARAM_INVITER_NAME = "INVITER_NAME";
    private static final String PARAM_BOOKS_NAME = "BOOKS_NAME";
    private static final String PARAM_SHARE_CODE = "SHARE_CODE";
    private static final String PARAM_HEAD_IMAGE = "HEAD_IMAGE";
    private static final String PARAM_OVER_TIME = "OVER_TIME";

    private ShareBooksMbDialog mShareDialog;

    /**
     * All five values are stored as string extras and read back in onCreate; none of them is
     * checked here.
     */
    public static Intent getStartIntent(Context context, String inviterName, String bookName,
                                        String shareCode, String headImg, String overTime) {
        Intent result = new Intent(context, ShareBookCodeShareActivity.class);
        result.putExtra(PARAM_INVITER_NAME, inviterName);
        result.putExtra(PARAM_BOOKS_NAME, bookName);
        result.putExtra(PARAM_SHARE_CODE, shareCode);
        result.putExtra(PARAM_HEAD_IMAGE, headImg);
        result.putExtra(PARAM_OVER_TIME, overTime);
        return result;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharebook_code_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.web_content);

        TextView btnShare = findViewById(R.id.btn_share);

        WebSettings mWebSettings = webView.getSettings();
        //设置是否运行js，默认是false
        mWebSettings.setJavaScriptEnabled(true);
        //设置 缓存模式
        mWebSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load of the page come from the network rather than from the
        // cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setSupportZoom(false);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        //设置是否打开图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        Intent intent = getIntent();

        final String inviterName = intent.getStringExtra(PARAM_INVITER_NAME);
        final String headImg = intent.getStringExtra(PARAM_HEAD_IMAGE);
        final String shareCode = intent.getStringExtra(PARAM_SHARE_CODE);
        final String bookName = intent.getStringExtra(PARAM_BOOKS_NAME);
        final String overTime = intent.getStringExtra(PARAM_OVER_TIME);

        // Each value goes through Uri.encode so that spaces, ampersands or non-ASCII characters
        // cannot break the query string; for example a book name "A&B" becomes "A%26B".
        String param = String.format("?name=%s&pic=%s&code=%s&books=%s&endtime=%s",
                Uri.encode(inviterName), Uri.encode(headImg), Uri.encode(shareCode),
                Uri.encode(bookName), Uri.encode(overTime));

        webView.loadUrl("http://www.app.example/invite/index.html" + param);
        log.e("load url->" + "http://www.app.example/invite/index.html" + param);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(inviterName, bookName, shareCode, headImg, overTime);
            }
        });
    }

    /**
     * The dialog is built once, with the values from the first click, and reused after that;
     * because the values come from final intent extras, they are the same on every click.
     */
    private void showShareDialog(String inviterName, String bookName, String shareCode, String headImg,
                                 String overTime) {
        if (mShareDialog == null) {
            mShareDialog = new ShareBooksMbDialog(this, inviterName, bookName, shareCode, headImg, overTime);
        }
        mShareDialog.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper reads the result and calls back with a state. The callback toasts
        // success, error (state 2) and cancel, logs any other state, and then dismisses the dialog
        // if one exists. The base class still receives the result afterwards.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int state) {
                // 0: success, 2: failure, 1: cancelled
                if (state == ShareHelper.SHARE_RESULT_OK) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (state == ShareHelper.SHARE_RESULT_CANCEL) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }
}
