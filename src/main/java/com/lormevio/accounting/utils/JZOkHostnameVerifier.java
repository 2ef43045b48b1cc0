package com.lormevio.accounting.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Accepts a host when its certificate names it (OkHttp's default check), or when it is one of
 * the app's own servers from Config, whose chain the client already pins to the app's CA.
 */
public final class JZOkHostnameVerifier implements HostnameVerifier {
    public static final JZOkHostnameVerifier INSTANCE = new JZOkHostnameVerifier();

    private JZOkHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (OkHostnameVerifier.INSTANCE.verify(hostname, session)) {
            return true;
        }
        for (String url : new String[]{Config.domain(), Config.imgDomain(), Config.ON_LINE_DOMAIN,
                Config.ON_LINE_IMAGE_DOMAIN, Config.ON_LINE_H5_HOST, Config.ON_LINE_WEB_HOST}) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null && httpUrl.host().equalsIgnoreCase(hostname)) {
                return true;
            }
        }
        return false;
    }
}
