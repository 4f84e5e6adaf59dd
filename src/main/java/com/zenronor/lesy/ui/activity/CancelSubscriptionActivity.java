/*
 * Presents a cancellation survey and then routes the user to a way of cancelling. Eight radio
 * options each set the reason code cancelPos; the eighth also reveals a free-text box, and options
 * four to seven raise a popup that can skip straight to cancelling. The continue button stays
 * disabled until checkBtnSelect allows it, and pressing it runs cancelSub. cancelSub checks plan
 * type, login and subscription state, then opens the store subscription page, shows a two-choice
 * ChoiceDialog, or runs SubscriptionManager2's cancel flow. Each route that completes calls
 * reportServerFB with the chosen reason and then closes the screen.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.dialogs.ChoiceDialog;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.common.ToastUtils;

import java.util.List;

public class CancelSubscriptionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.dKre)
    ImageView ivBack;
    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dgbV)
    TextView tvTitle;

    @BindView(R.id.dfPC)
    RadioButton rb_01;
    @BindView(R.id.dfpB)
    RadioButton rb_02;
    @BindView(R.id.dfpJ)
    RadioButton rb_03;
    @BindView(R.id.dfNy)
    RadioButton rb_04;
    @BindView(R.id.dfoG)
    RadioButton rb_05;
    @BindView(R.id.dfmV)
    RadioButton rb_06;
    @BindView(R.id.dfnl)
    RadioButton rb_07;
    @BindView(R.id.deMt)
    RadioButton rb_08;

    @BindView(R.id.dNiV)
    LinearLayout ly_other;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dKdR)
    EditText et_content;
    @BindView(R.id.deoI)
    TextView tv_continue;
    @BindView(R.id.dMJP)
    TextView tv_text_num;           //'0/300'
    @BindView(R.id.dclU)
    ScrollView scroll_view;

    /**
     * Filled from the "mSource" extra in onCreate, defaulting to 1 when the caller omits it;
     * nothing else in this class reads it.
     */
    private int mSource;
    /**
     * Reason code sent by reportServerFB; "0" until an option is checked, then "1" to "8" matching
     * rb_01 to rb_08, and "8" also makes the typed text required.
     */
    private String cancelPos = "0";   //取消类别

    @Override
    protected int getLayoutId() {
        return R.layout.o18final_been;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = getIntent().getIntExtra("mSource", 1);
        initView();
    }

    @Override
    protected void setViewText() {
        tvTitle.setText(LanguageManager.getInstance().getStringById(1035));

        tv_desc.setText(LanguageManager.getInstance().getStringById(1055));
        rb_01.setText(LanguageManager.getInstance().getStringById(1038));
        rb_02.setText(LanguageManager.getInstance().getStringById(1037));
        rb_03.setText(LanguageManager.getInstance().getStringById(1036));
        rb_04.setText(LanguageManager.getInstance().getStringById(1081));
        rb_05.setText(LanguageManager.getInstance().getStringById(1042));
        rb_06.setText(LanguageManager.getInstance().getStringById(1041));
        rb_07.setText(LanguageManager.getInstance().getStringById(1040));
        rb_08.setText(LanguageManager.getInstance().getStringById(1046));

        tv_continue.setText(LanguageManager.getInstance().getStringById(774));
    }

    private void initView() {
        // Counter starts at zero characters against the 300 shown as the limit; afterTextChanged
        // keeps it in step with the text.
        tv_text_num.setText("0/300");

        // Disabled here because checkBtnSelect is only called after a check change or an edit, so
        // without this the button would keep whatever state the layout gives it until then.
        tv_continue.setEnabled(false);
        tv_continue.setBackgroundResource(R.drawable.j17handle_skipped);
        tv_continue.setTextColor(getResources().getColor(R.color.ajR));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSub();
            }
        });

        rb_01.setOnCheckedChangeListener(this);
        rb_02.setOnCheckedChangeListener(this);
        rb_03.setOnCheckedChangeListener(this);
        rb_04.setOnCheckedChangeListener(this);
        rb_05.setOnCheckedChangeListener(this);
        rb_06.setOnCheckedChangeListener(this);
        rb_07.setOnCheckedChangeListener(this);
        rb_08.setOnCheckedChangeListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String words = s.toString();
                // 改变文字
                tv_text_num.setText(words.length() + "/300");
                // Re-evaluated on every edit, so with option 8 selected, typing the first
                // non-blank character enables the button and clearing the box disables it again.
                checkBtnSelect();
            }
        });

        // Runs on every layout pass of the window, which is how a keyboard opening or closing is
        // noticed.
        et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取View可见区域的bottom
                Rect rect = new Rect();
                et_content.getWindowVisibleDisplayFrame(rect);
                int screenHeight = et_content.getRootView().getHeight();
                // The visible frame's bottom rises when the soft keyboard covers the window; for
                // example root height 2000 and rect.bottom 1200 give 800, above 200, so the view
                // scrolls.
                int keyboardHeight = screenHeight - rect.bottom; // 输入法的高度
                if (keyboardHeight > 200) { // 说明是软键盘弹出了
                    // Posted so the scroll runs after the current layout pass, once the ScrollView
                    // has its new, shorter height; scrolling to the bottom keeps the text box
                    // above the keyboard.
                    scroll_view.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.dfPC:
                if (isChecked) {
                    cancelPos = "1";
                }
                break;
            case R.id.dfpB:
                if (isChecked) {
                    cancelPos = "2";
                }
                break;
            case R.id.dfpJ:
                if (isChecked) {
                    cancelPos = "3";
                }
                break;
            case R.id.dfNy:
                if (isChecked) {
                    cancelPos = "4";
                    showReasonPopup(4);
                }
                break;
            case R.id.dfoG:
                if (isChecked) {
                    cancelPos = "5";
                    showReasonPopup(5);
                }
                break;
            case R.id.dfmV:
                if (isChecked) {
                    cancelPos = "6";
                    showReasonPopup(6);
                }
                break;
            case R.id.dfnl:
                if (isChecked) {
                    cancelPos = "7";
                    showReasonPopup(7);
                }
                break;
            case R.id.deMt:
                if (isChecked) {
                    cancelPos = "8";
                    ly_other.setVisibility(View.VISIBLE);
                } else {
                    ly_other.setVisibility(View.GONE);
                }
                break;
            default:
        }
        // Runs for every check change, including the unchecking of the previous option.
        checkBtnSelect();
    }

    /**
     * Builds a new popup on each call; src picks the title and description texts and must be 4 to
     * 7, otherwise both keep their layout text.
     */
    private void showReasonPopup(int src) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.v21needs_blur, null);
        PopupWindow popupWindow = new PopupHolder(popupView, null).getPopupWindow();

        RelativeLayout ly_root = popupView.findViewById(R.id.dHei);
        // Tapping the root area closes the popup without changing the chosen reason.
        ly_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView tv_continue = popupView.findViewById(R.id.dgGi);
        TextView tv_close = popupView.findViewById(R.id.dFXw);
        TextView tv_title = popupView.findViewById(R.id.dMUj);
        TextView tv_desc = popupView.findViewById(R.id.dmDF);

        tv_continue.setText(LanguageManager.getInstance().getStringById(1053));
        tv_close.setText(LanguageManager.getInstance().getStringById(1086));

        if (src == 4) {
            tv_title.setText(LanguageManager.getInstance().getStringById(1039));
            tv_desc.setText(LanguageManager.getInstance().getStringById(1030));
        } else if (src == 5) {
            tv_title.setText(LanguageManager.getInstance().getStringById(1042));
            tv_desc.setText(LanguageManager.getInstance().getStringById(1028));
        } else if (src == 6) {
            tv_title.setText(LanguageManager.getInstance().getStringById(1062));
            tv_desc.setText(LanguageManager.getInstance().getStringById(1029));
        } else if (src == 7) {
            tv_title.setText(LanguageManager.getInstance().getStringById(1078));
            tv_desc.setText(LanguageManager.getInstance().getStringById(1056));
        }
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue dismisses first and then goes straight into cancelSub, bypassing the
                // main button's enabled state.
                popupWindow.dismiss();
                cancelSub();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole screen, not just the popup, so no report is sent on this
                // path.
                popupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * Enabled in every case except reason "8" with only blank text; e.g. "8" with "   " trims to
     * empty and disables, while "0" with no selection still enables after any edit.
     */
    private void checkBtnSelect() {
        if (TextUtils.equals(cancelPos, "8") && TextUtils.isEmpty(et_content.getText().toString().trim())) {
            tv_continue.setEnabled(false);
            tv_continue.setBackgroundResource(R.drawable.j17handle_skipped);
            tv_continue.setTextColor(getResources().getColor(R.color.ajR));
        } else {
            tv_continue.setEnabled(true);
            tv_continue.setBackgroundResource(R.drawable.h4point_blur);
            tv_continue.setTextColor(getResources().getColor(R.color.aFY));
        }
    }

    // 取消订阅
    private void cancelSub() {
        // Yearly plans need three extra checks before the general one: a login, a subscription on
        // some channel, and a profile sub flag that is not "0".
        if (SubscriptionManager.getInstance().isTypeYearly()) {
            if (!SessionManager2.isLoggedIn()) {
                // Not logged in on a yearly plan opens a message screen with code "9" and stops
                // here.
                IntentHelper.openMessage(this, "9");
                return;
            }
            if (!SubscriptionManager.getInstance().isSubscribedAnyChannel() || TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
                ToastUtils.show(this, ResourceUtils.getString(R.string.Not_subscribed));
                return;
            }
        }

        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.Not_subscribed));
            return;
        }

        // Fully qualified because the simple name SubscriptionManager already refers to the
        // imported class used above; this list is the purchases the later branches inspect.
        List<Purchase> orders = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases();
        // With a purchase, a login and isMaster2, the user is sent to the store's subscription
        // page, the reason is reported and the screen closes without any dialog.
        if (orders.size() > 0 && SessionManager2.isLoggedIn() && SessionManager2.isMaster2()) {
            ScreenUtils2.openUrl(this, "https://play.google.com/store/account/subscriptions");
            reportServerFB();
            finish();
        } else {
            // Reached for non-master or logged-out users; the dialog is used only when logged in,
            // bb is false, app_os is "1" and a purchase exists, otherwise the cancel request below
            // runs.
            if (SessionManager2.isLoggedIn() && !SessionManager2.getPersonalInfo().bb && TextUtils.equals(SessionManager2.getPersonalInfo().app_os, "1") && orders.size() > 0) {
                Purchase purchase = orders.get(0);
                // Both labels come from getGoogleSubName, one from the first product id of the
                // first purchase and one from the profile pid, so the dialog can show the two side
                // by side.
                String subscribeGoogle = getGoogleSubName(purchase.getSkus().get(0));
                String subscribeServer = getGoogleSubName(SessionManager2.getPersonalInfo().pid);
                new ChoiceDialog(CancelSubscriptionActivity.this, subscribeGoogle,
                        purchase.isAutoRenewing(),
                        subscribeServer,
                        TextUtils.equals(SessionManager2.getPersonalInfo().sub, "1"),
                        new ChoiceDialog.ChoiceListener() {
                            @Override
                            public void onFirstContinue() {
                                reportServerFB();
                                // The first choice leads to the store subscription page, the
                                // second to an external help page; both report the reason first
                                // and then close.
                                ScreenUtils2.openUrl(CancelSubscriptionActivity.this, "https://play.google.com/store/account/subscriptions");
                                finish();
                            }

                            @Override
                            public void onSecondContinue() {
                                reportServerFB();
                                ScreenUtils2.openUrl(CancelSubscriptionActivity.this, "https://support.apple.com/en-us/HT202039");
                                finish();
                            }

                            @Override
                            public void onCloseClick() {
                            }
                        }).show();
            } else {
                // Only onSuccess reports and closes; on failure the screen stays open with the
                // chosen reason intact so the user can try again.
                SubscriptionManager2.getInstance().showCancelOffer(CancelSubscriptionActivity.this, "", new PurchaseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        reportServerFB();
                        finish();
                    }

                    @Override
                    public void onFailure(Object o) {
                    }
                });
            }
        }
    }

    // 上报服务器
    private void reportServerFB() {
        // 取消类型
        String reason = cancelPos;
        // 详情
        String others = "";
        // Typed text is sent only for reason "8"; for other reasons anything left in the hidden
        // box is dropped.
        if (TextUtils.equals(reason, "8")) {
            others = et_content.getText().toString();
        }
        String mail_save = SessionManager2.getPersonalInfo().email;
        // The callbacks are empty, so a failed report is silent and the callers have already moved
        // on by the time it completes.
        ApiService.sendFeedback5(18, reason, 0, "", others, mail_save, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(int errorCode, String errorMessage) {
            }
        });
    }


    /**
     * Classifies a product id by case-insensitive substrings, family first, then month, week and
     * year in that order; e.g. "Family_Yearly_1" has family, no month or week, then year, giving
     * "Family-Yearly". A null, empty or unmatched id returns "", and "month" wins when several
     * words appear.
     */
    private String getGoogleSubName(String id) {
        String subName = "";
        if (!TextUtils.isEmpty(id)) {
            if (id.toLowerCase().contains("family")) {
                if (id.toLowerCase().contains("month")) {
                    subName = "Family-Monthly";
                } else if (id.toLowerCase().contains("week")) {
                    subName = "Family-Weekly";
                } else if (id.toLowerCase().contains("year")) {
                    subName = "Family-Yearly";
                }
            } else {
                if (id.toLowerCase().contains("month")) {
                    subName = "Individual-Monthly";
                } else if (id.toLowerCase().contains("week")) {
                    subName = "Individual-Weekly";
                } else if (id.toLowerCase().contains("year")) {
                    subName = "Individual-Yearly";
                }
            }
        }
        return subName;
    }


    /**
     * The source passed here is the value onCreate reads back as mSource.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, CancelSubscriptionActivity.class);
        intent.putExtra("mSource", source);
        context.startActivity(intent);
    }
}
