/*
 * Connects four TextView fields of a BottomSheetPayView to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class BottomSheetPayView_ViewBinding implements Unbinder {
    private BottomSheetPayView target;

    /**
     * Each lookup fails right away if its id is missing from source or is not a TextView, and the
     * error names the field.
     */
    @UiThread
    public BottomSheetPayView_ViewBinding(BottomSheetPayView target, View source) {
        this.target = target;

        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
        target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is dropped before the fields are nulled, so a second unbind throws
        // IllegalStateException instead of clearing twice.
        BottomSheetPayView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cost = null;
        target.tv_oil = null;
        target.tv_description = null;
        target.tv_pay = null;
    }
}
