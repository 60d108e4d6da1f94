package com.example.kkspc.tiptopad;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, started on a free port for each test (or the server
 * named by -Dapi.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** The seed's referrer. */
    protected static final String SEED_MOBILE = "9876500000";

    /**
     * Picasso accepts a singleton only once. This static flag records that it is already
     * installed, so later tests skip it.
     */
    private static boolean imagesKeptLocal;

    protected BackendServer server;
    protected Globalvariables app;
    private String serverUrl;
    private HttpServer failing;
    /** What the failing server got: the URL, and the form body, of each request. */
    protected final List<String> failedUrls = new CopyOnWriteArrayList<>();
    protected final List<String> failedForms = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() {
        String external = System.getProperty("api.url");
        if (external != null && !external.isEmpty()) {
            // With an external URL, no local server starts and server stays null. stopServer then
            // has nothing to stop.
            ApiClientnew.BASE_URL = external;
        } else {
            // Port 0 lets the system pick a free port.
            server = BackendServer.start(0, false);
            ApiClientnew.BASE_URL = "http://localhost:" + server.port() + "/";
        }
        // This value is kept so answerNormally can switch back after answerWithServerErrors.
        serverUrl = ApiClientnew.BASE_URL;
        app = (Globalvariables) RuntimeEnvironment.getApplication();
        // The dashboard's Play Store version check and the video thumbnails would reach outside
        // this machine.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        if (!imagesKeptLocal) {
            Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    // An image load fails at once instead of reaching the network.
                    throw new IOException("no image downloads here: " + uri);
                }

                @Override
                public void shutdown() {
                }
            }).build());
            imagesKeptLocal = true;
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** Points the app at a server that answers every request with HTTP 500, until answerNormally. */
    protected void answerWithServerErrors() {
        // The failing server is created once per test and reused across switches. stopServer stops
        // it.
        if (failing == null) {
            try {
                // Port 0 picks a free port. A backlog of 0 means the system default.
                failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            failing.createContext("/", exchange -> {
                // Both URL and body are recorded before the response is sent. The call therefore
                // completes, and settle returns, only after the request is recorded.
                failedUrls.add(exchange.getRequestURI().toString());
                failedForms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        ApiClientnew.BASE_URL = "http://localhost:" + failing.getAddress().getPort() + "/";
    }

    protected void answerNormally() {
        ApiClientnew.BASE_URL = serverUrl;
    }

    /** The screen told of the failure and took down every progress dialog. */
    protected static void assertFailureShown(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNoProgressShown();
        // The reset keeps this toast from satisfying the next assertion.
        ShadowToast.reset();
    }

    protected static void assertNoProgressShown() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog stays up", shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    /** Saves a login session for the user and the values that Login and home store. */
    protected BackendServer.User loginAs(String mobile) {
        BackendServer.User user = server.user(mobile);
        new SessionManager(app).createLoginSession(user.userId);
        app.setMobile(user.mobile);
        app.setPassword(user.password);
        // The balance is formatted to two decimals, for example 150.5 becomes "150.50".
        app.setBalance(String.format("%.2f", user.balance));
        app.setRefrel(user.referralCode);
        return user;
    }

    /** Runs the main looper until no request is in flight and every answer has been handled. */
    protected void settle() {
        // The dispatcher comes from the same client the app uses, so its counts cover the app's
        // calls.
        Dispatcher dispatcher = ((OkHttpClient) ApiClientnew.getClient().callFactory()).dispatcher();
        // The looper is checked last: an answer is posted to it before its call counts as done.
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the next screen the app starts (a permission request is passed over). */
    protected Intent nextScreen() {
        Intent[] next = new Intent[1];
        // Intents without a component, such as permission requests, are consumed and skipped. The
        // one-element array lets the lambda keep the match.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) {
        // 10000 ms is ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so answers posted by OkHttp threads get
            // handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short sleep lets background network threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns without failing the test.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
