/*
 * Shows one card record for adding, viewing or editing, and uses the card endpoints of JZApp's
 * network API to create, load, update or delete it. The mode lives in type. initData picks add (0)
 * when no "id" extra arrives and detail (1) otherwise, and tvEdit moves detail to edit (2). In
 * detail mode the touch listeners turn the fields into tap-to-copy targets, while in edit mode the
 * text watchers and card-type callbacks enable the save button only after something changes.
 * Saving goes through check, which validates the inputs and fills the request map, then addCard or
 * editCard posts it as JSON and finishes with RESULT_OK on success. defID and mEditInvoiceId carry
 * the card type and record id between the loading, editing and deleting calls.
 */
package com.lormevio.accounting.jz.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityCardManageBinding
import com.lormevio.accounting.dialogs.JZAlertDialog2
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.listener.NumSpaceTextWatcher
import com.lormevio.accounting.ui.ClearEditText
import com.lormevio.accounting.utils.ClipboardUtil
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.ToastCompat
import com.lormevio.accounting.utils.Utility
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Implements View.OnClickListener so the edit, delete, copy and row views share one click handler;
 * voiceAdd is instead routed through an RxView subscription created in that same handler.
 */
class CardManageActivity : BaseActivity(), View.OnClickListener {
    private var mRootView: View? = null
    private lateinit var binding: ActivityCardManageBinding
    /**
     * Read by every touch listener, text watcher and click branch; it is set only in initData and
     * in the tvEdit branch, so edit mode can be reached only from detail mode.
     */
    private var type: Int = 0//0添加1详情2编辑
    /**
     * Card type code that check sends as cardType. It starts at 1, the same value onChuxuCardClick
     * sets, is replaced by the server value in queryVoiceDetail and by each card-type dialog
     * callback, and is passed into CardTypeSelectDialog when the picker opens.
     */
    private var defID: Int = 1
    /**
     * Record id from the launching intent, set only in detail mode; editCard and delCard add it as
     * "id" and leave the key out when it is null or empty.
     */
    private var mEditInvoiceId: String? = null
    /**
     * The binding is inflated before initView because every listener there captures it; initData
     * runs last, after all listeners are installed, so the fields it fills from the server pass
     * through those listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCardManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }


    private fun initView() {
        mRootView = findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        setToolbarTitleCenter2(toolbar)
        // Called directly rather than from a tap: the voice_add branch subscribes to throttled
        // clicks on voiceAdd, which is why voiceAdd gets no setOnClickListener(this) below.
        onClick(binding.voiceAdd)
        binding.tvEdit.setOnClickListener(this)
        binding.tvDel.setOnClickListener(this)
        binding.rlBank.setOnClickListener(this)
        binding.rlCardMember.setOnClickListener(this)
        binding.rlCardMark.setOnClickListener(this)
        binding.rlCardBank.setOnClickListener(this)
        binding.rlCardNo.setOnClickListener(this)
        binding.rlBank.setOnClickListener(this)
        binding.voiceCopy.setOnClickListener(this)
//卡号四位空格
        binding.editCardNo.addTextChangedListener(NumSpaceTextWatcher(binding.editCardNo, 4))
        // In detail mode this listener consumes every touch so the field cannot gain focus or be
        // edited, and copies the holder name when the finger lifts; in add and edit modes it
        // returns false and the EditText handles touches normally.
        binding.editCardMemberName.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?, event: MotionEvent?
            ): Boolean {
                if (type == 1) {//详情
                    if (event?.action == MotionEvent.ACTION_UP) showToast(binding.editCardMemberName, "持卡人")
                    return true
                }
                return false
            }
        })
        // This watcher and the three like it act only in edit mode, where any change to the field
        // re-enables voiceAdd after tvEdit disabled it. Text set by queryVoiceDetail arrives while
        // type is still 1, so loading a record does not enable saving.
        binding.editCardMemberName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (type == 2) {//编辑
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        // Same tap-to-copy behaviour as the holder field, applied to the memo.
        binding.editMark.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?, event: MotionEvent?
            ): Boolean {
                if (type == 1) {//详情
                    if (event?.action == MotionEvent.ACTION_UP) showToast(binding.editMark, "备注")
                    return true
                }
                return false
            }
        })
        // Same edit-mode enabling of voiceAdd as the holder field, for memo changes.
        binding.editMark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (type == 2) {//编辑
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
        // Copies the bank or institution name; the toast label is read from cardTv5, so it follows
        // whichever name label the card-type dialog last set.
        binding.editBankName.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?, event: MotionEvent?
            ): Boolean {
                if (type == 1) {//详情
                    if (event?.action == MotionEvent.ACTION_UP) showToast(binding.editBankName, binding.cardTv5.text.toString())
                    return true
                }
                return false
            }
        })
        // Same edit-mode enabling of voiceAdd, for changes to the name field.
        binding.editBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (type == 2) {//编辑
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })


        // Copies the card number as displayed, with its group spaces, trimmed only at the ends.
        binding.editCardNo.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?, event: MotionEvent?
            ): Boolean {
                if (type == 1) {//详情
                    if (event?.action == MotionEvent.ACTION_UP) showToast(binding.editCardNo, "卡号")
                    return true
                }
                return false
            }
        })
        // Same edit-mode enabling of voiceAdd, for changes to the card number.
        binding.editCardNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (type == 2) {//编辑
                    binding.voiceAdd.background =
                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                    binding.voiceAdd.isEnabled = true
                }
            }
        })
    }

    /**
     * A null or empty "id" extra leaves add mode with the default layout. Any other value switches
     * to detail mode, swaps the save button for the copy button plus the edit/delete bar, and
     * loads the record.
     */
    private fun initData() {
        val id = intent.getStringExtra("id")
        if (TextUtils.isEmpty(id)) {
            type = 0
            title = "添加卡片"
        } else {
            mEditInvoiceId = id
            type = 1
            title = "卡片信息"
            binding.voiceAdd.visibility = View.GONE
            binding.voiceCopy.visibility = View.VISIBLE
            binding.llEdit.visibility = View.VISIBLE
            binding.vWeight.visibility = View.VISIBLE
            // id is already known to be non-empty here; the null check lets Kotlin treat it as a
            // non-null String for queryVoiceDetail.
            if (id != null) {
                JZSS.onEvent(
                    this@CardManageActivity,
                    "kpzs_detal_click",
                    "卡片助手详情点击"
                )
                // Without a network connection the screen stays in detail mode with empty fields,
                // and only a toast is shown.
                if (!Utility.isNetworkConnected(getContext())) {
                    showToast(resources.getString(R.string.network_503_connected))
                } else {
                    queryVoiceDetail(id)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Reached once, from initView. It saves nothing itself but registers the save handler.
            // throttleFirst passes the first tap and drops further taps for one second: taps at
            // 0.0 s and 0.6 s send one request, and a tap at 1.2 s sends another. The handler adds
            // in mode 0, edits in mode 2, and does nothing in mode 1, where the button is hidden.
            R.id.voice_add -> {
                addDisposable(
                    RxView.clicks(binding.voiceAdd).throttleFirst(
                        1,
                        TimeUnit.SECONDS
                    ).subscribe {
                        if (!Utility.isNetworkConnected(getContext())) {
                            showToast(resources.getString(R.string.network_503_connected))
                        } else {
                            if (type == 0) {
                                JZSS.onEvent(
                                    this@CardManageActivity,
                                    "kpzs_add_click",
                                    "卡片助手添加按钮点击"
                                )
                                addCard()
                            } else if (type == 2) {
                                editCard()
                            }
                        }
                    })

            }
            // Builds the clipboard text line by line: the card type and name always, and the
            // number, holder and memo only when non-empty. Holder and memo have all spaces
            // removed, while the number keeps its group spaces.
            R.id.voice_copy -> {
                var allStr: String =
                    "卡片类型： " + binding.accountBank.text.toString().trim() + "\n" + binding.cardTv5.text + "： " + binding.editBankName.text.toString().trim()
                val cardNo = binding.editCardNo.text.toString().trim()
                if (!TextUtils.isEmpty(cardNo)) {
                    allStr += "\n卡号： " + cardNo
                }
                val cardUerName = binding.editCardMemberName.text.toString().replace(" ", "")
                if (!TextUtils.isEmpty(cardUerName)) {
                    allStr += "\n持卡人： " + cardUerName
                }
                val memo = binding.editMark.text.toString().replace(" ", "")
                if (!TextUtils.isEmpty(memo)) {
                    allStr += "\n备注： " + memo
                }
                ClipboardUtil.copyText(this@CardManageActivity, allStr)
                showToast("卡片所有信息已复制")
            }
            // Switches detail mode to edit mode. The save button returns grey and disabled until a
            // watcher or a dialog callback sees a change, so an unchanged record is not sent
            // again.
            R.id.tvEdit -> {
                title = "编辑卡片"
                type = 2
                binding.voiceAdd.visibility = View.VISIBLE
                binding.voiceCopy.visibility = View.GONE
                binding.llEdit.visibility = View.GONE
                binding.vWeight.visibility = View.GONE
                binding.voiceAdd.background =
                    resources.getDrawable(R.drawable.shape_36corner_gray_bg)
                binding.voiceAdd.isEnabled = false
            }
            // Deletion runs only after the dialog is confirmed; the dialog is dismissed whether or
            // not the network was available.
            R.id.tvDel -> {
                JZAlertDialog2(this@CardManageActivity)
                    .setDialogTitle("温馨提示").setMessage(
                        "确认删除该卡片信息吗？"
                    ).setPositiveButton("确定") { di, _ ->
                        if (Utility.isNetworkConnected(getContext())) {
                            delCard()
                        } else {
                            showToast(resources.getString(R.string.network_503_connected))
                        }
                        di!!.dismiss()
                    }.setNegativeButton("取消", null).show()
            }
            // The type picker opens only in add and edit modes; in detail mode a tap on this row
            // copies the type label instead. Each callback sets defID, the type label and the name
            // label in cardTv5, and in edit mode also re-enables saving.
            R.id.rl_bank -> {
                if (type == 0 || type == 2) {
                    val cardTypeSelectDialog = CardTypeSelectDialog(this@CardManageActivity, defID,
                        object : CardTypeSelectDialog.IClickCallBack {
                            override fun onZhengQuanCardClick() {
                                defID = 4
                                binding.accountBank.setText("证券账户")
                                binding.cardTv5.setText("机构名称")
                                if (type == 2) {
                                    binding.voiceAdd.background =
                                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                                    binding.voiceAdd.isEnabled = true
                                }
                            }

                            override fun onCunzheCardClick() {
                                defID = 3
                                binding.accountBank.setText("银行存折")
                                binding.cardTv5.setText("银行名称")
                                if (type == 2) {
                                    binding.voiceAdd.background =
                                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                                    binding.voiceAdd.isEnabled = true
                                }
                            }

                            override fun onXinyongCardClick() {
                                defID = 2
                                binding.accountBank.setText("信用卡")
                                binding.cardTv5.setText("银行名称")
                                if (type == 2) {
                                    binding.voiceAdd.background =
                                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                                    binding.voiceAdd.isEnabled = true
                                }
                            }

                            override fun onChuxuCardClick() {
                                defID = 1
                                binding.accountBank.setText("储蓄卡")
                                binding.cardTv5.setText("银行名称")
                                if (type == 2) {
                                    binding.voiceAdd.background =
                                        resources.getDrawable(R.drawable.shape_36corner_theme_bg)
                                    binding.voiceAdd.isEnabled = true
                                }
                            }
                        })
                    cardTypeSelectDialog.show()

                } else {
                    showToast(binding.accountBank, "卡片类型")
                }
            }
            // These rows copy their field in every mode, not only in detail mode; an empty field
            // copies nothing.
            R.id.rl_card_no -> {
                showToast(binding.editCardNo, "卡号")
            }
            R.id.rl_card_bank -> {
                showToast(binding.editBankName, binding.cardTv5.text.toString())
            }
            R.id.rl_card_mark -> {
                showToast(binding.editMark, "备注")

            }
            R.id.rl_card_member -> {
                showToast(binding.editCardMemberName, "持卡人")
            }
        }
    }

    /**
     * The two overloads differ only in the "id" extra and the request code: without an id the
     * screen opens in add mode, and with one it opens in detail mode.
     */
    companion object instance {
        fun jump(context: Activity) {
            val intent = Intent(context, CardManageActivity::class.java)
            context.startActivityForResult(intent, 1002)
        }

        fun jump(context: Activity, id: String) {
            val intent = Intent(context, CardManageActivity::class.java)
            intent.putExtra("id", id)
            context.startActivityForResult(intent, 1003)
        }
    }


    /**
     * Copies the trimmed text and shows the label followed by a copied notice; does nothing when
     * the text is empty or only whitespace.
     */
    fun showToast(edit: ClearEditText, str: String) {
        if (!TextUtils.isEmpty(edit.text.toString().trim())) {
            ClipboardUtil.copyText(
                this@CardManageActivity,
                edit.text.toString().trim()
            )
            showToast("$str" + "信息已复制")
        }
    }

    /**
     * TextView counterpart of the overload above, with identical behaviour; the type label row
     * uses it.
     */
    fun showToast(edit: TextView, str: String) {
        if (!TextUtils.isEmpty(edit.text.toString().trim())) {
            ClipboardUtil.copyText(
                this@CardManageActivity,
                edit.text.toString().trim()
            )
            showToast("$str" + "信息已复制")
        }
    }

    /**
     * Validates in order the bank name, the presence of a card number, then its length, and stops
     * at the first failure with a one-second toast. The number is measured after all spaces are
     * removed: "1234 5678 90" becomes "1234567890", which has 10 digits and passes, while "1234 5"
     * gives 5 and fails. The map is written only after every check passes.
     */
    fun check(map: HashMap<Any, Any>): Boolean {
        val bank = binding.editBankName.text.toString().trim()
        if (TextUtils.isEmpty(bank)) {
            ToastCompat.showCustomTimeToast(
                this@CardManageActivity,
                1000,
                "银行名称不能为空"
            )
            return false
        }
        val cardNo = binding.editCardNo.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(cardNo)) {
            ToastCompat.showCustomTimeToast(
                this@CardManageActivity,
                1000,
                "卡号不能为空"
            )
            return false
        }
        if (!TextUtils.isEmpty(cardNo) && (cardNo.length < 6 || cardNo.length > 24)) {
            ToastCompat.showCustomTimeToast(
                this@CardManageActivity,
                1000,
                "卡号长度仅支持6-24位"
            )
            return false
        }
        val cardUerName = binding.editCardMemberName.text.toString().trim()
        val memo = binding.editMark.text.toString().trim()
        // cardType is always sent; the other keys are added only when non-empty, so a blank holder
        // or memo is left out rather than sent as an empty string.
        map["cardType"] = defID
        if (!TextUtils.isEmpty(bank)) {
            map["cardName"] = bank
        }
        if (!TextUtils.isEmpty(cardNo)) {
            map["cardNo"] = cardNo
        }
        if (!TextUtils.isEmpty(cardUerName)) {
            map["cardUser"] = cardUerName
        }
        if (!TextUtils.isEmpty(memo)) {
            map["memo"] = memo
        }
        return true
    }


    /**
     * Starts from JZApp.getBodyMap, lets check fill it, and sends the result as a JSON body. A
     * response whose isResOk is false shows its desc and keeps the screen open for correction;
     * success returns RESULT_OK to the caller and closes the screen.
     */
    fun addCard() {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val map: HashMap<Any, Any> = JZApp.getBodyMap()
        if (!check(map)) return
        val jsonObj = JSONObject(map as Map<*, *>)
        val body: RequestBody = RequestBody.create(mediaType, jsonObj.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().addUserCard(body).compose(JZApp.workerSIOThreadChange())
            .subscribe({
                dismissDialog()
                if (context == null || !it.isResOk) {
                    Toast.makeText(context, it.desc, Toast.LENGTH_SHORT).show()
                } else {
                    setResult(RESULT_OK)
                    this@CardManageActivity.finish()
                }
            }, {
                dismissDialog()
                Toast.makeText(
                    context,
                    "出错了：" + it.message,
                    Toast.LENGTH_SHORT
                ).show()
            })
        )
    }

    /**
     * 获取卡片信息详情
     */
    fun queryVoiceDetail(id: String) {
        // The request carries only the base map plus "id".
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val map = JZApp.getBodyMap()
        map["id"] = id
        val jsonObj = JSONObject(map as Map<*, *>)
        val body: RequestBody = RequestBody.create(mediaType, jsonObj.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().infoUserCard(body).compose(JZApp.workerSIOThreadChange())
            .subscribe({
                dismissDialog()
                if (context == null || !it.isResOk || it.result == null) {
                    Toast.makeText(context, it.desc, Toast.LENGTH_SHORT).show()
                } else {
                    // defID is taken from the server before the fields are filled, so a later save
                    // that never opens the type dialog sends the stored type back unchanged.
                    defID = it.result.cardType!!.toInt()
                    if (!TextUtils.isEmpty(it.result.cardType)) {
                        // The type label shown is the server's typeDesc, not a label looked up
                        // from defID.
                        binding.accountBank.setText(it.result.typeDesc)
                    }
                    if (!TextUtils.isEmpty(it.result.cardName)) {
                        binding.editBankName.text = Editable.Factory.getInstance()
                            .newEditable(it.result.cardName)
                    }
                    if (!TextUtils.isEmpty(it.result.cardNo)) {
                        // The stored number has no spaces. groupInFours() regroups it to match
                        // what NumSpaceTextWatcher produces while typing.
                        binding.editCardNo.text = Editable.Factory.getInstance()
                            .newEditable(groupInFours(it.result.cardNo!!))
                    }
                    if (!TextUtils.isEmpty(it.result.cardUser)) {
                        binding.editCardMemberName.text = Editable.Factory.getInstance()
                            .newEditable(it.result.cardUser)
                    }
                    if (!TextUtils.isEmpty(it.result.memo)) {
                        binding.editMark.text = Editable.Factory.getInstance()
                            .newEditable(it.result.memo)
                    }
                }
            }, {
                dismissDialog()
                Toast.makeText(
                    context,
                    "出错了：" + it.message,
                    Toast.LENGTH_SHORT
                ).show()
            })
        )
    }

    /**
     * Inserts a space before every fourth character after the first group: "12345678901" becomes
     * "1234 5678 901" (spaces before indices 4 and 8). It works on any characters, not only
     * digits, and returns "" for empty input.
     */
    fun groupInFours(string: String): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        var str = ""
        for (i in string.toCharArray().indices) {
            if (i % 4 == 0 && i > 0) {
                str += " "
            }
            str += string.toCharArray()[i]
        }
        return str
    }

