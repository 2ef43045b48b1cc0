/*
 * Builds share messages for several social platforms from a JSON list of share configurations and
 * shows one button per platform type it finds. Tapping a button builds that platform's message,
 * loading an image first where needed through an RxJava Single composed with
 * JZApp.workerSIOThreadChange(). The message is then handed to ShareHelper together with the
 * Activity or Fragment given to show. The dialog must be opened with show(Activity) or
 * show(Fragment), because the plain show() throws. dismiss clears both host references, so a share
 * that completes after dismissal has no host and is not sent. The click listener receives a
 * numeric code for each share button.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FoundationShare;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.jsoniter.JsonIterator;
import com.jsoniter.spi.TypeLiteral;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.UUID;

public class MultiShareDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Each of these four holds the configuration for one platform and is set only when the JSON
     * contains that platform type. Otherwise it stays null and its button stays hidden, so its
     * click never fires.
     */
    private FoundationShare mWeiboShare;
    private FoundationShare mWeiXinShare;
    private FoundationShare mLineShare;
    private FoundationShare mQQShare;
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    private String mJson;
    private IClickShareListener mListener;

    private Bitmap MLogo;
    public void setOnClickShareListener(IClickShareListener listener) {
        mListener = listener;
    }

    public MultiShareDialog(@NonNull Context context, String json) {
        super(context);
        mContext = context;
        mJson = json;
        setContentView(R.layout.view_share);
        // Each element's platform type decides which button is shown, and the element itself is
        // kept for later sharing.
        List<FoundationShare> foundationShare = JsonIterator.deserialize(JZApp.getJsoniterConfig(), json, new TypeLiteral<List<FoundationShare>>() {
        });
        findViewById(R.id.close).setOnClickListener(this);

        View shareWeibo = findViewById(R.id.share_weibo);
        View shareWeiXin = findViewById(R.id.share_weixin);
        View shareLine = findViewById(R.id.share_pengyouquan);
        View shareQQ = findViewById(R.id.share_qq);

        // Every button starts hidden, so only platforms listed in the JSON appear.
        shareWeibo.setVisibility(View.GONE);
        shareWeiXin.setVisibility(View.GONE);
        shareLine.setVisibility(View.GONE);
        shareQQ.setVisibility(View.GONE);


        findViewById(R.id.close).setOnClickListener(this);
        // Types other than "0", "1", "2" and "4" are ignored. When a type appears twice, the later
        // entry replaces the earlier one.
        for (FoundationShare share : foundationShare) {
            switch (share.getPlatformType()) {
                case "0":
                    shareWeibo.setVisibility(View.VISIBLE);
                    shareWeibo.setOnClickListener(this);
                    mWeiboShare = share;
                    break;
                case "1":
                    shareWeiXin.setVisibility(View.VISIBLE);
                    shareWeiXin.setOnClickListener(this);
                    mWeiXinShare = share;
                    break;
                case "2":
                    shareLine.setVisibility(View.VISIBLE);
                    shareLine.setOnClickListener(this);
                    mLineShare = share;
                    break;
                case "4":
                    shareQQ.setVisibility(View.VISIBLE);
                    shareQQ.setOnClickListener(this);
                    mQQShare = share;
                    break;
            }
        }

    }

    /**
     * Picasso's get() loads the image synchronously. A null result falls back to the bundled logo.
     * An exception leaves the bitmap null, which is emitted as an empty Optional, so the post goes
     * out with text only.
     */
    private void buildWeiboShareMsg(FoundationShare foundationShare) {
        final FoundationShare.ContentBean content = foundationShare.getContent();
        Single.create(new SingleOnSubscribe<Optional<Bitmap>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Bitmap>> emitter) throws Exception {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(mContext).load(content.getImageUrl()).get();
                    if (null == bitmap) {
                        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_share_logo);
                    }
                } catch (Exception e) {

                }

                emitter.onSuccess(Optional.ofNullable(bitmap));
            }
        }).compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<Optional<Bitmap>>() {
            @Override
            public void accept(Optional<Bitmap> opBitmap) throws Exception {
                // The Weibo API object is created and registered again on every share.
                IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(JZApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
                mWeiboShareAPI.registerApp();
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                // The parts are joined with no separator, e.g. title "A", desc "B" and link "C"
                // give "ABC".
                textObject.text = content.getTitle() + content.getDesc() + content.getLink();
                weiboMessage.textObject = textObject;
                if (opBitmap.isPresent()) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(opBitmap.get());
                    weiboMessage.imageObject = imageObject;
                    opBitmap.get().recycle();
                }
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.multiMessage = weiboMessage;
                // A random UUID with its hyphens stripped, giving 32 hex characters, serves as the
                // transaction id.
                request.transaction = UUID.randomUUID().toString().replace("-", "");
                // An Activity host takes precedence over a Fragment. If neither is set, as after
                // dismiss, nothing is sent.
                if (mActivity != null) {
                    ShareHelper.shareToWeibo(mActivity,request);
                } else if (mFragment != null) {
                    ShareHelper.shareToWeibo(mFragment,request);
                }
            }
        });
    }

    /**
     * Builds the QQ share as a Bundle and sends it at once, with no image download. When the image
     * URL is null or empty, the share_logo string resource is used in its place.
     */
    private void buildQQShareMsg(FoundationShare foundationShare) {
        final FoundationShare.ContentBean content = foundationShare.getContent();
        Log.d("JavascriptInterface ", "buildWXMsg: " + JSON.toJSONString(foundationShare));
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString("summary", content.getDesc());
        params.putString("targetUrl", content.getLink());
        if (TextUtils.isEmpty(content.getImageUrl())){
            params.putString("imageUrl", getContext().getResources().getString(R.string.share_logo));
        }else {
            params.putString("imageUrl", content.getImageUrl());
        }
        params.putInt("req_type", 1);
        params.putString("appName", getContext().getResources().getString(R.string.app_name));
        if (mActivity != null) {
            ShareHelper.shareToQQ(mActivity, params);
        } else if (mFragment != null) {
            ShareHelper.shareToQQ(mFragment, params);
        }
    }

    /**
     * Glide downloads the image and ScreenShootHelper saves it as camera/web_share.jpg. The saved
     * path is emitted, possibly empty. A failed load or an exception emits an error instead, which
     * ends in a toast and no share.
     */
    private void buildWXMsg(FoundationShare foundationShare) {
        final FoundationShare.ContentBean content = foundationShare.getContent();
        Log.d("JavascriptInterface ", "buildWXMsg: " + JSON.toJSONString(foundationShare));
        Single.create(new SingleOnSubscribe<Optional<String>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<String>> emitter) {
                try {
                    //下载Bitmap
                    Glide.with(mContext).asBitmap().load(content.getImageUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    String opPath = ScreenShootHelper.saveImageToGallery(mContext,"camera/web_share.jpg",resource);
                                    emitter.onSuccess(Optional.ofNullable(opPath));

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    emitter.onError(new Exception("图片资源暂不支持分享！"));
                                }
                            });
                } catch (Exception e) {
                    emitter.onError(new Exception("图片资源暂不支持分享！"));
                }

            }
        }).compose(JZApp.workerSIOThreadChange()).subscribe(new SingleObserver<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Optional<String> opPath) {
                Log.d("JavascriptInterface ", "opPath: " + opPath.get());
                WXMediaMessage msg = new WXMediaMessage();
                msg.title = content.getTitle();
                msg.description = content.getDesc();
                // The saved file is decoded and scaled to a 120x120 thumbnail. The decoded bitmap
                // is recycled only when createScaledBitmap returned a new object, because it can
                // return the same instance when the size already matches.
                if (opPath.isPresent()) {
                    Bitmap thumb = BitmapFactory.decodeFile(opPath.get());
                    Bitmap result = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    if (result != thumb) {
                        thumb.recycle();
                    }
                    // bmpToByteArray is called with needRecycle true, so the scaled bitmap is
                    // recycled after compression.
                    msg.thumbData = bmpToByteArray(result, true);
                } else {
                    // Without a saved path, the launcher icon is drawn onto a white canvas of the
                    // same size, so transparent pixels become white before JPEG compression, which
                    // has no alpha.
                    Bitmap launcherBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
                    Bitmap result = Bitmap.createBitmap(launcherBitmap.getWidth(), launcherBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(launcherBitmap, 0, 0, null);
                    launcherBitmap.recycle();
                    msg.thumbData = bmpToByteArray(result, true);
                }
                boolean isLine = false;
                // Content type "3" is sent as a mini program object, with Config.domain() as its
                // webpage URL.
                if ("3".equals(foundationShare.getContentType())) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    msg.mediaObject = miniProgramObj;
                    miniProgramObj.webpageUrl = Config.domain();
                    miniProgramObj.userName = content.getUsername();
                    miniProgramObj.path = content.getPath();     //拉起小程序页面的小程序路径
                    miniProgramObj.miniprogramType = content.getMiniProgramType();
                } else {
                    // Platform type "3" returns here without sending anything.
                    if ("3".equals(foundationShare.getPlatformType())) {
                        return;
                    }
                    // True only for the platform "2" config, the share_pengyouquan button. The
                    // flag is passed on to ShareHelper.shareToWeixin.
                    isLine = "2".equals(foundationShare.getPlatformType());
                    // Content type "1" shares the saved image. When both ShareHelper checks pass,
                    // the path is converted through ShareHelper.getFileUri; otherwise the raw file
                    // path is used.
                    if ("1".equals(foundationShare.getContentType())) {

                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
                        if (ShareHelper.checkVersionValid(api) && ShareHelper.checkAndroidNotBelowN()) {
                            WXImageObject imageObject = new WXImageObject();
                            msg.mediaObject = imageObject;
                            imageObject.imagePath = ShareHelper.getFileUri(getContext(), new File(opPath.opGet()));
                        } else {
                            WXImageObject imageObject = new WXImageObject();
                            msg.mediaObject = imageObject;
                            msg.mediaObject = imageObject;
                            imageObject.imagePath = opPath.opGet();
                        }
                    } else {
                        FoundationShare.ContentBean contentBean = foundationShare.getContent();
                        // Other content types send a text object "title desc" when the link is
                        // empty, and a webpage object for the link otherwise.
                        if (TextUtils.isEmpty(contentBean.getLink())) {
                            msg.mediaObject = new WXTextObject(contentBean.getTitle() + " " + contentBean.getDesc());
                        } else {
                            msg.mediaObject = new WXWebpageObject(contentBean.getLink());
                        }
                    }
                }

                if (mActivity != null) {
                    ShareHelper.shareToWeixin(mActivity, msg, isLine);
                } else if (mFragment != null) {
                    ShareHelper.shareToWeixin(mFragment, msg, isLine);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "onError: " + e.getMessage());
                Toast.makeText(mContext, "图片资源暂不支持分享！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Listener codes: weibo 5, weixin 2, pengyouquan 3, qq 4. The listener runs right after
        // the build starts, so before any asynchronous image load has finished.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.share_weibo:
                buildWeiboShareMsg(mWeiboShare);
                if (mListener != null) {
                    mListener.share(5);
                }

                break;
            case R.id.share_weixin:
                buildWXMsg(mWeiXinShare);
                if (mListener != null) {
                    mListener.share(2);
                }
                break;
            case R.id.share_pengyouquan:
                buildWXMsg(mLineShare);
                if (mListener != null) {
                    mListener.share(3);
                }
                break;
            case R.id.share_qq:
                buildQQShareMsg(mQQShare);
                if (mListener != null) {
                    mListener.share(4);
                }
                break;
        }
    }


    /**
     * The host has to be stored before showing, because every share path reads mActivity or
     * mFragment to send.
     */
    public void show(Activity activityContext) {
        mActivity = activityContext;
        super.show();
    }

    public void show(Fragment fragmentContext) {
        mFragment = fragmentContext;
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing the hosts here means a share whose image arrives after dismissal finds both
        // null and sends nothing.
        mActivity = null;
        mFragment = null;
        super.dismiss();
    }

    @Override
    public void show() {
        // Rejects showing without a host, since no share could be sent.
        throw new RuntimeException("call Show(Activity)");
    }

    /**
     * Compresses to JPEG at quality 90, then recompresses while the output exceeds 32768 bytes.
     * Each new quality is 3276800 divided by the last size in bytes, e.g. a 100000-byte first
     * result gives quality 32. Sizes above 3276800 give quality 0.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);

        while (output.size() > (1024 * 32)) {
            int quantity = (1024 * 32 * 100) / (output.size());
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quantity, output);
        }

        // With needRecycle true the bitmap is recycled, so the caller must not use it afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();

        return result;
    }

    public interface IClickShareListener {
        void share(int shareType);
    }

}
