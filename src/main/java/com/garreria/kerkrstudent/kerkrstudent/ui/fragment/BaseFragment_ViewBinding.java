/*
 * Base of the fragment view bindings; subclass bindings clear their own fields and then call this
 * unbind, which the CallSuper annotation requires.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BaseFragment has no bound views of its own; subclasses' bindings extend this one.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Called a second time, it throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
