/*
 * A named group of recycling categories. RubbishGroupAdapter shows its name and one price row for
 * each RubbishType in its list.
 */
package cn.rennerix.recycing.user.entity;

import java.util.List;

/**
 * 回收分类分组
 */
public class RubbishInfoRroup {
    private String groupId;
    private String groupName;
    private String remark;
    private List<RubbishType> rubbishTypeList;

    public RubbishInfoRroup(String groupId, String groupName, String remark, List<RubbishType> rubbishTypeList) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.remark = remark;
        // The list is stored as given, without copying.
        this.rubbishTypeList = rubbishTypeList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<RubbishType> getRubbishTypeList() {
        return rubbishTypeList;
    }
}
