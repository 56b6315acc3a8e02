/*
 * Replaces a palette swatch's alpha byte with amount times 255, clamped to 0–255; e.g. 0.5 gives
 * alpha 127 over the same RGB.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper;

import android.support.v7.graphics.Palette;

public class ColorUtil {

    public static int withAlpha(float amount, Palette.Swatch swatch) {
        int color = swatch.getRgb();
        int withoutAlpha = 0x00ffffff & color;
        int alphaInt = Math.min(255, Math.max(0, (int)(255.0f * amount)));
        return withoutAlpha + (alphaInt << 24);
    }
}
