/*
 * Binds a list of TemplateInfoBean entries into rows that show each name and its formatted time,
 * and passes row taps to an optional listener with the tapped position. The list is held by
 * reference, so its owner can change it and call notifyDataSetChanged to refresh the rows.
 */
package com.lormevio.accounting.jz.excelImport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.accounting.R
import com.lormevio.accounting.ui.DividerView
import com.lormevio.accounting.utils.DateUtil
import java.util.Date

class ExcelResultAdapter(private val entityList: List<TemplateInfoBean>) : RecyclerView.Adapter<ExcelResultAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Inflating against the parent without attaching keeps the item root's XML layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.excel_tab_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val templateInfo = entityList[position]

        // Any exception while setting the text is printed and skipped, so the click wiring below
        // still runs.
        try {
            holder.title.text = templateInfo.name
            // time holds epoch milliseconds and is turned into a Date before formatting.
            holder.time.text =
                DateUtil.formatDate(Date(templateInfo.time))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The listener is checked at bind time, so it must be set before rows are bound; a row
        // bound earlier gets no click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // layoutPosition is read at click time, so a row tapped after the list shifts
                // reports its current index.
                val pos = holder.layoutPosition
                mOnItemClickListener!!.onItemClick(holder.itemView, pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return entityList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title) as TextView
        var location: TextView = itemView.findViewById(R.id.location) as TextView
        var time: TextView = itemView.findViewById(R.id.time) as TextView
        var root: RelativeLayout = itemView.findViewById(R.id.root) as RelativeLayout
        var line: DividerView = itemView.findViewById(R.id.line) as DividerView
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

}
