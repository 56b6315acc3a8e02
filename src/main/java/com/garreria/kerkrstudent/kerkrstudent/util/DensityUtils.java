/*
 * Converts sp to pixels with the display's scaled density: 14sp at a scaled density of 2.0 gives
 * 28.0.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions.
 */
public class DensityUtils {

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
