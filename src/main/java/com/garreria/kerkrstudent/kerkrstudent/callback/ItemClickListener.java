/*
 * Callback pairing an item hook (view, position) with a no-argument action hook.
 */
package com.garreria.kerkrstudent.kerkrstudent.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onAction();
}
