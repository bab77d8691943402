package com.syrira.greentown.mvpbase.model.helper

import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * Sets or deletes this device's JPush alias (the user's phone) and registers the phone number.
 */
class TagAliasOperatorHelper private constructor() {

    /** What to do: action ACTION_SET (with alias) or ACTION_DELETE; isAliasAction marks alias work. */
    class TagAliasBean {
        var action: Int = 0
        var alias: String? = null
        var isAliasAction: Boolean = false
    }

    /** Runs the bean's alias action under the given sequence number. */
    fun handleAction(context: Context, sequence: Int, bean: TagAliasBean) {
        if (!bean.isAliasAction) return
        when (bean.action) {
            ACTION_SET -> JPushInterface.setAlias(context, sequence, bean.alias)
            ACTION_DELETE -> JPushInterface.deleteAlias(context, sequence)
        }
    }

    /** Registers the mobile number ("" clears it) under the given sequence number. */
    fun handleAction(context: Context, sequence: Int, mobileNumber: String) {
        JPushInterface.setMobileNumber(context, sequence, mobileNumber)
    }

    companion object {
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3

        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper = instance
    }
}
