/*
 * Draws a voice sticker's text, which StickerItem builds from the duration, in white on a tag
 * background chosen by correctness and index, and passes taps to the given listener. The text is
 * measured once in initView. onMeasure sizes the view to those bounds plus padding unless the
 * parent fixes the size, then adds 15 px of height. onDraw centres the text in that height and
 * shifts it by offsetX.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class VoiceTagView extends StickerView {

    private Paint textPaint;
    private Rect textBounds;
    private int offsetX;

    public VoiceTagView(Context context, StickerItem item, OnStickerClickListener listener) {
        super(context);
        this.item = item;
        initView();
        // The listener is attached after initView through StickerView, where a null listener
        // installs no click handler.
        setTagListener(listener);
    }

    private void initView() {
        // Index 0 shifts the text 14 px right and any other index 14 px left; the same index test
        // picks the left or right background below.
        offsetX = item.getIndex() == 0 ? 14 : -14;

        setBackgroundResource(item.isCorrect() ? item.getIndex() == 0 ? R.drawable.tag_correct_left : R.drawable.tag_correct_right : item.getIndex() == 0 ? R.drawable.tag_error_left : R.drawable.tag_error_right);
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 14));
        textPaint.setColor(Color.WHITE);
        // The bounds are measured once and reused by onMeasure and onDraw, and getText() must not
        // be null.
        textPaint.getTextBounds(item.getText(), 0, item.getText().length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres in the full height, which includes the extra 15 px: height 60, top -30 and
        // bottom 8 give (60 - 8 + -30) / 2 + 30 = 41.
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // Width 100, text 40 and index 1 give 50 - 20 - 14 = 16.
        canvas.drawText(item.getText(), getWidth() / 2 - textBounds.width() / 2 + offsetX, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY takes text width plus padding and ignores the offered size.
        if (widthSpecMode != MeasureSpec.EXACTLY)
            width = getPaddingLeft() + textBounds.width() + getPaddingRight();

        if (heightSpecMode != MeasureSpec.EXACTLY)
            height = getPaddingTop() + textBounds.height() + getPaddingBottom();

        // The 15 px is added in every mode, EXACTLY included, so the view is always 15 px taller
        // than its spec or its text bounds.
        height += 15;
        setMeasuredDimension(width, height);
    }
}
