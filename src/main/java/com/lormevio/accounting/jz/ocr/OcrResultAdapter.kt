/*
 * Shows OcrUserCharge rows: memo, formatted date, bill type name, a signed and coloured amount, a
 * duplicate label, a check icon, the current account book name and a divider. The divider is
 * hidden on the last row. The list passed in is shared state, because tapping a row's check icon
 * flips that object's `check` in place without notifying the adapter, so the caller can read the
 * choices straight from its own list. Row and icon click handlers are attached only if
 * setOnItemClickListener was called before binding.
 */
package com.lormevio.accounting.jz.ocr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.ui.DividerView
import com.lormevio.accounting.utils.DateUtil
import com.lormevio.accounting.utils.Utility

/**
 * The list is kept by reference, so check toggles change the caller's objects.
 */
class OcrResultAdapter(private val entityList: List<OcrUserCharge>) :
    RecyclerView.Adapter<OcrResultAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ocr_tab_item, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val charge = entityList[position]
        // Any exception while filling fields, such as a null ucharge, is printed and the remaining
        // fields keep their recycled values; the click handlers below are still attached.
        try {
            holder.mark.text = charge.ucharge!!.memo
            holder.time.text = DateUtil.getOcrDayTimeFormat().format(charge.ucharge!!.date)
            holder.type.text = charge.ucharge!!.userBillType.name
            // Type 1 gets a minus and the out colour, and any other type gets a plus and the in
            // colour; e.g. money 12.5 with type 1 shows "-12.5".
            if (charge.ucharge!!.userBillType.type == 1) {
                holder.money.text = "-" + charge.ucharge!!.money
                holder.money.setTextColor(Utility.getDefColorForOut())
            } else {
                holder.money.text = "+" + charge.ucharge!!.money
                holder.money.setTextColor(Utility.getDefColorForIn())
            }

            // Only true shows the label; false or null clears it so a recycled row does not keep
            // an old label.
            if (charge.mult == true) {
                holder.doublePic.text = "重复账单"
            } else {
                holder.doublePic.text = ""
            }
            // Only an explicit false shows the unchecked icon, so null is drawn as checked.
            if (charge.check == false) {
                holder.ckBox.setImageResource(R.drawable.ic_ocr_uncheck)
            } else {
                holder.ckBox.setImageResource(R.drawable.ic_ocr_check)
            }
            // Every row shows the current user's account book name, not a value taken from the
            // charge.
            holder.account.text = JZApp.getCurrentUser().userExtra.accountBook.name + "  "

            // With 4 items, position 3 hides its divider and the rest show theirs.
            if (position == entityList.size - 1) {
                holder.line.visibility = View.INVISIBLE
            } else {
                holder.line.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rows bound before a listener is set get no row or check-icon handlers until they are
        // bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                // Reads the position at click time rather than using the bound position, which may
                // have shifted.
                val pos = holder.layoutPosition
                mOnItemClickListener!!.onItemClick(holder.itemView, pos)
            }
            // Uses the charge captured at bind time; here null counts as unchecked, so it becomes
            // true.
            holder.ckBox.setOnClickListener {
                if (charge.check == true) {
                    charge.check = false
                    holder.ckBox.setImageResource(R.drawable.ic_ocr_uncheck)
                } else {
                    charge.check = true
                    holder.ckBox.setImageResource(R.drawable.ic_ocr_check)
                }
            }
        }

    }


    override fun getItemCount(): Int {
        return entityList.size
    }

    fun checkAll(is_checked: Int) {
        val size = entityList.size
        for (i in 0 until size) {
        }
        // Rebinds every row, so icons are redrawn from each item's current check value.
        notifyDataSetChanged()
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Looks up all row views once when the holder is created, and onBindViewHolder reuses them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mark: TextView = itemView.findViewById(R.id.tabMark)
        var type: TextView = itemView.findViewById(R.id.tabAccountTypee)
        var money: TextView = itemView.findViewById(R.id.tabMoney)
        var time: TextView = itemView.findViewById(R.id.tabTime)
        var ckBox: ImageView = itemView.findViewById(R.id.ckBox)
        var doublePic: TextView = itemView.findViewById(R.id.doublePic)
        var account: TextView = itemView.findViewById(R.id.account)
        var root: RelativeLayout = itemView.findViewById(R.id.root)
        var line: DividerView = itemView.findViewById(R.id.line)

    }
}
