/*
 * Looks up FaqFragment's four text views by id in the inflated source and assigns them to its
 * fields. unbind clears them, and it may run only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  @UiThread
  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    // Only fields are bound here, so there are no click listeners to remove later.
    target.tv_context1 = Utils.findRequiredViewAsType(source, R.id.daaa, "field 'tv_context1'", TextView.class);
    target.tv_context2 = Utils.findRequiredViewAsType(source, R.id.dabV, "field 'tv_context2'", TextView.class);
    target.tv_context3 = Utils.findRequiredViewAsType(source, R.id.daAJ, "field 'tv_context3'", TextView.class);
    target.tv_context4 = Utils.findRequiredViewAsType(source, R.id.dach, "field 'tv_context4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqFragment target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's views be released after unbinding.
    target.tv_context1 = null;
    target.tv_context2 = null;
    target.tv_context3 = null;
    target.tv_context4 = null;
  }
}
