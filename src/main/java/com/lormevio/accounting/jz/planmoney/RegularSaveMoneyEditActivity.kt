/*
 * Builds the form for creating one of six kinds of savings plan and keeps its derived figures in
 * step with whatever the user edits. The kind, icon, title and description arrive as intent
 * extras. initView applies per-kind defaults and wires listeners so that edits to the amount, the
 * period count, the period unit or either date all rewrite the shared fields dayStartTime,
 * dayEndTime, dayContainTime, dayAllMoney and dayPeriodAllMoney, along with the per-period label.
 * The end date and the period count derive from each other: typing a count moves the end date
 * through the resetXEndTime methods, while picking a date or unit recomputes the count through the
 * resetXContain methods. On save the form is checked, packed into a SavePlanModel, posted as JSON
 * through PlanSummerViewModel, and the activity finishes after posting a RefreshPlanEvent.
 */
package com.lormevio.accounting.jz.planmoney

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.lormevio.accounting.R
import com.lormevio.accounting.busEvents.RefreshPlanEvent
import com.lormevio.accounting.databinding.ActivityRegularEditBinding
import com.lormevio.accounting.dialogs.DateTimePickerDialog
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.ui.limit.CashierInputFilter
import com.lormevio.accounting.utils.BigDecimalUtil
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.ToastCompat
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.utils.glide.GlideImageUtils
import com.lormevio.accounting.vm.ViewModelFactory

import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Serves as its own date-picker callback and as the click listener for the start-date, end-date
 * and duration rows, so all three route through onClick and onDateSelected.
 */
class RegularSaveMoneyEditActivity : BaseActivity(), DateTimePickerDialog.IDateSelectedCallback, View.OnClickListener {

    /**
     * A new dialog is created on every showDatePickerDialog call, and lateinit means it must not
     * be read before the first picker opens.
     */
    private lateinit var mDatePickerDialog: DateTimePickerDialog
    /**
     * onClick sets this before the picker opens, and onDateSelected reads it again, so the value
     * in force when a date is chosen decides which end of the range changes.
     */
    private var mDateType: Int = 0//0 开始日期 1结束日期

    /**
     * Assigned in onCreate before initView runs; every view access in this class goes through it.
     */
    lateinit var binding: ActivityRegularEditBinding

    //计划类型

    var cateType = 0
    /**
     * Taken from the "code" extra and passed unchanged into SavingPlanDTO.categoryCode.
     */
    var categoryCode = 0

    //开始时间
    var dayStartTime: Long = 0
    /**
     * Epoch milliseconds for the end of the plan range. Each kind seeds it in initView, and it is
     * moved by the date picker or by typing a period count.
     */
    var dayEndTime: Long = 0
    /**
     * Zero means no usable count. Every money formula below guards on a value above zero, and the
     * save button refuses to continue while it is zero or less.
     */
    var dayContainTime = 0 //持续周期数
    /**
     * Mirrors the number typed in editMoney. For the regular and increasing kinds it is the amount
     * per period (or the first period); for the other kinds it is the total target. The 5000 stays
     * only until the amount field's watcher first fires.
     */
    var dayAllMoney = 5000.0
    /**
     * For the regular and increasing kinds this is the computed grand total that savePlan sends as
     * totalMoney. For the other kinds it holds the per-period share and is not sent.
     */
    var dayPeriodAllMoney = 0.0
    var dayPlanName = ""
    /**
     * Also decides which resetXEndTime and resetXContain method the listeners call; any value
     * other than 0 or 1 is treated as months.
     */
    var periodType = 0//周期类型 0天 1周 2月
    /**
     * Read from the "title" extra; it becomes the toolbar title and the "class" value of the save
     * analytics event.
     */
    var categoryTitle: String = ""
    /**
     * 86,400,000 ms; used by resetDayEndTime to extend the range and by resetDayContain to count
     * days.
     */
    private val ONE_DAY: Long = 1000L * 3600 * 24
    /**
     * 604,800,000 ms; used by resetWeekEndTime and resetWeekContain.
     */
    private val ONE_WEEK: Long = 1000L * 3600 * 24 * 7
    var dayMoney: Double = 0.0
    /**
     * Tracks whether etIntervalDay has focus. The duration watcher only recomputes while this is
     * true, so text written by the resetXContain methods after clearFocus does not loop back into
     * resetXEndTime.
     */
    var hasFocus = false
    /**
     * The binding is inflated and set as content before initView, because initView reads it
     * throughout; showGuide runs last so that the views it highlights are already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegularEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        initView()
        showGuide()
    }

    /**
     * 获取字符个数，大于0xFF的字符算两个
     * @return
     */
    fun getTextSum(text: String): Int {
        // Counts UTF-16 code units, with units above 255 weighted 2. For example "ab中" gives 1+1+2
        // = 4, and a character stored as a surrogate pair counts 2+2 = 4.
        var lenSum = 0
        var i = 0
        val length = text.length
        while (i < length) {
            lenSum += if (text[i].code > 255) {
                2
            } else {
                1
            }
            i++
        }
        return lenSum
    }

