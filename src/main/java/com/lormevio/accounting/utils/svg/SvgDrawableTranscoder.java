/*
 * Glide transcoder that turns a decoded SVG resource into a PictureDrawable. It renders the SVG to
 * a Picture on each call and wraps the drawable in a SimpleResource.
 */
package com.lormevio.accounting.utils.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        Picture p = svg.renderToPicture();
        PictureDrawable pictureDrawable = new PictureDrawable(p);
        // SimpleResource just holds the drawable, so Glide has nothing to recycle when it releases
        // it.
        return new SimpleResource<>(pictureDrawable);
    }
}
