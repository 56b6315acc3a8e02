/*
 * Called as a spotlight sequence's overlay starts fading in.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

public interface StartListener {

    void onStart();
}
