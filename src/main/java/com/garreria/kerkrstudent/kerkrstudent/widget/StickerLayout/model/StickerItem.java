/*
 * Holds one sticker's position, text and kind. The full constructor turns a numeric type into a
 * StickerType, builds voice text from the duration, and takes width and height from
 * StickerTextParser. The shorter constructors leave index, duration, voiceUrl, width and height at
 * their defaults.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.StickerTextParser;

public class StickerItem {
    private float x;
    private float y;
    private String text;
    private boolean correct;
    private StickerType type;
    private int index;
    private String voiceUrl;
    private float width;
    private float height;
    private int duration;

    public StickerItem() {
    }

    public StickerItem(float x, float y, float scaleX, float scaleY, int index, String text, int type, String url, int duration) {
        this.x = x;
        this.y = y;
        this.index = index;
        // Only type 1 marks the item correct, in every constructor.
        this.correct = type == 1;
        this.duration = duration;
        this.text = text;

        if (type == 2) { // 语音
            this.type = StickerType.VOICE;
            this.voiceUrl = url;
            // Voice items replace the given text: a duration of 7 gives •)) 7".
            this.text = "•)) " + this.duration + "\"";
        } else {
            // Every type other than 2, type 1 included, becomes TIPS here; correctness survives
            // only in the correct flag.
            this.type = StickerType.TIPS;
        }

        // Runs after the voice text is set, so voice text never matches the prefix and keeps the
        // default 400 by 60 size.
        StickerSpec spec = StickerTextParser.parse(this.text, scaleX, scaleY);
        this.width = spec.getWidth();
        this.height = spec.getHeight();
        this.text = spec.getText();
    }

    public StickerItem(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.correct = type == 1;
        // 1 maps to CORRECT, 0 to WRONG, and any other value to TIPS.
        this.type = type == 1 ? StickerType.CORRECT : type == 0 ? StickerType.WRONG : StickerType.TIPS;
    }

    public StickerItem(float x, float y, int type, String text) {
        this(x, y, type);
        this.text = text;
    }

    public float getX() {
        return x;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getY() {
        return y;
    }

    public String getText() {
        return text;
    }

    public StickerType getType() {
        return type;
    }

    public boolean isCorrect() {
        return correct;
    }

    public int getIndex() {
        return index;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getDuration() {
        return duration;
    }
}
