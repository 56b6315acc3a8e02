/*
 * Base view for stickers: it holds the StickerItem that subclasses set, and passes a tap to an
 * OnStickerClickListener together with that item.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class StickerView extends View {

    private OnStickerClickListener listener;
    protected StickerItem item;

    public StickerView(Context context) {
        super(context);
    }

    public void rotate() {
        // Animates to an absolute 360 degrees over 2000 ms, so a second call on the same view
        // shows no turn.
        animate().rotation(360).setDuration(2000).start();
    }

    public OnStickerClickListener getTagListener() {
        return listener;
    }

    public void setTagListener(final OnStickerClickListener listener) {
        // A null listener leaves any earlier listener and click handler in place.
        if (listener != null) {
            this.listener = listener;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is read at click time, not when the listener is set.
                    listener.onStickerClick(v, item);
                }
            });
        }
    }
}
