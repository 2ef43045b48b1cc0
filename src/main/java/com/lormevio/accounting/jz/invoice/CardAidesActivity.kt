/*
 * Displays the user's cards as a paged list loaded through queryUserCard, and opens
 * CardManageActivity to add a card or open a tapped one. After onCreate inflates the binding,
 * initView sets up the toolbar and the add button, and initData attaches the adapter to chargeList
 * and asks for the first page. Each queryInvoice call appends one page to chargeList, and the
 * scroll listener calls it again for later pages. refresh clears everything and starts again from
 * page 1.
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
import com.lormevio.accounting.databinding.ActivityAidesListBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.vm.financial.adapter.RecyclerViewSpacesItemDecoration
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class CardAidesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Page number sent with the next request; it moves forward only after a page that has records
     * arrives.
     */
    private var pageNum = 1
    /**
     * When false, queryInvoice sends nothing; it turns false once a page comes back empty or
     * without records, and only refresh sets it back.
     */
    private var loadMore = true
    /**
     * The adapter keeps this same list object, so adding to it or clearing it here changes the
     * rows after notifyDataSetChanged.
     */
    private var chargeList = arrayListOf<VoiceItem>()
    private var barAdapter: CardResultAdapter? = null
    private var mRootView: View? = null
    private lateinit var binding: ActivityAidesListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAidesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        binding.voicerecy.layoutManager = LinearLayoutManager(this)
        barAdapter = CardResultAdapter(chargeList)
        barAdapter!!.setOnItemClickListener(object :
            CardResultAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                CardManageActivity.instance.jump(this@CardAidesActivity, chargeList.get(position).id!!)
            }
        })
        val topDecoration = HashMap<String, Int>()
        topDecoration["top_decoration"] = Utility.dip2px(this, 10F)
        // Adds the 10dp top spacing only when no decoration is attached yet, so the spacing is not
        // added twice.
        if (binding.voicerecy.itemDecorationCount == 0) {
            binding.voicerecy.addItemDecoration(RecyclerViewSpacesItemDecoration(topDecoration))
        }
        binding.voicerecy.adapter = barAdapter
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
        val toolbar: Toolbar = ViewHolder.get(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)
        setToolbarTitleCenter2(toolbar)

        // This call subscribes to clicks on the add button rather than handling one; throttleFirst
        // lets one click through per second, so rapid taps open the screen once.
        onClick(binding.addCard)
    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.addCard -> {
                addDisposable(
                    RxView.clicks(binding.addCard)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            CardManageActivity.instance.jump(this)
                        })
            }
        }
    }

    fun queryInvoice() {

        if (loadMore) {

            val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
            val bodyMap = JZApp.getBodyMap()
            bodyMap["pageNo"] = pageNum
            bodyMap["pageSize"] = "12"
            val jsonObject = JSONObject(bodyMap!!)
            val json = jsonObject.toString()
            val requestBody = RequestBody.create(MEDIA_TYPE, json)

            showDialog()

            addDisposable(
                JZApp.getJzNetApi().queryUserCard(requestBody)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe({ netRes ->
                        dismissDialog()
                        if (context != null && netRes.isResOk) {
                            if (netRes.result!!.records != null){
                                // For example, if page 1 returns 12 records, pageNum becomes 2 and
                                // the next scroll asks for page 2; if that page returns none,
                                // loadMore goes false and further scrolling requests nothing.
                                if (netRes.result!!.records!!.size > 0){
                                    pageNum++
                                    loadMore = true
                                }else{
                                    loadMore = false
                                }
                            }else{
                                loadMore = false
                            }
                            // Records are appended, not replaced, so earlier pages stay in the
                            // list.
                            netRes.result!!.records?.let { chargeList.addAll(it) }

                            val size = chargeList.size

                            // The empty-list view shows only when no page so far has produced any
                            // card.
                            if (size > 0) {
                                binding.rlListNone.visibility = View.GONE
                            } else {
                                binding.rlListNone.visibility = View.VISIBLE
                            }
                            barAdapter!!.notifyDataSetChanged()

                        } else {
                            Toast.makeText(context, "出错了：" + netRes.desc, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }) { e ->
                        dismissDialog()
                        Toast.makeText(context, "出错了：" + e.message, Toast.LENGTH_SHORT).show()
                    }
            )
        }
    }

    fun refresh(){

        // Resets paging and empties the list before reloading; loadMore must be true again or
        // queryInvoice would send nothing.
        pageNum = 1
        loadMore = true
        chargeList.clear()
        barAdapter!!.notifyDataSetChanged()
        queryInvoice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == 1002 || requestCode == 1003)){
            refresh()
        }
    }
}
