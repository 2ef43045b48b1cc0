package com.lormevio.accounting.net;

import android.text.TextUtils;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.UserUtil;
import com.lormevio.accounting.utils.YYUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device id, app version, time stamp and the login token to requests bound for the
 * server in use (Config.domain()); requests to any other host go out unchanged.
 */
public class CommonHeaderInterpolator implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = HttpUrl.parse(Config.domain());
        HttpUrl url = request.url();
        if (server == null || !server.host().equalsIgnoreCase(url.host()) || server.port() != url.port()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder()
                .header(UserUtil.Companion.getDEVICEID(), YYUtil.getDeviceId(JZApp.getAppContext()))
                .header(UserUtil.Companion.getVERSION(), BuildConfig.VERSION_NAME);
        // The sync calls sign their own timestamp header, so it is kept where the request has one.
        if (request.header(UserUtil.Companion.getTIME()) == null) {
            builder.header(UserUtil.Companion.getTIME(), String.valueOf(System.currentTimeMillis()));
        }
        String token = UserUtil.Companion.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
