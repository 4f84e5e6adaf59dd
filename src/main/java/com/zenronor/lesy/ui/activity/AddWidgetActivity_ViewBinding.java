/*
 * Finds the four views of AddWidgetActivity by id and stores them in its fields, then sets them
 * back to null in unbind. It attaches no listeners.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class AddWidgetActivity_ViewBinding implements Unbinder {
  private AddWidgetActivity target;

  @UiThread
  public AddWidgetActivity_ViewBinding(AddWidgetActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWidgetActivity_ViewBinding(AddWidgetActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or if the view found there is not an ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'ivBack'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbar_title'", TextView.class);
    target.tv_widget_title = Utils.findRequiredViewAsType(source, R.id.dKam, "field 'tv_widget_title'", TextView.class);
    target.tv_add_widget_des = Utils.findRequiredViewAsType(source, R.id.dmdA, "field 'tv_add_widget_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWidgetActivity target = this.target;
    // Clearing target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbar_title = null;
    target.tv_widget_title = null;
    target.tv_add_widget_des = null;
  }
}
