/*
 * Shows a guide dialog with a title, a description, a close button and a link row, all filled with
 * strings fetched from LanguageManager by numeric id. Tapping the link row opens an external
 * documentation page in whatever app handles web links, then dismisses the dialog. Showing the
 * dialog and tapping the link both send analytics events tagged with prefKey when it is non-empty.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class CastGuideDialog extends BaseDialog {

  @BindView(R.id.dgbV)
  TextView tv_title;
  @BindView(R.id.dmyE)
  TextView tv_desc;
  @BindView(R.id.dFqI)
  TextView tv_ok;
  @BindView(R.id.dibI)
  TextView tv_mo_detail;

  /**
   * Analytics tag from the caller. A null or empty value turns off both the show event and the
   * link-tap event.
   */
  private String prefKey;

  public CastGuideDialog(Context context, String prefKey) {
    super(context, R.style.NoBackGroundDialog);
    this.prefKey = prefKey;
  }

  @Override
  public void updateTexts() {
    tv_title.setText(LanguageManager.getInstance().getStringById(976));
    tv_desc.setText(LanguageManager.getInstance().getStringById(975));
    tv_ok.setText(LanguageManager.getInstance().getStringById(586));
    tv_mo_detail.setText(LanguageManager.getInstance().getStringById(973));
  }

  @OnClick(R.id.dFqI)
  public void onClose() {
    dismiss();
  }

  @OnClick({R.id.dibI})
  public void onContinueClick() {
    if (!TextUtils.isEmpty(prefKey)) {
      AnalyticsLogger.sendSourceIdEvent5(prefKey, "1");
    }
    // The view intent goes through the dialog's context before dismiss. If no app can handle it,
    // startActivity throws ActivityNotFoundException, and the dialog stays open.
    context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://developers.google.com/cast/docs/discovery")));
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void show() {
    // The context must be an Activity, or this cast throws. Nothing is shown while that activity
    // is finishing, because adding a window to it then can fail.
    if (((Activity) context).isFinishing()) return;
    super.show();
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    // In landscape the width comes from the reported screen height, and in portrait from the
    // screen width. The height always wraps the content.
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      layoutParams.width = ScreenUtils2.getScreenHeight(context);
    } else {
      layoutParams.width = ScreenUtils2.getScreenWidth(context);
    }
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(layoutParams);
    dialogWindow.setGravity(Gravity.CENTER);
    // The show event is logged only after super.show() has run, never when the finishing check
    // returns early.
    if (!TextUtils.isEmpty(prefKey)) {
      AnalyticsLogger.sendSourceOnlyEvent5(prefKey);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.a25network_player;
  }
}
