/*
 * Maps a StickerItem's type to the StickerView subclass that shows it, and passes the click
 * listener on to the image and voice views.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout;

import android.content.Context;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.ImageStickerView;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.StickerView;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.TextStickerView;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

public class StickerViewFactory {

    public static StickerView createView(Context context, StickerItem stickerItem, OnStickerClickListener listener) {
        switch (stickerItem.getType()) {
            // AREA gets no view, and the method falls through to return null.
            case AREA:
                break;
            // IMAGE items get a TextStickerView, which takes no listener, so this path gives them
            // no click handler.
            case IMAGE:
                return new TextStickerView(context, stickerItem);
            case TIPS:
            // TIPS, CORRECT and WRONG share ImageStickerView, which picks its icon from the type.
            case CORRECT:
            case WRONG:
                return new ImageStickerView(context, stickerItem, listener);
            case VOICE:
                return new VoiceTagView(context, stickerItem, listener);
        }

        return null;
    }
}
