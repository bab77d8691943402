/*
 * Carries the points granted by one sign-in, which defaults to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class IntegralSignInBean(
    var signPoints: Int = 0
)
