/*
 * Lets the user choose a country entry and type an account number, then requests a code for the
 * combined number and opens ResetPasswordActivity with it. On creation the country list is
 * fetched, and the row matching the device country is preselected. That row's element 3 is kept as
 * the tag of tv_country_code and later put in front of the typed text. The list is cached in
 * countryCodeBeans so the picker popup can reuse it, and the popup filters it live into
 * Countrydatas. A 60-second countdown disables the Continue view after each request.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.CountryCodeResponse;
import com.zenronor.lesy.ui.adapter.CountryCodeAdapter;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhoneAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.dgqc)
    TextView tv_phone_number;

    @BindView(R.id.dbPE)
    TextView tv_country_code;

    @BindView(R.id.dnnZ)
    EditText et_phone_account;

    @BindView(R.id.deFf)
    ImageView iv_back;

    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.djsJ)
    TextView tv_Continue;


    @BindView(R.id.dJiH)
    TextView tv_phone_account_inputErrorState;

    /**
     * Read from the launch Intent under the "mSource" key that startActivity writes.
     */
    private String mSource;
    /**
     * Cache of the last fetched country list. Both fetch methods set it, and getCountryCode reuses
     * it only when its data has rows.
     */
    private CountryCodeResponse countryCodeBeans;

    /**
     * Filtered rows the popup shows while its search text is non-empty; cleared each time the
     * popup opens and on every keystroke.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();

    /**
     * Counts 60 seconds in 1-second ticks; getVCode starts it before sending the request.
     */
    CountDownTimer countDownTimerPhone = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            String s = LanguageManager.getInstance().getStringById(774);
            tv_Continue.setEnabled(false);
            // Seconds left are truncated to whole seconds, so 59400 ms shows "(59)".
            tv_Continue.setText(s + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables Continue and restores the plain label that the ticks replaced.
            tv_Continue.setEnabled(true);
            setNextTvPhone();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.y10execution_body;
    }

    @Override
    protected String pageName() {
        return null;
    }


    public static void startActivity(Context context, String source) {
        Intent intent = new Intent(context, PhoneAccountActivity.class);
        intent.putExtra("mSource", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = getIntent().getStringExtra("mSource");

        initView();
        // Prefetches the country list so a default row can be preselected before the user opens
        // the picker.
        getCountryCode2();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimerPhone != null) {
            countDownTimerPhone.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fills labels from LanguageManager by numeric id. The error view starts with a hint text that
     * afterTextChanged hides on the first edit.
     */
    @Override
    protected void setViewText() {
        tv_phone_number.setText(LanguageManager.getInstance().getStringById(793));
        tv_Continue.setText(LanguageManager.getInstance().getStringById(774));
        tv_title.setText(LanguageManager.getInstance().getStringById(1134));
        tv_phone_account_inputErrorState.setTextColor(ResourceUtils.getColor(R.color.aDs));
        tv_phone_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(1137));
    }

    private void initView() {
        tv_country_code.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_Continue.setOnClickListener(this);


        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the error view, which getVCode's error path may have made
                // visible.
                tv_phone_account_inputErrorState.setVisibility(View.INVISIBLE);
                String str_et_phone_account = et_phone_account.getText().toString();
                // Four characters is the threshold: "123" leaves Continue unclickable with the
                // dimmed style, while "1234" makes it clickable with the active style.
                if (!TextUtils.isEmpty(str_et_phone_account) && str_et_phone_account.length() >= 4) {
                    tv_Continue.setClickable(true);
                    tv_Continue.setTextColor(ResourceUtils.getColor(R.color.aFY));
                    tv_Continue.setBackground(ResourceUtils.getDrawable(R.drawable.e16open_referable));
                } else {
                    tv_Continue.setClickable(false);
                    tv_Continue.setTextColor(ResourceUtils.getColor(R.color.afE));
                    tv_Continue.setBackground(ResourceUtils.getDrawable(R.drawable.f0billows_expected));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the country label opens the picker, the back image closes the
        // screen, and Continue starts the request.
        switch (v.getId()) {
            case R.id.dbPE:
                getCountryCode();
                break;

            case R.id.deFf:
                finish();
                break;

            case R.id.djsJ:
                setPhoneSeanCode();
                break;
        }
    }

    private void setNextTvPhone() {
        tv_Continue.setText(LanguageManager.getInstance().getStringById(774));
    }

    // 決定按鈕
    private void setPhoneSeanCode() {
        // Trimmed, so input made only of spaces counts as empty.
        String account = et_phone_account.getText().toString().trim();
        boolean is_et_phone_account_inputError = !TextUtils.isEmpty(account);

        // Empty input shows message 1052 and stops below; otherwise the error text is cleared
        // before sending.
        if (!is_et_phone_account_inputError) {
            tv_phone_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(1052));
            tv_phone_account_inputErrorState.setVisibility(View.VISIBLE);
        } else {
            tv_phone_account_inputErrorState.setText("");
        }

        if (!is_et_phone_account_inputError) {
            return;
        }
        // The tag is set only by a device-country match or a picker choice, and with no tag
        // nothing is sent. For example, tag "X" and account "1234" send "X1234".
        String tag = (String) tv_country_code.getTag();
        if (!TextUtils.isEmpty(tag)) {
            getVCode(tag + account);
        }

    }


    /**
     * Uses the cached list when it has rows; otherwise it fetches, stores and shows the list, or
     * toasts the failure message.
     */
    private void getCountryCode() {
        if (countryCodeBeans != null) {
            List<List<String>> data_list = countryCodeBeans.data;
            if (data_list != null && data_list.size() > 0) {
                showDialog1(countryCodeBeans);
                return;
            }
        }
        ApiService.getInfo333(new ResultCallback() {

            @Override
            public void onSuccess(int code, String data) {
                countryCodeBeans = GsonUtils.fromJson2(data, CountryCodeResponse.class);
                showDialog1(countryCodeBeans);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Runs at creation and selects the row whose element 2 equals the device country, ignoring
     * case. The loop does not stop at a match, so the last matching row wins. With no match the
     * label keeps its layout text and gets no tag.
     */
    private void getCountryCode2() {
        ApiService.getInfo333(new ResultCallback() {

            @Override
            public void onSuccess(int code, String data) {
                countryCodeBeans = GsonUtils.fromJson2(data, CountryCodeResponse.class);
                String currentcuntry = ScreenUtils2.getCountry(ResourceUtils.getContext());
                if (countryCodeBeans != null) {
                    List<List<String>> data_list = countryCodeBeans.data;
                    if (data_list != null && data_list.size() > 0) {
                        for (List<String> elements : data_list) {
                            if (elements.get(2).toLowerCase().equals(currentcuntry.toLowerCase())) {
                                tv_country_code.setText(elements.get(2) + " " + elements.get(3));
                                tv_country_code.setTag(elements.get(3));
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Builds a new popup and adapter on every call, starting from the full list. Picking a row
     * writes its elements 2 and 3 into the label, stores element 3 as the tag, and dismisses the
     * popup.
     */
    private void showDialog1(CountryCodeResponse countryCodes) {
        Countrydatas.clear();
        View view = LayoutInflater.from(this).inflate(R.layout.d12title_banish, null);
        PopupWindow popupWindow = new PopupHolder(view, null).getPopupWindow();
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.dioF);
        EditText et_country_code = (EditText) view.findViewById(R.id.dAcN);
        View btn_cancel = view.findViewById(R.id.dbuy);
        et_country_code.setHint(LanguageManager.getInstance().getStringById(1065));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this);

        countryCodeAdapter.setDatas(countryCodes.data);
        countryCodeAdapter.setItemClickLister(new CountryCodeAdapter.ItemClickListener() {

            @Override
            public void onItemClick(List<String> item) {
                tv_country_code.setText(item.get(2) + " " + item.get(3));
                tv_country_code.setTag(item.get(3));
                popupWindow.dismiss();
            }
        });

        recycler_view.setAdapter(countryCodeAdapter);

        et_country_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from scratch on every edit, so the results reflect only the current
                // text.
                Countrydatas.clear();
                String countryPrefix = s.toString().trim();

                if (!TextUtils.isEmpty(countryPrefix)) {

                    List<List<String>> alldatas = countryCodes.data;

                    // Each row is tested against element 1, then element 2, then element 3; the
                    // continue after a match keeps a row from being added twice.
                    for (List<String> elements : alldatas) {
                        String countryCode = elements.get(1);
                        String country_name_English = elements.get(2);
                        String country_name_Chinese = elements.get(3);

                        int countryPrefixLength = countryPrefix.length();

                        // A field is compared only when the typed text is no longer than
                        // it. For example, "ab" against "Abc" compares "Ab" ignoring case and
                        // matches.
                        if (countryPrefixLength <= countryCode.length()) {
                            String countryCode_sub = countryCode.substring(0, countryPrefixLength);
                            if (countryCode_sub.toLowerCase().equals(countryPrefix.toLowerCase())) {
                                Countrydatas.add(elements);
                                continue;
                            }
                        }

                        if (countryPrefixLength <= country_name_English.length()) {
                            String country_name_English_sub = country_name_English.substring(0, countryPrefixLength);
                            if (country_name_English_sub.toLowerCase().equals(countryPrefix.toLowerCase())) {
                                Countrydatas.add(elements);
                                continue;
                            }
                        }

                        // skips the first character before matching
                        if (countryPrefixLength < country_name_Chinese.length()) {
                            // For example, typing "bc" against "Abcd" compares "bc" and matches.
                            String country_name_Chinese_sub = country_name_Chinese.substring(1, countryPrefixLength + 1);
                            if (country_name_Chinese_sub.toLowerCase().equals(countryPrefix.toLowerCase())) {
                                Countrydatas.add(elements);
                            }
                        }
                    }

                    countryCodeAdapter.setDatas(Countrydatas);
                    countryCodeAdapter.notifyDataSetChanged();

                } else {
                    // Clearing the search text brings back the full list.
                    Countrydatas.clear();
                    countryCodeAdapter.setDatas(countryCodes.data);
                    countryCodeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tapping anywhere on the popup's root view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // consumes clicks so they do not reach the dismissing outer view
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Shows progress and starts the countdown before sending, so Continue stays locked for 60
     * seconds whatever the outcome. Every callback path dismisses the progress dialog.
     */
    public void getVCode(final String phone) {
        showProgressDialog(0);
        if (countDownTimerPhone != null) {
            countDownTimerPhone.start();
        }
        ApiService.getPhoneType334(phone, 1, new DetailedResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog();
                tv_phone_account_inputErrorState.setText("");
                ToastUtils.showLong("success");
                // Passes the full combined number on to ResetPasswordActivity.
                ResetPasswordActivity.startActivity(PhoneAccountActivity.this, phone);
            }

            @Override
            public void onErrorDetail(int code, String data, String msg) {
                dismissProgressDialog();
                // Shows the data text from the response in the error color and makes the view
                // visible; the next edit hides it again.
                tv_phone_account_inputErrorState.setText(data);
                tv_phone_account_inputErrorState.setTextColor(ResourceUtils.getColor(R.color.acJ));
                tv_phone_account_inputErrorState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                // Failures reported through onFailed only toast and leave the error view
                // unchanged.
                ToastUtils.showLong(msg);
            }
        });
    }

}
