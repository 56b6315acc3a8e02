/*
 * Draws a wrapped bitmap unscaled at the canvas origin through one paint that has dithering and
 * bitmap filtering turned on. The intrinsic and minimum sizes both report the bitmap's pixel
 * dimensions. Alpha and color filter are stored on that same paint, so they take effect from the
 * next draw. Opacity is always reported as translucent, whatever the bitmap holds.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapDrawableWrapper extends Drawable {

    protected Bitmap bitmap;
    protected Paint paint;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds set through setBounds are never read, so the bitmap keeps its own size: a 200×100
        // bitmap covers exactly 200×100 canvas units starting at (0, 0).
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
