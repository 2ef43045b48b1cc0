/*
 * Shows a list of account templates as draggable rows and keeps their server-side order in step
 * with drags. onBindViewHolder picks one of two row layouts by chargeType. It then fills account
 * names, bill names and icons through getFundInfo and getBillTypeInfo, which wait on their lookups
 * and also cache the names into the TemplateItem's temp fields. During a drag, onItemMove records
 * the dragged item's id, the target order number and both positions. When the drag ends,
 * TempHolder.onItemClear posts that order to the server and, on success, swaps the two cached
 * items' orderNum values locally. Swiping is always off, and setModel turns long-press dragging on
 * or off.
 */
package com.lormevio.accounting.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevio.accounting.R
import com.lormevio.accounting.apiService.APIServiceManager
import com.lormevio.accounting.db.FundAccount
import com.lormevio.accounting.db.UserBillType
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.jz.template.TempManageActivity
import com.lormevio.accounting.net.NetRes
import com.lormevio.accounting.ui.JZImageView
import com.lormevio.accounting.utils.Optional
import com.lormevio.accounting.utils.Utility

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class AccountTemplateAdapter constructor(mRecyclerView: RecyclerView) : DragSortAdapter<TemplateItem, AccountTemplateAdapter.TempHolder>(mRecyclerView) {
    /**
     * Id of the item dragged in the most recent onItemMove call, sent as "id" by saveOrder.
     */
    private var moveID: String? = null
    private var saveClickListener: TempSaveListener? = null
    /**
     * Order number of the item at the target position of the last move; stays -1 until a move
     * happens.
     */
    private var moveToOrderNum = -1
    /**
     * Set by any move that changes position and reset in onItemClear, so one finished drag
     * triggers at most one save.
     */
    private var mHasPosChanged = false
    /**
     * Positions from the latest onItemMove call only; saveOrder swaps the orderNum of exactly
     * these two entries.
     */
    private var cacheFromPosition = -1
    private var cacheToPosition = -1

    init {
        // Rows can only be reordered, never swiped away.
        itemTouchCallback.setSwipeEnable(false)
    }

    inner class TempHolder(baseAdapter: DragSortAdapter<*, *>, itemView: View) : DragSortHolder(baseAdapter, itemView) {
        val lltransContain: LinearLayout = itemView.findViewById(R.id.lltransContain)
        val fund_icon: JZImageView = itemView.findViewById(R.id.fund_icon)
        val credit_name: TextView = itemView.findViewById(R.id.credit_name)
        val account_left_money: TextView = itemView.findViewById(R.id.account_left_money)
        val account_memo: TextView = itemView.findViewById(R.id.account_memo)
        val account_category: TextView = itemView.findViewById(R.id.account_category)
        val tvTempName: TextView = itemView.findViewById(R.id.tvTempName)
        val ivlock: ImageView = itemView.findViewById(R.id.ivlock)
        val edit_icon: JZImageView = itemView.findViewById(R.id.edit_icon)

        val tv_trans_memo: TextView = itemView.findViewById(R.id.tv_trans_memo)
        val tv_pee_value: TextView = itemView.findViewById(R.id.tv_pee_value)
        val tv_trans_money: TextView = itemView.findViewById(R.id.tv_trans_money)
        val this_fund_icon: JZImageView = itemView.findViewById(R.id.this_fund_icon)
        val target_fund_icon: JZImageView = itemView.findViewById(R.id.target_fund_icon)
        val this_fund_name: TextView = itemView.findViewById(R.id.this_fund_name)
        val target_fund_name: TextView = itemView.findViewById(R.id.target_fund_name)

        /**
         * Keeps the dragged row at normal size instead of enlarging it while selected.
         */
        override fun onItemSelected() {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
        }

        override fun onItemClear() {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
            super.onItemClear()
            if (mHasPosChanged) {
                // The flag is cleared before the request so a later clear without movement does
                // not post again.
                mHasPosChanged = false
                saveOrder()
            }
        }

        private fun saveOrder() {
            // The JSON body is JZApp's base map plus orderNum and id, so onItemMove must have run
            // first.
            val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            val params: MutableMap<Any?, Any?> = JZApp.getBodyMap()
            params["orderNum"] = moveToOrderNum
            params["id"] = moveID
            val jsonObject = JSONObject(params)
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())
            // The request runs through the worker-thread transformer, and any error is dropped by
            // the empty handler.
            JZApp.getJzNetApi().resetOrderUserTemplate(requestBody)
                    .compose(JZApp.workerSIOThreadChange<NetRes<*>>())
                    .subscribe({ res ->
                        if (context != null && res.isResOk()) {
                            // swap the order numbers of the two moved items
                            val fromOrderNum = allData[cacheFromPosition]!!.orderNum
                            // Example: from-item orderNum 3 and to-item orderNum 5 end up as 5 and
                            // 3. This only runs if context is set and the response is OK.
                            val toOrderNum = allData[cacheToPosition]!!.orderNum
                            allData[cacheFromPosition]!!.orderNum = toOrderNum
                            allData[cacheToPosition]!!.orderNum = fromOrderNum
                        }
                    }, {})
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TempHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_temp_list_item, parent, false)
        return TempHolder(this, view)
    }

    /**
     * chargeType 1 or 2 shows the single-account views; any other value, null included, shows the
     * transfer container.
     */
    override fun onBindViewHolder(holder: TempHolder, position: Int) {
        val mData = allData[position]!!
        val type: Int? = mData.chargeType
        if (type != null) {
            if (type == 1 || type == 2) {
                holder.lltransContain.visibility = View.GONE
                holder.credit_name.visibility = View.VISIBLE
                holder.account_left_money.visibility = View.VISIBLE
                holder.account_memo.visibility = View.VISIBLE
                holder.account_category.visibility = View.VISIBLE
                holder.fund_icon.visibility = View.VISIBLE
            } else {
                holder.lltransContain.visibility = View.VISIBLE
                holder.credit_name.visibility = View.GONE
                holder.account_left_money.visibility = View.GONE
                holder.account_memo.visibility = View.GONE
                holder.account_category.visibility = View.GONE
                holder.fund_icon.visibility = View.GONE
            }
        } else {
            holder.lltransContain.visibility = View.VISIBLE
            holder.credit_name.visibility = View.GONE
            holder.account_left_money.visibility = View.GONE
            holder.account_memo.visibility = View.GONE
            holder.account_category.visibility = View.GONE
            holder.fund_icon.visibility = View.GONE
        }

        // Types 1 and 2 get their own labels; every other value, including null, uses the transfer
        // label.
        val chargeName: String = if (type != null && type == 1) {
            "收入"
        } else if (type != null && type == 2) {
            "支出"
        } else {
            "转账"
        }
        // The label is the charge name, a dash and the template kind: templateType 1 picks the
        // first kind; any other value or null picks the second.
        holder.tvTempName.setText(chargeName + '-' + if (mData.templateType != null && mData.templateType == 1) "印章模板" else "快捷模板")
        // The lock icon shows only when locked is exactly true; null hides it like false.
        holder.ivlock.setVisibility(if (mData.locked == true) View.VISIBLE else View.GONE)

        if (type != null && (type == 1 || type == 2)) { //收入 支出
            if (TextUtils.isEmpty(mData.memo)) {
                holder.account_memo.visibility = View.GONE
            } else {
                holder.account_memo.visibility = View.VISIBLE
                holder.account_memo.text = mData.memo
            }
            if (type == 1) { //收入
                holder.account_left_money.text = mData.amount
                holder.account_left_money.setTextColor(Utility.getDefColorForIn())
            } else { //支出
                // Expense amounts get a leading minus, so "12.5" shows as "-12.5" in the expense
                // colour.
                holder.account_left_money.text = "-" + mData.amount
                holder.account_left_money.setTextColor(Utility.getDefColorForOut())
            }
            // Both lookups wait for their result on the binding thread before this method
            // continues.
            getFundInfo(context, mData.thisfundid.toString(), mData, holder, false)
            getBillTypeInfo(context, mData.ibillid.toString(), mData, holder)
        } else {
            if (TextUtils.isEmpty(mData.memo)) {
                holder.tv_trans_memo.visibility = View.GONE
            } else {
                holder.tv_trans_memo.visibility = View.VISIBLE
                holder.tv_trans_memo.text = mData.memo
            }
            if (TextUtils.isEmpty(mData.fee)) {
                holder.tv_pee_value.visibility = View.GONE
            } else {
                holder.tv_pee_value.visibility = View.VISIBLE
                holder.tv_pee_value.text = "手续费" + mData.fee
            }
            // A "/" separator is added only when a fee exists: amount "100" with fee "2" shows
            // "100/" beside the fee text.
            holder.tv_trans_money.text = mData.amount.toString() + (if (TextUtils.isEmpty(mData.fee)) "" else "/")
            getFundInfo(context, mData.thisfundid.toString(), mData, holder, false)
            // The target flag routes this second lookup into the target-account icon and name.
            getFundInfo(context, mData.targetfundid.toString(), mData, holder, true)
        }
        holder.itemView.setOnClickListener {
            if (saveClickListener != null) {
                saveClickListener!!.itemclick(mData)
            }
        }
        // Assumes the adapter's context is an Activity; opens the template manager with this row's
        // id.
        holder.edit_icon.setOnClickListener { TempManageActivity.jump(context as Activity, mData.id.toString()) }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // A target at or past the end of the list is refused without recording anything.
        if (toPosition >= allData.size) return false
        if (toPosition != fromPosition) {
            mHasPosChanged = true
        }
        moveID = allData[fromPosition]!!.id
        // The target item's orderNum must be non-null, or this throws.
        moveToOrderNum = allData[toPosition]!!.orderNum!!
        cacheFromPosition = fromPosition
        cacheToPosition = toPosition
        return super.onItemMove(fromPosition, toPosition)
    }

    /**
     * Looks up one fund account and writes its name (and icon for transfers) into the row. It also
     * stores the name on mData for later use.
     */
    fun getFundInfo(context: Context, fid: String, mData: TemplateItem, holder: TempHolder, target: Boolean) {
        // blockingGet waits on the calling thread; when the lookup yields null, the method returns
        // and leaves the views untouched.
        val fundAccount: FundAccount? = APIServiceManager.getInstance().fundAccountService.getFundAccountById(context, JZApp.getCurrentUserId(), fid).blockingGet().opGet()
        if (null == fundAccount) {
            return
        }
        // For income or expense the target flag is ignored and the name always goes to
        // credit_name.
        if (mData.chargeType == 1 || mData.chargeType == 2) {//收入支出
            holder.credit_name.text = fundAccount.accountName
            mData.tempThisFundName = fundAccount.accountName
        } else {
            if (!target) {
                holder.this_fund_icon.setImageName(fundAccount.colorIcon)
                holder.this_fund_name.text = fundAccount.accountName
                mData.tempThisFundName = fundAccount.accountName
            } else {
                holder.target_fund_icon.setImageName(fundAccount.colorIcon)
                holder.target_fund_name.text = fundAccount.accountName
                mData.tempTargetFundName = fundAccount.accountName
            }
        }
    }

    /**
     * Looks up a bill type; only income and expense rows receive its name and coloured icon.
     */
    fun getBillTypeInfo(context: Context, billId: String, mData: TemplateItem, holder: TempHolder) {
        // Like getFundInfo, this waits on the calling thread and gives up silently when no bill
        // type is found.
        val bill: UserBillType? = APIServiceManager.getInstance().userBillTypeService.getBillTypeByBillIdNoBook(context, JZApp.getCurrentUserId(), billId).blockingGet().opGet()
        if (null == bill) {
            return
        }
        if (mData.chargeType == 1 || mData.chargeType == 2) {//收入支出
            holder.account_category.text = bill.name
            mData.tempBillName = bill.name
            holder.fund_icon.setImageName(bill.iconWithColor)
        }
    }

    /**
     * Only long-press dragging is switched; swipe stays disabled from init.
     */
    fun setModel(sort: Boolean) {
        if (!sort) { //关闭长按拖动
            itemTouchCallback.setLongPressDragEnable(false)
        } else { //开启长按拖动
            itemTouchCallback.setLongPressDragEnable(true)
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one, and row clicks pass the bound
     * TemplateItem to it.
     */
    fun setOnItemClickListener(listener: TempSaveListener) {
        saveClickListener = listener
    }

}
