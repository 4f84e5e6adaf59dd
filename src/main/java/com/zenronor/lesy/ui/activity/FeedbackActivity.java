/*
 * Collects a free-text message from the user and sends it with ApiService.sendFeedback5, along
 * with the email from SessionManager2's personal info. The continue button starts disabled and is
 * turned on and restyled by a TextWatcher only while the field holds text. The keyboard is raised
 * shortly after start. Submitting fires the request, sets RESULT_OK and closes without waiting for
 * a reply. Callers launch the screen through startActivity so the result comes back under
 * FEEDBACK_CODE.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.util.LanguageManager;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.dmVJ)
    EditText et_desc;
    @BindView(R.id.deoI)
    TextView tv_continue;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dgDw)
    TextView tv_cancel_des;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o21officers_navigation;
    }

    @Override
    protected void setViewText() {
        tv_title.setText(LanguageManager.getInstance().getStringById(891));
        tv_cancel_des.setText(LanguageManager.getInstance().getStringById(893));
        tv_continue.setText(LanguageManager.getInstance().getStringById(774));
    }

    private void initView() {
        // Disabled until the first character is typed, so an empty message cannot be sent.
        tv_continue.setEnabled(false);

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks on every edit, so deleting the last character disables and restyles the
                // button again.
                if (s.length() > 0) {
                    tv_continue.setEnabled(true);
                    tv_continue.setBackgroundResource(R.drawable.y10reload_link);
                    tv_continue.setTextColor(getResources().getColor(R.color.aAW));
                } else {
                    tv_continue.setEnabled(false);
                    tv_continue.setBackgroundResource(R.drawable.y4topics_notify);
                    tv_continue.setTextColor(getResources().getColor(R.color.aAC));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus is requested now, but the keyboard is requested later below.
        et_desc.requestFocus();
        // Posted 500 ms later on the main thread so the window has focus when showSoftInput is
        // called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_desc , 0);
            }
        } , 500);
    }

    @OnClick({R.id.dKre, R.id.deoI, R.id.didH})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both of these ids simply close the screen without a result.
            case R.id.dKre:
            case R.id.didH:
                finish();
                break;
            case R.id.deoI:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Disabled first so a second tap cannot send the same message twice before finish takes
        // effect.
        tv_continue.setEnabled(false);
        // Both callbacks are empty, so the outcome of the request does not affect what the user
        // sees.
        ApiService.sendFeedback5(18, "", 0, "", et_desc.getText().toString(), SessionManager2.getPersonalInfo().email, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        // RESULT_OK is set as soon as the request is handed off, regardless of whether it later
        // succeeds.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Request code under which the caller receives this screen's result.
     */
    public static int FEEDBACK_CODE = 151;

    /**
     * Stores sources under the "source" extra and launches for a result, so the caller must be an
     * Activity.
     */
    public static void startActivity(Activity context, int sources) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("source", sources);
        context.startActivityForResult(intent, FEEDBACK_CODE);
    }
}
