/*
 * Stand-in for the page indicator library's com.rd.PageIndicatorView (not served here): a row of
 * dots for a ViewPager, one per page, the current page's dot filled in another colour. Only what
 * the app calls: setViewPager(ViewPager), and the selected dot it draws.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int count;
    private int selection;

    /**
     * Radius (4dp), gap (8dp) and the two colours in onDraw are fixed, and no piv_ attributes are
     * read from the layout. The library's PageIndicatorView takes these from its XML attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (4 * density);
        spacing = (int) (8 * density);
    }

    public void setViewPager(ViewPager pager) {
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        selection = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * 2 * radius + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? 0xFF03A9F4 : 0x66000000);
            float x = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(x, getPaddingTop() + radius, radius, paint);
        }
    }
}
