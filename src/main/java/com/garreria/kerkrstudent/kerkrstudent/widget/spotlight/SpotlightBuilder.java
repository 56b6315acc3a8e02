/*
 * Shared builder base for spotlight targets. It keeps the target center (default 0, 0), a hole
 * radius (default 100) and a weak reference to the activity. Each setter returns self(), so
 * subclass setters chain with these.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class SpotlightBuilder<T extends SpotlightBuilder<T, S>, S extends SpotlightTarget> {

    protected float targetX = 0;
    protected float targetY = 0;
    protected float radius  = 100;
    private WeakReference<Activity> activityRef;

    protected SpotlightBuilder(@NonNull Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    protected abstract T self();

    public T setRadius(float radius) {
        // Zero or negative radii are rejected before assignment, so the stored radius stays
        // positive.
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must be greater than 0");
        }
        this.radius = radius;
        return self();
    }

    public T setTarget(float x, float y) {
        targetX = x;
        targetY = y;
        return self();
    }


    public T setTarget(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The center is the view's window location plus half its size, halved with integer
        // division: a 101-pixel-wide view at x 40 gives 40 + 50 = 90.
        float x = location[0] + view.getWidth() / 2;
        float y = location[1] + view.getHeight() / 2;

        return setTarget(x, y);
    }


}
