// Stand-in for com.guoqi.highlightview (GuideBuilder): collects the settings of a highlight guide and makes
// the Guide overlay from them (not served by any registry reachable here).
package com.guoqi.highlightview;

import android.view.View;

public class GuideBuilder {

    /** Told when the guide has been shown and when it has gone. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int fullingColorId;
    int highTargetGraphStyle;
    int enterAnimationId;
    int exitAnimationId;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    OnVisibilityChangedListener listener;

    /** The view whose place is left uncovered in the overlay. */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Opacity of the overlay colour, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Colour resource of the overlay. */
    public GuideBuilder setFullingColorId(int fullingColorId) {
        this.fullingColorId = fullingColorId;
        return this;
    }

    /** Shape of the uncovered place: 0 a rectangle, 1 a circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /** Accepted for the caller's chain; the stand-in always leaves the target's place clear. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        this.enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        this.exitAnimationId = id;
        return this;
    }

    /** Whether touches outside the target pass through to the views under the overlay. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Whether a click on the overlay dismisses it. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
