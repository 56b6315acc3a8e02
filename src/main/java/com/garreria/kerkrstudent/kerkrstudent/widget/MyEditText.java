/*
 * Adds no behavior: each constructor passes its arguments straight to the matching
 * AppCompatEditText constructor, so it can be used wherever that widget can, XML layouts included.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
