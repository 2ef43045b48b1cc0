/*
 * Host-side callbacks the ad module relies on for image loading, event recording, app and user
 * information, skin resources, navigation, HTTP and JSON. The data helper uses httpQuery with
 * HTTP_POST to fetch service ad data and decodeJson with a full generic Type to parse it.
 */
package com.belnorex.yyad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Map;

public interface YYAdModuleAdapter {
    void loadImageToView(String url, ImageView view, int roundRadius, Object tag);

    void loadImageToView(String url, ImageView view, int roundRadius, Object tag, float radius,
                         Runnable loadCallback);

    void cancelLoadImage(ImageView view);

    void cancelLoadImageByTag(Object tag);

    void recordEvent(Context context, String category, String id, String name, String channelId);

    String getChannel(Context context);

    String getVersion(Context context);

    boolean canShare(Context context);

    String getSource(Context context);

    Integer getSkinColor(Context context, String colorName);

    Drawable getSkinDrawable(Context context, String drawableName);

    void gotoNativeActivity(Context context, Uri uri);

    Intent getOpenWebIntent(Context context, String url, String share, String title, String img,
                            boolean needAuth, Map<String, String> customParams);

    String getUserId();

    void gotoLogin(Context context);

    void gotoTopicDetail(Context context, String publishSource);

    boolean isCurrentUserRegistered(Context context);

    void gotoBindPhone(Context context, boolean fromWeb);

    /**
     * Sent as the "position" request parameter and also names a cache file that the helper
     * deletes.
     */
    String getServiceAdPos();

    /**
     * Allowed values for the type argument of httpQuery, enforced through the HTTP_QUERY_TYPE
     * annotation.
     */
    int HTTP_GET = 0;
    int HTTP_POST = 1;

    /**
     * SOURCE retention: the check applies only when compiling and linting, not at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {HTTP_GET, HTTP_POST})
    @interface HTTP_QUERY_TYPE {
    }

    /**
     * The helper reads the returned stream into bytes and converts a thrown IOException into a
     * failed load.
     */
    InputStream httpQuery(@HTTP_QUERY_TYPE int type, String url, Map<String, Object> params) throws IOException;

    <T> T decodeJson(byte[] buff, @NonNull Type type) throws IOException;

    <T> T decodeJson(InputStream ins, @NonNull Type type) throws IOException;

    <T> void encodeJson(@NonNull OutputStream ops, T t) throws IOException;
}
