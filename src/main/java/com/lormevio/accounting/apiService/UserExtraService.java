/*
 * Declares two Single-returning updates of user extra data, one from a UserExtra entity and one
 * from a network SignResultData.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.net.data.SignResultData;

import io.reactivex.Single;

public interface UserExtraService {
    Single<Integer> updateUserExtra(Context context, UserExtra userExtra);
    Single<Integer> updateTreeMsg(Context context, SignResultData signResult);
}
