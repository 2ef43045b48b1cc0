/*
 * Shows the user's saving plans and the plan categories a new plan can be started from. onCreate
 * asks a PlanSummerViewModel for the plan list, and each result fills that list and then calls
 * getPeriodType. getPeriodType reads the categories from the ACache string under
 * PlanHelp.key_planTypes, or fetches them over the network when that string is missing or
 * unusable. fullTypeAdapter then lays the categories out as a horizontal strip or a three-column
 * grid. Each list build posts a one-time NewbieGuide keyed by the current user id, and a
 * RefreshPlanEvent on the app event bus reruns the whole sequence.
 */
package com.lormevio.accounting.jz.planmoney

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.decoration.HorizontalItemDecoration
import com.lormevio.accounting.adapter.decoration.VerticalItemDecoration
import com.lormevio.accounting.busEvents.RefreshPlanEvent
import com.lormevio.accounting.databinding.ActivityPlanMoneyBinding
import com.lormevio.accounting.jz.BaseActivity
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.utils.JZSS
import com.lormevio.accounting.utils.Utility
import com.lormevio.accounting.vm.ViewModelFactory
import com.lormevio.accounting.vm.report.ACache
import com.jz.base_api.vm.DataApi
import java.io.Serializable
import java.util.HashMap

class PlanMoneyListActivity : BaseActivity() {
    private lateinit var binding: ActivityPlanMoneyBinding
    /**
     * The cache is obtained from the application object when the activity is constructed, so it
     * does not depend on this activity's context.
     */
    private val mCache = ACache.get(JZApp.getApp())
    /**
     * Assigned in showGuide right after build.show(), so the guide's click listener can remove the
     * guide it belongs to.
     */
    lateinit var buildControlTemp: Controller

