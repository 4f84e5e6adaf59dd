/*
 * Generated ButterKnife binder for CachedVideoFragment. The constructor looks up each @BindView id
 * in the inflated view, casts it to the field's type, assigns it, and hooks the retry button to
 * retryClick; unbind undoes all of it. ButterKnife.bind in onCreateView creates it, and the
 * fragment keeps it as unBind.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class CachedVideoFragment_ViewBinding implements Unbinder {
  private CachedVideoFragment target;

  private View clickView;

  @UiThread
  public CachedVideoFragment_ViewBinding(final CachedVideoFragment fragment, View source) {
    target = fragment;

    // findRequiredView throws IllegalStateException naming the field when the id is absent from
    // the layout, so a layout change fails at bind time.
    fragment.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    fragment.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
    fragment.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
    // Kept so unbind can remove the listener from the same view.
    clickView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so one tap runs
    // retryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.retryClick();
      }
    });
    fragment.tv_select_all = Utils.findRequiredViewAsType(source, R.id.dGpf, "field 'tv_select_all'", TextView.class);
    fragment.tv_delete = Utils.findRequiredViewAsType(source, R.id.dbYW, "field 'tv_delete'", TextView.class);
    fragment.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
    fragment.banner_container = Utils.findRequiredViewAsType(source, R.id.dDlQ, "field 'banner_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CachedVideoFragment target = this.target;
    // A second unbind fails here, which is why CachedVideoFragment nulls unBind after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_select_all = null;
    target.tv_delete = null;
    target.ly_button = null;
    target.banner_container = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
