/*
 * All three hooks are empty, so a subclass overrides only what it needs. SwipeLayout calls
 * onStartOpen and then onOpen when opening, and onClose when closing.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout;

/**
 * Swipe events of a SwipeLayout; override the ones needed.
 */
public class SwipeListenerAdapter {

    public void onStartOpen(SwipeLayout layout) {
    }

    public void onOpen(SwipeLayout layout) {
    }

    public void onClose(SwipeLayout layout) {
    }
}
