/*
 * Connects the six TextView fields of a TicketSelectAdapter.ItemHolder to views found by id in a
 * row view, and releases them on unbind; ItemHolder triggers this through ButterKnife.bind.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class TicketSelectAdapter$ItemHolder_ViewBinding implements Unbinder {
    private TicketSelectAdapter.ItemHolder target;

    /**
     * Every lookup fails at once if its id is absent from source or the view is not a TextView,
     * with the field name in the message.
     */
    @UiThread
    public TicketSelectAdapter$ItemHolder_ViewBinding(TicketSelectAdapter.ItemHolder target, View source) {
        this.target = target;

        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_discounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tv_discounts'", TextView.class);
        target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
        target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.tv_due_time = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tv_due_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes unbind one-shot: a repeat call throws IllegalStateException,
        // and the holder's fields are cleared to drop its view references.
        TicketSelectAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_unit = null;
        target.tv_discounts = null;
        target.tv_limit = null;
        target.tv_card_title = null;
        target.tv_hint = null;
        target.tv_due_time = null;
    }
}
