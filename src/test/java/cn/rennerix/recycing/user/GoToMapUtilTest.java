/*
 * Checks the navigation intents GoToMapUtil builds for three map apps, reading the package and
 * data URI of the next activity started from a test activity. The Gaode and Tencent checks compare
 * whole URIs, including a Gaode case whose 0,0 start drops the start fields. The Baidu check does
 * not fix the converted coordinates: it cuts them out of the decoded URI and converts them back
 * with bdToGaoDe, expecting the given points within 1e-5.
 */
package cn.rennerix.recycing.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.rennerix.recycing.user.activity.TestActivity;
import cn.rennerix.recycing.user.utils.GoToMapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoToMapUtilTest {
    /**
     * Each started() call takes one intent off the queue, so every GoToMapUtil call is followed by
     * exactly one started() read.
     */
    private final Activity app = Robolectric.buildActivity(TestActivity.class).setup().get();

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gaodeAndTencentIntentsNameTheStartOnlyWhenItIsKnown() {
        GoToMapUtil.openGaoDeNavi(app, 22.5, 113.9, "A", 22.6, 114.0, "B");
        Intent intent = started();
        assertEquals(GoToMapUtil.PN_GAODE_MAP, intent.getPackage());
        assertEquals("amapuri://route/plan?sourceApplication=sampleapp&sname=A&slat=22.5&slon=113.9"
                + "&dlat=22.6&dlon=114.0&dname=B&dev=0&t=0", intent.getDataString());
        // A start of 0,0 drops sname, slat and slon entirely, leaving only the destination fields.
        GoToMapUtil.openGaoDeNavi(app, 0, 0, "A", 22.6, 114.0, "B");
        assertEquals("amapuri://route/plan?sourceApplication=sampleapp&dlat=22.6&dlon=114.0&dname=B&dev=0&t=0",
                started().getDataString());
        GoToMapUtil.openTencentMap(app, 22.5, 113.9, "A", 22.6, 114.0, "B");
        intent = started();
        assertEquals(GoToMapUtil.PN_TENCENT_MAP, intent.getPackage());
        // Tencent takes each point as a lat,lng pair in fromcoord and tocoord, with the names in
        // from and to.
        assertEquals("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_APP_KEY&from=A&fromcoord=22.5,113.9"
                + "&to=B&tocoord=22.6,114.0", intent.getDataString());
    }

    @Test
    public void baiduCoordinatesConvertBackToTheGivenPoints() {
        GoToMapUtil.openBaiDuNavi(app, 22.5, 113.9, "A", 39.915, 116.404, "B");
        Intent intent = started();
        assertEquals(GoToMapUtil.PN_BAIDU_MAP, intent.getPackage());
        String data = Uri.decode(intent.getDataString());
        // 14 is the length of "origin=latlng:" and 19 that of "destination=latlng:", so each
        // substring is the lat,lng text up to its |name part.
        String origin = data.substring(data.indexOf("origin=latlng:") + 14, data.indexOf("|name:A"));
        String destination = data.substring(data.indexOf("destination=latlng:") + 19, data.indexOf("|name:B"));
        assertBack(origin, 22.5, 113.9);
        assertBack(destination, 39.915, 116.404);
    }

    private static void assertBack(String baiduLatLng, double lat, double lng) {
        String[] parts = baiduLatLng.split(",");
        // The point is passed as lat then lng, and the asserts expect the result in the order
        // longitude, then latitude.
        double[] gaode = GoToMapUtil.bdToGaoDe(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        assertEquals(lng, gaode[0], 1e-5);
        assertEquals(lat, gaode[1], 1e-5);
    }
}
