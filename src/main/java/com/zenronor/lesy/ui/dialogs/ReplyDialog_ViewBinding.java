/*
 * Connects a ReplyDialog to its layout. It looks up the two text views and the two buttons by id,
 * stores the text views into the dialog's fields, and routes button taps to onView and onClose
 * through debouncing listeners. unbind reverses all of this and may be called only once.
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

public class ReplyDialog_ViewBinding implements Unbinder {
  private ReplyDialog target;

  private View viewButton;

  private View closeButton;

  @UiThread
  public ReplyDialog_ViewBinding(ReplyDialog target) {
    // Searches the dialog window's decor view, so the content must already be set on that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDialog_ViewBinding(final ReplyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.dJnD, "field 'tv_reply_content'", TextView.class);
    target.tv_feed_back_tips = Utils.findRequiredViewAsType(source, R.id.daJQ, "field 'tv_feed_back_tips'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.dbDJ, "method 'onView'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onView();
      }
    });
    view = Utils.findRequiredView(source, R.id.dnKe, "method 'onClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply_content = null;
    target.tv_feed_back_tips = null;

    // Removing the listeners releases the anonymous classes that hold the dialog.
    viewButton.setOnClickListener(null);
    viewButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
