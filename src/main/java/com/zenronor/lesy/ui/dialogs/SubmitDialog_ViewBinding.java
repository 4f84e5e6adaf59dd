/*
 * Finds the title, message and button views of a SubmitDialog by id, stores them into its fields,
 * and sends debounced taps on the button to onSubmitClick. unbind clears the fields and the button
 * listener, and it throws if run twice.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SubmitDialog_ViewBinding implements Unbinder {
  private SubmitDialog target;

  private View submitView;

  @UiThread
  public SubmitDialog_ViewBinding(SubmitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitDialog_ViewBinding(final SubmitDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    // The button view is looked up once and used both as the tv_button_text field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.dCSz, "field 'tv_button_text' and method 'onSubmitClick'");
    target.tv_button_text = Utils.castView(view, R.id.dCSz, "field 'tv_button_text'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitDialog target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.tv_button_text = null;

    // The binder keeps its own reference so the listener can be removed after the dialog's field
    // is cleared.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
