/*
 * Collects shared top-level helpers: pixel and time-span formatting, MD5 and Base64 string
 * conversion, decimal-exact arithmetic, RecyclerView and WebView setup, view visibility and bitmap
 * capture, URL query parsing, base analytics parameters and id-to-name tables for account types.
 * The functions hold no state of their own. The one exception is the per-user new-user flag, which
 * saveIsNewUser writes and getIsNewUser reads through ACache. The time formatters divide by the
 * nd, nh, nm and ns millisecond constants, and each takes the remainder within the larger units
 * before dividing by its own.
 */
package com.lormevio.accounting.course.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.data.VipUserConfigData
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.utils.YYUtil
import com.lormevio.accounting.vm.report.ACache

import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TimeZone

/**
 * 扩展方法 大家需要用到的都添加到这里吧
 */

//一天、一小时、一分钟、一秒的毫秒数
const val nd = 86400000L
const val nh = 3600000L
const val nm = 60000L
const val ns = 1000L

//dp转px
fun Context.dp2px(dp: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5 = 28px.
    return (dp * scale + 0.5f).toInt()
}

//转MD5
fun String.MD5(): String {
    // Each of the 16 digest bytes is masked to 0..255 and printed as hex, with values below 0x10
    // padded with a leading zero, so a successful result is 32 lowercase hex characters; byte -5
    // becomes "fb" and byte 7 becomes "07".
    return try {
        //获取摘要器 MessageDigest
        val messageDigest = MessageDigest.getInstance("md5")
        //通过摘要器对字符串的二进制字节数组进行hash计算
        messageDigest.digest(this.toByteArray()).asSequence().map { it.toInt() }
            .map { if (it and 0xFF in 0x00..0x0F) "0" + Integer.toHexString(it and 0xFF) else Integer.toHexString(it and 0xFF) }
            .fold("") { acc, i -> acc + i }
    } catch (nsa: NoSuchAlgorithmException) {
        // Instead of an exception, the caller receives an empty string.
        nsa.printStackTrace()
        ""
    }
}

//精准计算
fun Double.accurateAdd(addition: Double) = BigDecimal(this.toString()).add(BigDecimal(addition.toString())).toDouble()
/**
 * Like accurateAdd above, both operands pass through toString before BigDecimal, so the shortest
 * decimal forms are used: 0.1 accurateAdd 0.2 gives 0.3, where plain 0.1 + 0.2 gives
 * 0.30000000000000004.
 */
fun Double.accurateSubtract(subtraction: Double) = BigDecimal(this.toString()).subtract(BigDecimal(subtraction.toString())).toDouble()

//格式化输出 天
fun Long.getDay() = "${this / nd}"

//格式化输出 小时
fun Long.getHour(): String {
    // Takes the remainder within a day first, so 90,061,000 ms (1 d 1 h 1 min 1 s) gives getDay
    // "1" and getHour "01"; values below 10 are padded to two digits.
    val h = this % nd / nh
    return if (h < 10) "0$h" else "$h"
}

//格式化输出 分钟
fun Long.getMinute(): String {
    // % nd % nh leaves the part within the current hour; for 90,061,000 ms that is 61,000 ms,
    // giving "01".
    val min = this % nd % nh / nm
    return if (min < 10) "0$min" else "$min"
}

//格式化输出 秒
fun Long.getSecond(): String {
    // % nm leaves 1,000 ms in the same example, giving "01"; leftover milliseconds are dropped by
    // the integer division.
    val s = this % nd % nh % nm / ns
    return if (s < 10) "0$s" else "$s"
}

//include css file wbb view
fun WebView.loadWithCss(content: String, cssName: String = "style.css") = this.loadDataWithBaseURL(
    "file:///android_asset/",
    "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"><title>Document</title><link rel=\"stylesheet\" type=\"text/css\" href=\"$cssName\" /></head><body>" + content + "</body></html>",
    "text/html", "utf-8", null
)


//从Resources获取字符串
fun Context.getStringFromId(@StringRes resId: Int): String = this.resources.getString(resId)

//默认的线性布局管理器
fun RecyclerView.initLinear(mAdapter: RecyclerView.Adapter<*>) {
    // A plain LinearLayoutManager is vertical, and it is built from the RecyclerView's own
    // context, unlike the two variants below that take one explicitly.
    this.layoutManager = LinearLayoutManager(this.context)
    this.adapter = mAdapter
}

