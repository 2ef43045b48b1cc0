package com.lormevio.accounting.utils;

import android.util.Log;

import com.lormevio.accounting.net.HttpLoggingInterceptor;

import okhttp3.Interceptor;

/**
 * Writes HTTP log lines to logcat, tagged with the request path.
 */
public class LoggerInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(Interceptor.Chain chain, String message) {
        Log.d("HTTP " + chain.request().url().encodedPath(), message);
    }
}
