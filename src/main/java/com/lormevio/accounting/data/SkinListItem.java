package com.lormevio.accounting.data;

/**
 * A row of the skin list: type 0 is a group header (groupName), type 1 a skin (skinData).
 */
public class SkinListItem {
    private final int type;
    private final String groupName;
    private final SkinListData.SkinGroupList.SkinData skinData;

    public SkinListItem(int type, String groupName, SkinListData.SkinGroupList.SkinData skinData) {
        this.type = type;
        this.groupName = groupName;
        this.skinData = skinData;
    }

    public int getType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }

    public SkinListData.SkinGroupList.SkinData getSkinData() {
        return skinData;
    }
}
