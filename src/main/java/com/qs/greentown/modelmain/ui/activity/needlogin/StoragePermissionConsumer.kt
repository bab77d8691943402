package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.util.ParkUtils
import io.reactivex.functions.Consumer

class StoragePermissionConsumer(private val handler: PhotoPopupButtonHandler) : Consumer<Boolean> {
    /**
     * The result is ignored. The picker opens for one picture with no camera, using request code
     * 188.
     */
    override fun accept(granted: Boolean?) {
        ParkUtils.addPictureWithNoCamera(handler.activity, 1, 188)
    }
}
