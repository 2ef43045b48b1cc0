/*
 * Drives one screen that adds, shows, edits, deletes, copies and shares a set of invoice header
 * details: name, tax number, address, phone, bank name and bank account. The private field `type`
 * holds the mode, and every listener reads it. initData sets it from the optional "id" extra: 0
 * with no id, or 1 with an id, in which case the record is loaded and the fields are filled. The
 * tvEdit click switches to 2. The save button runs check() and then the add or edit request, and
 * any successful write sets RESULT_OK and finishes. Copy and share read the current field text
 * directly rather than any stored record.
 */
package com.lormevio.accounting.jz.invoice

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityInvoiceManageBinding
import com.lormevio.accounting.dialogs.JZAlertDialog2
import com.lormevio.accounting.dialogs.ShareDialog
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.listener.NumSpaceTextWatcher
import com.lormevio.accounting.net.NetRes
import com.lormevio.accounting.ui.ClearEditText
import com.lormevio.accounting.utils.ClipboardUtil
import com.lormevio.accounting.utils.Config
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.ToastCompat
import com.lormevio.accounting.utils.Utility
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.belnorex.yysharelib.ShareHelper

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 发票信息
 * 0：新增 1：查看详情 2: 编辑
 */
class InvoiceManageActivity : BaseActivity(), View.OnClickListener {


    /**
     * Both launchers start the screen for a result, with different request codes: 1002 for a new
     * record and 1003 for an existing one. The caller can tell from the code which action returned
     * RESULT_OK. Only the presence of the "id" extra decides the mode, in initData.
     */
    companion object instance {
        fun jump(context: Activity) {
            val intent = Intent(context, InvoiceManageActivity::class.java)
            context.startActivityForResult(intent, 1002)
        }

        /**
         * A non-empty id opens the screen in view mode (type 1) and triggers a detail request for
         * that id.
         */
        fun jump(context: Activity, id: String) {
            val intent = Intent(context, InvoiceManageActivity::class.java)
            intent.putExtra("id", id)
            context.startActivityForResult(intent, 1003)
        }

    }

