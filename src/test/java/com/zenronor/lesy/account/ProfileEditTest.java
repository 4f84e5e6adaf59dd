/*
 * Drives the profile page reached from the settings page, with the app started fresh before each
 * test. The first test logs in, edits three rows through their dialogs, leaves the page, and then
 * checks both the session's stored user and the settings page. The second test denies the camera
 * permission and checks that no activity starts. Both tests reach the page through openProfile,
 * which must log in before it clicks through to the profile.
 */
package com.zenronor.lesy.account;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.account.AccountSupport.logIn;
import static com.zenronor.lesy.account.AccountSupport.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.ui.activity.PageContainerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile page changes name, gender and birthday on the server, and the app reads them back. */
@RunWith(AppTestRunner.class)
public class ProfileEditTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void editNameGenderAndBirthday() throws Exception {
        ActivityController<PageContainerActivity> settings = openSettings();
        PageContainerActivity profile = openProfile(settings);
        // The name shown here comes from the account logIn signs into, before any edit.
        assertEquals("mia", ((TextView) profile.findViewById(R.id.djWc)).getText().toString());

        // Each edit opens a dialog, so getLatestDialog is read right after the click that opened
        // it; read later, it could return a different dialog.
        profile.findViewById(R.id.dAWl).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dMvd)).setText("Mia Rose");
        name.findViewById(R.id.dLPX).performClick();
        profile.findViewById(R.id.dijX).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.dmUX).performClick();
        gender.findViewById(R.id.dgYG).performClick();
        profile.findViewById(R.id.dMeq).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the row is expected to read
        // 1992-03-14.
        birthday.updateDate(1992, 2, 14);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView birthdayRow = profile.findViewById(R.id.dNeK);
        // The test waits for the row's text instead of reading it once, since the update is not in
        // place straight after the click.
        idleUntil(() -> "1992-03-14".equals(birthdayRow.getText().toString()), 10000);

        profile.onBackPressed();
        // The session user is read only once user_birth holds the new date, so the name and gender
        // read from that same object reflect the edits too.
        idleUntil(() -> "1992-03-14".equals(SessionManager2.getPersonalInfo().user_birth), 10000);
        UserInfo user = SessionManager2.getPersonalInfo();
        assertEquals("Mia Rose", user.user_name);
        assertEquals("2", user.user_gender);
        // Pausing and resuming the settings activity makes it run onResume again, so djAO is
        // checked after the page is shown anew.
        settings.pause().resume();
        assertEquals("Mia Rose", ((TextView) settings.get().findViewById(R.id.djAO)).getText().toString());
    }

    @Test
    public void aDeniedCameraIsNotStarted() throws Exception {
        PageContainerActivity profile = openProfile(openSettings());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        // the photo row's camera choice asks for the permission; the user says no
        profile.findViewById(R.id.dnuh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dnFR).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // Clearing here means the assertNull below sees only activities started after the denied
        // result.
        shadowOf(profile).clearNextStartedActivities(); // the system's question
        // There is one PERMISSION_DENIED per requested permission, so the array matches
        // requestedPermissions in length, as onRequestPermissionsResult expects.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** Logs in on the settings page and opens the profile page from it. */
    private static PageContainerActivity openProfile(ActivityController<PageContainerActivity> settings) throws Exception {
        // The login must come first: the click on daeD is made on the logged-in settings page, and
        // startNext returns the page that click started.
        logIn(settings.get());
        settings.get().findViewById(R.id.daeD).performClick();
        return startNext(settings.get());
    }
}
