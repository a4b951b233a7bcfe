/*
 * Returns the folder for downloaded install packages under the external storage root.
 */
package cn.rennerix.recycing.user.utils;

import android.os.Environment;

public class FilePathUtils {
    /**
     * 安装包下载目录，与 res/xml/file_paths.xml 中的 external-path 一致
     */
    public static String getApkPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/RenneRix/apk";
    }
}
