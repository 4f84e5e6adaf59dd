/*
 * A subtitle control panel for a player, shown as a bottom sheet when layoutMode is 1 and as a
 * right-hand half-width panel otherwise. onCreate calls setupContent, which does several things.
 * It puts an "off" entry at the front of the caller's language list and sets the selection flags
 * from the SUBTITLE_TYPE preference. It fills the RecyclerView through SubtitleLangAdapter. It
 * wires buttons that switch between a main menu, a language panel and a time-adjust panel. The
 * host feeds subtitle cues through setSubtitles and updateProgress, and attaches the delay,
 * forward, reset and report handlers. Every dismiss ends with listener.onCancel.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.model.Subtitle;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.ui.adapter.SubtitleLangAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.view.SrtView.SubtitleView;

import java.util.List;

public class SubtitleSelectDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dioF)
    RecyclerView rcyv;

    @BindView(R.id.dLgb)
    TextView tv_calcle;

    @BindView(R.id.dNSY)
    CheckBox cb_subtitle_select;

    @BindView(R.id.dMqF)
    LinearLayout llLangChang;

    @BindView(R.id.diDk)
    TextView tvShowSubtitle;

    @BindView(R.id.dHQE)
    TextView tvChangeLanguage;

    @BindView(R.id.dcqh)
    TextView tv_progress;

    @BindView(R.id.dceQ)
    LinearLayout llChoose;

    @BindView(R.id.dEcC)
    LinearLayout llHeader;

    @BindView(R.id.dHZM)
    SubtitleView srtView;

    @BindView(R.id.dldQ)
    TextView forwardSec;

    @BindView(R.id.dMOd)
    ImageView resetProgress;

    @BindView(R.id.dhMf)
    TextView delaySec;

    @BindView(R.id.ddkw)
    RelativeLayout llAdjustTime;

    @BindView(R.id.dhOx)
    LinearLayout llSrtSetting;

    @BindView(R.id.dgbV)
    TextView mTvTitle;

    @BindView(R.id.diIu)
    TextView tvReportSubError;

    @BindView(R.id.dKBx)
    TextView delaySec2;

    @BindView(R.id.dgMK)
    ImageView resetProgress2;

    @BindView(R.id.ddze)
    TextView forwardSec2;

    @BindView(R.id.ddYp)
    LinearLayout llSrtSetting2;

    @BindView(R.id.dKpq)
    LinearLayout lyProgress;

    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dJVL)
    TextView tv_subtitle_select;

    /**
     * Set once by the constructor: 1 picks the bottom-sheet layout and the portrait text sizes;
     * any other value picks the right panel and the landscape sizes.
     */
    private final int layoutMode;
    /**
     * Subtracted from the screen height in layout mode 1.
     */
    private final int bottomOffset;
    private boolean subtitleEnabled;

    /**
     * The caller's own list, changed in place: the off entry is inserted and the isSclect flags
     * are rewritten, and the same list is handed to the adapter.
     */
    private final List<SubtitleInfoBean.MovieSubittleInfoBean2> subtitles;
    private SubtitleSelectListener listener;
    private String movieId, movieName;
    private Activity activity;
    private String subtitleUrl;
    /**
     * Passed through to the analytics events sent from the panel buttons.
     */
    private int position;

    /**
     * Shows one of two LanguageManager strings, depending on whether subtitles are on.
     */
    private void updateSubtitleSelectText(boolean p_show_subtitle) {
        if (p_show_subtitle) {
            tv_subtitle_select.setText(LanguageManager.getInstance().getStringById(1123));
        } else {
            tv_subtitle_select.setText(LanguageManager.getInstance().getStringById(1140));
        }
    }

    private void setupContent() {
        // Falls back to true when the preference has never been saved.
        boolean isShowSubtitle = (boolean) PrefsUtil.get(context, "SUBTITLE_TYPE", true);
        SubtitleInfoBean s = new SubtitleInfoBean();
        // MovieSubittleInfoBean2 is an inner class, so a SubtitleInfoBean instance is needed to
        // create it.
        SubtitleInfoBean.MovieSubittleInfoBean2 offSubtitle = s.new MovieSubittleInfoBean2();
        String offText = context.getResources().getString(R.string.submit_off);
        offSubtitle.l_short = offText;
        offSubtitle.lang = offText;
        offSubtitle.l_display = offText;
        // The off entry starts selected exactly when subtitles are hidden.
        offSubtitle.isSclect = !isShowSubtitle;
        // The entry is inserted only when the list is non-empty and its first item is not already
        // an off entry, so reopening with the same list does not add a second one.
        if (subtitles != null && subtitles.size() > 0 && !subtitles.get(0).lang.contains(offText)) {
            subtitles.add(0, offSubtitle);
        }
        if (isShowSubtitle) {
            boolean isSelectedFlag = false;
            String dCode = DeviceUtil.getLanguageCode();
            // First pass: record whether a real language is already selected, and clear the off
            // entry, since subtitles are on.
            for (SubtitleInfoBean.MovieSubittleInfoBean2 two : subtitles) {
                // Compares against the localized off string used above.
                if (two.isSclect && !two.lang.equals(offText)) {
                    isSelectedFlag = true;
                }
                if (two.lang.equals(offText)) {
                    if (two.isSclect == true) {
                        two.isSclect = false;
                    }
                }
            }
            // Second pass, used only when no language was selected: the first entry whose l_short
            // equals the device language code becomes selected. It is saved under
            // SUBTITLE_LANG_TYPE and reported once through onSubtitleChosen. If no entry matches,
            // nothing is selected.
            for (SubtitleInfoBean.MovieSubittleInfoBean2 two : subtitles) {
                if (!isSelectedFlag) {
                    if (two.l_short != null && two.l_short.equals(dCode)) {
                        two.isSclect = true;
                        PrefsUtil.put(context, "SUBTITLE_LANG_TYPE", two.l_display);
                        listener.onSubtitleChosen(two);
                        break;
                    }
                }
            }
        } else {
            // With subtitles off, only index 0 stays selected; after the insert above, that is the
            // off entry.
            if (subtitles != null && subtitles.size() > 0) {
                for (int i = 0; i < subtitles.size(); i++) {
                    if (i == 0)
                        subtitles.get(i).isSclect = true;
                    else
                        subtitles.get(i).isSclect = false;
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcyv.setLayoutManager(layoutManager);
        SubtitleLangAdapter adapter = new SubtitleLangAdapter(context);
        adapter.setData(subtitles);
        adapter.setcallback(listener);
        rcyv.setAdapter(adapter);
        // Only one of the two settings rows is visible. Clicks on the second row's buttons are
        // passed on to the first row's buttons (see the end of this method).
        if (layoutMode == 1) {// 竖屏
            llSrtSetting2.setVisibility(View.GONE);
            llSrtSetting.setVisibility(View.VISIBLE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_v));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_v));
        } else { // 横屏
            llSrtSetting2.setVisibility(View.VISIBLE);
            llSrtSetting.setVisibility(View.GONE);
            srtView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_h));
            srtView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_h));
        }

        tv_calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The checked state is set before the listener is attached, so this first value does not
        // fire onSubtitleToggled and close the dialog.
        cb_subtitle_select.setChecked(isShowSubtitle);
        cb_subtitle_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle reports the new state and closes the dialog, and that close also
                // triggers onCancel.
                listener.onSubtitleToggled(isChecked);
                dismiss();
            }
        });

        tvChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only when a movie id was given; the shorter
                // constructor leaves it null.
                if(!TextUtils.isEmpty(movieId)) {
                    AnalyticsLogger.sendIdFieldsEvent(7, movieId, movieName, "", "", position);
                }
                // Switches to the language panel by hiding the time panel, the main menu and the
                // checkbox.
                mTvTitle.setText(LanguageManager.getInstance().getStringById(647));
                llAdjustTime.setVisibility(View.GONE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.VISIBLE);
            }
        });

        tvShowSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(movieId)) {
                    AnalyticsLogger.sendIdFieldsEvent(1, movieId, movieName, "", "", position);
                }
                // Switches to the time-adjust panel in the same way.
                mTvTitle.setText(LanguageManager.getInstance().getStringById(655));
                llAdjustTime.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                cb_subtitle_select.setVisibility(View.GONE);
                llLangChang.setVisibility(View.GONE);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From either sub-panel, back restores the main menu and its title; from the main
                // menu, it closes the dialog.
                if (llLangChang.getVisibility() == View.VISIBLE || llAdjustTime.getVisibility() == View.VISIBLE) {
                    mTvTitle.setText(LanguageManager.getInstance().getStringById(218));
                    llChoose.setVisibility(View.VISIBLE);
                    cb_subtitle_select.setVisibility(View.VISIBLE);
                    llLangChang.setVisibility(View.GONE);
                    llAdjustTime.setVisibility(View.GONE);
                } else {
                    dismiss();
                }

            }
        });

        updateSubtitleSelectText(isShowSubtitle);
        // The selected state comes from the same preference as the text, and the click handler
        // below reads it to decide which way to toggle.
        tv_subtitle_select.setSelected(isShowSubtitle);

        tv_subtitle_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips to the opposite state: a selected view reports false, an unselected one
                // reports true, and either way the dialog closes.
                if (tv_subtitle_select.isSelected()) {
                    tv_subtitle_select.setSelected(false);
                    updateSubtitleSelectText(false);
                    listener.onSubtitleToggled(false);
                    dismiss();
                } else {
                    tv_subtitle_select.setSelected(true);
                    updateSubtitleSelectText(true);
                    listener.onSubtitleToggled(true);
                    dismiss();
                }
            }
        });

        // performClick runs whatever listener is on the first-row view at click time, so a handler
        // the host sets later through setDelaySecClickListener and the other setters also serves
        // these buttons.
        delaySec2.setOnClickListener(view -> {
            delaySec.performClick();
        });

        forwardSec2.setOnClickListener(view -> {
            forwardSec.performClick();
        });

        resetProgress2.setOnClickListener(view -> {
            resetProgress.performClick();
        });
    }


    public void setPlayClickListener(SubtitleView.OnPlayClickListener listener) {
        // Does nothing while srtView is not bound.
        if (srtView != null) {
            srtView.setDraggable(true, listener);
        }
    }

    public void setSubtitles(List<Subtitle> reList, long currentSeekPosition) {
        if (srtView != null) {
            srtView.onLrcLoaded(reList);
            // A seek position of 0 shows the progress layout and leaves srtView's time unchanged.
            // Any other position goes to updateProgress, which moves srtView to that time and
            // hides the progress layout. If lyProgress is null, the else branch runs even for 0.
            if (lyProgress != null && currentSeekPosition == 0) {
                lyProgress.setVisibility(View.VISIBLE);
            }else{
                updateProgress(currentSeekPosition);
            }

        }
    }

    public void updateProgress(long currentSeekPosition) {
        if (srtView != null) {
            srtView.updateTime(currentSeekPosition);
        }
        // The progress layout is hidden once a real time arrives.
        if (lyProgress != null && lyProgress.getVisibility() == View.VISIBLE) {
            lyProgress.setVisibility(View.GONE);
        }
    }

    public interface SubtitleSelectListener {
        void onSubtitleToggled(boolean isOn);

        void onSubtitleChosen(SubtitleInfoBean.MovieSubittleInfoBean2 match);

        void onCancel();
    }

    /**
     * This constructor leaves movieId and movieName null and position 0, so the panel buttons send
     * no analytics events.
     */
    public SubtitleSelectDialog(Context context, int layoutMode, List<SubtitleInfoBean.MovieSubittleInfoBean2> p_subtitles, int bottomOffset, SubtitleSelectListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.layoutMode = layoutMode;
        this.subtitles = p_subtitles;
        this.bottomOffset = bottomOffset;
        this.listener = listener;
    }

    public SubtitleSelectDialog(Context context, boolean subtitleEnabled, String movieId, String movieName, int layoutMode, List<SubtitleInfoBean.MovieSubittleInfoBean2> p_subtitles, int bottomOffset, SubtitleSelectListener listener,int position) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.layoutMode = layoutMode;
        this.subtitles = p_subtitles;
        this.bottomOffset = bottomOffset;
        this.listener = listener;
        this.movieId = movieId;
        this.movieName = movieName;
        this.subtitleEnabled = subtitleEnabled;
        this.position = position;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, from any button or from the host, so the toggle paths report
        // onSubtitleToggled and then onCancel; listener must be non-null.
        listener.onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a16decreases_rendered;
    }

    @Override
    public void updateTexts() {
        mTvTitle.setText(LanguageManager.getInstance().getStringById(218));
        tvShowSubtitle.setText(LanguageManager.getInstance().getStringById(655));
        tvChangeLanguage.setText(LanguageManager.getInstance().getStringById(647));
        tvReportSubError.setText(LanguageManager.getInstance().getStringById(382));
        // This label comes from an Android string resource through ResourceUtils, unlike the
        // others, which use LanguageManager ids.
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        tv_calcle.setText(LanguageManager.getInstance().getStringById(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupContent runs before the window is sized; the size changes take effect only at the
        // setAttributes call at the end.
        setupContent();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (this.layoutMode == 1) {
            // Mode 1 example: on a 1080 × 2000 screen with bottomOffset 600, the sheet is 1080 ×
            // 1400 and anchored at the bottom.
            wlp.width = ScreenUtils2.getScreenWidth(context);
            wlp.height = ScreenUtils2.getScreenHeight(context) - bottomOffset;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.buttom_to_up);
        } else {
            // Otherwise the panel takes half the screen width at full height; for example, 2000
            // becomes 1000, anchored on the right.
            wlp.width = ScreenUtils2.getScreenWidth(context) / 2;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_to_left);
        }
        window.setAttributes(wlp);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning true marks every key as handled while this is registered as the dialog's key
        // listener.
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void show() {
        // The context must be an Activity or the cast throws; when that activity is finishing,
        // nothing is shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDelaySecClickListener(View.OnClickListener listener) {
        // Does nothing while unbound. A handler set here also answers delaySec2, through the
        // forwarding in setupContent.
        if (delaySec != null) {
            delaySec.setOnClickListener(listener);
        }

    }

    public void setForwardSecClickListener(View.OnClickListener listener) {
        // Does nothing while unbound; forwardSec2 clicks reach this handler too.
        if (forwardSec != null) {
            forwardSec.setOnClickListener(listener);
        }
    }

    public void setReportErrorClickListener(View.OnClickListener listener) {
        // Does nothing while unbound; only this one view gets the report handler.
        if (tvReportSubError != null) {
            tvReportSubError.setOnClickListener(listener);
        }
    }

    /**
     * 重置进度
     */
    public void setResetProgressClickListener(View.OnClickListener listener) {
        // Does nothing while unbound; resetProgress2 clicks are forwarded here as well.
        if (resetProgress != null) {
            resetProgress.setOnClickListener(listener);
        }
    }


}
