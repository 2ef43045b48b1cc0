package com.lormevio.accounting.utils.glide

/**
 * 图片引擎实际需要的参数
 */
class ImgEngineBuilder {
  /**
   * 资源路径
   */
  var url : String = ""
  /**
   * 圆角大小 radius>0生效
   */
  var radius : Int = 0
  /**
   * 占位图片
   */
  var placeholderId: Int = 0
  /**
   * 错误图片
   */
  var errorId: Int = 0
  /**
   * 图片资源Id
   */
  var resourceId:Int = 0
  /**
   * 是否圆形
   */
  var circle :Boolean = false
  /**
   * 是否展示gif 默认false
   */
  var isGif: Boolean = false
  /**
   * 左上圆角
   */
  var leftTop: Int = 0
  /**
   * 又上圆角
   */
  var rightTop: Int = 0
  /**
   * 左下圆角
   */
  var leftBottom: Int = 0
  /**
   * 右下圆角
   */
  var rightBottom: Int = 0
  /**
   * 需要对图片进行缩放成的大小
   */
  var overSize: Int = 0
}
