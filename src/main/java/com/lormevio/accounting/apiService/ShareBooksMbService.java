/*
 * Declares shared-book membership: fetching a member or member ids, counting active members, and
 * reading a member's state. It also updates and deletes members and assembles ShareMemberInfo for
 * a book. Only the drop call is blocking; the rest return RxJava Singles.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.ShareMemberInfo;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.List;

public interface ShareBooksMbService {

    Single<Optional<ShareBooksMember>> getShareBooksMbById(Context context, String bookId, String memberId);
    Single<List<String>> getShareBooksMbIds(Context context, String bookId, List<String> userIds);

    Single<Integer> updateShareBooksMb(Context context, ShareBooksMember member);

    Single<Integer> getShareBookActiveMemberCount(Context context, String bookId);

    /**
     * Keyed by cloudId, while getShareBooksMbById uses memberId.
     */
    Single<Integer> getMemberState(Context context, String bookId, String cloudId);

    /**
     * Takes bookId separately even though the member is passed whole.
     */
    Single<Integer> deleteShareBooksMb(Context context, ShareBooksMember member, String bookId);
    Single<List<ShareMemberInfo>> getAllShareBookMembersInfo(Context context, String bookId,
                                                             String bookOwnerId);


    int dropShareBooksMbData(Context context, String userId) throws SQLException;
}
