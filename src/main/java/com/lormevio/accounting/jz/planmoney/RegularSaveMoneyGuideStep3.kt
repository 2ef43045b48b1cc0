/*
 * Guide tip that inflates guide_plan_02 with Gravity.BOTTOM relative to the highlighted view. Both
 * overrides only call the superclass, so layout and margins stay RelativeGuide's defaults.
 */
package com.lormevio.accounting.jz.planmoney

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.app.hubert.guide.model.RelativeGuide
import com.lormevio.accounting.R

class RegularSaveMoneyGuideStep3 :RelativeGuide(R.layout.guide_plan_02,Gravity.BOTTOM){
    override fun onLayoutInflated(view: View) {
        super.onLayoutInflated(view)
    }

    override fun offsetMargin(
        marginInfo: RelativeGuide.MarginInfo,
        viewGroup: ViewGroup,
        view: View
    ) {
        super.offsetMargin(marginInfo, viewGroup, view)
    }
}
