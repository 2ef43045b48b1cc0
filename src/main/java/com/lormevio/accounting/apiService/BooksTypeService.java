/*
 * Declares account book type operations: reading a user's books types, default and sample ones,
 * searching, adding, ordering, deleting and merging them. Asynchronous calls return RxJava
 * Singles, with Optional wrapping lookups by id that may find nothing. The last three calls are
 * synchronous: two throw SQLException and the merge returns a boolean.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.data.AccountBookInfo;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface BooksTypeService {

    Single<List<BooksType>> getUserBooksType(Context context, String userId);

    /**
     * Same as getUserBooksType but also takes a cash account id to filter on.
     */
    Single<List<BooksType>> getUserBooksTypeExceptBK(Context context, String userId, String cashAccountId);

    Single<List<BooksType>> getDefaultBooksType(Context context);

    Single<List<BooksType>> searchUserBooksType(Context context, String bookName);

    Single<List<AccountBookInfo>> getUserAccountBooksInfo(Context context, String userId);

    Single<Optional<BooksType>> getUserBooksTypeById(Context context, String booksTypeId);

    Single<Optional<BooksType>> getSampleBooksTypeById(Context context, String booksTypeId);

    /**
     * The int updatePosition goes in with the books type, and the Single emits a Pair of a
     * BooksType and an Integer.
     */
    Single<Pair<BooksType, Integer>> addOrModifyUserBooksType(Context context, BooksType booksType, int updatePosition);

    Single<Integer> deleteBooks(Context context, String userId, BooksType booksType);

    Single<Integer> saveOrder(Context context, List<BooksType> booksTypes);

    Single<List<AccountBook>> getUserAllBooksType(Context context, String userId);

    /**
     * Works on two books type ids, a source and a target, and emits a Boolean rather than a count.
     */
    Single<Boolean> mergeAccountBook(Context context, String userId, String fromBooksTypeId, String toBooksTypeId);

    int dropBooksTypeData(Context context, String userId) throws SQLException;

    List<BooksType.Raw> getSyncBooksType(Context context, String userId, long lastSyncTime) throws SQLException;

    /**
     * Takes the whole User rather than a user id string, unlike the drop and sync-read calls
     * above.
     */
    boolean mergeBooksType(Context context, User user, Iterator<BooksType.Raw> rawIterator, long lastSyncTime, long type);
}
