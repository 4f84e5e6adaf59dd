/*
 * Runs the account flows end to end: email and phone sign-up with a verification code, email and
 * phone login, the Google and Facebook buttons, and logout. Each test starts the app fresh and
 * opens screens with clicks and startNext. It waits with idleUntil for the answers to the calls,
 * then checks SessionManager2 and, where a settings page is held, that page's views after a pause
 * and resume.
 */
package com.zenronor.lesy.account;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.account.AccountSupport.EMAIL;
import static com.zenronor.lesy.account.AccountSupport.PASSWORD;
import static com.zenronor.lesy.account.AccountSupport.PHONE;
import static com.zenronor.lesy.account.AccountSupport.codeSentTo;
import static com.zenronor.lesy.account.AccountSupport.logIn;
import static com.zenronor.lesy.account.AccountSupport.openLogin;
import static com.zenronor.lesy.account.AccountSupport.openSettings;
import static com.zenronor.lesy.account.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.mvc.activity.PhoneCodeVerifyActivity;
import com.zenronor.lesy.mvc.activity.RegisterActivity;
import com.zenronor.lesy.mvc.activity.SignUpActivity;
import com.zenronor.lesy.mvc.activity.VerifyEmailActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.dialogs.AccountPromptDialog;
import com.zenronor.lesy.ui.dialogs.InputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Sign up and log in. */
@RunWith(AppTestRunner.class)
public class SignUpLoginTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void signUpByEmail() throws Exception {
        ActivityController<PageContainerActivity> settings = openSettings();
        LoginActivity login = openLogin(settings.get());
        login.findViewById(R.id.dFez).performClick();
        SignUpActivity signUp = startNext(login);
        type(signUp, R.id.dMfn, "ava@example.com");
        type(signUp, R.id.dgRc, "lighthouse7");
        type(signUp, R.id.degU, "lighthouse7");
        signUp.findViewById(R.id.dLWL).performClick();
        // peekNextStartedActivity only looks at the intent without taking it, so the intent is
        // still there for startNext on the next line.
        idleUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null, 10000);
        VerifyEmailActivity verify = startNext(signUp);

        // The code is looked up by the same address that was typed on the sign-up page.
        type(verify, R.id.daLp, codeSentTo("ava@example.com"));
        verify.findViewById(R.id.djcf).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog, 10000);
        // Clicking dbKM on the InputDialog is the last step; only after this click is the session
        // expected to be logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.dbKM).performClick();

        assertTrue(SessionManager2.isLoggedIn());
        assertEquals("ava@example.com", SessionManager2.getPersonalInfo().email);
        // The login, sign-up and verify activities are all expected to finish, leaving the
        // settings page underneath.
        assertTrue(login.isFinishing() && signUp.isFinishing() && verify.isFinishing());
        settings.pause().resume();
        // The expected name ava is the part of the address before the @.
        assertEquals("ava", ((TextView) settings.get().findViewById(R.id.djAO)).getText().toString());
    }

    // Nothing in the app starts RegisterActivity (the only phone sign-up): started here as the login screen would.
    @Test
    public void signUpByPhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("source", "2");
        // setup() takes the activity through create, start and resume before any click is made.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        register.findViewById(R.id.dehD).performClick();
        TextView countryCode = register.findViewById(R.id.dbPE);
        // Waiting for the tag +1 makes sure the country code is set before the number is typed.
        idleUntil(() -> "+1".equals(countryCode.getTag()), 10000);
        type(register, R.id.dnnZ, "5550177");
        type(register, R.id.dlnl, "lighthouse7");
        register.findViewById(R.id.dKYJ).performClick();
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null, 10000);
        PhoneCodeVerifyActivity verify = startNext(register);

        // The number the code went to is the country code joined to the typed digits: +1 and
        // 5550177 give +15550177.
        type(verify, R.id.dKHk, codeSentTo("+15550177"));
        verify.findViewById(R.id.dCuq).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dbKM).performClick();
        assertEquals("+15550177", SessionManager2.getPersonalInfo().phone);
        assertTrue(register.isFinishing() && verify.isFinishing());
    }

    @Test
    public void logInByEmailAfterAWrongPasswordAndAnUnknownEmail() throws Exception {
        ActivityController<PageContainerActivity> settings = openSettings();
        LoginActivity login = openLogin(settings.get());
        TextView passwordError = login.findViewById(R.id.dGMf);
        type(login, R.id.dMfn, EMAIL);
        type(login, R.id.dgRc, "not-my-password");
        login.findViewById(R.id.dFiB).performClick();
        // A wrong password for a known email is expected to put text into dGMf.
        idleUntil(() -> passwordError.length() > 0, 10000);

        type(login, R.id.dMfn, "nobody@example.com");
        login.findViewById(R.id.dFiB).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountPromptDialog, 10000);
        // The unknown email opens an AccountPromptDialog and clears the earlier password error.
        assertEquals("", passwordError.getText().toString());
        // The prompt is dismissed so it does not stay on top during the last login try.
        ShadowDialog.getLatestDialog().dismiss();

        type(login, R.id.dMfn, EMAIL);
        type(login, R.id.dgRc, PASSWORD);
        login.findViewById(R.id.dFiB).performClick();
        // The login counts as done only when the session is logged in and the login activity is
        // finishing.
        idleUntil(() -> SessionManager2.isLoggedIn() && login.isFinishing(), 10000);
        assertEquals("900", SessionManager2.getUid());
        settings.pause().resume();
        assertEquals("mia", ((TextView) settings.get().findViewById(R.id.djAO)).getText().toString());
    }

    @Test
    public void logInOnThePhoneTab() throws Exception {
        LoginActivity login = openLogin(openSettings().get());
        // dehD switches the login screen to the phone tab, where the country code appears only
        // after a wait.
        login.findViewById(R.id.dehD).performClick();
        TextView countryCode = login.findViewById(R.id.dbPE);
        idleUntil(() -> "+1".equals(countryCode.getTag()), 10000);
        // the country picker finds a country whose name is typed out in full
        countryCode.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.getLatestPopupWindow() != null, 10000);
        View picker = app.getLatestPopupWindow().getContentView();
        ((EditText) picker.findViewById(R.id.dAcN)).setText("France");
        // The count is read straight after setText, with no idle in between, and exactly one
        // country must match.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.dioF)).getAdapter().getItemCount());
        // The popup is dismissed before the login fields are filled.
        app.getLatestPopupWindow().dismiss();
        type(login, R.id.dnnZ, "5550100");
        type(login, R.id.dlnl, PASSWORD);
        login.findViewById(R.id.dFiB).performClick();
        idleUntil(() -> SessionManager2.isLoggedIn() && login.isFinishing(), 10000);
        assertEquals(PHONE, SessionManager2.getPersonalInfo().phone);
    }

    @Test
    public void googleAndFacebookReachTheirSdks() throws Exception {
        LoginActivity login = openLogin(openSettings().get());
        login.findViewById(R.id.ddXk).performClick();
        // The Google button starts SignInHubActivity for a result; this call takes that request
        // off the queue.
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        // backing out of Google's screen closes the spinner the tap showed
        Dialog spinner = ShadowDialog.getLatestDialog();
        // RESULT_CANCELED with no data is delivered to the login activity for that same intent.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertFalse(spinner.isShowing());
        login.findViewById(R.id.dmEA).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // The request code must be the Facebook SDK's login code, so that the result comes back to
        // its callback manager.
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), facebook.requestCode);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        ActivityController<PageContainerActivity> settings = openSettings();
        logIn(settings.get());
        // Pausing and resuming redraws the settings page in the logged-in state, so dCQx is shown
        // before it is clicked.
        settings.pause().resume();
        settings.get().findViewById(R.id.dCQx).performClick();
        // Clicking djvL in the dialog confirms the logout; the session must then hold no login and
        // an empty uid.
        ShadowDialog.getLatestDialog().findViewById(R.id.djvL).performClick();

        assertFalse(SessionManager2.isLoggedIn());
        assertEquals("", SessionManager2.getUid());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.dhku).getVisibility());
        assertEquals(View.GONE, settings.get().findViewById(R.id.dCQx).getVisibility());
    }
}
