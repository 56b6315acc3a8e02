/*
 * Callback for a tapped list row, given the view and adapter position.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.view.View;

/**
 * 列表点击监听器
 */

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
