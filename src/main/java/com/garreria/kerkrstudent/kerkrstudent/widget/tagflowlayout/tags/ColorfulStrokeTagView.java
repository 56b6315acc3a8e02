/*
 * Each constructor call takes the next colour from a fixed four-colour cycle shared by all
 * instances and uses it for both the text and the rounded outline background.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.tagflowlayout.tags;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;

/**
 * A tag chip: its text inside a rounded outline, each new tag in the next colour.
 */
public class ColorfulStrokeTagView extends AppCompatTextView {

    private static final int[] COLORS = {0xFFFF7043, 0xFF26A69A, 0xFF42A5F5, 0xFFAB47BC};
    private static int next;

    public ColorfulStrokeTagView(Context context) {
        super(context);
        // next is static, so the colours rotate across every tag built in the process: the fifth
        // tag reuses the first colour.
        int color = COLORS[next++ % COLORS.length];
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable stroke = new GradientDrawable();
        stroke.setCornerRadius(4 * density);
        // The stroke is at least 1px; at density 2.5 it is 2px after the int cast.
        stroke.setStroke((int) Math.max(1, density), color);
        setBackgroundDrawable(stroke);
        setTextColor(color);
        setTextSize(12);
    }
}
