/*
 * Text view whose background and text color follow an enabled flag. When enabled, it draws a
 * gradient of two identical theme colors with dark text; when disabled, a solid theme fill with
 * white text. The constructors read the corner radius and the initial flag from the GradientButton
 * styleable, then apply the flag once. Calling btnEnable(Boolean) later rebuilds the whole
 * drawable with the same radius.
 */
package com.lormevio.accounting.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lormevio.accounting.R
import com.noober.background.drawable.DrawableCreator

class GradientText : AppCompatTextView {
    private var mEnable = true
    private var mRadius = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientButton, defStyleAttr, 0)
        // index 1: corner radius, index 0: enabled state
        mRadius = array.getDimensionPixelSize(1, 0)
        mEnable = array.getBoolean(0, true)
        // Recycle only after all reads, because the array goes back to a shared pool and must not
        // be used after this.
        array.recycle()
        initView()
    }

    private fun initView() {
       btnEnable(mEnable);
    }


    /**
     * Read-only view of the flag that btnEnable last applied, which starts as true if the
     * attribute is absent.
     */
    val btnEnable:Boolean
        get() = mEnable

    fun btnEnable(enable:Boolean){
        mEnable=enable
        isEnabled = enable
        val builder = DrawableCreator.Builder().setCornersRadius(mRadius.toFloat())
        if (enable) {
            builder.setGradientAngle(360)
            builder.setGradientColor(
                ContextCompat.getColor(context, R.color.theme_FFDC4D),
                ContextCompat.getColor(context, R.color.theme_FFDC4D)
            )
            setTextColor(ContextCompat.getColor(context, R.color.black_333333))
        } else {
            builder.setSolidColor(ContextCompat.getColor(context, R.color.theme_FFDC4D))
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        background = builder.build()
    }
}
