/*
 * Holds one layout entry as plain mutable data: an integer id, a path URL and a release flag kept
 * as a string.
 */
package com.syrira.greentown.mvpbase.model.bean

data class FourLayoutBean(
    var id: Int = 0,
    var pathUrl: String = "",
    var isRelease:String =""
)
