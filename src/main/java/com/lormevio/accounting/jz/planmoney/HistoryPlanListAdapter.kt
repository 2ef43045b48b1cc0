/*
 * Shows a list of saving plans in a RecyclerView, one row per plan, with name, target and saved
 * amounts, date range, a state sign, a category cover and a saved-percentage bar. At construction
 * it reads the plan category list from the cache once, and every later bind uses that same list
 * for covers. Binding stops on the first failing field, and the catch then clears the cover and
 * progress so a reused row does not keep another plan's values. A click handler is attached during
 * binding, so rows bound before setOnItemClickListener is called get none.
 */
package com.lormevio.accounting.jz.planmoney

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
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

class HistoryPlanListAdapter(val entityList:List<PlanedInfo.SavingPlanListDTO>?,val context: Activity):RecyclerView.Adapter<HistoryPlanListAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; onBindViewHolder reads it on each bind.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    val mCache:ACache= ACache.get(JZApp.getApp())
    var savePlanTypeList:List<PlanSummerInfo.SavingPlanCategoryListDTO>?=null

    /**
     * An empty cache value or "{}" leaves savePlanTypeList null, and then every row skips its
     * cover and progress.
     */
    init {
        val asString = mCache.getAsString(PlanHelp.key_planTypes)
        if (!TextUtils.isEmpty(asString) && "{}" != asString) {
            val planSummerInfo:PlanSummerInfo = JSON.parseObject(asString, PlanSummerInfo::class.java)
            savePlanTypeList = planSummerInfo.savingPlanCategoryList
        }
    }



    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        var tvTitle:TextView = itemView.findViewById(R.id.title)
        var tvTotalMoney: TextView = itemView.findViewById(R.id.tvTotalMoney)
        var totalSavedMoney: TextView = itemView.findViewById(R.id.totalSavedMoney)
        var ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var tvProgreess: TextView = itemView.findViewById(R.id.tvProgreess)
        var time: TextView = itemView.findViewById(R.id.time)
        var ivSign: ImageView = itemView.findViewById(R.id.ivSign)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.planed_history_tab_item,null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is not copied, so changes to it show up on the next bind.
        val entity = entityList?.get(position)
        entity?.also {
            try {
                holder.tvTitle.text = entity.name
                // A null or non-numeric amount throws here. The catch clears the cover and
                // progress; the row's other later fields keep whatever they showed before.
                holder.tvTotalMoney.text= Utility.formatMoneyWithTS(entity.totalMoney!!.toDouble(),false,false)
                holder.totalSavedMoney.text=Utility.formatMoneyWithTS(entity.totalSavedMoney!!.toDouble(),false,false)
                // Both dates go through the same day format and are joined with "-", so a plan
                // from start to end shows as two formatted days around a dash.
                holder.time.text=
                    DateUtil.getDayFormat2().format(DateUtil.convertTimeToLong(entity.startDate)) +
                            "-" + DateUtil.getDayFormat2().format(DateUtil.convertTimeToLong(entity.endDate))

                // Only states 2 and 4 set the sign, each with its own size and margins. Other
                // states clear the sign.
                if (entity.state==2){
                    holder.ivSign.background=context.resources.getDrawable(R.drawable.ic_plan_closeed)
                    val layoutParams = holder.ivSign.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width=Utility.dip2px(context,70F)
                    layoutParams.height=Utility.dip2px(context,70F)
                    layoutParams.setMargins(0,Utility.dip2px(context,2F),Utility.dip2px(context,6F),0)
                    holder.ivSign.layoutParams=layoutParams
                }else if (entity.state==4){
                    holder.ivSign.background=context.resources.getDrawable(R.drawable.ic_plan_stop)
                    val layoutParams = holder.ivSign.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width=Utility.dip2px(context,57F)
                    layoutParams.height=Utility.dip2px(context,57F)
                    layoutParams.setMargins(0,Utility.dip2px(context,8F),Utility.dip2px(context,12F),0)
                    holder.ivSign.layoutParams=layoutParams
                }else{
                    holder.ivSign.background=null
                }
                // return@also leaves only the also block, so the click handler below is still
                // attached, while the cover and progress keep what the reused row showed before.
                if (savePlanTypeList==null){
                    return@also
                }
                // categoryCode is used as a list index, not matched against a code. A null or
                // out-of-range value throws here, and the catch then clears both the
                // cover and the progress.
                GlideImageUtils.load(context,holder.ivCover,savePlanTypeList!![entity.categoryCode!!].iconUrl)
                // Saved money comes first and the total second; the same value is shown as text
                // with a "%" sign and, converted to Int, set on the bar.
                val f = BigDecimalUtil.percent(entity.totalSavedMoney!!.toDouble(), entity.totalMoney!!.toDouble())
                holder.tvProgreess.text = "$f%"
                holder.progress.progress= f.toInt()
            }catch (e:Exception){
                e.printStackTrace()
                // Resetting here stops a recycled row from showing the cover and progress of the
                // plan it held before.
                holder.ivCover.setImageDrawable(null)
                holder.tvProgreess.text = ""
                holder.progress.progress = 0
            }
        }

        if (mOnItemClickListener != null) {
            // Each bind sets a new handler on the row, replacing the one from its previous plan.
            holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick() {
                    // layoutPosition is read at click time rather than captured at bind time, so
                    // it follows moves made after binding.
                    val pos = holder.layoutPosition
                    mOnItemClickListener!!.onItemClick(holder.itemView, pos)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is not reached with a null list.
        return entityList?.size?:0
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Only rows bound after this call get the click handler, so set it before the adapter binds
     * rows, or refresh the rows after.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
