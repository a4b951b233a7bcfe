/*
 * Downloads an update package from the URL carried in a parcelable extra, and opens the system
 * package installer on it once the download manager reports success. onStartCommand registers a
 * broadcast receiver for download completions, reads the version extra and calls startDownload.
 * startDownload clears any older copy of the target file, enqueues the request and keeps its id in
 * enqueue. The receiver matches each completion against enqueue, checks the download status, calls
 * install and stops the service. mFile is shared state: startDownload sets it, and both the
 * receiver and install read it as the file to hand over.
 */
package cn.rennerix.recycing.user.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.utils.FilePathUtils;
import cn.rennerix.recycing.user.utils.ToastUtils;

import java.io.File;

public class UpVersionService extends Service {
    /**
     * Version info taken from the start intent; its file path is the download URL and its remark
     * becomes the notification description.
     */
    private VersionInforBean mVersionInforBean;
    /**
     * Target file of the download, set by startDownload and null before it, so the receiver won't
     * install when no download was started.
     */
    private File mFile;
    private DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue; completion broadcasts carrying any other id are
     * ignored.
     */
    private long enqueue;
    private BroadcastReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start replaces the receiver of an earlier one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this service's download counts, and it is installed only once it succeeded.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != enqueue) {
                    return;
                }
                // An empty cursor, for example when the download row no longer exists, counts as
                // not successful.
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(enqueue));
                boolean successful = cursor.moveToFirst() && cursor.getInt(
                        cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                if (mFile != null && successful) {
                    install(context);
                }
                // The service stops after its own completion broadcast whether or not install ran.
                stopSelf();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered before the intent checks below, so every path that calls
        // stopSelf reaches onDestroy with a receiver to unregister.
        registerReceiver(receiver, filter);
        if (intent == null) {
            stopSelf();
            return START_STICKY;
        }
        mVersionInforBean = intent.getParcelableExtra("VERSION_INFO");
        if (mVersionInforBean == null) {
            stopSelf();
            return START_STICKY;
        }
        Log.i("downloadTextLog", "versionLocalUrl is " + mVersionInforBean.getFilePath());

        if (mVersionInforBean != null && !TextUtils.isEmpty(mVersionInforBean.getFilePath())) {
            try {
                // Any exception from startDownload, such as a URL the download manager refuses,
                // shows a failure toast and stops the service.
                startDownload();
            } catch (Exception e) {
                Log.i("downloadTextLog", "exception is " + e.toString());
                ToastUtils.getInstance().show(UpVersionService.this, "下载失败！");
                stopSelf();
            }
        } else {
            stopSelf();
        }
        return START_STICKY;
    }

    /**
     * On N and later the file is passed as a FileProvider content URI with a read grant, because
     * other apps can't be handed file URIs there; older versions use a plain file URI. On O and
     * later, if the app may not request package installs, a note is shown and the unknown-sources
     * settings open instead, and the installer is not started.
     */
    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new task is required because the context here is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("downloadTextLog", "=== Intent.FLAG_ACTIVITY_NEW_TASK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i("downloadTextLog", mFile.getAbsolutePath() + "");
            // This authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context, "cn.rennerix.recycing.user.fileprovider", mFile);
            Log.i("downloadTextLog", " Intent.FLAG_GRANT_READ_URI_PERMISSION");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                Log.i("downloadTextLog", "===hasInstallPermission " + hasInstallPermission);
                if (!hasInstallPermission) {
                    ToastUtils.getInstance().show(context, R.string.string_install_unknow_apk_note);
                    startInstallPermissionSettingActivity(context);
                    return;
                }
            }
        } else {// 小于N版本
            Log.i("downloadTextLog", "=== application/vnd.android.package-archive");
            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void startDownload() {
        String localApkName = "app_test_1.1.0.apk";
        // The saved name is fixed, so each download overwrites the same path.
        String pathFile = FilePathUtils.getApkPath() + "/" + localApkName;

        Log.i("downloadTextLog", "localApkName is " + localApkName);
        Log.i("downloadTextLog", "pathFile is " + pathFile);
        mFile = new File(pathFile);
        boolean isExists = mFile.exists();
        Log.i("downloadTextLog", "isExists is " + isExists);
        Log.i("downloadTextLog", "mFile.getAbsolutePath() is " + mFile.getAbsolutePath());
        if (isExists) {
            mFile.delete();
            Log.i("downloadTextLog", "删除存在的额文件 " + mFile.getName());
        }
        File parentFile = mFile.getParentFile();
        // Creates the destination directory so the download manager has somewhere to write.
        parentFile.mkdirs();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The URL is the version's file path with a fileName query appended, so a path P becomes
        // P?fileName=app_test_1.1.0.apk.
        String apkSavePath = new StringBuffer(mVersionInforBean.getFilePath()).append("?fileName=").append(localApkName).toString();
        Uri uri = Uri.parse(apkSavePath);
        Log.i("downloadTextLog", "download url is " + apkSavePath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(getPackageManager().getApplicationLabel(getApplicationInfo()));
        request.setDescription("" + mVersionInforBean.getRemark());
        request.setVisibleInDownloadsUi(true);
        // Saving to mFile's own path is what lets install find the finished file.
        request.setDestinationUri(Uri.parse("file://" + mFile.getAbsolutePath()));
        enqueue = downloadManager.enqueue(request);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding is not supported.
        return null;
    }
}
