/*
 * Shows a bottom-sheet dialog that records one deposit into a savings plan, either the amount of
 * the chosen period or a typed amount for a free-deposit plan. The constructor builds draft
 * transfer and charge records and starts async loads of fund accounts, members and a bill type;
 * the loaded results fill the account picker and the charge draft. On save, the chosen accounts
 * pick one of three paths: a transfer record, a charge record, or neither, and each path ends in
 * savePlan, which posts the plan period to the server. The shared field select decides which side
 * the account picker fills, and freeMoney, when set, replaces the period amount everywhere.
 */
package com.lormevio.accounting.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.lormevio.accounting.R
import com.lormevio.accounting.apiService.APIServiceManager
import com.lormevio.accounting.busEvents.RecordChangeEvent
import com.lormevio.accounting.busEvents.RefreshPlanEvent
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent
import com.lormevio.accounting.databinding.ViewSavemoneyDialogBinding
import com.lormevio.accounting.db.FundAccount
import com.lormevio.accounting.db.MemberCharge
import com.lormevio.accounting.db.TransferCycle
import com.lormevio.accounting.db.UserBillType
import com.lormevio.accounting.db.UserCharge
import com.lormevio.accounting.db.UserImages
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.jz.planmoney.PlanDataImpl
import com.lormevio.accounting.jz.planmoney.PlanDetail
import com.lormevio.accounting.jz.planmoney.PlanHelp
import com.lormevio.accounting.jz.planmoney.PlanSummerViewModel
import com.lormevio.accounting.jz.planmoney.RegularSaveMoneyEditActivity.REGULAR_PLAN
import com.lormevio.accounting.jz.planmoney.SavePlanModel
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.sync.CycleTransferHelper
import com.lormevio.accounting.ui.limit.CashierInputFilter
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.StringUtil
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.vm.ViewModelFactory
import com.lormevio.accounting.vm.report.ACache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class PlanAddDialog(context: Context, model: PlanDetail.SavingPlanDTO, position: Int, freeCount: Int, callback: SaveInterface) :
    BottomDialog(context) {
    /**
     * Cast from the constructor context, so the dialog can only be opened from an
     * AppCompatActivity; it also scopes the view model and observer lifecycle in savePlan.
     */
    private val activity: AppCompatActivity
    var outFundAccount: FundAccount? = null;
    var inFundAccount: FundAccount? = null;
    private lateinit var mFundDialog: FundAccountDialog
    /**
     * Index into planModel.periodList of the period being paid; -1 means no period, which skips
     * the amount label and, for non-free plans, leaves the uploaded period list empty.
     */
    private var currentPlanPosition: Int = -1;
    var mTransferCycle: TransferCycle? = null;
    lateinit var mCharge: UserCharge
    /**
     * Save path chosen in onSaveClick: 2 writes a transfer, 1 writes a charge, 3 only saves the
     * plan.
     */
    var mType: Int = 3;
    private lateinit var planModel: PlanDetail.SavingPlanDTO
    private lateinit var binding: ViewSavemoneyDialogBinding
    /**
     * Sent as periodNum for free-deposit plans, where no period is taken from periodList.
     */
    private var freePeriodCount = -1
    /**
     * Last non-empty text typed in inputMoney; when set it overrides the period amount in the
     * transfer, the charge and the plan upload.
     */
    var freeMoney: String? = null;
    /**
     * Which account the shared FundAccountDialog is picking for: 1 is the outgoing account, 2 the
     * incoming one.
     */
    private var select = 1
    private var mSaveCcllback: SaveInterface

    init {
        binding = ViewSavemoneyDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The double-bang below means the dialog fails at construction if the bottom-sheet frame
        // is not found in the delegate.
        val frameLayout = delegate.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet);
        //设置BottomSheetDialog背景颜色为透明色
        frameLayout!!.setBackgroundColor(context.resources.getColor(R.color.transparent));
        activity = context as AppCompatActivity
        planModel = model
        mSaveCcllback = callback
        currentPlanPosition = position;
        freePeriodCount = freeCount
        // Decimal keyboard plus two filters: at most 8 characters, then CashierInputFilter; both
        // must pass for a keystroke to be kept.
        binding.inputMoney.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL;
        val cashierInputFilter: InputFilter = CashierInputFilter()
        val lengthfilter: InputFilter = InputFilter.LengthFilter(8)
        binding.inputMoney.filters = arrayOf(lengthfilter, cashierInputFilter)
        // Drafts are created here so mTransferCycle and mCharge exist before any save click can
        // reach them.
        newTransferCycle()
        loadFundAccount()
        createAccount();
        binding.ivRightDelet.setOnClickListener {
            try {
                // The remove runs in try/finally so the selection and icons are reset even if the
                // cache call throws.
                ACache.get(context).remove("planOutID" + planModel.id)
            } finally {
                binding.rTextBank?.text = ""
                outFundAccount = null
                binding.ivRightOut.visibility = View.VISIBLE
                binding.ivRightDelet.visibility = View.GONE
            }
        }
        binding.ivRightInDelet.setOnClickListener {
            try {
                // Same as the outgoing clear above, but for the incoming account and its planInID
                // cache key.
                ACache.get(context).remove("planInID" + planModel.id)
            } finally {
                binding.saveBankName?.text = ""
                inFundAccount = null
                binding.ivRightIn.visibility = View.VISIBLE
                binding.ivRightInDelet.visibility = View.GONE
            }

        }
        // NoDoubleClickListener is used so a quick second tap does not start a second save.
        binding.tvSave.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick() {
                onSaveClick()
            }
        })

        if (currentPlanPosition != -1) {
            val categoryCode = planModel?.categoryCode
            //如果是自由存款则开启
            if (REGULAR_PLAN.REGULAR_FREEDOM.num == categoryCode) {
                binding.freeInputContain.visibility = View.VISIBLE
                binding.lineContain.visibility = View.VISIBLE
            } else {
                binding.freeInputContain.visibility = View.GONE
                binding.lineContain.visibility = View.GONE
            }
            if (currentPlanPosition != -1) {
                // Shows the period amount, for example money 50 gives the currency sign followed
                // by the formatted 50; a period without money fails here because of the
                // double-bang.
                binding.saveMoney.text =
                    activity.resources.getString(R.string.renminbi) + Utility.formatMoneyWithTS(
                        planModel.periodList?.get(currentPlanPosition)?.money?.toDouble()!!,
                        false,
                        false
                    )
            }
        }
        // The picker result is stored under planOutID or planInID plus the plan id, which
        // loadFundAccount reads back to restore the choice next time this plan is opened.
        mFundDialog = FundAccountDialog(context, object : FundAccountDialog.IFundAccountChoose {
            override fun onFundAccountChoose(fa: FundAccount?) {
                if (select == 1) {
                    if (null != fa) {
                        outFundAccount = fa;
                        ACache.get(context).put("planOutID" + planModel.id, outFundAccount!!.fundId)
                    }
                } else {
                    if (null != fa) {
                        inFundAccount = fa;
                        ACache.get(context).put("planInID" + planModel.id, inFundAccount!!.fundId)
                    }
                }

                // Labels and icons are updated from the stored field, so the account chosen
                // earlier stays shown when the picker returns null.
                if (select == 1) {
                    binding.rTextBank?.text = outFundAccount!!.accountName
                    binding.ivRightOut.visibility = View.GONE
                    binding.ivRightDelet.visibility = View.VISIBLE
                } else {
                    binding.saveBankName?.text = inFundAccount!!.accountName
                    binding.ivRightIn.visibility = View.GONE
                    binding.ivRightInDelet.visibility = View.VISIBLE
                }
            }
        })
        mFundDialog.hideTop()
        binding.llMore.setOnClickListener {
            // The label text itself holds the expanded state; collapsing limits the description to
            // two lines, expanding removes the line limit.
            if (binding.descMore.text == "收起更多") {
                binding.descMore.text = "展开更多"
                binding.descPlan.setLines(2)
                binding.ivmore.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_down))
            } else {
                binding.descMore.text = "收起更多"
                // Posted to the container so the sheet is expanded after the longer description
                // has been laid out.
                container.post {
                    val behavior = BottomSheetBehavior.from(container)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                binding.descPlan.ellipsize = null
                binding.descPlan.maxLines = Int.MAX_VALUE
                binding.ivmore.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_arrow_up))
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.llbankContainer.setOnClickListener {
            select = 1
            mFundDialog.show()
        }
        binding.llsaveBankContainer.setOnClickListener {
            select = 2
            mFundDialog.show()
        }
        binding.inputMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                var price = editable.toString().trim()
                // A lone decimal point is read as 0.0, so the label shows a number and freeMoney
                // becomes "0.0".
                if (price == ".") {
                    price = "0.0"
                }
                // Typing 12.5 sets freeMoney to "12.5" and the label to the currency sign plus
                // 12.5; clearing the field shows 0.00 but leaves freeMoney at its last value.
                val isPriceNull = TextUtils.isEmpty(price)
                if (!isPriceNull) {
                    freeMoney = price
                    binding.saveMoney.text =
                        activity.resources.getString(R.string.renminbi) + price
                } else {
                    binding.saveMoney.text =
                        activity.resources.getString(R.string.renminbi) + "0.00"
                }
            }
        })
    }

    /**
     * Validates the input, picks the save path from the selected accounts, fills the matching
     * draft and hands off to the path's checker or to savePlan.
     */
    private fun onSaveClick() {
        val params = HashMap<String, String>()
        params["class"] = "${planModel.categoryCode}"
        // Analytics event tagged with the plan category code, sent before any validation so every
        // tap is counted.
        JZSS.onEvent(
            JZApp.getAppContext(),
            "click_save_money_task_transfer",
            params,
            "点击计划内任务确认按钮"
        );
        val categoryCodeFr = REGULAR_PLAN.REGULAR_FREEDOM.num
        val categoryCode: Int? = planModel?.categoryCode
        //如果是自由存款则开启
        if (categoryCodeFr == categoryCode) {
            val saveinput = binding.inputMoney.text
            if (TextUtils.isEmpty(saveinput.trim())) {
                Toast.makeText(context, "请输入存款金额", Toast.LENGTH_LONG).show()
                return
            }
        }

        // Both accounts give a transfer (2), only the incoming one gives a charge (1), anything
        // else gives a plain plan save (3).
        if (null != outFundAccount && null != inFundAccount) {
            mType = 2
        } else if (null != inFundAccount) {
            mType = 1
        } else {
            mType = 3
        }
        if (mType == 2) {
            if (null != outFundAccount) {
                // Fresh FundAccount copies with id, name and colour icon are put on the transfer
                // instead of the picker's own objects.
                mTransferCycle!!.outAccount =
                    FundAccount(
                        outFundAccount!!.fundId,
                        if (outFundAccount != null) outFundAccount?.accountName else "",
                        outFundAccount!!.colorIcon)
            }
            if (null != inFundAccount) {
                mTransferCycle!!.inAccount =
                    FundAccount(
                        inFundAccount!!.fundId,
                        if (inFundAccount != null) inFundAccount?.accountName else "",
                        inFundAccount!!.colorIcon)
            }
            // Out and in with the same fundId are not recorded as a transfer; the mode falls back
            // to 3, and since both accounts are set the code below goes straight to savePlan.
            if (mTransferCycle!!.outAccount.fundId == mTransferCycle!!.inAccount.fundId) {
                mType = 3
            }
        } else if (mType == 1) {
            if (null != inFundAccount) {
                // Only the id and account name are copied onto the charge's account.
                mCharge.fundAccount =
                    FundAccount(inFundAccount!!.fundId).apply {
                        accountName = inFundAccount?.accountName
                    }
            }
        }
        if (mType == 2) {
            transferCheckAndSave()
        } else if (mType == 1) {
            checkAndSave()
        } else if (mType == 3) {
            // Only an outgoing account is not enough for a record, so the user is asked for the
            // incoming one; with no accounts at all the plan is saved without a record.
            if (null != outFundAccount && null == inFundAccount) {
                Toast.makeText(activity, "请选择转入账户", Toast.LENGTH_LONG).show()
            } else {
                savePlan()
            }
        }
    }

    /**
     * Builds the plan-period upload, posts it through the activity-scoped PlanSummerViewModel and,
     * when the result arrives, closes the dialog and notifies the callback and event bus.
     */
    fun savePlan() {
        // start() is called before the async request so the caller can react while the save is
        // running.
        mSaveCcllback.start()
        val factory = ViewModelFactory(PlanDataImpl(PlanHelp.getInstance()))
        // ViewModelProviders.of(activity) returns the activity's view model, so repeated dialogs
        // in one activity reuse the same instance.
        val model = ViewModelProviders.of(activity, factory).get(PlanSummerViewModel::class.java)
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val saveplanModel = SavePlanModel()
        val savingPlanDTO = SavePlanModel.SavingPlanDTO()
        val periodLists: MutableList<SavePlanModel.SavingPlanDTO.PeriodListDTO> = ArrayList()
        val categoryCodeFr = REGULAR_PLAN.REGULAR_FREEDOM.num
        val categoryCode: Int? = planModel?.categoryCode
        //如果是自由存款则开启
        if (categoryCodeFr == categoryCode) {
            val periodListDTO = SavePlanModel.SavingPlanDTO.PeriodListDTO()
            periodListDTO.id = planModel.id.toString()
            periodListDTO.periodEndDate = DateUtil.getDetailTimeFormat().format(System.currentTimeMillis())
            periodListDTO.periodStartDate = DateUtil.getDetailTimeFormat().format(System.currentTimeMillis())
            periodListDTO.periodNum = freePeriodCount.toLong()
            periodListDTO.money = freeMoney
            periodListDTO.clientDate = DateUtil.getDetailTimeFormat().format(System.currentTimeMillis())
            periodLists.add(periodListDTO)
        } else {
            if (currentPlanPosition != -1) {
                // A regular plan sends a copy of the selected period; its id, dates and number
                // must be present, since each is read with a double-bang.
                if (planModel.periodList != null && planModel.periodList!!.size > 0) {
                    val periodListDTO = SavePlanModel.SavingPlanDTO.PeriodListDTO()
                    periodListDTO.id = planModel.periodList!![currentPlanPosition].id
                    periodListDTO.periodEndDate = planModel.periodList!![currentPlanPosition].periodEndDate!!
                    periodListDTO.periodStartDate = planModel.periodList!![currentPlanPosition].periodStartDate!!
                    periodListDTO.periodNum = planModel.periodList!![currentPlanPosition].periodNum!!.toLong()

                    // Money is the typed amount when there is one, otherwise the period's stored
                    // money as a string.
                    if (TextUtils.isEmpty(freeMoney)) {
                        periodListDTO.money =
                            planModel.periodList!![currentPlanPosition].money!!.toString()
                    } else {
                        periodListDTO.money = freeMoney;
                    }
                    periodListDTO.clientDate =
                        DateUtil.getDetailTimeFormat().format(System.currentTimeMillis())
                    periodLists.add(periodListDTO)
                }
            }
        }

        savingPlanDTO.id = planModel.id.toString()
        savingPlanDTO.categoryCode = planModel.categoryCode
        // Plan dates are parsed to milliseconds and reformatted with the same detail format used
        // for the period dates.
        savingPlanDTO.endDate =
            DateUtil.getDetailTimeFormat().format(
                DateUtil.convertTimeToLong(
                    planModel.endDate!!
                )
            )
        savingPlanDTO.name = planModel.name
        savingPlanDTO.periodType = planModel.periodType
        savingPlanDTO.startDate =
            DateUtil.getDetailTimeFormat()
                .format(DateUtil.convertTimeToLong(planModel.startDate!!))
        savingPlanDTO.totalPeriodNum = planModel.totalPeriodNum
        // totalMoney follows the same rule as the period money: typed amount if set, otherwise the
        // plan's stored total.
        if (TextUtils.isEmpty(freeMoney)) {
            savingPlanDTO.totalMoney = planModel.totalMoney!!.toDouble()
        } else {
            savingPlanDTO.totalMoney = freeMoney!!.toDouble();
        }
        savingPlanDTO.periodList = periodLists
        saveplanModel.optType = 3
        saveplanModel.savingPlan = savingPlanDTO
        // The whole model is serialized with fastjson and sent as a UTF-8 JSON request body.
        val json = JSON.toJSONString(saveplanModel)
        val body = json.toRequestBody(MEDIA_TYPE)

        val saveResult = model.savePlan(body)
        saveResult.observe(activity, Observer {
            // The observer removes itself first so the handling below runs once for this save.
            saveResult.removeObservers(activity)
            dismiss()
            // The callback and RefreshPlanEvent fire whatever the result; only an empty name in
            // the result adds the failure toast.
            mSaveCcllback.save();
            JZApp.getEBus().post(RefreshPlanEvent(1))
            if (TextUtils.isEmpty(it.name)) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
            }
        })

    }

    /**
     * Transfer path: fill and check the transfer draft, then store it; addTransferCycle calls
     * savePlan on success.
     */
    private fun transferCheckAndSave() {
        if (checkTransferData()) {
            addTransferCycle()
        }
    }

    /**
     * Sets the transfer money from freeMoney or the period amount, then checks both accounts; a
     * negative amount leaves money at its previous value.
     */
    private fun checkTransferData(): Boolean {
        if (TextUtils.isEmpty(freeMoney)) {
            val price = planModel.periodList!!.get(currentPlanPosition).money!!
            val money = Utility.parseMoney(price)
            mTransferCycle!!.poundage = 0.0;//手续费为0
            if (money >= 0) {
                mTransferCycle!!.money = money
            }
        } else {
            mTransferCycle!!.poundage = 0.0;//手续费为0
            if (freeMoney!!.toDouble() >= 0) {
                mTransferCycle!!.money = freeMoney!!.toDouble()
            }
        }
        // Both accounts are already set when mType is 2, so these checks only matter if the method
        // is reached another way.
        if (null == mTransferCycle!!.outAccount) {
            Toast.makeText(activity, "请选择扣款账户", Toast.LENGTH_LONG).show()
            return false
        }
        if (null == mTransferCycle!!.inAccount) {
            Toast.makeText(activity, "请选择存款账户", Toast.LENGTH_LONG).show()
            return false
        }
        // Memo is copied only when non-empty, so an empty box keeps whatever memo the draft
        // already had.
        if (StringUtil.isNotNullOrEmpty(binding.memo.text.toString())) {
            mTransferCycle!!.memo = binding.memo.text.toString()
        }
        return true
    }

    /**
     * Stores the transfer; a positive count is success and is followed by the plan save, while
     * zero or an error only shows the failure toast.
     */
    private fun addTransferCycle() {
        APIServiceManager.getInstance().transferCycleService
            .addTransferCycle(activity, mTransferCycle)
            .compose(JZApp.workerSThreadChange())
            .subscribe({ integer ->
                if (integer > 0) {
                    Toast.makeText(activity, "存钱成功，已自动记录转账", Toast.LENGTH_LONG).show()
                    JZApp.getEBus().post(TransferCycleChangeEvent(0))
                    JZApp.doDelaySync()
                } else {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
                    // Returning here skips the transfer charge and savePlan, so the plan is not
                    // marked paid when the transfer was not stored.
                    return@subscribe
                }
                val user = JZApp.getCurrentUser();
                // Unregistered users get the transfer's charge generated locally by
                // CycleTransferHelper; registered users get another delayed sync instead.
                if (!JZApp.getCurrentUser().isUserRegistered) {
                    CycleTransferHelper.checkAndGenerateTransferCharge(context, user)
                } else {
                    JZApp.doDelaySync()
                }
                savePlan()
            }, { throwable ->
                Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show()
            })
    }


    /**
     * Fills the account picker and restores the accounts cached for this plan, matching each
     * cached id against the loaded list.
     */
    private fun loadFundAccount() {
        val fundAccountService = APIServiceManager.getInstance().fundAccountService
        fundAccountService.getUserFundAccounts(context, JZApp.getCurrentUser().userId)
            .compose(JZApp.workerSThreadChange())
            .subscribe({ fundAccounts ->
                mFundDialog.updateData(fundAccounts, null)
                val aCache = ACache.get(context)
                val backOutId = aCache.getAsString("planOutID" + planModel.id)
                val aCacheIn = ACache.get(context)
                val backReason = aCacheIn.getAsString("planInID" + planModel.id)
                if (null != fundAccounts && fundAccounts.size > 0) {
                    for (fundAccount in fundAccounts) {
                        // A cached id that is no longer among the loaded accounts matches nothing,
                        // so that side simply stays unselected.
                        if (!TextUtils.isEmpty(backOutId) && fundAccount.fundId == backOutId) {
                            outFundAccount = fundAccount;
                            binding.rTextBank?.text = outFundAccount?.accountName
                            binding.ivRightOut.visibility = View.GONE
                            binding.ivRightDelet.visibility = View.VISIBLE
                        }
                        if (!TextUtils.isEmpty(backReason) && fundAccount.fundId == backReason) {
                            inFundAccount = fundAccount
                            binding.saveBankName?.text = inFundAccount?.accountName
                            binding.ivRightIn.visibility = View.GONE
                            binding.ivRightInDelet.visibility = View.VISIBLE
                        }
                    }
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    Log.d("TAG", "loadFundAccount: " + throwable?.message)
                }
            })

    }

    /**
     * Creates the transfer draft with a new random id for the current user, starting now; the
     * numeric fields are fixed values the transfer service receives.
     */
    private fun newTransferCycle() {
        mTransferCycle = TransferCycle(UUID.randomUUID().toString())
        mTransferCycle!!.userId = JZApp.getCurrentUser().userId
        mTransferCycle!!.operationType = 0
        mTransferCycle!!.state = 1
        mTransferCycle!!.cycleType = -1
        mTransferCycle!!.startDate = Date()
    }


    /**
     * Charge path: fill and check mCharge, then store it; addRecodr calls savePlan on success.
     */
    private fun checkAndSave() {
        if (checkAndSetChargeData()) {
            addRecodr()
        }
    }

    /**
     * Stores mCharge with an empty image list; a positive count is success, which posts
     * RecordChangeEvent, schedules a sync and then saves the plan.
     */
    private fun addRecodr() {
        val priceUnits: List<UserImages> = ArrayList(0)
        APIServiceManager.getInstance().userChargeService
            .addOrModifyChargeRecord(context, mCharge, true, priceUnits)
            .compose(JZApp.workerSThreadChange())
            .subscribe({ integer ->
                if (integer <= 0) {
                    // A failed store shows a plain failure message.
                    Toast.makeText(
                        activity,
                        "保存失败",
                        Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(
                        activity,
                        "存钱成功，已自动记录账单",
                        Toast.LENGTH_LONG).show()
                    postSuccessEvent()
                    JZApp.doDelaySync()
                    savePlan()
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    Toast.makeText(
                        activity,
                        "保存失败",
                        Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun postSuccessEvent() {
        JZApp.getEBus().post(RecordChangeEvent(mCharge, 0))
    }

    /**
     * Completes mCharge before storing: account check, amount, memo, user, time, book and member
     * shares; a false return means a prompt was shown and nothing is saved.
     */
    private fun checkAndSetChargeData(): Boolean {
        if (null == mCharge.fundAccount) {
            Toast.makeText(activity, "请选择账户", Toast.LENGTH_LONG).show()
            return false
        }
        val accountBook = JZApp.getCurrentUser().userExtra.accountBook
        // Shared books drop member charges, so the split below only runs for non-shared books.
        if (accountBook.isShareBook) {
            mCharge.memberCharges = null
        }
        // Parsing errors from either amount source end in the invalid-amount prompt instead of a
        // crash.
        try {
            if (TextUtils.isEmpty(freeMoney)) {
                val price = planModel.periodList!!.get(currentPlanPosition).money!!
                val money = Utility.parseMoney(price);
                if (money >= 0) {
                    mCharge.money = money
                } else {
                    Toast.makeText(activity, "金额不能为负数哦", Toast.LENGTH_LONG).show()
                    return false;
                }
            } else {
                // A typed amount of "0.0" passes, since only values below zero are refused.
                if (freeMoney!!.toDouble() >= 0) {
                    mCharge.money = freeMoney!!.toDouble()
                } else {
                    Toast.makeText(activity, "金额不能为负数哦", Toast.LENGTH_LONG).show()
                    return false;
                }
            }

        } catch (e: Exception) {
            Toast.makeText(activity, "请输入有效金额", Toast.LENGTH_LONG).show()
            return false
        }
        mCharge.memo = binding.memo.text.toString()
        if (null == mCharge.userId) {
            mCharge.userId = JZApp.getCurrentUser().userId
        }
        // detailTime is already set in createAccount, so this default only matters if it was
        // cleared.
        if (TextUtils.isEmpty(mCharge.detailTime)) {
            mCharge.detailTime = DateUtil.formatDate(Date(), "HH:mm")
        }
        mCharge.booksId = accountBook.booksId
        // Non-shared books use type 0 with no typeId; shared books use type 6 with the book id as
        // typeId.
        if (!accountBook.isShareBook) {
            mCharge.type = 0
            mCharge.typeId = null
        } else {
            mCharge.type = 6
            mCharge.typeId = accountBook.booksId
        }
        if (!accountBook.isShareBook) {
            //平分金额到每一个成员
            val singleMoney = mCharge.money / mCharge.memberCharges.size
            for (memberCharge in mCharge.memberCharges) {
                memberCharge.userCharge = mCharge
                memberCharge.money = singleMoney
            }
        }
        mCharge.clientAddDate = Date()
        return true
    }


    /**
     * Creates the charge draft with a new id, the current user and book, and today's date and
     * HH:mm time, then starts the member and bill-type loads that complete it.
     */
    private fun createAccount() {
        mCharge = UserCharge(UUID.randomUUID().toString())
        mCharge.userId = JZApp.getCurrentUser().userId
        mCharge.booksId = JZApp.getCurrentUser().booksType.booksId
        val date = Date()
        mCharge.date = date
        mCharge.detailTime = DateUtil.getHourMinuteFormat().format(date)
        checkAndInitViewData()
        loadUserBill();
    }

    /**
     * The boolean result is not read; any value starts the member load through initViewData and
     * updateData.
     */
    private fun checkAndInitViewData() {
        APIServiceManager.getInstance().userChargeService
            .checkHasChargeRecord(activity, JZApp.getCurrentUser().userId)
            .compose(JZApp.workerSThreadChange())
            .subscribe(object : Consumer<Boolean?> {
                override fun accept(aBoolean: Boolean?) {
                    initViewData();
                }
            })
    }

    private fun initViewData() {
        updateData();
    }

    private fun updateData() {
        loadUserMembers()
    }

    /**
     * Puts a single MemberCharge for the first loaded member onto the draft; an empty or null list
     * leaves memberCharges as it was.
     */
    private fun loadUserMembers() {
        APIServiceManager.getInstance().memberService
            .getUserMembers(activity, JZApp.getCurrentUser().userId)
            .compose(JZApp.workerSThreadChange())
            .subscribe { members ->
                if (null != members && members.size > 0) {
                    val memberCharges: ArrayList<MemberCharge> = ArrayList(1)
                    memberCharges.add(MemberCharge(null, members.get(0), 0.0))
                    mCharge.memberCharges = memberCharges
                }
            }
        // Called right after subscribing, not inside the callback, so the bill-type load runs
        // alongside the member load.
        checkAndSaveTYpe()
    }

    /**
     * Looks for a bill type with the same name that save() gives a new one; the first match is
     * re-saved, and reaching the last item without a match creates one.
     */
    private fun checkAndSaveTYpe() {
        APIServiceManager.getInstance().userBillTypeService
            .getUserBillTypes(context, JZApp.getCurrentUserId(),
                JZApp.getCurrentUser().booksType.booksId, 0)
            .compose(JZApp.workerSThreadChange())
            .subscribe({ userBillTypes ->
                if (null != userBillTypes && userBillTypes.size > 0) {
                    for ((i, userBillType) in userBillTypes.withIndex()) {
                        if (userBillType.name == "存钱") {
                            save(userBillType)
                            break
                        } else if (i == userBillTypes.size - 1) {
                            save(null)
                        }
                    }
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                }
            })
    }

    /**
     * Stores either the found bill type or a new one for the current user and book, then attaches
     * it and its billId to mCharge.
     */
    fun save(bill: UserBillType?) {
        var userBillType = UserBillType()
        if (bill != null) {
            userBillType = bill
        } else {
            userBillType.userId = JZApp.getCurrentUser().userId
            userBillType.billId = UUID.randomUUID().toString()
            userBillType.booksId = JZApp.getCurrentUser().booksType.booksId
            userBillType.type = 0
            userBillType.icon = "bt_zhiyeshouru"
            userBillType.color = "#FFDC4D"
            userBillType.name = "存钱"
        }
        APIServiceManager.getInstance().userBillTypeService
            .addOrModifyUserBillType(context, userBillType, null, 1)
            .compose(JZApp.workerSThreadChange())
            .subscribe(object : Consumer<Int?> {
                // The type is attached whatever count the service returns; an error leaves mCharge
                // without a bill type.
                override fun accept(integer: Int?) {
                    mCharge.userBillType = userBillType
                    mCharge.billId = userBillType.billId

                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {

                }
            })
    }

    private fun loadUserBill() {

    }


    /**
     * start() is called when savePlan begins and save() once its result has arrived, just after
     * the dialog is dismissed.
     */
    public interface SaveInterface {
        fun save()
        fun start()
    }
}
