/*
 * Turns a sticker's text into a StickerSpec: text that starts with the fixed prefix carries its
 * own size, which is scaled here, while any other text keeps the spec's default size.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper;

import android.text.TextUtils;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerSpec;

public class StickerTextParser {
    public static StickerSpec parse(String oldText, float scaleX, float scaleY) {
        StickerSpec sticker = new StickerSpec();
        sticker.setText(oldText);
        if (!TextUtils.isEmpty(oldText) && oldText.startsWith("正确全对:")) {
            String[] split = oldText.split(":");
            // Expects prefix:width:height, so width 200 with scaleX 1.5 gives 300; a missing or
            // non-numeric field throws.
            sticker.setWidth((int) (Float.parseFloat(split[1]) * scaleX));
            sticker.setHeight((int) (Float.parseFloat(split[2]) * scaleY));
            sticker.setText("全对");
        }

        return sticker;
    }
}
