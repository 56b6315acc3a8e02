/*
 * Callback that StickerView calls on a tap, with the tapped view and the StickerItem it shows.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public interface OnStickerClickListener {
    void onStickerClick(View view, StickerItem stickerItem);
}
