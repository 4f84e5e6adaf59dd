/*
 * Exercises SubscriptionManager's rules directly, without screens. It covers the cast gate, with
 * its free uses and the sign-in rewards kept by MovieDownloadManager3, and which server
 * subscriptions count for a user. It also covers the search word that unlocks the full catalogue.
 * Rewards are saved through saveDailyCheck with type 1 as unused, and the cast gate is read as the
 * remaining count below dayLimitA.
 */
package com.zenronor.lesy.billing;

import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateUtils;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

/** The state rules of manager.subscription.SubscriptionManager that the gates and screens rest on. */
@RunWith(AppTestRunner.class)
public class SubscriptionStateTest {
    /**
     * The manager under test, fetched after startApp in each setup.
     */
    private SubscriptionManager state;
    private MovieDownloadManager3 days;

    @Before
    public void start() throws Exception {
        startApp();
        state = SubscriptionManager.getInstance();
        days = MovieDownloadManager3.getInstance();
    }

    /** An unused sign-in reward of the given day, signed in the given number of days ago. */
    private void reward(int day, int daysAgo) {
        DailyCheckRecord record = new DailyCheckRecord();
        record.day = day;
        record.type = 1;
        // The record's day time is today's minus daysAgo whole days, e.g. daysAgo 1 gives
        // yesterday.
        record.maxDayTime = DateFormatUtil.getCurrentDayTime() - daysAgo * DateUtils.DAY_IN_MILLIS;
        days.saveDailyCheck(record);
    }

    private boolean castAllowed() {
        // The gate as these tests read it: casting is allowed while getRemainingCast stays below
        // dayLimitA.
        return state.getRemainingCast() < state.dayLimitA;
    }

    @Test
    public void castIsFreeThreeTimesAndOnceMorePerCastReward() {
        for (int i = 0; i < 3; i++) {
            assertTrue(castAllowed());
            // Three casts are allowed with no reward, and after them the gate is closed.
            state.addCastExperience();
        }
        assertFalse(castAllowed());

        // day 3's reward is a cast, day 2's an HD play
        reward(2, 1);
        reward(3, 0);
        assertTrue(castAllowed());
        state.addCastExperience();
        assertFalse(castAllowed());
        assertEquals(List.of(2), days.getDailyCheckList().stream().filter(r -> r.type == 1).map(r -> r.day).collect(Collectors.toList()));

        // a Play subscription ends the gate; the free count stays used up
        assertFalse(state.isSubscribedAnyChannel());
        // The Play subscription makes the user subscribed in any channel, but castAllowed reads
        // the count alone, so it stays false.
        state.setSubscribedType(true);
        assertTrue(state.isSubscribedAnyChannel());
        assertFalse(castAllowed());
    }

    @Test
    public void usingARewardKeepsTheOtherRewardsOfAFullWeek() {
        for (int day = 1; day <= 7; day++) {
            // Days 1 to 7, signed in six days ago down to today, make one full week.
            reward(day, 7 - day);
        }
        // One cast uses one reward: all seven records stay, six of them still unused.
        state.addCastExperience();
        assertEquals(7, days.getDailyCheckList().size());
        assertEquals(6, days.getDailyCheckList().stream().filter(r -> r.type == 1).count());
        // day 1's download reward is still there to use
        assertTrue(state.getRemainingDow() < 0);
    }

    @Test
    public void serverSubscriptionsCountOnlyForTheLoggedInUser() {
        // Google and Stripe server flags alone do not count while no user is logged in.
        state.setGoogleSubscribed(true);
        state.setStripSubscribed(true);
        assertFalse(state.isSubscribedAnyChannel());

        UserInfo user = new UserInfo();
        user.uid = "42";
        // Once a login with a uid is saved, either flag alone is enough, and clearing both ends
        // the subscription.
        SessionManager2.saveLoginInfo(null, user);
        assertTrue(state.isSubscribedAnyChannel());
        state.setGoogleSubscribed(false);
        assertTrue(state.isSubscribedAnyChannel());
        state.setStripSubscribed(false);
        assertFalse(state.isSubscribedAnyChannel());
    }

    @Test
    public void onlyTheServersWordUnlocksTheFullCatalogue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "harbour" alone returns false and, after the server round, leaves DOWNLOAD_MODE off.
        assertFalse(state.checkDownloadResolution("harbour", activity));
        idleFor(1500);
        assertFalse(PrefsUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false));

        // /318/ answers the unlock literal for the word /145/ names
        assertFalse(state.checkDownloadResolution("harbour lights", activity));
        // The call for the longer word still returns false; the unlock comes later, turning on
        // DOWNLOAD_MODE and MOVIE_TYPE, storing OP_PAGE_TYPE 4 and sending Refresh_UI.
        idleUntil(() -> PrefsUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false), 5000);
        assertTrue(state.isSubscribed());
        assertTrue((Boolean) PrefsUtil.get(App.getContext(), "MOVIE_TYPE", false));
        assertEquals("4", PrefsUtil.getString(App.getContext(), "OP_PAGE_TYPE", ""));
        assertTrue(shadowOf(App.getInstance()).getBroadcastIntents().stream().anyMatch(i -> MainActivity.Refresh_UI.equals(i.getAction())));

        // with /145/'s movie literal the word unlocks at once, also typed in a search box already detached
        state.currentResolution = state.movieResolution;
        state.targetResolution = "harbour lights";
        assertTrue(state.checkDownloadResolution("harbour lights", null));
        assertEquals("2", PrefsUtil.getString(App.getContext(), "OP_PAGE_TYPE", ""));
    }
}
