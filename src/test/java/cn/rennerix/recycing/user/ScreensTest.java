/*
 * Tests several screens under Robolectric: the bill list, the price list and its grouping into
 * paid and free recycling, the map of nearby bins with navigation to a map app, and QR code
 * scanning with its flashlight control. Each test sets the replies it needs for the server paths,
 * builds the activity, and waits for the asynchronous reply to reach the views. Several tests also
 * check the case where a successful reply carries no data, which must show as an empty list or as
 * no items.
 */
package cn.rennerix.recycing.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.rennerix.recycing.user.activity.AccountListActivity;
import cn.rennerix.recycing.user.activity.NearRubbishActivity;
import cn.rennerix.recycing.user.activity.QcodeCaptureActivity;
import cn.rennerix.recycing.user.activity.RecentlyPriceActivity;
import cn.rennerix.recycing.user.entity.RubbishInfoRroup;
import cn.rennerix.recycing.user.entity.RubbishType;
import cn.rennerix.recycing.user.utils.DataTransition;
import cn.rennerix.recycing.user.utils.GoToMapUtil;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppCase {

    /**
     * Reads the text of the TextView with the given id that lies under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void billListShowsTheUsersBillsOrTheFailure() throws Exception {
        login();
        replies.put("/user/bill/list", ok("{\"list\":[{\"createTime\":\"2026-12-01 10:00:00\",\"categoryName\":\"纸类\",\"weight\":3.5,\"amount\":2.8}]}"));
        AccountListActivity bills = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        final ListView list = bills.findViewById(R.id.lv_bill);
        await(() -> list.getAdapter().getCount() == 1);
        // A bill line is laid out as createTime, two spaces, category, a space, weight with 公斤,
        // two spaces, then + and the amount. The reply above gives "2026-12-01 10:00:00  纸类 3.5公斤
        // +2.8".
        assertEquals("2026-12-01 10:00:00  纸类 3.5公斤  +2.8", list.getAdapter().getItem(0));
        assertEquals("token-1", request("/user/bill/list").getHeader("Fx-Token"));

        // A failed reply with code 1 must show its message as a toast on a new screen.
        replies.put("/user/bill/list", error(1, "账单暂不可用"));
        Robolectric.buildActivity(AccountListActivity.class).setup();
        awaitToast("账单暂不可用");

        // a success without data is an empty list
        replies.put("/user/bill/list", ok("null"));
        bills = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        // Three screens were built, so the third request marks the last one. The list stays empty
        // either way, so there is nothing to await; the sleep lets the reply arrive and idle()
        // runs its callback before the count is checked.
        await(() -> requestsTo("/user/bill/list").size() == 3);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) bills.findViewById(R.id.lv_bill)).getAdapter().getCount());
    }

    @Test
    public void pricesShowEachGroupThenItsTypes() throws Exception {
        replies.put("/user/category/list", ok("[{\"categoryId\":\"1\",\"categoryName\":\"纸类\",\"deliveryPrice\":0.8,\"unit\":\"元/公斤\"},"
                + "{\"categoryId\":\"2\",\"categoryName\":\"玻璃\",\"deliveryPrice\":0,\"unit\":\"元/公斤\"}]"));
        ActivityController<RecentlyPriceActivity> screen = Robolectric.buildActivity(RecentlyPriceActivity.class).setup();
        RecentlyPriceActivity prices = screen.get();
        final RecyclerView list = prices.findViewById(R.id.rv_price);
        // There is one row per group, paid first, and each shows the group name with its type.
        await(() -> list.getChildCount() == 2);
        // The category request carries templateId 6.
        assertEquals("6", request("/user/category/list").getRequestUrl().queryParameter("templateId"));
        View paid = list.getChildAt(0);
        assertEquals("有偿回收", text(paid, R.id.tv_group_name));
        assertEquals("纸类", text(paid, R.id.tv_type_name));
        // Price text is deliveryPrice followed by unit: 0.8 and "元/公斤" give "0.8元/公斤".
        assertEquals("0.8元/公斤", text(paid, R.id.tv_type_price));
        View free = list.getChildAt(1);
        assertEquals("公益回收", text(free, R.id.tv_group_name));
        assertEquals("玻璃", text(free, R.id.tv_type_name));

        // a success without data leaves both groups empty
        replies.put("/user/category/list", ok("null"));
        // Pausing and resuming fetches the categories again, now getting the empty success.
        screen.pause().resume();
        // The group rows stay on screen but hold no type row.
        await(() -> list.getChildAt(0).findViewById(R.id.tv_type_name) == null);
    }

    @Test
    public void groupingPutsOnlyPositivePricesInThePaidGroupAndAlwaysGivesTwoGroups() {
        RubbishType[] types = new Gson().fromJson("[{\"categoryId\":\"a\",\"deliveryPrice\":-1},{\"categoryId\":\"b\",\"deliveryPrice\":0},"
                + "{\"categoryId\":\"c\",\"deliveryPrice\":0.01}]", RubbishType[].class);
        List<RubbishInfoRroup> groups = DataTransition.getmSigle().getRubbishInfoRroup(Arrays.asList(types));
        // Only a price above 0 counts as paid: 0.01 goes to the first group, while -1 and 0 go to
        // the second, in their input order.
        assertEquals(Arrays.asList(types[2]), groups.get(0).getRubbishTypeList());
        assertEquals(Arrays.asList(types[0], types[1]), groups.get(1).getRubbishTypeList());
        // Even an empty input yields both groups, the paid one named "有偿回收" first.
        groups = DataTransition.getmSigle().getRubbishInfoRroup(new ArrayList<RubbishType>());
        assertEquals(2, groups.size());
        assertEquals("有偿回收", groups.get(0).getGroupName());
        assertTrue(groups.get(1).getRubbishTypeList().isEmpty());
    }

    /**
     * Markers are found by their title, which the map's views expose as content description. Gives
     * null when no marker has that title.
     */
    private View marker(ViewGroup map, String title) {
        ArrayList<View> found = new ArrayList<>();
        map.findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void mapShowsTheBinsAndABinsWindowLeadsToItsAddress() throws Exception {
        // The stored position and address act as the user's own location: they are sent as the
        // search point and used as the start of a route.
        PreferencesUtils.putString(app, "LOCATION_LAT", "22.5");
        PreferencesUtils.putString(app, "LOCATION_LNG", "113.9");
        PreferencesUtils.putString(app, "LOCATION_ADDRESS", "我家");
        replies.put("/user/dustbin/near", ok("[{\"name\":\"一号箱\",\"address\":\"科技园一号\",\"addressDetailed\":\"科技园一号东门\","
                + "\"latitude\":22.501,\"longitude\":113.901,\"dustbinBoxList\":[{\"categoryName\":\"纸类\"},{\"categoryName\":\"塑料\",\"full\":true}]},"
                + "{\"name\":\"二号箱\",\"address\":\"科技园二号\",\"addressDetailed\":\"\",\"latitude\":22.502,\"longitude\":113.902,\"dustbinBoxList\":[]}]"));
        ActivityController<NearRubbishActivity> screen = Robolectric.buildActivity(NearRubbishActivity.class).setup();
        NearRubbishActivity near = screen.get();
        final ViewGroup map = near.findViewById(R.id.mapview);
        // The own-location marker's title is the bin count plus one, so with two bins it is "3".
        // Its presence means all markers have been placed.
        await(() -> marker(map, "3") != null);
        HttpUrl url = request("/user/dustbin/near").getRequestUrl();
        assertEquals("113.9", url.queryParameter("longitude"));
        assertEquals("22.5", url.queryParameter("latitude"));

        // Tapping bin "0" opens its window, showing its name and its two boxes.
        marker(map, "0").performClick();
        assertEquals("名称：一号箱", text(map, R.id.tv_type));
        RecyclerView boxes = map.findViewById(R.id.rv_my_dustbin);
        assertEquals(2, boxes.getAdapter().getItemCount());
        // The window's navigation control shows the navigation bar with the bin's detailed
        // address.
        map.findViewById(R.id.tv_navigation).performClick();
        assertEquals(View.VISIBLE, near.findViewById(R.id.ly_main_navigation).getVisibility());
        assertEquals("科技园一号东门", text(near.getWindow().getDecorView(), R.id.tv_address));

        // Bin "1" has an empty addressDetailed, and the bar then shows the stored own address
        // "我家".
        marker(map, "1").performClick();
        map.findViewById(R.id.tv_navigation).performClick();
        assertEquals("我家", text(near.getWindow().getDecorView(), R.id.tv_address));

        // Without the map app's package installed, the bar only shows a toast.
        click(near, R.id.ly_main_navigation);
        assertEquals("请先安装高德地图APP", ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = GoToMapUtil.PN_GAODE_MAP;
        shadowOf(app.getPackageManager()).installPackage(gaode);
        click(near, R.id.ly_main_navigation);
        Intent route = shadowOf(near).getNextStartedActivity();
        assertEquals(GoToMapUtil.PN_GAODE_MAP, route.getPackage());
        // Start values come from the stored location (我家, 22.5, 113.9). End values come from the
        // last tapped bin, 二号箱: its coordinates and its address 科技园二号.
        assertTrue(route.getDataString().contains("&sname=我家&slat=22.5&slon=113.9&dlat=22.502&dlon=113.902&dname=科技园二号&"));

        marker(map, "3").performClick();
        // Tapping the own marker shows a toast and hides the navigation bar.
        assertEquals("我的当前位置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, near.findViewById(R.id.ly_main_navigation).getVisibility());

        // Back on the screen, the fetch again returns the same bins, and they replace the list.
        marker(map, "0").performClick();
        // The list object and its first bin are kept so that a refetch with identical content can
        // still be seen: the list must change size or hold a new first element.
        final List<?> bins = ReflectionHelpers.getField(near, "mDustbinNearEntityList");
        final Object first = bins.get(0);
        screen.pause().resume();
        await(() -> bins.size() != 2 || bins.get(0) != first);
        ShadowToast.reset();
        marker(map, "3").performClick();
        assertEquals("我的当前位置", ShadowToast.getTextOfLatestToast());
        // Once the own marker is tapped, no bin window stays open.
        assertEquals(null, map.findViewById(R.id.tv_type));

        // A success without data means no bins: only the own location is marked, as "0 + 1".
        replies.put("/user/dustbin/near", ok("null"));
        final ViewGroup alone = Robolectric.buildActivity(NearRubbishActivity.class).setup().get().findViewById(R.id.mapview);
        await(() -> marker(alone, "1") != null);
        assertEquals(null, marker(alone, "0"));

        // An empty stored address leaves no own location: the screen opens and searches nothing.
        PreferencesUtils.putString(app, "LOCATION_ADDRESS", "");
        // Clearing the recorded requests means any request made now would show up. The sleep below
        // leaves time for one to be sent.
        requests.clear();
        Robolectric.buildActivity(NearRubbishActivity.class).setup();
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aScannedCodeIsPostedAndTheScreenClosesOnEitherReply() throws Exception {
        login();
        replies.put("/user/qrcode/scan", ok("{\"name\":\"一号箱\"}"));
        QcodeCaptureActivity scan = Robolectric.buildActivity(QcodeCaptureActivity.class).setup().get();
        // The scan result is fed straight to the activity's scanner callback.
        scan.onScanQRCodeSuccess("BIN0001");
        HttpUrl url = request("/user/qrcode/scan").getRequestUrl();
        assertEquals("BIN0001", url.queryParameter("qrcode"));
        assertEquals("user_scan_qrcode", url.queryParameter("loginType"));
        // The success toast is fixed text; the bin name in the reply is not shown.
        awaitToast("扫码成功");
        assertTrue(scan.isFinishing());

        replies.put("/user/qrcode/scan", error(1, "无效的二维码"));
        scan = Robolectric.buildActivity(QcodeCaptureActivity.class).setup().get();
        scan.onScanQRCodeSuccess("NOPE");
        awaitToast("无效的二维码");
        // A failed reply shows its message and still closes the screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theFlashlightControlTogglesTheScannersLight() {
        QcodeCaptureActivity scan = Robolectric.buildActivity(QcodeCaptureActivity.class).setup().get();
        View scanner = scan.findViewById(R.id.zxingview);
        click(scan, R.id.tv_flashlight);
        // flashlightOn is the scanner view's field, read by reflection. The first click turns the
        // light on and the second turns it off.
        assertTrue(ReflectionHelpers.<Boolean>getField(scanner, "flashlightOn"));
        click(scan, R.id.tv_flashlight);
        assertEquals(false, ReflectionHelpers.<Boolean>getField(scanner, "flashlightOn"));
    }
}
