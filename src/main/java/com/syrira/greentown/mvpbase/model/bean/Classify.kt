/*
 * A post classification: its numeric id and its name, both defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class Classify(
        val interactionClassifyId: Int = 0,
        val interactionClassifyName: String = ""
)
