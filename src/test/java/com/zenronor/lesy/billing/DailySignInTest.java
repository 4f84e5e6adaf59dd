/*
 * Checks the daily sign-in dialog. It should open once per day on start when STARTSIGNIN is 1, and
 * claiming should store a DailyCheckRecord that then appears in the rewards list. The tests also
 * check how the claimed day number follows from the last stored claim. lastClaim resets the
 * records to one prepared claim, shows a fresh dialog, claims, and returns the newest record. The
 * hangman check follows the same once-a-day rule through MovieDownloadManager3.
 */
package com.zenronor.lesy.billing;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.dialogs.DailySignInDialog;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** /84/ k8 == 1 opens the daily sign-in once a day; claiming stores the day and lists it among the rewards. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp") // the dialog's flat layout puts the rewards list below some fifty views
public class DailySignInTest {

    /**
     * getShownDialogs keeps dialogs shown earlier, dismissed ones included, so the count stays 1
     * after dismiss and grows only if a second dialog opens.
     */
    private static long signInDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DailySignInDialog).count();
    }

    @Test
    public void signInOnceADayStoresTheDayAndListsTheReward() throws Exception {
        startApp();
        // the user joined the sign-in (the home feed's sign-in card sets this)
        PrefsUtil.putInt(App.getContext(), "STARTSIGNIN", 1);
        startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        idleUntil(() -> signInDialogs() == 1, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Claiming through dBLP is expected to add one record, day 1 of type 1.
        click(dialog.findViewById(R.id.dBLP));
        List<DailyCheckRecord> days = MovieDownloadManager3.getInstance().getDailyCheckList();
        assertEquals(1, days.size());
        assertEquals(1, days.get(0).day);
        assertEquals(1, days.get(0).type);
        assertTrue(MovieDownloadManager3.getInstance().isDailyCheckExpired(System.currentTimeMillis()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dknA).getVisibility());
        assertFalse(dialog.findViewById(R.id.dBLP).isClickable());

        // the rewards list: one group of unused rewards holding day 1
        click(dialog.findViewById(R.id.dCWO));
        RecyclerView groups = dialog.findViewById(R.id.daox);
        // The RecyclerViews lay out their rows only when the looper runs, so the child counts are
        // read after idleFor(200).
        idleFor(200);
        assertEquals(1, groups.getChildCount());
        RecyclerView rewards = groups.getChildAt(0).findViewById(R.id.dLvT);
        assertEquals(1, rewards.getChildCount());
        String day1 = ((TextView) dialog.findViewById(R.id.dMdX)).getText().toString();
        // The reward row's text must match the dialog's day-1 label dMdX.
        assertEquals(day1, ((TextView) rewards.getChildAt(0).findViewById(R.id.dgbV)).getText().toString());
        dialog.dismiss();

        // the app opened again the same day: no second sign-in
        startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // idleFor(3000) gives the second start time to open a dialog if it were going to.
        idleFor(3000);
        assertEquals(1, signInDialogs());
    }

    private static DailyCheckRecord lastClaim(Activity activity, int lastDay, int daysAgo) {
        MovieDownloadManager3 days = MovieDownloadManager3.getInstance();
        // All stored records are deleted first, so the list holds only the prepared claim and the
        // one the click adds.
        LiteOrmHelper.getInstance().deleteAll(DailyCheckRecord.class);
        DailyCheckRecord last = new DailyCheckRecord();
        last.day = lastDay;
        // daysAgo is an int and DAY_IN_MILLIS a long, so the product is computed as a long;
        // daysAgo 1 puts the last claim one day before the current day time.
        last.maxDayTime = DateFormatUtil.getCurrentDayTime() - daysAgo * DateUtils.DAY_IN_MILLIS;
        days.saveDailyCheck(last);
        // A new dialog is built on each call, with 2 as its second argument, so it reads the
        // records just saved.
        DailySignInDialog dialog = new DailySignInDialog(activity, 2);
        dialog.show();
        click(dialog.findViewById(R.id.dBLP));
        List<DailyCheckRecord> list = days.getDailyCheckList();
        // The newest claim is the last one in the list.
        return list.get(list.size() - 1);
    }

    @Test
    public void theWeekGoesOnDayByDayAndStartsAgainAfterAMissedDay() throws Exception {
        startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Day 3 claimed yesterday gives day 4, day 7 claimed yesterday wraps to day 1, and day 3
        // claimed two days ago starts over at day 1.
        assertEquals(4, lastClaim(activity, 3, 1).day);
        assertEquals(1, lastClaim(activity, 7, 1).day);
        // the new week shows day 1 alone as claimed
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.demV).getVisibility());
        assertEquals(1, lastClaim(activity, 3, 2).day);

        // the other dialog /84/ may open also comes once a day
        long now = System.currentTimeMillis();
        // Before HangmanDialog is shown, hasHangmanToday is false for now; showing the dialog
        // makes it true.
        assertFalse(MovieDownloadManager3.getInstance().hasHangmanToday(now));
        new HangmanDialog(activity).show();
        assertTrue(MovieDownloadManager3.getInstance().hasHangmanToday(now));
        // A time just past getCurrentDayTime() is answered false, even after the dialog has shown.
        assertFalse(MovieDownloadManager3.getInstance().hasHangmanToday(DateFormatUtil.getCurrentDayTime() + 1));
    }
}
