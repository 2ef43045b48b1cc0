/*
 * Turns share requests for WeChat, QQ and Weibo into either a WeChat SDK request or an ACTION_SEND
 * chooser. WeChat goes through its SDK only when installed; otherwise, and always for QQ and
 * Weibo, the message is reduced to joined text plus at most one image URI and started for a result
 * with REQUEST_CODE_BASE plus the share type as request code. The host passes its onActivityResult
 * calls to onActivityResult here, which maps that code back to a share type and reports shared or
 * cancelled. Files are exposed through the FileProvider authority built from YYThird.sAppPackage.
 */
package com.belnorex.yysharelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares to WeChat through its SDK when WeChat is installed. Everything else, and WeChat when it is
 * absent, goes to the system share sheet, whose result comes back through onActivityResult.
 */
public class ShareHelper {
    /**
     * Share types 1 to 4 double as offsets for request codes, and onActivityResult accepts exactly
     * this range.
     */
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_WEIXIN_TIMELINE = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_WEIBO = 4;

    /**
     * onActivityResult reports only these two values.
     */
    public static final int SHARE_RESULT_OK = 0;
    public static final int SHARE_RESULT_CANCEL = 1;

    // Share sheet requests use the share type offset by this base as request code
    private static final int REQUEST_CODE_BASE = 0x5E00;
    // WeChat supports FileProvider paths from this version on
    private static final int WX_FILE_PROVIDER_API = 0x27000D00;

    public interface IShareCallback {
        /**
         * result: 0 shared, 1 cancelled, 2 failed.
         */
        void onShareResult(int shareType, int result);
    }

    /**
     * With no fragment, a share sheet result returns to the activity.
     */
    public static void shareToWeixin(Activity activity, WXMediaMessage msg, boolean timeline) {
        shareToWeixin(activity, null, msg, timeline);
    }

    public static void shareToWeixin(Fragment fragment, WXMediaMessage msg, boolean timeline) {
        // A share sheet result returns to the fragment rather than to its activity.
        shareToWeixin(fragment.getActivity(), fragment, msg, timeline);
    }

    /**
     * Shares the image file at imagePath.
     */
    public static void shareImageToWeixin(Activity activity, String imagePath, boolean timeline) {
        WXImageObject imageObject = new WXImageObject();
        // When both checks pass, WeChat gets a content URI string with read access; otherwise it
        // gets the raw file path.
        if (checkVersionValid(YYThird.getWXApi()) && checkAndroidNotBelowN()) {
            imageObject.imagePath = getFileUri(activity, new File(imagePath));
        } else {
            imageObject.imagePath = imagePath;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        shareToWeixin(activity, null, msg, timeline);
    }

    /**
     * params uses the QQ share keys: title, summary, targetUrl, imageUrl, imageLocalUrl.
     */
    public static void shareToQQ(Activity activity, Bundle params) {
        // QQ has no SDK path here; it always goes to the chooser.
        start(activity, null, qqIntent(activity, params), SHARE_TYPE_QQ);
    }

    public static void shareToQQ(Fragment fragment, Bundle params) {
        start(fragment.getActivity(), fragment, qqIntent(fragment.getContext(), params), SHARE_TYPE_QQ);
    }

    public static void shareToWeibo(Activity activity, BaseRequest request) {
        start(activity, null, weiboIntent(activity, request), SHARE_TYPE_WEIBO);
    }

    public static void shareToWeibo(Fragment fragment, BaseRequest request) {
        start(fragment.getActivity(), fragment, weiboIntent(fragment.getContext(), request), SHARE_TYPE_WEIBO);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, IShareCallback callback) {
        // For example, REQUEST_CODE_BASE + 3 gives 3, which is QQ; codes outside 1 to 4 are
        // ignored, so other requests go past untouched.
        int shareType = requestCode - REQUEST_CODE_BASE;
        if (shareType < SHARE_TYPE_WEIXIN || shareType > SHARE_TYPE_WEIBO) {
            return;
        }
        // Any result other than RESULT_OK, failure included, is reported as a cancel.
        callback.onShareResult(shareType, resultCode == Activity.RESULT_OK ? SHARE_RESULT_OK : SHARE_RESULT_CANCEL);
    }

    public static boolean checkVersionValid(IWXAPI api) {
        // Compares the API level WeChat reports against the FileProvider threshold.
        return api.getWXAppSupportAPI() >= WX_FILE_PROVIDER_API;
    }

    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A content URI for file that WeChat is allowed to read.
     */
    public static String getFileUri(Context context, File file) {
        // The authority must match a FileProvider in the manifest; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, YYThird.sAppPackage + ".fileprovider", file);
        // Grants WeChat's package read access to this URI, since it cannot open the app's files
        // otherwise.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    private static void shareToWeixin(Activity activity, Fragment fragment, WXMediaMessage msg, boolean timeline) {
        IWXAPI api = YYThird.getWXApi();
        if (api.isWXAppInstalled()) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time serves as the transaction string that tags the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            return;
        }
        // Fallback when WeChat is missing: webpage and mini program objects give a URL, text
        // objects give text, image objects give an image; other media types leave only the title
        // and description.
        String url = null;
        String text = null;
        Uri image = null;
        if (msg.mediaObject instanceof WXWebpageObject) {
            url = ((WXWebpageObject) msg.mediaObject).webpageUrl;
        } else if (msg.mediaObject instanceof WXMiniProgramObject) {
            url = ((WXMiniProgramObject) msg.mediaObject).webpageUrl;
        } else if (msg.mediaObject instanceof WXTextObject) {
            text = ((WXTextObject) msg.mediaObject).text;
        } else if (msg.mediaObject instanceof WXImageObject) {
            WXImageObject imageObject = (WXImageObject) msg.mediaObject;
            // A path wins over in-memory bytes; bytes are written to the cache first.
            if (!TextUtils.isEmpty(imageObject.imagePath)) {
                image = imageUri(activity, imageObject.imagePath);
            } else if (imageObject.imageData != null) {
                image = saveImage(activity, imageObject.imageData, null);
            }
        }
        // For example, title "A", a null description and url "U" join to "A\nU". The timeline flag
        // picks type 2 or 1, so the result reports the right target.
        start(activity, fragment, shareIntent(joinText(msg.title, msg.description, text, url), image),
                timeline ? SHARE_TYPE_WEIXIN_TIMELINE : SHARE_TYPE_WEIXIN);
    }

