/*
 * Holds a mutable id and path; both default, so it needs no constructor arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

data class NineLayoutBean(var id: Int=0, var pathUrl: String="")
