package com.qs.greentown.modelmain.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * Load animation for quick adapter rows: a new row slides up into place from one row height
 * below.
 */
class SlideInBottomAnimation : BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> =
        arrayOf(ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f))
}
