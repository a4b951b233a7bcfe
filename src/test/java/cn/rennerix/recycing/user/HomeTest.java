/*
 * Robolectric tests of the home screen, MainActivity, against AppCase's test server. They cover
 * the wallet score and its token header, the banner's automatic paging, and tiles that open login
 * or their own screen depending on a stored token. They also cover the camera permission prompt,
 * the double-back exit, the location-driven nearest-bin lookup, which permissions are asked for at
 * start, and the update dialog. Permissions are granted or denied through the shadow application,
 * and simulate feeds locations to the shadow LocationManager. The main looper is idled or advanced
 * by hand, so posted work and timers run when the test chooses.
 */
package cn.rennerix.recycing.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rennerix.recycing.user.activity.AccountListActivity;
import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.activity.MainActivity;
import cn.rennerix.recycing.user.activity.MeActivity;
import cn.rennerix.recycing.user.activity.NearRubbishActivity;
import cn.rennerix.recycing.user.activity.QcodeCaptureActivity;
import cn.rennerix.recycing.user.activity.RecentlyPriceActivity;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {

    @Test
    public void showsTheWalletScoreFromTheServer() throws Exception {
        login();
        // The reply spells the key scroe, and with that key 12.5 appears on screen.
        replies.put("/user/wallet", ok("{\"scroe\":12.5}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, R.id.tv_my_account, "12.5");
        assertEquals("token-1", request("/user/wallet").getHeader("Fx-Token"));

        // a reply without a score leaves the shown score as it was
        replies.put("/user/wallet", ok("{}"));
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shown = ((TextView) other.findViewById(R.id.tv_my_account)).getText().toString();
        await(() -> requestsTo("/user/wallet").size() == 2);
        // Waiting for the second wallet request, then sleeping and idling, lets its reply be
        // handled fully before the text is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ((TextView) other.findViewById(R.id.tv_my_account)).getText().toString());
    }

    @Test
    public void bannerMovesOnByItself() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner view's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the clock by 2000 ms turns exactly one page here, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tilesOpenLoginWithoutATokenAndTheirScreenWithOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a stored token the My tile opens login.
        click(main, R.id.rl_my);
        assertEquals(LoginActivity.class, nextStarted());

        login();
        // The camera is granted so the scan tile opens its screen instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i.
        int[] tiles = {R.id.rl_account_details, R.id.rl_latest_price, R.id.rl_my, R.id.rl_near_trash_can, R.id.rl_two_code};
        Class<?>[] screens = {AccountListActivity.class, RecentlyPriceActivity.class, MeActivity.class,
                NearRubbishActivity.class, QcodeCaptureActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i], nextStarted());
        }
    }

    @Test
    public void scanTileWithoutCameraPermissionAsksForIt() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera is denied after setup, so the permission is checked when the tile is clicked.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(main, R.id.rl_two_code);
        // Nothing starts; an alert dialog is shown instead.
        assertEquals(null, nextStarted());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backTwiceClosesEveryScreen() {
        // A second live activity shows that the final back press closes screens other than main
        // too.
        Activity other = Robolectric.buildActivity(MeActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, shows the exit hint and closes nothing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再次点击返回按钮退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        // A second press right after finishes main and every other open activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    private void simulate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void aLocationReachesTheStoreAndTheNearestBinOnceThePermissionIsHeld() throws Exception {
        replies.put("/user/dustbin/near", ok("[{\"name\":\"一号箱\",\"address\":\"科技园一号\",\"latitude\":22.5,\"longitude\":113.9}]"));
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        simulate(22.4, 113.8);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the location permission, a fix produces no bin request, even after the sleep and
        // idle give it time to.
        assertTrue(requestsTo("/user/dustbin/near").isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After granting, the result callback is invoked directly with request code 1, as the
        // system would after the prompt.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        simulate(22.51, 113.92);
        awaitText(main, R.id.tv_near_address, "科技园一号");
        // The latitude is stored as text, so 22.51 reads back as "22.51".
        assertEquals("22.51", PreferencesUtils.getString(app, "LOCATION_LAT"));
        RecordedRequest request = request("/user/dustbin/near");
        assertEquals("113.92", request.getRequestUrl().queryParameter("longitude"));
        // The nearby search sends its radius as 1000.
        assertEquals("1000", request.getRequestUrl().queryParameter("radius"));

        first.destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        simulate(22.52, 113.93);
        await(() -> requestsTo("/user/dustbin/near").size() == 3);
        // The third request carries the fix given after the first screen was destroyed, so the
        // newly built screen also receives locations.
        assertEquals("113.93", requestsTo("/user/dustbin/near").get(2).getRequestUrl().queryParameter("longitude"));
    }

    @Test
    public void onlyMissingPermissionsAreAskedFor() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last permission request is the one MainActivity made during setup.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateOnce() throws Exception {
        // The server reports 1.1.0 while the app sends 1.0.0, so an update dialog showing the
        // remark is expected.
        replies.put("/user/version", ok("{\"version\":\"1.1.0\",\"filePath\":\"http://localhost/a.apk\",\"remark\":\"修复问题\"}"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        assertEquals("1.0.0", request("/user/version").getRequestUrl().queryParameter("version"));
        // Pausing and resuming must not open a second dialog: after time for any new check, the
        // latest dialog is still the same one.
        controller.pause().resume();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
