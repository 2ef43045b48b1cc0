/*
 * Reads the bank reference table through DBHelper's bank DAO and returns the results as RxJava
 * Singles that query when subscribed. Each subscribe declares throws Exception, so a query failure
 * reaches the subscriber as an error through Single.create.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.BankDataService;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.db.DBHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class BankDataServiceImpl implements BankDataService {
    @Override
    public Single<List<BankData>> getAllBankData(Context c) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BankData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BankData>> emitter) throws Exception {
                // No filter is applied, so every bank row is returned. The rows come ordered by
                // letter, as the bank list's letter groups need.
                List<BankData> results = DBHelper.getInstance(context)
                        .getBankDataDao()
                        .queryBuilder()
                        .orderBy(BankData.C_ALIF_NAME, true)
                        .query();
                emitter.onSuccess(results);
            }
        });
    }

    @Override
    public Single<List<BankData>> getSearchBankData(Context c, final String info) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BankData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BankData>> emitter) throws Exception {
                List<BankData> results = DBHelper.getInstance(context)
                        .getBankDataDao()
                        .queryBuilder()
                        .where()
                        .like("bankname", "%" + info + "%")
                        .query();
                emitter.onSuccess(results);
            }
        });
    }

    @Override
    public Single<BankData> getSingleBankData(Context c, final String bankId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<BankData>() {
            @Override
            public void subscribe(SingleEmitter<BankData> emitter) throws Exception {
                BankData results = DBHelper.getInstance(context)
                        .getBankDataDao()
                        .queryBuilder()
                        .where()
                        .eq("bankid", bankId)
                        .queryForFirst();
                emitter.onSuccess(results);
            }
        });
    }
}
