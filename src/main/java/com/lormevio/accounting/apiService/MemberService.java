/*
 * Declares member operations. Lookups, creation, edits, removal and order saving return RxJava
 * Singles. Blocking sync methods read, merge and drop raw member rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface MemberService {

    Single<Optional<Member>> getMemberById(Context context, String id);

    Single<List<Member>> getUserMembers(Context context, String userId);

    /**
     * 获取开启的成员
     */
    Single<List<Member>> getUserOpenMembers(Context context, String userId);

    Single<String[]> getVoiceBookMemberNames(Context context, String userBookId);

    /**
     * Takes both a book id and a user id along with the array of names to match.
     */
    Single<List<Member>> queryMemberByNamesOrDefault(Context context, String userBookId, String userId, String[] aimNames);

    Single<Integer> addMember(Context context, Member member);

    Single<Integer> saveOrder(Context context, List<Member> list); // 保存排序
    Single<Integer> modifyMember(Context context, Member member);

    /**
     * Receives the full list of book types together with the member being removed.
     */
    Single<Integer> removeMember(Context context, Member member, List<BooksType> allTypes);

    /**
     * Blocking and may throw SQLException, as can dropMemberData, while mergeMember declares no
     * checked exception.
     */
    List<Member.Raw> getSyncMember(Context context, String userId, long syncTime) throws SQLException;

    boolean mergeMember(Context context, Iterator<Member.Raw> it, long lastSyncTime, long newSyncTime);

    int dropMemberData(Context context, String userId) throws SQLException;
}
