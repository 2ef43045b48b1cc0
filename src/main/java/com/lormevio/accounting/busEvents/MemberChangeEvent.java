/*
 * Carries a member and a change type; the two sort constants mark the start and the saving of a
 * member reorder.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.Member;

/**
 * describe:成员改变的消息
 *
 */
public class MemberChangeEvent {

    public static final int START_MEMBER_SORT = 3;
    public static final int SAVE_MEMBER_SORT = 4;

    public final Member member;
    public final int type;

    public MemberChangeEvent(Member member, int type) {
        this.member = member;
        this.type = type;
    }

    /**
     * Leaves member null, so receivers must check it before use.
     */
    public MemberChangeEvent(int type){
        member = null;
        this.type = type;
    }
}
