/*
 * Calls ApiService methods and records what comes back in an Answer: which callback ran, the code
 * and the text. The expected codes are 200 with the raw body, the server's own code and message
 * for other statuses, -1 for a body that is not JSON, and -2 when the server is stopped or no
 * network is active. Each result is read after await, except in the offline case, where the
 * callback must already have run.
 */
package com.zenronor.lesy.api;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zenronor.lesy.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;


/** The rules every API call rests on: status 200, other statuses, bodies that aren't JSON, offline. */
@RunWith(AppTestRunner.class)
public class HttpClientTest {

    /** What a call answered: the method, the code and the message or body. */
    static class Answer implements ResultCallback {
        /**
         * how stays null until a callback runs, and that is what await polls for.
         */
        String how, text;
        int code;

        @Override
        public void onSuccess(int statusCode, String result) {
            answer("success", statusCode, result);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            answer("failed", errorCode, errorMessage);
        }

        void answer(String how, int code, String text) {
            this.how = how;
            this.code = code;
            this.text = text;
        }

        Answer await() {
            idleUntil(() -> how != null, 10000);
            return this;
        }
    }

    /** A caller that also wants the raw body of a failed call. */
    static class Detailed extends Answer implements DetailedResultCallback {
        String raw;

        @Override
        public void onErrorDetail(int errorCode, String errorMessage, String originalResult) {
            // how is set to detail, so a test can tell that onErrorDetail ran last.
            answer("detail", errorCode, errorMessage);
            raw = originalResult;
        }
    }

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void status200GivesTheRawBody() {
        Answer answer = new Answer();
        ApiService.getInfo230(answer);
        answer.await();
        assertEquals("success", answer.how);
        assertEquals(200, answer.code);
        assertTrue(answer.text, answer.text.startsWith("{") && answer.text.contains("Trending Movies"));
    }

    @Test
    public void otherStatusesGiveTheServersCodeAndMessage() {
        Answer plain = new Answer();
        // The same failing login is sent twice, first to a plain callback and then to a
        // DetailedResultCallback, to compare what each one receives.
        ApiService.loginSignUp286(2, "nobody@example.com", "secret", 0, "", plain);
        plain.await();
        assertEquals("failed", plain.how);
        assertEquals(502, plain.code);
        assertEquals("not registered", plain.text);

        Detailed detailed = new Detailed();
        ApiService.loginSignUp286(2, "nobody@example.com", "secret", 0, "", detailed);
        detailed.await();
        assertEquals("detail", detailed.how);
        assertEquals(502, detailed.code);
        // The raw body holds a status of 502, the same value as the code passed to onErrorDetail.
        assertTrue(detailed.raw, detailed.raw.contains("\"status\":502"));
    }

    @Test
    public void aBodyThatIsNotJsonIsMinusOne() {
        Answer answer = new Answer();
        // /static/init.js is served as script, not JSON, so this JSON-expecting call reports -1.
        ApiService.getParamPage153("/static/init.js", null, 1, 30, answer);
        answer.await();
        assertEquals("failed", answer.how);
        assertEquals(-1, answer.code);
    }

    @Test
    public void aGetGivesAnyBodyAsIs() {
        Answer answer = new Answer();
        // getInfo165 takes a full URL built from getApiHost(), and it hands the same script back
        // with 200.
        ApiService.getInfo165(HttpClient.getApiHost() + "/static/init.js", answer);
        answer.await();
        assertEquals(200, answer.code);
        assertTrue(answer.text.contains("function cf"));
    }

    @Test
    public void serverDownIsMinusTwo() throws Exception {
        // With the server stopped the request itself fails, and this is reported as -2.
        stopServer();
        Answer answer = new Answer();
        ApiService.getInfo230(answer);
        answer.await();
        assertEquals("failed", answer.how);
        assertEquals(-2, answer.code);
    }

    @Test
    public void noNetworkFailsAtOnceWithoutARequest() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Answer answer = new Answer();
        ApiService.getInfo230(answer);
        // There is no await here: the callback has already run when getInfo230 returns, since no
        // request is made.
        assertEquals("failed", answer.how);
        assertEquals(-2, answer.code);
    }
}
