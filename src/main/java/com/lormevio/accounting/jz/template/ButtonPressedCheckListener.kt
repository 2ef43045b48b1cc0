package com.lormevio.accounting.jz.template

import android.widget.CompoundButton

/**
 * Checks whether the change came from a press; no action is taken either way.
 */
internal class ButtonPressedCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed separates a user touch from a programmatic setChecked call.
        if (buttonView.isPressed) {
        }
    }
}
