/*
 * Single-method callback that delivers one String result to its implementer.
 */
package com.garreria.kerkrstudent.kerkrstudent.callback;

public interface StringCallback {
    void onResult(String result);
}
