/*
 * Shows a dialog for renaming a saving plan: the field starts with the current name, and
 * confirming sends the new name through the activity's PlanSummerViewModel. The caller's
 * SaveInterface gets start() before the request and save() once a reply arrives. save() receives
 * the typed title on success, or an empty string when the reply has no name.
 */
package com.lormevio.accounting.dialogs

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.lormevio.accounting.R
import com.lormevio.accounting.databinding.ViewPlaneditDialogBinding
import com.lormevio.accounting.jz.planmoney.PlanDataImpl
import com.lormevio.accounting.jz.planmoney.PlanDetail
import com.lormevio.accounting.jz.planmoney.PlanHelp
import com.lormevio.accounting.jz.planmoney.PlanSummerViewModel
import com.lormevio.accounting.jz.planmoney.SavePlanModel
import com.lormevio.accounting.vm.ViewModelFactory
import com.jz.base_api.vm.DataApi
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class PlanEditDialog(context: Context,name:String,id:String,callback:SaveInterface) : Dialog(context, R.style.dialog4) {
    private lateinit var binding: ViewPlaneditDialogBinding
    private lateinit var activity:AppCompatActivity
    private lateinit var planName:String
    private lateinit var planId:String
    private lateinit var mSaveCcllback:SaveInterface

    init {
        binding = ViewPlaneditDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The context must be an AppCompatActivity, because it scopes the view model and observer
        // in savePlan; any other context fails this cast.
        this.activity = context as AppCompatActivity
        this.planName = name
        this.planId = id
        this.mSaveCcllback = callback
        binding.btnPositive.setOnClickListener {
            val name = binding.edit.text.toString()
            // isEmpty only rejects zero length, so a title made of spaces still reaches savePlan.
            if (TextUtils.isEmpty(name)){
                Toast.makeText(activity,"请输入内容",Toast.LENGTH_LONG).show()
            }else{
                savePlan(name)
            }
        }
        if (!TextUtils.isEmpty(planName)){
            binding.edit.setText(planName)
            // The selection is posted so it runs after the text is laid out, which leaves the
            // cursor after the last character, e.g. at 4 for a four-character name.
            binding.edit.post {
                binding.edit.setSelection(planName.length)
            }
        }
    }

    fun savePlan(title:String){
        mSaveCcllback.start()

        // ViewModelProviders keys on the activity, so this factory is used only if the activity
        // has no PlanSummerViewModel yet; otherwise the existing instance is reused.
        val dataApi: DataApi = PlanDataImpl(PlanHelp.getInstance())
        val viewModelFactory = ViewModelFactory(dataApi)
        val planViewModel = ViewModelProviders.of(activity, viewModelFactory)
            .get(PlanSummerViewModel::class.java)
        val MEDIA_TYPE_JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val model = SavePlanModel()
        val savingPlan = SavePlanModel.SavingPlanDTO()
        savingPlan.id = planId
        savingPlan.name = title
        model.optType = 1
        model.savingPlan = savingPlan
        val data: MutableLiveData<PlanDetail.SavingPlanDTO> = planViewModel.savePlan(
            (JSON.toJSONString(model)
                .toRequestBody(MEDIA_TYPE_JSON)))
        // The observer follows the activity's lifecycle, not the dialog's, and is removed after
        // its first update, as in PlanAddDialog.
        data.observe(activity, Observer<PlanDetail.SavingPlanDTO> {
            data.removeObservers(activity)
            dismiss()
            // A null update throws here. An empty name in the reply counts as failure, and the
            // caller gets an empty string.
            if (TextUtils.isEmpty(it!!.name)){
                mSaveCcllback.save("")
                Toast.makeText(activity,"更新失败",Toast.LENGTH_LONG).show()
            }else{
                // On success the caller gets the title the user typed, not the name from the
                // reply.
                mSaveCcllback.save(title)
            }
        })
    }

    interface SaveInterface{
        fun start()
        fun save(newTitle:String)
    }
}
