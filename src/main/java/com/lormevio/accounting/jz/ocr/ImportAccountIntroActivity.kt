/*
 * Shows the intro screen for importing bill screenshots, with wording chosen by the "from" extra,
 * and starts the import flow. onCreate inflates the binding, and initView then sets up the toolbar
 * and the views for the chosen source. The upload button sends unregistered users to login,
 * non-VIP users to a membership dialog, and VIP users to an image picker. The picker result comes
 * back through onActivityResult, which passes the chosen paths and the same from value to
 * ImportAccountResultActivity.
 */
package com.lormevio.accounting.jz.ocr

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityOcrImportBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.jz.vip.VipCenterActivity
import com.lormevio.accounting.vm.login.LoginHelp
import com.zfdang.multiple_images_selector.ImagesSelectorActivity

class ImportAccountIntroActivity : BaseActivity() {

    private lateinit var binding: ActivityOcrImportBinding
    private var mRootView: View? = null
    /**
     * Read once in initView. Values 0 and 1 pick the texts and views, and any other value leaves
     * the layout defaults. It is passed on unchanged to the result screen.
     */
    private var from = 0
    /**
     * Request code for the image picker; onActivityResult matches on it, so both places must use
     * the same value.
     */
    val REQUEST_ALUM = 16

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOcrImportBinding.inflate(layoutInflater)
        // The binding must exist before initView runs, because initView writes to its views.
        setContentView(binding.root)

        initView()
    }


    private fun initView() {
        // The container root is the view that ViewHolder.get searches for the toolbar.
        mRootView = findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)

        // A missing extra falls back to 0, which gives the WeChat layout.
        from = intent.getIntExtra("from", 0)
        if (from == 0) {
            toolbar.title = "微信账单导入"
            binding.uploadPics.text = "上传微信账单截图"
            binding.wxTop.visibility = View.VISIBLE
            binding.wxDown.visibility = View.VISIBLE
            binding.aliTop.visibility = View.GONE
            binding.aliDown.visibility = View.GONE
        } else if (from == 1) {
            toolbar.title = "支付宝账单导入"
            binding.uploadPics.text = "上传支付宝账单截图"
            binding.wxTop.visibility = View.GONE
            binding.wxDown.visibility = View.GONE
            binding.aliTop.visibility = View.VISIBLE
            binding.aliDown.visibility = View.VISIBLE
        }

        binding.uploadPics.setOnClickListener {
            // Registration is checked before VIP status, so a guest always sees login and never
            // the membership dialog.
            if (!JZApp.getCurrentUser().isUserRegistered) {
                //检查用户是否登录
                LoginHelp.getInstance().checkLogin(this)
            } else {
                if (JZApp.getCurrentUser().isVipUser) {
                    // The picker allows up to 5 images, hides images below the 10000 size limit,
                    // and shows no camera.
                    val intent = Intent(this, ImagesSelectorActivity::class.java)
                    // max number of images to be selected
                    intent.putExtra("selector_max_image_number", 5)
                    // min size of image which will be shown; to filter tiny images (mainly icons)
                    intent.putExtra("selector_min_image_size", 10000)
                    // show camera or not
                    intent.putExtra("selector_show_camera", false)

                    startActivityForResult(intent, REQUEST_ALUM)

                } else {
                    showOpenVipDialog()
                }

            }
        }
    }


    @SuppressWarnings("unchecked")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return without doing anything.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                REQUEST_ALUM -> {

                    // An OK result for this request is expected to carry the selected paths under
                    // "selector_results".
                    val paths = data!!.getStringArrayListExtra("selector_results") as ArrayList<String>

                    // An empty selection starts nothing.
                    if (paths.isNotEmpty()) {
                        val intent = Intent(this, ImportAccountResultActivity::class.java)
                        intent.putStringArrayListExtra("paths", paths)
                        intent.putExtra("from", from)
                        startActivity(intent)
                    }
                }

                else -> {}

            }
        }
    }

    /**
     * Each of the three buttons dismisses the dialog. open_vip starts the VIP center first, then
     * dismisses.
     */
    private fun showOpenVipDialog() {
        val dialog = Dialog(this, R.style.dialog2)
        dialog.setContentView(R.layout.dialog_normal_user_limit)
        dialog.findViewById<TextView>(R.id.title).text = "导入账单失败"
        dialog.findViewById<TextView>(R.id.message)
            .setText("成为会员,轻松导入微信/支付宝账单,帮你一键记账哦~")
        dialog.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.open_vip).setOnClickListener {
            startActivity(VipCenterActivity.getStartIntent(this))
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.imageClose).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

}
