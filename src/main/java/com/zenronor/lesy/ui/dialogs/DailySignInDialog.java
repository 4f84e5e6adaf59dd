/*
 * Runs a seven-day sign-in reward dialog with seven day tiles, a claim button, a history list and
 * a rules panel. Sign-in records are read from and saved through MovieDownloadManager3.
 * refreshClaimState turns those records into claimed overlays, ticks, the highlighted next day and
 * the claim button's state, while claimToday works out the next day number and signInDay saves it.
 * Price data from the subscription query fills the free-days text and the history adapter, and
 * purchaseTrial needs it before it can start a purchase. Claiming day 7 or picking an item in the
 * history starts that purchase, and clicks on the tabs swap between the main, history and rules
 * panels.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.HistoryGroup;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.PlanAdapter;
import com.zenronor.lesy.ui.adapter.PriceListAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;

public class DailySignInDialog extends BaseDialog {

    /**
     * Shown in place of the history list when getDailyCheckList returns no records.
     */
    @BindView(R.id.dEMb)
    LinearLayout ly_no_history_view;
    /**
     * History list; showHistory gives it a new layout manager and adapter each time it runs.
     */
    @BindView(R.id.daox)
    RecyclerView rl_recy;


    /**
     * Main panel with the day tiles; switchTab shows it and hides the history and rules panels, or
     * the other way round.
     */
    @BindView(R.id.dlHy)
    RelativeLayout rl_all_view;
    @BindView(R.id.dbSI)
    RelativeLayout rl_all_view_history;
    @BindView(R.id.dlrr)
    RelativeLayout rl_all_view_rules;
    /**
     * Filled from priceData.getFreeDays once the price query succeeds.
     */
    @BindView(R.id.dHxl)
    TextView tv_free_days;
    @BindView(R.id.dIgl)
    TextView tv_daily;

    @BindView(R.id.dHIB)
    TextView tv_desc_rules;

    @BindView(R.id.dCWO)
    TextView tv_history;
    @BindView(R.id.dlsl)
    TextView tv_daily_history;
    @BindView(R.id.dEYj)
    TextView tv_rules;
    @BindView(R.id.dkgO)
    TextView tv_daily_rules;
    /**
     * Claim button; its id also sends clicks to claimToday, and refreshClaimState sets its
     * background and whether it can be clicked.
     */
    @BindView(R.id.dBLP)
    TextView tv_Claim_Reward;

    @BindView(R.id.deay)
    TextView tv_no_rewards;

    /**
     * Day tiles 1 to 7; updateDayViews resets their backgrounds and setDayBackground highlights
     * the next day to claim.
     */
    @BindView(R.id.dLnK)
    RelativeLayout rl_day1_view;
    @BindView(R.id.djqJ)
    RelativeLayout rl_day2_view;
    @BindView(R.id.djYd)
    RelativeLayout rl_day3_view;
    @BindView(R.id.ddSf)
    RelativeLayout rl_day4_view;
    @BindView(R.id.dgPn)
    RelativeLayout rl_day5_view;
    @BindView(R.id.dFgr)
    RelativeLayout rl_day6_view;
    @BindView(R.id.dHPB)
    RelativeLayout rl_day7_view;


    @BindView(R.id.dmNK)
    TextView tv_day1;
    @BindView(R.id.dmoy)
    TextView tv_day2;
    @BindView(R.id.dmpw)
    TextView tv_day3;
    @BindView(R.id.dmPJ)
    TextView tv_day4;
    @BindView(R.id.dmqX)
    TextView tv_day5;
    @BindView(R.id.dmrP)
    TextView tv_day6;
    @BindView(R.id.dmRA)
    TextView tv_day7;

    /**
     * Day descriptions set by updateTexts; getDayDescription copies the current text into each
     * saved sign-in record.
     */
    @BindView(R.id.dMdX)
    TextView tv_desc1;
    @BindView(R.id.djOD)
    TextView tv_desc2;
    @BindView(R.id.dMcC)
    TextView tv_desc3;
    @BindView(R.id.dMbO)
    TextView tv_desc4;
    @BindView(R.id.dMbU)
    TextView tv_desc5;
    @BindView(R.id.dmZO)
    TextView tv_desc6;
    @BindView(R.id.dMAj)
    TextView tv_desc7;


    /**
     * Overlays and the tick images below are shown only for days already claimed.
     */
    @BindView(R.id.dhuw)
    View view_mengceng1;
    @BindView(R.id.dhSA)
    View view_mengceng2;
    @BindView(R.id.dhSw)
    View view_mengceng3;
    @BindView(R.id.dhRy)
    View view_mengceng4;
    @BindView(R.id.dhsE)
    View view_mengceng5;

    @BindView(R.id.dhRl)
    View view_mengceng6;
    @BindView(R.id.dhRT)
    View view_mengceng7;

    @BindView(R.id.dknA)
    ImageView iv_select1;
    @BindView(R.id.dkLU)
    ImageView iv_select2;
    @BindView(R.id.dkmw)
    ImageView iv_select3;
    @BindView(R.id.dkoA)
    ImageView iv_select4;
    @BindView(R.id.dkoQ)
    ImageView iv_select5;

    @BindView(R.id.dknG)
    ImageView iv_select6;
    @BindView(R.id.demV)
    ImageView iv_select7;


    /**
     * Holds the constructor's context; show and purchaseTrial cast the inherited context field to
     * Activity instead.
     */
    private Context hostContext;
    private RemoveAdDialog.OnSignInListener listener;
    private final int sourceType;
    /**
     * Stays null until loadPriceData succeeds; purchaseTrial will not buy without it, and the
     * history adapter receives it.
     */
    SubscriptionResponse.PriceData priceData;

    PlanAdapter historyAdapter;
    /**
     * Rebuilt on each showHistory call, with at most two groups: type 1 first, then all other
     * types.
     */
    ArrayList<HistoryGroup> historyGroups;

    /**
     * The source type is kept for later analytics events.
     */
    public DailySignInDialog(Context context, int source_type) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        sourceType = source_type;
        // Sent when the dialog is built, so it fires even if show later returns early for a
        // finishing activity.
        AnalyticsLogger.sendSourceIntEvent4(sourceType);
    }

    /**
     * Reads the tile text at the time of the call, so a saved record keeps the language shown
     * then; for example day 3 returns the text of tv_desc3, and a day outside 1 to 7 returns an
     * empty string.
     */
    private String getDayDescription(int day) {
        switch (day) {
            case 1:
                return tv_desc1.getText().toString();
            case 2:
                return tv_desc2.getText().toString();
            case 3:
                return tv_desc3.getText().toString();
            case 4:
                return tv_desc4.getText().toString();
            case 5:
                return tv_desc5.getText().toString();
            case 6:
                return tv_desc6.getText().toString();
            case 7:
                return tv_desc7.getText().toString();
            default:
                return "";
        }
    }

    private void loadPriceData() {
        // Queries the status for the monthly free plan; the result arrives through the listener.
        SubscriptionManager2.getInstance().queryUserStatus(ResourceUtils.getString(R.string.month_free), new PurchaseListener() {
            @Override
            public void onSuccess(Object res) {
                if (res != null) {
                    // The result is cast to PriceData, and showHistory runs again so the history
                    // adapter gets this price data.
                    priceData = (SubscriptionResponse.PriceData) res;
                    tv_free_days.setText(priceData.getFreeDays());
                    showHistory();
                }
            }

            // On failure priceData stays as it was, so a null value makes the next purchaseTrial
            // call query again.
            @Override
            public void onFailure(Object error) {
            }
        });
    }

    /**
     * Type 0 shows the main view, 1 the history, 2 the rules. Going back to 0 hides the history
     * and rules panels, and other values do nothing.
     */
    private void switchTab(int type) {
        if (type == 1) {
            rl_all_view_history.setVisibility(View.VISIBLE);
            rl_all_view.setVisibility(View.GONE);
            // The history is rebuilt each time the tab opens, so records saved since the last view
            // appear.
            showHistory();
        } else if (type == 0) {
            rl_all_view_history.setVisibility(View.GONE);
            rl_all_view_rules.setVisibility(View.GONE);
            rl_all_view.setVisibility(View.VISIBLE);
            // Re-reads the records so the tiles match any claim made before the tab switch.
            refreshClaimState();
        } else if (type == 2){
            rl_all_view_rules.setVisibility(View.VISIBLE);
            rl_all_view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the daily-plan purchase when price data is loaded; otherwise it asks for the price
     * again.
     */
    private void purchaseTrial() {
        if (priceData != null) {
            // Both result callbacks are empty, so a purchase outcome changes nothing in this
            // dialog.
            SubscriptionManager2.getInstance().purchaseProduct((Activity) context, SubscriptionManager.getInstance().typeDaily, priceData, new PurchaseListener() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailure(Object o) {

                }
            });
        } else {
            // The purchase is not retried when the price arrives; the user must trigger it again
            // after the toast.
            loadPriceData();
            ToastUtils.showLong(LanguageManager.getInstance().getStringById(1113));
        }
    }

    /**
     * Saves the next sign-in day and then redraws the tiles and the button.
     */
    private void claimToday() {
        long curtime = System.currentTimeMillis();
        MovieDownloadManager3.getInstance().isDailyCheckExpired(curtime);
        ArrayList<DailyCheckRecord> mList = MovieDownloadManager3.getInstance().getDailyCheckList();
        // When a sign-in is due, the tiles are cleared and the count starts again at day 1.
        boolean isFirstTime = MovieDownloadManager3.getInstance().isDailyCheckDue(curtime);
        if (isFirstTime) {
            updateDayViews(0);
            signInDay(1);
        } else {
            // Otherwise the day after the last record is claimed, which needs at least one record:
            // a last day of 4 signs day 5, and a last day of 7 wraps to day 1.
            int lastDay = (mList.get(mList.size() - 1)).day;
            if (lastDay < 7) {
                signInDay(lastDay + 1);
            } else {
                signInDay(1);
            }
        }
        // Redraws from the records again, now including the one just saved.
        refreshClaimState();
    }

    private void showHistory() {
        ArrayList<DailyCheckRecord> mList = MovieDownloadManager3.getInstance().getDailyCheckList();
        // Reverses the order returned by getDailyCheckList, so the last record returned appears
        // first.
        Collections.reverse(mList);
        if (mList != null && mList.size() > 0) {
            ly_no_history_view.setVisibility(View.GONE);
            rl_recy.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            historyAdapter = new PlanAdapter(getContext());
            rl_recy.setLayoutManager(manager);
            ArrayList<DailyCheckRecord> type1List = null;
            ArrayList<DailyCheckRecord> type2List = null;
            // Records are split by type: type 1, the type signInDay writes, and any other value.
            for (DailyCheckRecord item : mList) {
                if (item.type == 1) {
                    if (type1List == null)
                        type1List = new ArrayList<>();
                    type1List.add(item);
                } else {
                    if (type2List == null)
                        type2List = new ArrayList<>();
                    type2List.add(item);
                }
            }
            // Groups are added only when they have records, so an empty type leaves no header.
            historyGroups = new ArrayList<>();
            if (type1List != null && type1List.size() > 0) {
                HistoryGroup group1 = new HistoryGroup();
                group1.type = 1;
                group1.data = type1List;
                historyGroups.add(group1);
            }
            if (type2List != null && type2List.size() > 0) {
                HistoryGroup group2 = new HistoryGroup();
                group2.type = 2;
                group2.data = type2List;
                historyGroups.add(group2);
            }
            historyAdapter.setDatas(historyGroups, priceData);
            // Tapping a history item starts the trial purchase and logs an event; the tapped
            // record itself is not read.
            historyAdapter.setPayBack(new PriceListAdapter.PayBackListener() {
                @Override
                public void onPlanSelected(DailyCheckRecord item) {
                    purchaseTrial();
                    AnalyticsLogger.sendThreeIntEvent(9, 24, 5);
                }
            });
            rl_recy.setAdapter(historyAdapter);
        } else {
            // No records: the empty view replaces the list.
            ly_no_history_view.setVisibility(View.VISIBLE);
            rl_recy.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the tiles and the claim button from the stored records and the expiry check.
     */
    private void refreshClaimState() {
        long curtime = System.currentTimeMillis();
        boolean isExpire = MovieDownloadManager3.getInstance().isDailyCheckExpired(curtime);
        ArrayList<DailyCheckRecord> mList = MovieDownloadManager3.getInstance().getDailyCheckList();
        boolean isFirstTime = MovieDownloadManager3.getInstance().isDailyCheckDue(curtime);
        boolean isClaimedToday = false;
        // The flag turns true when any type 1 record has day 7, wherever it sits in the list.
        for (DailyCheckRecord item : mList) {
            if ((item.day == 7) && (item.type == 1)) {
                isClaimedToday = true;
                break;
            }
        }
        // All seven days are marked, and the button gets the same disabled look as the expired
        // case.
        if (isClaimedToday) {
            updateDayViews(7);
            tv_Claim_Reward.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
            tv_Claim_Reward.setClickable(false);
        } else {
            // A due sign-in clears the tiles but leaves the button's background and clickability
            // as they were.
            if (isFirstTime) {
                updateDayViews(0);
            } else {
                // The last record's day picks how many tiles are marked: 3 marks days 1 to 3 and
                // highlights day 4, while 8 or more clears them all.
                int lastDay = (mList.get(mList.size() - 1)).day;
                if (lastDay < 8) {
                    updateDayViews(lastDay);
                } else {
                    updateDayViews(0);
                }

                // Expired means the button is greyed out and cannot be clicked; otherwise it is
                // active.
                if (isExpire) {
                    tv_Claim_Reward.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
                    tv_Claim_Reward.setClickable(false);
                } else {
                    tv_Claim_Reward.setBackground(ResourceUtils.getDrawable(R.drawable.e16open_referable));
                    tv_Claim_Reward.setClickable(true);
                }
            }
        }
    }

    /**
     * Saves one type 1 sign-in record for the given day; day 7 also starts the trial purchase.
     */
    private void signInDay(int day) {
        if (day == 7) {
            purchaseTrial();
            // Stores 2 under STARTSIGNIN; the record below is saved whatever the purchase outcome.
            PrefsUtil.putInt(ResourceUtils.getAppContext(), "STARTSIGNIN", 2);
        }
        DailyCheckRecord signIn = new DailyCheckRecord();
        signIn.day = day;
        signIn.signTime = System.currentTimeMillis();
        // The description comes from the tile text, so updateTexts must have run for it to hold
        // the shown wording.
        signIn.desc = getDayDescription(day);
        signIn.type = 1;
        MovieDownloadManager3.getInstance().saveDailyCheck(signIn);
        // Logs the claimed day together with the dialog's source type.
        AnalyticsLogger.sendDayEvent(1, day, sourceType);
    }

    // Highlights the day after the given number of claimed days; day 7 gets its own background
    private void setDayBackground(int day) {
        switch (day) {
            case 0:
                rl_day1_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 1:
                rl_day2_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 2:
                rl_day3_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 3:
                rl_day4_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 4:
                rl_day5_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 5:
                rl_day6_view.setBackground(ResourceUtils.getDrawable(R.drawable.w24needs_ratio));
                break;
            case 6:
            case 7:
                rl_day7_view.setBackground(ResourceUtils.getDrawable(R.drawable.t8register_file));
                break;
            default:
                break;
        }
    }

    /**
     * Resets every day tile, then marks days 1..checkDay as claimed by falling through the cases
     * on purpose: checkDay 3 enters at case 3 and also shows the overlays and ticks for days 2 and
     * 1. Values outside 1..7 mark nothing. Overlays and ticks are hidden first, so claimed marks
     * from an earlier call do not stay on screen.
     */
    private void updateDayViews(int checkDay) {
        rl_day1_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        rl_day2_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        rl_day3_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        rl_day4_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        rl_day5_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        rl_day6_view.setBackground(ResourceUtils.getDrawable(R.drawable.g7insertion_insets));
        // Day 7's resting background differs from the other six tiles.
        rl_day7_view.setBackground(ResourceUtils.getDrawable(R.drawable.l2current_attributes));
        // Hides every overlay and tick before the switch shows only the claimed ones.
        for (View v : new View[]{view_mengceng1, view_mengceng2, view_mengceng3, view_mengceng4,
                view_mengceng5, view_mengceng6, view_mengceng7, iv_select1, iv_select2, iv_select3,
                iv_select4, iv_select5, iv_select6, iv_select7}) {
            v.setVisibility(View.GONE);
        }
        switch (checkDay) {
            case 7:
                view_mengceng7.setVisibility(View.VISIBLE);
                iv_select7.setVisibility(View.VISIBLE);
            case 6:
                view_mengceng6.setVisibility(View.VISIBLE);
                iv_select6.setVisibility(View.VISIBLE);
            case 5:
                view_mengceng5.setVisibility(View.VISIBLE);
                iv_select5.setVisibility(View.VISIBLE);
            case 4:
                view_mengceng4.setVisibility(View.VISIBLE);
                iv_select4.setVisibility(View.VISIBLE);
            case 3:
                view_mengceng3.setVisibility(View.VISIBLE);
                iv_select3.setVisibility(View.VISIBLE);
            case 2:
                view_mengceng2.setVisibility(View.VISIBLE);
                iv_select2.setVisibility(View.VISIBLE);
            case 1:
                view_mengceng1.setVisibility(View.VISIBLE);
                iv_select1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after the reset so the highlight for the next day is not overwritten; checkDay 6
        // highlights day 7 with its own background.
        setDayBackground(checkDay);
    }

    @Override
    public void updateTexts() {
        tv_history.setText(LanguageManager.getInstance().getStringById(284));
        tv_desc3.setText(LanguageManager.getInstance().getStringById(798));
        tv_desc5.setText(LanguageManager.getInstance().getStringById(798));
        tv_daily_history.setText(LanguageManager.getInstance().getStringById(284));
        // Day 7's description joins two resource strings with a space.
        tv_desc7.setText(ResourceUtils.getString(R.string.Free_Trial)+" "+ResourceUtils.getString(R.string.Premium));
        tv_desc_rules.setText(LanguageManager.getInstance().getStringById(1210));
        tv_no_rewards.setText(LanguageManager.getInstance().getStringById(1195));
        tv_desc1.setText(LanguageManager.getInstance().getStringById(1203));
        tv_desc2.setText(LanguageManager.getInstance().getStringById(1177));
        tv_desc4.setText(LanguageManager.getInstance().getStringById(1177));
        tv_desc6.setText(LanguageManager.getInstance().getStringById(1177));
        tv_day1.setText(LanguageManager.getInstance().getStringById(1199)+" 1");
        tv_day2.setText(LanguageManager.getInstance().getStringById(1199)+" 2");
        tv_day3.setText(LanguageManager.getInstance().getStringById(1199)+" 3");
        tv_day4.setText(LanguageManager.getInstance().getStringById(1199)+" 4");
        tv_day5.setText(LanguageManager.getInstance().getStringById(1199)+" 5");
        tv_day6.setText(LanguageManager.getInstance().getStringById(1199)+" 6");
        tv_day7.setText(LanguageManager.getInstance().getStringById(1199)+" 7");
        tv_rules.setText(LanguageManager.getInstance().getStringById(1179));
        tv_daily_rules.setText(LanguageManager.getInstance().getStringById(1179));
        tv_daily.setText(LanguageManager.getInstance().getStringById(1175));
        tv_Claim_Reward.setText(LanguageManager.getInstance().getStringById(1178));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        // Tiles and the claim button are drawn from stored records first; the history and
        // free-days text wait for the price query.
        refreshClaimState();
        loadPriceData();
    }

    @Override
    public void show() {
        // Skips showing on a finishing host activity; this cast needs the dialog's context to be
        // an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = this.getWindow();
        // Gravity is set after super.show, so it applies to the window that is being shown.
        window.setGravity(Gravity.CENTER);
    }

    public void setListener(RemoveAdDialog.OnSignInListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.g0onerous_head;
    }

    @OnClick({R.id.dnKe, R.id.dBLP, R.id.dCWO, R.id.dEYj, R.id.daBr, R.id.dHVy})
    public void onViewClicked(View view) {
        // Maps clicked view ids to actions: close, claim, the history tab, the rules tab, or back
        // to the main panel.
        switch (view.getId()) {
            case R.id.dnKe:
                dismiss();
                break;
            case R.id.dBLP:
                // dBLP is the claim button tv_Claim_Reward.
                claimToday();
                break;
            case R.id.dCWO:
                // dCWO is tv_history; opening it logs event 2 with the source type.
                switchTab(1);
                AnalyticsLogger.sendDayEvent(2, 0, sourceType);
                break;
            case R.id.dEYj:
                // dEYj is tv_rules; opening it logs event 3 with the source type.
                switchTab(2);
                AnalyticsLogger.sendDayEvent(3, 0, sourceType);
                break;
            case R.id.daBr:
            // Both ids return to the main panel.
            case R.id.dHVy:
                switchTab(0);
                break;
            default:
                break;
        }
    }

    public interface OnDialogActionListener {
        void onAction();
    }
}
