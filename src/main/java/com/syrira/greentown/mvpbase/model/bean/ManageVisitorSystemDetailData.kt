/*
 * Carries one visitor's details: a nested visitor record, start, end and creation times, photo
 * flags and link, and location codes.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ManageVisitorSystemDetailData(val visitorEndTime: Long = 0,
                                         val baseCode: String= "",
                                         val visitorCreateTime: Long = 0,
                                         val photoCreateTime: String = "",
                                         val isEdit: Boolean = false,
                                         val photoServiceUrl: String = "",
                                         val isPhoto: Boolean = false,
                                         val visitor: ManageVisitorSystem = ManageVisitorSystem(),
                                         val floorCode: String = "",
                                         val visitorStartTime: Long = 0,
                                         val number: Int)
