/*
 * Connects AboutFragment to the views of its inflated layout. Each id is looked up in source, the
 * matching field is assigned, and a DebouncingOnClickListener is attached that forwards to
 * onClickAction or onOpenBackGroundPlay. The binding keeps its own reference to every clickable
 * view, so unbind can remove the listeners after it has nulled the fragment's fields. unbind may
 * run only once, and a second call throws IllegalStateException.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value marks the binding as already cleared.
   */
  private AboutFragment target;

  /**
   * Kept apart from target.policy so unbind can still reach the view after it has cleared the
   * fragment field.
   */
  private View viewPolicy;

  private View viewUpdate;

  private View viewService;

  private View viewLogo;

  private View viewBackgroundPlay;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.dAJa, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dLSt, "field 'policy' and method 'onClickAction'");
    target.policy = view;
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.djsF, "field 'mUpdate' and method 'onClickAction'");
    target.mUpdate = view;
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dCwF, "field 'imgLogo' and method 'onOpenBackGroundPlay'");
    // The same view object gets a listener, is stored in the imgLogo field as an ImageView and is
    // kept in viewLogo.
    target.imgLogo = Utils.castView(view, R.id.dCwF, "field 'imgLogo'", ImageView.class);
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenBackGroundPlay(v);
      }
    });
    // This id has no field in the fragment, so viewBackgroundPlay is the only reference that
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.dhOw, "method 'onOpenBackGroundPlay'");
    viewBackgroundPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenBackGroundPlay(v);
      }
    });
    // The service agreement row also has no field. It only routes clicks to onClickAction.
    view = Utils.findRequiredView(source, R.id.dlkE, "method 'onClickAction'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as cleared even if a later
    // step fails.
    this.target = null;

    target.tv_version = null;
    target.policy = null;
    target.mUpdate = null;
    target.imgLogo = null;

    // Removing the listeners stops clicks from reaching the fragment once its view fields are
    // null.
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewBackgroundPlay.setOnClickListener(null);
    viewBackgroundPlay = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
