/*
 * Connects a PhoneNumberDialog to its layout. Each bound field is looked up by id under a root
 * view and checked for type. The yes and close views get click listeners that call onYes and
 * onClose. unbind reverses this exactly once: it clears the fields and detaches both listeners.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class PhoneNumberDialog_ViewBinding implements Unbinder {
  private PhoneNumberDialog target;

  /**
   * The bound views are kept here so that unbind can remove their click listeners.
   */
  private View yesView;
  private View closeView;

  @UiThread
  public PhoneNumberDialog_ViewBinding(PhoneNumberDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be in
    // place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNumberDialog_ViewBinding(final PhoneNumberDialog target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in the error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    View view;
    // One lookup serves both the tv_yes field and the onYes click, so the description mentions
    // both.
    view = Utils.findRequiredView(source, R.id.dLPX, "field 'tv_yes' and method 'onYes'");
    target.tv_yes = Utils.castView(view, R.id.dLPX, "field 'tv_yes'", TextView.class);
    yesView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onYes
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.dbKM, "field 'tv_cloae' and method 'onClose'");
    target.tv_cloae = Utils.castView(view, R.id.dbKM, "field 'tv_cloae'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.spinner_coude = Utils.findRequiredViewAsType(source, R.id.dcUT, "field 'spinner_coude'", Spinner.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.dMvd, "field 'ed_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberDialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_yes = null;
    target.tv_cloae = null;
    target.spinner_coude = null;
    target.ed_name = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that refer to
    // the dialog.
    yesView.setOnClickListener(null);
    yesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
