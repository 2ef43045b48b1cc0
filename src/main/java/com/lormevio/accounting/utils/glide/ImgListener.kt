/*
 * Callback that receives the loaded Drawable, or null when loading failed.
 */
package com.lormevio.accounting.utils.glide

import android.graphics.drawable.Drawable

/**
 * 图片加载完成回调
 */
interface ImgListener {
  fun loadFinish(drawable: Drawable?)
}