/**
 * recycleView下垂直
 */
fun RecyclerView.initLinearVertical(mContext: Context, mAdapter: RecyclerView.Adapter<*>) {
    // This anonymous subclass swallows IndexOutOfBoundsException thrown during layout, so that
    // layout pass is skipped instead of crashing; other exceptions still propagate.
    val linearLayoutManager = object : LinearLayoutManager(mContext) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {

            }

        }
    }
    // LinearLayout.VERTICAL has the same value as RecyclerView.VERTICAL, which is what the
    // manager's orientation setter accepts.
    linearLayoutManager.orientation = LinearLayout.VERTICAL
    this.layoutManager = linearLayoutManager
    this.adapter = mAdapter
    // DefaultItemAnimator runs the add, remove, move and change animations for later adapter
    // updates.
    this.itemAnimator = DefaultItemAnimator()
}

/**
 * recycleView水平
 */
fun RecyclerView.initLinearHori(mContext: Context, mAdapter: RecyclerView.Adapter<*>) {

    // Identical to the vertical helper apart from orientation, including the swallowed
    // IndexOutOfBoundsException.
    val linearLayoutManager = object : LinearLayoutManager(mContext) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
            }

        }
    }
    linearLayoutManager.orientation = LinearLayout.HORIZONTAL
    this.layoutManager = linearLayoutManager
    this.adapter = mAdapter
    this.itemAnimator = DefaultItemAnimator()
}

