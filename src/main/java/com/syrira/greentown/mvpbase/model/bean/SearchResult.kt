/*
 * Wraps a single message string; as a data class, equality compares that message.
 */
package com.syrira.greentown.mvpbase.model.bean

data class SearchResult(
    val message: String = ""
)
