// Stand-in for com.guoqi.highlightview (Guide): a translucent overlay over the whole activity window with the
// target view's place left clear, shown and dismissed by the caller or by a click (not served by any
// registry reachable here).
package com.guoqi.highlightview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Guide {

    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private OverlayView overlay;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** When true, show() does nothing unless the target is at least partly inside the window. */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        if (config.targetView != null) {
            if (shouldCheckLocInWindow && !config.targetView.getGlobalVisibleRect(new Rect())) {
                return;
            }
            int[] targetLoc = new int[2];
            int[] decorLoc = new int[2];
            config.targetView.getLocationInWindow(targetLoc);
            decor.getLocationInWindow(decorLoc);
            int left = targetLoc[0] - decorLoc[0];
            int top = targetLoc[1] - decorLoc[1];
            target.set(left, top, left + config.targetView.getWidth(), top + config.targetView.getHeight());
        }
        overlay = new OverlayView(activity, target);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != 0) {
            overlay.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        final OverlayView view = overlay;
        if (view == null) {
            return;
        }
        overlay = null;
        if (config.exitAnimationId != 0) {
            Animation exit = AnimationUtils.loadAnimation(view.getContext(), config.exitAnimationId);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    remove(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(exit);
        } else {
            remove(view);
        }
    }

    private void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class OverlayView extends View {
        private final RectF target;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;

        OverlayView(Context context, Rect target) {
            super(context);
            this.target = new RectF(target);
            int base = config.fullingColorId != 0 ? ContextCompat.getColor(context, config.fullingColorId) : Color.BLACK;
            this.color = Color.argb(config.alpha, Color.red(base), Color.green(base), Color.blue(base));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(color);
            if (target.isEmpty()) {
                return;
            }
            if (config.highTargetGraphStyle == 1) {
                float radius = Math.max(target.width(), target.height()) / 2f;
                canvas.drawCircle(target.centerX(), target.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(target, clearPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = target.contains(event.getX(), event.getY());
            if (config.outsideTouchable && !inTarget) {
                // Let the touch reach the views under the overlay.
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
