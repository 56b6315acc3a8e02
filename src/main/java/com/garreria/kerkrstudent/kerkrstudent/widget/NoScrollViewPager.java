/*
 * A ViewPager whose swipe paging can be switched off. While noScroll is true, both touch handlers
 * return false without passing the event to ViewPager, so swipes neither page nor are intercepted.
 * setCurrentItem still changes pages from code.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * False until setNoScroll is called, so by default the pager swipes like a normal ViewPager.
     */
    private boolean noScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With noScroll set, short-circuiting skips the superclass call entirely, so ViewPager
        // never sees the touch.
        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
