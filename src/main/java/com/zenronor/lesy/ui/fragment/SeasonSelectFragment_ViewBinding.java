/*
 * Connects the season fragment's list, header row and current-season text to its layout by id, and
 * clears them on unbind; a second unbind throws because the fragment reference is already gone.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.SeasonListView;

public class SeasonSelectFragment_ViewBinding implements Unbinder {
  private SeasonSelectFragment target;

  @UiThread
  public SeasonSelectFragment_ViewBinding(SeasonSelectFragment target, View source) {
    this.target = target;

    // The list must be a SeasonListView, since initView gives it the adapter and the item click
    // listener.
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.daQd, "field 'rv_data'", SeasonListView.class);
    target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.dDyh, "field 'ly_season_select'", LinearLayout.class);
    target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.dAIj, "field 'tv_Season_now'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_data = null;
    target.ly_season_select = null;
    target.tv_Season_now = null;
  }
}
