package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.arouter.ARouterCenter
import io.reactivex.functions.Consumer

object VisitorFacePhotoConsumer: Consumer<Boolean> {
    /**
     * Opens the face-photo screen whether or not the permission was granted.
     */
    override fun accept(granted: Boolean?) {
        ARouterCenter.goVisitorFacePhotoActivity(0,0)
    }

}
