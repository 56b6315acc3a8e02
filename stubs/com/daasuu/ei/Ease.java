/*
 * Stand-in for the easing library com.daasuu.ei (EasingInterpolator), which ShineButton 0.1.7
 * (ShineAnimator, ShineView) calls and which is not served here. Only the curve it uses: QUART_OUT.
 */
package com.daasuu.ei;

public enum Ease {
    /** Quartic ease-out: fast start, slowing to a stop. */
    QUART_OUT;

    float apply(float t) {
        float rest = 1f - t;
        return 1f - rest * rest * rest * rest;
    }
}
