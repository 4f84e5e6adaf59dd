/*
 * Binds a ShareDialog to its layout: two plain text views, plus three clickable text views (share
 * link, copy, close) that are stored as fields and wired to the dialog's onViewClicked. All three
 * taps go to that one method along with the tapped view, so the dialog tells them apart by the
 * view. unbind clears the fields and listeners and may be called only once.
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

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View shareLinkView;

  private View copyView;

  private View closeView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.dcfB, "field 'tvDes'", TextView.class);
    // A single lookup serves both the field and the click handler; castView checks that it is a
    // TextView before it is assigned.
    View view = Utils.findRequiredView(source, R.id.dAVM, "field 'tvShareLink' and method 'onViewClicked'");
    target.tvShareLink = Utils.castView(view, R.id.dAVM, "field 'tvShareLink'", TextView.class);
    shareLinkView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dghY, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.dghY, "field 'tvCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dECB, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.dECB, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.tvShareLink = null;
    target.tvCopy = null;
    target.tvClose = null;

    // The binder keeps its own references to these views so their listeners can still be removed
    // after the dialog's fields are nulled.
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
