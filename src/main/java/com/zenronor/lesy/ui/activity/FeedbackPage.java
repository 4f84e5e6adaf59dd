/*
 * Maps a page number to a title and to the fragment class that shows the page, and getPageByValue
 * looks a page up by its number. All titles are read from LanguageManager or ResourceUtils when
 * the enum class is first initialised. Both must therefore be ready by then, and a later language
 * change does not update the stored titles.
 */
package com.zenronor.lesy.ui.activity;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.fragment.AboutFragment;
import com.zenronor.lesy.ui.fragment.AgreementFragment;
import com.zenronor.lesy.ui.fragment.FaqFragment;
import com.zenronor.lesy.ui.fragment.FeedbackDetailFragment;
import com.zenronor.lesy.ui.fragment.FeedbackFaqFragment;
import com.zenronor.lesy.ui.fragment.FeedbackFragment;
import com.zenronor.lesy.ui.fragment.FeedbackListFragment;
import com.zenronor.lesy.ui.fragment.FeedbackReplyFragment;
import com.zenronor.lesy.ui.fragment.ProfileEditFragment;
import com.zenronor.lesy.ui.fragment.SettingsFragment;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public enum FeedbackPage {

    FEEDBACK(3, LanguageManager.getInstance().getStringById(990), FeedbackFragment.class),
    FEEDBACK_FAQ(13, ResourceUtils.getString(R.string.feedback), FeedbackFaqFragment.class),
    FEEDBACK_LIST(14, LanguageManager.getInstance().getStringById(980), FeedbackListFragment.class),
    FEEDBACK_DETAILS(15, LanguageManager.getInstance().getStringById(990), FeedbackDetailFragment.class),
    FEEDBACK_REPLY(16, LanguageManager.getInstance().getStringById(979), FeedbackReplyFragment.class),
    // No title source for these three; SETTING and POLICY callers also pass their title in the args.
    ABOUT(1, null, AboutFragment.class),
    SETTING(2, ResourceUtils.getString(R.string.action_settings), SettingsFragment.class),
    PROFILE(4, null, ProfileEditFragment.class),
    POLICY(5, ResourceUtils.getString(R.string.app_name), AgreementFragment.class),
    FAMILFAQ(6, null, FaqFragment.class);

    /**
     * The setters below change these fields, and each constant is one shared instance, so a change
     * made by one caller is seen by every other user of that constant.
     */
    private int value;
    private int title;
    private String mTitle;
    private Class<?> clz;

    FeedbackPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    FeedbackPage(int value, String title, Class<?> clz) {
        this.value = value;
        this.mTitle = title;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return mTitle;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Stores the resource id and resolves it at once through ResourceUtils, replacing the title
     * set at initialisation.
     */
    public void setTitle(int title) {
        this.title = title;
        this.mTitle = ResourceUtils.getString(title);
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    /**
     * Scans the constants in declaration order. The declared numbers are distinct, so at most one
     * matches, and an unknown number returns null, which callers must handle.
     */
    public static FeedbackPage getPageByValue(int value) {
        for (FeedbackPage feedbackPage : FeedbackPage.values()) {
            if (feedbackPage.getValue() == value) {
                return feedbackPage;
            }
        }
        return null;
    }
}