    /**
     * Same flow as addCard, but adds "id" after check so the server updates the existing record;
     * the id is left out when mEditInvoiceId is empty.
     */
    fun editCard() {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val map = JZApp.getBodyMap()
        if (!check(map)) return
        if (!TextUtils.isEmpty(mEditInvoiceId)) {
            map["id"] = mEditInvoiceId
        }
        val jsonObj = JSONObject(map as Map<*, *>)
        val body: RequestBody = RequestBody.create(mediaType, jsonObj.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().editCard(body).compose(JZApp.workerSIOThreadChange())
            .subscribe({
                dismissDialog()
                if (context == null || !it.isResOk) {
                    Toast.makeText(context, it.desc, Toast.LENGTH_SHORT).show()
                } else {
                    setResult(RESULT_OK)
                    this@CardManageActivity.finish()
                }
            }, {
                dismissDialog()
                Toast.makeText(
                    context,
                    "出错了：" + it.message,
                    Toast.LENGTH_SHORT
                ).show()
            })
        )
    }

    /**
     * Sends only the base map and "id"; unlike addCard and editCard, no field validation runs
     * before the request.
     */
    fun delCard() {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val map = JZApp.getBodyMap()
        if (!TextUtils.isEmpty(mEditInvoiceId)) {
            map["id"] = mEditInvoiceId
        }
        val jsonObj = JSONObject(map as Map<*, *>)
        val body: RequestBody = RequestBody.create(mediaType, jsonObj.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().delCard(body).compose(JZApp.workerSIOThreadChange())
            .subscribe({
                dismissDialog()
                if (context == null || !it.isResOk) {
                    Toast.makeText(context, it.desc, Toast.LENGTH_SHORT).show()
                } else {
                    setResult(RESULT_OK)
                    this@CardManageActivity.finish()
                }
            }, {
                dismissDialog()
                Toast.makeText(
                    context,
                    "出错了：" + it.message,
                    Toast.LENGTH_SHORT
                ).show()
            })
        )
    }

    /**
     * Passes every result straight to BaseActivity without handling any request code here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
