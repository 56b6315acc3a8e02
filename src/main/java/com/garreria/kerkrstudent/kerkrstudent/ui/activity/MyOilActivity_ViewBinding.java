/*
 * Looks up four views of a MyOilActivity in a source view and stores them in its fields, after the
 * base class has done its own binding, then sets those fields to null again in unbind. A binding
 * can be unbound only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.NumberAnimTextView;

import nl.dionsegijn.konfetti.KonfettiView;

public class MyOilActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOilActivity activity;

  @UiThread
  public MyOilActivity_ViewBinding(MyOilActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Throws if the id is absent or of another type; the quoted text names the field in that
    // error.
    activity.tv_remain_oil = Utils.findRequiredViewAsType(source, R.id.tv_remain_oil, "field 'tv_remain_oil'", NumberAnimTextView.class);
    activity.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    activity.tv_oil_hint = Utils.findRequiredViewAsType(source, R.id.tv_oil_hint, "field 'tv_oil_hint'", TextView.class);
    activity.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
  }

  @Override public void unbind() {
    MyOilActivity target = activity;
    // Because the next line nulls the reference, a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tv_remain_oil = null;
    target.tv_pay = null;
    target.tv_oil_hint = null;
    target.viewKonfetti = null;

    // Base bindings are cleared only after this class's fields.
    super.unbind();
  }
}
