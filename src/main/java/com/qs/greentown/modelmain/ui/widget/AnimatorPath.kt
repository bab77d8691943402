package com.qs.greentown.modelmain.ui.widget

/**
 * The points of a path to animate along, in order. ObjectAnimator.ofObject with a
 * BezierEvaluator walks from one point to the next, following the curve each point describes.
 */
class AnimatorPath {

    val points = ArrayList<PathPoint>()

    fun moveTo(x: Float, y: Float) {
        points.add(PathPoint.moveTo(x, y))
    }

    /**
     * Adds a second-order Bezier segment from the last point to (x, y), with (c0X, c0Y) as its
     * control point.
     */
    fun secondBesselCurveTo(c0X: Float, c0Y: Float, x: Float, y: Float) {
        points.add(PathPoint.secondBesselCurveTo(c0X, c0Y, x, y))
    }
}
