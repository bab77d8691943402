/*
 * Wraps a PopupWindow that shows a floating content view as a drop-down beneath a reference view.
 * The nested Builder collects the content view, size, flags and offsets, plus an ImageView and a
 * Guide supplied by the caller. build calls the private constructor, which copies those values and
 * then calls init to apply them to the window. Any touch that reaches the content view dismisses
 * the window, and dismissal makes the ImageView visible again and dismisses the Guide.
 * setReferenceView must be called before showAtLocation, or showing only writes a log line;
 * popupWindowDismiss drops the held views afterwards.
 */
package com.qs.greentown.modelmain.ui.widget.indexfloatpopwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.StyleRes
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.guoqi.highlightview.Guide
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.AppEntrance

class IndexFloatPopWindow private constructor(builder: Builder) :
    PopupWindow(),
    PopupWindowMethod {
    private var wWidth = -1
    private var wHeight = -1
    private var pAnimationStyle = -1
    private var pFocusable = true
    private var pOutsideTouchable = true
    private var pTouchable = true
    private var floatList = arrayListOf<AppEntrance>()
    private var alpha = 0f
    private var dismissAlpha = 0f
    private lateinit var mContext: Context
    private var rootView: View? = null
    private var referenceView: View? = null
    private lateinit var ivFloat :ImageView
    private lateinit var guide :Guide
    private var pBackground: Drawable? = null
    private var x = 0
    private var y = 0
    private val gravity: Int


    /**
     * The property initializers above run first, and then every value is overwritten from the
     * builder; init must come last because it reads these fields.
     */
    init {
        alpha = builder.alpha
        dismissAlpha = builder.dismissAlpha
        rootView = builder.rootView
        referenceView = builder.referenceView
        wWidth = builder.width
        wHeight = builder.height
        pAnimationStyle = builder.animationStyle
        pBackground = builder.background
        pFocusable = builder.focusable
        pOutsideTouchable = builder.outsideTouchable
        pTouchable = builder.touchable
        x = builder.x
        y = builder.y
        gravity = builder.gravity
        floatList = builder.floatList
        mContext = builder.context
        ivFloat = builder.ivFloat
        guide = builder.guide
        init()
    }

    /**
     * The content view comes from floatView rather than from a setter; the other four constructor
     * arguments are required, and the rest are optional with the defaults below.
     */
    class Builder(
        var context: Context,
        var floatList: ArrayList<AppEntrance>,
        floatView :View,
        var ivFloat :ImageView,
        var guide :Guide
    ) {
        var rootView: View? = null
        var referenceView: View? = null
        /**
         * Once init passes them on, -1 for width and height equals
         * ViewGroup.LayoutParams.MATCH_PARENT, and -1 for the animation style selects the platform
         * default animation.
         */
        var width = -1
        var height = -1
        var animationStyle = -1
        var alpha = 0f
        var dismissAlpha = 0f
        /**
         * ARGB 0x1AFFFFFF is white at alpha 26 of 255, roughly 10 percent opaque.
         */
        var background: Drawable = ColorDrawable(0x1AFFFFFF)
        var focusable = true
        var outsideTouchable = true
        var touchable = true
        var x = 0
        var y = 0
        var gravity: Int = 0

        init {
            this.rootView = floatView
            this.floatList = floatList
            this.context = context

        }

        fun setReferenceView(referenceView: View): Builder {
            this.referenceView = referenceView
            return this
        }


        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setAnimationStyle(@StyleRes animationStyle: Int): Builder {
            this.animationStyle = animationStyle
            return this
        }

        fun setBackground(background: Drawable): Builder {
            this.background = background
            return this
        }

        fun setFocusable(focusable: Boolean): Builder {
            this.focusable = focusable
            return this
        }

        fun setOutsideTouchable(outsideTouchable: Boolean): Builder {
            this.outsideTouchable = outsideTouchable
            return this
        }

        fun setTouchable(touchable: Boolean): Builder {
            this.touchable = touchable
            return this
        }

        fun setX(x: Int): Builder {
            this.x = x
            return this
        }

        fun setY(y: Int): Builder {
            this.y = y
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun build(): IndexFloatPopWindow {
            return IndexFloatPopWindow(this)
        }

    }

    /**
     * Every call also restores ivFloat and dismisses guide, even when the window is no longer
     * showing.
     */
    override fun dismiss() {
        super.dismiss()
        ivFloat.visibility = View.VISIBLE
        guide.dismiss()
    }

    override fun init() {
        contentView = rootView
        width = wWidth
        height = wHeight
        animationStyle = pAnimationStyle
        setBackgroundDrawable(pBackground)
        isFocusable = pFocusable
        isOutsideTouchable = pOutsideTouchable
        isTouchable = pTouchable
        // Returning true consumes the event; because down, move and up each reach this listener,
        // dismiss can run several times for one gesture.
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                dismiss()
                return true
            }

        })

    }

    override fun showAtLocation() {
        if (referenceView != null) {
            // The horizontal offset comes from the builder's x, but the vertical offset is a fixed
            // 181dp converted to pixels, so the builder's y is not applied here.
            this.showAsDropDown(referenceView, x, ParkUtils.dip2px(mContext, 181f),5 )
        } else {
            Log.d("MTF","没有设置referenceView")
        }
    }

    /**
     * Only releases references and does not close the window; afterwards showAtLocation just logs,
     * because referenceView is null.
     */
    override fun popupWindowDismiss() {
        this.referenceView = null
        this.rootView = null
        this.pBackground = null

    }
}
