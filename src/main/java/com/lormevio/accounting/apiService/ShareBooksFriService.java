/*
 * Declares friend marks in shared books. Blocking sync methods read, merge and drop raw mark rows.
 * Single calls read or update the mark for one friend in one book.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.ShareBooksFriendsMark;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface ShareBooksFriService {

    List<ShareBooksFriendsMark.Raw> getSyncShareBooksFri(Context context, String userId, long syncTime) throws SQLException;

    boolean mergeShareBooksFri(Context context, Iterator<ShareBooksFriendsMark.Raw> it, long lastSyncTime, long newSyncTime);

    int dropShareBooksFriData(Context context, String userId) throws SQLException;

    Single<String> getFriendMark(Context context, String bookId,
                                 String friendId, String friendName);

    /**
     * Takes the same book, friend id and name inputs as getFriendMark, plus the new mark, in a
     * different order.
     */
    Single<Integer> updateFriendMark(Context context, String friendName, String mark, String bookId, String friendId);
}
