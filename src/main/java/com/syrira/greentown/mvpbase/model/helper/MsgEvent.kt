package com.syrira.greentown.mvpbase.model.helper

/**
 * An RxBus event: type says what happened (e.g. 1007 a park was chosen), msg carries its data.
 */
data class MsgEvent(val msg: String, val type: Int)
