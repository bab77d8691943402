/*
 * Holds a partList of ContactPhone entries and a total count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ContactPhoneData(
        val total: Int = 0,
        val partList: List<ContactPhone> = emptyList()
)
