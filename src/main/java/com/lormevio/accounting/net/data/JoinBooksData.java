/*
 * Deserializes the joined shared book straight into the local database entity classes. The
 * answer's keys must therefore match the fields of ShareBooks, ShareBooksMember, UserCharge,
 * ShareBooksFriendsMark and UserImages.
 */
package com.lormevio.accounting.net.data;

import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;

import java.util.List;

/**
 * The shared book just joined, with its members, their marks, its charges and their images, to be
 * stored locally.
 */
public class JoinBooksData {
    /**
     * A single object, while the other four fields are lists. Each of them is null when its key is
     * missing.
     */
    private ShareBooks shareBook;
    private List<ShareBooksMember> shareMember;
    private List<UserCharge> shareCharge;
    private List<ShareBooksFriendsMark> shareMemberMark;
    private List<UserImages> userImage;

    public ShareBooks getShareBook() {
        return shareBook;
    }

    public List<ShareBooksMember> getShareMember() {
        return shareMember;
    }

    public List<UserCharge> getShareCharge() {
        return shareCharge;
    }

    public List<ShareBooksFriendsMark> getShareMemberMark() {
        return shareMemberMark;
    }

    public List<UserImages> getUserImage() {
        return userImage;
    }
}
