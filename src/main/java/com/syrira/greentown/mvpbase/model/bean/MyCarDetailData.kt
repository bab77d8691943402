/*
 * Holds one car's details and its pass list, which defaults to empty when not given.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyCarDetailData(
    var carDetail: CarDetail,
    var carPassList: List<CarPassList> = emptyList()
)
