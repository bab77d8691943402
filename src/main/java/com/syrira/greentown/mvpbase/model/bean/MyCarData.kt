/*
 * Carries one page of car entries with its paging counts; number is the only mutable field.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyCarData(var number :Int = 0,val total: Int = 0,
                 val Pages: Int = 0,
                 val pageIndex: Int = 0,
                 val pageSize: Int = 0,
                 val list:List<CarList> = emptyList())
