/*
 * Detects which of three map apps is installed and launches driving-route navigation in one of
 * them through a URI-scheme Intent bound to that app's package. Coordinates are taken in the Mars
 * (GCJ-02) system used by Gaode and Tencent. The Baidu launcher first converts them to Baidu
 * coordinates with gaoDeToBaidu, while bdToGaoDe performs the reverse conversion. startActivity
 * throws ActivityNotFoundException when the target package is absent, which the is...Installed
 * checks let a caller test for beforehand.
 */
package cn.rennerix.recycing.user.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.rennerix.recycing.user.base.RenneRixAppContext;

public class GoToMapUtil {
    /**
     * 高德地图包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    /**
     * 百度地图包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    /**
     * 腾讯地图包名
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the only not-installed signal used here.
     */
    private static boolean isInstallPackage(String packageName) {
        // Asks the package manager: another app's data directory can't be seen from this one.
        try {
            // Uses the application-wide context, so no caller Context is needed.
            RenneRixAppContext.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标系转化火星坐标系
     *
     * @param bd_lon 百度经度
     * @param bd_lat 百度纬度
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Returns {longitude, latitude}, not the latitude-first order of the parameters. It
        // removes the fixed 0.0065/0.006 offset, then adjusts radius and angle by small sine and
        // cosine terms. E.g. bd_lat 0.006 and bd_lon 0.0065 give x = y = 0, so z = 0 and the
        // result is {0, 0}.
        double[] gg = new double[2];
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        // The angle loses a small cosine term of x; gaoDeToBaidu adds the same terms back with the
        // opposite sign.
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        gg[0] = gg_lng;
        gg[1] = gg_lat;
        return gg;
    }

    /**
     * 火星坐标系转化百度坐标系
     */
    private static double[] gaoDeToBaidu(double gg_lng, double gg_lat) {
        // Reverse of bdToGaoDe: takes and returns longitude first, adds the sine and cosine
        // corrections, then the 0.0065/0.006 offset. E.g. (0, 0) gives z = 0, so the result is
        // {0.0065, 0.006}.
        double[] bd = new double[2];
        double z = Math.sqrt(gg_lng * gg_lng + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * 52.35987755982988);
        double theta = Math.atan2(gg_lat, gg_lng) + 0.000003 * Math.cos(gg_lng * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        bd[0] = bd_lng;
        bd[1] = bd_lat;
        return bd;
    }

    /**
     * 打开高德地图应用
     *
     * @param lat1    起点纬度
     * @param lon1    起点经度
     * @param lat2    终点纬度
     * @param lon2    终点经度
     */
    public static void openGaoDeNavi(Context context, double lat1, double lon1, String name1,
                                     double lat2, double lon2, String name2) {
        // The route URI carries fixed sourceApplication, dev=0 and t=0 parameters, with the
        // destination always present.
        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?sourceApplication=sampleapp");

        // A start latitude of exactly 0 counts as no origin, so sname, slat and slon are left out.
        if (lat1 != 0) {
            stringBuilder.append("&sname=").append(name1).append("&slat=").append(lat1).append("&slon=").append(lon1);
        }
        stringBuilder.append("&dlat=").append(lat2).append("&dlon=").append(lon2).append("&dname=").append(name2);
        String amapString = stringBuilder.append("&dev=0").append("&t=0").toString();
        Intent stIntent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits resolution to the Gaode app, so no chooser or other handler receives
        // the Intent.
        stIntent.setPackage(PN_GAODE_MAP);
        stIntent.setData(Uri.parse(amapString));
        context.startActivity(stIntent);
    }

    /**
     * 打开腾讯地图应用
     *
     * @param lat1    起点纬度
     * @param lon1    起点经度
     * @param lat2    终点纬度
     * @param lon2    终点经度
     */
    public static void openTencentMap(Context context, double lat1, double lon1, String name1,
                                      double lat2, double lon2, String name2) {
        StringBuilder stringBuilder = new
                StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_APP_KEY");

        // As in the other launchers, a zero start latitude omits the origin. fromcoord and tocoord
        // are written latitude first, as "lat,lon".
        if (lat1 != 0) {
            stringBuilder.append("&from=").append(name1).append("&fromcoord=").append(lat1).append(",").append(lon1);
        }
        stringBuilder.append("&to=").append(name2).append("&tocoord=").append(lat2).append(",").append(lon2);
        String uriString = stringBuilder.toString();
        Intent stIntent = new Intent(Intent.ACTION_VIEW);
        // Binds the Intent to the Tencent map package only.
        stIntent.setPackage(PN_TENCENT_MAP);
        stIntent.setData(Uri.parse(uriString));
        context.startActivity(stIntent);
    }

    /**
     * 打开百度地图应用
     *
     * @param lat1    起点纬度
     * @param lon1    起点经度
     * @param lat2    终点纬度
     * @param lon2    终点经度
     */
    public static void openBaiDuNavi(Context context, double lat1, double lon1, String name1,
                                     double lat2, double lon2, String name2) {
        // gaoDeToBaidu takes (lng, lat) and returns {lng, lat}.
        double[] bdDestination = gaoDeToBaidu(lon2, lat2);
        // The destination is rewritten into Baidu coordinates before the URI is built, because
        // this URI goes to Baidu's own coordinate system.
        lat2 = bdDestination[1];
        lon2 = bdDestination[0];
        StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (lat1 != 0) {
            // The origin is converted the same way, and only when a start latitude was given.
            double[] bdOrigin = gaoDeToBaidu(lon1, lat1);
            double originLat = bdOrigin[1];
            double originLng = bdOrigin[0];

            // Written as "origin=latlng:lat,lng|name:...", latitude first, using the converted
            // values.
            stringBuilder.append("origin=latlng:").append(originLat).append(",").append(originLng).append("|name:").append(name1);
        }
        stringBuilder.append("&destination=latlng:").append(lat2).append(",").append(lon2).append("|name:").append(name2);
        String uriString = stringBuilder.toString();
        Intent stIntent = new Intent(Intent.ACTION_VIEW);
        // Binds the Intent to the Baidu map package only.
        stIntent.setPackage(PN_BAIDU_MAP);
        stIntent.setData(Uri.parse(uriString));
        context.startActivity(stIntent);
    }

}
