package com.zenronor.lesy.account;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PageContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the account tests share: the codes the stand-in server "sends", and a logged-in user. */
final class AccountSupport {
    /** The account the stand-in server's data file holds. */
    static final String EMAIL = "mia@example.com";
    static final String PHONE = "+15550100";
    static final String PASSWORD = "harbour88";

    // The server prints each code it sends; this copy of stdout is the user's mailbox.
    private static final ByteArrayOutputStream MAIL = new ByteArrayOutputStream();

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (MAIL) {
                    MAIL.write(b);
                }
            }
        }, true));
    }

    private AccountSupport() {
    }

    /** The last code sent to the address or number, as the user reads it from mail or SMS. */
    static String codeSentTo(String target) {
        Matcher m;
        synchronized (MAIL) {
            m = Pattern.compile("verification code for " + Pattern.quote(target) + ": (\\d+)").matcher(MAIL.toString());
        }
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            throw new AssertionError("no code sent to " + target);
        }
        return code;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the app's main screen and opens settings from its settings button: the account rows are there. */
    static ActivityController<PageContainerActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dDmH).performClick();
        return Robolectric.buildActivity(PageContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The login screen, from the settings row a logged-out user taps. */
    static LoginActivity openLogin(Activity settings) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.dFiB).performClick();
        return startNext(settings);
    }

    /** Logs in from settings on the login screen's email tab, as a user does before the job under test. */
    static void logIn(Activity settings) throws Exception {
        logInAs(openLogin(settings), EMAIL, PASSWORD);
        shadowOf(settings).clearNextStartedActivities();
    }

    static void logInAs(LoginActivity login, String email, String password) {
        type(login, R.id.dMfn, email);
        type(login, R.id.dgRc, password);
        login.findViewById(R.id.dFiB).performClick();
        idleUntil(() -> SessionManager2.isLoggedIn() && login.isFinishing(), 10000);
    }
}