    /**
     * Reads the extras, sets up the input filters and the three listeners that keep the figures in
     * step, then applies the defaults for the plan kind found in cateType.
     */
    fun initView() {
        // Missing int extras fall back to 0, which matches REGULAR_PLAN.REGULAR_DAY.
        cateType = intent.getIntExtra("type", 0)
        val icon = intent.getStringExtra("icon")
        categoryTitle = intent.getStringExtra("title").toString()
        val desc = intent.getStringExtra("desc")
        categoryCode = intent.getIntExtra("code", 0)
        GlideImageUtils.load(this, binding.categroyIcon, icon)
        findViewById<Toolbar>(R.id.toolbar).title = categoryTitle
        binding.desc.text = desc

        //计划起始时间
        dayStartTime = DateUtil.getCalendToday()
        // Shows the start date; the end date is filled in by the per-kind branch further down.
        binding.tvStartDate.text = DateUtil.getDayFormat2().format(dayStartTime)
        // Numeric keyboard that also allows a decimal point for the amount.
        binding.editMoney.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // Bolds the "day" option to match the default periodType of 0; the radio listener moves
        // the bold weight whenever the selection changes.
        val tpRPOne = binding.rbOne.paint
        tpRPOne.setFakeBoldText(true)
        val tpRPTwo = binding.rbTwo.paint
        tpRPTwo.setFakeBoldText(false)
        val tpRPThree = binding.rbThree.paint
        tpRPThree.setFakeBoldText(false)
        val filters = arrayOf<InputFilter>(CashierInputFilter())
        // The length filter runs first, so an amount holds at most 8 characters including the
        // point, for example "12345.67", before CashierInputFilter sees the text.
        binding.editMoney.setFilters(arrayOf(InputFilter.LengthFilter(8), *filters))

        // The lambda parameter shadows the field, which is why the field is assigned through this.
        // A runnable is posted only when focus is gained.
        binding.etIntervalDay.setOnFocusChangeListener { v, hasFocus ->
            this.hasFocus = hasFocus
            if (hasFocus) {
                binding.etIntervalDay.post(RegularSaveMoneyEtIntervalDayRunnable(this))
            }
        }

        // Unlike the duration field, a runnable is posted here on both gaining and losing focus.
        binding.editMoney.setOnFocusChangeListener { v, hasFocus ->
            binding.editMoney.post(RegularSaveMoneyEditMoneyRunnable(this))
        }

        binding.etIntervalDay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Recomputes the end date and the per-period label from a typed period count, but only
            // while the field has focus.
            override fun afterTextChanged(s: Editable) {
                val newDay = s.toString().trim()
                // Zero only triggers a warning toast here. For the day and week units,
                // resetXEndTime then clears the field, which re-enters this watcher with empty
                // text and sets the count to 0.
                if (!TextUtils.isEmpty(newDay) && newDay.toInt() == 0) {
                    ToastCompat.showCustomTimeToast(context, 1000, "持续时间不能为0")
                }
                if (periodType == 0) {
                    if (hasFocus) {
                        resetDayEndTime(newDay)
                    }
                } else if (periodType == 1) {
                    if (hasFocus) {
                        resetWeekEndTime(newDay)
                    }
                } else {
                    if (hasFocus) {
                        resetMonthEndTime(newDay)
                    }
                }
                // All of the money figures below depend on dayContainTime, which the reset call
                // above has just updated.
                if (hasFocus) {
                    // Increasing plan: for example 10 for the first period over 3 periods gives
                    // 10+20+30 = 60.
                    if (REGULAR_PLAN.REGULAR_INCREASE.num == cateType) {
                        binding.planTopTitle.text =
                            (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                                    + "后可以存")
                        if (dayContainTime > 0 && dayAllMoney > 0) {
                            val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                            setDaySaveMoney(allMoney.toDouble())
                            dayPeriodAllMoney = allMoney.toDouble()
                        }
                    } else if (REGULAR_PLAN.REGULAR_DATALINES.num == cateType) {
                        binding.planTopTitle.text =
                            (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月") + "后可以存")
                        if (dayContainTime > 0 && dayAllMoney > 0) {
                            // Regular plan: the same amount every period, so 30 days at 100 gives
                            // 3000.
                            val allMoney = dayContainTime * dayAllMoney
                            setDaySaveMoney(allMoney)
                            dayPeriodAllMoney = allMoney.toDouble()
                        }
                    } else {
                        // Total-based kinds split the target across the periods to two decimal
                        // places; for example 6000 over 30 gives 200.00 per period.
                        if (dayContainTime > 0 && dayAllMoney > 0) {
                            setDaySaveMoney(
                                BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                                    .toFloat()
                            )
                            dayPeriodAllMoney =
                                BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                        }
                    }

                    // With no valid count the label falls back to the whole amount.
                    if (dayContainTime == 0) {
                        setDaySaveMoney(dayAllMoney.toFloat())
                    }

                }
            }
        })
        binding.editMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Unlike the duration watcher, this runs without any focus check, so the setText calls
            // in initView also fire it.
            override fun afterTextChanged(s: Editable) {
                var newMoney = s.toString().trim()
                if (newMoney == ".") {
                    newMoney = "0.0"
                }
                // An empty field counts as 0, which leads to the zero branches below.
                dayAllMoney = if (!TextUtils.isEmpty(newMoney)) {
                    newMoney.toDouble()
                } else {
                    0.0
                }
                if (REGULAR_PLAN.REGULAR_INCREASE.num == cateType) {
                    if (dayContainTime > 0 && dayAllMoney > 0) {
                        val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                        setDaySaveMoney(allMoney)
                        dayPeriodAllMoney = allMoney
                    } else {
                        setDaySaveMoney(0.0)
                        dayPeriodAllMoney = 0.0
                    }
                } else if (REGULAR_PLAN.REGULAR_DATALINES.num == cateType) {
                    if (dayContainTime > 0 && dayAllMoney > 0) {
                        val allMoney = dayContainTime * dayAllMoney
                        setDaySaveMoney(allMoney)
                        dayPeriodAllMoney = allMoney
                    } else {
                        setDaySaveMoney(0.0)
                        dayPeriodAllMoney = 0.0
                    }
                } else {
                    if (dayContainTime > 0 && dayAllMoney > 0) {
                        setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                        dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                    } else {
                        // For total-based kinds the label is reset only when the amount truncates
                        // to 0; with a count of 0 and a nonzero amount the label keeps its
                        // previous value.
                        if (dayAllMoney.toInt() == 0) {
                            setDaySaveMoney(0.0)
                            dayPeriodAllMoney = 0.0
                        }
                    }
                }
            }
        })
        // Focus is cleared first so that hasFocus is false; the count written by resetXContain
        // then does not re-run the duration watcher and move the end date.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.etIntervalDay.clearFocus()
            when (checkedId) {

                // Day unit: recounts whole or partial days between the current start and end
                // dates.
                R.id.rb_one -> {
                    binding.tvPertypeSub.text = "天"
                    periodType = 0
                    resetDayContain()
                    val tpRPOne = binding.rbOne.paint
                    tpRPOne.setFakeBoldText(true)
                    val tpRPTwo = binding.rbTwo.paint
                    tpRPTwo.setFakeBoldText(false)
                    val tpRPThree = binding.rbThree.paint
                    tpRPThree.setFakeBoldText(false)
                }

                // Week unit: the end date stays put and the count becomes the number of weeks,
                // rounded up.
                R.id.rb_two -> {
                    binding.tvPertypeSub.text = "周"
                    periodType = 1
                    resetWeekContain()
                    val tpRPOne = binding.rbOne.paint
                    tpRPOne.setFakeBoldText(false)
                    val tpRPTwo = binding.rbTwo.paint
                    tpRPTwo.setFakeBoldText(true)
                    val tpRPThree = binding.rbThree.paint
                    tpRPThree.setFakeBoldText(false)
                }

                else -> {
                    binding.tvPertypeSub.text = "月"
                    periodType = 2
                    // Month unit: the end time is passed through DateUtil.getDayLastMm before
                    // months are counted.
                    dayEndTime = DateUtil.getDayLastMm(dayEndTime)
                    resetMonthContain()
                    val tpRPOne = binding.rbOne.paint
                    tpRPOne.setFakeBoldText(false)
                    val tpRPTwo = binding.rbTwo.paint
                    tpRPTwo.setFakeBoldText(false)
                    val tpRPThree = binding.rbThree.paint
                    tpRPThree.setFakeBoldText(true)
                }
            }
            // Only the regular and increasing kinds refresh their title and total here; the other
            // kinds keep the label they had.
            if (REGULAR_PLAN.REGULAR_INCREASE.num == cateType) {
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                            + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            } else if (REGULAR_PLAN.REGULAR_DATALINES.num == cateType) {
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月") + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = dayContainTime * dayAllMoney
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            }
        }
        //自定义存
        if (cateType == REGULAR_PLAN.REGULAR_DAY.num) {
            // Custom plan: no unit choice, an editable end date about one month out, and a count
            // in days.
            binding.llcycle.visibility = View.GONE
            binding.ivRightEnd.visibility = View.VISIBLE
            binding.rlEndtimeContain.isEnabled = true
            dayEndTime = DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime))
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            resetDayContain()
            binding.planTopTitle.text = "每天需要存"
            // No amount text is set in this branch, so this uses whatever dayAllMoney holds at
            // this point, which is the initial 5000 unless the amount watcher has fired.
            if (dayContainTime > 0 && dayAllMoney > 0) {
                setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
            }
        } else if (cateType == REGULAR_PLAN.REGULAR_52.num) {
            //存52周
            binding.llcycle.visibility = View.GONE
            // 52-week plan: the duration and end-date rows are hidden or disabled, so the range is
            // fixed from the start date.
            binding.containTimeContain.visibility = View.GONE
            binding.icline.getRoot().visibility = View.GONE
            binding.ivRightEnd.visibility = View.GONE
            binding.rlEndtimeContain.isEnabled = false
            periodType = 1
            // The end is the start plus a fixed millisecond offset, passed through getDayLastMm.
            val endTime = DateUtil.getDayLastMm(BigDecimalUtil.add(dayStartTime, 31449599000L))
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(endTime)
            dayEndTime = endTime
            // The count is fixed rather than computed from the dates.
            this.dayContainTime = 52
            binding.planTopTitle.text = "每周可以存"
            if (dayContainTime > 0 && dayAllMoney > 0) {
                setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
            }
        } else if (cateType == REGULAR_PLAN.REGULAR_12.num) {
            binding.llcycle.visibility = View.GONE
            binding.containTimeContain.visibility = View.GONE
            binding.icline.getRoot().visibility = View.GONE
            binding.ivRightEnd.visibility = View.GONE
            binding.rlEndtimeContain.isEnabled = false
            // This fires the amount watcher while dayContainTime is still 0, so that watcher
            // leaves the label alone; the label is set just below, once the count is 12.
            binding.editMoney.setText("50000")
            periodType = 2
            dayEndTime = DateUtil.getNextYearDay(dayStartTime)
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            this.dayContainTime = 12
            binding.planTopTitle.text = "每月可以存"
            if (dayContainTime > 0 && dayAllMoney > 0) {
                // For example 50000 over 12 months gives about 4166.67 per month;
                // dayPeriodAllMoney is not set here, and savePlan does not read it for this kind.
                setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
            }
        } else if (cateType == REGULAR_PLAN.REGULAR_DATALINES.num) {
            //定期存
            binding.llcycle.visibility = View.VISIBLE
            binding.ivRightEnd.visibility = View.VISIBLE
            binding.rlEndtimeContain.isEnabled = true
            // The watcher fires with count 0 and shows 0 元; the real total is set at the end of
            // this branch, after resetDayContain has produced the count.
            binding.editMoney.setText("100")
            dayEndTime = DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime))
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            resetDayContain()
            // With the default day unit this reads as the day count followed by 天后可以存.
            binding.planTopTitle.text = (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月") + "后可以存")
            binding.lTitle.setText("首次存入金额")
            if (dayContainTime > 0 && dayAllMoney > 0) {
                val allMoney = dayContainTime * dayAllMoney
                setDaySaveMoney(allMoney)
                dayPeriodAllMoney = allMoney
            }
        } else if (cateType == REGULAR_PLAN.REGULAR_FREEDOM.num) {
            //自由存
            binding.llcycle.visibility = View.GONE
            binding.ivRightEnd.visibility = View.VISIBLE
            binding.rlEndtimeContain.isEnabled = true
            // Sets the amount before the count exists, so the watcher shows 0 元 until the division
            // below.
            binding.editMoney.setText("3000")
            dayEndTime = DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime))
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            resetDayContain()
            binding.planTopTitle.text = "每天可以存"
            if (dayContainTime > 0 && dayAllMoney > 0) {
                setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
            }
        } else if (cateType == REGULAR_PLAN.REGULAR_INCREASE.num) {
            //递增存
            binding.llcycle.visibility = View.VISIBLE
            binding.ivRightEnd.visibility = View.VISIBLE
            binding.rlEndtimeContain.isEnabled = true
            binding.editMoney.setText("10")
            dayEndTime = DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime))
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            resetDayContain()
            binding.planTopTitle.text = (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月") + "后可以存")
            binding.lTitle.setText("首次存入金额")
            // For example a first amount of 10 over 31 days gives 10×(1+2+…+31) = 10×496 = 4960.
            if (dayContainTime > 0 && dayAllMoney > 0) {
                val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                setDaySaveMoney(allMoney)
                dayPeriodAllMoney = allMoney
            }
        }

        // 计划名称按 GB18030 字节数限制，最多 30 字节
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            try {
                // GB18030 stores ASCII in 1 byte and common Han characters in 2, which is why the
                // toast speaks of 15 Chinese or 30 Latin letters. dest is the whole current text,
                // including any range being replaced.
                val destLen = dest.toString().toByteArray(charset("GB18030")).size
                val sourceLen = source.toString().toByteArray(charset("GB18030")).size
                if (destLen + sourceLen > 30) {
                    ToastCompat.showCustomTimeToast(
                        context,
                        1000,
                        "最多可以输入15个汉字字符或者30个英文字母"
                    )
                    // Returning an empty string rejects the whole insertion rather than trimming
                    // it to fit.
                    return@InputFilter ""
                } else {
                    // Inserts within the limit pass through unchanged; an empty source during a
                    // deletion returns an empty string, so the deletion goes ahead.
                    return@InputFilter if (source.length < 1 && dend - dstart >= 1) "" else source
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            ""
        }
        binding.editTarget.setFilters(arrayOf<InputFilter>(filter))
        binding.rlStartTimeContain.setOnClickListener(this)
        binding.containTimeContain.setOnClickListener(this)
        binding.rlEndtimeContain.setOnClickListener(this)
        // NoDoubleClickListener wraps the save action; the checks below run in order and stop at
        // the first failure, each with its own toast.
        binding.saveButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick() {
                try {
                    // Strips 元 from the label and parses what remains. If parsing throws, the
                    // catch below swallows it and this minimum check is skipped. For example 1 元
                    // over 30 days shows 0.03 and is rejected.
                    val tvDaySaveMoneyText = binding.tvDaySaveMoney.text
                    if (tvDaySaveMoneyText.contains("元")) {
                        if (tvDaySaveMoneyText.toString().replace("元", "").toFloat() < 0.1) {
                            ToastCompat.showCustomTimeToast(context, 1000, "每个周期最少存入0.1元！")
                            return
                        }
                    }
                } catch (e: Exception) {

                }
                // Per-period kinds also check the typed amount itself, since their label shows a
                // total rather than a per-period figure.
                if ((cateType == REGULAR_PLAN.REGULAR_DATALINES.num || cateType == REGULAR_PLAN.REGULAR_INCREASE.num)) {
                    val periodMoney = binding.editMoney.text.toString().toFloatOrNull()
                    if (periodMoney != null && periodMoney < 0.1) {
                        ToastCompat.showCustomTimeToast(context, 1000, "每个周期最少存入0.1元！")
                        return
                    }
                }
                if (TextUtils.isEmpty(binding.editTarget.text.trim())) {
                    ToastCompat.showCustomTimeToast(context, 1000, "请输入计划名称")
                    return
                }
                if (TextUtils.isEmpty(binding.editMoney.text.toString())) {
                    ToastCompat.showCustomTimeToast(context, 1000, "计划存钱金额不能为0")
                    return
                }
                // Guards against the count being 0, for example after the duration field has been
                // cleared.
                if (dayContainTime <= 0) {
                    ToastCompat.showCustomTimeToast(context, 1000, "请输入计划有效持续时间")
                    return
                }
                if (binding.editMoney.text.toString().toFloat() == 0F) {
                    ToastCompat.showCustomTimeToast(context, 1000, "计划存入金额不能为0")
                    return
                }
                // 0 marks a normal save; the guide's save button passes 1 instead.
                savePlan(0)
            }
        })
    }

    /**
     * Weighs one character as 2 when isChinese accepts it and 1 otherwise.
     */
    fun getCharTextCount(letter: Char): Int {
        return if (isChinese(letter)) {
            2
        } else {
            1
        }
    }

    /**
     * 计算一段文字的长度，其中，汉字长度为2，（英文、数字）和其他字符的长度为1
     *
     * @param text 要计算长度的文字
     * @return 返回[text]文字的长度
     */
    fun calcTextLength(text: CharSequence?): Int {
        // Null and empty text both give 0; otherwise the result is the per-character weights added
        // up, so "ab中" gives 4.
        if (text == null || text.isEmpty()) {
            return 0
        }
        var length = 0
        for (i in 0 until text.length) {
            length += getCharTextCount(text[i])
        }
        return length
    }

    fun isChinese(c: Char): Boolean {
        // Accepts only the basic CJK Unified Ideographs range U+4E00 to U+9FA5; other scripts and
        // full-width punctuation count as 1.
        return c.code in 0x4E00..0x9FA5
    }

    /**
     * Called only from the duration watcher while focused. It turns a day count into an end date
     * that DateUtil.getNextDayLast derives from start + days × ONE_DAY.
     */
    fun resetDayEndTime(days: String) {
        // Empty text zeroes the count but leaves dayEndTime and its label unchanged.
        if (TextUtils.isEmpty(days)) {
            dayContainTime = 0
            return
        }
        // Int times Long yields a Long, so for example "10" gives 864,000,000 ms.
        val interval = days.toInt() * ONE_DAY
        if (interval == 0L) {
            // Clearing the field re-enters the watcher with empty text, which zeroes the count
            // through the branch above.
            binding.etIntervalDay.text = Editable.Factory.getInstance().newEditable("")
            return
        }
        dayContainTime = days.toInt()
        dayEndTime = DateUtil.getNextDayLast(BigDecimalUtil.add(dayStartTime, interval))
        val endTime = DateUtil.getDayFormat2().format(dayEndTime)
        binding.tvEndDate.text = endTime
    }

    @SuppressLint("SetTextI18n")
    fun resetWeekEndTime(weeks: String) {
        if (TextUtils.isEmpty(weeks)) {
            dayContainTime = 0
            return
        }
        val interval = weeks.toInt() * ONE_WEEK
        if (interval == 0L) {
            binding.etIntervalDay.text = Editable.Factory.getInstance().newEditable("")
            return
        }
        dayContainTime = weeks.toInt()
        dayEndTime = BigDecimalUtil.add(dayStartTime, interval) - 1000
        val endTime = DateUtil.getDayFormat2().format(dayEndTime)
        binding.tvEndDate.text = endTime
    }

    @SuppressLint("SetTextI18n")
    fun resetMonthEndTime(months: String) {
        if (TextUtils.isEmpty(months)) {
            dayContainTime = 0
            return
        }
        dayContainTime = months.toInt()
        dayEndTime = DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime, dayContainTime))
        val endTime = DateUtil.getDayFormat2().format(dayEndTime)
        binding.tvEndDate.text = endTime
    }

    /**
     * 显示选择日期控件对话框
     */
    private fun showDatePickerDialog() {
        // Clearing focus stops the count that onDateSelected writes from being treated as typed
        // input.
        binding.etIntervalDay.clearFocus()
        mDatePickerDialog = DateTimePickerDialog(this, this)
        if (mDateType == 0) {
            mDatePickerDialog.setTitle("起始日期")
            val title: View? = mDatePickerDialog.findViewById(R.id.close)
            if (title != null) {
                title.visibility = View.VISIBLE
            }
            val tip: View? = mDatePickerDialog.findViewById(R.id.clear)
            if (tip != null) {
                tip.visibility = View.GONE
            }
        }
        if (mDateType == 1) {
            mDatePickerDialog.setTitle("结束日期")
            val title: View? = mDatePickerDialog.findViewById(R.id.close)
            if (title != null) {
                title.visibility = View.GONE
            }
            // In end-date mode the clear view must exist in the dialog layout; its click only
            // dismisses the dialog.
            val tip: TextView = mDatePickerDialog.findViewById(R.id.clear)!!
            tip.visibility = View.VISIBLE
            tip.setOnClickListener { mDatePickerDialog.dismiss() }
        }
        mDatePickerDialog.show()
        // The current date is applied after show, pre-selecting the date that is being edited.
        if (mDateType == 0) {
            mDatePickerDialog.setCurrentDate(dayStartTime)
        } else {
            mDatePickerDialog.setCurrentDate(dayEndTime)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        if (mDateType == 0) {

            val newStartTime = DateUtil.parseYYMMDDFormat("$year-${month + 1}-$day", "yyyy-MM-dd")
            // A start later than the current end is refused, and nothing changes.
            if (newStartTime > dayEndTime) {
                ToastCompat.showCustomTimeToast(context, 1000, "开始时间不能大于结束时间")
                return
            }
            dayStartTime = newStartTime
            binding.tvStartDate.text = DateUtil.getDayFormat2().format(dayStartTime)
            // Each kind that recomputes its count then refreshes its per-period or total label
            // from the new range.
            if (cateType == REGULAR_PLAN.REGULAR_DAY.num) {
                resetDayContain()
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                    dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_52.num) {
                val endTime = DateUtil.getDayLastMm(BigDecimalUtil.add(dayStartTime, 31449599000L))
                binding.tvEndDate.text = DateUtil.getDayFormat2().format(endTime)
                dayEndTime = endTime
                this.dayContainTime = 52
            } else if (cateType == REGULAR_PLAN.REGULAR_12.num) {
                dayEndTime = DateUtil.getNextYearDay(dayStartTime)
                binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
                this.dayContainTime = 12
                if (dayAllMoney > 0) {
                    setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                    dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_DATALINES.num) {
                if (periodType == 0) {
                    resetDayContain()
                } else if (periodType == 1) {
                    resetWeekContain()
                } else {
                    // Month unit: the end is passed through getDayLastMm before months are
                    // recounted, as in the radio listener.
                    dayEndTime = DateUtil.getDayLastMm(dayEndTime)
                    resetMonthContain()
                }
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                            + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = dayContainTime * dayAllMoney
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_FREEDOM.num) {
                resetDayContain()
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    setDaySaveMoney(
                        BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2).toFloat()
                    )
                    dayPeriodAllMoney =
                        BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_INCREASE.num) {

                if (periodType == 0) {
                    resetDayContain()
                } else if (periodType == 1) {
                    resetWeekContain()
                } else {
                    dayEndTime = DateUtil.getDayLastMm(dayEndTime)
                    resetMonthContain()
                }
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                            + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            }

        } else {
            // Adds 86,399,999 ms so the end covers the picked day up to its last millisecond,
            // given the parse returns that day's midnight.
            val newEndTime = DateUtil.parseYYMMDDFormat("$year-${month + 1}-$day", "yyyy-MM-dd") + (24 * 60 * 60 * 1000 - 1)
            if (newEndTime < dayStartTime) {
                ToastCompat.showCustomTimeToast(context, 1000, "结束时间不能小于开始时间")
                return
            }
            dayEndTime = newEndTime
            binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
            // The end picker is disabled for the 52-week and 12-month kinds, so only the four
            // editable kinds are handled below.
            if (cateType == REGULAR_PLAN.REGULAR_DAY.num) {
                dayEndTime = newEndTime
                binding.tvEndDate.text = DateUtil.getDayFormat2().format(dayEndTime)
                resetDayContain()
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    setDaySaveMoney(BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2))
                    dayPeriodAllMoney = BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_DATALINES.num) {
                if (periodType == 0) {
                    resetDayContain()
                } else if (periodType == 1) {
                    resetWeekContain()
                } else {
                    dayEndTime = DateUtil.getDayLastMm(dayEndTime)
                    resetMonthContain()
                }
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                            + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = dayContainTime * dayAllMoney
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_FREEDOM.num) {
                resetDayContain()
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    setDaySaveMoney(
                        BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2).toFloat()
                    )
                    dayPeriodAllMoney =
                        BigDecimalUtil.div(dayAllMoney, dayContainTime.toDouble(), 2)
                }
            } else if (cateType == REGULAR_PLAN.REGULAR_INCREASE.num) {

                if (periodType == 0) {
                    resetDayContain()
                } else if (periodType == 1) {
                    resetWeekContain()
                } else {
                    dayEndTime = DateUtil.getDayLastMm(dayEndTime)
                    resetMonthContain()
                }
                binding.planTopTitle.text =
                    (dayContainTime.toString() + (if (periodType == 0) "天" else if (periodType == 1) "周" else "月")
                            + "后可以存")
                if (dayContainTime > 0 && dayAllMoney > 0) {
                    val allMoney = increasingPlanTotal(dayAllMoney, dayContainTime)
                    setDaySaveMoney(allMoney)
                    dayPeriodAllMoney = allMoney
                }
            }
        }
    }

    /**
     * Writes the formatted amount with the 元 suffix that the save check later strips off; the
     * Float overload does the same for callers that pass a float.
     */
    fun setDaySaveMoney(money: Double) {
        binding.tvDaySaveMoney.text = Utility.formatMoneyWithTS(money, false, false) + "元"
    }
    fun setDaySaveMoney(money: Float) {
        binding.tvDaySaveMoney.text = Utility.formatMoneyWithTS(money, false, false) + "元"
    }


    /**
     * Rounds the span up to whole days. For example an end 30 days minus 1 ms after the start
     * gives 29 full days plus a remainder, so 30. The count is then written into the duration
     * field, which the unfocused watcher ignores.
     */
    fun resetDayContain() {
        val b = if ((dayEndTime - dayStartTime) % ONE_DAY == 0L) 0 else 1
        dayContainTime = ((dayEndTime - dayStartTime) / ONE_DAY + b).toInt()
        binding.etIntervalDay.text = Editable.Factory.getInstance().newEditable(dayContainTime.toString())
    }

    fun resetWeekContain() {
        // Same rounding up in weeks: a 10-day span is 1 full week plus a remainder, so 2.
        val b = if ((dayEndTime - dayStartTime) % ONE_WEEK == 0L) 0 else 1
        dayContainTime = ((dayEndTime - dayStartTime) / ONE_WEEK + b).toInt()
        binding.etIntervalDay.text = Editable.Factory.getInstance().newEditable(dayContainTime.toString())
    }

    fun resetMonthContain() {
        // DateUtil supplies the month difference. If the end that this count would produce still
        // falls before dayEndTime, one more month is added so a partial month counts as a whole
        // one.
        dayContainTime = DateUtil.getDifferenceMonyh(Date(dayStartTime),Date(dayEndTime))
        val needTime =
            DateUtil.getNextDayLast(DateUtil.getNextMonthDay(dayStartTime, dayContainTime))
        if (needTime < dayEndTime) {
            dayContainTime = dayContainTime + 1
        }
        binding.etIntervalDay.text = Editable.Factory.getInstance().newEditable(dayContainTime.toString())
    }

    /**
     * All three rows open the same picker; the duration row leaves mDateType as it was last set,
     * which is 0 at first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlStartTimeContain -> {
                mDateType = 0
                showDatePickerDialog()
            }

            R.id.rlEndtimeContain -> {
                mDateType = 1
                showDatePickerDialog()
            }

            R.id.containTimeContain -> {
                showDatePickerDialog()
            }
        }
    }

    /*
    * 0:正常创建的计划
    * 1：新手引导创建的
    * */
    fun savePlan(from: Int) {
        // Logs an analytics event tagged with the category title before saving.
        val map: MutableMap<String, String> = HashMap()
        map["class"] = categoryTitle
        JZSS.onEvent(JZApp.getAppContext(), "add_save_money_confirm", map, "创建存钱计划保存")
        // The progress dialog shown here is dismissed in the result observer.
        showDialog()
        val vmFactory = ViewModelFactory(PlanDataImpl(PlanHelp.getInstance()))
        // The view model is scoped to the activity and built from a factory wrapping PlanHelp's
        // shared instance.
        val planVM = ViewModelProviders.of(activity!!, vmFactory).get(PlanSummerViewModel::class.java)
        val savePlanDTO = SavePlanModel.SavingPlanDTO()
        savePlanDTO.categoryCode = categoryCode
        // Both dates are sent as text in DateUtil's detailed time format.
        savePlanDTO.endDate = DateUtil.getDetailTimeFormat().format(dayEndTime)//结束时间
        savePlanDTO.name = binding.editTarget.text.toString()
        savePlanDTO.periodType = periodType //周期类型 0天 1周 2月
        savePlanDTO.startDate = DateUtil.getDetailTimeFormat().format(dayStartTime) //开始时间
        // Per-period kinds send the computed grand total and the per-period amount; every other
        // kind sends the typed target as the total and sets no periodMoney.
        if (REGULAR_PLAN.REGULAR_INCREASE.num == cateType) {
            savePlanDTO.totalMoney = dayPeriodAllMoney
            savePlanDTO.periodMoney = dayAllMoney
        } else if (REGULAR_PLAN.REGULAR_DATALINES.num == cateType) {
            savePlanDTO.totalMoney = dayPeriodAllMoney
            savePlanDTO.periodMoney = dayAllMoney
        } else {
            savePlanDTO.totalMoney = dayAllMoney
        }
        savePlanDTO.totalPeriodNum = dayContainTime.toString()
        val planModel = SavePlanModel()
        planModel.optType = 0
        planModel.savingPlan = savePlanDTO

        // The model is serialized with fastjson into a JSON request body. When the response
        // carries an empty name a failure toast is shown, but the dialog is still dismissed, the
        // refresh event posted and the activity finished.
        planVM.savePlan(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSON.toJSONString(planModel))).observe(this, Observer<PlanDetail.SavingPlanDTO> {
            if (TextUtils.isEmpty(it!!.name)) {
                ToastCompat.showCustomTimeToast(context, 1000, "计划创建失败")
            }
            dismissDialog()
            JZApp.getEBus().post(RefreshPlanEvent(from))
            // When the guide has not been completed, a flag is set on the app to record that the
            // save came through here.
            if (!JZApp.getApp().checkIfGuidePlan)
                JZApp.getApp().saveFromguide = true
            finish()
        })
    }


    fun showGuide() {
        // Skipped once the app reports the guide plan check as done. The label includes the user
        // id and the show count is 1, so the guide library shows it at most once per user label.
        if (JZApp.getApp().checkIfGuidePlan) return
        NewbieGuide.with(activity).setLabel("planLab2" + JZApp.getCurrentUserId())
            .setShowCounts(1) //控制显示次数
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                    // Pre-fills an example name so that the name check passes if the guide's own
                    // save button is used.
                    binding.editTarget.setText("存钱买个手机【示例】")
                }

                override fun onRemoved(controller: Controller) {

                }
            }
            )
            .setOnPageChangedListener {
            }
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        binding.rltemp, HighLight.Shape.ROUND_RECTANGLE, 0,
                        RegularSaveMoneyGuideStep3()
                    )
                    .setEverywhereCancelable(true)
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        binding.saveButton, HighLight.Shape.ROUND_RECTANGLE, 0,
                        object : RelativeGuide(com.lormevio.accounting.R.layout.guide_plan_03, Gravity.TOP) {
                            // Tapping the inflated guide layout saves directly with from = 1,
                            // skipping the validation chain of the normal save button.
                            override fun onLayoutInflated(view: View) {
                                super.onLayoutInflated(view)
                                view.setOnClickListener {
                                    savePlan(1)
                                }
                            }

                            override fun offsetMargin(
                                marginInfo: RelativeGuide.MarginInfo,
                                parent: ViewGroup,
                                info: View,
                            ) {
                                super.offsetMargin(marginInfo, parent, info)
                            }
                        }
                    )
                    .setEverywhereCancelable(false)
                    .setBackgroundColor(resources.getColor(R.color.transparent))
            )
            .show()
    }


    /**
     * 计算n个参数相加的和   1*money+2*money+3*money+....+n*money=n*(n+1)/2*money
     */
    fun increasingPlanTotal(min: Double, n: Int): Double {
        // Adds i × min for i = 1 to n; for example min 10 and n 4 gives 10+20+30+40 = 100,
        // matching 4×5/2×10.
        var result = 0.0
        for (i in 1..n) {
            result += i * min
        }
        // The sum is narrowed to float precision before being returned as a double.
        return result.toFloat().toDouble()
    }

    /**
     * num is the value compared against the "type" extra held in cateType.
     */
    enum class REGULAR_PLAN(val num: Int) {
        REGULAR_DAY(0),//自定义存
        REGULAR_52(1),//存52周
        REGULAR_12(2),//12个月存钱法
        REGULAR_DATALINES(3),//定期存
        REGULAR_FREEDOM(4),//自由存
        REGULAR_INCREASE(5);//递增存
    }
}
