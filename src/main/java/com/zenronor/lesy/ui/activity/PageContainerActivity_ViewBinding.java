/*
 * Connects PageContainerActivity to its layout: the constructor finds the toolbar, title text and
 * bell icon by id inside a root view and stores them in the activity's fields, and it routes bell
 * clicks to goFeedBackList through a debouncing listener. unbind nulls those fields and detaches
 * the listener, and a second call throws.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class PageContainerActivity_ViewBinding implements Unbinder {
  private PageContainerActivity target;

  private View bellView;

  @UiThread
  public PageContainerActivity_ViewBinding(PageContainerActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PageContainerActivity_ViewBinding(final PageContainerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dDna, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dFfQ, "field 'iv_bell' and method 'goFeedBackList'");
    target.iv_bell = Utils.castView(view, R.id.dFfQ, "field 'iv_bell'", ImageView.class);
    // Kept so unbind can detach the click listener after the activity's field has been cleared.
    bellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goFeedBackList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageContainerActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_title = null;
    target.iv_bell = null;

    bellView.setOnClickListener(null);
    bellView = null;
  }
}
