/*
 * Robolectric tests of the shared HTTP layer, driven through real screens. With no active network
 * a settings dialog appears and nothing is sent. Error code 2030302 opens login both for
 * /user/info and for /user/qrcode/scan. A refusal shows the server's message, while a 404 shows a
 * generic failure. Requests carry device headers and put their parameters in the query string. The
 * file ends by calling getHttpUrl directly on HttpBasePresenter's shared instance.
 */
package cn.rennerix.recycing.user;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.activity.MeActivity;
import cn.rennerix.recycing.user.activity.QcodeCaptureActivity;
import cn.rennerix.recycing.user.http.base.HttpBasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpTest extends AppCase {

    /**
     * Fills a valid phone and a fixed password and presses login; what follows depends on the
     * reply set for /user/login.
     */
    private LoginActivity loginWith(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_number, phone);
        type(login, R.id.ed_pwd, "pw");
        click(login, R.id.rl_login);
        return login;
    }

    @Test
    public void offlineShowsTheNetworkSettingsDialogAndSendsNothing() throws Exception {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        loginWith("13900000000");
        // The dialog's positive button opens the wireless settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The sleep leaves time for any request to arrive before asserting that none did.
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void anExpiredTokenOpensLoginForGetAndPost() throws Exception {
        login();
        // Both paths reply with error code 2030302, which the test expects to send the user to
        // login.
        replies.put("/user/info", error(2030302, "登录已过期"));
        replies.put("/user/qrcode/scan", error(2030302, "登录已过期"));
        Robolectric.buildActivity(MeActivity.class).setup();
        await(() -> LoginActivity.class.equals(nextStarted()));
        QcodeCaptureActivity scan = Robolectric.buildActivity(QcodeCaptureActivity.class).setup().get();
        scan.onScanQRCodeSuccess("BIN0001");
        await(() -> LoginActivity.class.equals(nextStarted()));
        // The scan screen stays open after the redirect to login.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aRefusalShowsItsMessageAndAFailedReplyTheServerFailure() throws Exception {
        replies.put("/user/login", error(1, "密码错误"));
        loginWith("13900000000");
        awaitToast("密码错误");
        // Removing the reply makes the server answer 404, which the app reports with its generic
        // failure toast.
        replies.remove("/user/login");
        loginWith("13900000000");
        awaitToast("服务器响应失败，请稍后重试");
    }

    @Test
    public void requestsCarryTheDeviceHeadersAndTheirParametersInTheQuery() throws Exception {
        LoginActivity login = loginWith("13900000000");
        RecordedRequest request = request("/user/login");
        assertEquals("POST", request.getMethod());
        assertEquals("user_android", request.getHeader("Fx-Device-Type"));
        // Fx-Timestamp must parse as a positive long.
        assertTrue(Long.parseLong(request.getHeader("Fx-Timestamp")) > 0);
        // No token is stored in this test, so no Fx-Token header is sent.
        assertNull(request.getHeader("Fx-Token"));

        HttpBasePresenter presenter = HttpBasePresenter.getmInstance();
        // An empty map returns the URL unchanged, with no trailing question mark.
        assertEquals("http://h/a", presenter.getHttpUrl("http://h/a", new HashMap<String, String>()));
        // A LinkedHashMap keeps insertion order, so the query lists k before x.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("k", "v");
        map.put("x", "y");
        assertEquals("http://h/a?k=v&x=y", presenter.getHttpUrl("http://h/a", map));
    }
}
