/*
 * Previews an image file, given as a path in the intent, and shares it to WeChat chat, Moments,
 * Weibo or QQ through ShareHelper. The image is decoded only after layout, so the view size is
 * known. It is scaled to the view width and cut at the top to fit the view height. mPath is set
 * inside that posted runnable, and share and both message builders read it, so they depend on the
 * runnable having run. Every share result comes back through onActivityResult, which shows a toast
 * and closes the screen.
 */
package com.lormevio.accounting.jz.shareBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.Utility;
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

public class SharePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This intent extra carries the absolute path of the image file to preview and share.
     */
    private static final String PARAM_FILE_PATH = "PARAM_FILE_PATH";

    public static Intent getStartIntent(Context context, String path) {
        Intent starter = new Intent(context, SharePreviewActivity.class);
        starter.putExtra(PARAM_FILE_PATH, path);
        return starter;
    }

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_preview);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        final ImageView shareImageView = findViewById(R.id.share_preview);
        // Posting delays the work until the view has been measured. Without it, getWidth and
        // getHeight could still be 0.
        shareImageView.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = shareImageView.getWidth();
                int viewHeight = shareImageView.getHeight();
                mPath = getIntent().getStringExtra(PARAM_FILE_PATH);
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                // A missing file or a null path makes decodeFile return null. The screen then
                // shows a toast and closes.
                if (bitmap == null) {
                    showToast("生成截图失败！");
                    finish();
                    return;
                }
                // Example: a 1080 × 1500 view and a 720 × 3000 bitmap give scale 1.5. The crop
                // height is then 1500 / 1.5 = 1000 source rows, scaled to 1080 × 1500.
                float scale = viewWidth * 1.0f / bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                int height = (int) (viewHeight / scale);
                // A source shorter than the computed height is kept whole. For example, an 800-row
                // bitmap stays at 800 rows instead of 1000.
                height = height > bitmap.getHeight() ? bitmap.getHeight() : height;
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height, matrix, false);
                // createBitmap can return the source itself when nothing changes. Recycling it in
                // that case would free the bitmap about to be shown.
                if (result != bitmap) {
                    bitmap.recycle();
                }
                shareImageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_pengyouquan:
                // The share type codes are 0 WeChat chat, 1 Moments, 2 Weibo and 3 QQ. The boolean
                // passed to shareImageToWeixin separates the two WeChat targets.
                share(1);
                break;
            case R.id.share_weibo:
                // share(2) repeats this install check, so calls that reach it another way are
                // guarded too.
                if (!ShareUtils.checkInstall(this, "com.sina.weibo")) {
                    Toast.makeText(this, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(2);
                break;
            case R.id.share_qq:
                share(3);
                break;
            case R.id.share_weixin:
                share(0);
                break;
        }
    }

    private void share(final int type) {
        switch (type) {
            case 0:
                ShareHelper.shareImageToWeixin(this, mPath, false);
                break;
            case 1:
                ShareHelper.shareImageToWeixin(this, mPath, true);
                break;
            case 2:
                if (!ShareUtils.checkInstall(this, "com.sina.weibo")) {
                    Toast.makeText(this, "新浪微博没有安装！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShareHelper.shareToWeibo(this, buildWeiboShareMsg());
                break;
            case 3:
                ShareHelper.shareToQQ(this, buildQQShareMsg());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            public void onShareResult(int shareType, int result) {
                if(ShareHelper.SHARE_RESULT_OK == result) {
                    Toast.makeText(SharePreviewActivity.this.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if(2 == result) {
                    Toast.makeText(SharePreviewActivity.this.getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if(ShareHelper.SHARE_RESULT_CANCEL == result) {
                    Toast.makeText(SharePreviewActivity.this.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    // Results that are neither OK, error nor cancel are only logged, but the
                    // screen still closes below.
                    SharePreviewActivity.this.log.e("share", "???????");
                }

                // The screen closes after any share result, including cancel.
                SharePreviewActivity.this.finish();
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers with the Weibo SDK and chooses the message format from the level the installed
     * Weibo client reports. At 10351 or above, a multi-message with a UUID transaction id (dashes
     * removed) is built. Below that, a single media message with the app name as description and a
     * millisecond-time transaction id is used.
     */
    private BaseRequest buildWeiboShareMsg() {
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
        weiboShareAPI.registerApp();
        BaseRequest baseRequest = null;
        if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            // On MIUI with API 23 or later, the image is passed as a decoded bitmap. Everywhere
            // else only the file path is passed.
            if (Utility.isOsMiui(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                //图片超过 10M 时按比例缩小到 10M 以内
                if (bitmap.getByteCount() > 10 * 1024 * 1024) {
                    // Example: a 40 MiB bitmap gives a ratio of 4, and its square root of 2 halves
                    // each side. That cuts the pixel count, and so the byte count, to about 10
                    // MiB.
                    double s = bitmap.getByteCount() * 1.0 / (10 * 1024 * 1024);
                    s = Math.sqrt(s);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / s), (int) (bitmap.getHeight() / s), true);
                }
                imageObject.setImageObject(bitmap);
            } else {
                imageObject.imagePath = mPath;
            }

            weiboMessage.imageObject = imageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.multiMessage = weiboMessage;
            request.transaction = UUID.randomUUID().toString().replace("-", "");
            baseRequest = request;
        } else {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = mPath;
            imageObject.description = getContext().getResources().getString(R.string.app_name);
            WeiboMessage mediaMessage = new WeiboMessage();
            mediaMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = mediaMessage;
            baseRequest = request;
        }
        return baseRequest;
    }

    /**
     * Builds the Bundle for ShareHelper.shareToQQ, holding the local image path, the request type
     * value 5 and the app name.
     */
    private Bundle buildQQShareMsg() {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", mPath);
        bundle.putInt("req_type", 5);
        bundle.putString("appName", getContext().getResources().getString(R.string.app_name));
        return bundle;
    }
}
