/*
 * Binds VoiceItem rows from a list owned by the caller into voice_tab_item views, showing the
 * invoice name and the labelled invoiceNo. The list is not copied, so the caller changes it and
 * calls notifyDataSetChanged. Row taps go to one registered listener along with the tapped row's
 * layout position.
 */
package com.lormevio.accounting.jz.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R

class VoiceResultAdapter(private val entityList: MutableList<VoiceItem>) : RecyclerView.Adapter<VoiceResultAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.voice_tab_item, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val entity: VoiceItem = entityList[position]

        holder.title.text = entity.invoiceName
        holder.no.text = "税号: ${entity.invoiceNo}"

        // The click handler is attached only if a listener exists at bind time, so register it
        // before rows are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // Position is read when the tap happens, not captured at bind time, so it matches
                // the current layout.
                val pos = holder.layoutPosition
                mOnItemClickListener!!.onItemClick(holder.itemView, pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return entityList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.title) as TextView
        var no: TextView = itemView.findViewById<View>(R.id.no) as TextView

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
