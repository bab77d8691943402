/*
 * Models one ticket package row for a multi-type adapter list. The row kind lives in the public
 * type field: setItemType and direct assignment both change it, and getItemType reports it back,
 * defaulting to 0.
 */
package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class TicketPackageBean : MultiItemEntity {
    val commodityName: String = ""
    val verificationCode: String? = ""
    val verificationCodeImg: String? = ""
    val specificationName: String? = ""
    var status: Int = 0
        private set
    var channelId: Int = 0
        private set
    var type: Int = 0
    var userId: Int = 0
        private set
    var isDel: Int = 0
        private set
    var specificationId: Int = 0
        private set
    var validType: Int = 0
        private set
    var isEva: Int = 0
        private set
    var commodityId: Int = 0
        private set
    var endTime: Long = 0
        private set
    var merchantId: Int = 0
        private set
    var id: Long = 0
        private set
    var createTime: Long = 0
        private set

    override fun getItemType(): Int = type

    fun setItemType(type: Int) {
        this.type = type
    }

    companion object {

        /**
         * TYPE1 and TYPE2 hold 1 and 2 as row kinds; their setters are private, so outside code
         * can only read them.
         */
        var TYPE1 = 1
            private set
        var TYPE2 = 2
            private set
    }
}
