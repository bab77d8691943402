/*
 * Holds a single car number in a mutable string that starts empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AddCarData(
    var carNumber: String = ""
)
