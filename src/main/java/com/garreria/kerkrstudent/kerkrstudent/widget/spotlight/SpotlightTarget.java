/*
 * Describes one spotlight: the hole's center, its radius and an optional content view shown in the
 * overlay.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

import android.graphics.PointF;
import android.view.View;

public interface SpotlightTarget {

    /**
     * Fixed values: a new point at (0, 0) on each call and a radius of 100.
     */
    SpotlightTarget EMPTY = new SpotlightTarget() {
        @Override
        public PointF getCenter() {
            return new PointF(0, 0);
        }

        @Override
        public float getRadius() {
            return 100;
        }

        @Override
        public View getView() {
            return null;
        }
    };

    PointF getCenter();

    float getRadius();

    View getView();
}
