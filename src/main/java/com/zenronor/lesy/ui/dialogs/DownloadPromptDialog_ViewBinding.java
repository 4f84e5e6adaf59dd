/*
 * Connects DownloadPromptDialog to its layout. The constructor finds the checkbox, ad container,
 * confirm button, description text and grid by id and stores them in the dialog's fields. Clicks
 * on the confirm button call onYes. Only that button gets a listener, so unbind() clears the five
 * fields and that one listener. A binding can be unbound only once.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class DownloadPromptDialog_ViewBinding implements Unbinder {
  private DownloadPromptDialog target;

  private View installView;

  @UiThread
  public DownloadPromptDialog_ViewBinding(DownloadPromptDialog target) {
    // The dialog window's decor view is the root for the id lookups. The window must therefore
    // already hold the dialog's layout when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadPromptDialog_ViewBinding(final DownloadPromptDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.dAWG, "field 'cb_downloadding_select'", CheckBox.class);
    target.ad_container = Utils.findRequiredViewAsType(source, R.id.delg, "field 'ad_container'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dlVQ, "field 'install_app' and method 'onYes'");
    target.install_app = Utils.castView(view, R.id.dlVQ, "field 'install_app'", Button.class);
    installView = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // does not call onYes, and therefore the listener, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
    target.recy_grid = Utils.findRequiredViewAsType(source, R.id.dKwk, "field 'recy_grid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPromptDialog target = this.target;
    // target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_downloadding_select = null;
    target.ad_container = null;
    target.install_app = null;
    target.tv_desc = null;
    target.recy_grid = null;

    // Removing the listener drops the anonymous class, which still holds the dialog.
    installView.setOnClickListener(null);
    installView = null;
  }
}
