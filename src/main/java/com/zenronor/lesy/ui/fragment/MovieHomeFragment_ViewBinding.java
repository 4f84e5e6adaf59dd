/*
 * Binds the RecyclerView with id dAcd into MovieHomeFragment.recyclerView when constructed, and
 * unbind sets that field back to null. Because target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class MovieHomeFragment_ViewBinding implements Unbinder {
  private MovieHomeFragment target;

  @UiThread
  public MovieHomeFragment_ViewBinding(MovieHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rcyv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
