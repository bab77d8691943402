package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.util.ParkUtils
import io.reactivex.functions.Consumer

class StoragePermissionConsumer(private val handler: PhotoPopupButtonHandler) : Consumer<Boolean> {
    /**
     * Once the permission is granted, the picker opens for one picture with no camera, using
     * request code 188.
     */
    override fun accept(granted: Boolean?) {
        if (granted == true) ParkUtils.addPictureWithNoCamera(handler.activity, 1, 188)
    }
}
