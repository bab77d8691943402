// Stand-in for com.youth.banner 1.4 (Transformer.ZoomOutSlide): pages shrink and dim while they slide
// (not served by any registry reachable here).
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        float vMargin = page.getHeight() * (1f - scale) / 2f;
        float hMargin = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? hMargin - vMargin / 2f : -hMargin + vMargin / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
