package com.syrira.greentown.mvpbase.model.bean

/**
 * 撤销后核销 扫码结果
 */
data class CancelAfterVerificationResultData(
    val pmMerchant: PmMerchant = PmMerchant(),
    val pmMyCoupon: PmMyCoupon = PmMyCoupon()
)
