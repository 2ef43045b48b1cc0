/*
 * Declares only lookups of bank data as RxJava Singles: all rows, one by bank id, or a search by
 * bank name.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BankData;

import io.reactivex.Single;

import java.util.List;

public interface BankDataService {

    Single<List<BankData>> getAllBankData(Context context);

    Single<BankData> getSingleBankData(Context context, String bankId);

    Single<List<BankData>> getSearchBankData(Context context, String bankName);
}
