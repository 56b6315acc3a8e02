/*
 * Connects CpkEventActivity's annotated view fields to views in the inflated layout, and clears
 * them again. The constructor calls the base binding first and then looks up each id and casts it
 * to its field type; a missing or mismatched view throws. unbind nulls the fields, calls the base
 * unbind last, and can run only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.tagflowlayout.view.FlowLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class CpkEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity; null after unbind marks the bindings as cleared.
   */
  private CpkEventActivity target;

  @UiThread
  public CpkEventActivity_ViewBinding(CpkEventActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required, so each of these ids must exist in the layout passed to the
    // constructor.
    target.iv_course_banner = Utils.findRequiredViewAsType(source, R.id.iv_course_banner, "field 'iv_course_banner'", ImageView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_send_oil = Utils.findRequiredViewAsType(source, R.id.tv_send_oil, "field 'tv_send_oil'", TextView.class);
    target.tv_course_detail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tv_course_detail'", TextView.class);
    target.et_input_phone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'et_input_phone'", EditText.class);
    target.et_input_mark = Utils.findRequiredViewAsType(source, R.id.et_input_mark, "field 'et_input_mark'", EditText.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, android.support.design.R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    CpkEventActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later unbind fails the
    // check above.
    this.target = null;

    target.iv_course_banner = null;
    target.tv_course_title = null;
    target.flowLayout = null;
    target.ll_tags = null;
    target.tv_send_oil = null;
    target.tv_course_detail = null;
    target.et_input_phone = null;
    target.et_input_mark = null;
    target.tv_pay = null;
    target.checkbox = null;
    target.tv_rule = null;
    target.expand_text_view = null;

    super.unbind();
  }
}
