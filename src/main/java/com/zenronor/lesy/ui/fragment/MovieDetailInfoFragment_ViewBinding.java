/*
 * Fills MovieDetailInfoFragment's scroll view, data list and the text, layout and image views of
 * its info panel from the given root, each checked against its declared class, and nulls them all
 * in unbind. Only views are bound; no listener is attached, so unbind has nothing to detach and
 * only the null check guards against a repeated call.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class MovieDetailInfoFragment_ViewBinding implements Unbinder {
  private MovieDetailInfoFragment target;

  /**
   * Must run on the main thread with the fragment's layout already inflated, since every id below
   * is required in source.
   */
  @UiThread
  public MovieDetailInfoFragment_ViewBinding(MovieDetailInfoFragment target, View source) {
    this.target = target;

    // Lookups run in order; the first missing or wrongly typed view throws, and the fields after
    // it stay unassigned.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", ScrollView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dITX, "field 'rv_data'", RecyclerView.class);
    target.tv_movie_country = Utils.findRequiredViewAsType(source, R.id.dCik, "field 'tv_movie_country'", TextView.class);
    target.tv_movie_tags = Utils.findRequiredViewAsType(source, R.id.dfEf, "field 'tv_movie_tags'", TextView.class);
    target.tv_movie_info_des = Utils.findRequiredViewAsType(source, R.id.dKyL, "field 'tv_movie_info_des'", TextView.class);
    target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.dcuE, "field 'tv_stars_num'", TextView.class);
    target.tv_m_name = Utils.findRequiredViewAsType(source, R.id.dKRM, "field 'tv_m_name'", TextView.class);
    target.ll_s_n = Utils.findRequiredViewAsType(source, R.id.dCZJ, "field 'll_s_n'", LinearLayout.class);
    target.iv_detail_close = Utils.findRequiredViewAsType(source, R.id.dENm, "field 'iv_detail_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets unbind clear target first, so a second call fails at the check below
    // instead of nulling a released fragment's fields again.
    MovieDetailInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rv_data = null;
    target.tv_movie_country = null;
    target.tv_movie_tags = null;
    target.tv_movie_info_des = null;
    target.tv_stars_num = null;
    target.tv_m_name = null;
    target.ll_s_n = null;
    target.iv_detail_close = null;
  }
}
