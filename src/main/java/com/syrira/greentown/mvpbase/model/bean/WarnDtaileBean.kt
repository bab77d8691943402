/*
 * Wraps a single DtaileBean detail, defaulting to a new DtaileBean() when none is given.
 */
package com.syrira.greentown.mvpbase.model.bean

data class WarnDtaileBean(
    val detail: DtaileBean = DtaileBean()

)
