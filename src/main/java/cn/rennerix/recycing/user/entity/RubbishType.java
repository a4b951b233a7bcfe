/*
 * A recycling category with its price and unit text, exposed only through getters.
 * RubbishGroupAdapter prints the price followed by the unit.
 */
package cn.rennerix.recycing.user.entity;

/**
 * 回收分类及价格
 */
public class RubbishType {
    private String categoryId;
    private String categoryName;
    private double deliveryPrice;
    private String unit;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getUnit() {
        return unit;
    }
}
