package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.arouter.ARouterCenter
import io.reactivex.functions.Consumer

object VisitorFacePhotoConsumer: Consumer<Boolean> {
    /**
     * Opens the face-photo screen once the permission is granted.
     */
    override fun accept(granted: Boolean?) {
        if (granted == true) ARouterCenter.goVisitorFacePhotoActivity(0,0)
    }

}
