package com.garreria.kerkrstudent.kerkrstudent.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * Instantiates a new list spacing decoration.
     *
     * @param spacing the spacing
     */
    public ListSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // top spacing for the first two items
        if (parent.getChildAdapterPosition(view) <= 1) {
            outRect.top = spacing * 2;
        }
    }
}
