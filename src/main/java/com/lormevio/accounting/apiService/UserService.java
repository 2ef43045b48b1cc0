/*
 * Declares user lookup, creation, replacement and update as Single-returning calls, plus a
 * synchronous fetch and merge of users for sync.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.User;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface UserService {

    Single<Boolean> hasLoginUser(Context context);

    Single<User> generateNewUser(Context context);

    Single<User> getDefaultUser(Context context);

    Single<User> getUserById(Context context, String ukid);

    Single<User> generateUserById(Context context, String uid);

    Single<User> replaceUser(Context context, User toReplaceUser, String tobeReplaceUid);

    Single<List<User>> getAllUsers(Context context);

    Single<Long> updateUser(Context context, User u);

    /**
     * Takes a whole User rather than an id, and throws SQLException like the other synchronous
     * sync fetches.
     */
    List<User> getSyncUser(Context context, User user, long timestamp) throws SQLException;

    /**
     * Unlike the merge methods in the other services it takes no start and end time, only the
     * Iterator of raw users.
     */
    boolean mergeUserList(Context context, Iterator<User.Raw> iterator);

}
