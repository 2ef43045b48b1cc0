/*
 * Shows a web page in a bridged WebView and links it to native features: sharing, screenshots,
 * file and media picking, and reloads driven by the app-wide event bus. onCreate reads the URL,
 * title and capture flag from the launching Intent, configures the WebView, loads the page,
 * subscribes to bus events and registers bridge handlers. The page reaches the activity through
 * the JSInterface object exposed as "android" and through named bridge handlers. The activity
 * replies by loading javascript: URLs into the same view. A page file-chooser request stores its
 * callback in mUploadMessagesAboveL; one of several picker flows then ends in onActivityResult,
 * which answers that callback and clears it. Screenshots are drawn into a downscaled bitmap,
 * written to a JPEG and handed to a share dialog or a share intent.
 */
package com.lormevio.accounting.jz;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.BuyVipSuccessSvent;
import com.lormevio.accounting.busEvents.WatchAdSuccessEvent;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.dialogs.MultiShareDialog;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.excelImport.SearchTemplateActivity;
import com.lormevio.accounting.ui.ObservableWebView;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.JSInterface;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.PhotoUtils;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.YYUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jsoniter.JsonIterator;
import com.jsoniter.ValueType;
import com.jsoniter.any.Any;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by dealIntent, initView, doShare and saveAccountHelpData.
     * WEBPAGE_DRAW is compared with the string "true". WEBPAGE_SHARE is read as a boolean extra.
     */
    public static final String WEBPAGE_TITLE   = "WEBPAGE_TITLE";
    public static final String WEBPAGE_CONTENT = "WEBPAGE_CONTENT";
    public static final String WEBPAGE_URL     = "WEBPAGE_URL";
    public static final String WEBPAGE_IMAGE   = "WEBPAGE_IMAGE";
    public static final String WEBPAGE_DRAW = "WEBPAGE_DRAW";
    public static final String WEBPAGE_SHARE = "WEBPAGE_SHARE";


    private Uri cameraUri;
    /**
     * Request code used by recordVideo; onActivityResult passes a RESULT_OK reply under this code
     * to aboveRecordVideo.
     */
    private static final int VIDEO_REQUEST = 120;
    /**
     * Progress value the WebView reports when a load completes. It hides the progress bar and
     * triggers a pending comment refresh.
     */
    private static final int PROGRESS_FINISHED = 100;
    private static final int CHOOSE_REQUEST_CODE = 1537;//选择文件
    /**
     * Request code for SearchTemplateActivity. Its result code 201 opens the system picker and 202
     * returns a file path.
     */
    private static final int CHOOSE_REQUEST_CODE_LOCATION = 1538;

    /**
     * Pending file-chooser callback from the page. onShowFileChooser sets it, and each result path
     * answers it through onReceiveValue and then sets it to null, so a second answer finds nothing
     * to call.
     */
    private ValueCallback<Uri[]> mUploadMessagesAboveL;

    protected ObservableWebView mWebView;

    /**
     * True when the Intent's WEBPAGE_DRAW is "true" or the URL carries needCapture=true. It turns
     * on whole-document drawing, and in onResume it makes the page close its share page instead of
     * refreshing.
     */
    private boolean mNeedDraw;

    private Toolbar mToolbar;
    private View    mShare;

    /**
     * Set from a WebRefreshEvent's type. A value of 0 makes onProgressChanged call
     * indexPage.changeComments('new') once the reload finishes; the field then goes back to -1.
     */
    private int eventType = -1;

    protected boolean mScrollBottom = false;
    private WebSettings mSettings;
    private String mUrl;
    /**
     * Starts as the Intent's title. It is replaced by the page title in onReceivedTitle and by
     * setShareMsgData, and doShare prefers it over the Intent title when it is non-empty.
     */
    private String mTitle;
    private String mContent;

    public final static String          XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public final static String          XLS = "application/vnd.ms-excel application/x-excel";
    public final static String          DOC = "application/msword";
    public final static String          DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public final static String          PDF = "application/pdf";
    public final static String          PPT = "application/vnd.ms-powerpoint";
    public final static String          PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    private String[] mimeTypes = new String[]{"image/*",
            DOCX, PPT, PPTX, PDF, XLSX, XLS, DOC};
    /**
     * mIsRefresh and mGotoPageType are set together by setRefreshActivity and used once in
     * onResume.
     */
    private boolean  mIsRefresh;
    private int mGotoPageType = -1;
    /**
     * Share config JSON array from jsShare or configShare. When non-null, the share button opens
     * the multi-share dialog, and share results also report a code to the page.
     */
    private String mJson;

    /**
     * Page type codes passed to setRefreshActivity and forwarded unchanged to indexPage.regetData;
     * WatchAdSuccessEvent uses PAGE_URL.
     */
    public static final int PAGE_VIDEO  = 0;
    public static final int PAGE_SDK    = 1;
    public static final int PAGE_URL    = 2;
    public static final int PAGE_NATIVE = -1;


    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public boolean translucentStatus() {
        return false;
    }

    /**
     * The returned layout must contain views with ids toolbar, share, close, progress_bar and the
     * ObservableWebView alipay_web_view, because initView and updateProgress look them up and cast
     * them.
     */
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which reads mUrl and mTitle to set the toolbar title.
        dealIntent(getIntent());

        // Non-file URLs are checked for a needCapture query flag. For example, a URL ending in
        // ?needCapture=true sets mNeedDraw even without the extra, and the OR keeps a true value
        // that already came from the Intent.
        if (!TextUtils.isEmpty(mUrl) && !mUrl.startsWith("file")) {
            Uri uri = Uri.parse(mUrl);
            mNeedDraw = mNeedDraw | uri.getBooleanQueryParameter("needCapture", false);
        }

        // enableSlowWholeDocumentDraw only takes effect if called before any WebView is created.
        // So it has to come before setContentView inflates the layout; it lets draw() render the
        // whole page and not just the visible part.
        if (mNeedDraw && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(getLayoutRes());
        initView();

        // Settings must be applied before the first loadUrl below. Caching is off and the cache
        // mode is LOAD_NO_CACHE, so every load goes to the network.
        mSettings = mWebView.getSettings();
        mSettings.setAppCacheEnabled(false);
        //设置是否可以缩放
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(false);
        //是否支持多窗口
        mSettings.setSupportMultipleWindows(true);
        mSettings.setDatabaseEnabled(true);
        // 设置字体缩放比 默认100
        mSettings.setTextZoom(100);
        // 开启 DOM storage API 功能
        mSettings.setDomStorageEnabled(true);

        // 开启插件（明确启用HTML5的）
        mSettings.setPluginState(WebSettings.PluginState.ON);

        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //自适应屏幕
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        //支持自动加载图片
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setJavaScriptEnabled(true);

        mSettings.setAllowFileAccessFromFileURLs(true);
        mSettings.setAllowUniversalAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The bridge client wraps this view so it can catch bridge message URLs. All clients are
        // installed before loading, so the first page load already goes through them.
        mWebView.setWebViewClient(new DefaultWebViewClient(mWebView));
        mWebView.setWebChromeClient(new DefaultWebChromeClient());
        mWebView.setDownloadListener(new DefaultDownloadListener());
        // Exposes a JSInterface to page scripts as window.android. The help-page script injected
        // by doShare calls window.android.getAccountHelpData through this object.
        mWebView.addJavascriptInterface(new JSInterface(this), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }



        // With no URL the view stays blank, and refresh events do nothing because mUrl is null.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

        // The subscription is held through addDisposable. A WebRefreshEvent reloads the original
        // mUrl, not the current page, and records its type for onProgressChanged. A
        // WatchAdSuccessEvent only marks a refresh for the next onResume. A BuyVipSuccessSvent
        // closes the activity.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {

                if(event instanceof WebRefreshEvent) {
                    if (mUrl != null) {
                        eventType = ((WebRefreshEvent)event).type;
                        mWebView.loadUrl(mUrl);
                    }
                } else if (event instanceof WatchAdSuccessEvent) {
                    setRefreshActivity(true, WebActivity.PAGE_URL);
                } else if (event instanceof BuyVipSuccessSvent) {
                    finish();
                }
            }
        }));

        // Bridge handlers are looked up by name when the page calls the bridge.
        registerHandlers();
    }

    /**
     * Parses the JSON and branches on its top-level type. An array is kept in mJson and shown in
     * the multi-share dialog. An object supplies title, content, image and url for one
     * ShareDialog. Any other type, such as a bare string, does nothing.
     */
    public void jsShare(String json) {
        Any data = JsonIterator.deserialize(json);
        ValueType type = data.valueType();
        if (ValueType.ARRAY.equals(type)) {
            mJson = json;
            multiShare();
        } else if (ValueType.OBJECT.equals(type)) {
            String title = data.get("title").toString();
            String content = data.get("content").toString();
            String image = data.get("image").toString();
            String url = data.get("url").toString();
            ShareDialog dialog = new ShareDialog(this, title, content, url, image);
            dialog.useDefSkin();
            dialog.show(this);
        }
    }

    /**
     * Builds the dialog from mJson, so mJson must already be set. The chosen platform is reported
     * with mUrl, the URL the activity was opened with.
     */
    private void multiShare() {
        MultiShareDialog dialog = new MultiShareDialog(this, mJson);
        dialog.show(this);
        dialog.setOnClickShareListener(new MultiShareDialog.IClickShareListener() {
            @Override
            public void share(int platform) {
                Utility.shareStatistics(platform, getActivity(), mUrl);
            }
        });
    }

    /**
     * Only an array is kept. Anything else clears mJson, so the share button falls back to doShare
     * and share results skip the appPushCode calls.
     */
    public void configShare(String json) {
        ValueType type = JsonIterator.deserialize(json).valueType();
        if (ValueType.ARRAY.equals(type)) {
            mJson = json;
        } else {
            mJson = null;
        }
    }

    /**
     * Captures a rectangle of the page given in page units and shares it. showDialog puts up
     * progress first, and the capture runs as a later message on the UI handler.
     */
    public void jsScreenShare(final String json) {
        showDialog();
        JZApp.getDefaultUIHandler().post(new Runnable() {
            @Override
            public void run() {
                Any data = JsonIterator.deserialize(json);
                String callback = data.get("callback").toString();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Page units become device pixels through the screen density. For example, a width
                // of 360 at density 3 gives 1080 pixels.
                float startX = data.get("startX").toFloat() * displayMetrics.density;
                float startY = data.get("startY").toFloat() * displayMetrics.density;
                double width = data.get("width").toDouble() * displayMetrics.density;
                double height = data.get("height").toDouble() * displayMetrics.density;
                List<Any> platformTypes = null;
                // platformTypes is optional. If it is absent or not a list, the caught exception
                // leaves it null and no platform limit is applied.
                try {
                    platformTypes = data.get("platformTypes").asList();
                } catch (Exception e) {
                }
                // RGB_565 takes 2 bytes per pixel, so size is the full bitmap's byte count. Above
                // 30% of the max heap, both sides shrink by sqrt(size / (0.3 * maxMem)). Example:
                // 1080 x 20000 gives 43,200,000 bytes; with a 67,108,864-byte heap, the ratio is
                // about 2.146, scale is about 1.465, and the bitmap becomes about 737 x 13652,
                // close to 30% of the heap.
                float scale = 1;
                long size = (long) (width * height * 2);
                long maxMem = Runtime.getRuntime().maxMemory();
                if (size > maxMem * 0.3) {
                    scale = (float) Math.sqrt(size / (maxMem * 0.3));
                }
                Bitmap bitmap = Bitmap.createBitmap((int) (width / scale), (int) (height / scale), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // The matrix scales first and then shifts by -start/scale, so the page point
                // (startX, startY) lands at the bitmap origin and content outside the rectangle
                // falls off the canvas.
                Matrix matrix = new Matrix();
                matrix.postScale(1 / scale, 1 / scale);
                matrix.postTranslate(-startX / scale, -startY / scale);
                canvas.setMatrix(matrix);

                mWebView.draw(canvas);
                // The callback script runs only after drawing, so whatever it changes on the page
                // is not in the capture.
                if (!TextUtils.isEmpty(callback)) {
                    mWebView.loadUrl("javascript:" + callback);
                }

                // A null list means the share dialog offers every platform.
                List<String> limitPlatforms = null;
                if (platformTypes != null && !platformTypes.isEmpty()) {
                    limitPlatforms = new ArrayList<>();
                    for (Any any : platformTypes) {
                        limitPlatforms.add(any.toString());
                    }
                }
                saveFileAndShare(bitmap, limitPlatforms);
            }
        });
    }

    /**
     * Captures the whole page from its top. Content height is in page units and is multiplied by
     * the view's current scale to give pixels; width is the view's own width.
     */
    public void screenShotAndShare() {
        showDialog();
        JZApp.getDefaultUIHandler().post(new Runnable() {
            @Override
            public void run() {
                float scale = mWebView.getScale();
                int height = (int) (mWebView.getContentHeight() * scale);
                int width = mWebView.getWidth();

                // From here scale holds the downscale factor. Resetting it to 1 keeps small pages
                // at full size, and the same 30%-of-heap cap as jsScreenShare applies.
                scale = 1;
                long size = width * height * 2;
                long maxMem = Runtime.getRuntime().maxMemory();
                if (size > maxMem * 0.3) {
                    scale = (float) Math.sqrt(size / (maxMem * 0.3));
                }
                Bitmap bitmap = Bitmap.createBitmap((int) (width / scale), (int) (height / scale), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = new Matrix();
                matrix.postScale(1 / scale, 1 / scale);
                canvas.setMatrix(matrix);
                mWebView.draw(canvas);
                saveFileAndShare(bitmap, null);
            }
        });
    }

    /**
     * The page URL is read before the Single is built, so the Single's body does not touch the
     * view. The URL names the saved file.
     */
    private void saveFileAndShare(final Bitmap bitmap, final List<String> platforms) {
        final String url = mWebView.getUrl();
        addDisposable(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                String path;

                // With write permission, the JPEG goes to the public DCIM folder under the MD5
                // digest of the page URL, so captures of the same URL overwrite each other.
                // Without it, the file is the fixed camera/web_share.jpg in the app's external
                // cache, overwritten each time.
                int permission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            DigestUtil.getDigest(url, "MD5") + ".jpg").getAbsolutePath();
                } else {
                    path = getContext().getExternalCacheDir() + "/camera/web_share.jpg";
                }
                File file = new File(path);
                // FileOutputStream fails if the directory does not exist, so missing parent
                // folders are created first.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // JPEG quality 90. The finally block recycles the bitmap whether or not the
                    // write worked, so callers must not use the bitmap after passing it here.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    emitter.onSuccess(path);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    Utility.closeSilent(out);
                }
            }
        }).compose(JZApp.<String>workerSIOThreadChange())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String path) throws Exception {
                        // The progress dialog from showDialog is dismissed on both success and
                        // error.
                        dismissDialog();
                        // With SHOW_SHARE, a preview of the saved image sits behind the share
                        // sheet, and dismissing the sheet also dismisses the preview. Choosing a
                        // platform broadcasts a media scan for the file.
                        if (BuildConfig.SHOW_SHARE) {
                            final Dialog previewDialog = showPreviewImageDialog(path);
                            ShareDialog dialog = new ShareDialog(WebActivity.this, path, new ShareDialog.IClickShareListener() {
                                @Override
                                public void share(int platform) {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                                }
                            }, R.style.dialog_bottom_no_dim);
                            dialog.limitPlatforms(platforms);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    previewDialog.dismiss();
                                }
                            });
                            dialog.show(WebActivity.this);
                        } else {
                            // Without SHOW_SHARE, the image is sent through a plain share intent
                            // instead.
                            showShareByIntent(path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }

    /**
     * Decodes the saved JPEG at full size for display. The transparent inset background leaves
     * 50dp on the left, top and right and 175dp at the bottom around the image. The caller keeps
     * the returned dialog so it can dismiss it.
     */
    private Dialog showPreviewImageDialog(String path) {
        Dialog dialog = new Dialog(getContext(), R.style.dialog2);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path));
        imageView.setImageDrawable(drawable);

        int insetLR = Utility.dip2px(getContext(), 50);
        int insetB = Utility.dip2px(getContext(), 175);
        drawable = new InsetDrawable(new ColorDrawable(0x00000000), insetLR, insetLR, insetLR, insetB);

        dialog.setContentView(imageView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(drawable);
        }
        dialog.show();

        return dialog;
    }


    /**
     * Only records the flags; the page is asked to reload its data at the next onResume.
     */
    public void setRefreshActivity(boolean refresh, int type) {
        mIsRefresh = refresh;
        mGotoPageType = type;
    }

    /**
     * The default handler answers bridge messages that name no handler: it shows the data in a
     * toast and replies with a fixed string. reloadUrl reloads the current page, not mUrl, and
     * replies empty. changeUser only replies empty, so the page's callback still fires.
     */
    private void registerHandlers() {
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Toast.makeText(WebActivity.this, data, Toast.LENGTH_LONG).show();
                function.onCallBack("安卓返回给 JS 的消息内容");
            }
        });

        mWebView.registerHandler("reloadUrl", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction functionl) {
                mWebView.reload();
                Toast.makeText(WebActivity.this, "刷新成功~", Toast.LENGTH_SHORT).show();
                functionl.onCallBack("");
            }
        });

        mWebView.registerHandler("changeUser", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction functionl) {
                functionl.onCallBack("");
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // mNeedDraw takes priority. While it is set, a pending refresh is never used. Otherwise
        // the refresh runs once and the flag is cleared.
        if (mNeedDraw) {
            mWebView.loadUrl("javascript:indexPage.closeSharePage()");
        } else if (mIsRefresh) {
            String type = String.valueOf(mGotoPageType);
            mWebView.loadUrl("javascript:indexPage.regetData(" + type + ")");
            mIsRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds a SEND intent aimed at one fixed external component, attaches the image's URI from
     * Utility.getFileUri as EXTRA_STREAM, and wraps it in a chooser.
     */
    private void showShareByIntent(String path) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        Uri uri = Utility.getFileUri(this, new File(path));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "分享到微博");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "分享方式"));
    }

    /**
     * A null Intent leaves every field unchanged. Only the exact string "true" under WEBPAGE_DRAW
     * sets mNeedDraw.
     */
    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        mTitle = intent.getStringExtra(WEBPAGE_TITLE);
        mUrl = intent.getStringExtra(WEBPAGE_URL);
        mNeedDraw = "true".equals(intent.getStringExtra(WEBPAGE_DRAW));
    }


    /**
     * Item positions map to camera, gallery, video and file flows in that order. Cancelling the
     * dialog answers the page's chooser with null. Choosing an item hands the pending callback to
     * that flow instead.
     */
    private void selectImage() {
        final String[] items = {"拍照", "图库", "视频", "文件"};
        AlertDialog.Builder bd = new AlertDialog.Builder(this).setOnCancelListener(new ReOnCancelListener());
        bd.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCarcme();
                        break;
                    case 1:
                        chosePicture();
                        break;
                    case 2:
                        recordVideo();
                        break;
                    case 3:
                        openFiles();
                        break;

                }
            }
        }).show();
    }

    /**
     * 取消选择时向网页回调空结果
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            answerFileChooser(null);
        }

    }


    /**
     * On Android 11 and later, all-files access is required. Without it the settings screen opens
     * under request code 1001, whose result reaches the final else of onActivityResult and answers
     * the chooser with null. Below 11, read and write permissions are requested at runtime and
     * granting them opens the template page.
     */
    private void openFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager())
                jumpTempPage();
            else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" +getPackageName());
                intent.setData(uri);
                startActivityForResult(intent,1001);
            }
        } else {
            DAVPermUtils.getInstance().checkPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    jumpTempPage();
                }

                @Override
                public void forbidPermissions() {

                }
            });
        }
    }

    /**
     * Opens SearchTemplateActivity. Its result 201 leads to the system picker, and 202 carries the
     * chosen file's path in a "path" extra.
     */
    public void jumpTempPage() {
        Intent intent1 = new Intent(this, SearchTemplateActivity.class);
        startActivityForResult(intent1, CHOOSE_REQUEST_CODE_LOCATION);
    }

    /**
     * Opens the system picker for any openable content. The result comes back under
     * CHOOSE_REQUEST_CODE.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        mActivity.startActivityForResult(
                Intent.createChooser(i, "Choose"),
                CHOOSE_REQUEST_CODE);
    }


    /**
     * Needs write and camera permissions. Denial answers the chooser with null so the page is not
     * left waiting.
     */
    private void openCarcme() {
        DAVPermUtils.getInstance().checkPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                PhotoUtils.INSTANCE.startCamera(WebActivity.this);
            }

            @Override
            public void forbidPermissions() {
                answerFileChooser(null);
            }
        });
    }

    /**
     * Asks for the same two permissions as the camera flow, and denial again answers null.
     */
    private void chosePicture() {
        DAVPermUtils.getInstance().checkPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                PhotoUtils.INSTANCE.startAlbum(WebActivity.this);
            }

            @Override
            public void forbidPermissions() {
                answerFileChooser(null);
            }
        });
    }


    //录制视频
    private void recordVideo() {
        // Asks any installed recorder for a high-quality clip of at most 10 seconds; the result
        // arrives under VIDEO_REQUEST. A failure to launch is only logged.
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置视频录制的品质，0为低质量，1为高质量。
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            //设置视频录制的最长时间
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            startActivityForResult(intent, VIDEO_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Assigns mWebView, which onCreate reads right after this call returns. The share button's
     * visibility is set three times here, so only the last one counts at creation: the button
     * shows only when the Intent carries WEBPAGE_SHARE true.
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mShare = findViewById(R.id.share);


        mShare.setVisibility(mUrl == null || BuildConfig.CONFIG_LONG_TAIL ? View.GONE : View.VISIBLE);

        if (translucentStatus()) {
            mToolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(mToolbar);
        setToolbarTitleCenter(mToolbar);
        // Falls back to the app name when the Intent gave no title.
        setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.app_name) : mTitle);


        findViewById(R.id.close).setOnClickListener(this);
        mShare.setOnClickListener(this);
        mShare.setVisibility(BuildConfig.SHOW_SHARE ? View.VISIBLE : View.GONE);

        mWebView = (ObservableWebView) findViewById(R.id.alipay_web_view);

        mShare.setVisibility(getIntent().getBooleanExtra(WEBPAGE_SHARE, false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Back steps through the WebView's history first and only leaves the activity when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The share button opens the multi-share dialog when the page supplied an array config, and
     * otherwise opens the single share dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.share:
                if (mJson != null) {
                    multiShare();
                } else {
                    doShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When SHOW_SHARE is false, the button is hidden at once and the argument is ignored.
     * Otherwise the change is posted to the UI handler and runs there.
     */
    public void setShareBtnVisibility(final boolean visibility) {
        if (!BuildConfig.SHOW_SHARE) {
            mShare.setVisibility(View.GONE);
            return;
        }
        JZApp.getDefaultUIHandler().post(new Runnable() {
            @Override
            public void run() {
                mShare.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Overrides the title and content doShare uses. A later page title from onReceivedTitle
     * replaces mTitle again.
     */
    public void setShareMsgData(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    //防多次点击
    private long lastClick = 0;
    private void doShare() {
        if(System.currentTimeMillis() - lastClick <= 2000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        Intent intent = getIntent();
        String title = intent.getStringExtra(WEBPAGE_TITLE);
        String content = intent.getStringExtra(WEBPAGE_CONTENT);
        String url = intent.getStringExtra(WEBPAGE_URL);
        String image = intent.getStringExtra(WEBPAGE_IMAGE);
        // If the Intent has no content, the title is used as content.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }

        //分享url为h5活动页面，拼接相对应的share地址
        if (url.startsWith("https://share.example/app/activity/") ||
                url.startsWith("http://share.example/app/activity/")) {
            url = url.replace("index.html", "share.html");
        }
        if (!TextUtils.isEmpty(mTitle)) {
            title = mTitle;
        }

        if (!TextUtils.isEmpty(mContent)) {
            content = mContent;
        }

        // The share attempt is logged with its final URL before the dialog opens.
        JZSS.addUM(getActivity(), "webview_share", "网页分享", url);

        //帮助与反馈
        if ("帮助与反馈".equals(title)) {
            mWebView.loadUrl("javascript:window.android.getAccountHelpData(document.getElementsByTagName('meta')['desc'].getAttribute(\"content\"));");
        }else {
            ShareDialog dialog = new ShareDialog(this, title, content, url, image);
            dialog.useDefSkin();
            dialog.setOnClickShareListener(new ShareDialog.IClickShareListener() {
                @Override
                public void share(int platform) {
                    Utility.shareStatistics(platform, getActivity(), mUrl);
                }
            });
            dialog.show(this);
        }
    }

    /**
     * 显示帮助与反馈的分享弹窗
     */
    public void saveAccountHelpData(String content){
        // If content equals the help title, the Intent URL and a fixed description are used.
        // Otherwise content must split on "|" into exactly three parts: "a|b|c" gives title a,
        // description b and URL c. Any other count leaves all three null for the dialog.
        String title = null;
        String desc = null;
        String url = null;
        if ("帮助与反馈".equals(content)){
            url = getIntent().getStringExtra(WEBPAGE_URL);
            desc = "记账指南，都在这里了~";
            title = content;
        }else{
            String[] split = content.split("\\|");
            if (split.length == 3){
                title = split[0];
                desc = split[1];
                url = split[2];
            }
        }
        ShareDialog dialog = new ShareDialog(this, title, desc, url, null);
        dialog.useDefSkin();
        dialog.show(this);
    }

    private String appendParam(String url) {

        return Uri.parse(url).buildUpon()
                .appendQueryParameter("cuserId", JZApp.getCurrentUser().getUserId())
                .appendQueryParameter("client_type", "Android")
                .appendQueryParameter("client_code", YYUtil.getDeviceId(this))
                .appendQueryParameter("mobile", JZApp.getCurrentUser().getMobileNo()).build().toString();
    }


    /**
     * Returns the recorded clip's URI to the page. If the result has no data URI, the page gets an
     * empty array instead.
     */
    private void aboveRecordVideo(int resultCode, Intent intent) {
        if (mUploadMessagesAboveL == null) {
            return;
        }
        Uri resultUri = intent.getData();

        if (resultUri != null) {
            if (mUploadMessagesAboveL != null) {

                if (resultCode == RESULT_OK) {
                    mUploadMessagesAboveL.onReceiveValue(new Uri[]{resultUri});
                    mUploadMessagesAboveL = null;
                } else {
                    mUploadMessagesAboveL.onReceiveValue(new Uri[]{});
                    mUploadMessagesAboveL = null;
                }
            }

        } else {
            answerFileChooser(new Uri[]{});
        }
    }

    /**
     * Hands the page's file chooser its result once; a later result finds no callback to answer.
     */
    private void answerFileChooser(Uri[] result) {
        // Answers only while a callback is pending, so duplicate or late results are ignored.
        if (mUploadMessagesAboveL != null) {
            mUploadMessagesAboveL.onReceiveValue(result);
            mUploadMessagesAboveL = null;
        }
    }

    /**
     * Compresses the picked or captured image and answers the page with a file URI for the
     * compressed copy. A compression error answers null.
     */
    private void compressPicture(String path) {
        PhotoUtils.INSTANCE.compressPicture(this, path, new PhotoUtils.OnPictureCompressListener() {
            @Override
            public void onSuccess(File file) {
                if (mUploadMessagesAboveL != null) {
                    Uri fileUri = Uri.fromFile(file);
                    mUploadMessagesAboveL.onReceiveValue(new Uri[]{fileUri});  //这里接收选择的图片
                    mUploadMessagesAboveL = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                answerFileChooser(null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every request code comes through here, including share and permission-settings replies.
        // The branch for request 2 compresses the camera file at PhotoUtils.PATH_PHOTO. The branch
        // for request 4 resolves a picked content URI to a path; if that fails, the answer is
        // null.
        super.onActivityResult(requestCode, resultCode, intent);

        Uri uri = null;

        if (requestCode == 2 && resultCode == RESULT_OK) {
            compressPicture(PhotoUtils.PATH_PHOTO);
        } else if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK) {
            aboveRecordVideo(resultCode, intent);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (intent != null) {
                Uri data = intent.getData();
                String path = null;
                if (data != null) {
                    path = PhotoUtils.INSTANCE.getPath(this, data);
                }
                if (path == null) {
                    answerFileChooser(null);
                } else {
                    compressPicture(path);
                }
            } else {
                answerFileChooser(null);
            }

        }else if(requestCode == CHOOSE_REQUEST_CODE_LOCATION
                && resultCode == 201){
            openFileChooseProcess();
        }else if(requestCode == CHOOSE_REQUEST_CODE_LOCATION
                && resultCode == 202){
            try {
                String path = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(path) && mUploadMessagesAboveL != null) {
                    File file = new File(path);
                    Uri fileUri = Uri.fromFile(file);
                    mUploadMessagesAboveL.onReceiveValue(new Uri[]{fileUri});  //这里接收选择的文件
                    mUploadMessagesAboveL = null;
                } else {
                    answerFileChooser(null);
                }
            }catch (Exception ex){
                answerFileChooser(null);
            }
        } else if(requestCode == CHOOSE_REQUEST_CODE  && resultCode == RESULT_OK){
            if (mUploadMessagesAboveL != null) {
                if (intent != null && resultCode == RESULT_OK)
                    uri = intent.getData();
                mUploadMessagesAboveL.onReceiveValue(new Uri[]{uri});  //这里接收选择的文件
                mUploadMessagesAboveL = null;
            } else {
                if (mUploadMessagesAboveL != null) {
                    mUploadMessagesAboveL.onReceiveValue(null);
                }
            }
        }else {
            answerFileChooser(null);
        }

        // Runs for every result after the chooser handling, so share replies are handled even
        // though they also reached the final else above.
        ShareHelper.onActivityResult(requestCode, resultCode, intent, new ShareHelper.IShareCallback() {

            @Override
            public void onShareResult(int shareType, int shareStatus) {

                String url = getIntent().getStringExtra(WEBPAGE_URL);
                boolean hasUrl = !TextUtils.isEmpty(url);
                // Status 0 is handled as success, 1 as cancel and 2 as error. Both cancel and
                // error log the same failure event, and only when the Intent has a URL.
                if (shareStatus == 0) {
                    if(mJson != null) {
                        // With a multi-share config, share types map to page codes: 0 gives '1', 1
                        // gives '2', 2 gives '0' and 3 gives '4'. Other types send nothing.
                        switch (shareType) {
                            case 0:
                                mWebView.loadUrl("javascript:window.indexPage.appPushCode('1')");
                                break;
                            case 1:
                                mWebView.loadUrl("javascript:window.indexPage.appPushCode('2')");
                                break;
                            case 2:
                                mWebView.loadUrl("javascript:window.indexPage.appPushCode('0')");
                                break;
                            case 3:
                                mWebView.loadUrl("javascript:window.indexPage.appPushCode('4')");
                                break;
                        }
                    }

                    // Reports the share for mUrl; the result is not observed.
                    JZApp.getJzNetApi().appShareStatistics(mUrl)
                            .compose(JZApp.workerSIOThreadChange())
                            .subscribe();
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    if (hasUrl) {
                        JZSS.addUM(getContext(), "webview_share_ok", "网页分享成功", url);
                    }
                } else if (shareStatus == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                    if (hasUrl) {
                        JZSS.addUM(getContext(), "webview_share_fail", "网页分享失败", url);
                    }
                } else if (shareStatus == 1) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                    if (hasUrl) {
                        JZSS.addUM(getContext(), "webview_share_fail", "网页分享失败", url);
                    }
                } else {
                    Log.e("share", "???????");
                }
            }
        });
    }


    private Uri afterChosePic(Intent data) {
        if (data != null) {
            String path = data.getData().getPath();
            if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG")))
                return data.getData();
            else {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            }
        }
        return null;

    }


    /**
     * Clears every child of the WebView's parent, detaching the view from its layout. Child views
     * added by onCreateWindow are removed next, before destroy releases the WebView.
     */
    @Override
    protected void onDestroy() {

        ((ViewGroup) mWebView.getParent()).removeAllViews();

        mWebView.removeAllViews();

        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private class DefaultWebChromeClient extends WebChromeClient {
        ProgressBar progressBar;

        public DefaultWebChromeClient() {
        }

        /**
         * Confirms alerts without showing anything. Returning true stops the WebView from showing
         * its own dialog, so the page's alert returns at once.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * Grants all requested resources only when the requesting origin's host equals the host of
         * the page now loaded; otherwise the request is denied.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //仅允许与当前页面同主机的权限请求
                Uri origin = request.getOrigin();
                Uri base = mWebView.getUrl() == null ? null : Uri.parse(mWebView.getUrl());
                if (origin != null && base != null
                        && TextUtils.equals(origin.getHost(), base.getHost())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        /**
         * At 100, a pending WebRefreshEvent of type 0 makes the page switch its comments to 'new',
         * and eventType is reset so this happens once per event.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);

            if(newProgress == PROGRESS_FINISHED) {

                if(eventType == 0) {
                    mWebView.loadUrl("javascript:indexPage.changeComments('new')");
                    eventType = -1;
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * The progress bar is looked up on first use and hidden when a load finishes. Android N
         * and later animate the change.
         */
        private void updateProgress(int progress) {
            if (progressBar == null) {
                progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            }


            if (progress == PROGRESS_FINISHED) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else
                    progressBar.setProgress(progress);
            }
        }


        /**
         * Stores the callback first so whichever flow follows can answer it. If an accept type is
         * exactly .xls, .csv or .xlsx, the file flow opens. Any other type, or an error reading
         * the params, shows the four-item chooser. Returning true tells the WebView to wait for
         * the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            //5.0及以上
            mUploadMessagesAboveL = filePathCallback;
            try {

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if(acceptTypes != null && acceptTypes.length > 0) {
                    for (int i = 0; i < acceptTypes.length; i++) {
                        if (acceptTypes[i].equals(".xls") || acceptTypes[i].equals(".csv") || acceptTypes[i].equals(".xlsx")) {
                            openFiles();
                            return true;
                        }
                    }
                }
            } catch (Exception ignore) {}

            selectImage();
            return true;


        }


        /**
         * The page title replaces mTitle and the toolbar title, so doShare uses it.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle = title;
            setTitle(mTitle);
        }

        /**
         * Handles new-window requests, which setSupportMultipleWindows enables. A child WebView is
         * handed back through the transport message. Its client sends every URL to an outside
         * ACTION_VIEW activity and never loads it in the child; launch failures are ignored.
         */
        @Override
        public boolean onCreateWindow(WebView webView2, boolean userGesture, boolean b1, Message resultMsg2) {

            WebView newWebView = new WebView(WebActivity.this);
            webView2.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg2.obj;
            transport.setWebView(newWebView);
            resultMsg2.sendToTarget();

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignore) {}

                    return true;
                }
            });

            return true;
        }


    }


    /**
     * The bridge client consumes bridge URLs first. Tel URIs dial. URLs starting with http load in
     * this view. Other URLs go to Utility.openUrlOutside; if that returns false, the WebView loads
     * the URL itself.
     */
    private class DefaultWebViewClient extends BridgeWebViewClient {
        public DefaultWebViewClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            if (Utility.isTelUri(url)) {
                Utility.makeCall(getActivity(), url);
                return true;
            }

            if (url.startsWith("http") || !Utility.openUrlOutside(getActivity(), url)) {
                return false;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The bridge client's onPageFinished sets up the page side of the bridge, so the super
            // call must stay.
            super.onPageFinished(webView, url);
            System.out.println("URL===>" + url);
        }
    }

    /**
     * Downloads are handed to an ACTION_VIEW intent for the URL. The user agent, disposition, MIME
     * type and length are ignored.
     */
    private class DefaultDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to DAVPermUtils so the callbacks passed to its checkPermissions calls
        // can run.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public WebActivity getWebActivity() {
        return this;
    }
}
