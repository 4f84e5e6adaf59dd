/*
 * Shows a dialog with an optional title, two tappable option texts and a close text, all supplied
 * by the caller, and reports which one is tapped to a Listener. Each tap calls the matching
 * listener method and then dismisses; with a null listener, taps do nothing. A description line is
 * made visible through showDesc.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class EmailChoiceDialog extends BaseDialog {

  private String title;
  private String introText;
  private String introText2;
  private String closeText;

  @BindView(R.id.dgbV)
  TextView tv_title;
  @BindView(R.id.dMdX)
  TextView tv_desc1;
  @BindView(R.id.dAlm)
  TextView tv_introductory_m;
  @BindView(R.id.dhBI)
  TextView tv_introductory_m_2;
  @BindView(R.id.dECB)
  TextView tv_close;
  @BindView(R.id.dMFt)
  RelativeLayout rl_bg;

  public EmailChoiceDialog(Context context, String title, String introText, String introText2, String closeText, Listener listener) {
    super(context, R.style.NoBackGroundDialog);
    this.title = title;
    this.introText = introText;
    this.introText2 = introText2;
    this.closeText = closeText;
    this.listener = listener;
  }

  @Override
  public void updateTexts() {
    // A null or empty title hides the title view instead of leaving a blank row.
    if (TextUtils.isEmpty(this.title)) tv_title.setVisibility(View.GONE);
    tv_title.setText(this.title);
    tv_introductory_m.setText(introText);
    tv_introductory_m_2.setText(introText2);
    tv_close.setText(closeText);
    rl_bg.setBackgroundColor(ResourceUtils.getColor(R.color.aIl));
  }

  public void hideClose() {
    // The null check makes a call made before the views are bound do nothing.
    if (tv_close != null) {
      tv_close.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike hideClose, this has no null check, so it must be called after the views are bound.
   */
  public void showDesc(String descStr) {
    tv_desc1.setVisibility(View.VISIBLE);
    tv_desc1.setText(descStr);
  }

  @OnClick({R.id.dECB})
  public void onClose() {
    // dismiss sits inside the null check, so without a listener the dialog stays open after this
    // tap.
    if (listener != null) {
      listener.onCloseClicked();
      dismiss();
    }
  }

  @OnClick({R.id.dAlm})
  public void onContinueClick() {
    if (listener != null) {
      listener.onContinueClicked();
      dismiss();
    }
  }

  @OnClick({R.id.dhBI})
  public void onContinueClick2() {
    if (listener != null) {
      listener.onSecondClicked();
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Set only through the constructor, and may be null.
   */
  private Listener listener;

  @Override
  public void show() {
    if (((Activity) context).isFinishing()) return;
    super.show();
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    // Uses the full reported screen width in either orientation, and the height wraps the content.
    layoutParams.width = ScreenUtils2.getScreenWidth(context);
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(layoutParams);
    dialogWindow.setGravity(Gravity.CENTER);
  }

  @Override
  public int getLayoutId() {
    return R.layout.b11name_rest;
  }

  public interface Listener {

    void onCloseClicked();
    void onSecondClicked();
    void onContinueClicked();
  }
}
