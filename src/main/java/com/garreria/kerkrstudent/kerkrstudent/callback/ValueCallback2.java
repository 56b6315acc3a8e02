/*
 * Callback that supplies a count and receives text and position changes.
 */
package com.garreria.kerkrstudent.kerkrstudent.callback;

public interface ValueCallback2 {
    int getCount();
    void onTextChanged(String input);
    void onPositionChanged(int position);
}
