/*
 * Stand-in for FlycoLabelView's LabelView (not served here): a corner label showing its text.
 */
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws as a plain TextView, with no rotated corner band; FlycoLabelView's LabelView paints its
 * text on a slanted strip across a corner.
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