    /**
     * Set only when categories come from the cache in getPeriodType; a network result leaves it
     * unchanged, and then the first guide's click only closes the guide.
     */
    var cacheData: PlanSummerInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)

        binding.history.setOnClickListener {
            startActivity(Intent(this, PlanHistoryActivity::class.java))
        }
        // Starts the load chain; categories are loaded only after the plan list observer answers,
        // because getPeriodType is called from there.
        getPlanedList(0)
        addEBusListener()
    }

    private fun addEBusListener() {
        // Only RefreshPlanEvent is handled; any other event type on the bus is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe {
            if (it is RefreshPlanEvent) {
                getPlanedList(0)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The history button is hidden while the screen is paused and shown again in onResume.
        binding.history.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        binding.history.visibility = View.VISIBLE
    }

    /**
     * The scroll flag is passed through unchanged to fullTypeAdapter. An empty string or the
     * literal "{}" counts as no cache, and the category list stays hidden until the network answer
     * arrives.
     */
    fun getPeriodType(scroll: Boolean) {
        val json = mCache.getAsString(PlanHelp.key_planTypes)
        if (TextUtils.isEmpty(json) || "{}" == json) {
            binding.planRecy.visibility = View.GONE
            getNetPlanTypes()
        } else {
            val summerTypes = JSON.parseObject(json, PlanSummerInfo::class.java)
            cacheData = summerTypes
            // Any exception thrown while building the category adapter also falls back to the
            // network fetch.
            try {
                if (null != summerTypes && null != summerTypes.savingPlanCategoryList) {
                    fullTypeAdapter(summerTypes.savingPlanCategoryList, scroll)
                } else {
                    getNetPlanTypes()
                }
            } catch (e: Exception) {
                getNetPlanTypes()
            }
        }
    }

    /**
     * When scroll is true, categories are shown in a horizontal LinearLayoutManager using
     * plan_tab_item; otherwise they go into a three-column grid using plan_tab_hor_item. A new
     * adapter replaces the previous one on every call.
     */
    fun fullTypeAdapter(list: List<PlanSummerInfo.SavingPlanCategoryListDTO>?, scroll: Boolean) {
        if (scroll) {
            val horizontalLayoutManager = LinearLayoutManager(this)
            horizontalLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.planRecy.layoutManager =
                horizontalLayoutManager
            // Refresh events call this again, so the count check keeps a second horizontal
            // decoration from being stacked on the list.
            if (binding.planRecy.itemDecorationCount == 0)
                binding.planRecy.addItemDecoration(HorizontalItemDecoration(23, this, true))
        } else binding.planRecy.layoutManager = GridLayoutManager(this, 3)
        binding.planRecy.visibility = View.VISIBLE
        val adapter =
            planTypeResultAdapter(list, this,
                if (scroll) R.layout.plan_tab_item else R.layout.plan_tab_hor_item)
        adapter.setOnItemClickListener(object : planTypeResultAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                try {
                    val intent = Intent(this@PlanMoneyListActivity, RegularSaveMoneyEditActivity::class.java)
                    // Both "type" and "code" carry the category code. If list is null, the
                    // exception is caught below and the click does nothing.
                    intent.putExtra("type", list!![position].code as Serializable)
                    intent.putExtra("title", list[position].name)
                    intent.putExtra("icon", list[position].iconUrl)
                    intent.putExtra("desc", list[position].desc)
                    intent.putExtra("code", list[position].code as Serializable)
                    startActivity(intent)

                    // Records an analytics event carrying the chosen category's name.
                    var param = HashMap<String, String>()
                    param.put("class", list[position].name)
                    JZSS.onEvent(JZApp.getAppContext(), "add_save_money_type", param, "创建存钱计划类型")
                } catch (e: Exception) {
                }

            }

        })
        binding.planRecy.adapter = adapter

        // Posting delays the guide until after the RecyclerView's next layout pass, so the
        // highlighted view already has its final position.
        binding.planRecy.post { showGuide() }
    }

    /**
     * ViewModelProviders.of scopes the model to this activity, so repeated calls reach the same
     * PlanSummerViewModel instance. Network categories are always rendered as the grid (scroll
     * false), whatever the plan count.
     */
    fun getNetPlanTypes() {
        val helper = PlanHelp.getInstance()
        val planSummerAPi: DataApi = PlanDataImpl(helper)
        val factory = ViewModelFactory(planSummerAPi)
        val typeModel = ViewModelProviders.of(getActivity(), factory).get(PlanSummerViewModel::class.java)
        typeModel.getPlanSummerInfo().observe(getActivity(), object : Observer<PlanSummerInfo> {
            override fun onChanged(t: PlanSummerInfo?) {
                // t!! throws if the LiveData emits null.
                fullTypeAdapter(t!!.savingPlanCategoryList, false)
            }

        })
    }

    /**
     * Returns at once when the app's checkIfGuidePlan flag is set. The label, which combines a
     * fixed prefix with the user id, and setShowCounts(1) limit the guide to one showing per user.
     * It highlights guideView and places guide_plan_01 to its right.
     */
    fun showGuide() {
        if (JZApp.getApp().checkIfGuidePlan) {
            return
        }
        val build = NewbieGuide.with(getActivity())
            .setLabel("planLab1" + JZApp.getCurrentUserId())
            .setShowCounts(1)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(binding.guideView, HighLight.Shape.ROUND_RECTANGLE, 0,
                        object : RelativeGuide(R.layout.guide_plan_01, Gravity.RIGHT) {
                            override fun onLayoutInflated(view: View) {
                                super.onLayoutInflated(view)
                                view.setOnClickListener {
                                    // The guide is removed before the activity starts, so it is
                                    // gone when the user comes back.
                                    buildControlTemp.remove()
                                    // Opens the first cached category with the same extras as a
                                    // normal category click; nothing opens when the cache held no
                                    // categories.
                                    if (null != cacheData && null != cacheData!!.savingPlanCategoryList && cacheData!!.savingPlanCategoryList.size > 0) {
                                        val intent = Intent(this@PlanMoneyListActivity, RegularSaveMoneyEditActivity::class.java)
                                        intent.putExtra("type", cacheData!!.savingPlanCategoryList[0].code as Serializable)
                                        intent.putExtra("title", cacheData!!.savingPlanCategoryList[0].name)
                                        intent.putExtra("icon", cacheData!!.savingPlanCategoryList[0].iconUrl)
                                        intent.putExtra("desc", cacheData!!.savingPlanCategoryList[0].desc)
                                        intent.putExtra("code", cacheData!!.savingPlanCategoryList[0].code as Serializable)
                                        startActivity(intent)
                                    }

                                }
                            }

                            override fun offsetMargin(
                                margin: RelativeGuide.MarginInfo,
                                parent: ViewGroup,
                                mView: View
                            ) {
                                super.offsetMargin(margin, parent, mView)
                                // Pushes the guide layout 128dp to the right of the highlighted
                                // view.
                                margin.leftMargin = Utility.dip2px(getActivity(), 128f)
                                margin.rightMargin = Utility.dip2px(getActivity(), 0f)
                            }
                        })
                    .setEverywhereCancelable(false)
            )
            .build()

        build.show()
        buildControlTemp = build
    }

    /**
     * The progress dialog shown here is dismissed on the first line of the observer, whatever the
     * result.
     */
    fun getPlanedList(queryParam: Int) {
        showDialog()
        val helper = PlanHelp.getInstance()
        val planDetail: DataApi = PlanDataImpl(helper)
        val factory = ViewModelFactory(planDetail)
        val planEdModel =
            ViewModelProviders.of(getActivity(), factory).get(PlanSummerViewModel::class.java)
        // The observer is tied to this activity's lifecycle and rebuilds the layout manager and
        // adapter on every emission.
        planEdModel.getNetworkPlanedList(queryParam).observe(this, object : Observer<PlanedInfo?> {
            override fun onChanged(t: PlanedInfo?) {
                dismissDialog()
                if (null != t && null != t.savingPlanList) {
                    val list = t.savingPlanList
                    binding.antRecy.layoutManager = LinearLayoutManager(this@PlanMoneyListActivity)
                    val adapter =
                        planEdListAdapter(list, this@PlanMoneyListActivity)
                    if (binding.antRecy.itemDecorationCount == 0)
                        binding.antRecy.addItemDecoration(VerticalItemDecoration(9, this@PlanMoneyListActivity, false))
                    adapter.setOnItemClickListener(object : planEdListAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            val intent = Intent(this@PlanMoneyListActivity, PlanDetailActivity::class.java)
                            // The id is sent as a String, and the category code as a Serializable.
                            intent.putExtra("id", list[position].id.toString())
                            intent.putExtra("code", list[position].categoryCode as Serializable)
                            startActivity(intent)

                            var param = HashMap<String, String>()
                            // The analytics "type" parameter is the plan's state as text.
                            param.put("type", list[position].state.toString())
                            JZSS.onEvent(JZApp.getAppContext(), "click_save_money", param, "点击我的存钱计划")
                        }
                    })
                    binding.antRecy.adapter = adapter
                    binding.antRecy.visibility = View.VISIBLE
                    binding.empty.visibility = View.GONE

                    // Posted for the same reason as in fullTypeAdapter: the highlighted view needs
                    // a completed layout first.
                    binding.planRecy.post { showRecyGuide(list) }
                    // More than three plans selects the horizontal category strip. For example, 4
                    // plans give scroll true, and 3 plans give the grid.
                    if (list.size > 3) {
                        getPeriodType(true)
                    } else {
                        getPeriodType(false)
                    }
                } else {
                    // A null result or a missing plan list shows the empty view and the category
                    // grid.
                    binding.antRecy.visibility = View.GONE
                    binding.empty.visibility = View.VISIBLE
                    getPeriodType(false)
                }
            }
        })
    }

    /**
     * Returns unless checkIfGuidePlan is false or saveFromguide is true. For example,
     * checkIfGuidePlan true with saveFromguide false skips the guide, while both true shows it.
     */
    fun showRecyGuide(list: List<PlanedInfo.SavingPlanListDTO>) {
        if (!JZApp.getApp().saveFromguide && JZApp.getApp().checkIfGuidePlan) {
            return
        }
        if (list.size == 0) {
            return
        }
        // A local lateinit, captured by the click listener and assigned only after show(), because
        // the controller exists only once build() returns.
        lateinit var recyGuide: Controller
        val build = NewbieGuide.with(getActivity())
            .setLabel("planLab3" + JZApp.getCurrentUserId())
            .setShowCounts(1)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        binding.guideRecy, HighLight.Shape.ROUND_RECTANGLE, 0,
                        object : RelativeGuide(R.layout.guide_plan_04, Gravity.BOTTOM) {
                            override fun onLayoutInflated(view: View) {
                                super.onLayoutInflated(view)
                                view.setOnClickListener {
                                    // Removes this guide before any navigation; when the list is
                                    // empty, the tap only closes the guide.
                                    recyGuide.remove()
                                    if (list.size > 0) {
                                        val intent = Intent(this@PlanMoneyListActivity, PlanDetailActivity::class.java)
                                        intent.putExtra("id", list[0].id.toString())
                                        intent.putExtra("code", list[0].categoryCode as Serializable)
                                        startActivity(intent)
                                        // This screen closes after it opens the first plan's
                                        // detail page.
                                        finish()
                                    }
                                }
                            }

                            override fun offsetMargin(
                                margin: RelativeGuide.MarginInfo,
                                parent: ViewGroup,
                                mView: View
                            ) {
                                super.offsetMargin(margin, parent, mView)
                                margin.leftMargin = Utility.dip2px(getActivity(), 0f)
                                margin.rightMargin = Utility.dip2px(getActivity(), 0f)
                            }
                        })
                    .setEverywhereCancelable(true)
            )
            .build()

        build.show()
        // The listener reads recyGuide only when tapped, which happens after this assignment.
        recyGuide = build
    }

}
