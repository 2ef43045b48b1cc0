/*
 * Lists saving-plan categories, binding each row's name and loading its icon from a URL through
 * GlideImageUtils. Rows are inflated from the layout id given to the constructor, and that layout
 * must contain root, tvTitle and ivCover views of the cast types because ViewHolder looks them up
 * when it is created. A null list is shown as empty, and row clicks are passed to the listener
 * with the row's current position.
 */
package com.lormevio.accounting.jz.planmoney

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R
import com.lormevio.accounting.listener.NoDoubleClickListener
import com.lormevio.accounting.utils.glide.GlideImageUtils

/**
 * 储蓄计划分类列表适配器
 */
class planTypeResultAdapter(val entityList: List<PlanSummerInfo.SavingPlanCategoryListDTO>?, val context: Activity, val rlayoutID: Int) : RecyclerView.Adapter<planTypeResultAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // With a null parent, the layout_* attributes on the layout's root element are not applied
        // to the inflated row.
        val contentView = LayoutInflater.from(parent.context).inflate(rlayoutID, null)
        return ViewHolder(contentView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The safe call only matters for a null list, and in that case getItemCount returns 0, so
        // no row is bound.
        val item = entityList?.get(position)

        // Any exception while setting the name or starting the image load is printed, and the row
        // stays partly bound.
        try {
            item?.let { holder.tvTitle.text = item.name }

            item?.let {
                GlideImageUtils.load(context, holder.ivCover, item.iconUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A listener set after rows are bound does not reach those rows until they bind again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick() {
                    // Reading layoutPosition inside the handler gives the row's position at click
                    // time.
                    val pos = holder.layoutPosition
                    mOnItemClickListener!!.onItemClick(holder.itemView, pos)
                }
            })
        }

    }

    override fun getItemCount(): Int {
        return if (entityList != null) {
            entityList.size
        } else
            0
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * The casts run once per holder, so a missing id or a view of the wrong type fails when the
     * holder is created, not when it binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: LinearLayout = itemView.findViewById<View>(R.id.root) as LinearLayout
        var tvTitle: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        var ivCover: ImageView = itemView.findViewById<View>(R.id.ivCover) as ImageView

    }


}
