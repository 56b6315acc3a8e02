/*
 * Attaches WebViewActivity's WebView on top of the base activity bindings: the constructor looks
 * it up by id after the base binding runs, and unbind clears it before the base unbind.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.annotation.UiThread;
import android.webkit.WebView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvimex.kerkrstudent2.R;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
