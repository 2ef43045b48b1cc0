package com.lormevio.accounting.net.data;

import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;

import java.util.List;

/**
 * The member rows and charges changed by removing a member from (or leaving) a shared book.
 */
public class RemoveMemberData {
    private List<ShareBooksMember> shareMember;
    private List<UserCharge> shareCharge;

    public List<ShareBooksMember> getShareMember() {
        return shareMember;
    }

    public List<UserCharge> getShareCharge() {
        return shareCharge;
    }
}