    /**
     * Set as a side effect inside initView, only to look up the toolbar inside the container view.
     */
    private var mRootView: View? = null
    private lateinit var binding: ActivityInvoiceManageBinding
    /**
     * Mode flag: 0 is add, 1 is view (read-only), and 2 is edit. Touch listeners treat 1 and 3 as
     * read-only. The text watchers only react in 2, and the save click only acts on 0 and 2.
     */
    private var type = 0
    /**
     * Holds the id from the launching intent. editInvoice and delInvoice send it as "id" only when
     * it is non-empty.
     */
    private var mEditInvoiceId: String? = null
    /**
     * initView must run before initData. Listeners and watchers need to be attached before
     * initData sets `type` and before the detail request fills the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    /**
     * Wires the toolbar, every click and touch listener, and one change watcher per field.
     * Behaviour then depends only on the current value of `type`.
     */
    private fun initView() {
        val toolbar = ViewHolder.get(
            findViewById<View>(R.id.container)
                .also { mRootView = it }, R.id.toolbar
        ) as Toolbar
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        setToolbarTitleCenter2(toolbar)

        // voiceAdd is not given a plain click listener. Passing it to onClick runs the voice_add
        // branch once, which subscribes a throttled RxView click stream on the button. Calling
        // this again would add a second subscription.
        onClick(binding.voiceAdd)
        binding.tvEdit.setOnClickListener(this)
        binding.tvDel.setOnClickListener(this)
        binding.rlCardMember.setOnClickListener(this)
        binding.rlCardMark.setOnClickListener(this)
        binding.rlCardAddress.setOnClickListener(this)
        binding.rlCardPhone.setOnClickListener(this)
        binding.rlCardBank.setOnClickListener(this)
        binding.rlCardNo.setOnClickListener(this)
        binding.voiceCopy.setOnClickListener(this)
        binding.voiceShare.setOnClickListener(this)
        binding.shareWeixin.setOnClickListener(this)
        binding.shareQq.setOnClickListener(this)

        // Spaces in the card number are removed with replace(" ", "") wherever this field is
        // copied or validated, so display spacing never reaches the clipboard text or the request
        // map.
        binding.editCardNo.addTextChangedListener(NumSpaceTextWatcher(binding.editCardNo, 4))
        // In read-only modes the touch is consumed, so the field cannot take focus or be edited.
        // Lifting the finger copies its text instead. Returning false in other modes leaves normal
        // editing in place. The five listeners below follow the same rule with their own labels.
        binding.editCardMemberName.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editCardMemberName, "名称"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // In edit mode, any change re-enables the save button that tvEdit grayed out. The fill
        // from queryVoiceDetail happens while type is 1, so it does not enable the button. The
        // five watchers below repeat this for the other fields.
        binding.editCardMemberName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        binding.editMark.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editMark, "税号"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        binding.editMark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        binding.editCardAddress.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editCardAddress, "单位地址"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        binding.editCardAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        binding.editHone.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editHone, "电话号码"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        binding.editHone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        binding.editBankName.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editBankName, "开户银行"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        binding.editBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        binding.editCardNo.setOnTouchListener { v, event ->
            if (type == 1 || type == 3) {
                if (event.action == MotionEvent.ACTION_UP) showToast(
                    binding.editCardNo, "银行账户"
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // This field ends up with two watchers: the spacing watcher added first, and this one.
        binding.editCardNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (type == 2) {
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
    }

    /**
     * An empty or missing id means add mode. Otherwise the screen switches to view mode: save is
     * hidden, and the share, copy and edit/delete bars are shown. Without a network connection
     * only a toast appears, and the fields stay empty.
     */
    private fun initData() {
        val id = intent.getStringExtra("id")
        if (TextUtils.isEmpty(id)) {
            this.type = 0
        } else {
            mEditInvoiceId = id
            this.type = 1
            binding.voiceAdd.visibility = View.GONE
            binding.voiceShare.visibility = View.VISIBLE
            binding.voiceCopy.visibility = View.VISIBLE
            binding.llEdit.visibility = View.VISIBLE
            binding.vWeight.visibility = View.VISIBLE
            if (id != null) {
                JZSS.onEvent(this, "fpzs_detal_click", "发票助手详情点击")
                if (!Utility.isNetworkConnected(context)) {
                    showToast(resources.getString(R.string.network_503_connected))
                } else {
                    queryVoiceDetail(id)
                }
            }
        }
    }

    /**
     * The row clicks for the six fields copy that field's text in every mode, the same way a touch
     * on the field does in read-only mode.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_card_member -> showToast(
                binding.editCardMemberName, "名称"
            )
            R.id.rl_card_mark -> showToast(
                binding.editMark, "税号"
            )
            R.id.rl_card_address -> showToast(
                binding.editCardAddress, "单位地址"
            )
            R.id.rl_card_phone -> showToast(
                binding.editHone, "电话号码"
            )
            R.id.rl_card_bank -> showToast(
                binding.editBankName, "开户银行"
            )
            R.id.rl_card_no -> showToast(
                binding.editCardNo, "银行账户"
            )
            // This branch is reached only from the call in initView, not from a real click.
            // throttleFirst lets the first click through and drops any others within one second.
            // For example, taps at 0 ms and 300 ms send one request, and a tap at 1200 ms sends
            // another.
            R.id.voice_add -> addDisposable(RxView.clicks(binding.voiceAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (!Utility.isNetworkConnected(context)) {
                        showToast(resources.getString(R.string.network_503_connected))
                    } else {
                        // Only modes 0 and 2 act. In view mode the button is hidden, and any other
                        // value does nothing.
                        when (this.type) {
                            0 -> {
                                JZSS.onEvent(this, "fpzs_add_click", "发票助手添加按钮点击")
                                addInvoice()
                            }
                            2 -> editInvoice()
                        }
                    }
                })
            // Name and tax number are always written, even when empty. The other four lines are
            // added only when non-empty. For example, name "A", tax "123", empty address and
            // phone, and bank "B" give "名称： A\n税号： 123\n开户银行： B".
            R.id.voice_copy -> {
                var copy =
                    "名称： ${binding.editCardMemberName.text.toString().trim()}\n税号： ${binding.editMark.text.toString().trim()}"
                val address = binding.editCardAddress.text.toString().trim()
                if (!TextUtils.isEmpty(address)) {
                    copy = "$copy\n单位地址： $address"
                }
                val phone = binding.editHone.text.toString().trim()
                if (!TextUtils.isEmpty(phone)) {
                    copy = "$copy\n电话号码： $phone"
                }
                val bankName = binding.editBankName.text.toString().trim()
                if (!TextUtils.isEmpty(bankName)) {
                    copy = "$copy\n开户银行： $bankName"
                }
                val cardNo = binding.editCardNo.text.toString().replace(" ", "")
                if (!TextUtils.isEmpty(cardNo)) {
                    copy = "$copy\n银行账户： $cardNo"
                }
                ClipboardUtil.copyText(this, copy)
                this.showToast("发票所有信息已复制")
            }
            // Replaces the action buttons with the llShare panel, which holds the WeChat and QQ
            // buttons wired in initView.
            R.id.voice_share -> {
                binding.voiceAdd.visibility = View.GONE
                binding.voiceCopy.visibility = View.GONE
                binding.llEdit.visibility = View.GONE
                binding.vWeight.visibility = View.VISIBLE
                binding.llShare.visibility = View.VISIBLE
            }
            // The numbers passed here are the only cases share() handles: 0 for WeChat and 3 for
            // QQ.
            R.id.share_weixin -> share(0)
            R.id.share_qq -> share(3)
            // The network check runs only after the user confirms. The dialog is dismissed whether
            // or not the delete request is sent.
            R.id.tvDel -> {
                JZAlertDialog2(this).setDialogTitle("温馨提示").setMessage("确认删除该发票信息吗？")
                    .setPositiveButton("确定") { dialog, _ ->
                        if (!Utility.isNetworkConnected(context)) {
                            showToast(resources.getString(R.string.network_503_connected))
                        } else {
                            delInvoice()
                        }
                        dialog.dismiss()
                    }.setNegativeButton("取消", null).show()
            }
            // Entering edit mode makes the touch listeners return false, so the fields become
            // editable. The save button starts gray and disabled, and the first text change in any
            // field turns it back on. Until then, unchanged data cannot be resubmitted.
            R.id.tvEdit -> {
                this.type = 2
                binding.voiceAdd.visibility = View.VISIBLE
                binding.voiceShare.visibility = View.GONE
                binding.voiceCopy.visibility = View.GONE
                binding.llEdit.visibility = View.GONE
                binding.vWeight.visibility = View.GONE
                binding.voiceAdd.background =
                    resources.getDrawable(R.drawable.shape_36corner_gray_bg)
                binding.voiceAdd.isEnabled = false
            }
        }
    }

    /**
     * Overload used by the row clicks and touch listeners. A blank field copies nothing and shows
     * no message. Otherwise the trimmed text goes to the clipboard, and the label plus "信息已复制" is
     * shown through the one-argument showToast.
     */
    fun showToast(edit: ClearEditText, str: String) {
        if (TextUtils.isEmpty(edit.text.toString().trim())) {
            return
        }
        ClipboardUtil.copyText(this, edit.text.toString().trim())
        showToast(str + "信息已复制")
    }

    /**
     * Validates in a fixed order and stops at the first failure, showing a one-second toast. All
     * map writes come after every check, so a failed check adds nothing to the map. Empty optional
     * fields are left out of the map rather than sent as empty strings. Address and bank name have
     * no length limit.
     */
    fun check(map: HashMap<Any?, Any?>): Boolean {

        val invoiceName = binding.editCardMemberName.text.toString().trim()
        if (TextUtils.isEmpty(invoiceName)) {
            ToastCompat.showCustomTimeToast(this, 1000, "名称不能为空")
            return false
        }
        val invoiceNo = binding.editMark.text.toString().trim()
        if (TextUtils.isEmpty(invoiceNo)) {
            ToastCompat.showCustomTimeToast(this, 1000, "税号不能为空")
            return false
        }
        // The trimmed tax number must be 15 to 20 characters long. An 18-character value passes,
        // and a 14-character one is rejected.
        if (invoiceNo.length < 15 || invoiceNo.length > 20) {
            ToastCompat.showCustomTimeToast(this, 1000, "税号长度仅支持15-20位")
            return false
        }
        val callPhone = binding.editHone.text.toString().trim()
        if (!TextUtils.isEmpty(callPhone) && (callPhone.length < 6 || callPhone.length > 15)) {
            ToastCompat.showCustomTimeToast(this, 1000, "电话号码长度仅支持6-15位")
            return false
        }
        // Length is counted after spaces are removed. For example, "6222 0200 1234" becomes 12
        // digits and passes the 6 to 24 range, while "1234 5" becomes 5 and fails.
        val bankNo = binding.editCardNo.text.toString().replace(" ", "")
        if (!TextUtils.isEmpty(bankNo) && (bankNo.length < 6 || bankNo.length > 24)) {
            ToastCompat.showCustomTimeToast(this, 1000, "银行账号长度仅支持6-24位")
            return false
        }
        val bankNAme = binding.editBankName.text.toString().trim()
        val bankAddress = binding.editCardAddress.text.toString().trim()
        if (!TextUtils.isEmpty(bankNAme)) {
            map["bankName"] = bankNAme
        }
        if (!TextUtils.isEmpty(bankAddress)) {
            map["invoiceAddr"] = bankAddress
        }
        if (!TextUtils.isEmpty(callPhone)) {
            map["callPhone"] = callPhone
        }
        if (!TextUtils.isEmpty(bankNo)) {
            map["bankNo"] = bankNo
        }
        map["invoiceName"] = invoiceName
        map["invoiceNo"] = invoiceNo
        return true
    }

    /**
     * 添加发票
     */
    fun addInvoice() {
        // The body starts from JZApp.getBodyMap(). check() adds the form fields, and the map is
        // then serialized as JSON and posted. The loading dialog opened before the call is closed
        // in both the success and error callbacks. On success the result is RESULT_OK and the
        // screen closes. Otherwise the server's desc or the exception message is shown, and the
        // user stays on the form.
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val bodyMap = JZApp.getBodyMap()
        if (!check(bodyMap)) {
            return
        }
        //这里我们将参数转化为json
        val jsonObject = JSONObject(bodyMap)
        val jsonStr = jsonObject.toString()
        val body = RequestBody.create(JSON, jsonStr)
        showDialog()
        addDisposable(JZApp.getJzNetApi().addVoice(body)
            .compose(JZApp.workerSIOThreadChange())
            .subscribe({ res ->
                dismissDialog()
                if (context != null && res.isResOk) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(context, res.desc, Toast.LENGTH_SHORT).show()
                }
            }) { e: Throwable ->
                dismissDialog()
                Toast.makeText(context, "出错了：" + e.message, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 查看详情
     */
    fun queryVoiceDetail(id: String) {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val bodyMap = JZApp.getBodyMap()
        bodyMap["id"] = id
        //这里我们将参数转化为json
        val jsonObject = JSONObject(bodyMap)
        val jsonStr = jsonObject.toString()
        val body = RequestBody.create(JSON, jsonStr)
        showDialog()
        addDisposable(JZApp.getJzNetApi().infoUserInvoice(body)
            .compose(JZApp.workerSIOThreadChange())
            .subscribe({ netRes ->
                dismissDialog()
                if (context != null && netRes.isResOk && netRes.getResult() != null) {
                    val item = netRes.getResult()
                    if (!TextUtils.isEmpty(item.invoiceName)) {
                        binding.editCardMemberName.setText(
                            Editable.Factory.getInstance().newEditable(item.invoiceName)
                        )
                    }
                    if (!TextUtils.isEmpty(item.invoiceNo)) {
                        binding.editMark.setText(
                            Editable.Factory.getInstance().newEditable(item.invoiceNo)
                        )
                    }
                    if (!TextUtils.isEmpty(item.invoiceAddr)) {
                        binding.editCardAddress.setText(
                            Editable.Factory.getInstance().newEditable(item.invoiceAddr)
                        )
                    }
                    if (!TextUtils.isEmpty(item.callPhone)) {
                        binding.editHone.setText(
                            Editable.Factory.getInstance().newEditable(item.callPhone)
                        )
                    }
                    if (!TextUtils.isEmpty(item.bankName)) {
                        binding.editBankName.setText(
                            Editable.Factory.getInstance().newEditable(item.bankName)
                        )
                    }
                    if (!TextUtils.isEmpty(item.bankNo)) {
                        binding.editCardNo.setText(
                            Editable.Factory.getInstance().newEditable(item.bankNo)
                        )
                    }
                } else {
                    Toast.makeText(context, netRes.desc, Toast.LENGTH_SHORT).show()
                }
            }) { e: Throwable ->
                dismissDialog()
                Toast.makeText(context, "出错了：" + e.message, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 编辑
     */
    fun editInvoice() {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val bodyMap = JZApp.getBodyMap()
        if (!check(bodyMap)) {
            return
        }
        if (!TextUtils.isEmpty(mEditInvoiceId)) {
            bodyMap["id"] = mEditInvoiceId
        }
        //这里我们将参数转化为json
        val jsonObject = JSONObject(bodyMap)
        val jsonStr = jsonObject.toString()
        val body = RequestBody.create(JSON, jsonStr)
        showDialog()
        addDisposable(JZApp.getJzNetApi().editVoice(body)
            .compose(JZApp.workerSIOThreadChange())
            .subscribe({ res: NetRes<*> ->
                dismissDialog()
                if (context != null && res.isResOk) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(context, res.desc, Toast.LENGTH_SHORT).show()
                }
            }, { e: Throwable ->
                dismissDialog()
                Toast.makeText(context, "出错了：" + e.message, Toast.LENGTH_SHORT).show()
            }))
    }

    /**
     * 删除
     */
    fun delInvoice() {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val bodyMap = JZApp.getBodyMap()
        if (!TextUtils.isEmpty(mEditInvoiceId)) {
            bodyMap["id"] = mEditInvoiceId
        }
        //这里我们将参数转化为json
        val jsonObject = JSONObject(bodyMap)
        val jsonStr = jsonObject.toString()
        val body = RequestBody.create(JSON, jsonStr)
        showDialog()
        addDisposable(JZApp.getJzNetApi().delVoice(body)
            .compose(JZApp.workerSIOThreadChange())
            .subscribe({ res ->
                dismissDialog()
                if (context != null && res.isResOk) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(context, res.desc, Toast.LENGTH_SHORT).show()
                }
            }, { e: Throwable ->
                dismissDialog()
                Toast.makeText(context, "出错了：" + e.message, Toast.LENGTH_SHORT).show()
            }))
    }


    /**
     * Each case records a share event through Utility.shareStatistics and then hands a prebuilt
     * message to ShareHelper. Any shareType other than 0 or 3 does nothing.
     */
    private fun share(shareType: Int) {
        when (shareType) {
            0 -> {
                Utility.shareStatistics(1, 2, activity)
                ShareHelper.shareToWeixin(mActivity, buildWeixinShareMsg(), false)
            }
            3 -> {
                Utility.shareStatistics(1, 4, activity)
                ShareHelper.shareToQQ(mActivity, buildQQShareMsg())
            }
        }
    }


    /**
     * Builds the QQ share Bundle from the current field text, so unsaved edits are shared too. The
     * link is Config.URL_INVOICE followed directly by six query parameters. Each value is
     * Uri.encode'd, so a name like "A B" becomes "A%20B". Empty fields are still sent as empty
     * parameters.
     */
    private fun buildQQShareMsg(): Bundle {

        val invoiceName = binding.editCardMemberName.text.toString().trim()
        val invoiceNo = binding.editMark.text.toString().trim()
        val callPhone = binding.editHone.text.toString().trim()
        // Unlike check(), the spaces are not stripped here. Uri.encode turns each space into %20
        // in the link.
        val bankNo = binding.editCardNo.text.toString()
        val bankNAme = binding.editBankName.text.toString().trim()
        val bankAddress = binding.editCardAddress.text.toString().trim()
        val bundle = Bundle()
        bundle.putString(
            "title",
            invoiceName
        )
        bundle.putString("summary", "记账小账用户给您发来一条发票信息")
        //这条分享消息被好友点击后的跳转URL。
        val targetUrl =
            (Config.URL_INVOICE + "invoiceName=" + Uri.encode(invoiceName) + "&invoiceNo=" + Uri.encode(invoiceNo) + "&invoiceAddr=" + Uri.encode(bankAddress)
                    + "&callPhone=" + Uri.encode(callPhone)
                    + "&bankName=" + Uri.encode(bankNAme) + ("&bankNo=" + Uri.encode(bankNo)))
        bundle.putString("targetUrl", targetUrl)
        //分享图片链接。
        val imageUrl =
            "http://download.example/1-gongjushiyebu/20230320112714172-invoice.png"
        bundle.putString("imageUrl", imageUrl)
        bundle.putInt("req_type", 1)
        bundle.putString(
            "appName",
            context.resources.getString(R.string.app_name)
        )
        return bundle
    }

    /**
     * Builds the WeChat message around a web page with the same link format as the QQ share. The
     * title is the invoice name, and the thumbnail is the invoice drawable converted to bytes with
     * ShareDialog.bmpToByteArray.
     */
    private fun buildWeixinShareMsg(): WXMediaMessage {

        val invoiceName = binding.editCardMemberName.text.toString().trim()
        val invoiceNo = binding.editMark.text.toString().trim()
        val callPhone = binding.editHone.text.toString().trim()
        val bankNo = binding.editCardNo.text.toString()
        val bankNAme = binding.editBankName.text.toString().trim()
        val bankAddress = binding.editCardAddress.text.toString().trim()
        val webpage = WXWebpageObject()
        webpage.webpageUrl = (Config.URL_INVOICE + "invoiceName=" + Uri.encode(invoiceName) + "&invoiceNo=" + Uri.encode(invoiceNo) + "&invoiceAddr=" + Uri.encode(bankAddress)
                + "&callPhone=" + Uri.encode(callPhone)
                + "&bankName=" + Uri.encode(bankNAme) + ("&bankNo=" + Uri.encode(bankNo)))
        val msg = WXMediaMessage(webpage)
        msg.title = invoiceName
        msg.description = "记账小账用户给您发来一条发票信息"
        val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.invoice)
        msg.thumbData = ShareDialog.bmpToByteArray(bmp, true)
        return msg
    }

    /**
     * ShareHelper receives every result, and its callback maps shareResult 0, 1 and 2 to success,
     * cancel and error toasts. Each time the callback runs, the screen finishes, whatever the
     * outcome. The super call always follows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ShareHelper.onActivityResult(
            requestCode,
            resultCode,
            data
        ) { type: Int, shareResult: Int ->
            when (shareResult) {
                0 -> Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show()
                1 -> Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show()
                2 -> Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show()
                else -> log.e("share", "???????")
            }
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
