/*
 * Shows a paged list of invoice entries loaded from the server and opens the manage screen to add
 * or open one. onCreate binds the layout, then initView sets up the toolbar and add button, and
 * initData wires the adapter to the shared chargeList before sending the first query. Each
 * queryInvoice call posts pageNo and pageSize as JSON, appends the returned records and advances
 * pageNum. Scrolling to the end requests the next page, and a successful return from a child
 * screen reloads from page 1.
 */
package com.lormevio.accounting.jz.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityInvoiceListBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.net.NetRes
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.vm.financial.adapter.RecyclerViewSpacesItemDecoration
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class InvoiceAidesActivity:BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityInvoiceListBinding
    private lateinit var mRootView: View
    /**
     * Backing list shared by reference with the adapter; it collects every loaded page, so each
     * change needs notifyDataSetChanged.
     */
    private val chargeList: MutableList<VoiceItem> = ArrayList()
    private var barAdapter: VoiceResultAdapter? = null
    /**
     * Next page to request, starting at 1; it moves on only after a page comes back non-empty.
     */
    private var pageNum = 1
    /**
     * Cleared once a page returns null or empty records, which makes queryInvoice return at once
     * until refresh sets it again.
     */
    private var loadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        binding.voicerecy.layoutManager = LinearLayoutManager(this)
        barAdapter = VoiceResultAdapter(chargeList)
        barAdapter!!.setOnItemClickListener(object : VoiceResultAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val chargeItem = chargeList[position]
                // Throws if the item has no id; the id tells the manage screen which entry to
                // open.
                val id = chargeItem.id!!
                InvoiceManageActivity.instance.jump(this@InvoiceAidesActivity, id)
            }
        })
        val spaceConfig = HashMap<String, Int>()
        spaceConfig["top_decoration"] = Utility.dip2px(this, 10f)
        // The count check keeps a repeated setup from stacking a second 10dp top spacing.
        if (binding.voicerecy.itemDecorationCount == 0) {
            binding.voicerecy.addItemDecoration(RecyclerViewSpacesItemDecoration(spaceConfig))
        }
        binding.voicerecy.adapter = barAdapter
        // Each next-page signal sends another query, and the loadMore flag stops requests once the
        // server runs out of records.
        binding.voicerecy.addOnScrollListener(object : RecyclerOnNextListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                queryInvoice()
            }
        })
        queryInvoice()
    }

    private fun initView() {
        mRootView = findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        setToolbarTitleCenter2(toolbar)
        // Calling onClick once here subscribes to the button's click stream; taps within one
        // second of an accepted tap are dropped.
        onClick(binding.addCard)
    }


    override fun onClick(v: View?) {
        if (v!!.id == R.id.addCard)
            addDisposable(RxView.clicks(binding.addCard).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe({ InvoiceManageActivity.instance.jump(this) }))
    }


    fun queryInvoice() {
        if (!loadMore) {
            return
        }
        // 发送RequestBody对象到服务器
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val map = JZApp.getBodyMap()
        // Example: after pages 1 and 2 each returned records, pageNum is 3, so this request sends
        // pageNo 3 with pageSize 12.
        map["pageNo"] = pageNum
        map["pageSize"] = "12"
        val jsonObject = JSONObject(map)
        val body = RequestBody.create(mediaType, jsonObject.toString())
        showDialog()
        addDisposable(JZApp.getJzNetApi().queryVoice(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe({
                    dismissDialog()
                    if (context != null && it.isResOk) {
                        val result = it.result as VoiceResultEntity
                        val chargeEntityList = result.records
                        if (chargeEntityList != null) {
                            // A page with 0 records sets loadMore false and leaves pageNum
                            // unchanged, so paging ends there.
                            if (chargeEntityList.size > 0) {
                                pageNum++
                                loadMore = true
                            } else loadMore = false
                        } else loadMore = false
                        if (chargeEntityList != null) {
                            chargeList.addAll(chargeEntityList)
                        }
                        // The empty-state view follows the whole list built up so far, not just
                        // this page.
                        if (chargeList.size > 0) {
                            binding.rlListNone.visibility = View.GONE
                        } else {
                            binding.rlListNone.visibility = View.VISIBLE
                        }
                        barAdapter!!.notifyDataSetChanged()
                    } else {
                        Toast.makeText(context, "出错了：${it.desc}", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    dismissDialog()
                    Toast.makeText(context, "出错了：${it.message}", Toast.LENGTH_SHORT).show()
                }))
    }

    fun refresh() {
        // loadMore must be reset as well, or queryInvoice would return early once paging had
        // ended.
        pageNum = 1
        loadMore = true
        chargeList.clear()
        // Notifying before the query clears the old rows right away instead of after the response.
        barAdapter!!.notifyDataSetChanged()
        queryInvoice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == 1002 || requestCode == 1003)) {
            refresh()
        }
    }

}
