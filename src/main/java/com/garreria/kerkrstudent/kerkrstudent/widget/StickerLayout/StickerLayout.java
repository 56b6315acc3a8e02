/*
 * Lays out sticker views as children of a ViewGroup, each centred on the point of the StickerItem
 * at the same index. addStickers fills the shared mStickers list and builds a child through
 * StickerViewFactory for each kept item. onLayout then reads mStickers by child index, so the list
 * and the children must stay in step. setShow must be called before addStickers to change which
 * correct items are kept.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerLayout extends ViewGroup {

    /**
     * The context is held weakly, so contextRef.get() can return null once the context has been
     * collected.
     */
    private final WeakReference<Context> contextRef;
    private List<StickerItem> mStickers;
    /**
     * Starts false, so until setShow(true) is called addStickers drops correct items.
     */
    private boolean mShow;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
        init();
    }

    private void init() {
        setWillNotDraw(true);
        mStickers = new ArrayList<>();
    }

    public void clearStickers() {
        // The list and the children are cleared together to keep them index-aligned for the next
        // addStickers.
        mStickers.clear();
        removeAllViews();
    }

    /**
     * Items are appended to mStickers first, then each one either gets a child view or is removed
     * again. This keeps mStickers index-aligned with the children. While mShow is false, correct
     * items are dropped and get no view; area items have no view and are always dropped.
     */
    public void addStickers(List<StickerItem> stickers, OnStickerClickListener listener) {
        mStickers.addAll(stickers);
        for (StickerItem item : stickers) {
            // && binds tighter than ||, so AREA items are dropped whatever mShow is.
            if (!mShow && item.isCorrect() || item.getType() == StickerType.AREA)
                mStickers.remove(item);
            else
                addView(StickerViewFactory.createView(contextRef.get(), item, listener));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The list must hold at least as many items as there are children.
            StickerItem sticker = mStickers.get(i);
            int sx = (int) sticker.getX();
            // x is truncated but y is rounded up: y = 10.2 gives sy = 11, and x = 10.8 gives sx =
            // 10.
            int sy = (int) Math.ceil(sticker.getY());
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Centres the child on (sx, sy): a 40x20 child at (100, 50) gets the bounds 80,40 to
            // 120,60.
            child.layout((int) (sx - cw * 0.5), (int) (sy - ch * 0.5), (int) (sx + cw * 0.5), (int) (sy + ch * 0.5));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this group's own specs, so onLayout can read their measured
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShow(boolean show) {
        this.mShow = show;
    }
}
