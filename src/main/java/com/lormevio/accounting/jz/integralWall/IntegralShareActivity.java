/*
 * Shows a points share card and sends a snapshot of it to WeChat chat, WeChat Moments, Weibo or
 * QQ. Each share button calls share with a channel number; share renders share_layout into a
 * bitmap through buildBitmap when the needed image path is still null, saves it, and hands the
 * result to ShareHelper before closing the activity. The WeChat channels use the image stored in
 * mMiniPath, Weibo and QQ the one stored in mPath, and a path that is already set is reused
 * instead of rebuilt. buildWeiboShareMsg and buildQQShareMsg package mPath for their respective
 * SDKs.
 */
package com.lormevio.accounting.jz.integralWall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.belnorex.yysharelib.ShareHelper;

import java.util.UUID;

public class IntegralShareActivity extends BaseActivity implements View.OnClickListener {
    private boolean mClikcShare = false;

    private String mPath, mMiniPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_share);
        initViewData();
    }

    private void initViewData() {
        ImageView imageShare = (ImageView) findViewById(R.id.image_share);

        // The background image is loaded from resources with corners rounded by a radius of 16.
        int radiusPx = 16;
        UserHeadImageHelper.MRoundCornerTransformation transformation = new UserHeadImageHelper.MRoundCornerTransformation(radiusPx);
        Picasso.with(this).load(R.drawable.bg_integral_share)
                .transform(transformation)
                .into(imageShare);


        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                onBackPressed();
                break;
            case R.id.share_weibo:
                //检测新浪微博是否安装
                if (!ShareUtils.checkInstall(this, "com.sina.weibo")) {
                    Toast.makeText(this, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    break;
                }
                share(2);
                mClikcShare = true;
                break;
            case R.id.share_weixin:
                share(0);
                mClikcShare = true;
                break;
            case R.id.share_pengyouquan:
                share(1);
                mClikcShare = true;
                break;
            case R.id.share_qq:
                share(3);
                mClikcShare = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @param type 0 微信，1 朋友圈，2 微博，3 QQ
     */
    private void share(int type) {
        switch (type){
            case 1:
                // The snapshot is built only while the path is still null; once it is set, later
                // WeChat shares reuse the same file.
                if(mMiniPath == null){
                    buildBitmap(true);
                }
                ShareHelper.shareImageToWeixin(mActivity, mMiniPath, true);
                // Each channel finishes the activity right after handing off the share.
                finish();
                break;

            case 0:
                if(mMiniPath == null){
                    buildBitmap(true);
                }
                ShareHelper.shareImageToWeixin(mActivity, mMiniPath, false);
                finish();
                break;

            case 2:
                if(mPath == null){
                    buildBitmap(false);
                }
                //检测新浪微博是否安装
                if (!ShareUtils.checkInstall(this, "com.sina.weibo")) {
                    Toast.makeText(this, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareToWeibo(mActivity, buildWeiboShareMsg());
                finish();
                break;
            case 3:
                if (mPath == null) {
                    buildBitmap(false);
                }
                // The QQ bundle reads mPath, which the step above has filled if it was null.
                ShareHelper.shareToQQ(mActivity, buildQQShareMsg());
                finish();
                break;
        }
    }

    /**
     * 生成图片地址
     * @param isMini 是否小程序封面
     */
    private void buildBitmap(boolean isMini){
        // The layout is made visible only for the capture and set back to INVISIBLE afterwards.
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.share_layout);
        // Measuring with UNSPECIFIED specs lets the layout take its full content size, and laying
        // it out at 0,0 gives it bounds, so the drawing cache can be built from that size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(w, h);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // The bitmap is taken from the cache before caching is disabled on the view.
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);
        layout.setDrawingCacheEnabled(false);
        // Both modes capture the same layout; the flag only chooses the file name and which field
        // receives the returned path, and both saves pass the value 90.
        if(isMini){
            mMiniPath = ScreenShootHelper.saveImageToGallery(this, "camera/integral_share_mini.jpg", b, 90);
        }else{
            mPath = ScreenShootHelper.saveImageToGallery(this, "camera/integral_share_word.jpg", b, 90);
        }
    }

    private Bundle buildQQShareMsg() {
        Bundle bundle = new Bundle();
        // mPath is read when the bundle is built, so buildBitmap(false) must have set it first.
        bundle.putString("imageLocalUrl", mPath);
        // 纯图片分享
        bundle.putInt("req_type", 5);
        bundle.putString("appName", getContext().getResources().getString(R.string.app_name));
        return bundle;
    }

    private com.sina.weibo.sdk.api.share.BaseRequest buildWeiboShareMsg() {

        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        com.sina.weibo.sdk.api.share.BaseRequest message = null;

        // The multi-message request is built when the installed Weibo app reports API support of
        // at least 10351; otherwise the single-message request below is used.
        if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            // On MIUI with Android M or later the image is passed as bitmap data instead of a file
            // path.
            if(Utility.isOsMiui(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                //小于10M
                if(bitmap.getByteCount() > 10 * 1024 * 1024){
                    //计算需要缩小的比例
                    double scale = Math.sqrt((bitmap.getByteCount() * 1d) / (1d * 10 * 1024 * 1024));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
                }
                imageObject.setImageObject(bitmap);
            }else{
                imageObject.imagePath = mPath;
            }
            weiboMultiMessage.imageObject = imageObject;

            message = new SendMultiMessageToWeiboRequest();
            // The transaction id is a random UUID with its dashes removed.
            message.transaction = UUID.randomUUID().toString().replace("-", "");
            ((SendMultiMessageToWeiboRequest) message).multiMessage = weiboMultiMessage;

        } else {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mPath;
            // The single-message path sets the app name as the image description.
            imageObject.description = getContext().getResources().getString(R.string.app_name);
            WeiboMessage weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest sendMessageToWeiboRequest = new SendMessageToWeiboRequest();
            // The single-message request uses the current time in milliseconds as its transaction
            // id.
            sendMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            sendMessageToWeiboRequest.message = weiboMessage;
            message = sendMessageToWeiboRequest;
        }
        return message;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
