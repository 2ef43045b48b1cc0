/*
 * Lets a signed-in member choose one of two bill sources (0 or 1) and either see a guide screen or
 * pick screenshots to import. Link taps go through jumpAllow, which only needs a registered user
 * and always opens ImportAccountIntroActivity. Button taps go through jump, which also needs a
 * member account. The first tap per source only opens the guide. Later taps open the image picker,
 * and its result is forwarded to ImportAccountResultActivity. The `from` field carries the chosen
 * source from jump to onActivityResult, and mCache keeps the per-source "first tap done" flag
 * across launches.
 */
package com.lormevio.accounting.jz.ocr

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityOcrMannerBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.jz.vip.VipCenterActivity
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.vm.login.LoginHelp
import com.lormevio.accounting.vm.report.ACache
import com.zfdang.multiple_images_selector.ImagesSelectorActivity

class ImportAccountMannerActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mRootView: View
    /**
     * Holds keys "ocr0" and "ocr1", set to "1" once that source's first import tap has shown the
     * guide; null until onCreate runs.
     */
    var mCache: ACache? = null
    private lateinit var binding: ActivityOcrMannerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOcrMannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be set before any click, since jump reads and writes it.
        mCache = ACache.get(this)
        initView()
    }

    private fun initView() {
        // The toolbar is looked up inside this root container via ViewHolder.get.
        mRootView = this.findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        binding.tvNoticeWx.setOnClickListener(this)
        binding.tvNoticeAlipay.setOnClickListener(this)
        binding.weixin.setOnClickListener(this)
        binding.alipay.setOnClickListener(this)
        // Assigning flags replaces every paint flag, anti-alias included, so anti-aliasing is
        // switched back on right after.
        binding.tvNoticeWx.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvNoticeWx.paint.setAntiAlias(true)
        binding.tvNoticeAlipay.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvNoticeAlipay.paint.setAntiAlias(true)
    }

    /**
     * Link texts open the guide only, while the two buttons start an import; both pass the same
     * source number.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvNoticeWx -> jumpAllow(0)
            R.id.tvNoticeAlipay -> jumpAllow(1)
            R.id.weixin -> jump(0)
            R.id.alipay -> jump(1)

        }
    }

    /**
     * data 0=微信 1=支付宝
     */
    fun jumpAllow(data: Int) {

        // Unregistered users only get the login check, and no guide is opened.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(this)
        } else {
            JZSS.addUM(this, "A1_indexAD_jietudaoru", "首页-漂浮-截图导入", if (data == 0) "weixin_guide" else "zhifubao_guide")
            // Unlike jump, no member check and no cache flag are involved here.
            Intent(this, ImportAccountIntroActivity::class.java).apply {
                putExtra("from", data)
            }.also {
                startActivity(it)
            }
        }
    }

    /**
     * data 0=微信 1=支付宝
     */
    fun jump(data: Int) {

        // Checks run in order, first registration and then membership, and `from` is stored only
        // after both pass.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(this)
            return
        }
        if (!JZApp.getCurrentUser().isVipUser()) {
            showOpenVipDialog()
            return
        }
        // Saved here because onActivityResult reads it when the picker returns; e.g. tapping
        // button 1 makes the result screen receive from=1.
        from = data
        JZSS.addUM(this, "A1_indexAD_jietudaoru", "首页-漂浮-截图导入", if (data == 0) "weixin" else "zhifubao")
        // A missing cache or key gives "", which counts as the first tap.
        val hasOpen = mCache?.getAsString("ocr$data") ?: ""
        if (hasOpen == "1") {
            Intent(this, ImagesSelectorActivity::class.java).apply {
                // Asks the picker for at most 5 images and a minimum image size of 10000, with the
                // camera entry hidden.
                putExtra("selector_max_image_number", 5)
                putExtra("selector_min_image_size", 10000)
                putExtra("selector_show_camera", false)
            }.also {
                // Request code 294 is matched in onActivityResult.
                startActivityForResult(it, 294)
            }
        } else {
            // The flag is written before the guide opens, so leaving the guide still makes the
            // next tap on this source go straight to the picker.
            mCache!!.put("ocr$data", "1")
            Intent(this, ImportAccountIntroActivity::class.java).apply {
                putExtra("from", data)
            }.also {
                startActivity(it)
            }
        }
    }

    //0 微信  1 支付宝
    private var from = 0

    /**
     * Shown to users who are not members: the open button starts VipCenterActivity and then
     * dismisses, while cancel and the close icon only dismiss.
     */
    private fun showOpenVipDialog() {
        val dialog = Dialog(this, R.style.dialog2)
        dialog.setContentView(R.layout.dialog_normal_user_limit)
        dialog.findViewById<TextView>(R.id.title).text = "导入账单失败~"
        dialog.findViewById<TextView>(R.id.message).text = "成为会员,轻松导入微信/支付宝账单,帮你一键记账哦~"
        dialog.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.open_vip).setOnClickListener {
            startActivity(VipCenterActivity.getStartIntent(this))
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.imageClose).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        /**
         * Carries no extras, so the screen always starts with source 0 in `from` until a button is
         * tapped.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, ImportAccountMannerActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the picker request is handled, and a cancelled pick does nothing.
        if (resultCode == RESULT_OK && requestCode == 294) {
            val images = data!!.getStringArrayListExtra("selector_results")!!
            // An empty selection opens nothing; e.g. three picked images send a three-entry
            // "paths" list plus the stored source.
            if (images.isNotEmpty()) {
                val intent = Intent(this, ImportAccountResultActivity::class.java)
                intent.putStringArrayListExtra("paths", images)
                intent.putExtra("from", from)
                startActivity(intent)
            }
        }

    }
}
