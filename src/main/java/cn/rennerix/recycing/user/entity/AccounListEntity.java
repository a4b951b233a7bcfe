/*
 * One bill record with only getters. AccountListActivity formats its time, category, weight and
 * amount into a list row.
 */
package cn.rennerix.recycing.user.entity;

/**
 * 一条账单
 */
public class AccounListEntity {
    private String createTime;
    private String categoryName;
    private double weight;
    private double amount;

    public String getCreateTime() {
        return createTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getWeight() {
        return weight;
    }

    public double getAmount() {
        return amount;
    }
}
