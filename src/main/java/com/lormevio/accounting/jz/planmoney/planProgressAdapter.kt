/*
 * Shows the periods of a saving plan as cards in a RecyclerView and, only when code equals the
 * REGULAR_FREEDOM value, adds one trailing "add" cell after them. getItemCount, getItemViewType
 * and onCreateViewHolder must agree on this: the extra slot is counted, typed as 2 and inflated
 * from the add layout, while every period position is type 1. For example, 3 periods in freedom
 * mode give 4 slots, where positions 0 to 2 are periods and position 3 is the add cell.
 * setShowMore hides or shows that cell without removing its slot, and the click listener set on
 * the adapter receives both period clicks and add clicks.
 */
package com.lormevio.accounting.jz.planmoney

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.RecyclerHolder
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.Utility

/**
 * entityList is read by position directly, so the caller owns it and must call a notify method
 * after changing it.
 */
class planProgressAdapter(val entityList: ArrayList<PlanDetail.SavingPlanDTO.PeriodListDTO>, val context: Activity, val code: Int) : RecyclerView.Adapter<RecyclerHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Only stored by setPeriodType; nothing else in this class reads it.
     */
    private var periodType = 0
    private var showAddMore = true

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onAddClick(view: View, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

        // Type 1 is a period card; every other type gets the add layout.
        if (viewType == 1) {
            // Inflating with a null parent means the layout_* attributes on the layout's root
            // element are not applied.
            val contentView = LayoutInflater.from(parent.context).inflate(R.layout.plan_progress_item, null)
            return ItemViewHolder(contentView)
        } else {
            val contentView = LayoutInflater.from(parent.context).inflate(R.layout.plan_progress_add_item, null)
            return AddHolder(contentView)
        }
    }


    fun setPeriodType(pType: Int) {
        periodType = pType
    }


    fun setShowMore(addMore: Boolean) {
        showAddMore = addMore
        // A full refresh rebinds the add cell so its visibility follows the new flag.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        // Add positions never reach the entityList lookup because they fall on or after the list's
        // end.
        if (getItemViewType(position) == 1) {

            var item: PlanDetail.SavingPlanDTO.PeriodListDTO? = null
            if (entityList != null) {
                item = entityList[position]
            }
            requireNotNull(item)
            try {
                (holder.getView(R.id.tvTitle) as TextView).text = Utility.formatMoneyWithTS(item.money!!.toDouble(), false, false)
                (holder.getView(R.id.tvSubTitle) as TextView).text = DateUtil.getDayFormat2().format(DateUtil.convertTimeToLong(item.periodStartDate!!))
                // Any non-empty status gets the bold, theme-background style with a darker
                // subtitle, whatever its value, and an empty or null status gets the normal grey
                // style. Both branches set every property so recycled views do not keep the other
                // style.
                if (!TextUtils.isEmpty(item.status) ){
                    (holder.getView(R.id.root) as LinearLayout).background = context.getResources().getDrawable(R.drawable.shape_6corner_theme_bg)
                    (holder.getView(R.id.tvTitle) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    (holder.getView(R.id.tvSubTitle) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    (holder.getView(R.id.tvSubTitle) as TextView).setTextColor(context.getResources().getColor(R.color.black_333333))
                } else {
                    (holder.getView(R.id.root) as LinearLayout).background = context.getResources().getDrawable(R.drawable.shape_6corner_f2f2f2_bg)
                    (holder.getView(R.id.tvTitle) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    (holder.getView(R.id.tvSubTitle) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    (holder.getView(R.id.tvSubTitle) as TextView).setTextColor(context.getResources().getColor(R.color.black_999999))
                }
                // The click handler is attached only if a listener is already set when the row
                // binds, so setting one later affects only rows bound afterwards.
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                        override fun noDoubleClick() {
                            // layoutPosition is read at click time, so the position reflects where
                            // the row is now rather than where it was when bound.
                            val pos = holder.layoutPosition
                            mOnItemClickListener!!.onItemClick(holder.itemView, pos)
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // GONE hides the add cell, but getItemCount still counts its slot.
            if (showAddMore) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }

            // This handler has no double-click guard, unlike the period rows.
            holder.itemView.setOnClickListener {
                val pos = holder.layoutPosition
                mOnItemClickListener!!.onAddClick(holder.itemView, pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (entityList != null) {
            // Freedom mode needs one extra slot for the add cell, so an empty list still yields 1.
            if (code == RegularSaveMoneyEditActivity.REGULAR_PLAN.REGULAR_FREEDOM.num) {
                entityList.size + 1
            } else
                entityList.size
        } else
            0
    }


    override fun getItemViewType(position: Int): Int {
        if (code == RegularSaveMoneyEditActivity.REGULAR_PLAN.REGULAR_FREEDOM.num) {
            // With an empty list the single slot, position 0, is the add cell.
            return if (entityList.size < 1) {
                2 //add
            } else {
                if (position < entityList.size) {
                    1
                } else {
                    2 //add
                }
            }
        } else {
            return 1
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    inner class ItemViewHolder(itemView: View) : RecyclerHolder(itemView) {
        var root: LinearLayout = itemView.findViewById<View>(R.id.root) as LinearLayout
        var tvTitle: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        var tvSubTitle: TextView = itemView.findViewById<View>(R.id.tvSubTitle) as TextView
    }

    inner class AddHolder(itemView: View) : RecyclerHolder(itemView) {
        var root: LinearLayout = itemView.findViewById<View>(R.id.root) as LinearLayout
    }


}
