/*
 * Draws an item's text in white on a tag background chosen by the item's correctness and index.
 * The text is measured once in initView. onMeasure sizes the view to those bounds plus padding
 * unless the parent fixes the size. onDraw centres the text vertically and shifts it sideways by
 * offsetX.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class TextStickerView extends StickerView {

    private Paint textPaint;
    private Rect textBounds;
    private int offsetX;

    public TextStickerView(Context context, StickerItem item) {
        super(context);
        this.item = item;
        initView();
    }

    private void initView() {
        // Index 0 shifts the text 14 px right and any other index 14 px left; the same index test
        // picks the left or right background below.
        offsetX = item.getIndex() == 0 ? 14 : -14;

        setBackgroundResource(item.isCorrect() ? item.getIndex() == 0 ? R.drawable.tag_correct_left : R.drawable.tag_correct_right : item.getIndex() == 0 ? R.drawable.tag_error_left : R.drawable.tag_error_right);
        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 13));
        textPaint.setColor(Color.WHITE);
        // The bounds are taken once here and reused by onMeasure and onDraw, and getText() must
        // not be null.
        textPaint.getTextBounds(item.getText(), 0, item.getText().length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text box vertically: with height 60, top -30 and bottom 8, (60 - 8 + -30) /
        // 2 + 30 = 41.
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The x start is the centre minus half the text width plus offsetX: width 100, text 40 and
        // index 0 give 50 - 20 + 14 = 44.
        canvas.drawText(item.getText(), getWidth() / 2 - textBounds.width() / 2 + offsetX, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both use text size plus padding, even when that is larger than
        // the offered size.
        if (widthSpecMode != MeasureSpec.EXACTLY)
            width = getPaddingLeft() + textBounds.width() + getPaddingRight();

        if (heightSpecMode != MeasureSpec.EXACTLY)
            height = getPaddingTop() + textBounds.height() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }
}
