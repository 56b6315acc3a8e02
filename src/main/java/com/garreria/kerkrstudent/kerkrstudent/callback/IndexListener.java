/*
 * Single-method callback that passes an int index to its implementer.
 */
package com.garreria.kerkrstudent.kerkrstudent.callback;

public interface IndexListener {
    void onSelected(int index);
}
