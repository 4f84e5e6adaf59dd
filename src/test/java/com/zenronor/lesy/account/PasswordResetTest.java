/*
 * Each test starts from a login screen opened through settings and walks a password reset. It
 * requests a code, reads it from captured output with codeSentTo, sets NEW_PASSWORD, then logs in
 * with it on the same login screen. The email path sends a refused code first and checks that the
 * password boxes mask their text. The phone path goes through the account lookup screen. Each
 * submit waits for its loading dialog to close before the screen is expected to finish.
 */
package com.zenronor.lesy.account;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static com.zenronor.lesy.account.AccountSupport.EMAIL;
import static com.zenronor.lesy.account.AccountSupport.PHONE;
import static com.zenronor.lesy.account.AccountSupport.codeSentTo;
import static com.zenronor.lesy.account.AccountSupport.openLogin;
import static com.zenronor.lesy.account.AccountSupport.openSettings;
import static com.zenronor.lesy.account.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.activity.ForgotPasswordResetActivity;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.mvc.activity.PhoneAccountActivity;
import com.zenronor.lesy.mvc.activity.ResetPasswordActivity;
import com.zenronor.lesy.ui.dialogs.PhoneInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A forgotten password is reset with the code sent by mail or SMS, and the new one logs in. */
@RunWith(AppTestRunner.class)
public class PasswordResetTest {
    /**
     * Differs from PASSWORD, so logging in with it only works once the reset has taken effect.
     */
    private static final String NEW_PASSWORD = "seashell42";

    /**
     * Set in setUp and used again at the end of each test for the final login.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        startApp();
        login = openLogin(openSettings().get());
    }

    @Test
    public void resetByEmailAfterAWrongCode() throws Exception {
        type(login, R.id.dMfn, EMAIL);
        login.findViewById(R.id.dGZd).performClick();
        PhoneInputDialog dialog = (PhoneInputDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.djvL).performClick();
        // The reset screen starts only after the server answers the request, so the test polls for
        // the recorded intent before calling startNext.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
        ForgotPasswordResetActivity reset = startNext(login);

        TextView codeError = reset.findViewById(R.id.diPt);
        // This code is not read from the output; it is expected to be refused.
        type(reset, R.id.daLp, "12345");
        type(reset, R.id.dgRc, NEW_PASSWORD);
        type(reset, R.id.djQJ, NEW_PASSWORD);
        // both boxes mask the typed password until their "show" box is ticked
        assertEquals("", shown(reset, R.id.dgRc).replace("\u2022", ""));
        assertEquals("", shown(reset, R.id.djQJ).replace("\u2022", ""));
        reset.findViewById(R.id.dLKp).performClick();
        // After the dLKp click, the first box draws the typed password in plain text.
        assertEquals(NEW_PASSWORD, shown(reset, R.id.dgRc));
        reset.findViewById(R.id.dKhD).performClick();
        idleUntil(() -> codeError.length() > 0, 10000);
        // A refused code clears the code box, so the right code goes into an empty field.
        assertEquals("", ((TextView) reset.findViewById(R.id.daLp)).getText().toString());

        // codeSentTo keeps the last match in the output, so an earlier code sent to the same
        // address is not used.
        type(reset, R.id.daLp, codeSentTo(EMAIL));
        reset.findViewById(R.id.dKhD).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing(), 10000);
        // Runs main-looper tasks that fall due within the next second, so a finish posted with a
        // delay runs before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reset.isFinishing());

        // The login screen still holds EMAIL from the start of the test; only the password is
        // typed again.
        type(login, R.id.dgRc, NEW_PASSWORD);
        login.findViewById(R.id.dFiB).performClick();
        idleUntil(SessionManager2::isLoggedIn, 10000);
    }

    /** The text a password box draws: its transformation of what was typed. */
    private static String shown(Activity activity, int id) {
        // The mask comes only from the transformation; getText returns the typed characters either
        // way.
        EditText box = activity.findViewById(id);
        return box.getTransformationMethod() == null ? box.getText().toString()
                : box.getTransformationMethod().getTransformation(box.getText(), box).toString();
    }

    @Test
    public void resetByPhone() throws Exception {
        login.findViewById(R.id.dehD).performClick();
        login.findViewById(R.id.deRw).performClick();
        // The click on deRw, after dehD, is what records the PhoneAccountActivity intent.
        PhoneAccountActivity account = startNext(login);
        TextView countryCode = account.findViewById(R.id.dbPE);
        // Waits for the tag "+1", so that the number typed next, 5550100, combines with it into
        // PHONE, +15550100.
        idleUntil(() -> "+1".equals(countryCode.getTag()), 10000);
        type(account, R.id.dnnZ, "5550100");
        account.findViewById(R.id.djsJ).performClick();
        idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null, 10000);
        ResetPasswordActivity reset = startNext(account);

        // Unlike the email path, there is no refused-code round; the SMS code is read from the
        // output the same way.
        type(reset, R.id.daLp, codeSentTo(PHONE));
        type(reset, R.id.dgRc, NEW_PASSWORD);
        type(reset, R.id.djQJ, NEW_PASSWORD);
        reset.findViewById(R.id.dKhD).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing(), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reset.isFinishing());

        // On the login screen the phone number goes into dnnZ and the password into dlnl, not the
        // email fields.
        type(login, R.id.dnnZ, "5550100");
        type(login, R.id.dlnl, NEW_PASSWORD);
        login.findViewById(R.id.dFiB).performClick();
        idleUntil(SessionManager2::isLoggedIn, 10000);
    }
}
