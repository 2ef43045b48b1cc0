/*
 * Loads an image into an ImageView through Glide by turning the settings in an ImgEngineBuilder
 * into one request. It picks the source, adds GIF decoding and at most one shape transform, then
 * placeholder and error images. When a listener is given it also adds a size override and a
 * callback, and finally starts the load into the view.
 */
package com.lormevio.accounting.utils.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Glide 实现图片加载引擎
 */
class GlideEngine : ImgEngine{
  override fun intoView(context: Context, view: android.widget.ImageView, builder: ImgEngineBuilder, listener: ImgListener?) {
    val option = Glide.with(context)
    val gifOption = RequestOptions()
    if(builder.isGif){
      gifOption.decode(GifDrawable::class.java)
    }
    // An empty url makes the request load the Int resourceId instead, so a non-empty url always
    // wins when both are set.
    val string = if(TextUtils.isEmpty(builder.url)){
      builder.resourceId
    }else{
      builder.url
    }
    val request = option.load(string).apply(gifOption)
    // Only the first matching branch applies, so circle beats per-corner radii and per-corner
    // radii beat the uniform radius; for example, circle=true with radius=8 gives only a circular
    // crop.
    when{
      builder.circle -> request.apply(RequestOptions.bitmapTransform(CircleCrop()))
      builder.leftTop != 0 || builder.rightTop != 0 || builder.leftBottom != 0 || builder.rightBottom != 0 -> request.transform(MultiTransformation(RoundRadiusTransform(builder.leftTop, builder.rightTop, builder.leftBottom, builder.rightBottom)))
      builder.radius > 0 -> {
        request.transform(MultiTransformation(RoundedCorners(builder.radius)))
      }
    }
    // Zero means no placeholder is set; errorId below follows the same rule.
    if(builder.placeholderId != 0){
      request.placeholder(builder.placeholderId)
    }
    if(builder.errorId != 0){
      request.error(builder.errorId)
    }
    if(listener != null){
      request.override(builder.overSize)
      request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
          // A failed load reports null to the caller; returning false lets Glide still show the
          // error image on the view.
          listener.loadFinish(null)
          return false
        }
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
          listener.loadFinish(resource)
          return false
        }
      })
    }
    request.into(view)
  }
}
