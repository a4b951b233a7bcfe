/*
 * Shared base for the app's Robolectric tests. Before each test it starts a MockWebServer on the
 * host and port of UrlMannger.URL, so the app's real HTTP calls land there, and it shuts the
 * server down afterwards. A dispatcher records every request and answers from the replies map
 * keyed by encoded path, or with 404 for an unknown path; ok and error build the server's JSON
 * envelope. Helpers type text, click and idle the main looper. await polls a condition while the
 * network threads run, and request, awaitToast and awaitText are built on it.
 */
package cn.rennerix.recycing.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a local test server at UrlMannger.URL, whose replies
 * the tests set by path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final MockWebServer server = new MockWebServer();
    /**
     * Both collections are synchronized because the server's dispatcher thread writes them while
     * the test thread reads.
     */
    protected final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());
    protected final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    @Before
    public void startServer() throws Exception {
        // ButterKnife drops clicks until a posted runnable runs; a test may end before it does
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The reply is chosen by encoded path alone, so query parameters never affect
                // which reply is sent.
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        URI uri = URI.create(UrlMannger.URL);
        // Binding to the app's own configured host and port means the app needs no redirecting;
        // the start fails if that port is already in use.
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * data is spliced in as raw JSON text: ok("null") yields the envelope ending in "data":null,
     * and ok("{}") gives an empty object.
     */
    protected static String ok(String data) {
        return "{\"success\":true,\"errorCode\":0,\"errorMsg\":\"\",\"data\":" + data + "}";
    }

    /**
     * msg is inserted without escaping, so it must not contain quotes or backslashes or the body
     * stops being valid JSON.
     */
    protected static String error(int code, String msg) {
        return "{\"success\":false,\"errorCode\":" + code + ",\"errorMsg\":\"" + msg + "\",\"data\":null}";
    }

    protected void login() {
        PreferencesUtils.putString(app, "USER_TOKEN", "token-1");
    }

    /** Runs the main looper until the condition holds, letting the network threads work. */
    protected void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 25 ms sleep each, about five seconds plus idle time, pass
        // before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling first runs whatever the network threads posted to the main thread, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met");
    }

    /** The first request to the path, once it has come. */
    protected RecordedRequest request(final String path) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !requestsTo(path).isEmpty();
            }
        });
        // Returns the earliest recorded request for the path, not the latest.
        return requestsTo(path).get(0);
    }

    protected List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        // Iterating a synchronized list needs its lock held by hand; the copy returned lets
        // callers read it without the lock.
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getRequestUrl().encodedPath().equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    protected void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts; an earlier toast with the same text that has since
                // been replaced does not satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected void awaitText(final Activity activity, final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    protected Class<?> nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started or the intent names no component; each call takes
        // one intent off the started queue.
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click runs what the click posted to the main looper, such as toasts and
        // activity starts, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
