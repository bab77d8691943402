/*
 * Handles a popup button click on AddVisitorReviewActivity: it dismisses the popup, clears the
 * layout's animation and calls changeBackground(1.0f), then requests storage write permission and
 * passes the result to StoragePermissionConsumer.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.qs.greentown.modelmain.R
import com.tbruyelle.rxpermissions2.RxPermissions

class PhotoPopupButtonHandler(
    val activity: AddVisitorReviewActivity, private val popView: View
) : (Button) -> Unit {
    override fun invoke(button: Button) {
        activity.popupWindow.dismiss()
        popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
        activity.changeBackground(1.0f)
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(StoragePermissionConsumer(this))
    }
}
