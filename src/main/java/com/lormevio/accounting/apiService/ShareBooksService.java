/*
 * Declares shared account books. Calls look books up, list a user's books with or without one
 * excluded, and create or edit a book the user owns along with a member and friend mark. Others
 * write the local data for joining or leaving a book and save order. mergeShareBooks takes book
 * and member raw rows in one call from two iterators.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface ShareBooksService {
    /**
     * Returns a bare ShareBooks, whereas getShareBooksById wraps its result in an Optional that
     * can be empty.
     */
    Single<ShareBooks> getChargeShareBooks(Context context, String bookId);
    Single<Optional<ShareBooks>> getShareBooksById(Context context, String bookId);

    Single<List<ShareBooks>> getUserShareBooks(Context context, String userId);
    /**
     * 获取除当前账本外其它账本
     * @param userId
     * @return
     */
    Single<List<ShareBooks>> getUserSBExceptBk(Context context, String userId, String bookId);

    /**
     * 添加或修改共同记账本信息,自己为群主.
     *
     * @param context      上下文环境.
     * @param user         当前账户User
     * @param shareBooks   账本信息.
     * @param member       成员
     * @param friendsMark  成员备注
     */
    Single<Integer> addOrModifyUserShareBooks(Context context, User user, ShareBooks shareBooks, ShareBooksMember member, ShareBooksFriendsMark friendsMark);
    /**
     * Takes the leaving member record and a list of charges.
     */
    Single<Integer> generateExitShareBooksData(Context context, String userId, ShareBooksMember shareBooksMember, List<UserCharge> ucList);
    /**
     * Receives a joined book in one call: the book, its members, charges, friend marks and images.
     */
    Single<Integer> generateJoinShareBooksData(Context context, String userId, ShareBooks shareBooks, List<ShareBooksMember> members, List<UserCharge> charges, List<ShareBooksFriendsMark> frMarks, List<UserImages> userImages);

    /**
     * 保存账本排序
     * @return
     */
    Single<Integer> saveOrder(Context context, List<ShareBooks> list, String userId);

    /**
     * The only method here without a Context or user id. Each string key maps to a pair of
     * Integers.
     */
    Single<Map<String, Pair<Integer, Integer>>> getStateChangedShareBooks();

    Single<Integer> generateShareBooksUbData(Context context, String userId, List<ShareBooks> shareBooksList);

    List<ShareBooks.Raw> getSyncShareBooks(Context context, String userId, long syncTime) throws SQLException;

    /**
     * Also needs the current User, which no other merge method in these services takes.
     */
    boolean mergeShareBooks(Context context, User user, Iterator<ShareBooks.Raw> sbIt, Iterator<ShareBooksMember.Raw> mbIt, long lastSyncTime, long newSyncTime);

    int dropShareBooksData(Context context, String userId) throws SQLException;
}
