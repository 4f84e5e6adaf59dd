/*
 * Fills EpisodeListActivity's view fields from the views found by id, by default in the activity's
 * decor view, and clears them again in unbind. Each required lookup fails if its id is missing or
 * the view has the wrong type. unbind works only once: it nulls target first and throws on a
 * second call.
 */
package com.zenronor.lesy.ui.activity;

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

public class EpisodeListActivity_ViewBinding implements Unbinder {
  private EpisodeListActivity target;

  @UiThread
  public EpisodeListActivity_ViewBinding(EpisodeListActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpisodeListActivity_ViewBinding(EpisodeListActivity target, View source) {
    this.target = target;

    target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.dDyh, "field 'ly_season_select'", LinearLayout.class);
    target.ly_all = Utils.findRequiredView(source, R.id.dkfj, "field 'ly_all'");
    target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.dAIj, "field 'tv_Season_now'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dEbS, "field 'control_progress_bar'", LinearLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEOB, "field 'btn_retry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeListActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity let go of its views after unbinding.
    target.ly_season_select = null;
    target.ly_all = null;
    target.tv_Season_now = null;
    target.recyclerView = null;
    target.toolbar_title = null;
    target.iv_back = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
  }
}
