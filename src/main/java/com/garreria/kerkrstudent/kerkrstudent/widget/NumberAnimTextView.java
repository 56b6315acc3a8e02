/*
 * Parses the text as an int and, when that works, runs a one-second ValueAnimator from 0 to that
 * value whose update listener writes each in-between value back as the view's text. Text that does
 * not parse skips the animator and is set as given.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that counts up from 0 to the number it is given.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts up to the number; a text that is no whole number is shown as it is.
     */
    public void setNumberString(final String number) {
        final int end;
        try {
            end = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            setText(number);
            return;
        }
        // ofInt steps through the ints between the two ends, so a negative value such as -5 counts
        // down 0, -1 … -5.
        ValueAnimator animator = ValueAnimator.ofInt(0, end);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
