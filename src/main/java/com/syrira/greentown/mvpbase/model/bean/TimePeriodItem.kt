/*
 * Time slot whose adapter row type is its mutable state value.
 */
package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TimePeriodItem (val hourInterval: String = "", var state: Int = 0): MultiItemEntity {
    override fun getItemType(): Int = state
}
