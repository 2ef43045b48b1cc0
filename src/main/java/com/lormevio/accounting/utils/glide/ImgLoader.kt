/*
 * Entry point for image loading: callers fill a Builder and call into, and the settings are copied
 * into an ImgEngineBuilder and passed to whichever ImgEngine is stored in mImageEngine. The copy
 * is a Gson JSON round trip that keeps only @Expose fields.
 */
package com.lormevio.accounting.utils.glide

import android.content.Context
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose

object ImgLoader {
  /**
   * Must be assigned before any load; until then intoView silently does nothing.
   */
  lateinit var mImageEngine: ImgEngine
  fun intoView(context: Context?, view: ImageView, builder: Builder, listener: ImgListener?){
    if(!::mImageEngine.isInitialized || context == null){
      return
    }
    mImageEngine.intoView(context, view, createBuilder(builder), listener)
  }

  /**
   * 对象转化
   */
  fun <T> Any.convert(classOfT: Class<T>): T {
    val builder = GsonBuilder()
    builder.excludeFieldsWithoutExposeAnnotation()
    // Only serialization skips fields without @Expose; the plain Gson then matches JSON keys to
    // the target class's field names.
    return Gson().fromJson(builder.create().toJson(this), classOfT)
  }

  /**
   * 参数转换
   */
  private fun createBuilder(builder: Builder): ImgEngineBuilder{
    return builder.convert(ImgEngineBuilder::class.java)
  }

 class Builder() {
   /**
    * 资源路径
    */
   @Expose
    var url : String = ""
   /**
    * 圆角大小 radius>0生效
    */
   @Expose
    var radius : Int = 0
   /**
    * 占位图片
    */
   @Expose
    var placeholderId: Int = 0
   /**
    * 错误图片
    */
   @Expose
    var errorId: Int = 0
   /**
    * 图片资源Id
    */
   @Expose
    var resourceId:Int = 0
   /**
    * 是否圆形
    */
   @Expose
    var circle :Boolean = false
   /**
    * 是否加载gif动画
    */
   @Expose
    var isGif: Boolean = false
   /**
    * 左上圆角
    */
   @Expose
   var leftTop: Int = 0
   /**
    * 又上圆角
    */
   @Expose
   var rightTop: Int = 0
   /**
    * 左下圆角
    */
   @Expose
   var leftBottom: Int = 0
   /**
    * 右下圆角
    */
   @Expose
   var rightBottom: Int = 0
   /**
    * 对图片进行缩放成的大小
    */
   @Expose
   var overSize: Int = 0
   var context: Context? = null

   constructor(context: Context) : this() {
     this.context = context
   }

   @JvmOverloads
   fun into(iv: ImageView, listener: ImgListener? = null){
    intoView(context, iv, this, listener)
   }
 }
}
