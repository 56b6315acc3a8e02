/*
 * The layout tracks horizontal drags itself. onInterceptTouchEvent takes the gesture away from the
 * children once the finger passes the touch slop, and onTouchEvent decides on release whether the
 * move opens or closes the row. Opening and closing move the surface (child 1) by translation and
 * show or hide the bottom view (child 0). The open flag keeps listeners from hearing the same
 * state twice. At least two children must be present before either runs.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that a swipe to the left opens: the first child is the bottom view (e.g. a delete button at
 * the end), the second the surface that slides over it. A swipe to the right or close() closes it.
 */
public class SwipeLayout extends FrameLayout {

    private final List<SwipeListenerAdapter> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListenerAdapter listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    /**
     * Always resets the translation and hides the bottom view, even when the row is already
     * closed, but calls onClose only on a change from open to closed.
     */
    public void close() {
        getChildAt(1).setTranslationX(0);
        getChildAt(0).setVisibility(INVISIBLE);
        if (open) {
            open = false;
            for (SwipeListenerAdapter listener : listeners) {
                listener.onClose(this);
            }
        }
    }

    private void open() {
        // Listeners get onStartOpen before the bottom view is shown, and onOpen only after the
        // flag is set, so a handler that calls close() from onOpen finds the row open.
        if (open) return;
        for (SwipeListenerAdapter listener : listeners) {
            listener.onStartOpen(this);
        }
        getChildAt(0).setVisibility(VISIBLE);
        // Moving left by the bottom view's measured width uncovers exactly that view: a 90px
        // button puts the surface at -90.
        getChildAt(1).setTranslationX(-getChildAt(0).getWidth());
        open = true;
        for (SwipeListenerAdapter listener : listeners) {
            listener.onOpen(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. Past the slop, the parent is asked not to
                // intercept the rest of the gesture.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true hands the following events to onTouchEvent, which then never sees this
        // DOWN; it relies on the downX stored here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 24px, releasing 30px left of the start (dx -30) opens, 30px right
                // closes, and anything within ±24 leaves the state as it is.
                float dx = ev.getX() - downX;
                if (dx < -touchSlop) {
                    open();
                } else if (dx > touchSlop) {
                    close();
                }
                dragging = false;
                break;
        }
        // Consuming every event, DOWN included, keeps the gesture coming to this view when no
        // child took the touch.
        return true;
    }
}
