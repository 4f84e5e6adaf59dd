/*
 * Binds an InputDialog's title, yes, close and name views into its fields. Taps on the yes and
 * close views go to onYes and onClose through debouncing listeners. Those two views are kept so
 * unbind can clear their listeners. unbind also nulls the four fields and throws if called twice.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View yesView;
  private View closeView;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target) {
    // Lookups run against the decor view, so the content view must already be set or a required id
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    // The same view fills tv_yes and carries the onYes click.
    view = Utils.findRequiredView(source, R.id.dLPX, "field 'tv_yes' and method 'onYes'");
    target.tv_yes = Utils.castView(view, R.id.dLPX, "field 'tv_yes'", TextView.class);
    yesView = view;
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
    // A plain field with no click handler, so nothing is stored for unbind.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.dMvd, "field 'ed_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_yes = null;
    target.tv_cloae = null;
    target.ed_name = null;

    yesView.setOnClickListener(null);
    yesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
