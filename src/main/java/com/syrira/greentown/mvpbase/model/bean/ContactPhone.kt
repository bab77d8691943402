/*
 * One contact entry: linkman, content text and phone, each empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ContactPhone(
        val contactInformationLinkman: String = "",
        val contactInformationContent: String = "",
        val contactInformationPhone: String = ""
)
