/*
 * A nearby recycling bin: its location, name and address fields, plus the category sub-boxes that
 * MyRubbishViewAdapter displays. Only latitude, longitude and biotope have setters.
 */
package cn.rennerix.recycing.user.entity;

import java.util.List;

/**
 * 附近的回收箱
 */
public class DustbinNearEntity {
    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private String addressDetailed;
    private String biotope;
    /**
     * Not initialized here, so it stays null unless it is filled from outside.
     */
    private List<DustbinBoxListBean> dustbinBoxList;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetailed() {
        return addressDetailed;
    }

    public String getBiotope() {
        return biotope;
    }

    public void setBiotope(String biotope) {
        this.biotope = biotope;
    }

    public List<DustbinBoxListBean> getDustbinBoxList() {
        return dustbinBoxList;
    }

    public String getDustbinNearEntityInfor() {
        // Builds a summary text. Example: name "A", address "B", latitude 30.5 and longitude 120.1
        // give "A B (30.5,120.1)". A null name or address prints as "null".
        return name + " " + address + " (" + latitude + "," + longitude + ")";
    }

    /**
     * 回收箱里的一个分类箱
     */
    public static class DustbinBoxListBean {
        private String categoryName;
        private boolean full;

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isFull() {
            return full;
        }
    }
}
