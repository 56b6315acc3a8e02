/*
 * Called once a spotlight sequence's overlay has faded out and been removed.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.spotlight;

public interface DismissListener {

    void onDismiss();
}
