/*
 * Holds one field record as an immutable data object, except tvMoney, which stays writable after
 * construction. Every property has a default, so any of them may be left out when an instance is
 * built.
 */
package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FieldBean(
    val id: Int = 0,
    val image: Any = Any(),
    val fee: Float = 0.0F,
    val appointmentType: Int = 0,
    val capacity: String = "",
    val name: String = "",
    val type: String = "",
    val address: String = "",
    val manageName: Any = Any(),
    val fieldCapacityDetail: String = "",
    val fieldFeeType: Int = 0,
    val fieldFeeUnit: Int = 0,
    val fieldFeeConfigInfo: String = "",
    val tel: Any = Any(),
    val sortNum: Any = Any(),
    val notesNum: Any = Any(),
    val fieldIsLock: Any = Any(),

    var tvMoney: String = ""
) : MultiItemEntity {
    /**
     * Records with the same appointmentType share one view type in a multi-item list adapter.
     */
    override fun getItemType(): Int {
        return appointmentType
    }
}
