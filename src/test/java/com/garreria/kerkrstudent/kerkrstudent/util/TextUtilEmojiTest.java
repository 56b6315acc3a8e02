/*
 * Checks TextUtil.containsEmoji and removeEmoji on short strings: removal strips only characters
 * written as surrogate pairs, while detection also reports some symbols below them.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The emoji rules FeedbackActivity rests on: detection and removal (emoji-only text: FeedbackActivityTest).
 */
public class TextUtilEmojiTest {

    @Test
    public void detectsEmojiAndSymbols() {
        assertFalse(TextUtil.containsEmoji("作业太难了 abc 123"));
        assertTrue(TextUtil.containsEmoji("好😀"));
        assertTrue(TextUtil.containsEmoji("晴☀"));
        // A digit followed by U+20E3, the combining keycap, counts as emoji.
        assertTrue(TextUtil.containsEmoji("1\u20E3"));
        // U+263B on its own does not count.
        assertFalse(TextUtil.containsEmoji("\u263B"));
        // text cut in the middle of an emoji
        assertFalse(TextUtil.containsEmoji("好\uD83D"));
    }

    @Test
    public void removesSurrogateEmojiOnly() {
        assertEquals("作业", TextUtil.removeEmoji("作业"));
        assertEquals("好呀", TextUtil.removeEmoji("好😀呀"));
        // symbols below the surrogates stay
        assertEquals("晴☀", TextUtil.removeEmoji("晴☀"));
    }
}
