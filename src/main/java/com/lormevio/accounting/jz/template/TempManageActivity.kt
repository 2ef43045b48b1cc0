/*
 * Creates or edits a bookkeeping template: an income, expense or transfer preset with a category,
 * amount, fund accounts, members, memo and a switch-driven template type. Which jump overload
 * opens the screen decides the mode: an "id" extra makes queryTempDetail load the saved template,
 * otherwise defaults are loaded for a new expense template. Three fund-account dialogs, a member
 * picker and the category screens write the chosen ids into fields, and tempType decides which
 * rows resetUI shows. On save, check validates those fields and fills the request map, which
 * addTemp or editTemp posts as JSON; success returns RESULT_OK and closes the screen.
 */
package com.lormevio.accounting.jz.template

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.TemplateItem
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.apiService.APIServiceManager
import com.lormevio.accounting.busEvents.FundAccountChangeEvent
import com.lormevio.accounting.busEvents.MemberChangeEvent
import com.lormevio.accounting.databinding.ActivityTempaccountManageBinding
import com.lormevio.accounting.db.BooksType
import com.lormevio.accounting.db.FundAccount
import com.lormevio.accounting.db.Member
import com.lormevio.accounting.db.User
import com.lormevio.accounting.db.UserBillType
import com.lormevio.accounting.dialogs.FundAccountDialog
import com.lormevio.accounting.dialogs.JZAlertDialog2
import com.lormevio.accounting.dialogs.MemberPickDialog
import com.lormevio.accounting.jz.AddUserBillTypeActivity
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.ChargeCategoryActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.jz.vip.VipCenterActivity
import com.lormevio.accounting.ui.JZImageView
import com.lormevio.accounting.ui.limit.CashierInputFilter
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.Optional
import com.lormevio.accounting.utils.ToastCompat
import com.lormevio.accounting.utils.Utility

import java.util.ArrayList
import java.util.TreeSet

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 记账模板管理
 */
class TempManageActivity : BaseActivity(), View.OnClickListener, AutoAccountTypeDialog2.ITypeChoose, MemberPickDialog.IMemberPickedListener {
    internal lateinit var binding: ActivityTempaccountManageBinding

    /**
     * Root container; every ViewHolder.get lookup below searches inside it, so initView must set
     * it before any dialog callback or loader runs.
     */
    private var mRootView: View? = null

    private var user: User? = null

    private var mAutoTypeDialog: AutoAccountTypeDialog2? = null

    private var mFundDialog: FundAccountDialog? = null

    private var mFundDialog1: FundAccountDialog? = null

    private var mFundDialog2: FundAccountDialog? = null

    private var mMemberDialog: MemberPickDialog? = null

    /**
     * Kind of entry: 0 income, 1 expense, 2 transfer, matching the labels set in onTypeChoose; it
     * starts at 1, so a new template opens as an expense. It is saved as chargeType tempType + 1,
     * e.g. 2 (transfer) is sent as 3.
     */
    private var tempType = 1

    /**
     * 0 when creating, 1 when editing an existing template; decides whether the save button calls
     * addTemp or editTemp.
     */
    private var type = 0

    // 模板id
    private var mTempId: String? = null

    // 账本
    private var bkId: String? = null

    // 默认成员
    private var mDefMember: String? = null

    /**
     * Currently chosen category; null means none, which check rejects for income and expense. In
     * edit mode it starts as a bare object holding only the saved bill id.
     */
    private var mBillType: UserBillType? = null

    // 资金账户
    private var inOutFundId: String? = null

    // 成员选择
    private val pickedMembers: MutableSet<Member> = TreeSet()

    /**
     * Fund id of the transfer source, set by the first transfer dialog; check requires it and
     * requires it to differ from trans_inFundId.
     */
    private var trans_OutFundId: String? = null

    /**
     * Fund id of the transfer destination, set by the second transfer dialog.
     */
    private var trans_inFundId: String? = null

    /**
     * Member ids sent as memberIdList; filled by onMemberPicked and emptied when a default member
     * is hidden, so an empty list blocks saving an income or expense template.
     */
    private val memberIds: ArrayList<String> = ArrayList()

    /**
     * True when the outgoing transfer account was the last one shown or loaded, false for the
     * incoming one.
     */
    private var mCurrentShowOut = true

    private var thisFund: FundAccount? = null

    private var targetFund: FundAccount? = null

    /**
     * Locked flag from the loaded template; when true, editTemp shows the membership prompt
     * instead of saving.
     */
    private var editLockStatus = false

