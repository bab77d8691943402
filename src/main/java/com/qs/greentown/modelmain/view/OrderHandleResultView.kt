/*
 * Extends BaseView with a complete callback and an upload callback that receives an endpoint
 * String.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface OrderHandleResultView: BaseView {
    fun completeOrderSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
