package com.lormevio.accounting.utils.glide

import android.content.Context
import android.widget.ImageView

/**
 * Loads into view as builder describes. When listener is null, no completion callback is made.
 */
interface ImgEngine {
  /**
   * 进行图片加载操作
   * @param context [Context]
   * @param view [ImageView] 需要呗展示图片的View
   * @param builder [ImgEngineBuilder] 图片加载设置
   * @param listener [ImgListener]? 加载完成回调
   */
  fun intoView(context: Context, view: ImageView, builder: ImgEngineBuilder, listener: ImgListener?)
}
