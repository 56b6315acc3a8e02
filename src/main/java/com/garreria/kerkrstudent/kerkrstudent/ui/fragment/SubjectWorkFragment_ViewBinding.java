/*
 * Wires SubjectWorkFragment's four annotated views by id on top of the base fragment binding, so
 * they exist from initData on, and clears them on unbind.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class SubjectWorkFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SubjectWorkFragment target;

    @UiThread
    public SubjectWorkFragment_ViewBinding(SubjectWorkFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so these
        // fields and fragment_subject_work must stay in step.
        target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
        target.rv_days = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'rv_days'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubjectWorkFragment target = this.target;
        // A second unbind throws; after the nulling below, SubjectWorkFragment's null checks on
        // tv_status take effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_subject = null;
        target.tv_status = null;
        target.tv_remain = null;
        target.rv_days = null;

        super.unbind();
    }
}
