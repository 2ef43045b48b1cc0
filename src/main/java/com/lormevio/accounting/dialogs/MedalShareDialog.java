/*
 * Shows a full-screen card with the current user's avatar and name and a medal's image and
 * condition text, and shares a snapshot of that card. Each share button first renders the card
 * into a bitmap saved as a gallery image. It then passes the saved path either to an intent-based
 * share, when BuildConfig.CONFIG_LONG_TAIL is set, or to ShareHelper for the chosen service.
 * Finally it reports a numeric share type to the registered listener and dismisses. mPath holds
 * the latest capture and feeds the QQ and Weibo message builders, so it must be set before they
 * run.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.MedalData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.belnorex.yysharelib.ShareHelper;

import java.util.UUID;

public class MedalShareDialog extends Dialog implements View.OnClickListener {


    /**
     * Path of the latest saved card snapshot; it is set at the start of every onClick and read by
     * buildQQShareMsg and buildWeiboShareMsg.
     */
    private String mPath;
    private OnShareClickListener onShareClickListener;

    /**
     * The activity passed to the constructor, used for image loading and as the context for every
     * share call.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, before any share tap can capture and hand out a
        // file.
        initPhotoError();
    }

    public MedalShareDialog(Activity context, MedalData.MedalItem medalItem) {
        super(context, R.style.dialog_fullscreen_transparent);
        mActivity = context;
        setContentView(R.layout.dialog_medal_share);
        Window display = getWindow();
        WindowManager.LayoutParams lp = display.getAttributes();
        //设置宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Stretches the window to fill the screen in both directions, overriding the style's size.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        display.setAttributes(lp);

        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);

        // Fills the card from the current user and the medal item; the views are looked up here,
        // after setContentView has inflated them.
        initView(medalItem);

    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initView(MedalData.MedalItem medalItem) {

        // The current user is used without a null check, so one must exist when the dialog is
        // built.
        User user = JZApp.getCurrentUser();

        JZImageView imageView = findViewById(R.id.image);
        TextView textView = findViewById(R.id.tv_user_name);
        TextView medalConditionText = findViewById(R.id.tv_medal_desc);
        ImageView iv_medal_level = findViewById(R.id.iv_medal_level);

        String icon = user.getIcon();

        // Relative icon paths get the image domain prepended, so "/a.png" becomes
        // Config.imgDomain() + "/a.png"; values starting with "http", which also covers "https",
        // are used as they are.
        if (StringUtil.isNotNullOrEmpty(icon)){
            String iconPath;
            if (!icon.startsWith("http")){
                iconPath = Config.imgDomain()+icon;
            }else {
                iconPath = icon;
            }

            GlideImageUtils.loadTransCircleImage(mActivity,iconPath,imageView);

        }

        // When the real name is null or empty, the mobile number is shown after passing through
        // Utility.hideMobileMsg.
        if (StringUtil.isNotNullOrEmpty(user.getRealName())) {
            textView.setText(user.getRealName());
        } else {
            textView.setText(Utility.hideMobileMsg(user.getMobileNo()));
        }

        medalConditionText.setText(medalItem.getMedalConditionText());

        Glide.with(mActivity).load(medalItem.getColorBigImg()).into(iv_medal_level);

    }

    @Override
    public void onClick(View v) {
        // Captures before the switch so every branch, and both message builders, see a fresh file
        // path.
        mPath = getCaptureViewPath();

        switch (v.getId()) {
            case R.id.share_weibo:
                // In long-tail builds all four buttons go through ShareUtils.shareWeChatByIntent,
                // and only the pengyouquan button passes true.
                if (BuildConfig.CONFIG_LONG_TAIL) {
                    // Captures the card again; if that new path is empty, the path captured at the
                    // top of onClick is used instead.
                    String compressPath = TextUtils.isEmpty(getCaptureViewPath()) ? mPath : getCaptureViewPath();
                    ShareUtils.shareWeChatByIntent(mActivity, compressPath, false);
                } else {
                    ShareHelper.shareToWeibo(mActivity, buildWeiboShareMsg());
                }
                // Share type codes are 5 for share_weibo, 3 for share_pengyouquan, 2 for
                // share_weixin and 4 for share_qq. The listener is called without a null check, so
                // setOnShareClickListener must run before any share button is tapped.
                onShareClickListener.onShare(5);
                break;
            case R.id.share_pengyouquan:
                if (BuildConfig.CONFIG_LONG_TAIL) {
                    String compressPath = TextUtils.isEmpty(getCaptureViewPath()) ? mPath : getCaptureViewPath();
                    ShareUtils.shareWeChatByIntent(mActivity, compressPath, true);
                } else {
                    ShareHelper.shareImageToWeixin(mActivity, mPath, true);
                }
                onShareClickListener.onShare(3);
                break;
            case R.id.share_weixin:
                if (BuildConfig.CONFIG_LONG_TAIL) {
                    String compressPath = TextUtils.isEmpty(getCaptureViewPath()) ? mPath : getCaptureViewPath();
                    ShareUtils.shareWeChatByIntent(mActivity, compressPath, false);
                } else {
                    ShareHelper.shareImageToWeixin(mActivity, mPath, false);
                }
                onShareClickListener.onShare(2);
                break;
            case R.id.share_qq:
                if (BuildConfig.CONFIG_LONG_TAIL) {
                    String compressPath = TextUtils.isEmpty(getCaptureViewPath()) ? mPath : getCaptureViewPath();
                    ShareUtils.shareWeChatByIntent(mActivity, compressPath, false);
                } else {
                    ShareHelper.shareToQQ(mActivity, buildQQShareMsg());
                }
                onShareClickListener.onShare(4);
                break;
        }

        // Dismisses after every click, including ids the switch does not match.
        dismiss();
    }

    /**
     * Renders the card through its drawing cache and turns caching off again right after, so the
     * cache does not stay alive between shares.
     */
    private String getCaptureViewPath() {
        View view = findViewById(R.id.card);
        view.setDrawingCacheEnabled(true);//true允许view对象创建缓存
        view.buildDrawingCache();
        // The cache bitmap is copied before caching is disabled, because disabling it releases the
        // cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // Saved at quality 100 under the same relative name on every capture.
        String path = ScreenShootHelper.saveImageToGallery(getContext(), "camera/medal_share.jpg", bitmap, 100);
        // Recycled only after the save, since the helper needs its pixels.
        bitmap.recycle();

        return path;
    }

    private Bundle buildQQShareMsg() {
        //QQ 纯图片分享：图片本地存放地址
        Bundle mBundle = new Bundle();
        mBundle.putString("imageLocalUrl", mPath);
        mBundle.putInt("req_type", 5);
        String app_name = getContext().getResources().getString(R.string.app_name);
        //QQ 中显示的应用名称
        mBundle.putString("appName", app_name);
        return mBundle;
    }

    private BaseRequest buildWeiboShareMsg() {
        BaseRequest mWeiboRequest = null;
        // Creates and registers the Weibo API on every call, then picks a request type from the
        // API level the installed client reports.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(),
                "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
        if (supportApi >= 10351) {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            if (Utility.isOsMiui(mActivity) && Build.VERSION.SDK_INT >= 23) {
                // On MIUI at API level 23 or higher, the image is decoded from mPath and passed as
                // pixel data instead of as a path.
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                // 图片容量限制为 10M
                int maxBitmapSize = 1024 * 1024 * 10;
                if (bitmap.getByteCount() > maxBitmapSize) {
                    // Scales both sides by the square root of the size ratio, so the pixel count,
                    // and with it the byte count, drops to about the limit. For example, a
                    // 3000x2000 ARGB_8888 bitmap holds 24,000,000 bytes against 10,485,760, so
                    // rate is about 1.513 and the result is 1982x1321, or 10,472,888 bytes.
                    double rate = Math.sqrt((double) bitmap.getByteCount() / (double) maxBitmapSize);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / rate),
                            (int) (bitmap.getHeight() / rate), true);
                }
                imageObject.setImageObject(bitmap);
            } else {
                imageObject.imagePath = mPath;
            }
            weiboMultiMessage.imageObject = imageObject;
            mWeiboRequest = new SendMultiMessageToWeiboRequest();
            ((SendMultiMessageToWeiboRequest) mWeiboRequest).multiMessage = weiboMultiMessage;
            // The transaction id is a random UUID with its dashes removed, which leaves 32 hex
            // characters.
            mWeiboRequest.transaction = UUID.randomUUID()
                    .toString()
                    .replace("-", "");
        } else {

            mWeiboRequest = new SendMessageToWeiboRequest();
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mPath;
            imageObject.description = getContext().getResources().getString(R.string.app_name);

            WeiboMessage mWeiboMessage = new WeiboMessage();
            mWeiboMessage.mediaObject = imageObject;

            ((SendMessageToWeiboRequest) mWeiboRequest).message = mWeiboMessage;
            // The single-message request uses the current time in milliseconds as its transaction
            // id and carries the app name as the image description.
            mWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        }

        return mWeiboRequest;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onShare(int shareType);
    }
}
