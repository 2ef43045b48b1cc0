/*
 * Runs one POST through the module adapter on ParalAsyncTask's pool and decodes the reply stream
 * into the given type. Subclasses receive the result through onPostExecute, or any failure through
 * onPostException.
 */
package com.belnorex.yyad.utils;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.YYAdModuleAdapter;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the form parameters to url through the host app and decodes the JSON answer as type.
 */
public abstract class HttpJsonObjQueryTask<T> extends ParalAsyncTask<Object, Void, T> {
    private final Type type;
    private final String url;
    private final Map<String, Object> params;

    public HttpJsonObjQueryTask(Type type, String url, Map<String, ?> params) {
        this.type = type;
        this.url = url;
        // A null map becomes empty; otherwise the entries are copied, so later changes to the
        // caller's map do not reach the request.
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
    }

    @Override
    protected T doInBackground(Object... args) throws Exception {
        YYAdModuleAdapter adapter = AdManager.getModuleAdapter();
        InputStream is = adapter.httpQuery(YYAdModuleAdapter.HTTP_POST, url, params);
        try {
            return adapter.decodeJson(is, type);
        } finally {
            // The stream is closed even when decoding throws, and that exception then reaches
            // onPostException.
            is.close();
        }
    }
}
