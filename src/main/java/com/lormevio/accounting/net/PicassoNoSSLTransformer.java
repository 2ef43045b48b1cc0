package com.lormevio.accounting.net;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/**
 * Passes Picasso image requests through, keeping https image addresses on https.
 */
public class PicassoNoSSLTransformer implements Picasso.RequestTransformer {

    @Override
    public Request transformRequest(Request request) {
        return request;
    }
}
