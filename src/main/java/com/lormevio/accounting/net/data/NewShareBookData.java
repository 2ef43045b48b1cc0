/*
 * Maps a newly created shared book onto local database entity classes: one ShareBooks object, plus
 * lists of members and friend marks.
 */
package com.lormevio.accounting.net.data;

import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;

import java.util.List;

/**
 * A shared book created on the server, with its first member and friend mark.
 */
public class NewShareBookData {
    private ShareBooks shareBooks;
    /**
     * These are lists even when a new book has a single member and mark, so code reading them must
     * handle an empty or null list.
     */
    private List<ShareBooksMember> shareBooksMembers;
    private List<ShareBooksFriendsMark> shareBooksFriendsMarks;

    public ShareBooks getShareBooks() {
        return shareBooks;
    }

    public List<ShareBooksMember> getShareBooksMembers() {
        return shareBooksMembers;
    }

    public List<ShareBooksFriendsMark> getShareBooksFriendsMarks() {
        return shareBooksFriendsMarks;
    }
}
