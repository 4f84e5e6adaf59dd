/*
 * Binds SearchFragment's views by id and wires its retry button, then clears them again on unbind.
 * The constructor looks up each view with ButterKnife's Utils helpers, which throw if a view is
 * missing or has the wrong type, and assigns it straight into the fragment's package-visible
 * fields. unbind nulls those fields and the click listener and may run only once.
 */
package com.zenronor.lesy.ui.x.zenronor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // covering both.
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    retryView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the next frame, so a rapid
    // double tap calls retryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dATp, "field 'ly_no_data'");
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.dIXm, "field 'iv_remove_ad'", ImageView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.dDmH, "field 'iv_setting'", ImageView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tv_progress'", TextView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.deyz, "field 'edit_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws; SearchFragment.onDestroyView nulls its reference to avoid that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.iv_remove_ad = null;
    target.iv_setting = null;
    target.tv_progress = null;
    target.edit_search = null;

    // Removing the listener stops the retry view from keeping the fragment reachable after unbind.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
