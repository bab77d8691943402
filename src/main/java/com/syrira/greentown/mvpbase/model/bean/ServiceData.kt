/*
 * Groups service entries into company, recommended and park lists, each empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ServiceData constructor(val companyService: List<ServiceBean> = emptyList(),
                                                 val recommendService: List<ServiceBean> = emptyList(),
                                                 val parkService: List<ServiceBean> = emptyList())