///view扩展函数 简单的控制显示隐藏
fun View.cVisibility(visible: Boolean) {
    // The early returns skip the assignment when the state already matches; INVISIBLE matches
    // neither check, so passing false to an INVISIBLE view turns it GONE.
    if (this.visibility == View.VISIBLE && visible) return
    if (this.visibility == View.GONE && !visible) return
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

///view扩展函数 简单的判断是否显示
fun View.isVisible(): Boolean {
    // INVISIBLE and GONE both give false.
    return this.visibility == View.VISIBLE
}

//MutableLiveData 转 LiveData
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this


/**
 * 获取某个view的截图
 */
fun View.getBitmapFromView(): Bitmap {
    // Uses the view's current width and height, so the view must already be laid out; createBitmap
    // throws when either is zero.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // draw renders the view and its children onto the bitmap as they are at this moment.
    this.draw(canvas)
    return bitmap
}

//Bitmap 裁剪圆角
fun TranRoundBitmap(mBitmap: Bitmap, radius: Float): Bitmap {
    // 创建一个相同大小的画布
    val output = Bitmap.createBitmap(mBitmap.width, mBitmap.height, Bitmap.Config.ARGB_4444)
    // The output is ARGB_4444, so the returned image keeps 4 bits per channel whatever mBitmap's
    // own config is.
    val canvas = Canvas(output)
    val paint = Paint()
    paint.isAntiAlias = true//设置画笔无锯齿

    // Clears the output to fully transparent so the corners outside the rounded rect stay clear.
    canvas.drawARGB(0, 0, 0, 0)
    // 在画布上 使用黑色 画一个最小的矩形
    val rect = Rect(0, 0, mBitmap.width, mBitmap.height)
    val rectF = RectF(rect)
    // The rounded rect must be drawn first. SRC_IN then keeps bitmap pixels only where it was
    // drawn. radius is used for both axes.
    canvas.drawRoundRect(rectF, radius, radius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) // 设置相交模式

    // 以Mode.SRC_IN模式 合并绘制
    canvas.drawBitmap(mBitmap, rect, rect, paint)
    // 返回canvas上的当前图像，当前图像使用mBitmap.width, mBitmap.height 大小的 圆角
    return output
}

/**
 * Searches only the part after the first '?' (or the whole string if there is none) and returns
 * the first &-separated value whose piece starts with paramName=, without URL-decoding; for
 * "a?x=1&y=2", y gives "2" and z gives null.
 */
fun readValueFromUrlStrByParamName(urlStr: String?, paramName: String): String? {
    if (urlStr != null && urlStr.length > 0) {
        var urlStr = urlStr
        val index = urlStr.indexOf("?")
        if (index >= 0) urlStr = urlStr.substring(index + 1)
        val params = urlStr.split("&")
        val head = paramName + "="
        for (param in params) {
            // Requiring index 0 anchors the match at the start of the piece, so searching for id
            // does not match uid=5.
            if (param.indexOf(head) == 0) {
                return param.substring(head.length)
            }
        }
    }
    // Also the result for a null or empty urlStr.
    return null
}

/**
 * Base64.DEFAULT wraps long output into lines and ends it with a newline; an empty input
 * short-circuits to an empty string.
 */
fun encodeBase64(str: String): String {
    return if (str.isEmpty())
        ""
    else
        Base64.encodeToString(str.toByteArray(), Base64.DEFAULT)
}

/**
 * The decoded bytes are read back as UTF-8, Kotlin's default charset, matching toByteArray in
 * encodeBase64; Base64.decode throws IllegalArgumentException on malformed input.
 */
fun decodeBase64(str: String): String {
    return if (str.isEmpty())
        ""
    else
        String(Base64.decode(str.toByteArray(), Base64.DEFAULT))
}

fun WebView.init() {
    // run makes each assignment below target WebSettings, and the safe call skips all of them if
    // settings is null.
    this.settings?.run {
        //打开本地缓存提供JS调用，至关重要
        domStorageEnabled = true

        //在js中调用本地java方法
        javaScriptEnabled = true
        displayZoomControls = true
        useWideViewPort = true //将图片调整到适合webView的大小
        supportZoom()//仅查询是否支持缩放，不做设置
        builtInZoomControls =false //true，内置缩放;false 单独的内部ZoomControls按钮，不能放大或缩小
        loadWithOverviewMode = true  // 缩放至屏幕的大小  这个仅针对图片  不能决定web页面的样式，所以还得设置web页面的缩放
        layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持自适应
        // Appends to whatever agent string is already set, so a second init call appends the
        // suffix again.
        userAgentString = "${userAgentString}-ANDROID-jz-APP"
    }
    // Logs the resulting user agent at error level under the tag web.
    Log.e("web","settings?.userAgentString ====${settings?.userAgentString}")

}

/**
 * 不变的埋点参数
 */
fun getBaseBuryParam(mContext: Context): Map<String, String> {
    // Every returned map has the same six keys; for an unregistered user, cmn_user_type and
    // cmn_new_old_user hold the literal text "null".
    val map = hashMapOf<String, String>()
    map["cmn_u_id"] = YYUtil.getUUID(mContext)
    if (!JZApp.getCurrentUser().isUserRegistered()) {
        map["cmn_user_id"] = JZApp.getCurrentUser().userId
        map["cmn_user_type"] = "null"
        map["cmn_new_old_user"] = "null"
    } else {
        map["cmn_user_id"] = JZApp.getCurrentUser().userId
        map["cmn_user_type"] = if (JZApp.getCurrentUser().isVipUser()) "会员" else "非会员"
        val currentRegisterTime = JZApp.getCurrentRegisterTime()
        // A user counts as new if registered less than three days ago, as decided by isNewUse.
        map["cmn_new_old_user"] = if (isNewUse(currentRegisterTime)) "新用户" else "老用户"
    }
    map["cmn_app_version"] = "5.1.5"
    map["cmn_os"] = "安卓"

    return map
}

/**
 * 是否是新用户
 */
fun isNewUse(userRegisterTime: Long): Boolean {
    // Three days is 259,200,000 ms; a register time in the future also counts as new, because the
    // difference is negative.
    return System.currentTimeMillis() - userRegisterTime < 3 * 24 * 60 * 60 * 1000L
}

/**
 * 5天后到期
 */
fun fiveDayToExpire(vipUserConfigData: VipUserConfigData): Boolean {
    // An expireTime of 0 is treated as not set and is never reported as expiring.
    if (vipUserConfigData.expireTime == 0L)
        return false
    // True whenever less than 432,000,000 ms (five days) remains, including expire times that have
    // already passed.
    return if (vipUserConfigData.expireTime - System.currentTimeMillis() < 24 * 60 * 60 * 1000L * 5) {
        true
    } else {
        false
    }
}

/**
 * 获取当天0点
 */
fun getDayZeroStamp(): Int? {
    // Shifts now into local time by the raw offset, floors to a whole day in milliseconds and
    // shifts back; with a +8 h offset at local 01:00, adding 8 h lands in the UTC day that begins
    // at local midnight, and subtracting 8 h turns that day start back into an instant.
    val result = ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (24 * 60 * 60 * 1000L)) * 24 * 60 * 60 * 1000L - TimeZone.getDefault().getRawOffset();
    // Converts to seconds and adds one day (86,400 s). The day is floored in local time using
    // the raw offset, which leaves out daylight saving. The Int holds epoch seconds only up to
    // 2,147,483,647.
    return (result / 1000).toInt() + 24 * 60 * 60
}

