/*
 * Shows one saving plan's details. onCreate titles the toolbar from the cached category list,
 * builds a three-column grid of plan periods, wires the add-deposit button and the overflow menu,
 * and may start a one-time guide. loadData posts the plan id from the intent; its observer refills
 * the shared list, redraws the header and recomputes firstNotImplPlanID, currentPlanID and
 * planPosition, which the click handlers then pass to PlanAddDialog. A saved deposit calls
 * loadData(true) to reload, while the menu's stop, restart and delete actions each post a
 * SavePlanModel, broadcast a RefreshPlanEvent, set RESULT_OK and close the screen.
 */
package com.lormevio.accounting.jz.planmoney

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.decoration.GridSpacingItemDecoration
import com.lormevio.accounting.busEvents.RefreshPlanEvent
import com.lormevio.accounting.databinding.ActivityPlanDetailBinding
import com.lormevio.accounting.dialogs.JZAlertDialog2
import com.lormevio.accounting.dialogs.PlanAddDialog
import com.lormevio.accounting.dialogs.PlanEditDialog
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.utils.BigDecimalUtil
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.utils.glide.GlideImageUtils
import com.lormevio.accounting.vm.ViewModelFactory
import com.lormevio.accounting.vm.report.ACache

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PlanDetailActivity : BaseActivity() {
    lateinit var planAdapter: planProgressAdapter
    /**
     * Backing list for planAdapter, which holds this same instance, so the observer's clear/addAll
     * plus notifyDataSetChanged is what refreshes the grid. Item clicks index into it by adapter
     * position, and the add button passes list.size + 1.
     */
    val list = ArrayList<PlanDetail.SavingPlanDTO.PeriodListDTO>()
    /**
     * Assigned only when the cached category string is non-empty and not "{}"; otherwise it stays
     * uninitialised and reading it would throw UninitializedPropertyAccessException.
     */
    lateinit var cacheData: PlanSummerInfo
    /**
     * savingPlanId of the period whose start and end dates surround the current time. It is reset
     * to "" on each load and, in this file, only used to end the period scan early.
     */
    var currentPlanID: String = ""
    /**
     * Null until the first detail response arrives; the add button returns early while it is null,
     * but the other handlers dereference it with !!.
     */
    var planModel: PlanDetail.SavingPlanDTO? = null

    /**
     * Index into list that the add paths hand to PlanAddDialog; -1 when the scan found no open
     * period or did not run (states other than 0 and 1).
     */
    var planPosition: Int = -1
    /**
     * periodNum of the first period with an empty status. When it stays empty, the add button does
     * nothing for non-freedom plans.
     */
    var firstNotImplPlanID: String = ""


    lateinit var binding: ActivityPlanDetailBinding

    /**
     * Set only when showGuide actually builds and shows a guide.
     */
    lateinit var buildControlTemp: Controller

    /**
     * True when the period covering today already has a status. loadData does not reset it, so it
     * keeps its last value when no period covers today.
     */
    var currentPlanFinish = false //存钱是否完成


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)

        // Category index; defaults to 0 and is used again in loadData to pick the cover icon from
        // the same cached list.
        val code = intent.getIntExtra("code", 0)
        val cacheType = ACache.get(JZApp.getApp()).getAsString(PlanHelp.key_planTypes)
        // An empty cache or an empty JSON object leaves the toolbar title unchanged and cacheData
        // unassigned.
        if (!TextUtils.isEmpty(cacheType) && "{}" != cacheType) {
            cacheData = JSON.parseObject(cacheType, PlanSummerInfo::class.java)
            if (cacheData != null) {
                cacheData.savingPlanCategoryList?.let {
                    // Treated as a list index: an out-of-range code throws, and a null entry fails
                    // on !!.
                    val model = it[code]!!
                    toolbar.title = model.name
                }
            }
        }

        // false suppresses the completion toast for state 2 on the first load; reloads after a
        // saved deposit pass true.
        loadData(false)


        // Spacing decoration built for the same column count (3) as the grid manager below.
        val itemDecoration = GridSpacingItemDecoration(this, 3, 15, true)
        binding.dataPlanRecy.addItemDecoration(itemDecoration)
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.dataPlanRecy.layoutManager = gridLayoutManager
        planAdapter = planProgressAdapter(list, this, code)
        planAdapter.setOnItemClickListener(object : planProgressAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                try {
                    // State 4 is the stopped state, matching the toast text; stopped plans refuse
                    // deposits here and on the add button.
                    if (planModel!!.state == 4) {
                        Toast.makeText(this@PlanDetailActivity, "计划已停止，请重启计划后再存入", Toast.LENGTH_LONG).show()
                        return
                    }

                    // Only a period whose status is empty opens the dialog. Unlike the add paths,
                    // this passes the tapped position and -1 as its last two arguments.
                    if (list.size > 0) {
                        //如果当前期有存钱记录则不再允许点击
                        if (TextUtils.isEmpty(list[position].status)) {
                            PlanAddDialog(
                                this@PlanDetailActivity, planModel!!, position, -1,
                                object : PlanAddDialog.SaveInterface {
                                    // start and save bracket the dialog's work: the loading dialog
                                    // is shown, then dismissed and the details reloaded.
                                    override fun start() {
                                        showDialog()
                                    }

                                    override fun save() {
                                        dismissDialog()
                                        // true lets the reload show the completion toast if this
                                        // deposit finished the plan.
                                        loadData(true)
                                    }
                                }).show()
                        }
                    }
                } catch (e: Exception) {
                    // 出错时忽略，仍会上报点击事件
                } finally {
                    // Runs in finally, so the click is reported even after the early return for
                    // stopped plans or a caught exception; it still dereferences planModel with
                    // !!.
                    val events = HashMap<String, String>()
                    events["class"] = "${planModel!!.categoryCode}"
                    JZSS.onEvent(JZApp.getAppContext(), "click_save_money_task", events, "点击计划内任务")
                }
            }

            // Passes planPosition from the last load and the tapped position plus one, so position
            // 5 is sent as 6.
            override fun onAddClick(view: View, position: Int) {
                PlanAddDialog(
                    this@PlanDetailActivity, planModel!!, planPosition, position + 1, object : PlanAddDialog.SaveInterface {
                        override fun start() {
                            showDialog()
                        }

                        override fun save() {
                            dismissDialog()
                            loadData(true)
                        }
                    }).show()
            }

        })

        binding.dataPlanRecy.adapter = planAdapter
        // The overflow button opens the plan menu anchored under itself.
        binding.more.setOnClickListener {
            showPopuWindow(binding.more)
        }

        binding.tvAddaccount.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick() {
                // Ignores taps until the first load has set planModel.
                if (planModel == null) return
                // State 2 is completed and state 4 stopped, per their toasts; both block a new
                // deposit.
                if (planModel?.state == 2) {
                    Toast.makeText(this@PlanDetailActivity, "存钱计划已完成", Toast.LENGTH_LONG).show()
                } else if (planModel?.state == 4) {
                    Toast.makeText(this@PlanDetailActivity, "计划已停止，请重启计划后再存入", Toast.LENGTH_LONG).show()
                } else {
                    //如果所有阶段已经完成(固定分期)则不允许再点击
                    if (!TextUtils.isEmpty(firstNotImplPlanID) || planModel!!.categoryCode == RegularSaveMoneyEditActivity.REGULAR_PLAN.REGULAR_FREEDOM.num) {
                        // With 12 periods loaded, list.size + 1 sends 13 alongside planPosition.
                        PlanAddDialog(
                            this@PlanDetailActivity, planModel!!, planPosition, list.size + 1,
                            object : PlanAddDialog.SaveInterface {
                                override fun start() {
                                    showDialog()
                                }

                                override fun save() {
                                    dismissDialog()
                                    loadData(true)
                                }
                            }).show()
                    }
                }

            }
        })

        // Called after the adapter and listeners are ready, because the guide's removal finishes
        // this activity.
        showGuide()

    }

    /**
     * 获取数据
     */
    fun loadData(can: Boolean) {
        // Paired with the dismissDialog at the top of the observer.
        showDialog()
        // Cleared before each request so the observer's scan starts fresh. States outside 0 and 1
        // never rescan, so these stay empty and -1 for them.
        firstNotImplPlanID = ""
        currentPlanID = ""
        planPosition = -1

        val dataApi = PlanDataImpl(PlanHelp.getInstance())
        val viewmodelFactory = ViewModelFactory(dataApi)
        // ViewModelProviders returns the PlanSummerViewModel already stored for this activity on
        // later calls, so the factory only matters the first time.
        val mViewModel =
            ViewModelProviders.of(getActivity(), viewmodelFactory).get(PlanSummerViewModel::class.java)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()


        val id = this.intent.getStringExtra("id")
        val code = this.intent.getIntExtra("code", 0)
        // The request body is the fastjson form of a SavePlanModel whose savingPlan carries only
        // the intent's id.
        val param = SavePlanModel()
        val dto = SavePlanModel.SavingPlanDTO()
        dto.id = id
        param.savingPlan = dto
        val data = JSON.toJSONString(param)

        // Each call observes a new LiveData tied to this activity's lifecycle.
        mViewModel.getPlanDetail(RequestBody.create(mediaType, data))
            .observe(this, Observer {
                dismissDialog()
                // A null result finishes the activity. finish() does not stop the lambda, so any
                // previously loaded planModel is still rendered below.
                if (it != null) {
                    planModel = it!!.savingPlan!!
                } else {
                    finish()
                }

                planModel?.run {
                    // A null periodList keeps the previous rows in the grid.
                    if (this.periodList != null) {
                        list.clear()
                        list.addAll(this.periodList!!)
                        planAdapter.notifyDataSetChanged()
                    }

                    planAdapter.setPeriodType(this.periodType!!)

                    // temp is used as a percentage: shown with a % sign, truncated to Int for the
                    // progress bar, and below 100 it makes the adapter show its extra item.
                    val temp = BigDecimalUtil.percent(this.totalSavedMoney!!.toDouble(), this.totalMoney!!.toDouble())
                    planAdapter.setShowMore(temp < 100)
                    // Reads the cache again into a local that shadows the cacheData field.
                    val cacheType = ACache.get(JZApp.getApp()).getAsString(PlanHelp.key_planTypes)
                    // Without the cached category data, the cover image is left untouched.
                    if (!TextUtils.isEmpty(cacheType) && "{}" != cacheType) {
                        val cacheData = JSON.parseObject(cacheType, PlanSummerInfo::class.java)
                        GlideImageUtils.load(
                            context,
                            binding.ivCover,
                            cacheData.savingPlanCategoryList!![code]!!.iconUrl
                        )
                    }
                        binding.planTitle.text = this.name
                        val dd = Utility.formatMoneyWithTS(this.totalSavedMoney!!.toDouble(), false, false)
                        val allmonet = this.totalMoney!!
                        binding.tvmoney.text =
                            dd + "/" + Utility.formatMoneyWithTS(allmonet.toDouble(), false, false)
                        binding.tvProgreess.text = "${temp}%"
                        binding.progress.progress = temp.toInt()
                        //当前剩余存钱期数 = 总期数 - 已完成期数

                        binding.tvLastPeriodNum.text = (this.totalPeriodNum!!.toDouble() - this.totalCompletedPeriodNum!!.toDouble()).toInt().toString()

                        // States 0 and 1 share a branch. For state 0, the not-started labels set
                        // first survive only when periodList is null; otherwise the block below
                        // shows the remaining count again. For state 0 with a null periodList,
                        // tvststua is then overwritten with the pending-deposit text.
                        when (this.state) {
                            0, 1 -> {
                                when (this.state) {
                                    0 -> {
                                        binding.tvststua.text = "未开始"
                                        binding.tvLastPeriodState.text = "未开始"
                                        binding.tvLastPeriodDesc.visibility = View.GONE
                                        binding.tvLastPeriodNum.visibility = View.GONE
                                        binding.tvAddaccount.background =
                                            resources.getDrawable(R.drawable.shape_20corner_theme_bg)
                                    }
                                }


                                if (this.periodList != null) {
                                    binding.tvLastPeriodState.text = "剩余"
                                    binding.tvLastPeriodDesc.visibility = View.VISIBLE
                                    binding.tvLastPeriodNum.visibility = View.VISIBLE
                                    // periodType 0, 1 and 2 label the count in days, weeks and
                                    // months; any other value leaves the previous text.
                                    when (this.periodType) {
                                        0 -> binding.tvLastPeriodDesc.text = "天"
                                        1 -> binding.tvLastPeriodDesc.text = "周"
                                        2 -> binding.tvLastPeriodDesc.text = "月"
                                    }

                                    // Example: statuses [done, done, "", "", ""] with today inside
                                    // period 3. Index 2 sets firstNotImplPlanID and planPosition
                                    // 2; index 3 matches today and is unfinished, so planPosition
                                    // becomes 3; both ids are now set, so the loop breaks. Had
                                    // period 3 been finished, planPosition would stay 2.
                                    var index = 0
                                    for (plan in this.periodList!!) {
                                        if (TextUtils.isEmpty(plan.status)) {//未完成的计划
                                            if (TextUtils.isEmpty(firstNotImplPlanID)) {
                                                firstNotImplPlanID = "${plan.periodNum}"
                                                planPosition = index
                                            }
                                        }


                                        // Strict comparisons: a period whose start or end equals
                                        // the current millisecond is not treated as current.
                                        val compareStart = System.currentTimeMillis() > DateUtil.convertTimeToLong(plan.periodStartDate)

                                        if (compareStart && System.currentTimeMillis() < DateUtil.convertTimeToLong(plan.periodEndDate)) {
                                            // Holds the period's savingPlanId, whereas
                                            // firstNotImplPlanID holds a periodNum.
                                            currentPlanID = "${plan.savingPlanId}"
                                            currentPlanFinish = !TextUtils.isEmpty(plan.status)
                                            if (!currentPlanFinish) planPosition = index
                                        }

                                        if (!TextUtils.isEmpty(currentPlanID) && !TextUtils.isEmpty(firstNotImplPlanID))
                                            break
                                        index++
                                    }
                                } else {
                                    binding.tvststua.text = "待存钱"
                                }
                            }

                            // Completed, timed-out and stopped plans hide the remaining count and
                            // grey the add button.
                            2 -> {
                                binding.tvststua.text = "存钱计划完成"
                                binding.tvLastPeriodDesc.visibility = View.GONE
                                binding.tvLastPeriodNum.visibility = View.GONE
                                binding.tvLastPeriodState.text = "已完成"
                                binding.tvAddaccount.background =
                                    resources.getDrawable(R.drawable.shape_20corner_gray_bg)
                                // can is false on the first load, so the completion toast only
                                // appears on reloads after a save.
                                if (can) Toast.makeText(this@PlanDetailActivity, "计划已完成,后续可在计划列表右上角【历史】中查看所有已完成计划", Toast.LENGTH_LONG).show()
                            }
                            3 -> {
                                binding.tvststua.text = "存钱计划已超时"
                                binding.tvLastPeriodDesc.visibility = View.GONE
                                binding.tvLastPeriodNum.visibility = View.GONE
                                binding.tvLastPeriodState.text = "已超时"
                                binding.tvAddaccount.background =
                                    resources.getDrawable(R.drawable.shape_20corner_gray_bg)
                            }
                            4 -> {
                                binding.tvststua.text = "存钱计划停止"
                                binding.tvLastPeriodDesc.visibility = View.GONE
                                binding.tvLastPeriodNum.visibility = View.GONE
                                binding.tvLastPeriodState.text = "已停止"
                                binding.tvAddaccount.background =
                                    resources.getDrawable(R.drawable.shape_20corner_gray_bg)
                            }

                        }
                    // Non-freedom plans show the remaining-period block; freedom plans instead
                    // show their endDate, which must be non-null.
                    if (planModel!!.categoryCode != RegularSaveMoneyEditActivity.REGULAR_PLAN.REGULAR_FREEDOM.num) {
                        binding.llLastTime.visibility = View.VISIBLE
                        binding.tvFreeEndtime.visibility = View.GONE
                    } else {
                        binding.llLastTime.visibility = View.GONE
                        binding.tvFreeEndtime.text = "截止日期: ${DateUtil.getDayFormat2().format(DateUtil.convertTimeToLong(planModel!!.endDate!!))}"
                        binding.tvFreeEndtime.visibility = View.VISIBLE
                    }

                }
            })

    }


    fun showPopuWindow(v: View) {
        // Dims the window only when the popup is actually shown below; the dismiss listener
        // restores full opacity.
        if (planModel != null) bgAlpha(0.5f)//设置屏幕透明度
        val contentView = LayoutInflater.from(this).inflate(R.layout.view_popwin_editplan_layout, null, false)

        // The ids do not match their actions: per the handlers below, createNormalAccount renames,
        // createShareAccount stops, joinShareAccount deletes and reOpenPlan restarts the plan.
        val createNormalAccount = contentView.findViewById<View>(R.id.createNormalAccount) as TextView
        val createShareAccount = contentView.findViewById<View>(R.id.createShareAccount) as TextView
        val joinShareAccount = contentView.findViewById<View>(R.id.joinShareAccount) as TextView
        val reOpenPlan = contentView.findViewById<View>(R.id.reOpenPlan) as TextView// 重启计划
        val window = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)

        // Stop shows for states 0 and 1, restart only for state 4, neither for 2 and 3. Rename and
        // delete keep their layout visibility, and other states change nothing.
        planModel?.run {
            when (this.state) {
                4 -> {
                    createShareAccount.visibility = View.GONE
                    reOpenPlan.visibility = View.VISIBLE
                }
                1 -> {
                    createShareAccount.visibility = View.VISIBLE
                    reOpenPlan.visibility = View.GONE
                }
                2 -> {
                    createShareAccount.visibility = View.GONE
                    reOpenPlan.visibility = View.GONE
                }
                3 -> {
                    createShareAccount.visibility = View.GONE
                    reOpenPlan.visibility = View.GONE
                }
                0 -> {
                    createShareAccount.visibility = View.VISIBLE
                    reOpenPlan.visibility = View.GONE
                }

            }
        }


        window.isTouchable = true
        window.setTouchInterceptor { v, event -> false }

        // A ColorDrawable of 0 gives the popup a fully transparent background.
        window.setBackgroundDrawable(ColorDrawable(0))
        if (planModel != null) {
            window.showAsDropDown(v, 0, 0)
        }
        createNormalAccount.setOnClickListener {
            // Renaming updates the in-memory name and title directly, with no reload; the event
            // and RESULT_OK let other screens refresh.
            PlanEditDialog(
                this@PlanDetailActivity,
                planModel!!.name!!, planModel!!.id.toString(),
                object : PlanEditDialog.SaveInterface {
                    override fun start() {
                        showDialog()
                    }

                    override fun save(title: String) {
                        dismissDialog()
                        //通知主页更新
                        planModel!!.name = title
                        binding.planTitle.text = title
                        JZApp.getEBus().post(RefreshPlanEvent(1))
                        setResult(Activity.RESULT_OK)
                    }
                }).show()
            window.dismiss()
        }

        // The popup is dismissed right after the confirmation dialog is shown, so the dialog
        // outlives it.
        createShareAccount.setOnClickListener {
            JZAlertDialog2(this@PlanDetailActivity)
                .setDialogTitle("停止计划")
                .setMessage("确认要停止计划吗")
                .setPositiveButton("确定") { dialog, which ->
                    stopPlan()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
            window.dismiss()
        }
        reOpenPlan.setOnClickListener {
            JZAlertDialog2(this@PlanDetailActivity)
                .setDialogTitle("重启计划")
                .setMessage("确认重启计划吗")
                .setPositiveButton("确定") { dialog, which ->
                    openPlan()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
            window.dismiss()
        }
        joinShareAccount.setOnClickListener {

            JZAlertDialog2(this@PlanDetailActivity)
                .setDialogTitle("删除计划")
                .setMessage("确认删除计划吗,删除后将无法恢复")
                .setPositiveButton("确定") { dialog, which ->
                    deletPlan()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
            window.dismiss()

        }

        // Registered after the popup is shown; every menu action dismisses the popup and so
        // restores the alpha through this listener.
        window.setOnDismissListener { bgAlpha(1.0f) }  //添加pop窗口关闭事件

    }

    /**
     * 停止
     */
    fun stopPlan() {
        // Sends optType 2 with state 4 for this plan id.
        val dataApi = PlanDataImpl(PlanHelp.getInstance())
        val viewmodelFactory = ViewModelFactory(dataApi)
        val mViewModel =
            ViewModelProviders.of(getActivity(), viewmodelFactory).get(PlanSummerViewModel::class.java)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val param = SavePlanModel()
        val dto = SavePlanModel.SavingPlanDTO()
        dto.id = planModel!!.id.toString()
        dto.state = 4
        param.optType = 2
        param.savingPlan = dto
        val data = JSON.toJSONString(param)
        // A null result only adds a failure toast; either way the event is posted, RESULT_OK set
        // and the screen closed.
        mViewModel.savePlan(RequestBody.create(mediaType, data))
            .observe(getActivity(), { t ->
                if (t == null) {
                    Toast.makeText(
                        activity, "计划停止失败",
                        Toast.LENGTH_LONG
                    ).show()
                }
                JZApp.getEBus().post(RefreshPlanEvent(1))
                setResult(Activity.RESULT_OK)
                finish()

            })
    }

    /**
     * 重启
     */
    fun openPlan() {
        // Same request as stopPlan except that dto.state is not assigned.
        val dataApi = PlanDataImpl(PlanHelp.getInstance())
        val viewmodelFactory = ViewModelFactory(dataApi)
        val mViewModel =
            ViewModelProviders.of(getActivity(), viewmodelFactory).get(PlanSummerViewModel::class.java)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val param = SavePlanModel()
        val dto = SavePlanModel.SavingPlanDTO()
        dto.id = planModel!!.id.toString()
        param.optType = 2
        param.savingPlan = dto
        val data = JSON.toJSONString(param)
        mViewModel.savePlan(RequestBody.create(mediaType, data))
            .observe(getActivity(), { t ->
                if (t == null) {
                    Toast.makeText(
                        activity, "重启停止失败",
                        Toast.LENGTH_LONG
                    ).show()
                }

                JZApp.getEBus().post(RefreshPlanEvent(1))
                setResult(Activity.RESULT_OK)
                finish()
            })
    }

    /**
     * 删除
     */
    fun deletPlan() {
        // Uses optType 4 with just the plan id; the result is handled like stop and restart.
        val dataApi = PlanDataImpl(PlanHelp.getInstance())
        val viewmodelFactory = ViewModelFactory(dataApi)
        val mViewModel =
            ViewModelProviders.of(getActivity(), viewmodelFactory).get(PlanSummerViewModel::class.java)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val param = SavePlanModel()
        val dto = SavePlanModel.SavingPlanDTO()
        dto.id = planModel!!.id.toString()
        param.optType = 4
        param.savingPlan = dto
        val data = JSON.toJSONString(param)
        mViewModel.savePlan(RequestBody.create(mediaType, data))
            .observe(getActivity(), { t ->
                if (t == null) {
                    Toast.makeText(
                        activity, "计划删除失败",
                        Toast.LENGTH_LONG
                    ).show()
                }
                JZApp.getEBus().post(RefreshPlanEvent(1))
                setResult(Activity.RESULT_OK)
                finish()
            })
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private fun bgAlpha(bgAlpha: Float) {
        // Changes the alpha of this activity's whole window. FLAG_BLUR_BEHIND is added on every
        // call and not cleared anywhere here.
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = lp

    }

    fun showGuide() {
        // Runs when saveFromguide is set or checkIfGuidePlan is false. The label appends the
        // current user id, so the single allowed showing is tracked per user.
        if (JZApp.getApp().saveFromguide || !JZApp.getApp().checkIfGuidePlan) {
            val builder = NewbieGuide.with(activity)
                .setLabel("planLab4" + JZApp.getCurrentUserId())
                .setShowCounts(1)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller) {
                    }

                    // Removing the guide, which a tap anywhere can do, opens PlanMoneyListActivity
                    // and closes this screen.
                    override fun onRemoved(controller: Controller) {
                        val intent = Intent(activity, PlanMoneyListActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                })
            val page = GuidePage.newInstance()


            // One page highlights rlAddRemind with a rounded rectangle and places the
            // guide_plan_05 layout below it.
            val controller = builder.addGuidePage(
                page.addHighLight(binding.rlAddRemind,
                    HighLight.Shape.ROUND_RECTANGLE,
                    0,
                    object : RelativeGuide(R.layout.guide_plan_05, Gravity.BOTTOM) {

                        override fun onLayoutInflated(view: View) {
                            super.onLayoutInflated(view)
                        }

                        override fun offsetMargin(
                            marginInfo: RelativeGuide.MarginInfo,
                            viewGroup: ViewGroup,
                            view: View
                        ) {
                            super.offsetMargin(marginInfo, viewGroup, view)
                        }
                    })
                    .setEverywhereCancelable(true)
            )
                .build()
            controller.show()
            buildControlTemp = controller
        }
    }

}
