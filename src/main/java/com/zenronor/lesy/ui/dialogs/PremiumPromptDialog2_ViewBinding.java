/*
 * Finds PremiumPromptDialog2's five text views in its window and routes taps on the get-premium
 * and cancel views to getPremium and onCancel. Each lookup throws if its id is missing from the
 * layout or the view has another type. unbind may be called only once; it clears every bound field
 * and detaches both click listeners so the views stop holding the dialog.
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

public class PremiumPromptDialog2_ViewBinding implements Unbinder {
  private PremiumPromptDialog2 target;

  private View viewGetPremium;

  private View viewCancel;

  @UiThread
  public PremiumPromptDialog2_ViewBinding(PremiumPromptDialog2 target) {
    // Uses the window's decor view as the root, so this must run after the dialog's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumPromptDialog2_ViewBinding(final PremiumPromptDialog2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_title_num = Utils.findRequiredViewAsType(source, R.id.dLgf, "field 'tv_title_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.diqg, "field 'tv_content'", TextView.class);
    View view;
    // The same view fills a field and receives clicks; the description string is used only in the
    // lookup error message.
    view = Utils.findRequiredView(source, R.id.dgNY, "field 'tv_get_premium' and method 'getPremium'");
    target.tv_get_premium = Utils.castView(view, R.id.dgNY, "field 'tv_get_premium'", TextView.class);
    viewGetPremium = view;
    // Debouncing makes a fast double tap call getPremium once, so its event is logged once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.dMQk, "field 'tv_cancel' and method 'onCancel'");
    target.tv_cancel = Utils.castView(view, R.id.dMQk, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumPromptDialog2 target = this.target;
    // Guards against a second unbind, which would otherwise clear references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_num = null;
    target.tv_content = null;
    target.tv_get_premium = null;
    target.tv_cancel = null;

    viewGetPremium.setOnClickListener(null);
    viewGetPremium = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
