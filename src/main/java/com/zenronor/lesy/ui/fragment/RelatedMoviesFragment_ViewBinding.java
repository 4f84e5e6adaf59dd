/*
 * Wires the fragment's two view fields to the views with ids dITX and dbiK in the given root, and
 * clears them again on unbind. findRequiredView fails at bind time if either view is missing from
 * the layout.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class RelatedMoviesFragment_ViewBinding implements Unbinder {
  private RelatedMoviesFragment target;

  @UiThread
  public RelatedMoviesFragment_ViewBinding(RelatedMoviesFragment target, View source) {
    this.target = target;

    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dITX, "field 'rv_data'", RecyclerView.class);
    target.view_div = Utils.findRequiredView(source, R.id.dbiK, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedMoviesFragment target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.view_div = null;
  }
}
