/*
 * Binds card records to card_tab_item rows, each showing a description, an optional memo line and
 * the card number split into groups of four. The activity owns the list and keeps adding to it, so
 * getItemCount and onBindViewHolder read its current contents each time. A tap on a row goes to
 * the listener given to setOnItemClickListener, along with the row's view and position.
 */
package com.lormevio.accounting.jz.invoice

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R

class CardResultAdapter(private val entityList: List<VoiceItem>) : RecyclerView.Adapter<CardResultAdapter.ViewHolder>(){

    private var mOnItemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_tab_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = entityList[position]

        holder.title.text = item.desc
        // When the memo is empty, its line is hidden so that no bare label shows.
        if (TextUtils.isEmpty(item.memo)){
            holder.mark.visibility = View.GONE
        }else{
            holder.mark.text = "备注: " + item.memo
            holder.mark.visibility = View.VISIBLE
        }

        // The card number must be non-null or this throws; when it is empty, the number field is
        // cleared.
        val cardNo = item.cardNo!!
        if (!TextUtils.isEmpty(cardNo)) {
            holder.no.text = groupInFours(item.cardNo!!)
        } else {
            holder.no.text = ""
        }

        // The click handler is attached only if a listener was set before binding. It reads
        // layoutPosition when the tap happens, not the position the row was bound at.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mOnItemClickListener!!.onItemClick(
                    holder.itemView,
                    holder.layoutPosition
                )
            }
        }
    }

    // Groups the characters into blocks of four separated by a space
    fun groupInFours(string:String): String {

        var grouped = ""
        if (TextUtils.isEmpty(string)){
            return ""
        }

        val charArray = string.toCharArray()
        for (i in charArray.indices){

            // A space goes in before every fourth character after the first. For example,
            // 12345678901 becomes 1234 5678 901.
            if (i % 4 == 0 && i > 0)
                grouped = "$grouped "
            grouped += charArray[i]
        }

        return grouped
    }

    override fun getItemCount(): Int {
        return entityList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.title)
        var no: TextView = itemView.findViewById(R.id.no)
        var mark: TextView = itemView.findViewById(R.id.mark)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
