/*
 * Binds each annotated field of the popup to its view in the inflated layout and routes clicks on
 * close and submit to OnViewClick. unbind undoes all of this. Each lookup throws if the id is
 * missing or the view has another type, and the quoted text names the field in that error. The two
 * clicked views are kept so unbind can remove their listeners.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CheckedRadioGroup;

public class CommentReportPopup_ViewBinding implements Unbinder {
  private CommentReportPopup target;

  private View closeView;

  private View submitView;

  @UiThread
  public CommentReportPopup_ViewBinding(final CommentReportPopup target, View source) {
    this.target = target;

    View view;
    // Close is both a field and a click target, so it is looked up once, cast for the field and
    // kept as closeView.
    view = Utils.findRequiredView(source, R.id.dnKe, "field 'iv_close' and method 'OnViewClick'");
    target.iv_close = Utils.castView(view, R.id.dnKe, "field 'iv_close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so a quick double tap triggers OnViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.xRadioGroup = Utils.findRequiredViewAsType(source, R.id.dnmz, "field 'xRadioGroup'", CheckedRadioGroup.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.dKsW, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.dGDk, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.dGdN, "field 'rb_3'", RadioButton.class);
    target.rb_4 = Utils.findRequiredViewAsType(source, R.id.dgZh, "field 'rb_4'", RadioButton.class);
    target.rb_5 = Utils.findRequiredViewAsType(source, R.id.dgzh, "field 'rb_5'", RadioButton.class);
    target.rb_6 = Utils.findRequiredViewAsType(source, R.id.dGBA, "field 'rb_6'", RadioButton.class);
    target.rb_7 = Utils.findRequiredViewAsType(source, R.id.dGAD, "field 'rb_7'", RadioButton.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.dcfB, "field 'tv_des'", EditText.class);
    // Submit is handled the same way as close. Its field and its click handler share one lookup,
    // kept as submitView.
    view = Utils.findRequiredView(source, R.id.dDpP, "field 'tv_submit' and method 'OnViewClick'");
    target.tv_submit = Utils.castView(view, R.id.dDpP, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNiz, "field 'tv_title2'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.dNIU, "field 'tv_title3'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReportPopup target = this.target;
    // Bindings can be cleared only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.xRadioGroup = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.rb_5 = null;
    target.rb_6 = null;
    target.rb_7 = null;
    target.tv_des = null;
    target.tv_submit = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_title3 = null;
    target.scroll_view = null;

    // Removing the listeners stops the views from holding the popup through the click handlers,
    // and the binder drops its own references as well.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
