/*
 * Stand-in for the easing library com.daasuu.ei (EasingInterpolator), which ShineButton 0.1.7
 * (ShineAnimator, ShineView) calls and which is not served here: an Interpolator following an Ease.
 */
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        return ease.apply(input);
    }
}
