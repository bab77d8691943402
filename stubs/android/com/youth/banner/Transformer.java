// Stand-in for com.youth.banner 1.4 (Transformer): the page animations handed to Banner.setBannerAnimation,
// each a ViewPager.PageTransformer class (not served by any registry reachable here).
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
