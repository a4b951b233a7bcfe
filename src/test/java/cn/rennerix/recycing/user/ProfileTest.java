/*
 * Tests the profile screen, MeActivity, under Robolectric: it loads the user's info with the login
 * token, checks for a newer app version and can start the update service, logs out, and opens the
 * about screen. Every test starts with open(), which logs in and sets the /user/info reply before
 * the activity is built. That order matters because the screen asks for the info as soon as it is
 * set up. Replies arrive asynchronously, so the tests wait for text, toasts or dialogs rather than
 * checking them at once.
 */
package cn.rennerix.recycing.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rennerix.recycing.user.activity.AboutUsActivity;
import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.activity.MeActivity;
import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.service.UpVersionService;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppCase {

    /**
     * Login and the reply must be in place before setup(), because setup() runs onCreate, which
     * sends the info request at once.
     */
    private MeActivity open() {
        login();
        replies.put("/user/info", ok("{\"nickname\":\"小明\",\"cellphone\":\"13911112222\"}"));
        return Robolectric.buildActivity(MeActivity.class).setup().get();
    }

    /**
     * Builds a successful /user/version body for the given version. The remark "新功能" is what the
     * update dialog later shows as its message.
     */
    private String version(String version) {
        return ok("{\"version\":\"" + version + "\",\"filePath\":\"http://localhost/app.apk\",\"remark\":\"新功能\"}");
    }

    @Test
    public void showsTheUsersInfoAndVersion() throws Exception {
        MeActivity me = open();
        // Waiting for the nickname shows the info reply has been handled, so the account text next
        // to it can be read directly.
        awaitText(me, R.id.tv_nick_name, "昵称：小明");
        assertEquals("账号：13911112222", ((TextView) me.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("1.0.0", ((TextView) me.findViewById(R.id.tv_version)).getText().toString());
        // The token that login() stored travels in the Fx-Token header.
        assertEquals("token-1", request("/user/info").getHeader("Fx-Token"));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersionAndItsUpdateStartsTheService() throws Exception {
        MeActivity me = open();
        // the same, an older and no version, as a success without data gives
        for (String notNewer : new String[]{version("1.0.0"), version("0.9.9"), ok("null")}) {
            replies.put("/user/version", notNewer);
            // Clearing the toasts first means awaitToast cannot be satisfied by the toast left
            // over from the previous round.
            ShadowToast.reset();
            click(me, R.id.rl_current_version);
            awaitToast("当前为最新版本！");
        }
        // None of the three replies may have opened the update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        HttpUrl url = request("/user/version").getRequestUrl();
        assertEquals("1", url.queryParameter("versionCode"));
        assertEquals("2", url.queryParameter("appType"));

        // two segments against the installed 1.0.0: compared segment by segment, not as 11 < 100
        replies.put("/user/version", version("1.1"));
        click(me, R.id.rl_current_version);
        // The dialog appears only after the reply arrives, so the test polls for it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新功能", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the button posted before the test looks for the started
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpVersionService.class.getName(), service.getComponent().getClassName());
        VersionInforBean bean = service.getParcelableExtra("VERSION_INFO");
        assertEquals("1.1", bean.getVersion());
        assertEquals("http://localhost/app.apk", bean.getFilePath());
    }

    @Test
    public void exitAccountForgetsTheTokenAndOpensLogin() {
        MeActivity me = open();
        click(me, R.id.rl_exit_account);
        // Logging out asks for confirmation first, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferencesUtils.getString(app, "USER_TOKEN"));
        assertEquals(LoginActivity.class, nextStarted());
    }

    @Test
    public void aboutRowOpensTheAboutScreenWithTheAppsVersion() {
        MeActivity me = open();
        click(me, R.id.rl_about_us);
        assertEquals(AboutUsActivity.class, nextStarted());
        // Robolectric only records the start intent and launches nothing, so the about screen is
        // built here by hand.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        ((ViewGroup) about.findViewById(R.id.pubToolbar)).getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }
}
