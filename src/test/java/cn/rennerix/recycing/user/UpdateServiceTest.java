/*
 * Tests UpVersionService, which downloads a new app version through DownloadManager and then hands
 * the file to the installer. A version without a file path stops the service at once. Otherwise
 * the service enqueues a download, and on the completion broadcast it stops itself. It then opens
 * the installer when the app may install packages, or the unknown-sources setting with a toast
 * when it may not.
 */
package cn.rennerix.recycing.user;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.service.UpVersionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends AppCase {

    /**
     * The strings are written in the order version, filePath, remark, which must match the order
     * the bean's CREATOR reads them. setDataPosition(0) rewinds the parcel so reading starts at
     * the first string.
     */
    private static UpVersionService started(String filePath) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("1.1.0");
        parcel.writeString(filePath);
        parcel.writeString("新功能");
        parcel.setDataPosition(0);
        VersionInforBean bean = VersionInforBean.CREATOR.createFromParcel(parcel);
        return Robolectric.buildService(UpVersionService.class,
                new Intent().putExtra("VERSION_INFO", bean)).create().startCommand(0, 1).get();
    }

    private UpVersionService downloaded() {
        // FileProvider keeps its roots across tests, while each test has its own storage folder
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        UpVersionService service = started("http://localhost/app.apk");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue holds the download id that the service got from DownloadManager.
        long id = ReflectionHelpers.getField(service, "enqueue");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        // The file name is "app_test_" plus the version plus ".apk", so version 1.1.0 gives
        // app_test_1.1.0.apk.
        assertEquals("http://localhost/app.apk?fileName=app_test_1.1.0.apk", request.getUri().toString());
        assertEquals("新功能", request.getDescription().toString());
        // Marking the request successful and then broadcasting its id imitates a finished
        // download. idle() lets the service's receiver handle it.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void aVersionWithoutAFileStopsTheService() {
        // A null file path is enough to make the service stop itself right after starting.
        assertTrue(shadowOf(started(null)).isStoppedBySelf());
    }

    @Test
    public void withoutInstallPermissionTheDownloadOpensItsSetting() {
        downloaded();
        // Robolectric reports by default that the app may not request package installs, so the
        // service sends the user to the setting.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("请允许安装未知来源应用以完成更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withInstallPermissionTheDownloadOpensTheInstaller() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        downloaded();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI uses the app's fileprovider authority, the apk root and the downloaded
        // file name.
        assertEquals("content://cn.rennerix.recycing.user.fileprovider/apk/app_test_1.1.0.apk", install.getData().toString());
        // The read grant is what allows the installer to open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
