/*
 * Holds one item entry: name, price as text, count, custom flag and a Double total, all mutable;
 * nothing here derives the total.
 */
package com.syrira.greentown.mvpbase.model.bean

data class SendBillBean(
    var itemName: String = "",
    var itemPrice: String = "",
    var itemNumber: Int = 0,
    var isCustom: Boolean = false,
    var itemTotalPrice: Double = 0.0
)
