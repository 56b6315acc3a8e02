package com.garreria.kerkrstudent.kerkrstudent.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing decoration.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The Parity.
     */
    private int parity = 1;
    /**
     * The Spacing.
     */
    private int spacing;

    /**
     * Instantiates a new Grid spacing decoration.
     *
     * @param spacing the spacing
     */
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets parity.
     *
     * @param parity the parity
     */
    public void setParity(int parity) {
        // Chooses whether even (0) or odd (1) positions get the wider left inset. Defaults to 1.
        this.parity = parity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        // With parity 1 this matches the last adapter position. With parity 0 it would need a
        // position one past the last, so no item takes this branch.
        if ((parent.getLayoutManager().getItemCount() - parity) == itemPos) {
            // spacing for the last item
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = 2 * spacing;
        } else {
            // A spacing of 8 gives insets of 16/8 or 8/16, so adjacent columns meet with 16
            // between them.
            if (itemPos % 2 == parity) {
                // left and right spacing between items in a column
                outRect.left = 2 * spacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 2 * spacing;
            }
            // bottom spacing between items
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
        // With parity 0, position 1 also gets the wider left inset, which overrides the branch
        // above.
        if (0 == parity && 1 == itemPos) {
            outRect.left = 2 * spacing;
        }
    }

}
