package com.qs.greentown.modelmain.ui.widget

/**
 * A point of an AnimatorPath. mX and mY are where the path is at this point; a point that ends a
 * second-order Bezier segment also holds that segment's control point, and the segment starts at
 * the point before it.
 */
class PathPoint private constructor(val mOperation: Int, val mX: Float, val mY: Float) {

    var mControl0X = 0f
        private set
    var mControl0Y = 0f
        private set

    companion object {
        /** Jump to (x, y) without drawing. */
        const val MOVE = 0

        /** Second-order Bezier from the previous point to (x, y), bent by one control point. */
        const val SECOND_CURVE = 1

        fun moveTo(x: Float, y: Float): PathPoint = PathPoint(MOVE, x, y)

        fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float): PathPoint {
            val point = PathPoint(SECOND_CURVE, x, y)
            point.mControl0X = c0X
            point.mControl0Y = c0Y
            return point
        }
    }
}
