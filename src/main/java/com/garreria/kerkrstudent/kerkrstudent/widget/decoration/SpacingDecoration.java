package com.garreria.kerkrstudent.kerkrstudent.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 留白
 */

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * Instantiates a new spacing decoration.
     *
     * @param spacing the spacing
     */
    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // bottom spacing between items
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = spacing;
        // top spacing for the first three items
        if (parent.getChildAdapterPosition(view) < 3) {
            outRect.top = 2 * spacing;
        }
    }

}
