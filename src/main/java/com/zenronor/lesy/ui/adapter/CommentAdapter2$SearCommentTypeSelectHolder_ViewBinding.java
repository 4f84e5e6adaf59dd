/*
 * Connects the three view fields of CommentAdapter2.SearCommentTypeSelectHolder to their views.
 * ButterKnife.bind in that holder's constructor finds this class by name, and unbind, allowed
 * once, nulls the fields again.
 */
package com.zenronor.lesy.ui.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.widget.CheckedRadioGroup;

public class CommentAdapter2$SearCommentTypeSelectHolder_ViewBinding implements Unbinder {
  private CommentAdapter2.SearCommentTypeSelectHolder target;

  @UiThread
  public CommentAdapter2$SearCommentTypeSelectHolder_ViewBinding(CommentAdapter2.SearCommentTypeSelectHolder target, View source) {
    this.target = target;

    // Must complete before the holder's constructor adds its radio listener, since that listener
    // is attached to this field.
    target.xRadioGroup = Utils.findRequiredViewAsType(source, R.id.dnmz, "field 'xRadioGroup'", CheckedRadioGroup.class);
    target.rb_top = Utils.findRequiredViewAsType(source, R.id.dlMb, "field 'rb_top'", RadioButton.class);
    target.rb_new = Utils.findRequiredViewAsType(source, R.id.dalf, "field 'rb_new'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter2.SearCommentTypeSelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRadioGroup = null;
    target.rb_top = null;
    target.rb_new = null;
  }
}
