/*
 * Kinds of sticker, which decide the view that StickerViewFactory builds; each carries an integer
 * code.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

public enum StickerType {

    WRONG(0), CORRECT(1), TIPS(3), VOICE(2), AREA(4), IMAGE(5);

    private Integer code;

    StickerType(int code) {
        this.code = code;
    }

}
