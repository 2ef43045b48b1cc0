/*
 * Shows the full list of saving plans. onCreate sets up the layout and toolbar, then getPlanedList
 * asks PlanSummerViewModel for the list with query type 1 while a loading dialog is shown. The
 * observer either fills the RecyclerView with a HistoryPlanListAdapter or shows the empty view.
 * Tapping a row opens PlanDetailActivity with request code 1002, and onActivityResult reloads the
 * list when that request returns.
 */
package com.lormevio.accounting.jz.planmoney

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.decoration.VerticalItemDecoration
import com.lormevio.accounting.databinding.ActivityPlanMoneyBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.vm.ViewModelFactory

/**
 * 存钱计划-全部计划页面
 */
class PlanHistoryActivity:BaseActivity() {

    /**
     * Set in onCreate before getPlanedList runs. The observer reads it, so loading before onCreate
     * would fail on the uninitialized property.
     */
    private lateinit var binding: ActivityPlanMoneyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)


        // onActivityResult also passes query type 1, so a reload shows the same list.
        getPlanedList(1)


    }

    /**
     * Builds the view model through ViewModelFactory over PlanDataImpl and the PlanHelp instance.
     * It then observes the returned LiveData with this activity as owner, so onChanged only runs
     * while the activity is started.
     */
    fun getPlanedList(queryType: Int) {
        showDialog()
        val planbase = PlanHelp.getInstance()
        ViewModelProviders.of(
            activity,
            ViewModelFactory(PlanDataImpl(planbase))
        ).get(PlanSummerViewModel::class.java).getNetworkPlanedList(queryType).observe(this@PlanHistoryActivity, object : Observer<PlanedInfo> {
            override fun onChanged(data: PlanedInfo?) {
                dismissDialog()
                // Null data and a null savingPlanList both show the empty view. An empty but
                // non-null list still takes the adapter branch and hides the empty view.
                if (data != null) {
                    val list = data.savingPlanList
                    if (list != null) {
                        binding.antRecy.setLayoutManager(LinearLayoutManager(this@PlanHistoryActivity))
                        val adapter = HistoryPlanListAdapter(list,this@PlanHistoryActivity)
                        // Reloads reuse the same RecyclerView, so the 9-spacing decoration is
                        // added only the first time to keep gaps from stacking.
                        if (binding.antRecy.getItemDecorationCount() == 0) {
                            binding.antRecy.addItemDecoration(VerticalItemDecoration(9,
                                this@PlanHistoryActivity, false))
                        }
                        adapter.setOnItemClickListener(object : HistoryPlanListAdapter.OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                //将要跳转
                                val intent = Intent(this@PlanHistoryActivity, PlanDetailActivity::class.java)
                                intent.putExtra("id", list[position]!!.id.toString())
                                intent.putExtra("code", list[position]!!.categoryCode)
                                startActivityForResult(intent,1002)
                            }

                        })
                        binding.antRecy.setAdapter(adapter)
                        binding.antRecy.setVisibility(View.VISIBLE)
                        binding.empty.setVisibility(View.GONE)
                    } else {
                        binding.antRecy.setVisibility(View.GONE)
                        binding.empty.setVisibility(View.VISIBLE)
                    }
                } else {
                    binding.antRecy.setVisibility(View.GONE)
                    binding.empty.setVisibility(View.VISIBLE)
                }
            }
        })

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1002 triggers a reload, and the result code is ignored, so returning from
        // the detail page always refreshes the list.
        if (requestCode==1002){
            getPlanedList(1)
        }
    }
}
