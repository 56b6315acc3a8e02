/*
 * ButterKnife binding for OilPayActivity. After the base binding runs, it finds five required
 * views in source and assigns them to the activity's fields: the pay and count labels, the
 * agreement text, the recyclerView list and the iv_cpk image. An id missing from the layout makes
 * the constructor fail instead of leaving a field null. unbind nulls target first, so a second
 * call throws IllegalStateException. It then clears the five fields and lets the base class clear
 * its own bindings last.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class OilPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OilPayActivity target;

  @UiThread
  public OilPayActivity_ViewBinding(OilPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tv_pay_count'", TextView.class);
    target.tv_pay_agreement = Utils.findRequiredViewAsType(source, R.id.tv_pay_agreement, "field 'tv_pay_agreement'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_cpk = Utils.findRequiredViewAsType(source, R.id.iv_cpk, "field 'iv_cpk'", ImageView.class);
  }

  @Override
  public void unbind() {
    OilPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay = null;
    target.tv_pay_count = null;
    target.tv_pay_agreement = null;
    target.mRecyclerView = null;
    target.iv_cpk = null;

    super.unbind();
  }
}
