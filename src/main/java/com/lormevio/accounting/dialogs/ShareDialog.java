/*
 * Shows a bottom sheet of four share targets (WeChat friends, WeChat Moments, QQ and Weibo) and
 * turns a tap into a platform-specific message built from one of three content modes. The modes
 * are a local image, an H5 page with a caller-supplied title, text, link and image URL, or the
 * app's default promotion text and link. The constructors set the mode through isShareImage and
 * isShareH5Page, and every builder checks image mode first. onClick logs the tap, calls share with
 * an internal platform number, then notifies the listener with a different number. share needs a
 * host Activity or Fragment, which only show(Activity) or show(Fragment) stores and dismiss
 * clears, so the dialog must be shown through those methods before a tap can reach any share SDK.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.Utility;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * <p/>
 * 分享弹出框
 */
public class ShareDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Fired after the share call for a platform has been made. Its ids (2 to 5) differ from both
     * share's 0 to 3 and the strings in limitPlatforms, so one platform has three numbers: Moments
     * is 1 in share, 3 here and "2" in limitPlatforms.
     */
    public interface IClickShareListener {

        /**
         * 点击分享平台时回调
         *
         * @param sharePlatId 2 微信好友，3 朋友圈，4 QQ，5 微博
         */
        void share(int sharePlatId);
    }

    /**
     * Construction context, used for event logging, colours and the Weibo install check in
     * onClick, which casts it to Activity.
     */
    private Context mContext;

    private IClickShareListener mListener;

    /**
     * Read only in H5-page mode; the five-argument constructor sets them and all three message
     * builders read them.
     */
    private String mTitle, mContent, mMessageUrl, mImageUrl;

    /**
     * Set by the image-path constructors; every builder tests it before isShareH5Page.
     */
    private boolean isShareImage = false;

    /**
     * Set only by the H5 constructor. When both flags stay false, the builders fall back to the
     * app's default title, slogan and share URL.
     */
    private boolean isShareH5Page = false;
    /**
     * Filled asynchronously by prepareShareWeixinIcon. It stays null until the download finishes,
     * and while it is null the WeChat H5 message uses the bundled logo instead.
     */
    private Bitmap mShareWeixinIcon;

    /**
     * Hosts for the share SDK calls; share tries mActivity first, then mFragment, and does nothing
     * for QQ or WeChat when both are null.
     */
    private Activity mActivity;
    private Fragment mFragment;


    /**
     * Optional alternative image. The WeChat paths use it instead of mPath when it is non-empty,
     * while QQ and Weibo always use mPath.
     */
    private String mMiniPath;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StrictMode VM policy is process-wide, so replacing it here affects the whole app,
        // not only this dialog.
        initPhotoError();
    }

    public void setOnClickShareListener(IClickShareListener listener) {
        this.mListener = listener;
    }

    /**
     * Theme-only constructor: no listener and both mode flags false, so shares use the default
     * promotion content.
     */
    public ShareDialog(Context context, int themeResId) {
        this(context, null, themeResId);
    }

    /**
     * H5-page mode, built with theme 0. It starts loading the WeChat thumbnail from imageUrl at
     * once, so the bitmap may be ready by the time the user taps.
     */
    public ShareDialog(Context context, String title, String content, String messageUrl, String imageUrl) {
        this(context, 0);
        mTitle = title;
        mContent = content;
        mMessageUrl = messageUrl;
        mImageUrl = imageUrl;
        isShareH5Page = true;
        prepareShareWeixinIcon();
    }

    /**
     * Replaces the current VM policy with one built from a fresh builder each time the dialog is
     * created.
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder2.build());
        builder2.detectFileUriExposure();
    }

    /**
     * Image mode with no listener and theme 0.
     */
    public ShareDialog(Context context, String imgPath) {
        this(context, imgPath, null, 0);
    }

    /**
     * The parameter order (String, Context, String) keeps this overload apart from (Context,
     * String). It stores both paths and enables image mode but sets no listener.
     */
    public ShareDialog(String miniPath, Context context, String path) {
        this(context, 0);
        mPath = path;
        mMiniPath = miniPath;
        isShareImage = true;
    }

    public ShareDialog(Context context, String imgPath, IClickShareListener listener, int themeResId) {
        this(context, themeResId);
        mPath = imgPath;
        isShareImage = true;
        mListener = listener;
    }

    /**
     * Every other constructor chains down to this one, so the layout inflation and click wiring
     * happen once per instance.
     */
    public ShareDialog(Context context, IClickShareListener listener, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        setContentView(R.layout.view_share);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        // The sheet container is found through the dialog's AppCompat delegate; clearing its
        // background leaves only view_share's own background visible.
        FrameLayout parentMost = getDelegate().findViewById(R.id.design_bottom_sheet);
        // 底部弹窗容器背景设为透明
        parentMost.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    /**
     * Hides all four buttons, then reveals each one named in the list. Ids other than "0", "1",
     * "2" and "4" are ignored, and duplicates are harmless. For example, ["1","4"] leaves WeChat
     * friends and QQ visible. A null or empty list returns before hiding, so every button keeps
     * its layout visibility, while a list of only unknown ids hides all four.
     */
    public void limitPlatforms(List<String> sharePlatIdList) {
        if (sharePlatIdList == null || sharePlatIdList.isEmpty()) {
            return;
        }
        View findWeiBoView = findViewById(R.id.share_weibo);
        View findWeiXinView = findViewById(R.id.share_weixin);
        View pyQuanView = findViewById(R.id.share_pengyouquan);
        View findQQView = findViewById(R.id.share_qq);
        findWeiBoView.setVisibility(View.GONE);
        findWeiXinView.setVisibility(View.GONE);
        pyQuanView.setVisibility(View.GONE);
        findQQView.setVisibility(View.GONE);
        for (String platId : sharePlatIdList) {
            switch (platId) {
                case "0":
                    findWeiBoView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    pyQuanView.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    findWeiXinView.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    findQQView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    //使用默认（白色）皮肤
    public void useDefSkin() {
        // Only recolours views and leaves visibility and listeners untouched, so it can be
        // combined with limitPlatforms in either order.
        View rootView = findViewById(R.id.root_view);
        TextView findWeiXinText = findViewById(R.id.text_weixin);
        TextView pyQuanText = findViewById(R.id.text_pyquan);
        TextView findQQText = findViewById(R.id.text_qq);
        TextView findWeiBoText = findViewById(R.id.text_weibo);
        TextView closeText = findViewById(R.id.close);

        rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        findWeiXinText.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        pyQuanText.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        findQQText.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        findWeiBoText.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        closeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
        closeText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.skin_color_add_record_option_bg));
    }

    @Override
    public void onClick(View v) {
        // Each platform branch logs an event only when mPath is non-empty, calls share with the
        // internal number, then notifies the listener with the callback number; for QQ that is
        // share(3) followed by listener 4.
        switch (v.getId()) {
            case R.id.share_qq:
                if (!TextUtils.isEmpty(mPath)) {
                    JZSS.onEvent(mContext, "calendar_share_QQ", "日历分享_QQ");
                }
                share(3);
                if (mListener != null) mListener.share(4);
                break;
            case R.id.share_weibo:
                // Weibo installation is checked here and again in share. Returning here skips both
                // the share and the listener callback.
                if (!ShareUtils.checkInstall((Activity) mContext, "com.sina.weibo")) {
                    Toast.makeText(mContext, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(mPath)) {
                    JZSS.onEvent(mContext, "calendar_share_weibo", "日历分享_微博");
                }
                share(2);
                if (mListener != null) mListener.share(5);
                break;
            case R.id.share_pengyouquan:
                if (!TextUtils.isEmpty(mPath)) {
                    JZSS.onEvent(mContext, "calendar_share_weixin_cycle", "日历分享_朋友圈");
                }
                share(1);
                if (mListener != null) mListener.share(3);
                break;
            case R.id.share_weixin:
                if (!TextUtils.isEmpty(mPath)) {
                    JZSS.onEvent(mContext, "calendar_share_Weixin", "日历分享_微信好友");
                }
                share(0);
                if (mListener != null) mListener.share(2);
                break;

            case R.id.close:
                dismiss();
                break;
        }
    }

    //这要依赖与 Activity
    public void show(Activity activity) {
        // Stores the host before showing, because share reads it on every tap.
        mActivity = activity;
        super.show();
    }

    public void show(Fragment fragment) {
        mFragment = fragment;
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing both hosts stops the dialog from holding a finished Activity or Fragment after
        // it closes; a later show must pass a host again.
        mActivity = null;
        mFragment = null;//需清空
        super.dismiss();
    }

    //外界只能通过 show(Activity) 或 show(Fragment) 来显示
    @Override
    public void show() {
        // Throws unconditionally, so the dialog can never be shown with both hosts left null.
        throw new RuntimeException("call Show(Activity)");
    }

    /**
     * 分享
     *
     * @param platformId 0 微信好友，1 朋友圈，2 微博，3 QQ
     */
    private void share(int platformId) {
        // If both hosts are set, the Activity wins; that happens only if show(Fragment) follows
        // show(Activity) without a dismiss in between.
        switch (platformId) {
            case 3:
                if (mActivity != null) {
                    ShareHelper.shareToQQ(mActivity, buildQQShareMsg());
                } else if (mFragment != null) {
                    ShareHelper.shareToQQ(mFragment, buildQQShareMsg());
                }
                break;
            case 2:
                // Shows a toast and returns before any SDK call when the Weibo app is missing.
                if (!ShareUtils.checkInstall(mActivity, "com.sina.weibo")) {
                    Toast.makeText(mActivity, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mActivity != null) {
                    ShareHelper.shareToWeibo(mActivity, buildWeiboShareMsg());
                } else {
                    ShareHelper.shareToWeibo(mFragment, buildWeiboShareMsg());
                }
                break;
            case 1:
                if (mActivity != null) {
                    if (isShareImage) {
                        // A Moments image share from an Activity host goes through an intent
                        // helper instead of the WeChat SDK. A Fragment host falls through to
                        // buildWeixinShareMsg, whose image branch handles it.
                        ShareUtils.shareWeChatByIntent(mContext, TextUtils.isEmpty(mMiniPath) ? mPath : mMiniPath, true, true);
                    } else {
                        ShareHelper.shareToWeixin(mActivity, buildWeixinShareMsg(), true);
                    }
                } else if (mFragment != null) {
                    ShareHelper.shareToWeixin(mFragment, buildWeixinShareMsg(), true);
                }
                break;
            case 0:
                if (mActivity != null) {
                    if (isShareImage) {
                        ShareHelper.shareImageToWeixin(mActivity, TextUtils.isEmpty(mMiniPath) ? mPath : mMiniPath, false);
                    } else {
                        ShareHelper.shareToWeixin(mActivity, buildWeixinShareMsg(), false);
                    }
                } else if (mFragment != null) {
                    if (isShareImage) {
                        // A Fragment host passes its Activity, because shareImageToWeixin is
                        // called with an Activity here.
                        ShareHelper.shareImageToWeixin(mFragment.getActivity(), TextUtils.isEmpty(mMiniPath) ? mPath : mMiniPath, false);
                    } else {
                        ShareHelper.shareToWeixin(mFragment, buildWeixinShareMsg(), false);
                    }
                }
                break;
        }
    }

    /**
     * The keys are consumed by ShareHelper.shareToQQ. Image mode sends only the local path with
     * req_type 5, both page modes send title, summary, target URL and image URL with req_type 1,
     * and appName is added in every case.
     */
    private Bundle buildQQShareMsg() {
        Bundle bundle = new Bundle();
        if (isShareImage) {
            bundle.putString("imageLocalUrl", mPath);
            bundle.putInt("req_type", 5);
        } else if (isShareH5Page) {
            bundle.putString("title", mTitle);
            bundle.putString("summary", mContent);
            bundle.putString("targetUrl", mMessageUrl);
            // An empty image URL falls back to the share_logo string resource.
            if (TextUtils.isEmpty(mImageUrl)) {
                bundle.putString("imageUrl", getContext().getResources().getString(R.string.share_logo));
            } else {
                bundle.putString("imageUrl", mImageUrl);
            }
            bundle.putInt("req_type", 1);
        } else {
            bundle.putString("title", getShareTitle());
            bundle.putString("summary", "财务管理第一步，从记录消费生活开始");
            bundle.putString("targetUrl", getContext().getString(R.string.SHARE_URL));
            bundle.putString("imageUrl", getContext().getResources().getString(R.string.share_logo));
            bundle.putInt("req_type", 1);
        }
        bundle.putString("appName", getContext().getResources().getString(R.string.app_name));
        return bundle;
    }

    /**
     * Default-mode title shared by the QQ, WeChat and single-message Weibo builders.
     */
    String getShareTitle() {
        return getContext().getResources().getString(R.string.app_name) + ",一种快速实现财务自由的方式~";
    }

    /**
     * The three branches cover every flag combination, so the returned message is never null.
     */
    private WXMediaMessage buildWeixinShareMsg() {
        WXMediaMessage weChatMsg = null;
        if (isShareImage) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
            // When both ShareHelper checks return true, the file is passed as the URI string from
            // ShareHelper.getFileUri; otherwise the raw file path is set.
            if (ShareHelper.checkVersionValid(msgApi)
                    && ShareHelper.checkAndroidNotBelowN()) {
                String uriPath = ShareHelper.getFileUri(getContext(), new File(TextUtils.isEmpty(mMiniPath) ? mPath : mMiniPath));
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(uriPath);
                weChatMsg = new WXMediaMessage();
                weChatMsg.mediaObject = imageObject;

            } else {
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(TextUtils.isEmpty(mMiniPath) ? mPath : mMiniPath);
                weChatMsg = new WXMediaMessage();
                weChatMsg.mediaObject = imageObject;
            }
        } else if (isShareH5Page) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mMessageUrl;
            weChatMsg = new WXMediaMessage(webpageObject);
            weChatMsg.title = mTitle;
            weChatMsg.description = mContent;
            Bitmap thumbBmp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo);
            // Three cases: with no image URL, or with the download not finished or failed, the
            // bundled logo is PNG-encoded into thumbData. Only a downloaded bitmap goes through
            // setThumbImage.
            if (TextUtils.isEmpty(mImageUrl)) {
                weChatMsg.thumbData = bmpToByteArray(thumbBmp, true);
            } else if (mShareWeixinIcon == null) {
                weChatMsg.thumbData = bmpToByteArray(thumbBmp, true);
            } else {
                weChatMsg.setThumbImage(mShareWeixinIcon);
            }
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getContext().getString(R.string.SHARE_URL);
            weChatMsg = new WXMediaMessage(webpage);
            weChatMsg.title = getShareTitle();
            weChatMsg.description = "财务管理第一步，从记录消费生活开始";
            Bitmap thumbBmp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo);
            weChatMsg.thumbData = bmpToByteArray(thumbBmp, true);
        }
        return weChatMsg;
    }

    private BaseRequest buildWeiboShareMsg() {
        // A new API object is created and registered on every Weibo share.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        BaseRequest request;
        // If the installed Weibo app reports support at or above this level, a multi-message
        // request carrying text plus image is built; otherwise a single-media request is built.
        if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            if (isShareImage) {
                //MIUI 且 6.0 及以上直接传入图片，超过 10MB 时先按比例缩小
                if (Utility.isOsMiui(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bitmap imgPicture = BitmapFactory.decodeFile(mPath);
                    if (imgPicture.getByteCount() > 10 * 1024 * 1024) {
                        // Byte count scales with width times height, so dividing each side by the
                        // square root of the ratio brings the bitmap down to the limit. A 40 MiB
                        // bitmap gives ratio 4 and factor 2; halving both sides yields about 10
                        // MiB, slightly less after int truncation.
                        double inSampledSize = Math.sqrt(1.0 * imgPicture.getByteCount() / (10 * 1024 * 1024));
                        imgPicture = Bitmap.createScaledBitmap(imgPicture, (int) (imgPicture.getWidth() / inSampledSize), (int) (imgPicture.getHeight() / inSampledSize), true);
                    }
                    imageObject.setImageObject(imgPicture);
                } else {
                    // Other devices pass only the file path and let the SDK read the file.
                    imageObject.imagePath = mPath;
                }
            } else if (isShareH5Page) {
                TextObject textObject = new TextObject();
                // Joined with no separator, so the title, content and URL run together in the post
                // text.
                textObject.text = mTitle + mContent + mMessageUrl;
                weiboMessage.textObject = textObject;
                Bitmap thumbBmp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.bg_weibo_share);
                imageObject.setImageObject(thumbBmp);
                thumbBmp.recycle();
            } else {
                TextObject textObject = new TextObject();
                // Reads app_name from whichever host is set, preferring the Activity.
                textObject.text = (mActivity != null ? mActivity.getResources() : mFragment.getResources()).getString(R.string.app_name) + "——财务管理第一步，从记录消费生活开始！ " + getContext().getString(R.string.SHARE_URL);
                weiboMessage.textObject = textObject;
                Bitmap thumbBmp = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.bg_weibo_share);
                imageObject.setImageObject(thumbBmp);
                thumbBmp.recycle();
            }
            weiboMessage.imageObject = imageObject;
            // 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest multiMessage = new SendMultiMessageToWeiboRequest();
            multiMessage.multiMessage = weiboMessage;
            // A random UUID with its hyphens removed, leaving 32 hex characters that identify this
            // request.
            multiMessage.transaction = UUID.randomUUID().toString().replace("-", "");
            request = multiMessage;
        } else {
            if (isShareImage) {
                ImageObject imageObject = new ImageObject();
                imageObject.imagePath = mPath;
                imageObject.description = getContext().getResources().getString(R.string.app_name);
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = imageObject;
                SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
                // Single-message requests use the current time in milliseconds as the transaction
                // id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = weiboMessage;
                request = req;
            } else if (isShareH5Page) {
                WebpageObject webpageObject = new WebpageObject();
                // Each page object gets a fresh GUID from the Weibo SDK utility.
                webpageObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
                webpageObject.title = mTitle;
                webpageObject.actionUrl = mMessageUrl;
                webpageObject.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo));
                webpageObject.description = mContent;
                WeiboMessage message = new WeiboMessage();
                message.mediaObject = webpageObject;
                // Set after the object is attached, which works because the message holds the same
                // object.
                webpageObject.defaultText = mTitle;
                SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                request = req;
            } else {
                WebpageObject webpageObject = new WebpageObject();
                webpageObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
                webpageObject.title = (mActivity != null ? mActivity.getResources() : mFragment.getResources()).getString(R.string.app_name) + "——财务管理第一步，从记录消费生活开始！";
                webpageObject.actionUrl = getContext().getString(R.string.SHARE_URL);
                webpageObject.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo));
                webpageObject.description = getContext().getResources().getString(R.string.app_name);
                WeiboMessage message = new WeiboMessage();
                message.mediaObject = webpageObject;
                webpageObject.defaultText = getShareTitle();
                SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                request = req;
            }
        }

        return request;
    }

    /**
     * Encodes the bitmap as PNG. With needRecycle true, the bitmap is recycled after compression,
     * so callers must not draw or reuse it afterwards. Closing a ByteArrayOutputStream has no
     * effect, so the catch only satisfies the checked exception.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void prepareShareWeixinIcon() {
        // With no image URL nothing is downloaded, and mShareWeixinIcon stays null.
        if (TextUtils.isEmpty(mImageUrl)) {
            return;
        }
        // Picasso's get() blocks, so it runs inside an Observable with
        // JZApp.workerIOThreadChange() applied. Nothing is emitted; the bitmap reaches the WeChat
        // message only through the field.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                mShareWeixinIcon = Picasso.with(getContext()).load(mImageUrl).get();
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe();
    }
}
