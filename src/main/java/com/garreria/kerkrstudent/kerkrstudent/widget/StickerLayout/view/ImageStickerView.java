/*
 * Draws an icon bitmap chosen by the sticker type at the view's top-left, and sizes the view to
 * exactly that bitmap. The icon is loaded in the constructor, so item must be set before initIcon
 * runs. A click listener, if one is given, is attached afterwards through StickerView.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.BitmapUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class ImageStickerView extends StickerView {

    private Paint paint;
    private Bitmap bitmap;

    public ImageStickerView(Context context, StickerItem stickerItem, OnStickerClickListener listener) {
        super(context);
        // This must come before initIcon, because the switch reads the item's type.
        this.item = stickerItem;
        initIcon();
        setTagListener(listener);
    }

    private void initIcon() {
        switch (item.getType()) {
            case CORRECT:
                bitmap = BitmapUtils.getBitmap(getContext(), R.drawable.ic_check_correct);
                break;
            case TIPS:
                bitmap = BitmapUtils.getBitmap(getContext(), R.drawable.ic_check_tips);
                // Only the TIPS icon gets the spin from StickerView.rotate.
                rotate();
                break;
            case WRONG:
                bitmap = BitmapUtils.getBitmap(getContext(), R.drawable.ic_check_wrong);
                break;
            // StickerViewFactory builds this view only for TIPS, CORRECT and WRONG, so it never
            // reaches this branch.
            default:
                break;
        }
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the size is the bitmap's own pixel size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }
}
