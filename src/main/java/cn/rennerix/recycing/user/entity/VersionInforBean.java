/*
 * Update information (version name, download path and release notes). It is Parcelable so it can
 * travel as an Intent extra to the download service.
 */
package cn.rennerix.recycing.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息，作为 "VERSION_INFO" 传给下载服务
 */
public class VersionInforBean implements Parcelable {
    private String version;
    private String filePath;
    private String remark;

    public String getVersion() {
        return version;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel. Swapping either side
        // mixes up the three strings.
        dest.writeString(version);
        dest.writeString(filePath);
        dest.writeString(remark);
    }

    public static final Creator<VersionInforBean> CREATOR = new Creator<VersionInforBean>() {
        @Override
        public VersionInforBean createFromParcel(Parcel in) {
            // Fields are assigned directly because the class has no setters. The implicit default
            // constructor is used.
            VersionInforBean bean = new VersionInforBean();
            bean.version = in.readString();
            bean.filePath = in.readString();
            bean.remark = in.readString();
            return bean;
        }

        @Override
        public VersionInforBean[] newArray(int size) {
            return new VersionInforBean[size];
        }
    };
}
