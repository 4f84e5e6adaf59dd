/*
 * Butter Knife binding for SeasonEpisodeFragment. The constructor looks up each of the fragment's
 * ten bound views in the inflated source by id and writes it into the matching field, and unbind
 * clears those fields again. The quoted field names appear only in the exception Butter Knife
 * raises when a required view is missing or has the wrong type.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SeasonEpisodeFragment_ViewBinding implements Unbinder {
  private SeasonEpisodeFragment target;

  @UiThread
  public SeasonEpisodeFragment_ViewBinding(SeasonEpisodeFragment target, View source) {
    this.target = target;

    target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.dDyh, "field 'ly_season_select'", LinearLayout.class);
    target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.dAIj, "field 'tv_Season_now'", TextView.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    // ly_all is bound as a plain View, so no type check applies to it.
    target.ly_all = Utils.findRequiredView(source, R.id.dkfj, "field 'ly_all'");
    target.tv_download_all = Utils.findRequiredViewAsType(source, R.id.dIiB, "field 'tv_download_all'", TextView.class);
    target.tv_manage_task = Utils.findRequiredViewAsType(source, R.id.dGqc, "field 'tv_manage_task'", TextView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", LinearLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonEpisodeFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.ly_season_select = null;
    target.tv_Season_now = null;
    target.rcyv = null;
    target.toolbar_title = null;
    target.iv_back = null;
    target.ly_all = null;
    target.tv_download_all = null;
    target.tv_manage_task = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
  }
}
