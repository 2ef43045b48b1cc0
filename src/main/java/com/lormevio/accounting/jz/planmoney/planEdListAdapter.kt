/*
 * Binds a list of saving plans to RecyclerView rows. Each row shows the plan's name, target
 * amount, saved amount, remaining amount, date range, state label, a sign marker, and a cover icon
 * with a progress percentage. The constructor reads the cached plan-category data once, and each
 * bind then indexes that list by the plan's categoryCode to choose the cover icon. A null entity
 * list gives zero rows. Click handling is attached per row during binding, so a listener set later
 * only reaches rows bound after that.
 */
package com.lormevio.accounting.jz.planmoney

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.lormevio.accounting.R
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.utils.BigDecimalUtil
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.utils.glide.GlideImageUtils
import com.lormevio.accounting.vm.report.ACache
import com.jz.base_api.TextToolUtil

class planEdListAdapter(val entityList: List<PlanedInfo.SavingPlanListDTO>?,val context: Activity) :
    RecyclerView.Adapter<planEdListAdapter.ViewHolder>() {

    /**
     * Checked at bind time. A row bound while this is null gets no new click handler, and a
     * recycled row keeps whatever handler an earlier bind attached.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    val mCache = ACache.get(JZApp.getApp())
    /**
     * Filled only once, in init. It stays null when the cache entry is empty or holds "{}". In
     * that case the cover and progress block in onBindViewHolder is skipped entirely.
     */
    var savePlanTypeList: List<PlanSummerInfo.SavingPlanCategoryListDTO?>? = null

    init {
        val cachedData: String? = mCache.getAsString(PlanHelp.key_planTypes)
        // The "{}" check skips parsing a cached empty object, which would give a summary with no
        // category list.
        if (!TextUtils.isEmpty(cachedData) && "{}" != cachedData) {
            val cachePlanInfo = JSON.parseObject(cachedData, PlanSummerInfo::class.java)
            savePlanTypeList = cachePlanInfo.savingPlanCategoryList
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.title)

        var tvTotalMoney:TextView = itemView.findViewById(R.id.tvTotalMoney)

        var totalSavedMoney:TextView = itemView.findViewById(R.id.totalSavedMoney)

        var otalSurplusMoney:TextView = itemView.findViewById(R.id.otalSurplusMoney)

        var ivCover:ImageView = itemView.findViewById(R.id.ivCover)

        var progress:ProgressBar = itemView.findViewById(R.id.progress)

        var tvProgreess:TextView = itemView.findViewById(R.id.tvProgreess)

        var time:TextView = itemView.findViewById(R.id.time)

        var status :TextView = itemView.findViewById(R.id.status)

        var ivSign :ImageView = itemView.findViewById(R.id.ivSign)

    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.planed_tab_item, null)

        return ViewHolder(view)
    }

    /**
     * Every view update sits inside the outer try. A null totalMoney, totalSavedMoney or
     * totalSurplusMoney throws at its !!, and the exception is only printed. The views not yet
     * reached keep the values from the row's previous bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val item = entityList?.get(position)
            try {

                if(item != null){
                    holder.tvTitle.text = item.name
                    holder.tvTotalMoney.text =
                        Utility.formatMoneyWithTS(item.totalMoney!!.toDouble(),false,false)
                    holder.totalSavedMoney.text =
                        Utility.formatMoneyWithTS(item.totalSavedMoney!!.toDouble(),false,false)
                    holder.otalSurplusMoney.text  =
                        Utility.formatMoneyWithTS(item.totalSurplusMoney!!.toDouble(),false,false)
                    // Both dates go through convertTimeToLong and the same day format, then are
                    // joined with a hyphen into one range.
                    holder.time.text = DateUtil.getDayFormat2().format(DateUtil.convertTimeToLong(item.startDate)) + "-" + DateUtil.getDayFormat2().format(
                        DateUtil.convertTimeToLong(item.endDate)
                    )
                    // Plans in the REGULAR_FREEDOM category hide the status label. Every other
                    // category shows a label chosen by state 0 to 4. Any other state leaves the
                    // label's text and colour as the previous bind set them.
                    if(item.categoryCode != RegularSaveMoneyEditActivity.REGULAR_PLAN.REGULAR_FREEDOM.num){
                        holder.status.visibility = View.VISIBLE
                        if(item.state == 0){
                            holder.status.text = "未开始"
                            holder.status.setTextColor(context.resources.getColor(R.color.red_FF6057))
                        }else if(item.state == 1){
                            // For state 1 the label is built from spans: a grey prefix, the
                            // completed period count, a grey unit and separator, the remaining
                            // count, and a grey unit. periodType 0 picks days, 1 picks weeks, and
                            // any other value picks months. For example, 5 completed and 25
                            // remaining with periodType 0 reads as 5 days kept and 25 days left.
                            holder.status.setTextColor(context.resources.getColor(R.color.black_999999))
                            val builder: TextToolUtil.Builder =
                                TextToolUtil.getBuilder(context).append("已坚持")
                                    .setForegroundColor(context.resources.getColor(R.color.black_999999))
                                    .append(item.totalCompletedPeriodNum.toString())
                                    .setForegroundColor(context.resources.getColor(R.color.black_333333))
                                    .append( if(item.periodType == 0)   "天,剩余" else if(item.periodType == 1)  "周,剩余" else "月,剩余")
                                    .setForegroundColor(context.resources.getColor(R.color.black_999999))
                                    .append(item.totalSurplusPeriodNum.toString())
                                    .setForegroundColor(context.resources.getColor(R.color.black_333333))
                                    .append( if(item.periodType == 0)   "天" else if(item.periodType == 1)  "周" else "月")
                                    .setForegroundColor(context.resources.getColor(R.color.black_999999))
                            builder.into(holder.status)
                        }else if(item.state == 2){
                            holder.status.text = "已完成"
                            holder.status.setTextColor(context.resources.getColor(R.color.black_999999))
                        }else if(item.state == 3){
                            holder.status.text = "已超时"
                            holder.status.setTextColor(context.resources.getColor(R.color.black_999999))
                        }else if(item.state == 4){
                            holder.status.text = "已停止"
                            holder.status.setTextColor(context.resources.getColor(R.color.black_999999))
                        }
                    }else{
                        holder.status.visibility = View.GONE
                    }
                    // Comparing with true treats a null pendingSign the same as false, so the
                    // marker is hidden.
                    if(item.pendingSign == true){
                        holder.ivSign.visibility =View.VISIBLE
                    }else{
                        holder.ivSign.visibility =View.GONE
                    }
                    // Cover and progress are optional; failures here are ignored
                    try {
                        // categoryCode is used directly as an index into the cached category list.
                        // A null or out-of-range code throws, and the inner catch then clears only
                        // the cover and progress.
                        if(savePlanTypeList != null){
                            GlideImageUtils.load(
                                context,
                                holder.ivCover,
                                savePlanTypeList!![item.categoryCode!!]!!.iconUrl
                            )

                            // The same result is used twice. The label shows it in full with a %
                            // suffix, while toInt truncates it for the bar, so 37.5 shows as
                            // "37.5%" but fills the bar to 37.
                            val flo = BigDecimalUtil.percent(
                                item.totalSavedMoney!!.toDouble(),
                                item.totalMoney!!.toDouble()
                            )
                            holder.tvProgreess.text = "${flo}%"
                            holder.progress.progress = flo.toInt()
                        }
                    }catch (e:java.lang.Exception){
                        holder.ivCover.setImageDrawable(null)
                        holder.tvProgreess.text = ""
                        holder.progress.progress = 0
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(object:NoDoubleClickListener(){
                override fun noDoubleClick() {
                    // The position is read when the click happens, not captured at bind time. This
                    // keeps it correct after items move without the row being rebound.
                    val layoutPosition = holder.layoutPosition
                    mOnItemClickListener!!.onItemClick(
                        holder.itemView,
                        layoutPosition
                    )
                }

            })

        }
    }


    override fun getItemCount(): Int {
        // A null list is reported as empty, so onBindViewHolder is never asked for a position.
        return entityList?.size ?: 0
    }

    /**
     * Set this before the adapter binds rows. Rows already on screen get the handler only when
     * they are bound again.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


}
