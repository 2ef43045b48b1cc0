package com.lormevio.yycommon

import android.content.Context

import com.haodanku.sdk.callback.HdkNavigate

class PageNavigate: HdkNavigate {
    /**
     * The context, keyword and params are never read, so null context or params does nothing.
     */
    override fun navigate(context: Context?, keyword: String, params: MutableMap<String, String>?) {
        // Navigation requests from the SDK are ignored.
    }

}