    /**
     * The binding is inflated before initView, because initView reads views both through the
     * binding and through findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTempaccountManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Wires listeners, builds the three fund dialogs, then branches on the "id" extra: without it
     * the screen starts a new expense template and loads categories, funds and members with no
     * preselection; with it queryTempDetail fills everything from the server. Finally it
     * subscribes to the event bus so fund or member edits made elsewhere refresh the pickers.
     */
    private fun initView() {
        mRootView = findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        setToolbarTitleCenter2(toolbar)
        binding.tempAdd.setOnClickListener(this)
        binding.rlInOutType.setOnClickListener(this)
        binding.rlAccountType.setOnClickListener(this)
        binding.rlFund.setOnClickListener(this)
        binding.rlAccountMember.setOnClickListener(this)
        binding.rlTransOutFund.setOnClickListener(this)
        binding.rlTransInFund.setOnClickListener(this)
        binding.delete.setOnClickListener(this)
        // Numeric keyboard with a decimal point for the three money fields.
        binding.editMoney.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.editTransMoney.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        binding.editPremiumMoney.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        val inputFilters = arrayOf<InputFilter>(CashierInputFilter())
        val inputFilters2 = arrayOf<InputFilter>(CashierInputFilter())
        val inputFilters3 = arrayOf<InputFilter>(CashierInputFilter())
        // Each money field gets an 18-character cap plus its own CashierInputFilter instance.
        binding.editMoney.setFilters(arrayOf(InputFilter.LengthFilter(18), *inputFilters))
        // On any focus change the caret is moved to the end after the current layout pass, so
        // typing appends to the existing amount.
        binding.editMoney.setOnFocusChangeListener { v, hasFocus -> binding.editMoney.post { binding.editMoney.setSelection(binding.editMoney.length()) } }
        binding.editTransMoney.setFilters(arrayOf(InputFilter.LengthFilter(18), *inputFilters2))
        binding.editTransMoney.setOnFocusChangeListener { v, hasFocus -> binding.editMoney.post { binding.editTransMoney.setSelection(binding.editTransMoney.length()) } }
        binding.editPremiumMoney.setFilters(arrayOf(InputFilter.LengthFilter(18), *inputFilters3))
        binding.editPremiumMoney.setOnFocusChangeListener { v, hasFocus -> binding.editMoney.post { binding.editPremiumMoney.setSelection(binding.editPremiumMoney.length()) } }
        // The listener does nothing; the switch is read only on save, where checked sends
        // templateType 1 and unchecked sends 2, and queryTempDetail sets it from the saved
        // templateType.
        binding.switchStamp.setOnCheckedChangeListener { _, _ -> }

        // Income/expense fund picker. Choosing an account shows its name and icon, hides the
        // placeholder and stores its id in inOutFundId; the second lambda receives the balance and
        // shows it as formatted text.
        mFundDialog = FundAccountDialog(this, object : FundAccountDialog.IFundAccountChoose {
            override fun onFundAccountChoose(fa: FundAccount?) {
                // A null choice selects the first account when the dialog has any, and otherwise
                // leaves the current selection and fields as they are.
                if (fa == null) {
                    if (mFundDialog!!.count > 0) {
                        mFundDialog!!.setSelectedAccount(0)
                    }
                    return
                }
                val fundName = ViewHolder.get<TextView>(mRootView, R.id.fund_name)
                fundName.text = fa.accountName
                val fundIcon = ViewHolder.get<JZImageView>(mRootView, R.id.icon_fund)
                fundIcon.setImageName(fa.colorIcon)
                hideView(binding.accountFundDef)
                showView(fundName, fundIcon)
                inOutFundId = fa.fundId
            }

        }, { money ->
            val fund_money = ViewHolder.get<TextView>(mRootView, R.id.fund_money)
            fund_money.text = "余额: " + Utility.formatMoney(money, false, false)
            showView(fund_money)
        })

        // Transfer source picker: same flow as above, but the choice goes to trans_OutFundId and
        // the out-account name, icon and balance rows.
        mFundDialog1 = FundAccountDialog(this, object : FundAccountDialog.IFundAccountChoose {
            override fun onFundAccountChoose(fa: FundAccount?) {
                if (fa == null) {
                    if (mFundDialog1!!.count > 0) {
                        mFundDialog1!!.setSelectedAccount(0)
                    }
                    return
                }
                val trans_fund_name = ViewHolder.get<TextView>(mRootView, R.id.trans_fund_out_name)
                trans_fund_name.text = fa.accountName
                val fundIcon = ViewHolder.get<JZImageView>(mRootView, R.id.icon_trans_out_fund)
                fundIcon.setImageName(fa.colorIcon)
                hideView(binding.accountTransoutFundDef)
                showView(binding.iconTransOutFund, binding.transFundOutName, binding.transFundOutMoney)
                trans_OutFundId = fa.fundId
            }

        }, { money ->
            val trans_fund_money = ViewHolder.get<TextView>(mRootView, R.id.trans_fund_out_money)
            trans_fund_money.text = "余额: " + Utility.formatMoney(money, false, false)
            showView(trans_fund_money)
        })

        // Transfer destination picker, writing trans_inFundId and the in-account rows.
        mFundDialog2 = FundAccountDialog(this, object : FundAccountDialog.IFundAccountChoose {
            override fun onFundAccountChoose(fa: FundAccount?) {
                if (fa == null) {
                    if (mFundDialog2!!.count > 0) {
                        mFundDialog2!!.setSelectedAccount(0)
                    }
                    return
                }
                val trans_fund_name = ViewHolder.get<TextView>(mRootView, R.id.trans_fund_in_name)
                trans_fund_name.text = fa.accountName
                val fundIcon = ViewHolder.get<JZImageView>(mRootView, R.id.icon_trans_in_fund)
                fundIcon.setImageName(fa.colorIcon)
                hideView(binding.accountTransinFundDef)
                showView(binding.iconTransInFund, binding.transFundInName, binding.transFundInMoney)
                trans_inFundId = fa.fundId
            }

        }, { money ->
            val trans_fund_money = ViewHolder.get<TextView>(mRootView, R.id.trans_fund_in_money)
            trans_fund_money.text = "余额: " + Utility.formatMoney(money, false, false)
            showView(trans_fund_money)
        })


        mFundDialog!!.setUseDefault(false)
        mFundDialog1!!.setUseDefault(false)
        mFundDialog2!!.setUseDefault(false)
        // User and book id are read once here and later loaders dereference both with !!, so a
        // null current user throws at this point.
        user = JZApp.getCurrentUser()
        bkId = user!!.userExtra.accountBook.booksId
        // 传入模板id时进入编辑页面，否则新建
        val id = intent.getStringExtra("id")
        // TextUtils.isEmpty treats both a missing extra and an empty string as a new template.
        if (TextUtils.isEmpty(id)) {
            type = 0
            title = "新建模板"
            binding.delete.setVisibility(View.GONE)
            // Default members start from the current user's books type and are replaced if the
            // lookup below finds the book.
            mDefMember = JZApp.getCurrentUser().booksType.defMember
            resetUI()
            // Async lookup of the current book's type; when found, its default members replace
            // mDefMember and are applied to the member dialog right away.
            addDisposable(
                    APIServiceManager.getInstance().booksTypeService.getUserBooksTypeById(this, bkId)
                            .compose(JZApp.workerSThreadChange())
                            .subscribe { optional ->
                                if (optional.isPresent) {
                                    val booksType: BooksType? = optional.get() as BooksType?
                                    mDefMember = booksType!!.defMember
                                    updateMemberDefault(mDefMember)
                                }
                            }
            )
            // tempType is still 1 here, so expense categories load, and resetSelect true picks the
            // first one.
            loadUserBill(tempType, user!!.userId, bkId!!, true)
            // Nulls mean no account or member is preselected.
            loadFundAccount(null, null)
            loadMembers(null)
        } else {
            // The id is kept so editTemp and delCard can send it back.
            mTempId = id
            type = 1
            title = "编辑模板"
            binding.delete.setVisibility(View.VISIBLE)
            if (id != null) {
                queryTempDetail(id)
            }
        }

        // 监听资金账户和成员的内容改变
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe { event: Any? ->
                    if (event is FundAccountChangeEvent) {
                        // Reloads all fund dialogs without preselecting any account.
                        loadFundAccount(null, null)
                    } else if (event is MemberChangeEvent) {
                        // Collects the ids of the members picked so far so the reload keeps them
                        // selected; for example two picked members give a two-element array.
                        val members = arrayOfNulls<String>(pickedMembers.size)
                        var i = 0
                        for (member in pickedMembers) {
                            members[i] = member.memberId
                            i++
                        }
                        loadMembers(members)
                    }
                })
    }

    /**
     * Types 0 and 1 show category, amount, fund and member rows and hide the transfer rows; any
     * other value, in practice 2, does the reverse. Callers must set tempType first.
     */
    fun resetUI() {
        if (tempType == 0 || tempType == 1) {
            showView(binding.rlAccountType, binding.rlAccountMoney, binding.rlFund, binding.rlAccountMember)
            hideView(binding.rlTransOutFund, binding.rlTransInFund, binding.rlAccountTransMoney, binding.rlAccountPremiumMoney)
        } else {
            showView(binding.rlTransOutFund, binding.rlTransInFund, binding.rlAccountTransMoney, binding.rlAccountPremiumMoney)
            hideView(binding.rlAccountType, binding.rlAccountMoney, binding.rlFund, binding.rlAccountMember)
        }
    }

    override fun onClick(v: View?) {
        // v must be non-null; each branch matches one clickable row registered in initView.
        when (v!!.id) {
            R.id.rl_in_out_type -> {
                // The type dialog is created on first use and given the current tempType each time
                // it opens.
                if (mAutoTypeDialog == null) {
                    mAutoTypeDialog = AutoAccountTypeDialog2(this, this)
                }
                mAutoTypeDialog!!.setType(tempType)
                mAutoTypeDialog!!.show()
            }
            // Both category screens use request code 19, which onActivityResult handles; with no
            // category yet the add screen opens for the current kind, otherwise the category
            // screen starts from the chosen one.
            R.id.rl_account_type -> if (mBillType == null) {
                startActivityForResult(AddUserBillTypeActivity.getStartIntent(this, tempType), 19)
            } else {
                startActivityForResult(ChargeCategoryActivity.getStartIntent(this, mBillType, "AddAutoAccountActivity"), 19)
            }
            R.id.rl_fund -> mFundDialog!!.show()
            R.id.rl_trans_out_fund -> {
                // Records which transfer side is being picked before opening that side's own
                // dialog.
                mCurrentShowOut = true
                mFundDialog1!!.show()
            }
            R.id.rl_trans_in_fund -> {
                mCurrentShowOut = false
                mFundDialog2!!.show()
            }
            R.id.rl_account_member -> {
                // In a shared book the member cannot be changed, so only a toast is shown and the
                // picker never opens.
                if (JZApp.getCurrentUser().userExtra.isShareBook) {
                    ToastCompat.showCustomTimeToast(this, 1000, "共享账本记账，成员只能选择【我】")
                } else {
                    if (mMemberDialog == null) {
                        mMemberDialog = MemberPickDialog(this, this, "TYPE_SINGLE_MEMBER")
                    }
                    mMemberDialog!!.show()
                }
            }
            // type 0 (new) posts a new template, type 1 updates the one loaded for mTempId.
            R.id.temp_add -> if (type == 0) {
                addTemp()
            } else {
                editTemp()
            }
            // Deleting asks for confirmation first; delCard runs only from the positive button.
            R.id.delete -> {
                (JZAlertDialog2(this).setDialogTitle("温馨提示")
                        .setMessage("确认删除此记账模板？")
                        .setPositiveButton("确定") { dialog, _ -> delCard(); dialog.dismiss() }
                        .setNegativeButton("取消",null))
                        .show()
            }
        }
    }

    /**
     * Loads the categories of the given kind for the user's book and updates the category row. An
     * empty list clears mBillType and shows the placeholder; otherwise resetSelect true, or no
     * current choice, takes the first item, while resetSelect false keeps the current one, as edit
     * mode needs. A failure only shows a toast.
     */
    private fun loadUserBill(type: Int, userId: String, booksId: String, resetSelect: Boolean) {
        addDisposable(
                APIServiceManager.getInstance().userBillTypeService.getUserBillTypes(applicationContext, userId, booksId, type)
                        .compose(JZApp.workerSThreadChange())
                        .subscribe({ list: List<UserBillType>? ->
                            val account_type = ViewHolder.get<TextView>(mRootView, R.id.account_type)
                            if (list!!.isEmpty()) {
                                mBillType = null
                                account_type.text = "请选择类别"
                                binding.billIcon.setVisibility(View.GONE)
                            } else {
                                if (resetSelect || mBillType == null) {
                                    mBillType = list[0]
                                }
                                // Name and icon are shown only when the kept category has a name;
                                // a category built in edit mode has none until getBillTypeInfo
                                // copies it in.
                                if (!TextUtils.isEmpty(mBillType!!.name)) {
                                    account_type.text = mBillType!!.name
                                    binding.billIcon.setImageName(mBillType!!.iconWithColor)
                                    binding.billIcon.setVisibility(View.VISIBLE)
                                }
                            }
                        }, { throwable: Throwable? -> showToast("读取类型失败！") })
        )
    }

    /**
     * Looks up one category synchronously with blockingGet, so the calling thread waits for the
     * result. The row shows the placeholder when the category is not found, belongs to a book
     * other than the current one, or has operationType 2. Otherwise name and icon are copied onto
     * the existing mBillType rather than replacing it, so the bill id set by queryTempDetail is
     * kept; mBillType must therefore be non-null before this is called.
     */
    fun getBillTypeInfo(context: Context, billId: String, bookis: String) {
        val service = APIServiceManager.getInstance().getUserBillTypeService()
        val optional: Optional<*> = service.getBillTypeByBillId(context, JZApp.getCurrentUserId(), billId, bookis).blockingGet()
        val type: UserBillType? = optional.opGet() as UserBillType?
        val account_type = ViewHolder.get<TextView>(mRootView, R.id.account_type)
        if (type == null) {
            account_type.text = "请选择类别"
        } else {
            val isCurrenbooks = type.booksId == JZApp.getCurrentUser().userExtra.accountBook.booksId
            if (!isCurrenbooks) {
                account_type.text = "请选择类别"
                binding.billIcon.visibility = View.GONE
            } else if (type.operationType == 2) {
                // operationType 为 2 的类别不可用
                account_type.text = "请选择类别"
                binding.billIcon.visibility = View.GONE
            } else {
                mBillType!!.setName(type.name)
                mBillType!!.setIcon(type.icon)
                account_type.text = type.name
                binding.billIcon.setImageName(type.iconWithColor)
                binding.billIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Validates the form for the current tempType and writes request fields into map as it goes,
     * so a false result can leave the map partly filled. Income and expense need a named category,
     * a fund account and at least one member; transfers need two different accounts. An empty
     * amount is sent as "0". The first problem found shows a toast and returns false.
     */
    fun check(map: HashMap<Any, Any>): Boolean {
        // 检查是否选择类别
        if (tempType == 0 || tempType == 1) {
            if (mBillType == null) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择类别")
                return false
            }
            if (TextUtils.isEmpty(mBillType!!.name)) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择类别")
                return false
            }
        }
        var amount = "0"
        if (tempType == 0 || tempType == 1) {
            var money = binding.editMoney.getText().toString().trim()
            if (!TextUtils.isEmpty(money)) {
                amount = money
            }
            map["amount"] = amount

            if (TextUtils.isEmpty(inOutFundId)) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择资金账户")
                return false
            }
            map["thisfundId"] = inOutFundId!!
            // memberIds is filled by onMemberPicked and cleared when a default member is hidden;
            // empty means no member is chosen.
            if (memberIds.size == 0) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择成员")
                return false
            }
            map["memberIdList"] = memberIds.toTypedArray<String>()
        } else {
            if (TextUtils.isEmpty(trans_OutFundId)) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择转出账户")
                return false
            }
            map["thisfundId"] = trans_OutFundId!!
            if (TextUtils.isEmpty(trans_inFundId)) {
                ToastCompat.showCustomTimeToast(this, 1000, "请选择转入账户")
                return false
            }
            map["targetfundId"] = trans_inFundId!!

            // Equal ids, i.e. the same account on both sides, are rejected.
            if (trans_OutFundId == trans_inFundId) {
                ToastCompat.showCustomTimeToast(this, 1000, "不可向同账户转账")
                return false
            }

            var money = binding.editTransMoney.getText().toString().trim()
            if (!TextUtils.isEmpty(money)) {
                amount = money
            }
            map["amount"] = amount

            var fundMoney = binding.editPremiumMoney.getText().toString().trim()
            // The fee is sent only when it parses above zero; 0 or empty omits the key.
            if (!TextUtils.isEmpty(fundMoney) && fundMoney.toFloat() > 0) {
                map["fee"] = fundMoney
            }

            // A fee larger than the amount is rejected: amount 100 with fee 5 passes, fee 150
            // fails, fee 100 passes. An empty amount has already become "0", so any positive fee
            // fails then.
            if (!TextUtils.isEmpty(fundMoney) && !TextUtils.isEmpty(amount) && fundMoney.toFloat() > amount.toFloat()) {
                ToastCompat.showCustomTimeToast(this, 1000, "转账金额不可少于手续费金额！")
                return false
            }
        }
        // All spaces are removed before the 300-character limit is checked and the memo is sent,
        // so "a b" is stored as "ab".
        var mark = binding.editMark.getText().toString().replace(" ", "")
        if (!TextUtils.isEmpty(mark)) {
            if (mark.length > 300) {
                ToastCompat.showCustomTimeToast(this, 1000, "备注不得大于300个字符")
                return false
            }
            map["memo"] = mark
        }
        return true
    }

    /**
     * Creates a template: check validates and fills the map, then book id, chargeType,
     * templateType and the category id are added and the map is posted as JSON while a progress
     * dialog shows. Success returns RESULT_OK to the caller; response code -80003 opens the
     * membership prompt and records a JZSS event; any other failure toasts the server description.
     */
    fun addTemp() {
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        var map = JZApp.getBodyMap()
        var check = check(map)
        if (!check) {
            return
        }
        map["cbooksid"] = JZApp.getCurrentUser().booksType.booksId
        // tempType maps to chargeType by adding one: 0 to 1, 1 to 2, anything else to 3.
        map["chargeType"] = (if (tempType == 0) 1 else if (tempType == 1)
            2
        else
            3)

        map["templateType"] = (if (binding.switchStamp.isChecked) 1 else 2)
        // && binds tighter than ||, so income adds the id without the null test; check has already
        // returned false for a null mBillType under both kinds, so the !! holds. Transfers send no
        // ibillid.
        if (tempType == 0 || tempType == 1 && mBillType != null) {
            map["ibillid"] = mBillType!!.getBillId()
        }
        val json = JSONObject(map)
        val body: RequestBody? = RequestBody.create(JSON, json.toString())
        showDialog()
        addDisposable(
                JZApp.getJzNetApi().addUserTemp(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe({ response ->
                    dismissDialog()
                    if (context != null && response.isResOk) {
                        setResult(RESULT_OK)
                        finish()
                    } else if (response.code == -80003) {
                        showOpenVipDialog("创建模板失败", "普通用户仅支持创建一套记账模板，开通会员后可无限制使用，更可体验截图导入、语音记账等会员专属功能")
                        JZSS.onEvent(mActivity, "mb_cjhytc_imp", "模板添加会员弹窗曝光")
                    } else {
                        Toast.makeText(context, response.desc, Toast.LENGTH_SHORT).show()
                    }
                },
                        { throwable: Throwable ->
                            dismissDialog()
                            Toast.makeText(context, "出错了：" + throwable.message, Toast.LENGTH_SHORT).show()
                        })
        )
    }

    /**
     * Fetches a saved template and rebuilds the form from it. tempType is chargeType - 1, so
     * chargeType 3 gives 2 and resetUI shows the transfer rows. Income and expense rebuild the
     * category, amount, fund and members; anything else loads both transfer accounts, the amount
     * and the fee. The switch is checked when templateType is 1.
     */
    fun queryTempDetail(id: String) {
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        var map = JZApp.getBodyMap()
        map["id"] = id
        val json = JSONObject(map)
        val body: RequestBody? = RequestBody.create(JSON, json.toString())
        showDialog()
        addDisposable(
                JZApp.getJzNetApi().infoUserTemplate(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe({ response ->
                    dismissDialog()
                    if (context != null && response.isResOk && response.result != null) {
                        val tmp = response.result as TemplateItem?
                        editLockStatus = tmp!!.locked!!
                        binding.switchStamp.setChecked(tmp.templateType == 1)
                        tempType = tmp.chargeType!! - 1
                        var name = if (tmp.chargeType != null && tmp.chargeType == 1)
                            "收入"
                        else if (tmp.chargeType != null && tmp.chargeType == 2)
                            "支出"
                        else
                            "转账"
                        binding.accountInOutName.setText(name)
                        if (!TextUtils.isEmpty(tmp.memo)) binding.editMark.setText(Editable.Factory.getInstance().newEditable(tmp.memo))
                        // resetUI runs after tempType is set, so the right rows are visible before
                        // they are filled.
                        resetUI()
                        when (tmp.chargeType) {
                            1, 2 -> {

                                // 分类
                                mBillType = UserBillType()
                                mBillType!!.setType(tempType)
                                mBillType!!.setUserId(JZApp.getCurrentUserId())
                                mBillType!!.setBooksId(bkId!!)
                                mBillType!!.setBillId(tmp.ibillid)
                                loadUserBill(tempType, user!!.userId, bkId!!, false)
                                getBillTypeInfo(this@TempManageActivity, tmp.ibillid.toString(), tmp.cbooksid.toString())

                                // 金额
                                binding.editMoney.setText(Editable.Factory.getInstance().newEditable(tmp.amount))

                                // 资金账户
                                loadFundAccount(tmp.thisfundid + "", null)

                                // 报销成员
                                mDefMember =
                                        if (JZApp.getCurrentUser().booksType.isShareBook) {
                                            null
                                        } else {
                                            tmp.memberIds
                                        }

                                if (mDefMember != null) {
                                    // Saved ids are comma-separated, e.g. "a,b" becomes two ids
                                    // that loadMembers preselects.
                                    var options: Array<String?> = mDefMember!!.split(",").toTypedArray()
                                    loadMembers(options)
                                } else {
                                    loadMembers(null)
                                }
                            }
                            else -> {
                                // Both transfer accounts are preselected by their saved ids.
                                loadFundAccount(tmp.thisfundid + "", tmp.targetfundid + "")
                                binding.editTransMoney.setText(Editable.Factory.getInstance().newEditable(tmp.amount))
                                binding.editPremiumMoney.setText(Editable.Factory.getInstance().newEditable(tmp.fee))
                            }
                        }
                        binding.switchStamp.setChecked(tmp.templateType == 1)
                    } else {
                        Toast.makeText(context, response.desc, Toast.LENGTH_SHORT).show()
                    }
                },
                        { throwable: Throwable ->
                            dismissDialog()
                            Toast.makeText(context, "出错了：" + throwable.message, Toast.LENGTH_SHORT).show()
                        })
        )
    }

    /**
     * Inserts a space before every fourth character after the first group, e.g. "12345678" becomes
     * "1234 5678" and "12345" becomes "1234 5"; empty input returns an empty string.
     */
    fun groupInFours(string: String): String {
        if (TextUtils.isEmpty(string)) return ""
        var s = string
        var out = ""
        for (i in s.toCharArray().indices) {
            if (i % 4 == 0 && i > 0) {
                out += " "
            }
            out += s.toCharArray()[i]
        }
        return out
    }

    /**
     * Saves changes to the loaded template. A locked template in edit mode shows the membership
     * prompt and sends nothing; otherwise the map is built as in addTemp, plus the template id
     * when known, and posted. Success returns RESULT_OK and closes the screen, failure toasts the
     * server message.
     */
    fun editTemp() {
        if (type == 1 && editLockStatus) {
            showOpenVipDialog("编辑模板失败", "普通用户仅支持使用一套记账模板，开通会员后可无限制使用，更可体验截图导入、语音记账等会员专属功能")
            JZSS.onEvent(mActivity, "mb_cjhytc_imp", "模板编辑会员弹窗曝光")
            return
        }
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        var map = JZApp.getBodyMap()
        var check = check(map)
        if (!check) {
            return
        }
        map["cbooksid"] = JZApp.getCurrentUser().booksType.booksId
        map["chargeType"] = if (tempType == 0)
            1
        else if (tempType == 1)
            2
        else
            3

        map["templateType"] = if (binding.switchStamp.isChecked) 1 else 2
        // Same precedence as in addTemp: check has already ensured a category for both kinds that
        // send ibillid.
        if (tempType == 0 || tempType == 1 && mBillType != null) {
            map["ibillid"] = mBillType!!.getBillId()
        }
        if (!TextUtils.isEmpty(mTempId)) {
            map["id"] = mTempId!!
        }
        val json = JSONObject(map)
        val body: RequestBody? = RequestBody.create(JSON, json.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().editUserTemplate(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe({ response ->
                    dismissDialog()
                    if (context != null && response.isResOk) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(context, response.desc, Toast.LENGTH_SHORT).show()
                    }
                },
                        { throwable: Throwable ->
                            dismissDialog()
                            Toast.makeText(context, "出错了：" + throwable.message, Toast.LENGTH_SHORT).show()
                        })
        )
    }

    /**
     * Deletes the template by id; when mTempId is empty the body carries no id. Success returns
     * RESULT_OK and closes, failure toasts the server message.
     */
    fun delCard() {
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        var map = JZApp.getBodyMap()
        if (!TextUtils.isEmpty(mTempId)) {
            map["id"] = mTempId!!
        }
        val json = JSONObject(map)
        val body: RequestBody? = RequestBody.create(JSON, json.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().delUserTemplate(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe({ response ->
                    dismissDialog()
                    if (context != null && response.isResOk) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(context, response.desc, Toast.LENGTH_SHORT).show()
                    }
                },
                        { throwable: Throwable ->
                            dismissDialog()
                            Toast.makeText(context, "出错了：" + throwable.message, Toast.LENGTH_SHORT).show()
                        })
        )
    }

    /**
     * Handles the category screens started with request code 19. The result is read from
     * "USER_BILL" and, if absent, from "RESULT_USER_BILL"; only the name text is updated, the icon
     * view is left as it was. A cancelled result keeps the current category.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 19) {
            // 类别选择，返回类别
            mBillType = data!!.getParcelableExtra("USER_BILL")
            if (mBillType == null) {
                mBillType = data.getParcelableExtra("RESULT_USER_BILL")
            }
            val textView = ViewHolder.get<TextView>(mRootView, R.id.account_type)
            textView.text = mBillType!!.name
        }
    }

    fun showView(vararg view: View) {
        for (v in view) {
            v.visibility = View.VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no layout space.
     */
    fun hideView(vararg view: View) {
        for (v in view) {
            v.visibility = View.GONE
        }
    }

    /**
     * Called by the type dialog with the id of the tapped row. Income and expense reload their
     * categories with the first one selected, even before the dialog check, then update the label,
     * set tempType, reset rows and clear member preselection; transfer only switches label,
     * tempType and rows, keeping the category and members.
     */
    override fun onTypeChoose(resId: Int) {
        when (resId) {
            R.id.ll_type_inview -> {
                loadUserBill(0, user!!.userId, bkId!!, true)
                if (mAutoTypeDialog != null) {
                    mAutoTypeDialog!!.setType(0)
                    binding.accountInOutName.setText("收入")
                    tempType = 0
                    resetUI()
                    loadMembers(null)
                }
            }
            R.id.ll_type_out -> {
                loadUserBill(1, user!!.userId, bkId!!, true)
                if (mAutoTypeDialog != null) {
                    mAutoTypeDialog!!.setType(1)
                    binding.accountInOutName.setText("支出")
                    tempType = 1
                    resetUI()
                    loadMembers(null)
                }
            }
            R.id.ll_type_transview -> if (mAutoTypeDialog != null) {
                mAutoTypeDialog!!.setType(2)
                binding.accountInOutName.setText("转账")
                tempType = 2
                resetUI()
            }
        }
    }

    /**
     * Loads all of the user's fund accounts and hands the list to the three dialogs. For income
     * and expense a thisFid preselects that account in the main dialog through getFundInfo,
     * otherwise all dialogs refresh unselected. For transfers each side is preselected by id when
     * given, or refreshed unselected, and the main dialog is refreshed too. A load failure only
     * shows a toast.
     */
    private fun loadFundAccount(thisFid: String?, targetFid: String?) {
        addDisposable(
                APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(applicationContext, JZApp.getCurrentUser().userId)
                        .compose(JZApp.workerSThreadChange())
                        .subscribe({ list: List<FundAccount>? ->
                            if (tempType == 0 || tempType == 1) {
                                // The dialogs are created in initView before any load starts, so
                                // income and expense return here and never reach the transfer
                                // branch below.
                                if (mFundDialog != null) {
                                    if (thisFid != null) {
                                        getFundInfo(this, thisFid, list!!)
                                    } else {
                                        mFundDialog!!.updateData(list, null)
                                        mFundDialog1!!.updateData(list, null)
                                        mFundDialog2!!.updateData(list, null)
                                    }
                                    return@subscribe
                                }
                            }
                            if (thisFid != null && mFundDialog1 != null) {
                                getFundInfo2(this, thisFid, list!!, true)
                            } else {
                                mCurrentShowOut = true
                                mFundDialog1!!.updateData(list, null)
                            }

                            if (targetFid != null && mFundDialog2 != null) {
                                getFundInfo2(this, targetFid, list!!, false)
                            } else {
                                mCurrentShowOut = false
                                mFundDialog2!!.updateData(list, null)
                            }
                            mFundDialog!!.updateData(list, null)

                        },
                                { throwable: Throwable ->
                                    showToast("读取数据失败！")
                                })
        )
    }

    /**
     * Looks up one account synchronously by id; if it is not found no dialog is updated. Otherwise
     * the main dialog gets the list with that account selected and both transfer dialogs get the
     * list with none.
     */
    fun getFundInfo(context: Context, fid: String, accountList: List<FundAccount>) {
        val service = APIServiceManager.getInstance().getFundAccountService()
        val optional: Optional<*> = service.getFundAccountById(context, JZApp.getCurrentUserId(), fid).blockingGet()
        val fundAccount: FundAccount? = optional.opGet() as FundAccount?
        if (fundAccount == null) {
            return
        }
        mFundDialog!!.updateData(accountList, fundAccount)
        mFundDialog1!!.updateData(accountList, null)
        mFundDialog2!!.updateData(accountList, null)
    }

    /**
     * Synchronous lookup for one transfer side: isThis true preselects the account in the outgoing
     * dialog, false in the incoming one. An unknown id leaves that dialog without the new list.
     */
    fun getFundInfo2(context: Context, fid: String, accountList: List<FundAccount>, isThis: Boolean) {
        val service = APIServiceManager.getInstance().getFundAccountService()
        val optional: Optional<*> = service.getFundAccountById(context, JZApp.getCurrentUserId(), fid).blockingGet()
        val fundAccount: FundAccount? = optional.opGet() as FundAccount?
        if (fundAccount == null) {
            return
        }
        if (isThis) {
            mCurrentShowOut = true
            thisFund == fundAccount
            mFundDialog1!!.updateData(accountList, fundAccount)
        } else {
            mCurrentShowOut = false
            targetFund == fundAccount
            mFundDialog2!!.updateData(accountList, fundAccount)
        }

    }

    /**
     * Loads the user's members, preselects those whose id is in defMembers and builds the visible
     * list, then updates the member dialog. The dialog is created here if needed, and the
     * default-member state is reapplied after the list is set.
     */
    private fun loadMembers(defMembers: Array<String?>?) {
        addDisposable(
                APIServiceManager.getInstance().memberService.getUserMembers(this, JZApp.getCurrentUser().userId)
                        .map { members: List<Member> ->
                            val visibleMembers = ArrayList<Member>(members.size)
                            // A TreeSet without a comparator orders by Member's natural ordering,
                            // so members equal under it count once.
                            val inits: MutableSet<Member> = TreeSet()
                            for (member in members) {
                                // isInDefMembers excludes state 0, so a member with state 0 is
                                // never picked or shown here, while a default member with any
                                // other state is both.
                                val isIn = isInDefMembers(member, defMembers)
                                if (isIn) {
                                    inits.add(member)
                                }
                                // 不可见的成员只有在默认成员中时才显示
                                if (member.state == 1 || isIn) {
                                    visibleMembers.add(member)
                                }
                            }
                            // pickedMembers is replaced as a whole before the dialog receives it.
                            pickedMembers.clear()
                            pickedMembers.addAll(inits)
                            visibleMembers
                        }
                        .compose(JZApp.workerSThreadChange())
                        .subscribe { members: List<Member> ->
                            if (mMemberDialog == null) {
                                val type: String = if (members.size > 1)
                                    "TYPE_MULTI_MEMBER"
                                else
                                    "TYPE_SINGLE_MEMBER"
                                mMemberDialog = MemberPickDialog(this, this, type)
                            }
                            mMemberDialog!!.setPickedMember(pickedMembers)
                            mMemberDialog!!.updateMemberList(members)
                            updateMemberDefault(mDefMember)
                        }
        )
    }

    /**
     * True when some non-null id equals the member's id and the member's state is not 0; a null
     * array matches nothing.
     */
    private fun isInDefMembers(m: Member, defIds: Array<String?>?): Boolean {
        if (defIds == null) {
            return false
        }
        for (id in defIds) {
            if (id == null) continue
            if (id == m.memberId && m.state != 0) {
                return true
            }
        }
        return false
    }

    /**
     * 更新成员默认选择
     */
    private fun updateMemberDefault(defMemberArg: String?) {
        // Nothing happens until the member dialog exists; loadMembers calls this again after
        // creating it.
        if (mMemberDialog != null) {
            // Empty or null becomes the current user's id followed by "-0"; "a,b" splits into two
            // ids and switches the dialog to multi-select.
            val defMember = if (TextUtils.isEmpty(defMemberArg)) JZApp.getCurrentUserId() + "-0" else defMemberArg
            var members = defMember!!.split(",").toTypedArray<String>().toList()

            if (members.size > 1) {
                mMemberDialog!!.changeMemberType("TYPE_MULTI_MEMBER")
            } else {
                mMemberDialog!!.changeMemberType("TYPE_SINGLE_MEMBER")
            }
            // 判断默认成员中是否有隐藏的
            var showFlag = true
            // Each id is looked up with blockingGet, so the calling thread waits for every lookup;
            // any member found with state 0 clears showFlag, while unknown ids are ignored.
            for (i in members.size - 1 downTo 0) {
                val memberService = APIServiceManager.getInstance().memberService
                val member = memberService.getMemberById(context, members[i]).blockingGet().opGet() as Member?
                if (member != null && member.state == 0) {
                    showFlag = false
                }
            }
            mMemberDialog!!.updateDefaultMember(members)
            val isShareBook = JZApp.getCurrentUser().userExtra.isShareBook
            // A shared book always shows the member row; otherwise a hidden default member shows
            // the placeholder and clears memberIds, so check then asks for a member.
            if (isShareBook) {
                binding.accountMemberDef.visibility = View.GONE
                binding.accountMember.visibility = View.VISIBLE
            } else {
                if (showFlag) {//成员都是显示
                    binding.accountMemberDef.visibility = View.GONE
                    binding.accountMember.visibility = View.VISIBLE
                } else {
                    binding.accountMemberDef.visibility = View.VISIBLE
                    binding.accountMember.visibility = View.GONE
                    memberIds.clear()
                }
            }
        }
    }

    /**
     * 成员选择完成
     *
     * @param members 选中的成员
     */
    override fun onMemberPicked(members: Set<Member>?) {
        // Replaces both the id list sent on save and the picked set given back to the dialog.
        memberIds.clear()
        pickedMembers.clear()
        if (members != null) {
            pickedMembers.addAll(members)
        }
        for (m in members!!) {
            memberIds.add(m.memberId)
        }
        val account_member = ViewHolder.get<TextView>(mRootView, R.id.account_member)
        val account_member_def = ViewHolder.get<TextView>(mRootView, R.id.account_member_def)
        val memberName: String
        // One member shows its name, none shows "我", more shows the count with "人", e.g. three
        // members show "3人".
        memberName = if (pickedMembers.size == 1) {
            (pickedMembers.iterator().next()).name
        } else if (pickedMembers.size == 0) {
            "我"
        } else {
            pickedMembers.size.toString() + "人"
        }
        account_member.text = memberName
        showView(account_member)
        hideView(account_member_def)
    }

    /**
     * Shows the membership prompt with the given title and text; cancel and close only dismiss,
     * while the open button records a JZSS click event, starts the VIP center and dismisses.
     */
    fun showOpenVipDialog(titleValue: String, desc: String) {
        val dialog = Dialog(this, R.style.dialog2)
        dialog.setContentView(R.layout.dialog_normal_user_limit)
        val title = dialog.findViewById<TextView>(R.id.title)
        title.setText(titleValue)
        val tv_message = dialog.findViewById<TextView>(R.id.message)
        tv_message.setText(desc)
        dialog.findViewById<View>(R.id.cancel).setOnClickListener { view ->
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.imageClose).setOnClickListener { view ->
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.open_vip).setOnClickListener { view ->
            JZSS.onEvent(mActivity, "mb_cjhytc_click", "模板添加会员弹窗按钮点击40")
            startActivity(VipCenterActivity.getStartIntent(this))
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object instance {
        /**
         * Opens an empty form for a new template with request code 1002; a successful save returns
         * RESULT_OK.
         */
        fun jump(context: Activity) {
            val intent = Intent(context, TempManageActivity::class.java)
            context.startActivityForResult(intent, 1002)
        }

        // 跳转到编辑界面
        fun jump(context: Activity, id: String) {
            // Edit mode: the "id" extra makes initView load this template; request code 1003.
            val intent = Intent(context, TempManageActivity::class.java)
            intent.putExtra("id", id)
            context.startActivityForResult(intent, 1003)
        }
    }

}
