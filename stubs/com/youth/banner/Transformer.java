/*
 * Stand-in for the banner library com.youth.banner (not served here): the page animation
 * EventListAdapter picks for its Banner.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages one or more positions off-centre settle at 0.85 scale and half opacity.
 */
public class Transformer {

    /** The leaving page shrinks and fades while it slides away. */
    public static final ViewPager.PageTransformer ZoomOutSlide = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(1f, Math.abs(position));
            float scale = 1f - 0.15f * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * offset);
        }
    };
}
