/*
 * Binds the withdrawal form's five views for WithdrawActivity. The constructor lets the base class
 * bind its own views first, then looks up each id in the root view and stores it in the activity's
 * field. unbind nulls those same fields and then lets the base class clear its part.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class WithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etZfbId = Utils.findRequiredViewAsType(source, R.id.et_zfb_id, "field 'etZfbId'", EditText.class);
    target.etZfbName = Utils.findRequiredViewAsType(source, R.id.et_zfb_name, "field 'etZfbName'", EditText.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.etZfbId = null;
    target.etZfbName = null;
    target.etInputPassword = null;
    target.buttonConfirm = null;

    super.unbind();
  }
}