fun getNameFormPid(id: String?): String {
    // Maps a parent account id to a fixed code string; an id without a branch, such as "9" or
    // null, falls through to an empty string.
    when (id) {
        "1" -> return "ZHXQ_XJ"
        "2" -> return "ZHXQ_CXK"
        "3" -> return "ZHXQ_XYK"
        "4" -> return "ZHXQ_YBTZ"
        "5" -> return "ZHXQ_HBJJ"
        "6" -> return "ZHXQ_SWCZK"
        "7" -> return "ZHXQ_WLCZK"
        "8" -> return "ZHXQ_GJJ"
        "10" -> return "ZHXQ_JCK"
        "11" -> return "ZHXQ_QK"
        "12" -> return "ZHXQ_SBYB"
        "13" -> return "ZHXQ_WXQB"
        "14" -> return "ZHXQ_ZFB"
        "15" -> return "ZHXQ_QT"
        "16" -> return "ZHXQ_MYHB"
        "17" -> return "ZHXQ_GDLCSY"
        "22" -> return "ZHXQ_BX"
        "23" -> return "ZHXQ_JDBT"
        "26" -> return "ZHXQ_QQ"
        "27" -> return "ZHXQ_BD"
        "28" -> return "ZHXQ_XM"
        "29" -> return "ZHXQ_MYJB"


    }
    return ""
}

fun getUrlFromParentid(id: String): String {
    // Several ids share the same page; any id not listed returns an empty string.
    when (id) {
        "1", "2", "6", "7", "8", "12", "13", "14", "15", "26", "27", "28" -> return "http://h5.ledger.example/intro/wealth?id=2"
        "3" -> return "http://h5.ledger.example/intro/wealth?id=3"

        "10" -> return "http://h5.ledger.example/intro/wealth?id=4"
        "11" -> return "http://h5.ledger.example/intro/wealth?id=7"
        "16" -> return "http://h5.ledger.example/intro/wealth?id=8"
        "17" -> return "http://h5.ledger.example/intro/wealth?id=5"
        "29" -> return "http://h5.ledger.example/intro/wealth?id=1"

        "22" -> return "http://h5.ledger.example/intro/wealth?id=6"
        "23" -> return "http://h5.ledger.example/intro/wealth?id=8"

    }
    return ""
}

fun getAccountNameFromParentid(id: String): String {
    // Maps the same ids to display names; ids such as "9" or "18" have no entry and return an
    // empty string.
    when (id) {
        "1" -> return "现金"
        "2" -> return "储蓄卡"
        "3" -> return "信用卡"
        "4" -> return "一般投资"
        "5" -> return "货币基金"
        "6" -> return "实物储值卡"
        "7" -> return "网络充值账户"
        "8" -> return "住房公积金"
        "10" -> return "借出款"
        "11" -> return "欠款"
        "12" -> return "社保"
        "13" -> return "微信钱包"
        "14" -> return "支付宝"
        "15" -> return "其他"
        "16" -> return "蚂蚁花呗"
        "17" -> return "固收理财"
        "26" -> return "QQ钱包"
        "27" -> return "百度钱包"
        "28" -> return "小米钱包"
        "29" -> return "蚂蚁借呗"
        "23" -> return "京东白条"
        "22" -> return "报销"
    }
    return "";
}

fun saveIsNewUser(mContext: Context, cuserid: String, newUser: Boolean) {
    // Stores the flag as the text "true" or "false", keyed by the user id, for getIsNewUser to
    // parse back.
    ACache.get(mContext).put(cuserid, newUser.toString())
}


fun getIsNewUser(mContext: Context, cuserid: String): Boolean {
    val valueCache = ACache.get(mContext).getAsString(cuserid)
    // A missing or empty entry means nothing was saved for this user, so the user is treated as
    // new.
    if (valueCache == null || valueCache.isEmpty())
        return true
    // Only the exact text "false" yields false; any other stored string counts as new.
    return !valueCache.equals("false")
}
