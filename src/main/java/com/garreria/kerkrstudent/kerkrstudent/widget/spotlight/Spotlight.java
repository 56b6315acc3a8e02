/*
 * Describes one spotlight step: a center point, a hole radius and an inflated content view holding
 * a title and a description. Spotlight.Builder takes the target coordinates and radius from
 * SpotlightBuilder and adds the two strings. build() inflates the layout and places the text
 * container above or below the target, on whichever side has more screen height. It then returns
 * the fixed result that SpotlightSequence shows.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import com.solvimex.kerkrstudent2.R;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Spotlight implements SpotlightTarget {

    private PointF point;
    private float radius;
    private View view;

    private Spotlight(PointF point, float radius, View view) {
        this.point = point;
        this.radius = radius;
        this.view = view;
    }

    @Override
    public PointF getCenter() {
        return point;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Setters return the builder so calls chain before build(), and the base class holds the
     * activity only through a weak reference.
     */
    public static class Builder extends SpotlightBuilder {

        private String title;
        private String description;

        public Builder(@NonNull Activity activity) {
            super(activity);
        }

        @Override
        protected SpotlightBuilder self() {
            return getThis();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        protected Builder getThis() {
            return this;
        }

        /**
         * Throws once the weakly held activity has been collected. The view is inflated without a
         * parent; SpotlightSequence attaches it to its overlay when this target becomes current.
         */
        public Spotlight build() {
            if (getActivity() == null) {
                throw new RuntimeException("context is null");
            }

            View view = getActivity().getLayoutInflater().inflate(com.solvimex.kerkrstudent2.R.layout.layout_spotlight, null);
            TextView titleText = view.findViewById(R.id.title);
            titleText.setText(title);

            TextView descriptionText = view.findViewById(com.solvimex.kerkrstudent2.R.id.description);
            descriptionText.setText(description);

            PointF target = new PointF(targetX, targetY);
            // Positioning runs before the Spotlight is created, so the returned view already
            // carries its container offset or a pending layout listener that will set it.
            positionContent(target, radius, view);

            return new Spotlight(target, radius, view);
        }

        private void positionContent(PointF target, final float radius, final View view) {

            // index 0: room above the target, index 1: room below it
            float[] distance = new float[2];
            Point size = new Point(); // screen size

            WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(size);

            // Both entries are fractions of the display height; a 2000-pixel screen with the
            // target at y 500 gives 0.25 above and 0.75 below, so the content goes below.
            distance[0] = (target.y) / size.y;
            distance[1] = (size.y - target.y) / size.y;

            // Ties pick index 1, which places the content below the target.
            int indexOfMax = distance[0] > distance[1] ? 0 : 1;

            final LinearLayout container = view.findViewById(R.id.container);
            container.setPadding(100, 0, 100, 0);
            int margin = 100;


            switch (indexOfMax) {
                case 0:
                    // place the content above the target once its height is known
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The container's height is only known after layout, hence the global
                            // layout callback; with target y 1500, radius 100, margin 100 and
                            // height 300, the container's top lands at 1500 - 100 - 100 - 300 =
                            // 1000.
                            container.setY(target.y - radius - margin - container.getHeight());
                        }
                    });
                    break;

                case 1:
                    // Placing below needs no height, so it is set at once: the container's top
                    // sits margin pixels under the circle's bottom edge.
                    int bottom = (int) (target.y + radius + margin);
                    container.setY(bottom);
                    break;
            }
        }
    }
}
