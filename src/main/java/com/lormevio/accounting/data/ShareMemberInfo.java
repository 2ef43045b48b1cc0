package com.lormevio.accounting.data;

/**
 * A member of a shared book as the current user sees it: id, avatar and the user's mark (name)
 * for that member.
 */
public class ShareMemberInfo {
    private final String memberId;
    private final String icon;
    private final String mark;

    public ShareMemberInfo(String memberId, String icon, String mark) {
        this.memberId = memberId;
        this.icon = icon;
        this.mark = mark;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getIcon() {
        return icon;
    }

    public String getMark() {
        return mark;
    }
}
