/*
 * Lets the user add a family member by typing an email address or a phone-style number, and checks
 * the input locally before sending it. A tap on the add view runs addMember. It validates the
 * field, marks it with an error or normal underline drawable and the error label, and only then
 * hides the keyboard and calls the server. The reply code and message go to showAddMessage, which
 * fills in a default text and picks a dialog or a toast by code. showInputTips focuses the field
 * and raises the keyboard at start and after some dialogs, and the notice icon opens a help popup.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.BaseResponse;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.ui.dialogs.SubmitDialog;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.DialogItems;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

import java.math.BigDecimal;

public class FamilyMemberAddActivity extends BaseActivity {
    public static final int ADD_SUCCESS_CODE = 1011;
    /**
     * The view fields below are assigned by FamilyMemberAddActivity_ViewBinding and set back to
     * null by its a(), so they are only usable between binding and unbinding.
     */
    @BindView(R.id.dKNQ)
    EditText ed_family_email;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dMZE)
    TextView tv_amily_des;
    /**
     * Shown with a localized error text when validation fails, and hidden with an empty text when
     * it passes.
     */
    @BindView(R.id.dkZy)
    TextView tv_account_inputErrorState;
    @BindView(R.id.dDcg)
    TextView tv_add_phone_notice;
    @BindView(R.id.dmVo)
    ImageView iv_notice;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FamilyMemberAddActivity.class));
    }

    public static void startActivityForResult(Activity activity, int requesCode) {
        activity.startActivityForResult(new Intent(activity, FamilyMemberAddActivity.class), requesCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x1rating_gentlest;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected String pageName() {
        return null;
    }

    private void initView() {
        showInputTips(ed_family_email);
    }


    /**
     * One handler serves the back, notice and add views, and the view id picks the action.
     */
    @OnClick({R.id.dKre, R.id.dmVo, R.id.dIAf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dIAf://add
                addMember();
                break;
            case R.id.dKre:
                finish();
                break;
            case R.id.dmVo:
                showNoticeDialog();
                break;
        }

    }


    @Override
    protected void setViewText() {
        tv_title.setText(LanguageManager.getInstance().getStringById(839));
        ed_family_email.setHint(LanguageManager.getInstance().getStringById(824));
        tv_amily_des.setText(LanguageManager.getInstance().getStringById(859));
        tv_add_phone_notice.setText(LanguageManager.getInstance().getStringById(1122));
    }


    /**
     * Accepts a valid email, a plus sign followed by a number, or a long bare number. Any other
     * input shows the error label and error underline and returns before the request.
     */
    private void addMember() {
        String emel = ed_family_email.getText().toString().trim();

        // flag ends false when the text is empty or fails the email check, which sends it on to
        // the phone-number checks below.
        boolean flag = true;
        if (TextUtils.isEmpty(emel)) {
            setEmailErrorCursor();
            flag = false;
        }
        // On a passing email the error label is hidden and the normal underline restored, but flag
        // still stays false if the text was empty.
        if (!EmailValidator.isValidEmail(emel)) {
            setEmailErrorCursor();
            tv_account_inputErrorState.setVisibility(View.VISIBLE);
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(971));
            flag = false;
        } else {
            tv_account_inputErrorState.setVisibility(View.GONE);
            tv_account_inputErrorState.setText("");
            setEmailCursor();
        }
        if (!flag) {
            // The split is on a literal plus sign, so "+12345678" gives ["", "12345678"]: two
            // parts, an empty first part and a numeric second. The whole text is 9 characters,
            // inside the 9 to 16 range, so it is accepted.
            String[] s = emel.trim().split("\\+");
            if (s.length == 2 && TextUtils.isEmpty(s[0]) && isNumeric(s[1]) && TextUtils.isDigitsOnly(s[1]) && emel.length() > 8 && emel.length() < 17) {
                flag = true;
                tv_account_inputErrorState.setVisibility(View.GONE);
                tv_account_inputErrorState.setText("");
                setEmailCursor();
            } else if (isNumeric(emel) && TextUtils.isDigitsOnly(emel) && emel.length() >= 15 && emel.length() <= 17) {
                flag = true;
                tv_account_inputErrorState.setVisibility(View.GONE);
                tv_account_inputErrorState.setText("");
                setEmailCursor();
            } else {
                // Empty text splits into a single empty part, and BigDecimal rejects the empty
                // string, so empty input always ends here.
                setEmailErrorCursor();
                tv_account_inputErrorState.setVisibility(View.VISIBLE);
                tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(971));
                flag = false;
            }
        }

        if (!flag) return;

        ResourceUtils.hideKeyboard(FamilyMemberAddActivity.this, ed_family_email);
        // The field is read again rather than using emel. Both hold the same trimmed text because
        // nothing changes the field in between.
        ApiService.getFidMail282(ed_family_email.getText().toString().trim(), new ResultCallback() {
            @Override
            public void onSuccess(int CmdId, String responseBody) {

                // A body that parses to null shows no message at all. A parsed body is always
                // reported as code 200 with its own message, which may be empty.
                BaseResponse addMemberResponse = GsonUtils.fromJson2(responseBody, BaseResponse.class);
                if (addMemberResponse != null) {
                    showAddMessage(200, addMemberResponse.getMsg());
                }
            }

            @Override
            public void onFailed(int CmdId, String msg) {

                // The failure code is passed as the status code, so failures go through the same
                // code table in showAddMessage.
                showAddMessage(CmdId, msg);

            }
        });

    }


    /**
     * Fills an empty msg with a localized default for codes 200, 300, 301, 302 and 304, and other
     * codes keep msg as given. Code 304 formats its text with the current field content, so the
     * field must not be cleared before this runs.
     */
    private void showAddMessage(int cmdId, String msg) {
        if (TextUtils.isEmpty(msg)) {
            switch (cmdId) {
                case 200:
                    msg = LanguageManager.getInstance().getStringById(836);
                    break;
                case 302:
                    msg = LanguageManager.getInstance().getStringById(818);
                    break;
                case 304:
                    msg = String.format(LanguageManager.getInstance().getStringById(966), ed_family_email.getText().toString().trim());
                    break;
                case 300:
                    msg = LanguageManager.getInstance().getStringById(825);
                    break;
                case 301:
                    msg = LanguageManager.getInstance().getStringById(857);

                    break;
            }
        }


        // Codes 300 and 302 show a dialog whose confirm refocuses the field and raises the
        // keyboard so the user can enter another value.
        if (cmdId == 300 || cmdId == 302) {
            new SubmitDialog(FamilyMemberAddActivity.this, cmdId,
                    msg, "", new SubmitDialog.SubmitListener() {
                @Override
                public void onSubmit() {
                    showInputTips(ed_family_email);
                }
            }).show();
        } else if (cmdId == 301) {
            // Code 301 clears the input and reports with a toast instead of a dialog.
            ed_family_email.setText("");
            ToastUtils.showLong(msg);
        } else if (cmdId == 200 || cmdId == 304) {
            // Codes 200 and 304 show a dialog with a second localized label. Confirming it calls
            // DataResetHelper.shareLink with this activity and fixed arguments.
            new SubmitDialog(FamilyMemberAddActivity.this, cmdId,
                    msg, LanguageManager.getInstance().getStringById(1167), new SubmitDialog.SubmitListener() {
                @Override
                public void onSubmit() {
                    DataResetHelper.shareLink(FamilyMemberAddActivity.this, "app", "", 14, "");
                }
            }).show();
        } else {
            ToastUtils.showLong(msg);
        }
    }

    /**
     * Returns true when BigDecimal can parse the whole string, so a sign, decimal point or
     * exponent also pass, as in "-1.5e3". Null or empty input throws inside and returns false.
     */
    public static boolean isNumeric(String emailtxt) {
        try {
            new BigDecimal(emailtxt).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces the field's bottom compound drawable with the error underline, and setEmailCursor
     * puts the normal one back the same way.
     */
    private void setEmailErrorCursor() {
        Drawable drawable_cur = getResources().getDrawable(R.drawable.x12welcomed_loop);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first, or it would draw with empty bounds.
        drawable_cur.setBounds(0, 0, drawable_cur.getMinimumWidth(), drawable_cur.getMinimumHeight());
        ed_family_email.setCompoundDrawables(null, null, null, drawable_cur);
    }


    private void setEmailCursor() {
        Drawable drawable_cur = getResources().getDrawable(R.drawable.o7change_forecasts);
        drawable_cur.setBounds(0, 0, drawable_cur.getMinimumWidth(), drawable_cur.getMinimumHeight());
        ed_family_email.setCompoundDrawables(null, null, null, drawable_cur);
    }



    /**
     * edit获取焦点，弹出键盘
     */
    private void showInputTips(EditText mEditText) {
        // Focus is taken at once, but the keyboard is requested half a second later. The Handler
        // is built on the calling thread, the main thread at both call sites, so the request runs
        // there.
        mEditText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 弹出软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEditText, 0);
            }
        }, 500);
    }


    /**
     * Builds the help popup from its layout, anchored to the notice icon, then fills its texts.
     * Only the view with id dGfu dismisses it, through the same final popup reference.
     */
    private void showNoticeDialog() {
        final View view = LayoutInflater.from(FamilyMemberAddActivity.this).inflate(R.layout.m19priest_called, null);

        final PopupWindow popupWindow = new DropDownPopup(0, view, iv_notice)
                .getPopupWindow();

        TextView tv_Msg = view.findViewById(R.id.dGFo);
        tv_Msg.setText(LanguageManager.getInstance().getStringById(1090));

        TextView tv_m1 = view.findViewById(R.id.dGhQ);
        String m1 = LanguageManager.getInstance().getStringById(1091);
        // The highlighted keywords are fixed English words, while the texts they are looked for in
        // come from LanguageManager.
        tv_m1.setText(DialogItems.highlightKeyword(getResources().getColor(R.color.afG), m1, "Add"));

        TextView tv_m2 = view.findViewById(R.id.dGGa);
        tv_m2.setText(LanguageManager.getInstance().getStringById(1092));


        TextView tv_register = view.findViewById(R.id.dGEK);
        tv_register.setText(DialogItems.highlightKeyword(getResources().getColor(R.color.afG), LanguageManager.getInstance().getStringById(1085), "LOG IN"));


        TextView tv_register_t = view.findViewById(R.id.dGEB);
        tv_register_t.setText(DialogItems.highlightKeywords(getResources().getColor(R.color.afG), LanguageManager.getInstance().getStringById(1074), new String[]{"Email", "Google"}));

        TextView tv_I_know = view.findViewById(R.id.dGfu);
        tv_I_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
    }


}