    private static Intent qqIntent(Context context, Bundle params) {
        // Only imageLocalUrl becomes an attachment; a remote imageUrl is not fetched.
        String imageLocalUrl = params.getString("imageLocalUrl");
        Uri image = TextUtils.isEmpty(imageLocalUrl) ? null : imageUri(context, imageLocalUrl);
        // Text order is title, summary, then targetUrl.
        return shareIntent(joinText(params.getString("title"), params.getString("summary"), null,
                params.getString("targetUrl")), image);
    }

    private static Intent weiboIntent(Context context, BaseRequest request) {
        String text = null;
        ImageObject imageObject = null;
        BaseMediaObject mediaObject = null;
        // A multi message supplies text, image and media separately; a null multiMessage leaves
        // all three null.
        if (request instanceof SendMultiMessageToWeiboRequest) {
            SendMultiMessageToWeiboRequest multi = (SendMultiMessageToWeiboRequest) request;
            if (multi.multiMessage != null) {
                text = multi.multiMessage.textObject == null ? null : multi.multiMessage.textObject.text;
                imageObject = multi.multiMessage.imageObject;
                mediaObject = multi.multiMessage.mediaObject;
            }
        } else if (request instanceof SendMessageToWeiboRequest) {
            SendMessageToWeiboRequest single = (SendMessageToWeiboRequest) request;
            mediaObject = single.message == null ? null : single.message.mediaObject;
            // A single message that carries an image is treated as the image, not as link media,
            // so its fields add no text.
            if (mediaObject instanceof ImageObject) {
                imageObject = (ImageObject) mediaObject;
                mediaObject = null;
            }
        }
        Uri image = null;
        // An image path wins over a bitmap; a bitmap is saved as a JPEG first.
        if (imageObject != null && !TextUtils.isEmpty(imageObject.imagePath)) {
            image = imageUri(context, imageObject.imagePath);
        } else if (imageObject != null && imageObject.image != null) {
            image = saveImage(context, null, imageObject.image);
        }
        String url = null;
        if (mediaObject != null) {
            url = mediaObject.actionUrl;
            // Text from the text object wins; otherwise a webpage's defaultText or the media
            // description is used.
            if (text == null) {
                text = mediaObject instanceof WebpageObject ? ((WebpageObject) mediaObject).defaultText
                        : mediaObject.description;
            }
        }
        // Text order is the media title, the text, then the action URL.
        return shareIntent(joinText(mediaObject == null ? null : mediaObject.title, null, text, url), image);
    }

    private static Intent shareIntent(String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return Intent.createChooser(intent, "分享到");
    }

    /**
     * The fragment is preferred so the result reaches its own onActivityResult with the same
     * request code.
     */
    private static void start(Activity activity, Fragment fragment, Intent intent, int shareType) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_BASE + shareType);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_BASE + shareType);
        }
    }

    /**
     * Skips null and empty parts and puts a newline between the rest; if every part is empty the
     * result is "".
     */
    private static String joinText(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static Uri imageUri(Context context, String pathOrUri) {
        // Content URIs pass through unchanged; anything else is treated as a file path and wrapped
        // by the FileProvider.
        if (pathOrUri.startsWith("content://")) {
            return Uri.parse(pathOrUri);
        }
        return FileProvider.getUriForFile(context, YYThird.sAppPackage + ".fileprovider", new File(pathOrUri));
    }

    /**
     * Writes an in-memory image to the cache so the share sheet can read it; null if that fails.
     */
    private static Uri saveImage(Context context, byte[] data, Bitmap bitmap) {
        // Fixed name, so each call overwrites the image saved by the previous share.
        File file = new File(context.getCacheDir(), "share_image.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (data != null) {
                out.write(data);
            } else {
                // Bytes are written as they are; otherwise the bitmap is compressed to JPEG at
                // quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            // A failed write returns null, so the chooser shares text only.
            return null;
        }
        return imageUri(context, file.getAbsolutePath());
    }
}
