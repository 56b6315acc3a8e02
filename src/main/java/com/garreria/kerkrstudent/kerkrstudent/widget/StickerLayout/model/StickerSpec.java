/*
 * Carries the width, height and display text that StickerTextParser derives for a sticker.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

public class StickerSpec {
    /**
     * 400 by 60 stays in place whenever the text has no size prefix.
     */
    private int width = 400;
    private int height = 60;
    private String text;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }
}
