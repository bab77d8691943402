package com.qs.greentown.modelmain.ui.widget

import android.animation.TypeEvaluator

/**
 * Evaluates the position between two points of an AnimatorPath: along the second-order Bezier
 * curve that endValue describes, or straight at endValue for a move.
 */
class BezierEvaluator : TypeEvaluator<PathPoint> {

    override fun evaluate(t: Float, startValue: PathPoint, endValue: PathPoint): PathPoint {
        return if (endValue.mOperation == PathPoint.SECOND_CURVE) {
            // B(t) = (1-t)^2 * P0 + 2t(1-t) * C + t^2 * P1
            val oneMinusT = 1 - t
            val x = oneMinusT * oneMinusT * startValue.mX +
                    2 * t * oneMinusT * endValue.mControl0X +
                    t * t * endValue.mX
            val y = oneMinusT * oneMinusT * startValue.mY +
                    2 * t * oneMinusT * endValue.mControl0Y +
                    t * t * endValue.mY
            PathPoint.moveTo(x, y)
        } else {
            PathPoint.moveTo(endValue.mX, endValue.mY)
        }
    }
}
