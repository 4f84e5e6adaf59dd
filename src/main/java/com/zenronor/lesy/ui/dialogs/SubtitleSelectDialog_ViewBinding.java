/*
 * Connects a SubtitleSelectDialog to its layout by looking up each of its view fields by id under
 * a root view and checking the type. Unlike the phone dialog's binding, it attaches no click
 * listeners; the dialog wires its own handlers in setupContent and through its public setters.
 * unbind clears every field exactly once, after which the dialog's null-guarded setters and
 * setSubtitles do nothing.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.SrtView.SubtitleView;

public class SubtitleSelectDialog_ViewBinding implements Unbinder {
  private SubtitleSelectDialog target;

  @UiThread
  public SubtitleSelectDialog_ViewBinding(SubtitleSelectDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be in
    // place for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtitleSelectDialog_ViewBinding(SubtitleSelectDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, and the quoted
    // text names the field in the error. A layout change that drops or changes the type of one of
    // these views therefore fails here, at binding time, rather than later in setupContent. The
    // assignment order does not matter, because nothing reads these fields until binding is
    // complete.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
    target.tv_calcle = Utils.findRequiredViewAsType(source, R.id.dLgb, "field 'tv_calcle'", TextView.class);
    target.cb_subtitle_select = Utils.findRequiredViewAsType(source, R.id.dNSY, "field 'cb_subtitle_select'", CheckBox.class);
    target.llLangChang = Utils.findRequiredViewAsType(source, R.id.dMqF, "field 'llLangChang'", LinearLayout.class);
    target.tvShowSubtitle = Utils.findRequiredViewAsType(source, R.id.diDk, "field 'tvShowSubtitle'", TextView.class);
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.dHQE, "field 'tvChangeLanguage'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tv_progress'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.dceQ, "field 'llChoose'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.dEcC, "field 'llHeader'", LinearLayout.class);
    // srtView must be the project's own SubtitleView, because the dialog calls its
    // subtitle-specific methods such as onLrcLoaded and updateTime.
    target.srtView = Utils.findRequiredViewAsType(source, R.id.dHZM, "field 'srtView'", SubtitleView.class);
    target.forwardSec = Utils.findRequiredViewAsType(source, R.id.dldQ, "field 'forwardSec'", TextView.class);
    target.resetProgress = Utils.findRequiredViewAsType(source, R.id.dMOd, "field 'resetProgress'", ImageView.class);
    target.delaySec = Utils.findRequiredViewAsType(source, R.id.dhMf, "field 'delaySec'", TextView.class);
    target.llAdjustTime = Utils.findRequiredViewAsType(source, R.id.ddkw, "field 'llAdjustTime'", RelativeLayout.class);
    target.llSrtSetting = Utils.findRequiredViewAsType(source, R.id.dhOx, "field 'llSrtSetting'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'mTvTitle'", TextView.class);
    target.tvReportSubError = Utils.findRequiredViewAsType(source, R.id.diIu, "field 'tvReportSubError'", TextView.class);
    // The second-row buttons are bound separately from their first-row counterparts, because
    // setupContent forwards their clicks with performClick.
    target.delaySec2 = Utils.findRequiredViewAsType(source, R.id.dKBx, "field 'delaySec2'", TextView.class);
    target.resetProgress2 = Utils.findRequiredViewAsType(source, R.id.dgMK, "field 'resetProgress2'", ImageView.class);
    target.forwardSec2 = Utils.findRequiredViewAsType(source, R.id.ddze, "field 'forwardSec2'", TextView.class);
    target.llSrtSetting2 = Utils.findRequiredViewAsType(source, R.id.ddYp, "field 'llSrtSetting2'", LinearLayout.class);
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.dKpq, "field 'lyProgress'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);
    target.tv_subtitle_select = Utils.findRequiredViewAsType(source, R.id.dJVL, "field 'tv_subtitle_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleSelectDialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, a dialog method that reaches one of these fields without a null check must
    // not be called. The public setters and updateProgress check for null and simply do nothing.
    target.rcyv = null;
    target.tv_calcle = null;
    target.cb_subtitle_select = null;
    target.llLangChang = null;
    target.tvShowSubtitle = null;
    target.tvChangeLanguage = null;
    target.tv_progress = null;
    target.llChoose = null;
    target.llHeader = null;
    target.srtView = null;
    target.forwardSec = null;
    target.resetProgress = null;
    target.delaySec = null;
    target.llAdjustTime = null;
    target.llSrtSetting = null;
    target.mTvTitle = null;
    target.tvReportSubError = null;
    target.delaySec2 = null;
    target.resetProgress2 = null;
    target.forwardSec2 = null;
    target.llSrtSetting2 = null;
    target.lyProgress = null;
    target.iv_back = null;
    target.tv_subtitle_select = null;
  }
}
