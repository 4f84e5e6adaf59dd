/*
 * Dialog that collects an address, checks it and asks the server about it before opening the
 * password reset screen. Typing toggles the submit button's background and clears any error.
 * Submit validates the trimmed text, shows a LoadingDialog and calls ApiService.getMailInfo285.
 * Every callback path closes the overlay first, and only a response with status 200 opens
 * ForgotPasswordResetActivity and dismisses this dialog. The close view hides the keyboard before
 * dismissing.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.data.bean.BaseResponse;
import com.zenronor.lesy.mvc.activity.ForgotPasswordResetActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class PhoneInputDialog extends Dialog implements View.OnClickListener {
    private TextView submitView;
    private EditText phoneInput;
    private ImageView closeView;
    private TextView errorView;
    private Context context;

    public PhoneInputDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        initDialog();
    }

    /**
     * Shared by all three callbacks; an overlay already hidden is left alone.
     */
    private void dismissLoadingDialog(LoadingDialog loadingDialog1) {
        if (loadingDialog1 != null && loadingDialog1.isShowing()) {
            loadingDialog1.dismiss();
        }
    }


    private void initViews(View view) {
        submitView = view.findViewById(R.id.djvL);
        phoneInput = view.findViewById(R.id.dMfn);
        closeView = view.findViewById(R.id.dnKe);
        errorView = view.findViewById(R.id.dIlV);
        submitView.setText(LanguageManager.getInstance().getStringById(774));
        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the idle background and the button label.
                if (TextUtils.isEmpty(editable.toString())) {
                    submitView.setBackgroundResource(R.drawable.b19bakers_mannered);
                    submitView.setText(LanguageManager.getInstance().getStringById(774));
                } else {
                    // Any non-empty text wipes the last error message.
                    errorView.setText("");
                    submitView.setBackgroundResource(R.drawable.g3stared_requires);
                }
            }
        });
    }


    private void initDialog() {
        // Only the close view and a successful lookup end the dialog; the back key and outside
        // taps do nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.r0updated_guide, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    /**
     * phoneInput is found in the constructor, so this guard only matters if the layout lacks that
     * id.
     */
    public void setPhone(String phone) {
        if (phoneInput == null) {
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            // The cursor moves to the end so typing appends to the prefilled value.
            phoneInput.setText(phone);
            phoneInput.setSelection(phone.length());
        } else {
            // With no value, only the hint is set and any existing text is kept.
            phoneInput.setHint(LanguageManager.getInstance().getStringById(596));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dnKe) {
            ResourceUtils.hideSoftInput(context, phoneInput);
            dismiss();
        } else if (id == R.id.djvL) {
            submitPhone();
        }
    }

    private void submitPhone() {
        final String phoneValue = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneValue)) {
            errorView.setText(LanguageManager.getInstance().getStringById(521));
            return;
        }
        // Acceptance is whatever EmailValidator.isValidEmail allows.
        if (!EmailValidator.isValidEmail(phoneValue)) {
            // Clearing the field runs the watcher's empty branch, restoring the idle button, while
            // the error set next stays visible.
            phoneInput.setText("");
            errorView.setText(LanguageManager.getInstance().getStringById(536));
            return;
        }
        // A fresh overlay is made for each submit and held by the callbacks through this final
        // local.
        final LoadingDialog loadingDialog1 = new LoadingDialog(context);
        loadingDialog1.setMessage(LanguageManager.getInstance().getStringById(344));
        loadingDialog1.show();
        ApiService.getMailInfo285(phoneValue, "1", new DetailedResultCallback() {
            @Override
            public void onSuccess(int operationId, String content) {
                dismissLoadingDialog(loadingDialog1);
                BaseResponse response = GsonUtils.fromJson2(content, BaseResponse.class);
                // A null parse result or any status other than 200 shows the same toast and keeps
                // this dialog open.
                if (response != null && response.status == 200) {
                    // Started with the checked, trimmed value; this dialog is dismissed
                    // afterwards.
                    ForgotPasswordResetActivity.startActivity(context, phoneValue);
                    dismiss();
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int operationId, String content) {
                // Plain failures only close the overlay and show no message.
                dismissLoadingDialog(loadingDialog1);
            }

            @Override
            public void onErrorDetail(int operationId, String errorCode, String errorMessage) {
                dismissLoadingDialog(loadingDialog1);
                // Only operationId 501 gets an inline message; other ids just close the overlay.
                if (operationId == 501) {
                    errorView.setText(LanguageManager.getInstance().getStringById(946));
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Three quarters of the width: for example 1080 / 4 = 270, times 3 = 810 px.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 4 * 3;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

}
