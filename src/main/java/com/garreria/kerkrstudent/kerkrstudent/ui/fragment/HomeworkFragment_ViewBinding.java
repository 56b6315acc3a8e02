/*
 * Wires HomeworkFragment's seven views by id on top of the base fragment binding and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which throws if the layout
 * lacks the id or the view is not of the stated type, so the layout and these fields must change
 * together.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView.NoticeView;
import com.rd.PageIndicatorView;
import com.solvimex.kerkrstudent2.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class HomeworkFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HomeworkFragment target;

    @UiThread
    public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
        super(target, source);

        // This class keeps its own target reference, separate from the one the base binding holds.
        this.target = target;

        // Field names and view ids differ for some views: mHomeViewPager reads vp_homework, and
        // mIndicatorView reads pageIndicator.
        target.iv_fast_pay = Utils.findRequiredViewAsType(source, R.id.iv_fast_pay, "field 'iv_fast_pay'", ImageView.class);
        target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_homework, "field 'mHomeViewPager'", ViewPager.class);
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mIndicatorView'", PageIndicatorView.class);
        target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
        target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
        target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    }

    @Override
    public void unbind() {
        HomeworkFragment target = this.target;
        // A second unbind throws here; the fields are nulled before super.unbind clears the base
        // binding's own target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_fast_pay = null;
        target.mHomeViewPager = null;
        target.mIndicatorView = null;
        target.noticeView = null;
        target.tv_help = null;
        target.iv_help = null;
        target.viewKonfetti = null;

        super.unbind();
    }
}
