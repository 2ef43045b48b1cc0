/*
 * Shows a web page in a WebView with a JavaScript bridge, and turns the rendered page into a
 * shareable image. screenShotAndShare draws the whole page, scaled down if needed, into a bitmap
 * on the UI thread. saveFileAndShare then writes that bitmap as a JPEG to the external cache on a
 * worker thread. Back on the result thread it opens either the app's share dialog or the system
 * chooser. mHasShare links the share step to onResume, which asks the page to close its share
 * view. Opening the screen also stores a per-user preference flag.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.utils.JSInterface;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EndSummaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Gates only the page-finished log; the "& true" leaves the value equal to
     * BuildConfig.LogEnable.
     */
    private static final boolean DEBUG = BuildConfig.LogEnable & true;
    private static final String TAG = "EndSummaryActivity";
    /**
     * WebChromeClient reports progress from 0 to 100, and the loading dialog is dismissed only
     * when it reaches exactly this value.
     */
    private static final int PROGRESS_FINISHED = 100;

    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    public static final String WEB_URL = "webUrl";
    public static final String WEB_TITLE = "webTitle";
    private ShareDialog mShareDialog;
    private Toolbar mToolbar;
    /**
     * Divisor applied to both bitmap dimensions in screenShotAndShare; 1.0 means the page is
     * captured at full size.
     */
    private float mScale = 1.0f;
    /**
     * Written by the save step on the worker thread, then read by the success consumer to build
     * the share dialog or intent.
     */
    private String path = null;
    /**
     * Set once a share UI has been shown; onResume uses it to tell the page to close its share
     * view exactly once and then clears it.
     */
    private boolean mHasShare;

    public EndSummaryActivity() {
    }

    /**
     * The url and title are read back by dealIntent under the same two keys.
     */
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, EndSummaryActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initWebView, because they read mTitle and mUrl.
        dealIntent(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Called before the layout creates the WebView, so that draw() in screenShotAndShare
            // renders the whole document and not only the visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_summary_end);

        // The dialog stays up until page progress reaches 100, or until one of the save consumers
        // dismisses it.
        showDialog();
        initView();
        initWebView();

    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_end_summary);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        //设置webView支持手势缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        //自适应屏幕大小，界面不会太大
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //将图片调整到合适的大小
        settings.setUseWideViewPort(true);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //设置WebView支持缩放，缩放到能够支多大屏幕
        settings.setLoadWithOverviewMode(true);

        mWebView.requestFocus();

        //设置webView不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setDrawingCacheEnabled(true);

        //设置webView自己来处理链接跳转
        mWebView.setWebViewClient(new DefaultWebViewClient());
        // Exposes a JSInterface holding this activity to page JavaScript under the name "android".
        mWebView.addJavascriptInterface(new JSInterface(this), "android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == PROGRESS_FINISHED) {
                    dismissDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the one passed in the intent.
                mTitle = title;
                setTitle(mTitle);
            }
        });
        //加载页面
        mWebView.loadUrl(mUrl);

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With a translucent status bar, the toolbar is padded down by the status bar height so
        // its content sits below the bar.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        // Falls back to the app name when the intent carried no title.
        setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.app_name) : mTitle);
        setToolbarTitleCenter(toolbar);
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return false;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void dealIntent(Intent intent) {
        mUrl = intent.getStringExtra(WEB_URL);
        mTitle = intent.getStringExtra(WEB_TITLE);
        // The key is a fixed prefix plus the current user id, so the flag is kept separately per
        // user and set to true on every open.
        String key = "endSummaryClosed2018" + JZApp.getCurrentUser().getUserId();
        PreferenceUtil.setSpBoolean(this, key, true);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Loads every followed link inside the same WebView; returning true tells the WebView the app
     * has handled the navigation.
     */
    class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                mWebView.loadUrl(url);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (DEBUG) {
                Log.d(TAG, "page finish");
            }
        }

    }


    /**
     * The work is posted to the default UI handler, so this may be called from any thread while
     * the WebView is still only read and drawn on the main thread.
     */
    public void screenShotAndShare() {

        JZApp.getDefaultUIHandler().post(new Runnable() {
            @Override
            public void run() {
                float scale = mWebView.getScale();
                // getContentHeight is in page units, so it is multiplied by the current zoom scale
                // to get the on-screen pixel height.
                int picHeight = (int) (mWebView.getContentHeight() * scale);
                int picWidth = mWebView.getWidth();
                //如果图片占用内存大于运行内存30%，需要缩小。
                // 此处使用RGB_565，所以一个pix 2个字节
                long availSize = Runtime.getRuntime().maxMemory();
                mScale = 1.0f;
                // RGB_565 uses 2 bytes per pixel, and the square root is taken because both sides
                // are divided, so memory falls by mScale squared. Example: 1080×50000 needs
                // 108,000,000 bytes; with a 256 MB heap the limit is about 80,530,637, the ratio
                // is about 1.341, mScale is about 1.158, and the bitmap is about 932×43174.
                if ((long) (picHeight * picWidth * 2) > availSize * 0.3) {
                    mScale = (float) Math.sqrt((long) (picHeight * picWidth * 2) / (availSize * 0.3d));
                }
                Bitmap bitmap = Bitmap.createBitmap((int) (picWidth / mScale), (int) (picHeight / mScale), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = new Matrix();
                // Shrinks the drawing by the same factor so the full page fits the smaller bitmap.
                matrix.postScale(1 / mScale, 1 / mScale);
                canvas.setMatrix(matrix);
                mWebView.draw(canvas);
                // Ownership passes on here: saveFileAndShare recycles the bitmap after compressing
                // it.
                saveFileAndShare(bitmap);
            }
        });
    }


    /**
     * 保存图片，并通知图库
     */
    private void saveFileAndShare(final Bitmap bmp) {
        // The save runs inside a Single on the scheduler chosen by workerSIOThreadChange, and the
        // subscription is registered through addDisposable.
        addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                boolean isSuccess = false;

                // The file name is fixed, so each share overwrites the previous image.
                path = getContext().getExternalCacheDir() + "/camera/" + "yearsummary2017.jpg";
                File file = new File(path);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 90; compress returns whether writing succeeded, and that
                    // value is what gets emitted.
                    isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } catch (FileNotFoundException e) {
                    emitter.onError(e);
                } finally {
                    try {
                        // The bitmap is recycled here, so no caller may use it after
                        // saveFileAndShare.
                        if (bmp != null)
                            bmp.recycle();
                        //发送广播，通知图库更新
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(path))));
                        fos.flush();
                        fos.close();
                        emitter.onSuccess(isSuccess);
                    } catch (IOException e) {
                        emitter.onError(e);
                    }
                }
            }
        }).compose(JZApp.<Boolean>workerSIOThreadChange()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // SHOW_SHARE decides between the app's ShareDialog and a plain system chooser;
                // either way mHasShare is set so onResume can reset the page.
                dismissDialog();
                mHasShare = true;
                if (BuildConfig.SHOW_SHARE) {
                    mShareDialog = new ShareDialog(EndSummaryActivity.this, path);
                    mShareDialog.show(EndSummaryActivity.this);
                }else{
                    showShareByIntent(path);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A save error only closes the dialog and logs; nothing is shown to the user.
                dismissDialog();
                Log.e(TAG, throwable.toString());
            }
        }));
    }


    @Override
    protected void onResume() {
        // Runs the page function that closes its share view when the user comes back from sharing.
        if (mHasShare && mWebView!=null){
            mWebView.loadUrl("javascript:indexPage.closeSharePage()");
            mHasShare=false;
        }
        super.onResume();
    }

    /**
     * Sends the JPEG through ACTION_SEND, using a file URI built from the saved path, with the
     * image/jpeg type and a chooser.
     */
    private void showShareByIntent(String path){
        Intent intent = new Intent(Intent.ACTION_SEND);
        String url="file:///"+path;
        intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(url));
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TITLE,"分享到微博");
        intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(url));
        startActivity(Intent.createChooser(intent,"分享方式"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to ShareHelper: code 0 toasts success and closes the share dialog,
        // 1 reports cancel, 2 reports an error, and anything else is logged.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareWay, int resultCode) {
                //分享结果
                if (resultCode == 0) {//分享成功
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    if (mShareDialog!=null){
                        mShareDialog.dismiss();
                    }
                } else if (resultCode == 2) {//分享出错
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (resultCode == 1) {//分享取消
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Shows the same loading dialog that onCreate shows while the page loads.
     */
    public void showLoadingDialog() {
        showDialog();
    }

}
