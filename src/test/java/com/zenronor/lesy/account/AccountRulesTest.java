/*
 * Checks account handling in two ways: direct EmailValidator calls, and flows driven through real
 * activities against the server TestSupport starts. Each test begins with startApp, which resets
 * the app's singletons and restarts the server from its data file, so registrations and sessions
 * do not carry from one test to the next. The flows type into fields and click, then poll with
 * idleUntil for a dialog, a toast, an error text or a session change, because answers come back on
 * background threads. Each screen a flow opens is built with startNext from the intent its parent
 * recorded.
 */
package com.zenronor.lesy.account;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.account.AccountSupport.EMAIL;
import static com.zenronor.lesy.account.AccountSupport.PASSWORD;
import static com.zenronor.lesy.account.AccountSupport.logIn;
import static com.zenronor.lesy.account.AccountSupport.logInAs;
import static com.zenronor.lesy.account.AccountSupport.openLogin;
import static com.zenronor.lesy.account.AccountSupport.openSettings;
import static com.zenronor.lesy.account.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.mvc.activity.EmailLoginActivity;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.mvc.activity.SignUpActivity;
import com.zenronor.lesy.mvc.activity.VerifyEmailActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.dialogs.EmailPromptDialog;
import com.zenronor.lesy.ui.dialogs.PhoneInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules sign-up, login and reset rest on: input checks, the server's 50x answers, the session. */
@RunWith(AppTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, since providers and singletons are set up here.
        startApp();
    }

    @Test
    public void passwordsAndEmailsFollowTheStatedRules() {
        // Length bounds these cases show: 7 characters fail, 8 pass, 16 pass and 17 fail. A space
        // fails, and so does null.
        assertFalse(EmailValidator.isValidPassword("harbour"));
        assertTrue(EmailValidator.isValidPassword("harbour8"));
        assertTrue(EmailValidator.isValidPassword("harbourlights16x"));
        assertFalse(EmailValidator.isValidPassword("harbourlights17xy"));
        assertFalse(EmailValidator.isValidPassword("harbour 88"));
        assertFalse(EmailValidator.isValidPassword(null));
        // A plus tag and subdomains pass. A domain without a dot fails, as do a missing @, the
        // empty string and null.
        assertTrue(EmailValidator.isValidEmail("mia.rose+films@mail.example.com"));
        assertFalse(EmailValidator.isValidEmail("mia@example"));
        assertFalse(EmailValidator.isValidEmail("mia.example.com"));
        assertFalse(EmailValidator.isValidEmail(""));
        assertFalse(EmailValidator.isValidEmail(null));
    }

    @Test
    public void anEmailRegisteredMeanwhileIsOfferedEmailLogin() throws Exception {
        // Builds VerifyEmailActivity directly with the extras sign-up would pass, including source
        // "2", so the sign-up screen is skipped.
        Intent fromSignUp = new Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity.class)
                .putExtra("source", "2")
                .putExtra(VerifyEmailActivity.EMAIL_ACCOUNT, EMAIL)
                .putExtra(VerifyEmailActivity.EMAIL_PASSWARD, "lighthouse7");
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, fromSignUp).setup().get();
        // The test expects EmailPromptDialog rather than a finished sign-up, because EMAIL is
        // already an account in the server's data.
        type(verify, R.id.daLp, "123456");
        verify.findViewById(R.id.djcf).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EmailPromptDialog, 10000);
        // The djvL click on the dialog records the EmailLoginActivity intent that startNext picks
        // up.
        ShadowDialog.getLatestDialog().findViewById(R.id.djvL).performClick();

        EmailLoginActivity emailLogin = startNext(verify);
        // The login screen arrives with the email already filled in.
        assertEquals(EMAIL, ((TextView) emailLogin.findViewById(R.id.dMfn)).getText().toString());
        type(emailLogin, R.id.dJBm, PASSWORD);
        emailLogin.findViewById(R.id.dFiB).performClick();
        // Waits for both the session and the screen finishing; isLoggedIn alone could turn true
        // before the activity closes.
        idleUntil(() -> SessionManager2.isLoggedIn() && emailLogin.isFinishing(), 10000);
        assertEquals("mia", SessionManager2.getPersonalInfo().user_name);
    }

    @Test
    public void signUpRefusesARegisteredEmailAndResetAnUnknownOne() throws Exception {
        Activity settings = openSettings().get();
        LoginActivity login = openLogin(settings);
        login.findViewById(R.id.dFez).performClick();
        SignUpActivity signUp = startNext(login);
        type(signUp, R.id.dMfn, EMAIL);
        type(signUp, R.id.dgRc, "lighthouse7");
        type(signUp, R.id.degU, "lighthouse7");
        signUp.findViewById(R.id.dLWL).performClick();
        // Taken right after the click so the wait follows this dialog, not one shown later.
        Dialog sending = ShadowDialog.getLatestDialog();
        idleUntil(() -> !sending.isShowing(), 10000);
        assertEquals("email already registered", ShadowToast.getTextOfLatestToast());
        // No started activity means sign-up stopped at the refusal and did not go on to
        // verification.
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // The login screen is still alive under sign-up, so the reset half reuses it instead of
        // reopening it.
        type(login, R.id.dMfn, "nobody@example.com");
        login.findViewById(R.id.dGZd).performClick();
        PhoneInputDialog reset = (PhoneInputDialog) ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.djvL).performClick();
        TextView error = reset.findViewById(R.id.dIlV);
        // The error text filling in shows the answer arrived. The dialog staying open and no
        // activity starting show the reset stopped there.
        idleUntil(() -> error.length() > 0, 10000);
        assertTrue(reset.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eachAccountKeepsItsOwnDataAcrossASwitchAndALogout() throws Exception {
        // Keeps the controller, not only the activity, so that the pause and resume below can make
        // settings show the new session.
        ActivityController<PageContainerActivity> settings = openSettings();
        logIn(settings.get());
        settings.get().findViewById(R.id.daeD).performClick();
        PageContainerActivity profile = startNext(settings.get());
        profile.findViewById(R.id.dCKq).performClick();
        // The dCKq click finishes the profile screen and records a login screen, which startNext
        // builds from profile.
        assertTrue(profile.isFinishing());
        logInAs(startNext(profile), "leo@example.com", "northbound9");
        // The second account's uid in the server data is 901.
        assertEquals("901", SessionManager2.getUid());
        // Pausing and resuming makes settings refresh the user name it shows.
        settings.pause().resume();
        assertEquals("leo", ((TextView) settings.get().findViewById(R.id.djAO)).getText().toString());

        settings.get().findViewById(R.id.dCQx).performClick();
        // Confirms the logout dialog; after that the session holds no uid.
        ShadowDialog.getLatestDialog().findViewById(R.id.djvL).performClick();
        assertNull(SessionManager2.getPersonalInfo().uid);
        logIn(settings.get());
        // Logging back in brings back the first account's name and gender, not values left by the
        // second account.
        assertEquals("mia", SessionManager2.getPersonalInfo().user_name);
        assertEquals("1", SessionManager2.getPersonalInfo().user_gender);
    }
}
