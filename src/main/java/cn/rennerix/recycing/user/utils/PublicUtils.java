/*
 * Shared helpers used across screens. They read device and package facts, compare version strings,
 * and show confirmation dialogs whose positive buttons open settings, the login screen or the
 * update service. Activity launches go through AppManager.startActivity, so they work even when
 * the given context is not an activity. The instance holds no state, and getInstance only creates
 * it lazily.
 */
package cn.rennerix.recycing.user.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import cn.rennerix.recycing.user.activity.LoginActivity;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.service.UpVersionService;

public class PublicUtils {
    /**
     * Created on first use, without synchronization.
     */
    private static PublicUtils mInstance;

    public static PublicUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PublicUtils();
        }
        return mInstance;
    }

    /**
     * 是否有虚拟导航栏
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up a platform-internal resource by name. getIdentifier returns 0 when the resource
        // is absent, which counts as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives 0 when the platform defines no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 没有相机权限时提示去设置中打开
     */
    public void showCameraPermissionDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("扫码需要相机权限，请在设置中打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the camera
                        // permission can be granted.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        AppManager.getAppManager().startActivity(context, intent);
                    }
                }).show();
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra details, since only versionName and versionCode are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a lookup failure is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getSoftVersionInfor(Context context) {
        return getPackageInfo(context).versionName;
    }

    public int getversionCodeInfor(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 版本比较：按点分段逐段比较数字，缺少的段按 0 计，如 1.1 比 1.0.0 新、1.10 比 1.9 新。
     * 没有版本号时不算新版本；非数字的段会抛出 NumberFormatException。
     */
    public boolean isNewerVersion(String newVersion, String version) {
        if (newVersion == null) {
            return false;
        }
        // The dot is escaped because split takes a regular expression, where a bare dot would
        // match any character.
        String[] news = newVersion.split("\\."), olds = version.split("\\.");
        // Example: "2.0.1" against "2.0" compares 2 with 2 and 0 with 0, then 1 with a missing
        // segment read as 0, and returns true. "1.0" against "1.0.0" ties on every segment, leaves
        // the loop and returns false.
        for (int i = 0; i < Math.max(news.length, olds.length); i++) {
            int n = i < news.length ? Integer.parseInt(news[i]) : 0;
            int o = i < olds.length ? Integer.parseInt(olds[i]) : 0;
            if (n != o) {
                // The first differing segment decides the result, and later segments are not read.
                return n > o;
            }
        }
        return false;
    }

    /**
     * 退出登录：确认后清除 token 并打开登录页
     */
    public void showDialogAccountExit(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出当前账号？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing "" instead of removing the key makes BaseActivity.getToken
                        // return the same value as for a token that was never set.
                        PreferencesUtils.putString(context, "USER_TOKEN", "");
                        // The open screens are not finished here, so the login screen opens on top
                        // of them.
                        AppManager.getAppManager().startActivity(context, new Intent(context, LoginActivity.class));
                    }
                }).show();
    }

    /**
     * 发现新版本：确认更新后启动下载服务
     */
    public void showDialogCheckVersion(final Context context, final VersionInforBean versionInforBean) {
        // Title and message come from the bean. Prefixing "" turns a null remark into the text
        // "null".
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionInforBean.getVersion())
                .setMessage("" + versionInforBean.getRemark())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UpVersionService.class);
                        // Works because VersionInforBean is Parcelable. The service has to read
                        // the same "VERSION_INFO" key.
                        intent.putExtra("VERSION_INFO", versionInforBean);
                        context.startService(intent);
                    }
                }).show();
    }

    public String devicesId(Context context) {
        // Returns the system ANDROID_ID setting as the device identifier, and that value can
        // change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 网络是否可用
     */
    public boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which reads as
        // offline. A network that is connected but cannot reach the server still counts as
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showDialogNetworkSettings(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用，是否前往设置？")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system wireless settings. AppManager adds the new-task flag
                        // when the context is not an activity.
                        AppManager.getAppManager().startActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).show();
    }
}
