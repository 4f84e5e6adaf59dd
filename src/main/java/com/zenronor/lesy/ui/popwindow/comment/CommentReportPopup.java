/*
 * Shows a full-width popup where the user picks one of seven reasons for reporting a comment or
 * reply, can add a description, and sends the report. The constructor stores the comment, target
 * user and reply ids, then initViews fills in localized texts and attaches three listeners. The
 * radio group listener records the checked label in selectedReason and restyles the options, the
 * text watcher turns submit on and off, and the keyboard listener scrolls the form to its end.
 * Taps on submit and close reach OnViewClick through the generated binding. submitReason applies
 * the last-option rule, then closes the popup and posts the report.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.popwindow.BasePopupWindow;
import com.zenronor.lesy.ui.widget.CheckedRadioGroup;
import com.zenronor.lesy.util.KeyboardObserver;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class CommentReportPopup extends BasePopupWindow {

    View rootView;
    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dnmz)
    CheckedRadioGroup xRadioGroup;
    @BindView(R.id.dKsW)
    RadioButton rb_1;
    @BindView(R.id.dGDk)
    RadioButton rb_2;
    @BindView(R.id.dGdN)
    RadioButton rb_3;
    @BindView(R.id.dgZh)
    RadioButton rb_4;
    @BindView(R.id.dgzh)
    RadioButton rb_5;
    @BindView(R.id.dGBA)
    RadioButton rb_6;
    @BindView(R.id.dGAD)
    RadioButton rb_7;
    @BindView(R.id.dcfB)
    EditText tv_des;
    @BindView(R.id.dDpP)
    TextView tv_submit;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dNIU)
    TextView tv_title3;
    @BindView(R.id.dclU)
    ScrollView scroll_view;
    private String commentId;
    private String targetUserId;
    private String replyId;
    /**
     * Holds the visible label of the checked option, not its id, so the report carries localized
     * text and the last-option check compares label strings. Stays empty until an option is
     * checked.
     */
    private String selectedReason = "";
    String text = "";

    /**
     * The three ids are passed to the report call exactly as given. initViews reads the bound view
     * fields, so those fields must be bound before it runs.
     */
    public CommentReportPopup(FragmentActivity activity, String commentId, String targetUserId, String replyId) {
        super(activity);
        this.commentId = commentId;
        this.targetUserId = targetUserId;
        this.replyId = replyId;
        initViews();
    }

    /**
     * Texts come from LanguageManager by numeric id. The description hint set here is also
     * restored whenever the checked option changes.
     */
    private void initViews() {
        tv_title.setText(LanguageManager.getInstance().getStringById(1254));

        tv_title2.setText(LanguageManager.getInstance().getStringById(1260));
        tv_title3.setText(LanguageManager.getInstance().getStringById(1237));

        rb_1.setText(LanguageManager.getInstance().getStringById(1242));
        rb_2.setText(LanguageManager.getInstance().getStringById(1226));
        rb_3.setText(LanguageManager.getInstance().getStringById(1243));
        rb_4.setText(LanguageManager.getInstance().getStringById(1252));
        rb_5.setText(LanguageManager.getInstance().getStringById(1256));
        rb_6.setText(LanguageManager.getInstance().getStringById(1257));
        rb_7.setText(LanguageManager.getInstance().getStringById(1224));
        tv_des.setHint(LanguageManager.getInstance().getStringById(1246));
        tv_submit.setText(LanguageManager.getInstance().getStringById(384));

        // Each change first resets all seven options, the description box and submit to their
        // default look and enables submit. It then highlights only the newly checked option. For
        // example, moving from the last option to option 2 restores the default hint and
        // re-enables submit, even if the description is empty.
        xRadioGroup.setOnCheckedChangeListener(new CheckedRadioGroup.OnCheckedIdChangedListener() {

            @Override
            public void onCheckedChanged2(CheckedRadioGroup group, @IdRes int checkedId) {
                rb_1.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_2.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_3.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_4.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_5.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_6.setTextColor(activity.getResources().getColor(R.color.ahb));
                rb_7.setTextColor(activity.getResources().getColor(R.color.ahb));
                tv_des.setBackgroundResource(R.drawable.b16cruise_hateful);
                tv_des.setHint(LanguageManager.getInstance().getStringById(1246));
                tv_submit.setBackgroundResource(R.drawable.w24playable_subtitle);
                tv_submit.setTextColor(activity.getResources().getColor(R.color.aFY));
                tv_submit.setEnabled(true);
                // An id that matches no case leaves every option in the default colour and keeps
                // the previous selectedReason.
                switch (checkedId) {
                    case R.id.dKsW:
                        rb_1.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_1.getText().toString();

                        break;
                    case R.id.dGDk:
                        rb_2.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_2.getText().toString();

                        break;
                    case R.id.dGdN:
                        rb_3.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_3.getText().toString();

                        break;
                    case R.id.dgZh:
                        rb_4.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_4.getText().toString();

                        break;
                    case R.id.dgzh:
                        rb_5.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_5.getText().toString();

                        break;
                    case R.id.dGBA:
                        rb_6.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_6.getText().toString();

                        break;
                    case R.id.dGAD:
                        rb_7.setTextColor(activity.getResources().getColor(R.color.aJq));
                        selectedReason = rb_7.getText().toString();

                        // The last option needs a written description before it can be submitted
                        tv_des.setHint(LanguageManager.getInstance().getStringById(1250));
                        tv_des.setBackgroundResource(R.drawable.j25quartile_wisest);
                        // If text was typed before the last option was checked, this test fails
                        // and submit stays enabled from the reset above.
                        if (TextUtils.isEmpty(tv_des.getText().toString())) {
                            tv_submit.setBackgroundResource(R.drawable.y2reacquire_choices);
                            tv_submit.setTextColor(activity.getResources().getColor(R.color.afE));
                            tv_submit.setEnabled(false);
                        }
                        break;
                }
            }
        });
        // This runs for every option, not just the last one. Clearing the description disables
        // submit only while the last option is checked, and typing any character re-enables it.
        tv_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or cleared field disables submit for the last option; one character is
                // enough to enable it again.
                if (TextUtils.isEmpty(s) && rb_7.isChecked()) {
                    tv_submit.setBackgroundResource(R.drawable.y2reacquire_choices);
                    tv_submit.setTextColor(activity.getResources().getColor(R.color.afE));
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.w24playable_subtitle);
                    tv_submit.setTextColor(activity.getResources().getColor(R.color.aFY));
                    tv_submit.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Moves the description and submit into view when the keyboard opens. Hiding the keyboard
        // does nothing.
        KeyboardObserver.from(activity)
                .setListener(new KeyboardObserver.OnKeyboardListener() {
                    @Override
                    public void onKeyboardShown() {
                        // Posting delays fullScroll until the current callback has returned,
                        // instead of scrolling from inside the keyboard callback.
                        scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }

                    @Override
                    public void onKeyboardHidden() {

                    }
                });
    }

    /**
     * Receives clicks from both the submit and the close view through the binding. The view id
     * decides whether to send the report or just close.
     */
    @OnClick({R.id.dDpP, R.id.dnKe})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.dDpP:
                submitReason();
                break;
            case R.id.dnKe:
                dismiss();
                break;
        }
    }

    /**
     * The description is sent for every reason and may be empty for options 1 to 6. The toast and
     * dismiss run before the request starts, and both callbacks are empty. The user therefore sees
     * the same message whatever the server answers, and the popup is already closed when the reply
     * comes.
     */
    private void submitReason() {
        // The last option is only sent together with a description
        if (TextUtils.equals(selectedReason, rb_7.getText().toString()) && TextUtils.isEmpty(tv_des.getText().toString())) return;
        ToastUtils.showLong(LanguageManager.getInstance().getStringById(1239));
        dismiss();
        ApiService.postReport357(commentId, SessionManager2.getUid(), targetUserId, replyId, tv_des.getText().toString(), selectedReason, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, String data) {
            }
        });
    }

    @Override
    protected View createContentView() {
        // Inflates with a null parent and without attaching, because the popup window holds the
        // view itself. ButterKnife.bind fills the annotated fields and sets the click handlers.
        // rootView is kept as the anchor used by show.
        rootView = LayoutInflater.from(activity).inflate(R.layout.j9timeout_expounded, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getContentWidth() {
        // The content takes the full screen width, while getContentHeight lets the height follow
        // the inflated layout.
        return ScreenUtils2.getScreenWidth(activity);
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show() {
        // Returns without showing when there is no activity or it is finishing, since the popup
        // has no live window to attach to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inside the player screen the popup drops down below the player container. Elsewhere it
        // sits at the bottom centre of the window that rootView belongs to.
        if (activity instanceof MoviePlayerActivity) {
            showAsDropDown(((MoviePlayerActivity) activity).rl_playerview_container);
        } else if (activity instanceof MoviePlayerActivity) {
            showAsDropDown(((MoviePlayerActivity) activity).rl_playerview_container);
        } else {
            showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
