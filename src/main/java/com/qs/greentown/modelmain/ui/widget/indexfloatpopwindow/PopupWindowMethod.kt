/*
 * Declares the setup, show and cleanup calls that IndexFloatPopWindow implements.
 */
package com.qs.greentown.modelmain.ui.widget.indexfloatpopwindow

interface PopupWindowMethod {

    fun init()

    fun showAtLocation()

    fun popupWindowDismiss()
}
