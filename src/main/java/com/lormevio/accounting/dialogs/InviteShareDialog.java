/*
 * Full-screen invitation card dialog. It waits until the QR image view has been laid out, then
 * fills the card with a QR code, the user's name and avatar, the invite code and an optional
 * background photo read from photoUri. The QR code encodes the invite URL, the given code and the
 * current user's mobile number. Tapping one of the four share buttons first renders the card view
 * to a saved JPEG and keeps its path in mPath. It then hands that image to ShareHelper for the
 * chosen target, reports a numeric type to the listener and dismisses. The Weibo and QQ message
 * builders read mPath, so they only produce a usable message after onClick has captured the card.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.QRCodeUtil;
import com.lormevio.accounting.utils.ScreenShootHelper;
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

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

public class InviteShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, used for resources, the content resolver, Glide loading and as the context
     * ShareHelper shares from.
     */
    private final BaseActivity mActivity;

    public interface OnShareClickListener {
        /**
         * @param type 分享的平台类型，具体的：<br>
         *             2、微信（好友）<br>
         *             3、微信（朋友圈）<br>
         *             4、QQ<br>
         *             5、微博<br>
         */
        void onShare(int type);
    }

    /**
     * Notified with the type code after each share; onClick calls it without a null check, so it
     * has to be set before a share button is tapped.
     */
    private OnShareClickListener onShareClickListener;
    /**
     * Path of the last captured card image; onClick writes it before any share call, and it stays
     * null until the first click.
     */
    private String mPath;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Sizes the window, wires all four share buttons to onClick and defers filling the card until
     * layout; a null photoUri leaves the background image as the layout defines it.
     */
    public InviteShareDialog(BaseActivity activity, final String code, Uri photoUri) {
        super(activity, R.style.dialog_fullscreen_transparent);
        this.mActivity = activity;
        setContentView(R.layout.activity_invite_share);
        setDialogAttr();
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        initView(code, photoUri);
    }

    /**
     * Card setup runs inside a global layout listener because ivQr.getWidth() and ivBg's size are
     * 0 before the first layout pass, and both the QR bitmap and the cropped background are sized
     * from them.
     */
    private void initView(final String code, final Uri photoUri) {
        final ImageView ivQr = (ImageView) findViewById(R.id.iv_qr);
        ivQr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    // Removing the listener keeps the QR code and background from being
                    // regenerated on later layout passes; the removal call exists only from API
                    // 16.
                    ivQr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                User user = JZApp.getCurrentUser();
                String name = user.getRealName();
                // Only a null real name falls back to the mobile number passed through
                // Utility.hideMobileMsg; an empty but non-null name is shown as it is.
                if (name == null) {
                    name = Utility.hideMobileMsg(user.getMobileNo());
                }
                String icon = user.getIcon();
                // A null or empty icon is normalised so that the later isEmpty check picks the
                // default avatar drawable.
                if (TextUtils.isEmpty(icon)) {
                    icon = "";
                } else {
                    icon = Utility.fillImgUrl(icon);
                }
                // The QR code is square, with a side equal to ivQr's laid-out width, and carries
                // the launcher icon as its logo. The encoded text is Config.URL_INVITE_SHARE
                // followed directly by code, then "&phone=" and the raw mobile number.
                Bitmap bitmap = QRCodeUtil.createQRCodeWithLogo(Config.URL_INVITE_SHARE + code + "&phone=" + user.getMobileNo(), ivQr.getWidth(),
                        BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher));
                ivQr.setImageBitmap(bitmap);
                final ImageView image = (ImageView) findViewById(R.id.image);
                final ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
                TextView tvName = (TextView) findViewById(R.id.card_p1_name);
                TextView tvCode = (TextView) findViewById(R.id.tv_code);
                tvCode.setText(code);
                if (photoUri != null) {
                    resolveUri(photoUri, ivBg);
                }
                tvName.setText(name);
                if (TextUtils.isEmpty(icon)) {
                    image.setImageResource(R.drawable.ic_touxiang);
                } else {
                    String imgurl = Utility.fillImgUrl(icon);
                    GlideImageUtils.loadTransCircleImage(mActivity, imgurl, image);
                }
            }
        });
    }

    /**
     * Decodes the picked photo and draws it into a bitmap as wide as ivBg and dip pixels taller,
     * with corner radius dip. It then cuts the extra dip rows off the bottom so only the top
     * corners stay rounded; with ivBg at 1080x600 and dip 12, the canvas is 1080x612 and the kept
     * crop is 1080x600. If the URI cannot be opened, the FileNotFoundException is swallowed and
     * the background keeps its layout image.
     */
    private void resolveUri(Uri uri, ImageView ivBg) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                Utility.closeSilent(in);
            }
            //创建一个bitmap
            int dip = Utility.dip2px(mActivity, 4);
            int w = ivBg.getWidth();
            int h = ivBg.getHeight() + dip;
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // The shader is not scaled, so the photo is drawn at its own pixel size from the
            // top-left corner, and CLAMP repeats its edge pixels wherever it is smaller than the
            // canvas.
            BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, w, h), dip, dip, paint);
            // The crop copies the top w by (h - dip) pixels into a separate bitmap, which is why
            // the taller canvas bitmap can be recycled right after.
            Bitmap bitmap1 = Bitmap.createBitmap(output, 0, 0, w, h - dip);
            output.recycle();
            ivBg.setImageBitmap(bitmap1);
        } catch (FileNotFoundException e) {

        }
    }

    /**
     * Stretches the dialog window to match the parent in both directions; the constructor calls it
     * right after setContentView, before the buttons are wired.
     */
    private void setDialogAttr() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Snapshots the card view through its drawing cache and saves it with ScreenShootHelper under
     * the relative name camera/invite_share.jpg at quality 100, returning the path that helper
     * gives back. The cache bitmap is copied before the cache is disabled, because disabling the
     * cache releases its bitmap; the copy is recycled once it has been saved.
     */
    private String getCaptureViewPath() {
        View capture = findViewById(R.id.card);
        capture.setDrawingCacheEnabled(true);
        capture.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(capture.getDrawingCache());
        capture.setDrawingCacheEnabled(false);
        String path = ScreenShootHelper.saveImageToGallery(getContext(), "camera/"
                + "invite_share.jpg", bitmap, 100);
        bitmap.recycle();
        return path;
    }

    @Override
    public void onClick(View v) {
        // Capture happens before the switch because every branch, including buildWeiboShareMsg and
        // buildQQShareMsg, reads mPath.
        mPath = getCaptureViewPath();
        switch (v.getId()) {
            case R.id.share_weibo:
                //微博分享
                ShareHelper.shareToWeibo(mActivity, buildWeiboShareMsg());
                onShareClickListener.onShare(5);
                break;
            case R.id.share_weixin:
                //微信分享(朋友)
                ShareHelper.shareImageToWeixin(mActivity, mPath, false);
                onShareClickListener.onShare(2);
                break;
            case R.id.share_pengyouquan:
                //微信分享(朋友圈)
                ShareHelper.shareImageToWeixin(mActivity, mPath, true);
                onShareClickListener.onShare(3);
                break;
            case R.id.share_qq:
                //QQ分享
                ShareHelper.shareToQQ(mActivity, buildQQShareMsg());
                onShareClickListener.onShare(4);
                break;
        }
        // Dismissal comes after both the share call and the listener callback in each branch.
        dismiss();
    }

    /**
     * 检查QQ是否已安装
     */
    public boolean isQQClientAvailable(Context context) {

        // Walks every installed package looking for the QQ client's package name; it returns false
        // when the package manager hands back no list.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers the app with the Weibo share API, then checks the API level the installed client
     * reports. At 10351 or higher it builds a multi-message request, otherwise a single-message
     * one; both carry the captured card from mPath.
     */
    private BaseRequest buildWeiboShareMsg() {
        BaseRequest request = null;
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
        if (supportApi >= 10351) {
            // 支持多消息分享
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();


            // When Utility.isOsMiui is true on API 23 or higher, the image is decoded and passed
            // as a bitmap rather than a path, and it is scaled down first if it is over 10 MiB.
            // Dividing each side by k = sqrt(bytes / 10 MiB) cuts the byte count by that ratio.
            // For example, a 3000x4000 ARGB_8888 decode is 48,000,000 bytes, so k is about 2.14,
            // giving 1402x1869, or about 10,481,352 bytes.
            if (Utility.isOsMiui(mActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                if (bitmap.getByteCount() > 10 * 1024 * 1024) {
                    double k = Math.sqrt(bitmap.getByteCount() * 1.0 / (10 * 1024 * 1024));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / k), (int) (bitmap.getHeight() / k), true);
                }
                imageObject.setImageObject(bitmap);
            } else {
                imageObject.imagePath = mPath;
            }
            weiboMessage.imageObject = imageObject;

            SendMultiMessageToWeiboRequest multiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
            multiMessageToWeiboRequest.multiMessage = weiboMessage;
            // The transaction id is a random UUID with its dashes stripped, leaving 32 hex
            // characters.
            multiMessageToWeiboRequest.transaction = UUID.randomUUID().toString().replace("-", "");
            request = multiMessageToWeiboRequest;
        } else {
            // 只能单消息分享
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mPath;
            // Only the single-message form sets a description, the app name, on the image object.
            imageObject.description = this.getContext().getResources().getString(R.string.app_name);
            WeiboMessage weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest sendMessageToWeiboRequest = new SendMessageToWeiboRequest();
            // This branch uses the current time in milliseconds as the transaction id instead of a
            // UUID.
            sendMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            sendMessageToWeiboRequest.message = weiboMessage;

            request = sendMessageToWeiboRequest;
        }
        return request;
    }

    /**
     * Builds the Bundle that ShareHelper.shareToQQ receives: the local image path from mPath,
     * req_type 5 and the app name under appName.
     */
    private Bundle buildQQShareMsg() {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", mPath);
        bundle.putInt("req_type", 5);
        bundle.putString("appName", this.getContext().getResources().getString(R.string.app_name));
        return bundle;
    }
}
