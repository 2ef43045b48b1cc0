/*
 * Implements the ad module's adapter with the app's own services: Picasso loads and cancels
 * images, JZSS records events, SkinManager supplies skin colors and drawables, and the app's
 * activities handle login, topics, phone binding and web pages. httpQuery runs blocking requests
 * on the app's shared OkHttp client and hands the open response stream back to the module, which
 * jsoniter decodes from bytes.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belnorex.yyad.YYAdModuleAdapter;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicDetailActivity;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.changeskin.SkinManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's side of the ad module: images through Picasso, statistics through JZSS, the app's
 * screens, skin, HTTP client and JSON.
 */
public class JZAdAdapter implements YYAdModuleAdapter {

    @Override
    public void loadImageToView(String url, ImageView view, int placeholderRes, Object tag) {
        // Radius 0 and no callback mean no corner transform and nothing run after loading.
        loadImageToView(url, view, placeholderRes, tag, 0, null);
    }

    @Override
    public void loadImageToView(String url, ImageView view, int placeholderRes, Object tag, float radius,
                                final Runnable loadCallback) {
        // With an empty URL the view is not touched, so it keeps whatever image it showed before.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag groups requests so cancelLoadImageByTag can stop all of them at once.
        RequestCreator request = Picasso.with(view.getContext()).load(url).tag(tag);
        // 0 means no placeholder resource.
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes);
        }
        if (radius > 0) {
            request.transform(new UserHeadImageHelper.MRoundCornerTransformation(radius));
        }
        // Only a successful load runs the callback; a failed load is silently ignored.
        request.into(view, loadCallback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                loadCallback.run();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void cancelLoadImage(ImageView view) {
        Picasso.with(view.getContext()).cancelRequest(view);
    }

    @Override
    public void cancelLoadImageByTag(Object tag) {
        // Cancelling by tag needs no view, so the application context reaches the shared Picasso
        // instance.
        Picasso.with(JZApp.getAppContext()).cancelTag(tag);
    }

    @Override
    public void recordEvent(Context context, String category, String id, String name, String channelId) {
        // The name argument is not passed on to the statistics call.
        JZSS.addUM(context, category, id, channelId);
    }

    @Override
    public String getChannel(Context context) {
        return Utility.getUmengSourceMsg(context).getUmengChannel();
    }

    @Override
    public String getVersion(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public boolean canShare(Context context) {
        return BuildInfo.SHOW_SHARE;
    }

    @Override
    public String getSource(Context context) {
        return Utility.getSource(context);
    }

    @Override
    public Integer getSkinColor(Context context, String colorName) {
        // A color the current skin lacks gives null instead of an exception.
        try {
            return SkinManager.getInstance().getResourceManager().getColor(colorName);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public Drawable getSkinDrawable(Context context, String drawableName) {
        return SkinManager.getInstance().getResourceManager().getDrawableByName(drawableName);
    }

    @Override
    public void gotoNativeActivity(Context context, Uri uri) {
        // A Uri the app does not recognise gives no intent, and nothing is opened.
        Intent intent = Utility.parseJumpActivityUri(context, uri);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The app's web page for url; customParams are added to its query.
     */
    @Override
    public Intent getOpenWebIntent(Context context, String url, String share, String title, String img,
                                   boolean needAuth, Map<String, String> customParams) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && customParams != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : customParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            url = builder.build().toString();
        }
        return new Intent(context, WebActivity.class)
                .putExtra(WebActivity.WEBPAGE_URL, url)
                .putExtra(WebActivity.WEBPAGE_TITLE, title)
                .putExtra(WebActivity.WEBPAGE_CONTENT, share)
                .putExtra(WebActivity.WEBPAGE_IMAGE, img)
                .putExtra(WebActivity.WEBPAGE_SHARE, !TextUtils.isEmpty(share));
    }

    @Override
    public String getUserId() {
        return JZApp.getCurrentUserId();
    }

    @Override
    public void gotoLogin(Context context) {
        LoginHelp.getInstance().checkLogin(context, 0);
    }

    @Override
    public void gotoTopicDetail(Context context, String topicId) {
        context.startActivity(TopicDetailActivity.getIntent(context, topicId));
    }

    @Override
    public boolean isCurrentUserRegistered(Context context) {
        return JZApp.getCurrentUser().isUserRegistered();
    }

    /**
     * @param fromWeb the binding was asked for by a web page
     */
    @Override
    public void gotoBindPhone(Context context, boolean fromWeb) {
        Intent intent = new Intent(context, BindInputPhoneActivity.class);
        // The flag is the string "true", not a boolean extra.
        if (fromWeb) {
            intent.putExtra("web", "true");
        }
        context.startActivity(intent);
    }

    @Override
    public String getServiceAdPos() {
        return "service";
    }

    @Override
    public InputStream httpQuery(int type, String url, Map<String, Object> params) throws IOException {
        Request.Builder request = new Request.Builder();
        // POST sends params as a form body and every other type sends them in the query; values go
        // through String.valueOf, so null becomes "null".
        if (type == HTTP_POST) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
            request.url(url).post(body.build());
        } else {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request.url(builder.build());
        }
        // execute blocks the calling thread until the server answers.
        Response response = JZApp.getOkHttpClient().newCall(request.build()).execute();
        // A failed response is closed here before throwing; on success the body stream stays open,
        // and the caller must close it to release the connection.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body().byteStream();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T decodeJson(byte[] buff, @NonNull Type type) throws IOException {
        // The caller's Type decides what is built, and the cast to T is not checked.
        return (T) JsonIterator.parse(buff).read(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T decodeJson(InputStream ins, @NonNull Type type) throws IOException {
        // jsoniter parses a stream with classes it generates by javassist, which is not on Android: the answer is read whole.
        return decodeJson(Utility.readBytesFromStream(ins), type);
    }

    @Override
    public <T> void encodeJson(@NonNull OutputStream ops, T t) throws IOException {
        // t is written as JSON into ops; ops stays the caller's to close.
        JsonStream.serialize(t, ops);
    }
}
