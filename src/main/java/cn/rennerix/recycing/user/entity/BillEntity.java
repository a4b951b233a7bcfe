/*
 * Wrapper for the bill list. The list defaults to an empty list rather than null.
 */
package cn.rennerix.recycing.user.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */
public class BillEntity {
    private List<AccounListEntity> list = new ArrayList<>();

    public List<AccounListEntity> getList() {
        return list;
    }
}
